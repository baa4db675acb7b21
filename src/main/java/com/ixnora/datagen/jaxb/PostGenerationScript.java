package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SQL scripts run after the data is generated, with the variables substituted into them. A
 * connection given here is used in place of the generator's own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "PostGenerationScript")
public class PostGenerationScript {

    // The empty XmlType name with an XmlRootElement lets this block be a document of its own or a
    // PostGenerationScript element inside another. This element is optional, and by the class
    // contract the generator's own connection applies when it is absent.
    @XmlElement(name = "DatabaseConnectionInformation")
    protected DatabaseConnectionInformation databaseConnectionInformation;
    // All four elements are optional and may come in any order. Each reads back as null when
    // absent, and no getter supplies a default.
    @XmlElement(name = "VariableList")
    protected VariableList variableList;
    // Null when the element is absent, which differs from a present ScriptList with no Script
    // entries, whose getScript() returns an empty list.
    @XmlElement(name = "ScriptList")
    protected ScriptList scriptList;
    @XmlElement(name = "Guide")
    protected String guide;

    /**
     * Gets the value of the databaseConnectionInformation property.
     * 
     * @return
     *     possible object is
     *     {@link DatabaseConnectionInformation }
     *     
     */
    public DatabaseConnectionInformation getDatabaseConnectionInformation() {
        return databaseConnectionInformation;
    }

    /**
     * Sets the value of the databaseConnectionInformation property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatabaseConnectionInformation }
     *     
     */
    public void setDatabaseConnectionInformation(DatabaseConnectionInformation value) {
        this.databaseConnectionInformation = value;
    }

    /**
     * Gets the value of the variableList property.
     * 
     * @return
     *     possible object is
     *     {@link VariableList }
     *     
     */
    public VariableList getVariableList() {
        return variableList;
    }

    /**
     * Sets the value of the variableList property.
     * 
     * @param value
     *     allowed object is
     *     {@link VariableList }
     *     
     */
    public void setVariableList(VariableList value) {
        this.variableList = value;
    }

    /**
     * Gets the value of the scriptList property.
     * 
     * @return
     *     possible object is
     *     {@link ScriptList }
     *     
     */
    public ScriptList getScriptList() {
        return scriptList;
    }

    /**
     * Sets the value of the scriptList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScriptList }
     *     
     */
    public void setScriptList(ScriptList value) {
        this.scriptList = value;
    }

    /**
     * Gets the value of the guide property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGuide() {
        return guide;
    }

    /**
     * Sets the value of the guide property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGuide(String value) {
        this.guide = value;
    }
}
