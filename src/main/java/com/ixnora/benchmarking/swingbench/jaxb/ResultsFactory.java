/*
 * Reads a results XML file into a Results tree, and marshals a Results tree into a new in-memory
 * DOM document rather than a file. The two directions build their JAXB contexts separately, one
 * from the Results class and one from the results package.
 */
package com.ixnora.benchmarking.swingbench.jaxb;

import com.ixnora.benchmarking.swingbench.jaxb.results.Results;

import java.io.File;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * Reads a results file into its JAXB tree, and turns a tree built by a run into a DOM document.
 */
public class ResultsFactory {
	private static final Logger logger = Logger.getLogger(ResultsFactory.class.getName());

	public Results getResults(String fileName) throws JAXBException {
		logger.finest("Opening file : " + fileName);
		JAXBContext jaxbcontext = JAXBContext.newInstance(Results.class);
		Unmarshaller unmarshaller = jaxbcontext.createUnmarshaller();
		return (Results) unmarshaller.unmarshal(new File(fileName));
	}

	public static Document getXMLDocument(Results results) throws JAXBException, ParserConfigurationException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Namespace awareness keeps the namespaces of the marshalled elements on the DOM nodes.
		dbf.setNamespaceAware(true);
		Document document = dbf.newDocumentBuilder().newDocument();
		JAXBContext jaxbcontext = JAXBContext.newInstance("com.ixnora.benchmarking.swingbench.jaxb.results");
		Marshaller marshaller = jaxbcontext.createMarshaller();
		// Marshalling into the empty document makes the results element its root.
		marshaller.marshal(results, document);
		return document;
	}
}
