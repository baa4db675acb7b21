/*
 * Maps one OverviewChart element: which chart it is, its optional minimum and maximum values, and
 * whether it is displayed. JAXB fills the fields directly, and the getters return them unchanged.
 */
package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type: display settings of one chart of the overview.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "OverviewChart")
public class OverviewChart {

    // The name is an enum type written to the schema as xs:string, so the XML holds the constant's
    // text form and unmarshalling maps it back to a ValidOverviewChartNameType constant.
    @XmlElement(name = "Name", required = true)
    @XmlSchemaType(name = "string")
    protected ValidOverviewChartNameType name;
    // Double wrappers that are null when a bound is absent; nothing checks that the minimum is
    // below the maximum.
    @XmlElement(name = "MinimumValue")
    protected Double minimumValue;
    @XmlElement(name = "MaximumValue")
    protected Double maximumValue;
    @XmlElement(name = "Displayed")
    protected Boolean displayed;

    public ValidOverviewChartNameType getName() {
        return name;
    }

    public void setName(ValidOverviewChartNameType value) {
        this.name = value;
    }

    public Double getMinimumValue() {
        return minimumValue;
    }

    public void setMinimumValue(Double value) {
        this.minimumValue = value;
    }

    public Double getMaximumValue() {
        return maximumValue;
    }

    public void setMaximumValue(Double value) {
        this.maximumValue = value;
    }

    public Boolean isDisplayed() {
        return displayed;
    }

    public void setDisplayed(Boolean value) {
        this.displayed = value;
    }

}
