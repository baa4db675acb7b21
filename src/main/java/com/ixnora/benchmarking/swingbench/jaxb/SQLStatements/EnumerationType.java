package com.ixnora.benchmarking.swingbench.jaxb.SQLStatements;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EnumerationType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EnumerationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="possiblevalues" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnumerationType", propOrder = {

})
public class EnumerationType {

    // Marked required, so the schema needs this element, but JAXB does not reject a document that
    // leaves it out unless schema validation is switched on; without validation the field stays
    // null.
    @XmlElement(required = true)
    protected String possiblevalues;

    /**
     * Gets the value of the possiblevalues property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPossiblevalues() {
        return possiblevalues;
    }

    /**
     * Sets the value of the possiblevalues property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPossiblevalues(String value) {
        this.possiblevalues = value;
    }

}
