package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Formatting preferences for file output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "Preferences")
public class Preferences {

    // A SimpleDateFormat pattern for dates in the data files; the loader control files use
    // the same text as their date mask.
    @XmlElement(name = "FileDateFormat")
    protected String fileDateFormat;
    // Text written before and after every character value, for example a double quote.
    @XmlElement(name = "FileSurroundStrings")
    protected String fileSurroundStrings;

    /**
     * Gets the value of the fileDateFormat property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFileDateFormat() {
        // Null when FileDateFormat is absent. This getter supplies no default pattern, and
        // SimpleDateFormat throws on a null pattern, so callers must handle null first.
        return fileDateFormat;
    }

    /**
     * Sets the value of the fileDateFormat property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFileDateFormat(String value) {
        this.fileDateFormat = value;
    }

    /**
     * Gets the value of the fileSurroundStrings property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFileSurroundStrings() {
        // Null when the element is absent, but an empty string when it is present and empty. The
        // two cases may need different handling when wrapping character values.
        return fileSurroundStrings;
    }

    /**
     * Sets the value of the fileSurroundStrings property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFileSurroundStrings(String value) {
        this.fileSurroundStrings = value;
    }
}
