/*
 * Unmarshals a wizard configuration from a file and marshals one back as formatted XML; both
 * directions build the JAXB context from the WizardConfig class.
 */
package com.ixnora.benchmarking.swingbench.jaxb;

import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig;

import java.io.File;
import java.io.FileWriter;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * Reads a wizard config file into its JAXB tree, and writes a tree back to a file.
 */
public class WizardFactory {
	private static final Logger logger = Logger.getLogger(WizardFactory.class.getName());

	public WizardConfig getConfiguration(String fileName) throws Exception {
		logger.finest("Opening file : " + fileName);
		JAXBContext jaxbcontext = JAXBContext.newInstance(WizardConfig.class);
		Unmarshaller unmarshaller = jaxbcontext.createUnmarshaller();
		return (WizardConfig) unmarshaller.unmarshal(new File(fileName));
	}

	public static void saveResults(WizardConfig wizardConfig, File file) throws Exception {
		JAXBContext jaxbcontext = JAXBContext.newInstance(WizardConfig.class);
		Marshaller marshaller = jaxbcontext.createMarshaller();
		// The constant names the same property that the other factories set by its string
		// "jaxb.formatted.output".
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		// Overwrites the file. The writer is closed even if marshalling fails, and the log line is
		// reached only on success.
		try (FileWriter writer = new FileWriter(file)) {
			marshaller.marshal(wizardConfig, writer);
		}
		logger.finest("Saved file : " + file.getAbsolutePath());
	}
}
