/*
 * Loads a wizard configuration file through WizardFactory into a title, an ordered list of step
 * source files, a runnable step number and a map from WizardParameter keys to values, and can
 * write that state back out with save. The constructor flattens the parsed WizardConfig. Simple
 * settings and default parameters become map entries, while the schema description, data
 * generation files, SQL script groups and supported model lists are stored as the parsed objects
 * themselves. save builds a fresh WizardConfig from the fields and map, so edits made through the
 * setters or getParameters are what get written. Password parameters are held in clear in the map
 * and re-encrypted on save.
 */
package com.ixnora.benchmarking.swingbench.wizards;

import com.ixnora.benchmarking.swingbench.jaxb.WizardFactory;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.AllowedModes;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.DefaultParameters;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.ObjectFactory;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.Parameter;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SchemaDescription;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SupportedModels;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SupportedModels.Compression;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SupportedModels.Indexing;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SupportedModels.Partitioning;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig.DataGenerationConfigurationFiles;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig.SQLScripts;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig.SQLScripts.InitilisationScripts;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig.SQLScripts.PostDataGenerationScripts;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig.SQLScripts.PreDataGenerationScripts;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig.SQLScripts.PurgeScripts;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardStep;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardSteps;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.CompressionModel;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.IndexModel;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.PartitionModel;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.WizardParameter;
import com.ixnora.util.SecurityUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

public class WizardConfiguration {
    private static final Logger logger = Logger.getLogger(WizardConfiguration.class.getName());
    private List<String> stepList = new ArrayList<String>();
    /**
     * Values have mixed types (String, Double, WizardParameter and parsed configuration objects),
     * and save casts each key back to a fixed type, so any entry put here must keep the type the
     * constructor stored under that key.
     */
    private Map<WizardParameter, Object> parameters = new HashMap<WizardParameter, Object>();
    private Map<String, List<String>> schemaDescription = new HashMap<String, List<String>>();
    private String title;
    private int runnableStep;
    private static final String DEFAULT_SOE_CONFIGFILE = "../sql/soe.xml";

    /**
     * Reads the file, fills the fields and map, and ends by rewriting the same file if any
     * password parameter was stored without encryption.
     */
    public WizardConfiguration(String configFile) throws FileNotFoundException, IOException, SAXException, Exception {
        ObjectFactory of = new ObjectFactory();
        WizardFactory wf = new WizardFactory();
        WizardConfig wc = wf.getConfiguration(configFile);

        title = wc.getName();
        // The runnable step is held as text in the file and parsed here, so "3" becomes 3;
        // non-numeric text throws NumberFormatException out of the constructor.
        runnableStep = Integer.parseInt(wc.getWizardSteps().getRunnableStep());

        String excecutionClass = wc.getExecutableClass();
        parameters.put(WizardParameter.EXECUTIONCLASS, excecutionClass);
        Double version = wc.getBenchmarkVersion();
        parameters.put(WizardParameter.BENCHMARK_VERSION, version);

        String validatorClass = wc.getValidatorClass();
        parameters.put(WizardParameter.VALIDATORCLASS, validatorClass);

        List<WizardStep> steps = wc.getWizardSteps().getWizardStep();
        // Step source files are kept in file order, and save writes them back in the same order.
        for (WizardStep wst : steps)
            stepList.add(wst.getSourceFile());

        List<Parameter> params = wc.getDefaultParameters().getParameter();
        // Starts true and flips to false on the first clear-text password, so a file with no
        // password parameters, or only encrypted ones, is never rewritten.
        boolean passwordEncypted = true;
        for (Parameter param : params) {
            String password;
            // Parameters without a key are dropped from the map.
            if (param.getKey() != null) {
                // The match is a case-sensitive substring test on the key, so any key containing
                // "password" is handled here. A value starting with "enc" is passed whole to
                // SecurityUtils.decrypt, and any other value is kept as given.
                if (param.getKey().contains("password")) {
                    if (!param.getValue().startsWith("enc")) {
                        passwordEncypted = false;
                        password = param.getValue();
                    } else {
                        password = SecurityUtils.decrypt(param.getValue());
                    }
                    // The map always receives the clear-text password, whichever branch produced
                    // it.
                    parameters.put(WizardParameter.parseString(param.getKey()), password);
                } else {
                    parameters.put(WizardParameter.parseString(param.getKey()), param.getValue());
                }
            }
        }

        SchemaDescription sdt = wc.getSchemaDescription();
        // Stored as the parsed object; save writes it back unchanged and keeps it out of the
        // default parameter list.
        parameters.put(WizardParameter.SCHEMADESCRIPTION, sdt);

        // Get the config files for data generation

        DataGenerationConfigurationFiles configFiles = wc.getDataGenerationConfigurationFiles();


        InitilisationScripts initDGScripts = null;
        PreDataGenerationScripts preDGScripts = null;
        PostDataGenerationScripts postDGScripts = null;
        PurgeScripts purgeDGScripts = null;

        // Without an SQLScripts element all four script groups stay null and are still put in the
        // map as null values below.
        if (wc.getSQLScripts() != null) {
            initDGScripts = wc.getSQLScripts().getInitilisationScripts();
            preDGScripts = wc.getSQLScripts().getPreDataGenerationScripts();
            postDGScripts = wc.getSQLScripts().getPostDataGenerationScripts();
            purgeDGScripts = wc.getSQLScripts().getPurgeScripts();
        }

        // Supported models

        if (wc.getSupportedModels() == null) {
            // A missing SupportedModels element is created so the three getters below never run on
            // null.
            wc.setSupportedModels(of.createSupportedModels());
        }
        Partitioning partitionModels = wc.getSupportedModels().getPartitioning();
        Indexing indexingModels = wc.getSupportedModels().getIndexing();
        Compression compressionModels = wc.getSupportedModels().getCompression();

        // Each missing model group is created and attached to the configuration, so the map always
        // gets non-null groups.
        if (partitionModels == null) {
            partitionModels = of.createSupportedModelsPartitioning();
            wc.getSupportedModels().setPartitioning(partitionModels);
        }
        if (indexingModels == null) {
            indexingModels = of.createSupportedModelsIndexing();
            wc.getSupportedModels().setIndexing(indexingModels);
        }
        if (compressionModels == null) {
            compressionModels = of.createSupportedModelsCompression();
            wc.getSupportedModels().setCompression(compressionModels);
        }

        // An empty list is filled with every value of the matching StepInterface enum in
        // declaration order, so a file that lists no models offers all of them. A non-empty list
        // is kept exactly as given.
        if (partitionModels.getSupportedPartitioning().size() == 0) {
            for (PartitionModel val : StepInterface.PartitionModel.values()) {
                partitionModels.getSupportedPartitioning().add(val.getStringValue());
            }
        }
        if (indexingModels.getSupportedIndexing().size() == 0) {
            for (IndexModel val : StepInterface.IndexModel.values()) {
                indexingModels.getSupportedIndexing().add(val.getStringValue());
            }
        }
        if (compressionModels.getSupportedCompression().size() == 0) {
            for (CompressionModel val : StepInterface.CompressionModel.values()) {
                compressionModels.getSupportedCompression().add(val.getStringValue());
            }
        }
        // These are the parsed objects themselves, and save casts each one back to the same type.
        parameters.put(WizardParameter.DATAGENERATOR_CONFIG_FILE, configFiles);
        parameters.put(WizardParameter.INIT_GENERATION_SCRIPTS, initDGScripts);
        parameters.put(WizardParameter.PRE_GENERATION_SCRIPTS, preDGScripts);
        parameters.put(WizardParameter.POST_GENERATION_SCRIPTS, postDGScripts);
        parameters.put(WizardParameter.PURGE_SCRIPTS, purgeDGScripts);

        parameters.put(WizardParameter.SUPPORTED_PARTITIONING, partitionModels);
        parameters.put(WizardParameter.SUPPORTED_INDEXING, indexingModels);
        parameters.put(WizardParameter.SUPPORTED_COMPRESSION, compressionModels);

        // The mode text is converted to a WizardParameter. save reverses this with getString and
        // AllowedModes.fromValue, so the mode must convert both ways.
        parameters.put(WizardParameter.RUNMODE, WizardParameter.parseString(wc.getMode().value()));

        // Don't do this if it's already been encrypted
        if (!passwordEncypted)
            save(new File(configFile));
    }

    /**
     * Builds a new WizardConfig rather than editing the loaded one, so only what the fields and
     * the map hold is written.
     */
    public void save(File file) throws FileNotFoundException, IOException, Exception {
        logger.fine("Saving configuration to : " + file.getAbsolutePath());
        ObjectFactory of = new ObjectFactory();
        WizardConfig wc = of.createWizardConfig();

        // Reverses the constructor's conversion of the run mode.
        wc.setMode(AllowedModes.fromValue(WizardParameter.getString((WizardParameter) parameters.get(WizardParameter.RUNMODE))));

        wc.setName(title);

        wc.setBenchmarkVersion((Double) parameters.get(WizardParameter.BENCHMARK_VERSION));

        // Data generator access
        DataGenerationConfigurationFiles configFiles = (DataGenerationConfigurationFiles) parameters.get(WizardParameter.DATAGENERATOR_CONFIG_FILE);
        wc.setDataGenerationConfigurationFiles(configFiles);


        WizardSteps ws = of.createWizardSteps();
        for (String sourceFile : stepList) {
            WizardStep w = of.createWizardStep();
            w.setSourceFile(sourceFile);
            ws.getWizardStep().add(w);
        }
        wc.setWizardSteps(ws);
        // Written back as decimal text, so 3 becomes "3".
        ws.setRunnableStep(Integer.toString(runnableStep));

        wc.setExecutableClass((String) parameters.get(WizardParameter.EXECUTIONCLASS));
        wc.setValidatorClass((String) parameters.get(WizardParameter.VALIDATORCLASS));

        // A fresh SupportedModels holds the three groups from the map, which the constructor made
        // non-null and non-empty.
        wc.setSupportedModels(of.createSupportedModels());
        wc.getSupportedModels().setCompression((Compression) parameters.get(WizardParameter.SUPPORTED_COMPRESSION));
        wc.getSupportedModels().setIndexing((Indexing) parameters.get(WizardParameter.SUPPORTED_INDEXING));
        wc.getSupportedModels().setPartitioning((Partitioning) parameters.get(WizardParameter.SUPPORTED_PARTITIONING));

// Set table and column descriptions
        SchemaDescription sd = (SchemaDescription)  parameters.get(WizardParameter.SCHEMADESCRIPTION);
        wc.setSchemaDescription(sd);

        // The SQLScripts element is always written, even when all four script groups are null.
        SQLScripts sct = of.createWizardConfigSQLScripts();
        PreDataGenerationScripts pres = (PreDataGenerationScripts) parameters.get(WizardParameter.PRE_GENERATION_SCRIPTS);
        PostDataGenerationScripts posts = (PostDataGenerationScripts) parameters.get(WizardParameter.POST_GENERATION_SCRIPTS);
        InitilisationScripts inits = (InitilisationScripts) parameters.get(WizardParameter.INIT_GENERATION_SCRIPTS);
        PurgeScripts purgeDGScripts = (PurgeScripts) parameters.get(WizardParameter.PURGE_SCRIPTS);

        sct.setInitilisationScripts(inits);
        sct.setPreDataGenerationScripts(pres);
        sct.setPostDataGenerationScripts(posts);
        sct.setPurgeScripts(purgeDGScripts);

        wc.setSQLScripts(sct);
// Set default parameters

        DefaultParameters dp = of.createDefaultParameters();
        // HashMap iteration order is unspecified, so default parameters may be saved in a
        // different order than they were read.
        for (Map.Entry parameter : parameters.entrySet()) {
            if (parameter.getKey() != null) {
                Parameter saveParameter = of.createParameter();
                WizardParameter key = (WizardParameter) parameter.getKey();
                Object value = parameter.getValue();
                boolean secret = false;
                try {
                    // Password values are encrypted and wrapped as "enc(...)". Because that text
                    // starts with "enc", the next load takes the decrypt branch and does not
                    // rewrite the file.
                    if (WizardParameter.getString(key).contains("password")) {
                        secret = true;
                        saveParameter.setKey(WizardParameter.getString(key));
                        saveParameter.setValue(String.format("enc(%s)",SecurityUtils.encrypt((String) value)));
                        dp.getParameter().add(saveParameter);
                    } else  if (key != WizardParameter.SCHEMADESCRIPTION && key != WizardParameter.VALIDATORCLASS && key != WizardParameter.EXECUTIONCLASS) {
                        saveParameter.setKey(WizardParameter.getString(key));
                        // Only String values become default parameters. The Double version, the
                        // WizardParameter run mode and the object-valued entries are skipped here,
                        // since the version, mode, models and scripts have their own elements
                        // above.
                        if (value instanceof String) {
                            saveParameter.setValue((String) value);
                            dp.getParameter().add(saveParameter);
                        }
                    }
                } catch (Exception e) {
                    // Parameters that can't be saved are skipped; passwords are never logged in clear
                    logger.fine(String.format("Key = %s, Value = %s",key.toString(), secret ? "********" : value));
                }
            }
        }

        wc.setDefaultParameters(dp);

        // Serialises the rebuilt configuration to the given file.
        WizardFactory.saveResults(wc, file);
        logger.fine("Saved configuration to : " + file.getAbsolutePath());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String newTitle) {
        this.title = newTitle;
    }

    public List<String> getStepList() {
        // Returns the live list, so changes to it are written by the next save.
        return stepList;
    }

    /**
     * Replaces the list with the caller's raw ArrayList, which save then reads as step source file
     * strings.
     */
    public void setStepList(ArrayList newStepList) {
        this.stepList = newStepList;
    }


    public int getRunnableStep() {
        return runnableStep;
    }

    public void setRunnableStep(int newRunnableStep) {
        this.runnableStep = newRunnableStep;
    }

    public Map<WizardParameter, Object> getParameters() {
        // Returns the live map; any changes go straight into what save writes.
        return parameters;
    }
}
