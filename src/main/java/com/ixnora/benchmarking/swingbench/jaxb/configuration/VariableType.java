/*
 * Maps a named variable written as element text plus a Key attribute, reading and writing both
 * fields directly.
 */
package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for VariableType complex type: the text is the value, the Key attribute its name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VariableType", propOrder = {
    "value"
})
public class VariableType {

    // Only the value appears in propOrder because attributes take no part in element ordering; a
    // null key leaves the attribute off on marshalling.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "Key")
    protected String key;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

}
