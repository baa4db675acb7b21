package com.ixnora.datagen.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Values substituted for &amp;name variables in the scripts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"variable"})
@XmlRootElement(name = "VariableList")
public class VariableList {

    // Repeated Variable elements sit directly under VariableList with no wrapper. The list keeps
    // duplicate keys as separate entries in document order.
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
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVariable().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VariableList.Variable }
     * 
     * 
     */
    public List<VariableList.Variable> getVariable() {
        // The list is created on first use, so getVariable() never returns null, even for an empty
        // or missing VariableList element.
        if (variable == null) {
            variable = new ArrayList<VariableList.Variable>();
        }
        return this.variable;
    }

    /**
     * One key and its value.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {})
    public static class Variable {

        // Key and Value are attributes, not child elements. Key is required only in the schema, so
        // an unvalidated document can still leave it null.
        @XmlAttribute(name = "Key", required = true)
        protected String key;
        // Optional. A Variable without a Value attribute reads back as null, unlike Value="",
        // which yields an empty string.
        @XmlAttribute(name = "Value")
        protected String value;

        /**
         * Gets the value of the key property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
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
         *     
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
         *     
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
         *     
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
}
