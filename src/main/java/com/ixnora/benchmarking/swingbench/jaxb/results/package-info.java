/**
 * Places this package's mapped XML elements in one namespace, with local elements qualified too.
 */
@XmlSchema(namespace = "http://www.loadtool.example/swingbench", elementFormDefault = XmlNsForm.QUALIFIED)
package com.ixnora.benchmarking.swingbench.jaxb.results;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
