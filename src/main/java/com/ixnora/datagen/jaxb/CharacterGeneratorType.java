package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Random strings of a character class (a label of StringGeneratorAbstract.StringMap, such as
 * "Alpha Numeric") with a length between MinimumSize and MaximumSize.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CharacterGeneratorType", propOrder = {})
public class CharacterGeneratorType {

    // As in UUIDGeneratorType, id, prefix and postfix bind to lower-case elements of the same
    // name, and the other properties to capitalised ones.
    protected String id;
    // The empty propOrder lets these elements appear in any order. required only describes the
    // schema; reading a file does not enforce it, so any of these fields can be null.
    @XmlElement(name = "CharacterClass", required = true)
    protected String characterClass;
    // Read as a boxed Integer that is null when the element is missing, so check it before
    // unboxing.
    @XmlElement(name = "MinimumSize", required = true)
    protected Integer minimumSize;
    @XmlElement(name = "MaximumSize", required = true)
    protected Integer maximumSize;
    // JAXB uses defaultValue only for an empty PercentageNull element. When the element is
    // missing, the field stays null rather than 0.
    @XmlElement(name = "PercentageNull", defaultValue = "0")
    protected Integer percentageNull;
    // Lower-case element names, like id; both are null when absent.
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
     * Gets the value of the characterClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCharacterClass() {
        return characterClass;
    }

    /**
     * Sets the value of the characterClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCharacterClass(String value) {
        this.characterClass = value;
    }

    /**
     * Gets the value of the minimumSize property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMinimumSize() {
        return minimumSize;
    }

    /**
     * Sets the value of the minimumSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMinimumSize(Integer value) {
        this.minimumSize = value;
    }

    /**
     * Gets the value of the maximumSize property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMaximumSize() {
        return maximumSize;
    }

    /**
     * Sets the value of the maximumSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMaximumSize(Integer value) {
        this.maximumSize = value;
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
