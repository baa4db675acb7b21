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
 *         &lt;element ref="Coordinator"/>
 *         &lt;element ref="Preferences"/>
 *         &lt;element ref="MonitoredNodes"/>
 *         &lt;element ref="DisplayedCharts"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "ClusterOverviewConfiguration")
public class ClusterOverviewConfiguration {

    // All four children are required, but inside an all group they may appear in any order, which
    // is why propOrder is empty. Missing children are left null unless schema validation is
    // enabled.
    @XmlElement(name = "Coordinator", required = true)
    protected ClusterOverviewConfiguration.Coordinator coordinator;
    @XmlElement(name = "Preferences", required = true)
    protected Preferences preferences;
    @XmlElement(name = "MonitoredNodes", required = true)
    protected MonitoredNodes monitoredNodes;
    @XmlElement(name = "DisplayedCharts", required = true)
    protected DisplayedCharts displayedCharts;

    /**
     * Gets the value of the coordinator property.
     *
     * @return possible object is
     *         {@link ClusterOverviewConfiguration.Coordinator }
     */
    public ClusterOverviewConfiguration.Coordinator getCoordinator() {
        return coordinator;
    }

    /**
     * Sets the value of the coordinator property.
     *
     * @param value allowed object is
     *              {@link ClusterOverviewConfiguration.Coordinator }
     */
    public void setCoordinator(ClusterOverviewConfiguration.Coordinator value) {
        this.coordinator = value;
    }

    /**
     * Gets the value of the preferences property.
     *
     * @return possible object is
     *         {@link Preferences }
     */
    public Preferences getPreferences() {
        return preferences;
    }

    /**
     * Sets the value of the preferences property.
     *
     * @param value allowed object is
     *              {@link Preferences }
     */
    public void setPreferences(Preferences value) {
        this.preferences = value;
    }

    /**
     * Gets the value of the monitoredNodes property.
     *
     * @return possible object is
     *         {@link MonitoredNodes }
     */
    public MonitoredNodes getMonitoredNodes() {
        return monitoredNodes;
    }

    /**
     * Sets the value of the monitoredNodes property.
     *
     * @param value allowed object is
     *              {@link MonitoredNodes }
     */
    public void setMonitoredNodes(MonitoredNodes value) {
        this.monitoredNodes = value;
    }

    /**
     * Gets the value of the displayedCharts property.
     *
     * @return possible object is
     *         {@link DisplayedCharts }
     */
    public DisplayedCharts getDisplayedCharts() {
        return displayedCharts;
    }

    /**
     * Sets the value of the displayedCharts property.
     *
     * @param value allowed object is
     *              {@link DisplayedCharts }
     */
    public void setDisplayedCharts(DisplayedCharts value) {
        this.displayedCharts = value;
    }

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
     *         &lt;element name="HostName" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       &lt;/all>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {

    })
    public static class Coordinator {

        // Required by the schema; without validation, a missing HostName leaves the field null.
        @XmlElement(name = "HostName", required = true)
        protected String hostName;

        /**
         * Gets the value of the hostName property.
         *
         * @return possible object is
         *         {@link String }
         */
        public String getHostName() {
            return hostName;
        }

        /**
         * Sets the value of the hostName property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setHostName(String value) {
            this.hostName = value;
        }

    }

}
