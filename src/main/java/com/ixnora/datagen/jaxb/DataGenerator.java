package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds one generator element. The callers test the generators in the order of the fields
 * below and use the first one present.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "DataGenerator")
public class DataGenerator {

    // Every generator element has its own optional field, so one DataGenerator can hold none, one
    // or several of them. Nothing in this class enforces exactly one. Because propOrder is empty,
    // the elements may come in any order. @XmlRootElement lets a DataGenerator element be
    // unmarshalled on its own.
    @XmlElement(name = "CharacterGenerator")
    protected CharacterGeneratorType characterGenerator;
    @XmlElement(name = "NumberGenerator")
    protected NumberGeneratorType numberGenerator;
    @XmlElement(name = "IntervalGenerator")
    protected IntervalGeneratorType intervalGenerator;
    @XmlElement(name = "FloatGenerator")
    protected FloatGeneratorType floatGenerator;
    @XmlElement(name = "DateGenerator")
    protected DateGeneratorType dateGenerator;
    @XmlElement(name = "EnumerationGenerator")
    protected EnumerationGeneratorType enumerationGenerator;
    @XmlElement(name = "FileSamplerGenerator")
    protected FileSamplerGeneratorType fileSamplerGenerator;
    // Binding uses the fields, so the accessor names getDBSamplerGenerator and getUUIDGenerator
    // have no effect on the element names.
    @XmlElement(name = "DBSamplerGenerator")
    protected DBSamplerGeneratorType dbSamplerGenerator;
    // The element is RepeatGenerator while the type is RepeaterGeneratorType. The XML must use the
    // element name.
    @XmlElement(name = "RepeatGenerator")
    protected RepeaterGeneratorType repeatGenerator;
    @XmlElement(name = "UUIDGenerator")
    protected UUIDGeneratorType uuidGenerator;
    // EmailGeneratorType.getPercentageNull returns its field unchanged. DBSamplerGeneratorType and
    // EnumerationGeneratorType map null to 0, so only those two can be unboxed without a null
    // check.
    @XmlElement(name = "EmailGenerator")
    protected EmailGeneratorType emailGenerator;

    /**
     * Gets the value of the characterGenerator property.
     * 
     * @return
     *     possible object is
     *     {@link CharacterGeneratorType }
     *     
     */
    public CharacterGeneratorType getCharacterGenerator() {
        // Returns null when the XML had no CharacterGenerator element, and every other getter here
        // behaves the same way for its own element.
        return characterGenerator;
    }

    /**
     * Sets the value of the characterGenerator property.
     * 
     * @param value
     *     allowed object is
     *     {@link CharacterGeneratorType }
     *     
     */
    public void setCharacterGenerator(CharacterGeneratorType value) {
        // Setting one generator does not clear the others, and every non-null field is marshalled.
        this.characterGenerator = value;
    }

    /**
     * Gets the value of the numberGenerator property.
     * 
     * @return
     *     possible object is
     *     {@link NumberGeneratorType }
     *     
     */
    public NumberGeneratorType getNumberGenerator() {
        return numberGenerator;
    }

    /**
     * Sets the value of the numberGenerator property.
     * 
     * @param value
     *     allowed object is
     *     {@link NumberGeneratorType }
     *     
     */
    public void setNumberGenerator(NumberGeneratorType value) {
        this.numberGenerator = value;
    }

    /**
     * Gets the value of the intervalGenerator property.
     * 
     * @return
     *     possible object is
     *     {@link IntervalGeneratorType }
     *     
     */
    public IntervalGeneratorType getIntervalGenerator() {
        return intervalGenerator;
    }

    /**
     * Sets the value of the intervalGenerator property.
     * 
     * @param value
     *     allowed object is
     *     {@link IntervalGeneratorType }
     *     
     */
    public void setIntervalGenerator(IntervalGeneratorType value) {
        this.intervalGenerator = value;
    }

    /**
     * Gets the value of the floatGenerator property.
     * 
     * @return
     *     possible object is
     *     {@link FloatGeneratorType }
     *     
     */
    public FloatGeneratorType getFloatGenerator() {
        return floatGenerator;
    }

    /**
     * Sets the value of the floatGenerator property.
     * 
     * @param value
     *     allowed object is
     *     {@link FloatGeneratorType }
     *     
     */
    public void setFloatGenerator(FloatGeneratorType value) {
        this.floatGenerator = value;
    }

    /**
     * Gets the value of the dateGenerator property.
     * 
     * @return
     *     possible object is
     *     {@link DateGeneratorType }
     *     
     */
    public DateGeneratorType getDateGenerator() {
        return dateGenerator;
    }

    /**
     * Sets the value of the dateGenerator property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateGeneratorType }
     *     
     */
    public void setDateGenerator(DateGeneratorType value) {
        this.dateGenerator = value;
    }

    /**
     * Gets the value of the enumerationGenerator property.
     * 
     * @return
     *     possible object is
     *     {@link EnumerationGeneratorType }
     *     
     */
    public EnumerationGeneratorType getEnumerationGenerator() {
        return enumerationGenerator;
    }

    /**
     * Sets the value of the enumerationGenerator property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumerationGeneratorType }
     *     
     */
    public void setEnumerationGenerator(EnumerationGeneratorType value) {
        this.enumerationGenerator = value;
    }

    /**
     * Gets the value of the fileSamplerGenerator property.
     * 
     * @return
     *     possible object is
     *     {@link FileSamplerGeneratorType }
     *     
     */
    public FileSamplerGeneratorType getFileSamplerGenerator() {
        return fileSamplerGenerator;
    }

    /**
     * Sets the value of the fileSamplerGenerator property.
     * 
     * @param value
     *     allowed object is
     *     {@link FileSamplerGeneratorType }
     *     
     */
    public void setFileSamplerGenerator(FileSamplerGeneratorType value) {
        this.fileSamplerGenerator = value;
    }

    /**
     * Gets the value of the dbSamplerGenerator property.
     * 
     * @return
     *     possible object is
     *     {@link DBSamplerGeneratorType }
     *     
     */
    public DBSamplerGeneratorType getDBSamplerGenerator() {
        return dbSamplerGenerator;
    }

    /**
     * Sets the value of the dbSamplerGenerator property.
     * 
     * @param value
     *     allowed object is
     *     {@link DBSamplerGeneratorType }
     *     
     */
    public void setDBSamplerGenerator(DBSamplerGeneratorType value) {
        this.dbSamplerGenerator = value;
    }

    /**
     * Gets the value of the repeatGenerator property.
     * 
     * @return
     *     possible object is
     *     {@link RepeaterGeneratorType }
     *     
     */
    public RepeaterGeneratorType getRepeatGenerator() {
        return repeatGenerator;
    }

    /**
     * Sets the value of the repeatGenerator property.
     * 
     * @param value
     *     allowed object is
     *     {@link RepeaterGeneratorType }
     *     
     */
    public void setRepeatGenerator(RepeaterGeneratorType value) {
        this.repeatGenerator = value;
    }

    /**
     * Gets the value of the uuidGenerator property.
     * 
     * @return
     *     possible object is
     *     {@link UUIDGeneratorType }
     *     
     */
    public UUIDGeneratorType getUUIDGenerator() {
        return uuidGenerator;
    }

    /**
     * Sets the value of the uuidGenerator property.
     * 
     * @param value
     *     allowed object is
     *     {@link UUIDGeneratorType }
     *     
     */
    public void setUUIDGenerator(UUIDGeneratorType value) {
        this.uuidGenerator = value;
    }

    /**
     * Gets the value of the emailGenerator property.
     * 
     * @return
     *     possible object is
     *     {@link EmailGeneratorType }
     *     
     */
    public EmailGeneratorType getEmailGenerator() {
        return emailGenerator;
    }

    /**
     * Sets the value of the emailGenerator property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmailGeneratorType }
     *     
     */
    public void setEmailGenerator(EmailGeneratorType value) {
        this.emailGenerator = value;
    }
}
