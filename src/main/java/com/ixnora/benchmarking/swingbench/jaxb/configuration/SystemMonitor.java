/*
 * Holds the host name, credentials and port read from a SystemMonitor element, of which only
 * HostName is required.
 */
package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type: the host whose CPU is monitored over ssh.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "SystemMonitor")
public class SystemMonitor {

    @XmlElement(name = "HostName", required = true)
    protected String hostName;
    // Username and Password are stored as the element text and are null when absent; nothing in
    // this class decodes them.
    @XmlElement(name = "Username")
    protected String username;
    @XmlElement(name = "Password")
    protected String password;
    // Integer rather than int, so null marks an absent Port; callers must supply their own default
    // before unboxing.
    @XmlElement(name = "Port")
    protected Integer port;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String value) {
        this.hostName = value;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer value) {
        this.port = value;
    }

}
