/*
 * Loads a configuration tree from an XML file and saves one back with its passwords in enc(...)
 * form. saveConfiguration changes the tree it is given before writing, so afterwards the caller's
 * connection, database and system monitor passwords hold the encrypted form. getConfiguration
 * returns the passwords exactly as the file holds them.
 */
package com.ixnora.benchmarking.swingbench.jaxb;

import com.ixnora.benchmarking.swingbench.jaxb.configuration.SwingBenchConfiguration;
import com.ixnora.util.SecurityUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * Reads and writes benchmark configuration files. Passwords are written in the "enc(...)" form;
 * clear text passwords are encrypted when a configuration is saved.
 */
public class ConfigurationFactory {
	private static final Logger logger = Logger.getLogger(ConfigurationFactory.class.getName());

	public SwingBenchConfiguration getConfiguration(String fileName) throws Exception {
		logger.finest("Opening file : " + fileName);
		JAXBContext jaxbcontext = JAXBContext.newInstance(SwingBenchConfiguration.class);
		Unmarshaller unmarshaller = jaxbcontext.createUnmarshaller();
		return (SwingBenchConfiguration) unmarshaller.unmarshal(new File(fileName));
	}

	public static void saveConfiguration(SwingBenchConfiguration sbc, File file) throws Exception {
		// Each section is optional, and a missing one is skipped.
		if (sbc.getConnection() != null) {
			sbc.getConnection().setPassword(encrypt(sbc.getConnection().getPassword()));
		}
		if (sbc.getDatabase() != null) {
			sbc.getDatabase().setSystemPassword(encrypt(sbc.getDatabase().getSystemPassword()));
		}
		if (sbc.getSystemMonitor() != null) {
			sbc.getSystemMonitor().setPassword(encrypt(sbc.getSystemMonitor().getPassword()));
		}
		JAXBContext jaxbcontext = JAXBContext.newInstance("com.ixnora.benchmarking.swingbench.jaxb.configuration");
		Marshaller marshaller = jaxbcontext.createMarshaller();
		marshaller.setProperty("jaxb.formatted.output", true);
		// Overwrites the file, and the writer is closed even if marshalling fails.
		try (FileWriter writer = new FileWriter(file)) {
			marshaller.marshal(sbc, writer);
		}
		logger.finest("Saving file : " + file.getAbsolutePath());
	}

	private static String encrypt(String password) {
		// Null, empty and already encrypted values pass through unchanged, so saving the same tree
		// twice does not wrap a password a second time.
		if (password == null || password.isEmpty() || password.startsWith("enc(")) {
			return password;
		}
		return "enc(" + SecurityUtils.encrypt(password) + ")";
	}
}
