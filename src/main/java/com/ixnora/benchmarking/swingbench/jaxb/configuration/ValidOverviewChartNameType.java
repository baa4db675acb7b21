package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValidOverviewChartNameType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ValidOverviewChartNameType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Transactions Per Minute"/>
 *     &lt;enumeration value="Transactions Per Second"/>
 *     &lt;enumeration value="Response Time"/>
 *     &lt;enumeration value="CPU"/>
 *     &lt;enumeration value="Disk"/>
 *     &lt;enumeration value="Users"/>
 *     &lt;enumeration value="Database Time"/>
 *     &lt;enumeration value="DML"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ValidOverviewChartNameType")
@XmlEnum
public enum ValidOverviewChartNameType {

    /**
     * Transactions Per Minute also appears in ValidChartNameType; the two enums are separate and
     * are not interchangeable.
     */
    @XmlEnumValue("Transactions Per Minute")
    TRANSACTIONS_PER_MINUTE("Transactions Per Minute"),
    @XmlEnumValue("Transactions Per Second")
    TRANSACTIONS_PER_SECOND("Transactions Per Second"),
    @XmlEnumValue("Response Time")
    RESPONSE_TIME("Response Time"),
    /**
     * There is no XmlEnumValue here, so JAXB uses the constant name "CPU", which happens to match
     * the value string.
     */
    CPU("CPU"),
    @XmlEnumValue("Disk")
    DISK("Disk"),
    @XmlEnumValue("Users")
    USERS("Users"),
    @XmlEnumValue("Database Time")
    DATABASE_TIME("Database Time"),
    /**
     * Like CPU, this relies on the constant name matching the value "DML"; renaming the constant
     * would change the XML form.
     */
    DML("DML");
    private final String value;

    ValidOverviewChartNameType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ValidOverviewChartNameType fromValue(String v) {
        for (ValidOverviewChartNameType c: ValidOverviewChartNameType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
