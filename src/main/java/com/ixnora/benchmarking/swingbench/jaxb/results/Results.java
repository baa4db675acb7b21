package com.ixnora.benchmarking.swingbench.jaxb.results;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "Results")
public class Results {

    // Root element of the results document. Element order is free, as in the nested types.
    // Required marks the schema contract only, and an absent section still leaves its field null.
    @XmlElement(name = "Overview", required = true)
    protected OverviewType overview;
    @XmlElement(name = "Configuration", required = true)
    protected ConfigurationType configuration;
    // The field is dmlResults, but the accessors are getDMLResults and setDMLResults. Code that
    // relies on bean-property naming sees a property called DMLResults.
    @XmlElement(name = "DMLResults", required = true)
    protected DMLResultsType dmlResults;
    @XmlElement(name = "TransactionResults", required = true)
    protected TransactionResultsType transactionResults;
    // Optional sections are null when the run did not produce them. Readers must check for null
    // before drilling in.
    @XmlElement(name = "NestedTransactionResults")
    protected NestedTransactionResultsType nestedTransactionResults;
    @XmlElement(name = "ErrorsSummary")
    protected ErrorsSummaryType errorsSummary;
    @XmlElement(name = "DatabaseWaitEvents")
    protected DatabaseWaitEventsType databaseWaitEvents;
    @XmlElement(name = "DatabaseStatistics")
    protected DatabaseStatisticsType databaseStatistics;
    @XmlElement(name = "BenchmarkMetrics")
    protected MetricsType benchmarkMetrics;

    /**
     * Gets the value of the overview property.
     * 
     * @return
     *     possible object is
     *     {@link OverviewType }
     *     
     */
    public OverviewType getOverview() {
        return overview;
    }

    /**
     * Sets the value of the overview property.
     * 
     * @param value
     *     allowed object is
     *     {@link OverviewType }
     *     
     */
    public void setOverview(OverviewType value) {
        this.overview = value;
    }

    /**
     * Gets the value of the configuration property.
     * 
     * @return
     *     possible object is
     *     {@link ConfigurationType }
     *     
     */
    public ConfigurationType getConfiguration() {
        return configuration;
    }

    /**
     * Sets the value of the configuration property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConfigurationType }
     *     
     */
    public void setConfiguration(ConfigurationType value) {
        this.configuration = value;
    }

    /**
     * Gets the value of the dmlResults property.
     * 
     * @return
     *     possible object is
     *     {@link DMLResultsType }
     *     
     */
    public DMLResultsType getDMLResults() {
        return dmlResults;
    }

    /**
     * Sets the value of the dmlResults property.
     * 
     * @param value
     *     allowed object is
     *     {@link DMLResultsType }
     *     
     */
    public void setDMLResults(DMLResultsType value) {
        this.dmlResults = value;
    }

    /**
     * Gets the value of the transactionResults property.
     * 
     * @return
     *     possible object is
     *     {@link TransactionResultsType }
     *     
     */
    public TransactionResultsType getTransactionResults() {
        return transactionResults;
    }

    /**
     * Sets the value of the transactionResults property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransactionResultsType }
     *     
     */
    public void setTransactionResults(TransactionResultsType value) {
        this.transactionResults = value;
    }

    /**
     * Gets the value of the nestedTransactionResults property.
     * 
     * @return
     *     possible object is
     *     {@link NestedTransactionResultsType }
     *     
     */
    public NestedTransactionResultsType getNestedTransactionResults() {
        return nestedTransactionResults;
    }

    /**
     * Sets the value of the nestedTransactionResults property.
     * 
     * @param value
     *     allowed object is
     *     {@link NestedTransactionResultsType }
     *     
     */
    public void setNestedTransactionResults(NestedTransactionResultsType value) {
        this.nestedTransactionResults = value;
    }

    /**
     * Gets the value of the errorsSummary property.
     * 
     * @return
     *     possible object is
     *     {@link ErrorsSummaryType }
     *     
     */
    public ErrorsSummaryType getErrorsSummary() {
        return errorsSummary;
    }

    /**
     * Sets the value of the errorsSummary property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErrorsSummaryType }
     *     
     */
    public void setErrorsSummary(ErrorsSummaryType value) {
        this.errorsSummary = value;
    }

    /**
     * Gets the value of the databaseWaitEvents property.
     * 
     * @return
     *     possible object is
     *     {@link DatabaseWaitEventsType }
     *     
     */
    public DatabaseWaitEventsType getDatabaseWaitEvents() {
        return databaseWaitEvents;
    }

    /**
     * Sets the value of the databaseWaitEvents property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatabaseWaitEventsType }
     *     
     */
    public void setDatabaseWaitEvents(DatabaseWaitEventsType value) {
        this.databaseWaitEvents = value;
    }

    /**
     * Gets the value of the databaseStatistics property.
     * 
     * @return
     *     possible object is
     *     {@link DatabaseStatisticsType }
     *     
     */
    public DatabaseStatisticsType getDatabaseStatistics() {
        return databaseStatistics;
    }

    /**
     * Sets the value of the databaseStatistics property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatabaseStatisticsType }
     *     
     */
    public void setDatabaseStatistics(DatabaseStatisticsType value) {
        this.databaseStatistics = value;
    }

    /**
     * Gets the value of the benchmarkMetrics property.
     * 
     * @return
     *     possible object is
     *     {@link MetricsType }
     *     
     */
    public MetricsType getBenchmarkMetrics() {
        return benchmarkMetrics;
    }

    /**
     * Sets the value of the benchmarkMetrics property.
     * 
     * @param value
     *     allowed object is
     *     {@link MetricsType }
     *     
     */
    public void setBenchmarkMetrics(MetricsType value) {
        this.benchmarkMetrics = value;
    }

}
