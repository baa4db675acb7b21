/*
 * Binds the Database element, with an optional system user name, system password and AWR snapshot
 * flag.
 */
package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type: the administrative account used to collect database
 * statistics. Its presence turns statistics collection on.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "Database")
public class Database {

    @XmlElement(name = "SystemUserName")
    protected String systemUserName;
    // ConfigurationFactory.saveConfiguration rewrites a non-empty clear-text value in enc(...)
    // form before writing, and it is read back in that form.
    @XmlElement(name = "SystemPassword")
    protected String systemPassword;
    // Null when the element is absent, so a caller unboxing isPerformAWRSnapShots must handle
    // null.
    @XmlElement(name = "PerformAWRSnapShots")
    protected Boolean performAWRSnapShots;

    public String getSystemUserName() {
        return systemUserName;
    }

    public void setSystemUserName(String value) {
        this.systemUserName = value;
    }

    public String getSystemPassword() {
        return systemPassword;
    }

    public void setSystemPassword(String value) {
        this.systemPassword = value;
    }

    public Boolean isPerformAWRSnapShots() {
        return performAWRSnapShots;
    }

    public void setPerformAWRSnapShots(Boolean value) {
        this.performAWRSnapShots = value;
    }

}
