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
 *         &lt;element ref="MonitoredNode" maxOccurs="unbounded"/>
 *         &lt;element name="DBAUsername" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DBAPassword" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DBADriverType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "monitoredNode",
        "dbaUsername",
        "dbaPassword",
        "dbaDriverType"
})
@XmlRootElement(name = "MonitoredNodes")
public class MonitoredNodes {

    // In this sequence the nodes come first and the three DBA elements follow, as the propOrder
    // above fixes; reordering propOrder changes the output order and breaks the schema sequence.
    @XmlElement(name = "MonitoredNode", required = true)
    protected List<MonitoredNode> monitoredNode;
    @XmlElement(name = "DBAUsername", required = true)
    protected String dbaUsername;
    // Held and marshalled as plain text, so it appears in the XML exactly as set.
    @XmlElement(name = "DBAPassword", required = true)
    protected String dbaPassword;
    @XmlElement(name = "DBADriverType", required = true)
    protected String dbaDriverType;

    /**
     * Gets the value of the monitoredNode property.
     * <p/>
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the monitoredNode property.
     * <p/>
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMonitoredNode().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>Objects of the following type(s) are allowed in the list
     * {@link MonitoredNode }
     */
    public List<MonitoredNode> getMonitoredNode() {
        // Created lazily, so this getter never returns null. The schema needs at least one node,
        // and an empty list marshals to none.
        if (monitoredNode == null) {
            monitoredNode = new ArrayList<>();
        }
        return this.monitoredNode;
    }

    /**
     * Gets the value of the dbaUsername property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getDBAUsername() {
        return dbaUsername;
    }

    /**
     * Sets the value of the dbaUsername property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDBAUsername(String value) {
        this.dbaUsername = value;
    }

    /**
     * Gets the value of the dbaPassword property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getDBAPassword() {
        return dbaPassword;
    }

    /**
     * Sets the value of the dbaPassword property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDBAPassword(String value) {
        this.dbaPassword = value;
    }

    /**
     * Gets the value of the dbaDriverType property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getDBADriverType() {
        return dbaDriverType;
    }

    /**
     * Sets the value of the dbaDriverType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDBADriverType(String value) {
        this.dbaDriverType = value;
    }

}
