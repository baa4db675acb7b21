package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValidDriverType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ValidDriverType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Oracle jdbc Driver"/>
 *     &lt;enumeration value="Oracle oci Driver"/>
 *     &lt;enumeration value="Oracle11g Type IV jdbc driver (thin)"/>
 *     &lt;enumeration value="Oracle11g Type II jdbc driver (oci)"/>
 *     &lt;enumeration value="Oracle10g Type IV jdbc driver (thin)"/>
 *     &lt;enumeration value="Oracle10g Type II jdbc driver (oci)"/>
 *     &lt;enumeration value="Oracle9i Type IV jdbc driver (thin)"/>
 *     &lt;enumeration value="Oracle9i Type IV jdbc driver (oci)"/>
 *     &lt;enumeration value="TimesTen direct jdbc driver"/>
 *     &lt;enumeration value="TimesTen client jdbc driver"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ValidDriverType")
@XmlEnum
public enum ValidDriverType {

    /**
     * The XML values are full descriptive labels, including spaces and parentheses, and must be
     * matched exactly.
     */
    @XmlEnumValue("Oracle jdbc Driver")
    ORACLE_JDBC_DRIVER("Oracle jdbc Driver"),
    @XmlEnumValue("Oracle oci Driver")
    ORACLE_OCI_DRIVER("Oracle oci Driver"),
    @XmlEnumValue("Oracle11g Type IV jdbc driver (thin)")
    ORACLE_11_G_TYPE_IV_JDBC_DRIVER_THIN("Oracle11g Type IV jdbc driver (thin)"),
    @XmlEnumValue("Oracle11g Type II jdbc driver (oci)")
    ORACLE_11_G_TYPE_II_JDBC_DRIVER_OCI("Oracle11g Type II jdbc driver (oci)"),
    @XmlEnumValue("Oracle10g Type IV jdbc driver (thin)")
    ORACLE_10_G_TYPE_IV_JDBC_DRIVER_THIN("Oracle10g Type IV jdbc driver (thin)"),
    @XmlEnumValue("Oracle10g Type II jdbc driver (oci)")
    ORACLE_10_G_TYPE_II_JDBC_DRIVER_OCI("Oracle10g Type II jdbc driver (oci)"),
    @XmlEnumValue("Oracle9i Type IV jdbc driver (thin)")
    ORACLE_9_I_TYPE_IV_JDBC_DRIVER_THIN("Oracle9i Type IV jdbc driver (thin)"),
    /**
     * The value string here must equal the XmlEnumValue above it character for character,
     * including the "(oci)" suffix.
     */
    @XmlEnumValue("Oracle9i Type IV jdbc driver (oci)")
    ORACLE_9_I_TYPE_IV_JDBC_DRIVER_OCI("Oracle9i Type IV jdbc driver (oci)"),
    @XmlEnumValue("TimesTen direct jdbc driver")
    TIMES_TEN_DIRECT_JDBC_DRIVER("TimesTen direct jdbc driver"),
    @XmlEnumValue("TimesTen client jdbc driver")
    TIMES_TEN_CLIENT_JDBC_DRIVER("TimesTen client jdbc driver");
    private final String value;

    ValidDriverType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * An exact, case-sensitive comparison against the labels, so a change in wording or spacing
     * raises IllegalArgumentException.
     */
    public static ValidDriverType fromValue(String v) {
        for (ValidDriverType c: ValidDriverType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
