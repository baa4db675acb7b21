package com.ixnora.benchmarking.swingbench.jaxb.SQLStatements;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for parameterType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="parameterType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="datatype" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="generatedvalue" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="quotestring" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" minOccurs="0"/>
 *         &lt;element name="randomvalues" type="RandomRangeType" minOccurs="0"/>
 *         &lt;element name="enumerationvalues" type="EnumerationType" minOccurs="0"/>
 *         &lt;element name="valuebasedon" type="ValueBasedOnType" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parameterType", propOrder = {

})
public class ParameterType {

    // Required by the schema, but a missing id is only caught when unmarshalling is run with
    // schema validation; otherwise the field stays null.
    @XmlElement(required = true)
    protected String id;
    @XmlElement(required = true)
    protected String datatype;
    protected String generatedvalue;
    // The default of true applies only when the element is present but empty. When the element is
    // absent, the field stays null, so callers must handle null as well as true and false.
    @XmlElement(defaultValue = "true")
    protected Boolean quotestring;
    // randomvalues, enumerationvalues and valuebasedon are all optional and independent; this
    // class does not force exactly one of them to be set, so any mix, including none, can arrive.
    protected RandomRangeType randomvalues;
    protected EnumerationType enumerationvalues;
    protected ValueBasedOnType valuebasedon;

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
     * Gets the value of the datatype property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDatatype() {
        return datatype;
    }

    /**
     * Sets the value of the datatype property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDatatype(String value) {
        this.datatype = value;
    }

    /**
     * Gets the value of the generatedvalue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGeneratedvalue() {
        return generatedvalue;
    }

    /**
     * Sets the value of the generatedvalue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGeneratedvalue(String value) {
        this.generatedvalue = value;
    }

    /**
     * Gets the value of the quotestring property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isQuotestring() {
        return quotestring;
    }

    /**
     * Sets the value of the quotestring property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setQuotestring(Boolean value) {
        this.quotestring = value;
    }

    /**
     * Gets the value of the randomvalues property.
     * 
     * @return
     *     possible object is
     *     {@link RandomRangeType }
     *     
     */
    public RandomRangeType getRandomvalues() {
        return randomvalues;
    }

    /**
     * Sets the value of the randomvalues property.
     * 
     * @param value
     *     allowed object is
     *     {@link RandomRangeType }
     *     
     */
    public void setRandomvalues(RandomRangeType value) {
        this.randomvalues = value;
    }

    /**
     * Gets the value of the enumerationvalues property.
     * 
     * @return
     *     possible object is
     *     {@link EnumerationType }
     *     
     */
    public EnumerationType getEnumerationvalues() {
        return enumerationvalues;
    }

    /**
     * Sets the value of the enumerationvalues property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumerationType }
     *     
     */
    public void setEnumerationvalues(EnumerationType value) {
        this.enumerationvalues = value;
    }

    /**
     * Gets the value of the valuebasedon property.
     * 
     * @return
     *     possible object is
     *     {@link ValueBasedOnType }
     *     
     */
    public ValueBasedOnType getValuebasedon() {
        return valuebasedon;
    }

    /**
     * Sets the value of the valuebasedon property.
     * 
     * @param value
     *     allowed object is
     *     {@link ValueBasedOnType }
     *     
     */
    public void setValuebasedon(ValueBasedOnType value) {
        this.valuebasedon = value;
    }

}
