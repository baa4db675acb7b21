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
@XmlRootElement(name = "ObjectName")
public class ObjectName {

    // The element text is the object name, and the two attributes decorate it.
    @XmlValue
    protected String value;
    // The field stays null when the XML has no Version attribute. getVersion reports 1.0 in that
    // case.
    @XmlAttribute(name = "Version")
    protected Double version;
    @XmlAttribute(name = "Valid")
    protected String valid;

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
        // This is the schema default of 1.0, supplied on read only. The field is not written, so
        // an unset Version is not emitted on marshal.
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
        // Setting null restores the default behaviour of getVersion.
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

}
