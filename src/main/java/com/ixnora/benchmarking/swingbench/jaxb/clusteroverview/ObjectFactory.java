package com.ixnora.benchmarking.swingbench.jaxb.clusteroverview;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * in the com.ixnora.benchmarking.swingbench.jaxb.clusteroverview package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ixnora.benchmarking.swingbench.jaxb.clusteroverview
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ClusterOverviewConfiguration }
     */
    public ClusterOverviewConfiguration createClusterOverviewConfiguration() {
        // Each method returns a new instance with no field set, so lists stay unset until first
        // access and required fields are null until they are set.
        return new ClusterOverviewConfiguration();
    }

    /**
     * Create an instance of {@link MonitoredNodes }
     */
    public MonitoredNodes createMonitoredNodes() {
        return new MonitoredNodes();
    }

    /**
     * Create an instance of {@link MonitoredNode }
     */
    public MonitoredNode createMonitoredNode() {
        return new MonitoredNode();
    }

    /**
     * Create an instance of {@link DisplayedChart }
     */
    public DisplayedChart createDisplayedChart() {
        return new DisplayedChart();
    }

    /**
     * Create an instance of {@link ClusterOverviewConfiguration.Coordinator }
     */
    public ClusterOverviewConfiguration.Coordinator createClusterOverviewConfigurationCoordinator() {
        // Coordinator is a nested static class with no root element, so it is only valid inside
        // ClusterOverviewConfiguration.
        return new ClusterOverviewConfiguration.Coordinator();
    }

    /**
     * Create an instance of {@link Preferences }
     */
    public Preferences createPreferences() {
        return new Preferences();
    }

    /**
     * Create an instance of {@link DisplayedCharts }
     */
    public DisplayedCharts createDisplayedCharts() {
        return new DisplayedCharts();
    }
}
