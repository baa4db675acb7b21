package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type: the connection properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "Properties")
public class Properties {

    // Each entry is one Property element in document order, and duplicates are kept. The getter
    // creates the list, so it never returns null.
    @XmlElement(name = "Property")
    protected List<PropertyType> property;

    /**
     * Gets the live list of property; it is created on first use, and additions go straight into this
     * object.
     */
    public List<PropertyType> getProperty() {
        if (property == null) {
            property = new ArrayList<PropertyType>();
        }
        return this.property;
    }

}
