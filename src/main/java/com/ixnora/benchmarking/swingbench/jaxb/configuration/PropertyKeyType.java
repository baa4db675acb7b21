package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PropertyKeyType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="PropertyKeyType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="BatchUpdates"/>
 *     &lt;enumeration value="FetchSize"/>
 *     &lt;enumeration value="StatementCaching"/>
 *     &lt;enumeration value="TcpNoDelay"/>
 *     &lt;enumeration value="FastFailover"/>
 *     &lt;enumeration value="OnsConfiguration"/>
 *     &lt;enumeration value="TcpConnectionTimeout"/>
 *     &lt;enumeration value="ReadTimeout"/>
 *     &lt;enumeration value="MaxONSConnections"/>
 *     &lt;enumeration value="DNSLoadBalancing"/>
 *     &lt;enumeration value="AppContinuityDriver"/>
 *     &lt;enumeration value="MaximumTxRetries"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PropertyKeyType")
@XmlEnum
public enum PropertyKeyType {

    /**
     * Each XmlEnumValue must match the value string passed to the constructor, or XML binding and
     * fromValue will disagree.
     */
    @XmlEnumValue("BatchUpdates")
    BATCH_UPDATES("BatchUpdates"),
    @XmlEnumValue("FetchSize")
    FETCH_SIZE("FetchSize"),
    @XmlEnumValue("StatementCaching")
    STATEMENT_CACHING("StatementCaching"),
    @XmlEnumValue("TcpNoDelay")
    TCP_NO_DELAY("TcpNoDelay"),
    @XmlEnumValue("FastFailover")
    FAST_FAILOVER("FastFailover"),
    @XmlEnumValue("OnsConfiguration")
    ONS_CONFIGURATION("OnsConfiguration"),
    @XmlEnumValue("TcpConnectionTimeout")
    TCP_CONNECTION_TIMEOUT("TcpConnectionTimeout"),
    @XmlEnumValue("ReadTimeout")
    READ_TIMEOUT("ReadTimeout"),
    @XmlEnumValue("MaxONSConnections")
    MAX_ONS_CONNECTIONS("MaxONSConnections"),
    @XmlEnumValue("DNSLoadBalancing")
    DNS_LOAD_BALANCING("DNSLoadBalancing"),
    @XmlEnumValue("AppContinuityDriver")
    APP_CONTINUITY_DRIVER("AppContinuityDriver"),
    @XmlEnumValue("MaximumTxRetries")
    MAXIMUM_TX_RETRIES("MaximumTxRetries");
    private final String value;

    /**
     * Stores the exact XML spelling, which keeps case and acronyms such as ONS and DNS unchanged.
     */
    PropertyKeyType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear scan over the constants; the match is case-sensitive and exact.
     */
    public static PropertyKeyType fromValue(String v) {
        for (PropertyKeyType c: PropertyKeyType.values()) {
            // A null argument matches no constant and leads to the exception below rather than a
            // NullPointerException.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The unknown string becomes the exception message.
        throw new IllegalArgumentException(v);
    }

}
