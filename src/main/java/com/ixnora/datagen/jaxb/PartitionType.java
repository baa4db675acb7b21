package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Splits a table into chunks (soft partitions) over the range of its partition key column.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartitionType", propOrder = {})
public class PartitionType {

    // With an empty propOrder the two elements may appear in either order. Both are marked
    // required, which only the schema enforces.
    @XmlElement(name = "PartitionKey", required = true)
    protected String partitionKey;
    // Integer rather than int, so an absent element stays null and must be checked before use as a
    // count.
    @XmlElement(name = "NumberOfPartitions", required = true)
    protected Integer numberOfPartitions;

    /**
     * Gets the value of the partitionKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPartitionKey() {
        return partitionKey;
    }

    /**
     * Sets the value of the partitionKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPartitionKey(String value) {
        this.partitionKey = value;
    }

    /**
     * Gets the value of the numberOfPartitions property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNumberOfPartitions() {
        return numberOfPartitions;
    }

    /**
     * Sets the value of the numberOfPartitions property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNumberOfPartitions(Integer value) {
        this.numberOfPartitions = value;
    }
}
