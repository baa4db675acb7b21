package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A database sequence that number generators draw from. Sequences sharing a TableGroup have
 * their start values spread over the rows of the tables that use them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "Sequence")
public class Sequence {

    // Only the name is required, and only by the schema. The other four elements are optional and
    // may come in any order.
    @XmlElement(name = "SequenceName", required = true)
    protected String sequenceName;
    // Null when absent. By the class contract, start values are spread only among sequences that
    // share this value.
    @XmlElement(name = "TableGroup")
    protected String tableGroup;
    // This is a boxed Long that stays null when the element is absent. It must be checked before
    // unboxing into arithmetic on start values.
    @XmlElement(name = "StartWith")
    protected Long startWith;
    // Null when absent rather than 1, because no default increment is supplied here.
    @XmlElement(name = "IncrementBy")
    protected Long incrementBy;
    // Null when absent, with no default cache size in this class.
    @XmlElement(name = "CacheSize")
    protected Long cacheSize;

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
     * Gets the value of the tableGroup property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTableGroup() {
        return tableGroup;
    }

    /**
     * Sets the value of the tableGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTableGroup(String value) {
        this.tableGroup = value;
    }

    /**
     * Gets the value of the startWith property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getStartWith() {
        return startWith;
    }

    /**
     * Sets the value of the startWith property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setStartWith(Long value) {
        this.startWith = value;
    }

    /**
     * Gets the value of the incrementBy property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getIncrementBy() {
        return incrementBy;
    }

    /**
     * Sets the value of the incrementBy property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setIncrementBy(Long value) {
        this.incrementBy = value;
    }

    /**
     * Gets the value of the cacheSize property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCacheSize() {
        return cacheSize;
    }

    /**
     * Sets the value of the cacheSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCacheSize(Long value) {
        this.cacheSize = value;
    }
}
