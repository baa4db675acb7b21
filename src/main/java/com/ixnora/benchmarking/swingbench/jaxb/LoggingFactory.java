/*
 * Marshals a run's log items into a formatted XML file, replacing any content the file had.
 */
package com.ixnora.benchmarking.swingbench.jaxb;

import com.ixnora.benchmarking.swingbench.jaxb.logging.LogItems;

import java.io.File;
import java.io.FileWriter;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * Writes the events of a run to an XML file.
 */
public class LoggingFactory {
	private static final Logger logger = Logger.getLogger(LoggingFactory.class.getName());

	public static void saveResults(LogItems logItems, File file) throws Exception {
		// A context built from a package name needs that package to carry an ObjectFactory or a
		// jaxb.index for the classes it binds; the log line is reached only after a successful
		// write.
		JAXBContext jaxbcontext = JAXBContext.newInstance("com.ixnora.benchmarking.swingbench.jaxb.logging");
		Marshaller marshaller = jaxbcontext.createMarshaller();
		marshaller.setProperty("jaxb.formatted.output", true);
		try (FileWriter writer = new FileWriter(file)) {
			marshaller.marshal(logItems, writer);
		}
		logger.finest("Saving file : " + file.getAbsolutePath());
	}
}
