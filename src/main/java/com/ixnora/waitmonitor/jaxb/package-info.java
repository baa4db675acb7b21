/**
 * Every element of a configuration file, not only the root, must be in this namespace.
 */
@XmlSchema(namespace = "http://www.waitmonitor.example/waitmonitor", elementFormDefault = XmlNsForm.QUALIFIED)
package com.ixnora.waitmonitor.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
