package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Statistics")

public class Statistics {

    /**
     * Absent attributes leave both fields null, and the getters below substitute defaults.
     */
    @XmlAttribute(name = "CollectionType")
    protected ValidCollectionType collectionType;
    @XmlAttribute(name = "OutputFile")
    protected String outputFile;

    /**
     * Gets the value of the collectionType property.
     * 
     * @return
     *     possible object is
     *     {@link ValidCollectionType }
     *     
     */
    public ValidCollectionType getCollectionType() {
        // A missing CollectionType reads as SIMPLE, but the field stays null, so marshalling
        // writes no attribute.
        if (collectionType == null) {
            return ValidCollectionType.SIMPLE;
        } else {
            return collectionType;
        }
    }

    /**
     * Sets the value of the collectionType property.
     * 
     * @param value
     *     allowed object is
     *     {@link ValidCollectionType }
     *     
     */
    public void setCollectionType(ValidCollectionType value) {
        this.collectionType = value;
    }

    /**
     * Gets the value of the outputFile property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOutputFile() {
        // A missing OutputFile reads as "results.xml"; an explicit empty string is returned as it
        // is.
        if (outputFile == null) {
            return "results.xml";
        } else {
            return outputFile;
        }
    }

    /**
     * Sets the value of the outputFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOutputFile(String value) {
        this.outputFile = value;
    }

}
