package com.ixnora.benchmarking.swingbench.jaxb.clusteroverview;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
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
 *       &lt;sequence>
 *         &lt;element ref="DisplayedChart" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "displayedChart"
})
@XmlRootElement(name = "DisplayedCharts")
public class DisplayedCharts {

    // The schema requires at least one chart, but the Java list may still be empty; an empty list
    // marshals to a DisplayedCharts element with no children, which breaks the schema.
    @XmlElement(name = "DisplayedChart", required = true)
    protected List<DisplayedChart> displayedChart;

    /**
     * Gets the value of the displayedChart property.
     * <p/>
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the displayedChart property.
     * <p/>
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getDisplayedChart().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>Objects of the following type(s) are allowed in the list
     * {@link DisplayedChart }
     */
    public List<DisplayedChart> getDisplayedChart() {
        // Created lazily, so this getter never returns null.
        if (displayedChart == null) {
            displayedChart = new ArrayList<>();
        }
        return this.displayedChart;
    }

}
