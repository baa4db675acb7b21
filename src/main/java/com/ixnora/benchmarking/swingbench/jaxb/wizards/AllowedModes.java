package com.ixnora.benchmarking.swingbench.jaxb.wizards;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AllowedModes.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="AllowedModes">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="LightsOut"/>
 *     &lt;enumeration value="InterActive"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "AllowedModes")
@XmlEnum
public enum AllowedModes {

    /**
     * The XmlEnumValue text, not the constant name, is what appears in the XML, so renaming a
     * constant leaves existing files readable but changing this string does not.
     */
    @XmlEnumValue("LightsOut")
    LIGHTS_OUT("LightsOut"),
    @XmlEnumValue("InterActive")
    INTER_ACTIVE("InterActive");
    private final String value;

    AllowedModes(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "lightsout" fails. A null argument also fails here,
     * because equals on a non-null value returns false.
     */
    public static AllowedModes fromValue(String v) {
        for (AllowedModes c : AllowedModes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // An unknown or null string ends the loop with this exception rather than returning null.
        throw new IllegalArgumentException(v);
    }

}
