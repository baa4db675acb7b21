/**
 * Places this package's JAXB-bound XML in the SQLStatements namespace, and QUALIFIED makes local
 * element names carry that namespace too.
 */
@XmlSchema(namespace = "http://www.benchmarks.example/swingbench/SQLStatements", elementFormDefault = XmlNsForm.QUALIFIED)
package com.ixnora.benchmarking.swingbench.jaxb.SQLStatements;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
