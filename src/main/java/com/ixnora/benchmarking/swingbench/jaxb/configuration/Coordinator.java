/*
 * Binds the Coordinator element, with a required host name and an optional group id in either
 * order.
 */
package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type: the coordinator a distributed run registers with.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "Coordinator")
public class Coordinator {

    @XmlElement(name = "HostName", required = true)
    protected String hostName;
    // Null when the element is absent, and marshalling then leaves the element out.
    @XmlElement(name = "GroupId")
    protected String groupId;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String value) {
        this.hostName = value;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String value) {
        this.groupId = value;
    }

}
