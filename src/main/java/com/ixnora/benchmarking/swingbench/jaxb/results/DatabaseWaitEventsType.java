package com.ixnora.benchmarking.swingbench.jaxb.results;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DatabaseWaitEventsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatabaseWaitEventsType", propOrder = {
        "databaseWaitEvent"
})
public class DatabaseWaitEventsType {

    // Required by the schema, but an empty list is still accepted when marshalling.
    @XmlElement(name = "DatabaseWaitEvent", required = true)
    protected List<DatabaseWaitEventType> databaseWaitEvent;

    /**
     * Gets the value of the databaseWaitEvent property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the databaseWaitEvent property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDatabaseWaitEvent().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link DatabaseWaitEventType }
     */
    public List<DatabaseWaitEventType> getDatabaseWaitEvent() {
        // Created on first access so callers never get null and need no setter.
        if (databaseWaitEvent == null) {
            databaseWaitEvent = new ArrayList<DatabaseWaitEventType>();
        }
        // Returns the live list; additions are marshalled.
        return this.databaseWaitEvent;
    }

}
