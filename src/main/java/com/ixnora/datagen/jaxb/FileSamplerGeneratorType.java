package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Values sampled from the lines, or the space separated words, of a local file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileSamplerGeneratorType", propOrder = {})
public class FileSamplerGeneratorType {

    // As in UUIDGeneratorType, id, prefix and postfix bind to lower-case elements of the same
    // name, and the other properties to capitalised ones.
    protected String id;
    // Path of the sample file. Required in the schema, yet the field is still null when a document
    // without SampleFile is read with no schema validation.
    @XmlElement(name = "SampleFile", required = true)
    protected String sampleFile;
    // Integer rather than int, so a missing SampleCount stays null instead of becoming 0. Callers
    // that unbox it must check for null first.
    @XmlElement(name = "SampleCount", required = true)
    protected Integer sampleCount;
    // The name attribute must match the documents exactly, spelling included. The field can be
    // renamed, but changing the name attribute stops existing documents from binding.
    @XmlElement(name = "UseSpaceSeperator")
    protected Boolean useSpaceSeperator;
    @XmlElement(name = "NormalDistribution")
    protected Boolean normalDistribution;
    // Given as a whole-number percentage, so 25 stands for 25 percent.
    @XmlElement(name = "PercentageNull", defaultValue = "0")
    protected Integer percentageNull;
    // prefix and postfix carry no @XmlElement, so they are optional and stay null when absent.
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
     * Gets the value of the sampleFile property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSampleFile() {
        return sampleFile;
    }

    /**
     * Sets the value of the sampleFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSampleFile(String value) {
        this.sampleFile = value;
    }

    /**
     * Gets the value of the sampleCount property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getSampleCount() {
        return sampleCount;
    }

    /**
     * Sets the value of the sampleCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setSampleCount(Integer value) {
        this.sampleCount = value;
    }

    /**
     * Gets the value of the useSpaceSeperator property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isUseSpaceSeperator() {
        // Returns the stored Boolean, which is null when the element was absent. Unboxing it
        // directly throws NullPointerException.
        return useSpaceSeperator;
    }

    /**
     * Sets the value of the useSpaceSeperator property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUseSpaceSeperator(Boolean value) {
        this.useSpaceSeperator = value;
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
        // Like isUseSpaceSeperator, this returns null rather than false when the element was
        // absent.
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
