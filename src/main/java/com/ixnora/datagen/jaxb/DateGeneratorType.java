package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Dates between Start and End, optionally cut back to the day or hour, plus AddToResult
 * milliseconds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateGeneratorType", propOrder = {})
public class DateGeneratorType {

    // As in UUIDGeneratorType, id, prefix and postfix bind to lower-case elements of the same
    // name, and the other properties to capitalised ones.
    protected String id;
    // A dateTime given without an offset leaves the calendar's timezone undefined.
    // XMLGregorianCalendar.toGregorianCalendar then uses the JVM default zone, so the same XML can
    // give different instants on different machines.
    @XmlElement(name = "Start", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar start;
    // Nothing here checks that End is not before Start. required only shapes the schema, so either
    // field is null if its element was left out.
    @XmlElement(name = "End", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar end;
    // Both rounding flags are Boolean rather than boolean, so an absent element gives null.
    // Unboxing isRoundUpDay() or isRoundUpHour() then throws NullPointerException.
    @XmlElement(name = "RoundUpDay")
    protected Boolean roundUpDay;
    @XmlElement(name = "RoundUpHour")
    protected Boolean roundUpHour;
    // The value is in milliseconds, so 86400000 (24 * 60 * 60 * 1000) adds one day. It is null
    // when absent, so unbox it only after a null check.
    @XmlElement(name = "AddToResult")
    protected Long addToResult;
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
     * Gets the value of the start property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getStart() {
        return start;
    }

    /**
     * Sets the value of the start property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setStart(XMLGregorianCalendar value) {
        // The calendar is stored by reference, so changing that object afterwards also changes
        // this generator's start.
        this.start = value;
    }

    /**
     * Gets the value of the end property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getEnd() {
        return end;
    }

    /**
     * Sets the value of the end property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setEnd(XMLGregorianCalendar value) {
        this.end = value;
    }

    /**
     * Gets the value of the roundUpDay property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isRoundUpDay() {
        return roundUpDay;
    }

    /**
     * Sets the value of the roundUpDay property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setRoundUpDay(Boolean value) {
        this.roundUpDay = value;
    }

    /**
     * Gets the value of the roundUpHour property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isRoundUpHour() {
        return roundUpHour;
    }

    /**
     * Sets the value of the roundUpHour property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setRoundUpHour(Boolean value) {
        this.roundUpHour = value;
    }

    /**
     * Gets the value of the addToResult property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getAddToResult() {
        return addToResult;
    }

    /**
     * Sets the value of the addToResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setAddToResult(Long value) {
        this.addToResult = value;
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
        // Unlike DBSamplerGeneratorType, this returns the field unchanged, so it is null whenever
        // the value was never set.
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
