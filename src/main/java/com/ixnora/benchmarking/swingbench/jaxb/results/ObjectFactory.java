package com.ixnora.benchmarking.swingbench.jaxb.results;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Building a JAXB context from this package relies on this registry to find every type listed
 * below.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The namespace differs from the logging package, so result and log documents cannot share
     * element names by accident.
     */
    private final static QName _Result_QNAME = new QName("http://www.loadtool.example/swingbench", "Result");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package.
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ConfigurationType }
     */
    public ConfigurationType createConfigurationType() {
        return new ConfigurationType();
    }

    /**
     * Create an instance of {@link Results }
     */
    public Results createResults() {
        // Results is listed here beside ResultType; the two are different classes.
        return new Results();
    }

    /**
     * Create an instance of {@link OverviewType }
     */
    public OverviewType createOverviewType() {
        return new OverviewType();
    }

    /**
     * Create an instance of {@link DMLResultsType }
     */
    public DMLResultsType createDMLResultsType() {
        return new DMLResultsType();
    }

    /**
     * Create an instance of {@link TransactionResultsType }
     */
    public TransactionResultsType createTransactionResultsType() {
        return new TransactionResultsType();
    }

    /**
     * Create an instance of {@link NestedTransactionResultsType }
     */
    public NestedTransactionResultsType createNestedTransactionResultsType() {
        return new NestedTransactionResultsType();
    }

    /**
     * Create an instance of {@link ErrorsSummaryType }
     */
    public ErrorsSummaryType createErrorsSummaryType() {
        return new ErrorsSummaryType();
    }

    /**
     * Create an instance of {@link DatabaseWaitEventsType }
     */
    public DatabaseWaitEventsType createDatabaseWaitEventsType() {
        return new DatabaseWaitEventsType();
    }

    /**
     * Create an instance of {@link DatabaseStatisticsType }
     */
    public DatabaseStatisticsType createDatabaseStatisticsType() {
        return new DatabaseStatisticsType();
    }

    /**
     * Create an instance of {@link MetricsType }
     */
    public MetricsType createMetricsType() {
        return new MetricsType();
    }

    /**
     * Create an instance of {@link ResultType }
     */
    public ResultType createResultType() {
        return new ResultType();
    }

    /**
     * Create an instance of {@link DatabaseStatisticType }
     */
    public DatabaseStatisticType createDatabaseStatisticType() {
        return new DatabaseStatisticType();
    }

    /**
     * Create an instance of {@link DatabaseWaitEventType }
     */
    public DatabaseWaitEventType createDatabaseWaitEventType() {
        return new DatabaseWaitEventType();
    }

    /**
     * Create an instance of {@link ErrorSummaryType }
     */
    public ErrorSummaryType createErrorSummaryType() {
        return new ErrorSummaryType();
    }

    /**
     * Create an instance of {@link ConfigurationType.ConnectionPoolSettings }
     */
    public ConfigurationType.ConnectionPoolSettings createConfigurationTypeConnectionPoolSettings() {
        // The nested pool settings class needs its own factory method because it is a distinct
        // complex type.
        return new ConfigurationType.ConnectionPoolSettings();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ResultType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.loadtool.example/swingbench", name = "Result")
    public JAXBElement<ResultType> createResult(ResultType value) {
        // Result is declared only as a global element here, so a bare ResultType must be wrapped
        // this way before it can be marshalled as a root.
        return new JAXBElement<ResultType>(_Result_QNAME, ResultType.class, null, value);
    }

}
