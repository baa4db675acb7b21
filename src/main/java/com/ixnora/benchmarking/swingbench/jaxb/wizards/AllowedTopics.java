package com.ixnora.benchmarking.swingbench.jaxb.wizards;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AllowedTopics.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="AllowedTopics">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="createtablespace"/>
 *     &lt;enumeration value="createindextablespace"/>
 *     &lt;enumeration value="createuser"/>
 *     &lt;enumeration value="createtables"/>
 *     &lt;enumeration value="createindexes"/>
 *     &lt;enumeration value="createconstraints"/>
 *     &lt;enumeration value="createviews"/>
 *     &lt;enumeration value="createcode"/>
 *     &lt;enumeration value="createseqences"/>
 *     &lt;enumeration value="collectstatistics"/>
 *     &lt;enumeration value="dropuser"/>
 *     &lt;enumeration value="droptablespace"/>
 *     &lt;enumeration value="dropuserobjects"/>
 *     &lt;enumeration value="generic"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "AllowedTopics")
@XmlEnum
public enum AllowedTopics {

    /**
     * Each constant's string must match the schema enumeration exactly, including the spelling
     * "createseqences". Otherwise files that use that value stop binding to this constant.
     */
    @XmlEnumValue("createtablespace")
    CREATETABLESPACE("createtablespace"),
    @XmlEnumValue("createindextablespace")
    CREATEINDEXTABLESPACE("createindextablespace"),
    @XmlEnumValue("createuser")
    CREATEUSER("createuser"),
    @XmlEnumValue("createtables")
    CREATETABLES("createtables"),
    @XmlEnumValue("createindexes")
    CREATEINDEXES("createindexes"),
    @XmlEnumValue("createconstraints")
    CREATECONSTRAINTS("createconstraints"),
    @XmlEnumValue("createviews")
    CREATEVIEWS("createviews"),
    @XmlEnumValue("createcode")
    CREATECODE("createcode"),
    /**
     * The value is spelled without the second "u", and the constant follows it. Correcting only
     * one of the two breaks the round trip through fromValue and XML.
     */
    @XmlEnumValue("createseqences")
    CREATESEQENCES("createseqences"),
    @XmlEnumValue("collectstatistics")
    COLLECTSTATISTICS("collectstatistics"),
    @XmlEnumValue("dropuser")
    DROPUSER("dropuser"),
    @XmlEnumValue("droptablespace")
    DROPTABLESPACE("droptablespace"),
    @XmlEnumValue("dropuserobjects")
    DROPUSEROBJECTS("dropuserobjects"),
    /**
     * GENERIC is the fallback that getTopic returns on DataGenerationConfigurationFile and
     * SQLScript when no Topic attribute was set.
     */
    @XmlEnumValue("generic")
    GENERIC("generic");
    private final String value;

    AllowedTopics(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * This is a linear scan over fourteen constants, with exact, case-sensitive comparison against
     * the XML text.
     */
    public static AllowedTopics fromValue(String v) {
        for (AllowedTopics c : AllowedTopics.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The message is the rejected string itself, or "null" when the input was null.
        throw new IllegalArgumentException(v);
    }

}
