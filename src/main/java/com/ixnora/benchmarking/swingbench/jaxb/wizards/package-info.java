/**
 * Maps this package's JAXB elements into one namespace, with elements namespace-qualified.
 */
@XmlSchema(namespace = "http://www.schema-host.example/swingbench/wizard", elementFormDefault = XmlNsForm.QUALIFIED)
package com.ixnora.benchmarking.swingbench.jaxb.wizards;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
