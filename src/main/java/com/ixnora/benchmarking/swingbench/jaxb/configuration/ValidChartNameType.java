package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValidChartNameType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ValidChartNameType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Transactions Per Minute"/>
 *     &lt;enumeration value="DML Operations Per Minute"/>
 *     &lt;enumeration value="Transaction Response Time"/>
 *     &lt;enumeration value="Overview"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ValidChartNameType")
@XmlEnum
public enum ValidChartNameType {

    /**
     * The XML values contain spaces, so the enum constant names cannot be used as the XML form.
     */
    @XmlEnumValue("Transactions Per Minute")
    TRANSACTIONS_PER_MINUTE("Transactions Per Minute"),
    @XmlEnumValue("DML Operations Per Minute")
    DML_OPERATIONS_PER_MINUTE("DML Operations Per Minute"),
    @XmlEnumValue("Transaction Response Time")
    TRANSACTION_RESPONSE_TIME("Transaction Response Time"),
    @XmlEnumValue("Overview")
    OVERVIEW("Overview");
    private final String value;

    ValidChartNameType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup compares against the display strings such as "Overview", not the constant names.
     */
    public static ValidChartNameType fromValue(String v) {
        for (ValidChartNameType c: ValidChartNameType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
