/*
 * Registers the package's element classes with JAXB. When a JAXBContext is built from the package
 * name, it finds this @XmlRegistry class and learns every type its methods return, the nested
 * wrapper classes included. Each method calls a no-argument constructor and returns a new, empty
 * instance. In the shown classes, list fields therefore start null and are created on the first
 * get.
 */
package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface
 * in the com.ixnora.benchmarking.swingbench.jaxb.configuration package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived
     * classes for package: com.ixnora.benchmarking.swingbench.jaxb.configuration
     */
    public ObjectFactory() {
    }

    /**
     * Nothing is shared between calls: every invocation returns a distinct object, so two calls
     * never hand out the same instance.
     */
    public SwingBenchConfiguration createSwingBenchConfiguration() {
        return new SwingBenchConfiguration();
    }

    public Preferences createPreferences() {
        return new Preferences();
    }

    public Connection createConnection() {
        return new Connection();
    }

    public ConnectionPooling createConnectionPooling() {
        return new ConnectionPooling();
    }

    public Database createDatabase() {
        return new Database();
    }

    public Load createLoad() {
        return new Load();
    }

    public Transaction createTransaction() {
        return new Transaction();
    }

    public Job createJob() {
        return new Job();
    }

    public Coordinator createCoordinator() {
        return new Coordinator();
    }

    public SystemMonitor createSystemMonitor() {
        return new SystemMonitor();
    }

    public EnvironmentVariables createEnvironmentVariables() {
        return new EnvironmentVariables();
    }

    public VariableType createVariableType() {
        return new VariableType();
    }

    public ErrorCodeType createErrorCodeType() {
        return new ErrorCodeType();
    }

    public Chart createChart() {
        return new Chart();
    }

    public OverviewChart createOverviewChart() {
        return new OverviewChart();
    }

    public Properties createProperties() {
        return new Properties();
    }

    public PropertyType createPropertyType() {
        return new PropertyType();
    }

    public InitilizationCommands createInitilizationCommands() {
        return new InitilizationCommands();
    }

    public Statistics createStatistics() {
        return new Statistics();
    }

    /**
     * Factory methods for nested static classes join the outer and nested names, so
     * Load.TransactionList comes from createLoadTransactionList and Preferences.Charts from
     * createPreferencesCharts.
     */
    public Load.TransactionList createLoadTransactionList() {
        return new Load.TransactionList();
    }

    public Load.JobList createLoadJobList() {
        return new Load.JobList();
    }

    public Preferences.AllowedErrorCodes createPreferencesAllowedErrorCodes() {
        return new Preferences.AllowedErrorCodes();
    }

    public Preferences.Charts createPreferencesCharts() {
        return new Preferences.Charts();
    }

    public Preferences.OverviewCharts createPreferencesOverviewCharts() {
        return new Preferences.OverviewCharts();
    }

}
