/**
 * Places every element of these JAXB classes in one qualified XML namespace.
 */
@XmlSchema(namespace = "http://www.cpumonitor.example/cpumonitor", elementFormDefault = XmlNsForm.QUALIFIED)
package com.ixnora.cpumonitor.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
