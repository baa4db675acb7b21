package com.ixnora.benchmarking.swingbench.jaxb.wizards;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p> The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Variable" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;attribute name="Key" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *             &lt;attribute name="Value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={
    "variable"
})
@XmlRootElement(name = "VariableList")
public class VariableList {

    // Variables are kept in document order, and duplicate Keys are not merged. The getter creates
    // the list, so it never returns null.
    @XmlElement(name = "Variable")
    protected List<VariableList.Variable> variable;

    /**
     * Gets the value of the variable property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the variable property.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VariableList.Variable }
     */
    public List<VariableList.Variable> getVariable() {
        if (variable == null) {
            variable = new ArrayList<VariableList.Variable>();
        }
        return this.variable;
    }

    /**
     * <p>Java class for anonymous complex type: one key and the value substituted for it.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name="")
    public static class Variable {

        /**
         * Required in the schema, but unmarshalling without schema validation leaves it null when
         * the attribute is missing.
         */
        @XmlAttribute(name = "Key", required = true)
        protected String key;
        /**
         * Optional, so it is null when absent, which is different from Value="".
         */
        @XmlAttribute(name = "Value")
        protected String value;

        /**
         * Gets the value of the key property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         */
        public String getKey() {
            return key;
        }

        /**
         * Sets the value of the key property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         */
        public void setKey(String value) {
            this.key = value;
        }

        /**
         * Gets the value of the value property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         */
        public String getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         */
        public void setValue(String value) {
            this.value = value;
        }

    }

}
