package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Makes a table the child of another: each value of the parent column is written into the
 * child column of between MinChildParentCount and MaxChildParentCount child rows.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParentChildRelationshipType", propOrder = {})
public class ParentChildRelationshipType {

    // With an empty propOrder these elements may come in any order. required only shapes the
    // generated schema, so unmarshalling without schema validation leaves a missing name null.
    @XmlElement(name = "ParentTable", required = true)
    protected String parentTable;
    @XmlElement(name = "ParentColumn", required = true)
    protected String parentColumn;
    @XmlElement(name = "ChildColumn", required = true)
    protected String childColumn;
    // A child column whose generators restart for every new parent value.
    @XmlElement(name = "ResetChildColumn")
    protected String resetChildColumn;
    // This is a boxed Long, so an absent count reads back as null rather than zero, and unboxing
    // it unchecked throws NullPointerException. Unlike PercentageNull in RepeaterGeneratorType,
    // the getter gives no default.
    @XmlElement(name = "MinChildParentCount", required = true)
    protected Long minChildParentCount;
    // This is stored apart from MinChildParentCount and nothing here relates the two. With a
    // minimum of 2 and a maximum of 5, each parent value is written into the child column of 2 to
    // 5 child rows.
    @XmlElement(name = "MaxChildParentCount", required = true)
    protected Long maxChildParentCount;

    /**
     * Gets the value of the parentTable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentTable() {
        return parentTable;
    }

    /**
     * Sets the value of the parentTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentTable(String value) {
        this.parentTable = value;
    }

    /**
     * Gets the value of the parentColumn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentColumn() {
        return parentColumn;
    }

    /**
     * Sets the value of the parentColumn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentColumn(String value) {
        this.parentColumn = value;
    }

    /**
     * Gets the value of the childColumn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChildColumn() {
        return childColumn;
    }

    /**
     * Sets the value of the childColumn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChildColumn(String value) {
        this.childColumn = value;
    }

    /**
     * Gets the value of the resetChildColumn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getResetChildColumn() {
        return resetChildColumn;
    }

    /**
     * Sets the value of the resetChildColumn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setResetChildColumn(String value) {
        this.resetChildColumn = value;
    }

    /**
     * Gets the value of the minChildParentCount property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMinChildParentCount() {
        return minChildParentCount;
    }

    /**
     * Sets the value of the minChildParentCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMinChildParentCount(Long value) {
        this.minChildParentCount = value;
    }

    /**
     * Gets the value of the maxChildParentCount property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMaxChildParentCount() {
        return maxChildParentCount;
    }

    /**
     * Sets the value of the maxChildParentCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMaxChildParentCount(Long value) {
        this.maxChildParentCount = value;
    }
}
