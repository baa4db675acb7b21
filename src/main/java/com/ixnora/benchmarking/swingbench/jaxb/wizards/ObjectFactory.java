package com.ixnora.benchmarking.swingbench.jaxb.wizards;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.ixnora.benchmarking.swingbench.jaxb.wizards package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ixnora.benchmarking.swingbench.jaxb.wizards
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SchemaDescription }
     */
    public SchemaDescription createSchemaDescription() {
        // Every factory method returns a fresh, empty instance. List properties start null and are
        // created on their first get call.
        return new SchemaDescription();
    }

    /**
     * Create an instance of {@link VariableList }
     */
    public VariableList createVariableList() {
        return new VariableList();
    }

    /**
     * Create an instance of {@link WizardConfig }
     */
    public WizardConfig createWizardConfig() {
        return new WizardConfig();
    }

    /**
     * Create an instance of {@link SupportedModels }
     */
    public SupportedModels createSupportedModels() {
        return new SupportedModels();
    }

    /**
     * Create an instance of {@link WizardConfig.SQLScripts }
     */
    public WizardConfig.SQLScripts createWizardConfigSQLScripts() {
        // Nested classes are built through their outer class name, so the method names join the
        // outer and inner names, as in WizardConfig plus SQLScripts.
        return new WizardConfig.SQLScripts();
    }

    /**
     * Create an instance of {@link SchemaDescription.TableList }
     */
    public SchemaDescription.TableList createSchemaDescriptionTableList() {
        return new SchemaDescription.TableList();
    }

    /**
     * Create an instance of {@link SchemaDescription.IndexList }
     */
    public SchemaDescription.IndexList createSchemaDescriptionIndexList() {
        return new SchemaDescription.IndexList();
    }

    /**
     * Create an instance of {@link SchemaDescription.SequenceList }
     */
    public SchemaDescription.SequenceList createSchemaDescriptionSequenceList() {
        return new SchemaDescription.SequenceList();
    }

    /**
     * Create an instance of {@link SchemaDescription.ViewList }
     */
    public SchemaDescription.ViewList createSchemaDescriptionViewList() {
        return new SchemaDescription.ViewList();
    }

    /**
     * Create an instance of {@link SchemaDescription.CodeList }
     */
    public SchemaDescription.CodeList createSchemaDescriptionCodeList() {
        return new SchemaDescription.CodeList();
    }

    /**
     * Create an instance of {@link DefaultParameters }
     */
    public DefaultParameters createDefaultParameters() {
        return new DefaultParameters();
    }

    /**
     * Create an instance of {@link Parameter }
     */
    public Parameter createParameter() {
        return new Parameter();
    }

    /**
     * Create an instance of {@link WizardStep }
     */
    public WizardStep createWizardStep() {
        return new WizardStep();
    }

    /**
     * Create an instance of {@link VariableList.Variable }
     */
    public VariableList.Variable createVariableListVariable() {
        return new VariableList.Variable();
    }

    /**
     * Create an instance of {@link WizardSteps }
     */
    public WizardSteps createWizardSteps() {
        return new WizardSteps();
    }

    /**
     * Create an instance of {@link WizardConfig.DataGenerationConfigurationFiles }
     */
    public WizardConfig.DataGenerationConfigurationFiles createWizardConfigDataGenerationConfigurationFiles() {
        return new WizardConfig.DataGenerationConfigurationFiles();
    }

    /**
     * Create an instance of {@link SupportedModels.Compression }
     */
    public SupportedModels.Compression createSupportedModelsCompression() {
        return new SupportedModels.Compression();
    }

    /**
     * Create an instance of {@link SupportedModels.Partitioning }
     */
    public SupportedModels.Partitioning createSupportedModelsPartitioning() {
        return new SupportedModels.Partitioning();
    }

    /**
     * Create an instance of {@link SupportedModels.Indexing }
     */
    public SupportedModels.Indexing createSupportedModelsIndexing() {
        return new SupportedModels.Indexing();
    }

    /**
     * Create an instance of {@link SQLScript }
     */
    public SQLScript createSQLScript() {
        return new SQLScript();
    }

    /**
     * Create an instance of {@link DataGenerationConfigurationFile }
     */
    public DataGenerationConfigurationFile createDataGenerationConfigurationFile() {
        // This is the same as calling the no-argument constructor. JAXB finds this registry
        // through XmlRegistry when it builds a context for the package.
        return new DataGenerationConfigurationFile();
    }

    /**
     * Create an instance of {@link ObjectName }
     */
    public ObjectName createObjectName() {
        return new ObjectName();
    }

    /**
     * Create an instance of {@link WizardConfig.SQLScripts.InitilisationScripts }
     */
    public WizardConfig.SQLScripts.InitilisationScripts createWizardConfigSQLScriptsInitilisationScripts() {
        // The name "Initilisation" follows the nested class name as declared, so it has to change
        // together with that class.
        return new WizardConfig.SQLScripts.InitilisationScripts();
    }

    /**
     * Create an instance of {@link WizardConfig.SQLScripts.PreDataGenerationScripts }
     */
    public WizardConfig.SQLScripts.PreDataGenerationScripts createWizardConfigSQLScriptsPreDataGenerationScripts() {
        return new WizardConfig.SQLScripts.PreDataGenerationScripts();
    }

    /**
     * Create an instance of {@link WizardConfig.SQLScripts.PostDataGenerationScripts }
     */
    public WizardConfig.SQLScripts.PostDataGenerationScripts createWizardConfigSQLScriptsPostDataGenerationScripts() {
        return new WizardConfig.SQLScripts.PostDataGenerationScripts();
    }

    /**
     * Create an instance of {@link WizardConfig.SQLScripts.PurgeScripts }
     */
    public WizardConfig.SQLScripts.PurgeScripts createWizardConfigSQLScriptsPurgeScripts() {
        return new WizardConfig.SQLScripts.PurgeScripts();
    }

}
