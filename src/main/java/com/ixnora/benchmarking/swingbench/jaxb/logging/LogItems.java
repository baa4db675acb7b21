package com.ixnora.benchmarking.swingbench.jaxb.logging;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "logItem"
})
@XmlRootElement(name = "LogItems")
public class LogItems {

    // Declared required, yet an empty list still marshals as a root with no LogItem children.
    @XmlElement(name = "LogItem", required = true)
    protected List<LogItemType> logItem;

    /**
     * Gets the value of the logItem property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the logItem property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLogItem().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link LogItemType }
     */
    public List<LogItemType> getLogItem() {
        // The list is created lazily, so callers never see null and there is no setter; an empty
        // list is what an element with no LogItem children yields.
        if (logItem == null) {
            logItem = new ArrayList<LogItemType>();
        }
        // This is the live list, so adding to it changes what is marshalled.
        return this.logItem;
    }

}
