package com.ixnora.benchmarking.swingbench.jaxb.clusteroverview;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChartNameType.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="ChartNameType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ControlPanel"/>
 *     &lt;enumeration value="TPM"/>
 *     &lt;enumeration value="UserConnections"/>
 *     &lt;enumeration value="Overview"/>
 *     &lt;enumeration value="Scalability"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "ChartNameType")
@XmlEnum
public enum ChartNameType {

    @XmlEnumValue("ControlPanel")
    CONTROL_PANEL("ControlPanel"),
    /**
     * No XmlEnumValue here because the constant name and the XML text are both TPM.
     */
    TPM("TPM"),
    @XmlEnumValue("UserConnections")
    USER_CONNECTIONS("UserConnections"),
    @XmlEnumValue("Overview")
    OVERVIEW("Overview"),
    @XmlEnumValue("Scalability")
    SCALABILITY("Scalability");
    private final String value;

    ChartNameType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case sensitive on the XML text, not on the constant name, so
     * fromValue("TPM") works but fromValue("Tpm") throws. A null argument also throws, because
     * nothing equals null.
     */
    public static ChartNameType fromValue(String v) {
        for (ChartNameType c : ChartNameType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
