/**
 * Puts every XML element mapped by this package's classes into one namespace, so documents must
 * qualify even nested elements with it.
 */
@XmlSchema(namespace = "http://www.benchmark-tools.example/swingbench/config", elementFormDefault = XmlNsForm.QUALIFIED)
package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
