package com.ixnora.benchmarking.swingbench.jaxb.results;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DatabaseWaitEventType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="DatabaseWaitEventType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="noOfTimesWaited" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="timeWaited" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="percentageTimeWaited" type="{http://www.w3.org/2001/XMLSchema}double" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatabaseWaitEventType")
public class DatabaseWaitEventType {

    /**
     * All four values are attributes, and all are boxed so that any absent attribute reads back as
     * null rather than zero.
     */
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "noOfTimesWaited")
    protected Long noOfTimesWaited;
    @XmlAttribute(name = "timeWaited")
    protected Long timeWaited;
    /**
     * Stored as given; nothing here derives it from timeWaited or checks that it lies in any
     * range.
     */
    @XmlAttribute(name = "percentageTimeWaited")
    protected Double percentageTimeWaited;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the noOfTimesWaited property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getNoOfTimesWaited() {
        // Null when the attribute was absent; unboxing without a check throws a
        // NullPointerException.
        return noOfTimesWaited;
    }

    /**
     * Sets the value of the noOfTimesWaited property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setNoOfTimesWaited(Long value) {
        this.noOfTimesWaited = value;
    }

    /**
     * Gets the value of the timeWaited property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getTimeWaited() {
        return timeWaited;
    }

    /**
     * Sets the value of the timeWaited property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setTimeWaited(Long value) {
        this.timeWaited = value;
    }

    /**
     * Gets the value of the percentageTimeWaited property.
     *
     * @return possible object is
     * {@link Double }
     */
    public Double getPercentageTimeWaited() {
        // May be null like the other attributes.
        return percentageTimeWaited;
    }

    /**
     * Sets the value of the percentageTimeWaited property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setPercentageTimeWaited(Double value) {
        this.percentageTimeWaited = value;
    }

}
