package com.ixnora.benchmarking.swingbench.jaxb.logging;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for LogItemType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogItemType", propOrder = {
        "value"
})
public class LogItemType {

    // With XmlValue the string becomes the element's text content, so this class can carry only
    // attributes besides it and no child elements.
    @XmlValue
    protected String value;
    // Attribute names are case sensitive; LogType and LogTime must match the XML exactly or the
    // values stay null after unmarshalling.
    @XmlAttribute(name = "LogType")
    protected String logType;
    @XmlAttribute(name = "LogTime")
    protected String logTime;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getValue() {
        // Null when the element had no text and nothing was set.
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the logType property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLogType() {
        return logType;
    }

    /**
     * Sets the value of the logType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLogType(String value) {
        this.logType = value;
    }

    /**
     * Gets the value of the logTime property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLogTime() {
        return logTime;
    }

    /**
     * Sets the value of the logTime property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLogTime(String value) {
        this.logTime = value;
    }

}
