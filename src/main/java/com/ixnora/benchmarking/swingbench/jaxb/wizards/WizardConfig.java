package com.ixnora.benchmarking.swingbench.jaxb.wizards;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p> The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element ref="WizardSteps"/>
 *         &lt;element ref="DataGenerationConfigurationFiles"/>
 *         &lt;element ref="ExecutableClass"/>
 *         &lt;element ref="DefaultParameters"/>
 *         &lt;element ref="SupportedModels" minOccurs="0"/>
 *         &lt;element ref="BenchmarkVersion" minOccurs="0"/>
 *         &lt;element ref="ValidatorClass" minOccurs="0"/>
 *         &lt;element ref="SchemaDescription" minOccurs="0"/>
 *         &lt;element ref="SQLScripts" minOccurs="0"/>
 *       &lt;/all>
 *       &lt;attribute ref="Name"/>
 *       &lt;attribute ref="Mode"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */


@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={

})

@XmlRootElement(name = "WizardConfig")
public class WizardConfig {

    // The schema lists these children in an all group, so they may appear in any order, and the
    // empty propOrder leaves JAXB free of any ordering; adding names to propOrder would impose a
    // sequence the schema does not ask for.
    @XmlElement(name = "WizardSteps", required = true)
    protected WizardSteps wizardSteps;
    // Required by the schema, but JAXB does not enforce required on unmarshal without a schema
    // set, so this field can still be null after reading a document that omits it.
    @XmlElement(name = "DataGenerationConfigurationFiles", required = true)
    protected DataGenerationConfigurationFiles dataGenerationConfigurationFiles;
    // Holds a class name as plain text; nothing here loads or checks it, so a misspelled name is
    // only found by whoever loads it.
    @XmlElement(name = "ExecutableClass", required = true)
    protected String executableClass;
    // Required like the fields above, yet left null when absent unless a schema is attached to the
    // unmarshaller.
    @XmlElement(name = "DefaultParameters", required = true)
    protected DefaultParameters defaultParameters;
    // Optional element; null means the document did not name any supported models.
    @XmlElement(name = "SupportedModels")
    protected SupportedModels supportedModels;
    // The default of 1 applies only when the element is present but empty; when the element is
    // missing entirely this Double stays null, so callers must handle null and not assume 1.
    @XmlElement(name = "BenchmarkVersion", defaultValue = "1")
    protected Double benchmarkVersion;
    // Optional class name; null when the document supplies no validator.
    @XmlElement(name = "ValidatorClass")
    protected String validatorClass;
    // Optional; null when absent.
    @XmlElement(name = "SchemaDescription")
    protected SchemaDescription schemaDescription;
    // Optional group of script sets; null when absent, and each set inside it may also be null.
    @XmlElement(name = "SQLScripts")
    protected SQLScripts sqlScripts;
    // Read from an attribute, not a child element; anySimpleType means no format is checked, so
    // any text is accepted.
    @XmlAttribute(name = "Name")
    @XmlSchemaType(name = "anySimpleType")
    protected String name;
    // An attribute value that does not match any AllowedModes constant is typically left null
    // rather than rejected, so a null mode can mean either absent or unrecognised.
    @XmlAttribute(name = "Mode")
    protected AllowedModes mode;

    /**
     * Gets the value of the wizardSteps property.
     * 
     * @return
     *     possible object is
     *     {@link WizardSteps }
     *     
     */
    public WizardSteps getWizardSteps() {
        return wizardSteps;
    }

    /**
     * Sets the value of the wizardSteps property.
     * 
     * @param value
     *     allowed object is
     *     {@link WizardSteps }
     *     
     */
    public void setWizardSteps(WizardSteps value) {
        this.wizardSteps = value;
    }

    /**
     * Gets the value of the dataGenerationConfigurationFiles property.
     * 
     * @return
     *     possible object is
     *     {@link DataGenerationConfigurationFiles }
     *     
     */
    public DataGenerationConfigurationFiles getDataGenerationConfigurationFiles() {
        return dataGenerationConfigurationFiles;
    }

    /**
     * Sets the value of the dataGenerationConfigurationFiles property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataGenerationConfigurationFiles }
     *     
     */
    public void setDataGenerationConfigurationFiles(DataGenerationConfigurationFiles value) {
        this.dataGenerationConfigurationFiles = value;
    }

    /**
     * Gets the value of the executableClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExecutableClass() {
        return executableClass;
    }

    /**
     * Sets the value of the executableClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExecutableClass(String value) {
        this.executableClass = value;
    }

    /**
     * Gets the value of the defaultParameters property.
     * 
     * @return
     *     possible object is
     *     {@link DefaultParameters }
     *     
     */
    public DefaultParameters getDefaultParameters() {
        return defaultParameters;
    }

    /**
     * Sets the value of the defaultParameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link DefaultParameters }
     *     
     */
    public void setDefaultParameters(DefaultParameters value) {
        this.defaultParameters = value;
    }

    /**
     * Gets the value of the supportedModels property.
     * 
     * @return
     *     possible object is
     *     {@link SupportedModels }
     *     
     */
    public SupportedModels getSupportedModels() {
        return supportedModels;
    }

    /**
     * Sets the value of the supportedModels property.
     * 
     * @param value
     *     allowed object is
     *     {@link SupportedModels }
     *     
     */
    public void setSupportedModels(SupportedModels value) {
        this.supportedModels = value;
    }

    /**
     * Gets the value of the benchmarkVersion property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getBenchmarkVersion() {
        return benchmarkVersion;
    }

    /**
     * Sets the value of the benchmarkVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setBenchmarkVersion(Double value) {
        this.benchmarkVersion = value;
    }

    /**
     * Gets the value of the validatorClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValidatorClass() {
        return validatorClass;
    }

    /**
     * Sets the value of the validatorClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValidatorClass(String value) {
        this.validatorClass = value;
    }

    /**
     * Gets the value of the schemaDescription property.
     * 
     * @return
     *     possible object is
     *     {@link SchemaDescription }
     *     
     */
    public SchemaDescription getSchemaDescription() {
        return schemaDescription;
    }

    /**
     * Sets the value of the schemaDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link SchemaDescription }
     *     
     */
    public void setSchemaDescription(SchemaDescription value) {
        this.schemaDescription = value;
    }

    /**
     * Gets the value of the sqlScripts property.
     * 
     * @return
     *     possible object is
     *     {@link SQLScripts }
     *     
     */
    public SQLScripts getSQLScripts() {
        return sqlScripts;
    }

    /**
     * Sets the value of the sqlScripts property.
     * 
     * @param value
     *     allowed object is
     *     {@link SQLScripts }
     *     
     */
    public void setSQLScripts(SQLScripts value) {
        this.sqlScripts = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the mode property.
     * 
     * @return
     *     possible object is
     *     {@link AllowedModes }
     *     
     */
    public AllowedModes getMode() {
        return mode;
    }

    /**
     * Sets the value of the mode property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllowedModes }
     *     
     */
    public void setMode(AllowedModes value) {
        this.mode = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * <p> The following schema fragment specifies the expected content contained within this class.
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="DataGenerationConfigurationFile" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name="", propOrder={
        "dataGenerationConfigurationFile"
    })
    public static class DataGenerationConfigurationFiles {

        // Marked required with at least one entry in the schema, but an empty or missing list is
        // still possible after unmarshalling without validation.
        @XmlElement(name = "DataGenerationConfigurationFile", required = true)
        protected List<DataGenerationConfigurationFile> dataGenerationConfigurationFile;

        /**
         * Gets the value of the dataGenerationConfigurationFile property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the dataGenerationConfigurationFile property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getDataGenerationConfigurationFile().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link DataGenerationConfigurationFile }
         * 
         * 
         */
        public List<DataGenerationConfigurationFile> getDataGenerationConfigurationFile() {
            // Created lazily so callers never get null; an absent element and an empty list look
            // the same to callers of this getter.
            if (dataGenerationConfigurationFile == null) {
                dataGenerationConfigurationFile = new ArrayList<DataGenerationConfigurationFile>();
            }
            // Returns the live list: additions and removals change this object and what is
            // marshalled from it.
            return this.dataGenerationConfigurationFile;
        }

    }

    /**
     * <p>Java class for anonymous complex type.
     * <p> The following schema fragment specifies the expected content contained within this class.
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;all>
     *         &lt;element ref="InitilisationScripts" minOccurs="0"/>
     *         &lt;element ref="PreDataGenerationScripts" minOccurs="0"/>
     *         &lt;element ref="PostDataGenerationScripts" minOccurs="0"/>
     *         &lt;element ref="PurgeScripts" minOccurs="0"/>
     *       &lt;/all>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name="", propOrder={

    })
    public static class SQLScripts
    {

        // The element name is spelt InitilisationScripts in the XML, so correcting the spelling
        // here would stop existing documents from binding.
        @XmlElement(name = "InitilisationScripts")
        protected InitilisationScripts initilisationScripts;
        // Each of these four script sets is optional and independent; any of them may be null.
        @XmlElement(name = "PreDataGenerationScripts")
        protected PreDataGenerationScripts preDataGenerationScripts;
        @XmlElement(name = "PostDataGenerationScripts")
        protected PostDataGenerationScripts postDataGenerationScripts;
        @XmlElement(name = "PurgeScripts")
        protected PurgeScripts purgeScripts;

        /**
         * Gets the value of the initilisationScripts property.
         * 
         * @return
         *     possible object is
         *     {@link InitilisationScripts }
         *     
         */
        public InitilisationScripts getInitilisationScripts() {
            return initilisationScripts;
        }

        /**
         * Sets the value of the initilisationScripts property.
         * 
         * @param value
         *     allowed object is
         *     {@link InitilisationScripts }
         *     
         */
        public void setInitilisationScripts(InitilisationScripts value) {
            this.initilisationScripts = value;
        }

        /**
         * Gets the value of the preDataGenerationScripts property.
         * 
         * @return
         *     possible object is
         *     {@link PreDataGenerationScripts }
         *     
         */
        public PreDataGenerationScripts getPreDataGenerationScripts() {
            return preDataGenerationScripts;
        }

        /**
         * Sets the value of the preDataGenerationScripts property.
         * 
         * @param value
         *     allowed object is
         *     {@link PreDataGenerationScripts }
         *     
         */
        public void setPreDataGenerationScripts(PreDataGenerationScripts value) {
            this.preDataGenerationScripts = value;
        }

        /**
         * Gets the value of the postDataGenerationScripts property.
         * 
         * @return
         *     possible object is
         *     {@link PostDataGenerationScripts }
         *     
         */
        public PostDataGenerationScripts getPostDataGenerationScripts() {
            return postDataGenerationScripts;
        }

        /**
         * Sets the value of the postDataGenerationScripts property.
         * 
         * @param value
         *     allowed object is
         *     {@link PostDataGenerationScripts }
         *     
         */
        public void setPostDataGenerationScripts(PostDataGenerationScripts value) {
            this.postDataGenerationScripts = value;
        }

        /**
         * Gets the value of the purgeScripts property.
         * 
         * @return
         *     possible object is
         *     {@link PurgeScripts }
         *     
         */
        public PurgeScripts getPurgeScripts() {
            return purgeScripts;
        }

        /**
         * Sets the value of the purgeScripts property.
         * 
         * @param value
         *     allowed object is
         *     {@link PurgeScripts }
         *     
         */
        public void setPurgeScripts(PurgeScripts value) {
            this.purgeScripts = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * <p> The following schema fragment specifies the expected content contained within this class.
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="VariableList" minOccurs="0"/>
         *         &lt;element ref="SQLScript" minOccurs="0" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name="", propOrder={
            "variableList",
            "sqlScript"
        })
        public static class InitilisationScripts {

            // These four nested classes have identical content; each is still a separate type
            // because each binds a differently named element.
            @XmlElement(name = "VariableList")
            protected VariableList variableList;
            // Optional and repeatable; the schema sequence puts VariableList before any SQLScript
            // entries.
            @XmlElement(name = "SQLScript")
            protected List<SQLScript> sqlScript;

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
             * Gets the value of the sqlScript property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the sqlScript property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getSQLScript().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link SQLScript }
             * 
             * 
             */
            public List<SQLScript> getSQLScript() {
                // Lazy creation means an absent SQLScript element yields an empty list, never
                // null.
                if (sqlScript == null) {
                    sqlScript = new ArrayList<SQLScript>();
                }
                return this.sqlScript;
            }

        }


        /**
         * <p>Java class for anonymous complex type.
         * <p> The following schema fragment specifies the expected content contained within this class.
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="VariableList" minOccurs="0"/>
         *         &lt;element ref="SQLScript" minOccurs="0" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name="", propOrder={
            "variableList",
            "sqlScript"
        })
        public static class PostDataGenerationScripts {

            // Same layout as InitilisationScripts: an optional VariableList followed by zero or
            // more SQLScript entries.
            @XmlElement(name = "VariableList")
            protected VariableList variableList;
            @XmlElement(name = "SQLScript")
            protected List<SQLScript> sqlScript;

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
             * Gets the value of the sqlScript property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the sqlScript property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getSQLScript().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link SQLScript }
             * 
             * 
             */
            public List<SQLScript> getSQLScript() {
                // Empty list, not null, when no scripts are present; the list returned is live.
                if (sqlScript == null) {
                    sqlScript = new ArrayList<SQLScript>();
                }
                return this.sqlScript;
            }

        }


        /**
         * <p>Java class for anonymous complex type.
         * <p> The following schema fragment specifies the expected content contained within this class.
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="VariableList" minOccurs="0"/>
         *         &lt;element ref="SQLScript" minOccurs="0" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name="", propOrder={
            "variableList",
            "sqlScript"
        })
        public static class PreDataGenerationScripts {

            // Same layout as the other script sets: an optional VariableList, then zero or more
            // scripts.
            @XmlElement(name = "VariableList")
            protected VariableList variableList;
            @XmlElement(name = "SQLScript")
            protected List<SQLScript> sqlScript;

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
             * Gets the value of the sqlScript property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the sqlScript property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getSQLScript().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link SQLScript }
             * 
             * 
             */
            public List<SQLScript> getSQLScript() {
                // Empty list, not null, when no scripts are present; the list returned is live.
                if (sqlScript == null) {
                    sqlScript = new ArrayList<SQLScript>();
                }
                return this.sqlScript;
            }

        }


        /**
         * <p>Java class for anonymous complex type.
         * <p> The following schema fragment specifies the expected content contained within this class.
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="VariableList" minOccurs="0"/>
         *         &lt;element ref="SQLScript" minOccurs="0" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name="", propOrder={
            "variableList",
            "sqlScript"
        })
        public static class PurgeScripts {

            // Same layout as the other script sets: an optional VariableList, then zero or more
            // scripts.
            @XmlElement(name = "VariableList")
            protected VariableList variableList;
            @XmlElement(name = "SQLScript")
            protected List<SQLScript> sqlScript;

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
             * Gets the value of the sqlScript property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the sqlScript property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getSQLScript().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link SQLScript }
             * 
             * 
             */
            public List<SQLScript> getSQLScript() {
                // Empty list, not null, when no scripts are present; the list returned is live.
                if (sqlScript == null) {
                    sqlScript = new ArrayList<SQLScript>();
                }
                return this.sqlScript;
            }

        }

    }

}
