package com.ixnora.benchmarking.swingbench.jaxb.results;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OverviewType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OverviewType", propOrder = {

})
public class OverviewType {

    // Field access means JAXB reads and writes these fields directly, not the getters and setters,
    // so logic added to an accessor is skipped during marshalling. The empty propOrder lets child
    // elements appear in any order. With required = true, the schema expects this element, but
    // unmarshalling does not fail if it is missing; the field is simply left null.
    @XmlElement(name = "BenchmarkName", required = true)
    protected String benchmarkName;
    @XmlElement(name = "Comment")
    protected String comment;
    @XmlElement(name = "TimeOfRun", required = true)
    protected String timeOfRun;
    @XmlElement(name = "TotalRunTime", required = true)
    protected String totalRunTime;
    @XmlElement(name = "TotalLogonTime", required = true)
    protected String totalLogonTime;
    // Primitive fields cannot be null, so a missing element reads back as 0. A run that had no
    // transactions looks the same as a file where the element was left out.
    @XmlElement(name = "TotalCompletedTransactions")
    protected long totalCompletedTransactions;
    @XmlElement(name = "TotalFailedTransactions")
    protected long totalFailedTransactions;
    // Stored as a double because it is an average. Maximum rates and totals are whole-number
    // longs.
    @XmlElement(name = "AverageTransactionsPerSecond")
    protected double averageTransactionsPerSecond;
    @XmlElement(name = "MaximumTransactionRate")
    protected long maximumTransactionRate;
    // defaultValue only fills in an element that is present but empty. If the element is absent,
    // this wrapper field stays null, so callers must check for null before unboxing.
    @XmlElement(name = "TotalNestedTransactions", defaultValue = "0")
    protected Long totalNestedTransactions;
    @XmlElement(name = "AverageNestedTransactionsPerSecond", defaultValue = "0")
    protected Double averageNestedTransactionsPerSecond;
    @XmlElement(name = "MaximumNestedTransactionsPerSecond", defaultValue = "0")
    protected Long maximumNestedTransactionsPerSecond;
    // The CPU averages are whole-number Integers. A fractional value in the XML cannot be bound to
    // these fields.
    @XmlElement(name = "AverageUsrCPU", defaultValue = "0")
    protected Integer averageUsrCPU;
    @XmlElement(name = "AverageSysCPU", defaultValue = "0")
    protected Integer averageSysCPU;
    @XmlElement(name = "AverageWaitCPU", defaultValue = "0")
    protected Integer averageWaitCPU;
    // These response statistics have no defaultValue, so they stay null whenever the element is
    // missing or empty. Callers must handle null rather than expect 0.
    @XmlElement(name = "AverageResponse")
    protected Double averageResponse;
    @XmlElement(name = "MinimumResponse")
    protected Long minimumResponse;
    @XmlElement(name = "MaximumResponse")
    protected Long maximumResponse;
    @XmlElement(name = "GeometricMean")
    protected Double geometricMean;
    @XmlElement(name = "Skewness")
    protected Double skewness;
    @XmlElement(name = "Kurtosis")
    protected Double kurtosis;
    @XmlElement(name = "Variance")
    protected Double variance;
    @XmlElement(name = "StdDeviation")
    protected Double stdDeviation;
    // The histogram is carried as a single opaque string. This class never parses or checks it.
    @XmlElement(name = "ResultHistogram")
    protected String resultHistogram;

    /**
     * Gets the value of the benchmarkName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBenchmarkName() {
        return benchmarkName;
    }

    /**
     * Sets the value of the benchmarkName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBenchmarkName(String value) {
        this.benchmarkName = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * Gets the value of the timeOfRun property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTimeOfRun() {
        return timeOfRun;
    }

    /**
     * Sets the value of the timeOfRun property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTimeOfRun(String value) {
        this.timeOfRun = value;
    }

    /**
     * Gets the value of the totalRunTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTotalRunTime() {
        return totalRunTime;
    }

    /**
     * Sets the value of the totalRunTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTotalRunTime(String value) {
        this.totalRunTime = value;
    }

    /**
     * Gets the value of the totalLogonTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTotalLogonTime() {
        return totalLogonTime;
    }

    /**
     * Sets the value of the totalLogonTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTotalLogonTime(String value) {
        this.totalLogonTime = value;
    }

    /**
     * Gets the value of the totalCompletedTransactions property.
     * 
     */
    public long getTotalCompletedTransactions() {
        return totalCompletedTransactions;
    }

    /**
     * Sets the value of the totalCompletedTransactions property.
     * 
     */
    public void setTotalCompletedTransactions(long value) {
        this.totalCompletedTransactions = value;
    }

    /**
     * Gets the value of the totalFailedTransactions property.
     * 
     */
    public long getTotalFailedTransactions() {
        return totalFailedTransactions;
    }

    /**
     * Sets the value of the totalFailedTransactions property.
     * 
     */
    public void setTotalFailedTransactions(long value) {
        this.totalFailedTransactions = value;
    }

    /**
     * Gets the value of the averageTransactionsPerSecond property.
     * 
     */
    public double getAverageTransactionsPerSecond() {
        return averageTransactionsPerSecond;
    }

    /**
     * Sets the value of the averageTransactionsPerSecond property.
     * 
     */
    public void setAverageTransactionsPerSecond(double value) {
        this.averageTransactionsPerSecond = value;
    }

    /**
     * Gets the value of the maximumTransactionRate property.
     * 
     */
    public long getMaximumTransactionRate() {
        return maximumTransactionRate;
    }

    /**
     * Sets the value of the maximumTransactionRate property.
     * 
     */
    public void setMaximumTransactionRate(long value) {
        this.maximumTransactionRate = value;
    }

    /**
     * Gets the value of the totalNestedTransactions property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getTotalNestedTransactions() {
        return totalNestedTransactions;
    }

    /**
     * Sets the value of the totalNestedTransactions property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setTotalNestedTransactions(Long value) {
        this.totalNestedTransactions = value;
    }

    /**
     * Gets the value of the averageNestedTransactionsPerSecond property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getAverageNestedTransactionsPerSecond() {
        return averageNestedTransactionsPerSecond;
    }

    /**
     * Sets the value of the averageNestedTransactionsPerSecond property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setAverageNestedTransactionsPerSecond(Double value) {
        this.averageNestedTransactionsPerSecond = value;
    }

    /**
     * Gets the value of the maximumNestedTransactionsPerSecond property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMaximumNestedTransactionsPerSecond() {
        return maximumNestedTransactionsPerSecond;
    }

    /**
     * Sets the value of the maximumNestedTransactionsPerSecond property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMaximumNestedTransactionsPerSecond(Long value) {
        this.maximumNestedTransactionsPerSecond = value;
    }

    /**
     * Gets the value of the averageUsrCPU property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getAverageUsrCPU() {
        return averageUsrCPU;
    }

    /**
     * Sets the value of the averageUsrCPU property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setAverageUsrCPU(Integer value) {
        this.averageUsrCPU = value;
    }

    /**
     * Gets the value of the averageSysCPU property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getAverageSysCPU() {
        return averageSysCPU;
    }

    /**
     * Sets the value of the averageSysCPU property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setAverageSysCPU(Integer value) {
        this.averageSysCPU = value;
    }

    /**
     * Gets the value of the averageWaitCPU property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getAverageWaitCPU() {
        return averageWaitCPU;
    }

    /**
     * Sets the value of the averageWaitCPU property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setAverageWaitCPU(Integer value) {
        this.averageWaitCPU = value;
    }

    /**
     * Gets the value of the averageResponse property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getAverageResponse() {
        return averageResponse;
    }

    /**
     * Sets the value of the averageResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setAverageResponse(Double value) {
        this.averageResponse = value;
    }

    /**
     * Gets the value of the minimumResponse property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMinimumResponse() {
        return minimumResponse;
    }

    /**
     * Sets the value of the minimumResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMinimumResponse(Long value) {
        this.minimumResponse = value;
    }

    /**
     * Gets the value of the maximumResponse property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMaximumResponse() {
        return maximumResponse;
    }

    /**
     * Sets the value of the maximumResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMaximumResponse(Long value) {
        this.maximumResponse = value;
    }

    /**
     * Gets the value of the geometricMean property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getGeometricMean() {
        return geometricMean;
    }

    /**
     * Sets the value of the geometricMean property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setGeometricMean(Double value) {
        this.geometricMean = value;
    }

    /**
     * Gets the value of the skewness property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getSkewness() {
        return skewness;
    }

    /**
     * Sets the value of the skewness property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setSkewness(Double value) {
        this.skewness = value;
    }

    /**
     * Gets the value of the kurtosis property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getKurtosis() {
        return kurtosis;
    }

    /**
     * Sets the value of the kurtosis property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setKurtosis(Double value) {
        this.kurtosis = value;
    }

    /**
     * Gets the value of the variance property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getVariance() {
        return variance;
    }

    /**
     * Sets the value of the variance property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setVariance(Double value) {
        this.variance = value;
    }

    /**
     * Gets the value of the stdDeviation property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getStdDeviation() {
        return stdDeviation;
    }

    /**
     * Sets the value of the stdDeviation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setStdDeviation(Double value) {
        this.stdDeviation = value;
    }

    /**
     * Gets the value of the resultHistogram property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getResultHistogram() {
        return resultHistogram;
    }

    /**
     * Sets the value of the resultHistogram property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setResultHistogram(String value) {
        this.resultHistogram = value;
    }

}
