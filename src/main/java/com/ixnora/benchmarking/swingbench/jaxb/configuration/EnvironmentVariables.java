package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type: the environment variables handed to every task.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "EnvironmentVariables")
public class EnvironmentVariables {

    // Null until getVariable is first called or a Variable element is read. Callers should go
    // through the getter, which never returns null.
    @XmlElement(name = "Variable")
    protected List<VariableType> variable;

    /**
     * Gets the live list of variable; it is created on first use, and additions go straight into this
     * object.
     */
    public List<VariableType> getVariable() {
        if (variable == null) {
            variable = new ArrayList<VariableType>();
        }
        return this.variable;
    }

}
