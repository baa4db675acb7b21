package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "id",
    "shortName",
    "className",
    "weight",
    "enabled"
})
@XmlRootElement(name = "Transaction")

public class Transaction {

    // Unlike the other classes, propOrder lists the children, so the elements must appear in this
    // sequence.
    @XmlElement(name = "Id", required = true)
    protected String id;
    @XmlElement(name = "ShortName", required = true)
    protected String shortName;
    @XmlElement(name = "ClassName", required = true)
    protected String className;
    // The defaultValue of 50 applies only to an empty Weight element during unmarshalling; if the
    // element is absent, weight stays null.
    @XmlElement(name = "Weight", defaultValue = "50")
    protected Integer weight;
    // Null when absent, so a caller that unboxes it without a check will throw.
    @XmlElement(name = "Enabled")
    protected Boolean enabled;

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
	 * Gets the value of the shortName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getShortName() {
	    return shortName;
	}

	/**
	 * Sets the value of the shortName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setShortName(String value) {
	    this.shortName = value;
	}

	/**
	 * Gets the value of the className property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getClassName() {
	    return className;
	}

	/**
	 * Sets the value of the className property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setClassName(String value) {
	    this.className = value;
	}

	/**
	 * Gets the value of the weight property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Integer }
	 *     
	 */
	public Integer getWeight() {
	    // Returns null when Weight was omitted, not the schema default of 50.
	    return weight;
	}

	/**
	 * Sets the value of the weight property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Integer }
	 *     
	 */
	public void setWeight(Integer value) {
	    this.weight = value;
	}

	/**
	 * Gets the value of the enabled property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public Boolean isEnabled() {
	    // May be null, and it is returned as is without being treated as either true or false.
	    return enabled;
	}

	/**
	 * Sets the value of the enabled property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setEnabled(Boolean value) {
	    this.enabled = value;
	}


}
