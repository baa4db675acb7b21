package com.ixnora.benchmarking.swingbench.jaxb.results;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ResultType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResultType", propOrder = {

})
public class ResultType {

    // Field access and an unordered element set work here as in OverviewType. These three response
    // fields are primitives, so missing elements read back as 0.0 or 0, not null.
    @XmlElement(name = "AverageResponse")
    protected double averageResponse;
    @XmlElement(name = "MinimumResponse")
    protected long minimumResponse;
    @XmlElement(name = "MaximumResponse")
    protected long maximumResponse;
    // These wrapper statistics stay null when the element is absent. A reader cannot tell "not
    // computed" from a real value by looking for 0.
    @XmlElement(name = "GeometricMean")
    protected Double geometricMean;
    @XmlElement(name = "StdDeviation")
    protected Double stdDeviation;
    @XmlElement(name = "Variance")
    protected Double variance;
    @XmlElement(name = "Kurtosis")
    protected Double kurtosis;
    @XmlElement(name = "Skewness")
    protected Double skewness;
    // The element name is matched exactly as written. Changing its spelling here, or in the field
    // or accessor names, breaks binding to existing files, and the element is then silently
    // ignored.
    @XmlElement(name = "TenthPrecentile", defaultValue = "0")
    protected Long tenthPrecentile;
    @XmlElement(name = "TwentiethPercentile", defaultValue = "0")
    protected Long twentiethPercentile;
    @XmlElement(name = "ThirtiethPercentile", defaultValue = "0")
    protected Long thirtiethPercentile;
    // This element name is also matched exactly as spelled. The same rule holds for
    // FiftythPercentile and NinetyEigthPercentile below.
    @XmlElement(name = "FortiethPrecentile", defaultValue = "0")
    protected Long fortiethPrecentile;
    // Every percentile uses defaultValue = "0". An empty element reads as 0, while a missing one
    // leaves null, so callers must null-check before unboxing.
    @XmlElement(name = "FiftythPercentile", defaultValue = "0")
    protected Long fiftythPercentile;
    @XmlElement(name = "SixtiethPercentile", defaultValue = "0")
    protected Long sixtiethPercentile;
    @XmlElement(name = "SeventiethPercentile", defaultValue = "0")
    protected Long seventiethPercentile;
    @XmlElement(name = "EightiethPercentile", defaultValue = "0")
    protected Long eightiethPercentile;
    @XmlElement(name = "NinetiethPercentile", defaultValue = "0")
    protected Long ninetiethPercentile;
    @XmlElement(name = "NinetyFirstPercentile", defaultValue = "0")
    protected Long ninetyFirstPercentile;
    @XmlElement(name = "NinetySecondPercentile", defaultValue = "0")
    protected Long ninetySecondPercentile;
    @XmlElement(name = "NinetyThirdPercentile", defaultValue = "0")
    protected Long ninetyThirdPercentile;
    @XmlElement(name = "NinetyFourthPercentile", defaultValue = "0")
    protected Long ninetyFourthPercentile;
    @XmlElement(name = "NinetyFifthPercentile", defaultValue = "0")
    protected Long ninetyFifthPercentile;
    @XmlElement(name = "NinetySixthPercentile", defaultValue = "0")
    protected Long ninetySixthPercentile;
    @XmlElement(name = "NinetySeventhPercentile", defaultValue = "0")
    protected Long ninetySeventhPercentile;
    @XmlElement(name = "NinetyEigthPercentile", defaultValue = "0")
    protected Long ninetyEigthPercentile;
    @XmlElement(name = "NinetyNinthPercentile", defaultValue = "0")
    protected Long ninetyNinthPercentile;
    // The element is named ResultsHistogram, plural. OverviewType uses ResultHistogram, so the two
    // names are not interchangeable.
    @XmlElement(name = "ResultsHistogram")
    protected String resultsHistogram;
    // These counts are primitives, so an absent element reads as 0.
    @XmlElement(name = "TransactionCount")
    protected long transactionCount;
    @XmlElement(name = "FailedTransactionCount")
    protected long failedTransactionCount;
    @XmlElement(name = "RollbackCount")
    protected long rollbackCount;
    // This is bound as an XML attribute, not a child element. Required only shapes the schema, so
    // a missing id unmarshals as null.
    @XmlAttribute(name = "id", required = true)
    protected String id;

    /**
     * Gets the value of the averageResponse property.
     * 
     */
    public double getAverageResponse() {
        return averageResponse;
    }

    /**
     * Sets the value of the averageResponse property.
     * 
     */
    public void setAverageResponse(double value) {
        this.averageResponse = value;
    }

    /**
     * Gets the value of the minimumResponse property.
     * 
     */
    public long getMinimumResponse() {
        return minimumResponse;
    }

    /**
     * Sets the value of the minimumResponse property.
     * 
     */
    public void setMinimumResponse(long value) {
        this.minimumResponse = value;
    }

    /**
     * Gets the value of the maximumResponse property.
     * 
     */
    public long getMaximumResponse() {
        return maximumResponse;
    }

    /**
     * Sets the value of the maximumResponse property.
     * 
     */
    public void setMaximumResponse(long value) {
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
     * Gets the value of the tenthPrecentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getTenthPrecentile() {
        return tenthPrecentile;
    }

    /**
     * Sets the value of the tenthPrecentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setTenthPrecentile(Long value) {
        this.tenthPrecentile = value;
    }

    /**
     * Gets the value of the twentiethPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getTwentiethPercentile() {
        return twentiethPercentile;
    }

    /**
     * Sets the value of the twentiethPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setTwentiethPercentile(Long value) {
        this.twentiethPercentile = value;
    }

    /**
     * Gets the value of the thirtiethPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getThirtiethPercentile() {
        return thirtiethPercentile;
    }

    /**
     * Sets the value of the thirtiethPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setThirtiethPercentile(Long value) {
        this.thirtiethPercentile = value;
    }

    /**
     * Gets the value of the fortiethPrecentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getFortiethPrecentile() {
        return fortiethPrecentile;
    }

    /**
     * Sets the value of the fortiethPrecentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setFortiethPrecentile(Long value) {
        this.fortiethPrecentile = value;
    }

    /**
     * Gets the value of the fiftythPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getFiftythPercentile() {
        return fiftythPercentile;
    }

    /**
     * Sets the value of the fiftythPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setFiftythPercentile(Long value) {
        this.fiftythPercentile = value;
    }

    /**
     * Gets the value of the sixtiethPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSixtiethPercentile() {
        return sixtiethPercentile;
    }

    /**
     * Sets the value of the sixtiethPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setSixtiethPercentile(Long value) {
        this.sixtiethPercentile = value;
    }

    /**
     * Gets the value of the seventiethPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSeventiethPercentile() {
        return seventiethPercentile;
    }

    /**
     * Sets the value of the seventiethPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setSeventiethPercentile(Long value) {
        this.seventiethPercentile = value;
    }

    /**
     * Gets the value of the eightiethPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getEightiethPercentile() {
        return eightiethPercentile;
    }

    /**
     * Sets the value of the eightiethPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setEightiethPercentile(Long value) {
        this.eightiethPercentile = value;
    }

    /**
     * Gets the value of the ninetiethPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getNinetiethPercentile() {
        return ninetiethPercentile;
    }

    /**
     * Sets the value of the ninetiethPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setNinetiethPercentile(Long value) {
        this.ninetiethPercentile = value;
    }

    /**
     * Gets the value of the ninetyFirstPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getNinetyFirstPercentile() {
        return ninetyFirstPercentile;
    }

    /**
     * Sets the value of the ninetyFirstPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setNinetyFirstPercentile(Long value) {
        this.ninetyFirstPercentile = value;
    }

    /**
     * Gets the value of the ninetySecondPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getNinetySecondPercentile() {
        return ninetySecondPercentile;
    }

    /**
     * Sets the value of the ninetySecondPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setNinetySecondPercentile(Long value) {
        this.ninetySecondPercentile = value;
    }

    /**
     * Gets the value of the ninetyThirdPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getNinetyThirdPercentile() {
        return ninetyThirdPercentile;
    }

    /**
     * Sets the value of the ninetyThirdPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setNinetyThirdPercentile(Long value) {
        this.ninetyThirdPercentile = value;
    }

    /**
     * Gets the value of the ninetyFourthPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getNinetyFourthPercentile() {
        return ninetyFourthPercentile;
    }

    /**
     * Sets the value of the ninetyFourthPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setNinetyFourthPercentile(Long value) {
        this.ninetyFourthPercentile = value;
    }

    /**
     * Gets the value of the ninetyFifthPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getNinetyFifthPercentile() {
        return ninetyFifthPercentile;
    }

    /**
     * Sets the value of the ninetyFifthPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setNinetyFifthPercentile(Long value) {
        this.ninetyFifthPercentile = value;
    }

    /**
     * Gets the value of the ninetySixthPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getNinetySixthPercentile() {
        return ninetySixthPercentile;
    }

    /**
     * Sets the value of the ninetySixthPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setNinetySixthPercentile(Long value) {
        this.ninetySixthPercentile = value;
    }

    /**
     * Gets the value of the ninetySeventhPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getNinetySeventhPercentile() {
        return ninetySeventhPercentile;
    }

    /**
     * Sets the value of the ninetySeventhPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setNinetySeventhPercentile(Long value) {
        this.ninetySeventhPercentile = value;
    }

    /**
     * Gets the value of the ninetyEigthPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getNinetyEigthPercentile() {
        return ninetyEigthPercentile;
    }

    /**
     * Sets the value of the ninetyEigthPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setNinetyEigthPercentile(Long value) {
        this.ninetyEigthPercentile = value;
    }

    /**
     * Gets the value of the ninetyNinthPercentile property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getNinetyNinthPercentile() {
        return ninetyNinthPercentile;
    }

    /**
     * Sets the value of the ninetyNinthPercentile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setNinetyNinthPercentile(Long value) {
        this.ninetyNinthPercentile = value;
    }

    /**
     * Gets the value of the resultsHistogram property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getResultsHistogram() {
        return resultsHistogram;
    }

    /**
     * Sets the value of the resultsHistogram property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setResultsHistogram(String value) {
        this.resultsHistogram = value;
    }

    /**
     * Gets the value of the transactionCount property.
     * 
     */
    public long getTransactionCount() {
        return transactionCount;
    }

    /**
     * Sets the value of the transactionCount property.
     * 
     */
    public void setTransactionCount(long value) {
        this.transactionCount = value;
    }

    /**
     * Gets the value of the failedTransactionCount property.
     * 
     */
    public long getFailedTransactionCount() {
        return failedTransactionCount;
    }

    /**
     * Sets the value of the failedTransactionCount property.
     * 
     */
    public void setFailedTransactionCount(long value) {
        this.failedTransactionCount = value;
    }

    /**
     * Gets the value of the rollbackCount property.
     * 
     */
    public long getRollbackCount() {
        return rollbackCount;
    }

    /**
     * Sets the value of the rollbackCount property.
     * 
     */
    public void setRollbackCount(long value) {
        this.rollbackCount = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
