package com.ixnora.benchmarking.swingbench.jaxb.results;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MetricsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetricsType", propOrder = {
})
public class MetricsType {

    // Empty propOrder means xs:all, so the three readings can come in any order.
    @XmlElement(name = "TPSReadings", required = true)
    protected String tpsReadings;
    // CPUReadings and IOReadings are optional and stay null when absent; TPSReadings is marked
    // required but is not enforced on unmarshalling.
    @XmlElement(name = "CPUReadings")
    protected String cpuReadings;
    @XmlElement(name = "IOReadings")
    protected String ioReadings;

    /**
     * Gets the value of the tpsReadings property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTPSReadings() {
        // Getter names keep the XML capitalisation, so bean tools see property names like
        // TPSReadings rather than the field name.
        return tpsReadings;
    }

    /**
     * Sets the value of the tpsReadings property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTPSReadings(String value) {
        this.tpsReadings = value;
    }

    /**
     * Gets the value of the cpuReadings property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCPUReadings() {
        return cpuReadings;
    }

    /**
     * Sets the value of the cpuReadings property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCPUReadings(String value) {
        this.cpuReadings = value;
    }

    /**
     * Gets the value of the ioReadings property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getIOReadings() {
        return ioReadings;
    }

    /**
     * Sets the value of the ioReadings property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setIOReadings(String value) {
        this.ioReadings = value;
    }

}
