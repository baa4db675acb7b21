package com.ixnora.benchmarking.swingbench.jaxb.SQLStatements;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RandomRangeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RandomRangeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="startvalue" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="endvalue" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RandomRangeType", propOrder = {
    "startvalue",
    "endvalue"
})
public class RandomRangeType {

    // The propOrder above fixes startvalue before endvalue on output. Both are kept as strings, so
    // no numeric check or ordering between the two values is done here.
    @XmlElement(required = true)
    protected String startvalue;
    @XmlElement(required = true)
    protected String endvalue;

    /**
     * Gets the value of the startvalue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStartvalue() {
        return startvalue;
    }

    /**
     * Sets the value of the startvalue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStartvalue(String value) {
        this.startvalue = value;
    }

    /**
     * Gets the value of the endvalue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEndvalue() {
        return endvalue;
    }

    /**
     * Sets the value of the endvalue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEndvalue(String value) {
        this.endvalue = value;
    }

}
