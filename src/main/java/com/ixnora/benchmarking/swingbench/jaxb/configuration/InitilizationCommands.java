package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type: SQL run on every new connection.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "InitilizationCommands")
public class InitilizationCommands {

    // Each entry is one Command element, kept in document order. The getter creates the list, so
    // it never returns null.
    @XmlElement(name = "Command")
    protected List<String> command;

    /**
     * Gets the live list of command; it is created on first use, and additions go straight into this
     * object.
     */
    public List<String> getCommand() {
        if (command == null) {
            command = new ArrayList<String>();
        }
        return this.command;
    }

}
