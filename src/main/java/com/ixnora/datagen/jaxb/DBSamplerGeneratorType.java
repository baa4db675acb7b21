package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Values sampled from a column of a database table.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DBSamplerGeneratorType", propOrder = {})
public class DBSamplerGeneratorType {

    // As in UUIDGeneratorType, id, prefix and postfix bind to lower-case elements of the same
    // name, and the other properties to capitalised ones.
    protected String id;
    // Because propOrder is empty, these elements may appear in any order. required = true only
    // marks the element as mandatory in the schema: unmarshalling without a schema still leaves
    // the field null when the element is missing.
    @XmlElement(name = "DatabaseConnectionInformation", required = true)
    protected DatabaseConnectionInformation databaseConnectionInformation;
    // The table and column names are kept as raw strings, and nothing in this class checks them
    // against the database.
    @XmlElement(name = "SampleTable", required = true)
    protected String sampleTable;
    @XmlElement(name = "SampleColumn", required = true)
    protected String sampleColumn;
    // With field access JAXB reads and writes this field directly, so the getter's fallback to 0
    // is never written to the XML. An unset value is left out of the marshalled element list.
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
     * Gets the value of the databaseConnectionInformation property.
     * 
     * @return
     *     possible object is
     *     {@link DatabaseConnectionInformation }
     *     
     */
    public DatabaseConnectionInformation getDatabaseConnectionInformation() {
        return databaseConnectionInformation;
    }

    /**
     * Sets the value of the databaseConnectionInformation property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatabaseConnectionInformation }
     *     
     */
    public void setDatabaseConnectionInformation(DatabaseConnectionInformation value) {
        this.databaseConnectionInformation = value;
    }

    /**
     * Gets the value of the sampleTable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSampleTable() {
        return sampleTable;
    }

    /**
     * Sets the value of the sampleTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSampleTable(String value) {
        this.sampleTable = value;
    }

    /**
     * Gets the value of the sampleColumn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSampleColumn() {
        return sampleColumn;
    }

    /**
     * Sets the value of the sampleColumn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSampleColumn(String value) {
        this.sampleColumn = value;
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
        // Passing null clears the value, and the getter then returns 0 again.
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
