/*
 * Binds the Connection element. The user name, password, connect string and driver type are
 * required, and the other children are optional and null when absent. The fields are bound
 * directly, and the child elements may come in any order.
 */
package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type: the connection of a benchmark. The password may be in the
 * enc(...) form. ConnectionPooling turns pooling on when present.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "Connection")
public class Connection {

    @XmlElement(name = "UserName", required = true)
    protected String userName;
    // ConfigurationFactory.saveConfiguration replaces a non-empty clear-text value with its
    // enc(...) form before the file is written, and getConfiguration reads back that form.
    @XmlElement(name = "Password", required = true)
    protected String password;
    @XmlElement(name = "ConnectString", required = true)
    protected String connectString;
    // The enum is bound to the schema's string type in the XML.
    @XmlElement(name = "DriverType", required = true)
    @XmlSchemaType(name = "string")
    protected ValidDriverType driverType;
    @XmlElement(name = "CloudCredentailsFile")
    protected String cloudCredentailsFile;
    @XmlElement(name = "ConnectionPooling")
    protected ConnectionPooling connectionPooling;
    // Properties and InitilizationCommands resolve to classes of this package, not the java.util
    // type, since no other Properties is imported.
    @XmlElement(name = "Properties")
    protected Properties properties;
    @XmlElement(name = "InitilizationCommands")
    protected InitilizationCommands initilizationCommands;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getConnectString() {
        return connectString;
    }

    public void setConnectString(String value) {
        this.connectString = value;
    }

    public ValidDriverType getDriverType() {
        return driverType;
    }

    public void setDriverType(ValidDriverType value) {
        this.driverType = value;
    }

    public String getCloudCredentailsFile() {
        return cloudCredentailsFile;
    }

    public void setCloudCredentailsFile(String value) {
        this.cloudCredentailsFile = value;
    }

    // Returns null when the file has no ConnectionPooling element.
    public ConnectionPooling getConnectionPooling() {
        return connectionPooling;
    }

    public void setConnectionPooling(ConnectionPooling value) {
        this.connectionPooling = value;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties value) {
        this.properties = value;
    }

    public InitilizationCommands getInitilizationCommands() {
        return initilizationCommands;
    }

    public void setInitilizationCommands(InitilizationCommands value) {
        this.initilizationCommands = value;
    }

}
