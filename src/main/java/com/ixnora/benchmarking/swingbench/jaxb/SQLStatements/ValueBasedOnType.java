package com.ixnora.benchmarking.swingbench.jaxb.SQLStatements;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValueBasedOnType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ValueBasedOnType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="tablename" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="column" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="valuedefintion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="valuecalculation" type="ValueCalculationType" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueBasedOnType", propOrder = {

})
public class ValueBasedOnType {

    @XmlElement(required = true)
    protected String tablename;
    @XmlElement(required = true)
    protected String column;
    // The field name is spelled as valuedefintion to match the XML element name exactly; changing
    // the spelling would stop the element from binding.
    @XmlElement(required = true)
    protected String valuedefintion;
    // This element is optional, so getValuecalculation returns null when it is absent.
    protected ValueCalculationType valuecalculation;

    /**
     * Gets the value of the tablename property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTablename() {
        return tablename;
    }

    /**
     * Sets the value of the tablename property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTablename(String value) {
        this.tablename = value;
    }

    /**
     * Gets the value of the column property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColumn() {
        return column;
    }

    /**
     * Sets the value of the column property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColumn(String value) {
        this.column = value;
    }

    /**
     * Gets the value of the valuedefintion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValuedefintion() {
        return valuedefintion;
    }

    /**
     * Sets the value of the valuedefintion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValuedefintion(String value) {
        this.valuedefintion = value;
    }

    /**
     * Gets the value of the valuecalculation property.
     * 
     * @return
     *     possible object is
     *     {@link ValueCalculationType }
     *     
     */
    public ValueCalculationType getValuecalculation() {
        return valuecalculation;
    }

    /**
     * Sets the value of the valuecalculation property.
     * 
     * @param value
     *     allowed object is
     *     {@link ValueCalculationType }
     *     
     */
    public void setValuecalculation(ValueCalculationType value) {
        this.valuecalculation = value;
    }

}
