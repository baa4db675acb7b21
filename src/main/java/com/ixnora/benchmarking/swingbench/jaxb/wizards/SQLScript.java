package com.ixnora.benchmarking.swingbench.jaxb.wizards;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleContent>
 *   &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="Version" type="{http://www.w3.org/2001/XMLSchema}double" default="1.0" />
 *       &lt;attribute name="Valid" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Topic" type="{}AllowedTopics" default="generic" />
 *       &lt;attribute name="Labels" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "value"
})
@XmlRootElement(name = "SQLScript")
public class SQLScript {

    // The element text is held as-is, with no trimming or splitting in this class.
    @XmlValue
    protected String value;
    // The field is a nullable Double so that an absent attribute keeps the output free of a
    // Version attribute.
    @XmlAttribute(name = "Version")
    protected Double version;
    @XmlAttribute(name = "Valid")
    protected String valid;
    @XmlAttribute(name = "Topic")
    protected AllowedTopics topic;
    @XmlAttribute(name = "Labels")
    protected String labels;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is {@link String }
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is {@link String }
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is {@link Double }
     */
    public double getVersion() {
        // An unset Version reads as 1.0, matching the schema default, and the field itself is left
        // null.
        if (version == null) {
            return 1.0D;
        } else {
            return version;
        }
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is {@link Double }
     */
    public void setVersion(Double value) {
        this.version = value;
    }

    /**
     * Gets the value of the valid property.
     *
     * @return possible object is {@link String }
     */
    public String getValid() {
        return valid;
    }

    /**
     * Sets the value of the valid property.
     *
     * @param value allowed object is {@link String }
     */
    public void setValid(String value) {
        this.valid = value;
    }

    /**
     * Gets the value of the topic property.
     *
     * @return possible object is {@link AllowedTopics }
     */
    public AllowedTopics getTopic() {
        // An unset Topic reads as GENERIC, matching the schema default, and the field itself is
        // left null.
        if (topic == null) {
            return AllowedTopics.GENERIC;
        } else {
            return topic;
        }
    }

    /**
     * Sets the value of the topic property.
     *
     * @param value allowed object is {@link AllowedTopics }
     */
    public void setTopic(AllowedTopics value) {
        // Passing null clears the attribute, and getTopic then falls back to GENERIC.
        this.topic = value;
    }

    /**
     * Gets the value of the labels property.
     *
     * @return possible object is {@link String }
     */
    public String getLabels() {
        return labels;
    }

    /**
     * Sets the value of the labels property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLabels(String value) {
        this.labels = value;
    }

}
