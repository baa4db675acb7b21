package com.ixnora.benchmarking.swingbench.jaxb.results;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DatabaseStatisticsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatabaseStatisticsType", propOrder = {
        "databaseStatistic"
})
public class DatabaseStatisticsType {

    // Required in the schema, but an empty list marshals a parent with no DatabaseStatistic
    // children.
    @XmlElement(name = "DatabaseStatistic", required = true)
    protected List<DatabaseStatisticType> databaseStatistic;

    /**
     * Gets the value of the databaseStatistic property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the databaseStatistic property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDatabaseStatistic().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link DatabaseStatisticType }
     */
    public List<DatabaseStatisticType> getDatabaseStatistic() {
        // Lazily created so callers never receive null; this is why no setter exists.
        if (databaseStatistic == null) {
            databaseStatistic = new ArrayList<DatabaseStatisticType>();
        }
        // Live list; changes here are marshalled.
        return this.databaseStatistic;
    }

}
