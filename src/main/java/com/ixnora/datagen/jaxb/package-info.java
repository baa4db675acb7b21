/**
 * Binds this package's XML types to one namespace, with qualified local elements.
 */
@XmlSchema(namespace = "http://www.schema-maker.example/datagen", elementFormDefault = XmlNsForm.QUALIFIED)
package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
