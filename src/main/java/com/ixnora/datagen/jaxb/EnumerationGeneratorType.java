package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Values picked from a comma separated list, each repeated between MinimumRepetitions and
 * MaximumRepetitions times in a row.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnumerationGeneratorType", propOrder = {})
public class EnumerationGeneratorType {

    // As in UUIDGeneratorType, id, prefix and postfix bind to lower-case elements of the same
    // name, and the other properties to capitalised ones.
    protected String id;
    // All values arrive as a single string and are stored unsplit.
    @XmlElement(name = "EnumerationValues", required = true)
    protected String enumerationValues;
    // Both repetition bounds are optional Integer elements and are null when never set. Nothing
    // here checks that the minimum is not above the maximum. For example, 1 and 3 let each value
    // appear one to three times in a row.
    @XmlElement(name = "MinimumRepetitions")
    protected Integer minimumRepetitions;
    @XmlElement(name = "MaximumRepetitions")
    protected Integer maximumRepetitions;
    // This is a Boolean, so an absent element yields null from isNormalDistribution(), and
    // unboxing it then throws NullPointerException.
    @XmlElement(name = "NormalDistribution")
    protected Boolean normalDistribution;
    // With field access the field is what gets marshalled, so the getter's fallback to 0 is not
    // written back, and an unset value leaves the element out.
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
     * Gets the value of the enumerationValues property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEnumerationValues() {
        return enumerationValues;
    }

    /**
     * Sets the value of the enumerationValues property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEnumerationValues(String value) {
        this.enumerationValues = value;
    }

    /**
     * Gets the value of the minimumRepetitions property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMinimumRepetitions() {
        // Returns null when MinimumRepetitions was never set. Unlike getPercentageNull(), there is
        // no fallback.
        return minimumRepetitions;
    }

    /**
     * Sets the value of the minimumRepetitions property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMinimumRepetitions(Integer value) {
        this.minimumRepetitions = value;
    }

    /**
     * Gets the value of the maximumRepetitions property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMaximumRepetitions() {
        return maximumRepetitions;
    }

    /**
     * Sets the value of the maximumRepetitions property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMaximumRepetitions(Integer value) {
        this.maximumRepetitions = value;
    }

    /**
     * Gets the value of the normalDistribution property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isNormalDistribution() {
        return normalDistribution;
    }

    /**
     * Sets the value of the normalDistribution property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNormalDistribution(Boolean value) {
        this.normalDistribution = value;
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
        // An absent element reads back as 0, so callers can unbox the value.
        if (percentageNull == null) {
            return 0;
        } else {
            return percentageNull;
        }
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
        // Passing null resets the value, and getPercentageNull() then returns 0 again.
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
