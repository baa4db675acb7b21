package com.ixnora.benchmarking.swingbench.jaxb.results;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ErrorsSummaryType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorsSummaryType", propOrder = {
        "errorSummary"
})
public class ErrorsSummaryType {

    // Marked required, though an empty list still marshals a bare parent element.
    @XmlElement(name = "ErrorSummary", required = true)
    protected List<ErrorSummaryType> errorSummary;

    /**
     * Gets the value of the errorSummary property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the errorSummary property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getErrorSummary().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link ErrorSummaryType }
     */
    public List<ErrorSummaryType> getErrorSummary() {
        // Lazily created so callers never see null; the list takes the place of a setter.
        if (errorSummary == null) {
            errorSummary = new ArrayList<ErrorSummaryType>();
        }
        // Live list; modifications are marshalled.
        return this.errorSummary;
    }

}
