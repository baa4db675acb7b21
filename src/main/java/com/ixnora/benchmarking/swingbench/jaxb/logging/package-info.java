/**
 * Binds this package's JAXB classes to one XML namespace, qualifying even locally declared
 * elements.
 */
@XmlSchema(namespace = "http://www.maker.example/swingbench/log", elementFormDefault = XmlNsForm.QUALIFIED)
package com.ixnora.benchmarking.swingbench.jaxb.logging;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
