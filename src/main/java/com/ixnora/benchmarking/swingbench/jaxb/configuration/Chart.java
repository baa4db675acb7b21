/*
 * Binds the Chart element, which has a required name and optional autoscale, maximum value and
 * logarithmic settings. JAXB binds the fields directly, and the empty propOrder lets the child
 * elements come in any order.
 */
package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type: display settings of one chart.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "Chart")
public class Chart {

    @XmlElement(name = "Name", required = true)
    protected String name;
    // These wrapper types stay null when their element is absent, so a caller unboxing
    // isAutoscale, getMaximumValue or isLogarithmic must handle null.
    @XmlElement(name = "Autoscale")
    protected Boolean autoscale;
    @XmlElement(name = "MaximumValue")
    protected Double maximumValue;
    @XmlElement(name = "Logarithmic")
    protected Boolean logarithmic;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Boolean isAutoscale() {
        return autoscale;
    }

    public void setAutoscale(Boolean value) {
        this.autoscale = value;
    }

    public Double getMaximumValue() {
        return maximumValue;
    }

    public void setMaximumValue(Double value) {
        this.maximumValue = value;
    }

    public Boolean isLogarithmic() {
        return logarithmic;
    }

    public void setLogarithmic(Boolean value) {
        this.logarithmic = value;
    }

}
