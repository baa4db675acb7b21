package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Static data for a table, written as CSV text with one row per line. It is used in place of
 * generated rows.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataType", propOrder = {})
public class DataType {

    // The whole CSV text is one element value, so its line breaks are kept as written in the XML.
    // required only shapes the schema, so the field is null if the element is left out and no
    // schema validates.
    @XmlElement(name = "DataValue", required = true)
    protected String dataValue;

    /**
     * Gets the value of the dataValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataValue() {
        return dataValue;
    }

    /**
     * Sets the value of the dataValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataValue(String value) {
        this.dataValue = value;
    }
}
