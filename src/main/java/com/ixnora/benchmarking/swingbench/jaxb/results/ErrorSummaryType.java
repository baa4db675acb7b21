package com.ixnora.benchmarking.swingbench.jaxb.results;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ErrorSummaryType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorSummaryType", propOrder = {
})
public class ErrorSummaryType {

    // An empty propOrder maps to xs:all, so these elements may appear in any order, each at most
    // once.
    @XmlElement(name = "ErrorCode")
    protected String errorCode;
    @XmlElement(name = "ErrorDescription")
    protected String errorDescription;
    // defaultValue fills in 0 only when the element is present but empty; when it is absent
    // altogether the field stays null.
    @XmlElement(name = "ErrorCount", defaultValue = "0")
    protected Long errorCount;

    /**
     * Gets the value of the errorCode property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setErrorCode(String value) {
        this.errorCode = value;
    }

    /**
     * Gets the value of the errorDescription property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * Sets the value of the errorDescription property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setErrorDescription(String value) {
        this.errorDescription = value;
    }

    /**
     * Gets the value of the errorCount property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getErrorCount() {
        // Can be null; see the field.
        return errorCount;
    }

    /**
     * Sets the value of the errorCount property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setErrorCount(Long value) {
        this.errorCount = value;
    }

}
