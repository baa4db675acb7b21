package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValidOutputType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ValidOutputType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="swingbench"/>
 *     &lt;enumeration value="file"/>
 *     &lt;enumeration value="stdout"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ValidOutputType")
@XmlEnum
public enum ValidOutputType {

    /**
     * The XML values are lower case; fromValue accepts only "swingbench", "file" or "stdout".
     */
    @XmlEnumValue("swingbench")
    SWINGBENCH("swingbench"),
    @XmlEnumValue("file")
    FILE("file"),
    @XmlEnumValue("stdout")
    STDOUT("stdout");
    private final String value;

    ValidOutputType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Any other spelling, including an upper-case one, throws IllegalArgumentException.
     */
    public static ValidOutputType fromValue(String v) {
        for (ValidOutputType c: ValidOutputType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
