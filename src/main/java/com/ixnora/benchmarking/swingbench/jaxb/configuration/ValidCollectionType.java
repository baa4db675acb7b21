package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValidCollectionType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ValidCollectionType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="simple"/>
 *     &lt;enumeration value="full"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ValidCollectionType")
@XmlEnum
public enum ValidCollectionType {

    /**
     * The XML values are lower case, while the constant names are upper case.
     */
    @XmlEnumValue("simple")
    SIMPLE("simple"),
    @XmlEnumValue("full")
    FULL("full");
    private final String value;

    ValidCollectionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * "SIMPLE" or "Simple" is rejected; only "simple" and "full" match.
     */
    public static ValidCollectionType fromValue(String v) {
        for (ValidCollectionType c: ValidCollectionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
