package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Plausible e-mail addresses. Its elements are named like those of UUIDGeneratorType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmailGeneratorType", propOrder = {})
public class EmailGeneratorType {

    // As in UUIDGeneratorType, id, prefix and postfix bind to lower-case elements of the same
    // name, and the other properties to capitalised ones.
    protected String id;
    // Apart from id, prefix and postfix, PercentageNull is the only setting this type carries.
    @XmlElement(name = "PercentageNull", defaultValue = "0")
    protected Integer percentageNull;
    protected String prefix;
    protected String postfix;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the percentageNull property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPercentageNull() {
        // Returns the field unchanged, so the result is null whenever the value was never set.
        // DBSamplerGeneratorType.getPercentageNull() falls back to 0 instead, so unboxing this one
        // needs a null check.
        return percentageNull;
    }

    /**
     * Sets the value of the percentageNull property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPercentageNull(Integer value) {
        // With field access the field itself is marshalled, so setting null leaves the element
        // out.
        this.percentageNull = value;
    }

    /**
     * Gets the value of the prefix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Sets the value of the prefix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrefix(String value) {
        this.prefix = value;
    }

    /**
     * Gets the value of the postfix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPostfix() {
        return postfix;
    }

    /**
     * Sets the value of the postfix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPostfix(String value) {
        this.postfix = value;
    }
}
