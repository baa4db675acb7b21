package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "Preferences")

public class Preferences {

    // The empty propOrder maps to xs:all, so these child elements may appear in any order, each at
    // most once.
    @XmlElement(name = "StartMode")
    @XmlSchemaType(name = "string")
    protected ValidStartModeType startMode;
    @XmlElement(name = "Output")
    @XmlSchemaType(name = "string")
    protected ValidOutputType output;
    // Boxed Boolean keeps absent distinct from false; callers that unbox a null value will get a
    // NullPointerException.
    @XmlElement(name = "JumpToEvents")
    protected Boolean jumpToEvents;
    @XmlElement(name = "TimingsIncludeSleep")
    protected Boolean timingsIncludeSleep;
    @XmlElement(name = "TimingsIn")
    @XmlSchemaType(name = "string")
    protected ValidTimingType timingsIn;
    @XmlElement(name = "StatisticsLevel")
    @XmlSchemaType(name = "string")
    protected ValidCollectionType statisticsLevel;
    @XmlElement(name = "OutputFile")
    protected String outputFile;
    // Charts, AllowedErrorCodes and OverviewCharts are wrapper elements whose nested lists hold
    // the repeated children.
    @XmlElement(name = "Charts")
    protected Charts charts;
    @XmlElement(name = "AllowedErrorCodes")
    protected AllowedErrorCodes allowedErrorCodes;
    // Null when the element is absent; there is no fallback value in this class.
    @XmlElement(name = "RefreshRate")
    protected Integer refreshRate;
    @XmlElement(name = "OverviewCharts")
    protected OverviewCharts overviewCharts;

    /**
	 * Gets the value of the startMode property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ValidStartModeType }
	 *     
	 */
	public ValidStartModeType getStartMode() {
	    // Returns null when StartMode was absent or the object was built in code without setting
	    // it.
	    return startMode;
	}

	/**
	 * Sets the value of the startMode property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ValidStartModeType }
	 *     
	 */
	public void setStartMode(ValidStartModeType value) {
	    this.startMode = value;
	}

	/**
	 * Gets the value of the output property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ValidOutputType }
	 *     
	 */
	public ValidOutputType getOutput() {
	    return output;
	}

	/**
	 * Sets the value of the output property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ValidOutputType }
	 *     
	 */
	public void setOutput(ValidOutputType value) {
	    this.output = value;
	}

	/**
	 * Gets the value of the jumpToEvents property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public Boolean isJumpToEvents() {
	    // May return null, so guard before unboxing in a condition.
	    return jumpToEvents;
	}

	/**
	 * Sets the value of the jumpToEvents property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setJumpToEvents(Boolean value) {
	    this.jumpToEvents = value;
	}

	/**
	 * Gets the value of the timingsIncludeSleep property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public Boolean isTimingsIncludeSleep() {
	    return timingsIncludeSleep;
	}

	/**
	 * Sets the value of the timingsIncludeSleep property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setTimingsIncludeSleep(Boolean value) {
	    this.timingsIncludeSleep = value;
	}

	/**
	 * Gets the value of the timingsIn property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ValidTimingType }
	 *     
	 */
	public ValidTimingType getTimingsIn() {
	    return timingsIn;
	}

	/**
	 * Sets the value of the timingsIn property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ValidTimingType }
	 *     
	 */
	public void setTimingsIn(ValidTimingType value) {
	    this.timingsIn = value;
	}

	/**
	 * Gets the value of the statisticsLevel property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ValidCollectionType }
	 *     
	 */
	public ValidCollectionType getStatisticsLevel() {
	    return statisticsLevel;
	}

	/**
	 * Sets the value of the statisticsLevel property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ValidCollectionType }
	 *     
	 */
	public void setStatisticsLevel(ValidCollectionType value) {
	    this.statisticsLevel = value;
	}

	/**
	 * Gets the value of the outputFile property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getOutputFile() {
	    return outputFile;
	}

	/**
	 * Sets the value of the outputFile property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setOutputFile(String value) {
	    this.outputFile = value;
	}

	/**
	 * Gets the value of the charts property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Charts }
	 *     
	 */
	public Charts getCharts() {
	    return charts;
	}

	/**
	 * Sets the value of the charts property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Charts }
	 *     
	 */
	public void setCharts(Charts value) {
	    this.charts = value;
	}

	/**
	 * Gets the value of the allowedErrorCodes property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link AllowedErrorCodes }
	 *     
	 */
	public AllowedErrorCodes getAllowedErrorCodes() {
	    return allowedErrorCodes;
	}

	/**
	 * Sets the value of the allowedErrorCodes property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link AllowedErrorCodes }
	 *     
	 */
	public void setAllowedErrorCodes(AllowedErrorCodes value) {
	    this.allowedErrorCodes = value;
	}

	/**
	 * Gets the value of the refreshRate property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Integer }
	 *     
	 */
	public Integer getRefreshRate() {
	    // May return null; unboxing it directly into an int throws a NullPointerException.
	    return refreshRate;
	}

	/**
	 * Sets the value of the refreshRate property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Integer }
	 *     
	 */
	public void setRefreshRate(Integer value) {
	    this.refreshRate = value;
	}

	/**
	 * Gets the value of the overviewCharts property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link OverviewCharts }
	 *     
	 */
	public OverviewCharts getOverviewCharts() {
	    return overviewCharts;
	}

	/**
	 * Sets the value of the overviewCharts property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link OverviewCharts }
	 *     
	 */
	public void setOverviewCharts(OverviewCharts value) {
	    this.overviewCharts = value;
	}


 /**
  * <p>Java class for anonymous complex type.
  * 
  */
 @XmlAccessorType(XmlAccessType.FIELD)
 @XmlType(name = "", propOrder = {
     "errorCode"
 })
 
 public static class AllowedErrorCodes {

     // Null until first read or until unmarshalling fills it; use getErrorCode rather than the
     // field.
     @XmlElement(name = "ErrorCode")
     protected List<ErrorCodeType> errorCode;

     /**
      * Gets the value of the errorCode property.
      * 
      * <p>
      * This accessor method returns a reference to the live list,
      * not a snapshot. Therefore any modification you make to the
      * returned list will be present inside the JAXB object.
      * This is why there is not a <CODE>set</CODE> method for the errorCode property.
      * 
      * <p>
      * For example, to add a new item, do as follows:
      * <pre>
      *    getErrorCode().add(newItem);
      * </pre>
      * 
      * 
      * <p>
      * Objects of the following type(s) are allowed in the list
      * {@link ErrorCodeType }
      * 
      * 
      */
     public List<ErrorCodeType> getErrorCode() {
         // Lazy creation means a getter call on an object with no error codes creates an empty
         // list that is then kept.
         if (errorCode == null) {
             errorCode = new ArrayList<ErrorCodeType>();
         }
         return this.errorCode;
     }

 }


 /**
  * <p>Java class for anonymous complex type.
  * 
  */
 @XmlAccessorType(XmlAccessType.FIELD)
 @XmlType(name = "", propOrder = {
     "chart"
 })
 
 public static class Charts {

     @XmlElement(name = "Chart")
     protected List<Chart> chart;
     // An attribute rather than a child element, so it is written on the Charts tag itself.
     @XmlAttribute(name = "DefaultChart")
     protected ValidChartNameType defaultChart;

     /**
      * Gets the value of the chart property.
      * 
      * <p>
      * This accessor method returns a reference to the live list,
      * not a snapshot. Therefore any modification you make to the
      * returned list will be present inside the JAXB object.
      * This is why there is not a <CODE>set</CODE> method for the chart property.
      * 
      * <p>
      * For example, to add a new item, do as follows:
      * <pre>
      *    getChart().add(newItem);
      * </pre>
      * 
      * 
      * <p>
      * Objects of the following type(s) are allowed in the list
      * {@link Chart }
      * 
      * 
      */
     public List<Chart> getChart() {
         // The same lazy creation as in AllowedErrorCodes: the list returned is live, and
         // additions go straight into this object.
         if (chart == null) {
             chart = new ArrayList<Chart>();
         }
         return this.chart;
     }

     /**
      * Gets the value of the defaultChart property.
      * 
      * @return
      *     possible object is
      *     {@link ValidChartNameType }
      *     
      */
     public ValidChartNameType getDefaultChart() {
         return defaultChart;
     }

     /**
      * Sets the value of the defaultChart property.
      * 
      * @param value
      *     allowed object is
      *     {@link ValidChartNameType }
      *     
      */
     public void setDefaultChart(ValidChartNameType value) {
         this.defaultChart = value;
     }

 }


 /**
  * <p>Java class for anonymous complex type.
  * 
  */
 @XmlAccessorType(XmlAccessType.FIELD)
 @XmlType(name = "", propOrder = {
     "overviewChart"
 })
 
 public static class OverviewCharts {

     // Marked required, so the schema expects at least one OverviewChart whenever the
     // OverviewCharts wrapper is present.
     @XmlElement(name = "OverviewChart", required = true)
     protected List<OverviewChart> overviewChart;

     /**
      * Gets the value of the overviewChart property.
      * 
      * <p>
      * This accessor method returns a reference to the live list,
      * not a snapshot. Therefore any modification you make to the
      * returned list will be present inside the JAXB object.
      * This is why there is not a <CODE>set</CODE> method for the overviewChart property.
      * 
      * <p>
      * For example, to add a new item, do as follows:
      * <pre>
      *    getOverviewChart().add(newItem);
      * </pre>
      * 
      * 
      * <p>
      * Objects of the following type(s) are allowed in the list
      * {@link OverviewChart }
      * 
      * 
      */
     public List<OverviewChart> getOverviewChart() {
         // An empty list is created on first access so callers never see null, even though the
         // element is required.
         if (overviewChart == null) {
             overviewChart = new ArrayList<OverviewChart>();
         }
         return this.overviewChart;
     }

 }

}
