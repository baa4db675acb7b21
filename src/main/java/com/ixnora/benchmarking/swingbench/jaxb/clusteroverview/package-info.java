/**
 * Places this package's XML in the base swingbench namespace, not the SQLStatements one, with
 * local element names qualified as well.
 */
@XmlSchema(namespace = "http://www.benchmarks.example/swingbench", elementFormDefault = XmlNsForm.QUALIFIED)
package com.ixnora.benchmarking.swingbench.jaxb.clusteroverview;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
