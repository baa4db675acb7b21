package com.ixnora.benchmarking.swingbench.jaxb.clusteroverview;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 *         &lt;element name="ChartName" type="ChartNameType"/>
 *         &lt;element name="Autoscale" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" minOccurs="0"/>
 *         &lt;element name="MaximumValue" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "DisplayedChart")
public class DisplayedChart {

    // XmlSchemaType marks this as a string in the schema. Text that matches no ChartNameType value
    // leaves the field null when unmarshalling.
    @XmlElement(name = "ChartName", required = true)
    @XmlSchemaType(name = "string")
    protected ChartNameType chartName;
    // The default of true applies only when the element is empty; an absent element gives null.
    @XmlElement(name = "Autoscale", defaultValue = "true")
    protected Boolean autoscale;
    // Optional with no bounds; null means no maximum was given.
    @XmlElement(name = "MaximumValue")
    protected Double maximumValue;

    /**
     * Gets the value of the chartName property.
     *
     * @return possible object is
     *         {@link ChartNameType }
     */
    public ChartNameType getChartName() {
        return chartName;
    }

    /**
     * Sets the value of the chartName property.
     *
     * @param value allowed object is
     *              {@link ChartNameType }
     */
    public void setChartName(ChartNameType value) {
        this.chartName = value;
    }

    /**
     * Gets the value of the autoscale property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isAutoscale() {
        return autoscale;
    }

    /**
     * Sets the value of the autoscale property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setAutoscale(Boolean value) {
        this.autoscale = value;
    }

    /**
     * Gets the value of the maximumValue property.
     *
     * @return possible object is
     *         {@link Double }
     */
    public Double getMaximumValue() {
        return maximumValue;
    }

    /**
     * Sets the value of the maximumValue property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setMaximumValue(Double value) {
        this.maximumValue = value;
    }

}
