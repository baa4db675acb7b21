package com.ixnora.benchmarking.swingbench.jaxb.clusteroverview;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="RefreshPeriod" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="StartInOrder" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="MonitoredUsers" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="RunAutomatically" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="StabilityTolerance" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="StabilitySamples" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="RunTime" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "Preferences")
public class Preferences {

    // All fields here are optional wrapper types; null means the element was absent, and the
    // schema gives no defaults or ranges, so zero and negative values are accepted as they are.
    @XmlElement(name = "RefreshPeriod")
    protected Long refreshPeriod;
    @XmlElement(name = "StartInOrder")
    protected Boolean startInOrder;
    @XmlElement(name = "MonitoredUsers")
    protected String monitoredUsers;
    @XmlElement(name = "RunAutomatically")
    protected Boolean runAutomatically;
    @XmlElement(name = "StabilityTolerance")
    protected Integer stabilityTolerance;
    @XmlElement(name = "StabilitySamples")
    protected Integer stabilitySamples;
    // Kept as free text; no format is parsed or checked here.
    @XmlElement(name = "RunTime")
    protected String runTime;

    /**
     * Gets the value of the refreshPeriod property.
     *
     * @return possible object is
     *         {@link Long }
     */
    public Long getRefreshPeriod() {
        return refreshPeriod;
    }

    /**
     * Sets the value of the refreshPeriod property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setRefreshPeriod(Long value) {
        this.refreshPeriod = value;
    }

    /**
     * Gets the value of the startInOrder property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isStartInOrder() {
        return startInOrder;
    }

    /**
     * Sets the value of the startInOrder property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setStartInOrder(Boolean value) {
        this.startInOrder = value;
    }

    /**
     * Gets the value of the monitoredUsers property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getMonitoredUsers() {
        return monitoredUsers;
    }

    /**
     * Sets the value of the monitoredUsers property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setMonitoredUsers(String value) {
        this.monitoredUsers = value;
    }

    /**
     * Gets the value of the runAutomatically property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isRunAutomatically() {
        return runAutomatically;
    }

    /**
     * Sets the value of the runAutomatically property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setRunAutomatically(Boolean value) {
        this.runAutomatically = value;
    }

    /**
     * Gets the value of the stabilityTolerance property.
     *
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getStabilityTolerance() {
        return stabilityTolerance;
    }

    /**
     * Sets the value of the stabilityTolerance property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setStabilityTolerance(Integer value) {
        this.stabilityTolerance = value;
    }

    /**
     * Gets the value of the stabilitySamples property.
     *
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getStabilitySamples() {
        return stabilitySamples;
    }

    /**
     * Sets the value of the stabilitySamples property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setStabilitySamples(Integer value) {
        this.stabilitySamples = value;
    }

    /**
     * Gets the value of the runTime property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getRunTime() {
        return runTime;
    }

    /**
     * Sets the value of the runTime property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setRunTime(String value) {
        this.runTime = value;
    }

}
