package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Whole numbers between Start and End: uniform, bell shaped (NormalDistribution) or in order
 * (OrderedSequence), optionally drawn from a named Sequence. A ReferenceTableName sets the
 * range to 1 .. that table's row count times the Multiplier.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NumberGeneratorType", propOrder = {})
public class NumberGeneratorType {

    // As in UUIDGeneratorType, id, prefix and postfix bind to lower-case elements of the same
    // name, and the other properties to capitalised ones.
    protected String id;
    // Long, so Start and End can go beyond the int range. Start is optional and stays null when
    // absent.
    @XmlElement(name = "Start")
    protected Long start;
    // Required in the schema, yet the field is still null if a document without End is read with
    // no schema validation.
    @XmlElement(name = "End", required = true)
    protected Long end;
    // Scales the row count of ReferenceTableName. With a 200-row table and a Multiplier of 3, the
    // range is 1 to 600.
    @XmlElement(name = "Multiplier")
    protected Long multiplier;
    // OrderedSequence and NormalDistribution are separate Booleans. Nothing in this class stops
    // both from being set at once.
    @XmlElement(name = "OrderedSequence")
    protected Boolean orderedSequence;
    @XmlElement(name = "NormalDistribution")
    protected Boolean normalDistribution;
    // LocalSequence is null, not false, when absent, and isLocalSequence returns it unchanged.
    @XmlElement(name = "LocalSequence")
    protected Boolean localSequence;
    @XmlElement(name = "SequenceName")
    protected String sequenceName;
    // When this is set, the class description has the table's row count take the place of Start
    // and End as the range.
    @XmlElement(name = "ReferenceTableName")
    protected String referenceTableName;
    // A java.text.DecimalFormat pattern.
    @XmlElement(name = "FormatMask")
    protected String formatMask;
    // Stays null when the element is absent, because getPercentageNull does no null mapping.
    @XmlElement(name = "PercentageNull", defaultValue = "0")
    protected Integer percentageNull;
    // prefix and postfix have no @XmlElement and are null when absent.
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
     *     {@link Long }
     *     
     */
    public Long getStart() {
        return start;
    }

    /**
     * Sets the value of the start property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setStart(Long value) {
        this.start = value;
    }

    /**
     * Gets the value of the end property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getEnd() {
        return end;
    }

    /**
     * Sets the value of the end property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setEnd(Long value) {
        this.end = value;
    }

    /**
     * Gets the value of the multiplier property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMultiplier() {
        // Null when absent, so any product with the row count must check for null first.
        return multiplier;
    }

    /**
     * Sets the value of the multiplier property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMultiplier(Long value) {
        this.multiplier = value;
    }

    /**
     * Gets the value of the orderedSequence property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isOrderedSequence() {
        // Returns null, not false, when OrderedSequence was absent.
        return orderedSequence;
    }

    /**
     * Sets the value of the orderedSequence property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setOrderedSequence(Boolean value) {
        this.orderedSequence = value;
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
     * Gets the value of the localSequence property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isLocalSequence() {
        return localSequence;
    }

    /**
     * Sets the value of the localSequence property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setLocalSequence(Boolean value) {
        this.localSequence = value;
    }

    /**
     * Gets the value of the sequenceName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSequenceName() {
        return sequenceName;
    }

    /**
     * Sets the value of the sequenceName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSequenceName(String value) {
        this.sequenceName = value;
    }

    /**
     * Gets the value of the referenceTableName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReferenceTableName() {
        return referenceTableName;
    }

    /**
     * Sets the value of the referenceTableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReferenceTableName(String value) {
        this.referenceTableName = value;
    }

    /**
     * Gets the value of the formatMask property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFormatMask() {
        // For example, the mask "000000" formats 42 as 000042, and "#,##0" formats 1234567 as
        // 1,234,567.
        return formatMask;
    }

    /**
     * Sets the value of the formatMask property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFormatMask(String value) {
        this.formatMask = value;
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
        // May be null, so callers that unbox must check first.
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
