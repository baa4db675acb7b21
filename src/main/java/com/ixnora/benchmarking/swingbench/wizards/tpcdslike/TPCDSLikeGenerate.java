/*
 * Builds or drops a TPC-DS-like benchmark schema on an Oracle database, working from a map of
 * wizard parameters. execute stores the listener and the map, then starts a thread that enters
 * run. run opens or reuses a DBA connection and checks the database platform. On create it runs
 * the tablespace and user creation scripts, then configures and starts a data generator whose pre-
 * and post-generation scripts are filtered by version and by partitioning and indexing labels. On
 * drop it runs the purge scripts. The parameter map, the connection, the listener list and the
 * benchmark version are fields shared by these steps; version must be set in run before isIncluded
 * is called.
 */
package com.ixnora.benchmarking.swingbench.wizards.tpcdslike;

import com.ixnora.benchmarking.swingbench.jaxb.wizards.DataGenerationConfigurationFile;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SQLScript;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig;
import com.ixnora.benchmarking.swingbench.wizards.ExecutorInterface;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface;
import com.ixnora.benchmarking.swingbench.wizards.SwingBenchSQLScriptRunner;
import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.jaxb.ObjectFactory;
import com.ixnora.datagen.jaxb.PostGenerationScript;
import com.ixnora.datagen.jaxb.PreGenerationScript;
import com.ixnora.datagen.jaxb.ScriptList;
import com.ixnora.datagen.jaxb.TableDataGenerator;
import com.ixnora.datagen.jaxb.VariableList;
import com.ixnora.datagen.kernel.GenerationManager;
import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusListener;
import com.ixnora.datagen.kernel.TableGeneratorFactory;
import com.ixnora.util.OracleUtilities;
import com.ixnora.util.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs on its own thread so that execute returns at once; progress reaches callers only through
 * StatusEvents sent to the registered listeners.
 */
public class TPCDSLikeGenerate implements ExecutorInterface, Runnable {
    /**
     * Wizard values and generator settings are logged at FINE; the two password parameters are
     * masked before logging.
     */
    private final static Logger logger = Logger.getLogger(TPCDSLikeGenerate.class.getName());

    /**
     * Wizard parameter map supplied by execute; run writes back into it (SCALE, DBACONNECTION, and
     * TABLESPACE/INDEXTABLESPACE set to DATA in the cloud), so the caller sees these changes.
     */
    private Map<StepInterface.WizardParameter, Object> parameters = null;
    /**
     * The index tablespace is sized at the fractional part of this ratio times the data size, i.e.
     * 44% of it.
     */
    private final double indexToDataRatio = 1.44;
    /**
     * Formats the megabyte sizes as whole numbers with no grouping separators, so they can be
     * pasted into scripts with an "M" suffix.
     */
    private final NumberFormat nf = new DecimalFormat("#####0");
    /**
     * DBA connection used for every existence check and script run; set by run, either from the
     * parameter map or from connect.
     */
    private Connection dbaConnection = null;
    private final static String DEFAULT_SOE_CONFIGFILE = "../sql/tpcdsconfig.xml";
    /**
     * Generator configuration path; replaced in run by the first configuration entry that
     * isIncluded accepts, falling back to the default path.
     */
    private String generatorConfig = DEFAULT_SOE_CONFIGFILE;
    /**
     * Stays null until run reaches the generation step, so getGenerationManager returns null
     * before then and in drop mode.
     */
    private GenerationManager gm = null;
    /**
     * Every listener here receives the events from fireStatusChanged; the same list object is
     * handed to the script runner.
     */
    private List<StatusListener> statusListeners = new ArrayList<>();
    /**
     * Only this listener is attached to the GenerationManager, so any other listener added here
     * hears wizard and script events but not generator events.
     */
    private StatusListener parent = null;
    /**
     * Benchmark version that isIncluded compares script versions against; defaults to 1.0 until
     * run reads BENCHMARK_VERSION.
     */
    private Double version = 1.0;

    /**
     * Returns the default only when the value is null; if both are null the result is null.
     */
    public static <T> T checkForNull(T value, T mydefault) {
        return value == null ? mydefault : value;
    }

    /**
     * Records the listener and parameters before starting the worker thread, because run reads
     * both fields as soon as it begins; returns without waiting for the work to finish.
     */
    @Override
    public void execute(StatusListener parent, Map<StepInterface.WizardParameter, Object> param) {
        logger.fine("Generation object created Beginning run()");
        this.parent = parent;
        addStatusListener(parent);
        this.parameters = param;
        Thread thisThread = new Thread(this);
        thisThread.start();
    }

    /**
     * Performs the whole create or drop sequence; any exception that escapes the inner steps is
     * logged and reported to listeners as a CRITICAL event.
     */
    @Override
    public void run() {
        try {
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.STARTING, "Starting"));
            Runtime rt = Runtime.getRuntime();
            int cpus = rt.availableProcessors();
            // Defaults to twice the processor count, e.g. 8 processors give 16 generator threads;
            // a non-Integer value throws ClassCastException and is reported as CRITICAL.
            Integer parallelism = parameters.get(StepInterface.WizardParameter.PARALLEL) == null ? cpus * 2 : (Integer) parameters.get(StepInterface.WizardParameter.PARALLEL);
            // Defaults to 3 soft partitions when none are given; larger requests are capped at 48
            // below.
            Integer softPartitions = parameters.get(StepInterface.WizardParameter.SOFTPARTITIONS) == null ? 3 : (Integer) parameters.get(StepInterface.WizardParameter.SOFTPARTITIONS);
            // Must be set before any call to isIncluded, which compares every script and config
            // entry against this version.
            version = checkForNull((Double)parameters.get(StepInterface.WizardParameter.BENCHMARK_VERSION),new Double(1.0));
            logger.fine("Parallelism set to " + parallelism);
            logger.fine("Setting soft partition count to " + softPartitions);
            if (softPartitions > 48) {
                softPartitions = 48;
                logger.fine("Reseting soft partitions to " + softPartitions);
            }
            logger.fine("Wizard Parameters");
            // Values under PASSWORD and DBAPASSWORD are replaced by asterisks so credentials never
            // reach the log.
            for (Map.Entry me : parameters.entrySet()) {
                boolean secret = StepInterface.WizardParameter.PASSWORD.equals(me.getKey()) || StepInterface.WizardParameter.DBAPASSWORD.equals(me.getKey());
                logger.fine(me.getKey() + " = " + (secret ? "************" : me.getValue()));
            }
            // String-keyed substitutions handed to every SQL script run below; entries are added
            // as the run proceeds, so scripts run later see more keys.
            Map<String, String> scriptParameters = new HashMap<>();
            scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.USERNAME), (String) parameters.get(StepInterface.WizardParameter.USERNAME));
            scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.PASSWORD), (String) parameters.get(StepInterface.WizardParameter.PASSWORD));
            scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.TABLESPACE), (String) parameters.get(StepInterface.WizardParameter.TABLESPACE));
            scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.INDEXTABLESPACE), (String) parameters.get(StepInterface.WizardParameter.INDEXTABLESPACE));
            logger.fine("Script Parameters");
            for (Map.Entry me : scriptParameters.entrySet()) {
                boolean secret = StepInterface.WizardParameter.getString(StepInterface.WizardParameter.PASSWORD).equals(me.getKey());
                logger.fine(me.getKey() + " = " + (secret ? "************" : me.getValue()));
            }
            long runStart = System.currentTimeMillis();
            // Only the exact value "thin" selects the thin driver; any other value selects OCI,
            // and a missing entry throws and ends in the outer CRITICAL report.
            String connectStringType = parameters.get(StepInterface.WizardParameter.CONNECTIONTYPE).equals("thin") ? "jdbc:oracle:thin:@" : "jdbc:oracle:oci:@";
            // When the run mode isn't lights-out and the field already holds a connection, the
            // connection from the map replaces it; otherwise connect opens a new DBA connection
            // and the result is stored back into the map.
            if ((parameters.get(StepInterface.WizardParameter.RUNMODE) != StepInterface.WizardParameter.LIGHTSOUT) && (dbaConnection != null)) {
                dbaConnection = (Connection) parameters.get(StepInterface.WizardParameter.DBACONNECTION);
            } else {
                // connect() can return null after reporting the failure when not in lights-out
                // mode. The checks that follow would then fail, and the outer catch would report
                // that failure as CRITICAL.
                dbaConnection = connect(connectStringType + (String) parameters.get(StepInterface.WizardParameter.CONNECTSTRING), (String) parameters.get(StepInterface.WizardParameter.DBAUSERNAME), (String) parameters.get(StepInterface.WizardParameter.DBAPASSWORD));
                parameters.put(StepInterface.WizardParameter.DBACONNECTION, dbaConnection);
                parameters.put(StepInterface.WizardParameter.TABLESPACESIZE, parameters.get(StepInterface.WizardParameter.TABLESPACESIZE));
                parameters.put(StepInterface.WizardParameter.INDEXTABLESPACESIZE, parameters.get(StepInterface.WizardParameter.INDEXTABLESPACESIZE));
                // These size entries are overwritten on create by the sizes computed from scale.
                scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.TABLESPACESIZE), (String) parameters.get(StepInterface.WizardParameter.TABLESPACESIZE));
                scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.INDEXTABLESPACESIZE), (String) parameters.get(StepInterface.WizardParameter.INDEXTABLESPACESIZE));
            }

            // Exit if connected to a root container rather than a PDB
            logger.fine("Check to see if we are connecting to a root container");
            // A root container ends the whole JVM with a nonzero status rather than sending a
            // status event.
            if (OracleUtilities.isContainerRoot(dbaConnection)) {
                System.err.println("Error : Attempted to install benchmark schema inside of a root container.\nPlease provide a connect string for a PDB");
                System.exit(-1);
            }

            OracleUtilities.OraclePlatform oraclePlatform = OracleUtilities.getPlatform(dbaConnection);
            String runningInCloud = "false";
            // Any platform other than on-premises counts as cloud; the cloud flag also forces
            // ASYNC_TRANSACTIONS to "false", which later sets the generator's ASYNCCOMMITS option.
            if (oraclePlatform != OracleUtilities.OraclePlatform.ON_PREMISES) {
                runningInCloud = "true";
                parameters.put(StepInterface.WizardParameter.ASYNC_TRANSACTIONS, "false");
                logger.fine(String.format("Loading data into OCI ☁️ on database of type %s", oraclePlatform));
            } else {
                logger.fine("Loading data into on-premises database \uD83C\uDFE2️");
            }
            // Passed to the scripts as the literal strings "true" or "false".
            scriptParameters.put("running_in_cloud", runningInCloud);
            // The database's default temporary tablespace is looked up and passed to the scripts
            // under the TEMP_TABLESPACE key.
            String defaultTablespace = OracleUtilities.getDefaultTempTablespace(dbaConnection);
            scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.TEMP_TABLESPACE), defaultTablespace);
            SwingBenchSQLScriptRunner scr = new SwingBenchSQLScriptRunner();
            // The runner reports through the same listener list, so script progress reaches every
            // registered listener.
            scr.addStatusListener(statusListeners);

            // create TPC-DSLike Schema
            if (((String) checkForNull((String) parameters.get(StepInterface.WizardParameter.OPERATION),"create")).equals("create")) {
                Double scale = 1.0;
                Object s = parameters.get(StepInterface.WizardParameter.SCALE);
                // Counted before scale handling so it can later set the post-generation
                // "instancecount" variable.
                int instanceCount = getInstanceCount(dbaConnection);
                logger.fine("Instance count set to " + instanceCount);
                // A String scale is parsed and stored back as a Double, so later readers of the
                // map see a number; an unparsable string throws and is reported as CRITICAL; other
                // types leave the scale at 1.0.
                if (s != null) {
                    if (s instanceof String) {
                        scale = Double.parseDouble((String) s);
                        parameters.put(StepInterface.WizardParameter.SCALE, scale);
                    } else if (s instanceof Double) {
                        scale = ((Double) s).doubleValue();
                    }
                } else {
                    parameters.put(StepInterface.WizardParameter.SCALE, scale);
                }

                // Sizes in megabytes: scale 1.0 gives "1024" and 0.44 * 1024 = 450.56, shown as
                // "451"; scale 2.5 gives "2560" and 1126.4, shown as "1126".
                String dataSize = nf.format(scale * 1024);
                String indexSize = nf.format((indexToDataRatio - 1) * scale * 1024);
                // Handle specified datafilenames
                if ((parameters.get(StepInterface.WizardParameter.DATAFILE) == null) || ((String) parameters.get(StepInterface.WizardParameter.DATAFILE)).equals("")) {
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.DATAFILE), "");
                } else {
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.DATAFILE), "'" + (String) parameters.get(StepInterface.WizardParameter.DATAFILE) + "'");
                }
                if ((parameters.get(StepInterface.WizardParameter.INDEXDATAFILE) == null) || ((String) parameters.get(StepInterface.WizardParameter.INDEXDATAFILE)).equals("")) {
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.INDEXDATAFILE), "");
                } else {
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.INDEXDATAFILE), "'" + (String) parameters.get(StepInterface.WizardParameter.INDEXDATAFILE) + "'");
                }

                // Set the models correctly
                StepInterface.TablespaceModel tm = (StepInterface.TablespaceModel) checkForNull(parameters.get(StepInterface.WizardParameter.TABLESPACE_MODEL), StepInterface.TablespaceModel.BIGFILE_TABLESPACE);
                if (tm == StepInterface.TablespaceModel.BIGFILE_TABLESPACE)
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.TABLESPACE_MODEL), "bigfile");
                else
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.TABLESPACE_MODEL), "");
                // The scripts only learn whether compression is on ("true" or empty); the specific
                // compression clause is set later on the generator's "compression" variable.
                StepInterface.CompressionModel cm = (StepInterface.CompressionModel) checkForNull(parameters.get(StepInterface.WizardParameter.COMPRESSION_MODEL), StepInterface.CompressionModel.NO_COMPRESSION);
                if (cm == StepInterface.CompressionModel.NO_COMPRESSION)
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.COMPRESSION_MODEL), "");
                else {
                    logger.fine("Advanced Compression enabled");
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.COMPRESSION_MODEL), "true");
                }

                // Replaces the size values copied earlier, so the creation scripts always use
                // sizes derived from scale.
                scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.TABLESPACESIZE), dataSize + "M");
                scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.INDEXTABLESPACESIZE), indexSize + "M");

                boolean tablespaceExisits = false;
                // If the existence check fails, the flag stays false and the creation script runs
                // anyway.
                try {
                    tablespaceExisits = OracleUtilities.doesTablespaceExist(dbaConnection, ((String) parameters.get(StepInterface.WizardParameter.TABLESPACE)).toUpperCase());
                    logger.fine("tablespaceExisits = " + tablespaceExisits);
                } catch (SQLException sqle) {
                    logger.log(Level.SEVERE, "Unable to check if tablespace already exists", sqle);
                }
                boolean indextablespaceExisits = false;
                try {
                    indextablespaceExisits = OracleUtilities.doesTablespaceExist(dbaConnection, ((String) parameters.get(StepInterface.WizardParameter.INDEXTABLESPACE)).toUpperCase());
                    logger.fine("indexTablespaceExisits = " + indextablespaceExisits);
                } catch (SQLException sqle) {
                    logger.log(Level.SEVERE, "Unable to check if index tablespace already exists", sqle);
                }

                // When running in the cloud use the existing DATA tablespace and skip creation of the standard tablespaces
                if (runningInCloud.equals("true")) {
                    // Marking both tablespaces as present skips their creation scripts. The script
                    // parameters and the wizard map, which the generator variables below read, are
                    // both switched to DATA.
                    tablespaceExisits = true;
                    indextablespaceExisits = true;
                    parameters.put(StepInterface.WizardParameter.TABLESPACE, "DATA");
                    parameters.put(StepInterface.WizardParameter.INDEXTABLESPACE, "DATA");
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.TABLESPACE), "DATA");
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.INDEXTABLESPACE), "DATA");
                }
                // The initialisation script list must be present in the map; a missing one throws
                // and is reported as CRITICAL.
                List<SQLScript> initScripts = ((WizardConfig.SQLScripts.InitilisationScripts) parameters.get(StepInterface.WizardParameter.INIT_GENERATION_SCRIPTS)).getSQLScript();
                // Creation scripts run only for objects that were not found; findScript returns
                // the last matching valid script, or null when none match.
                if (!tablespaceExisits) {
                    String script = findScript(initScripts, StepInterface.ScriptTypes.CREATE_TABLESPACE);
                    logger.fine("Creating tablespace using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);
                }
                if (!indextablespaceExisits) {
                    String script = findScript(initScripts, StepInterface.ScriptTypes.CREATE_INDEX_TABLESPACE);
                    logger.fine("Creating tablespace using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);
                }
                boolean userExisits = false;
                try {
                    // The name is upper-cased because the check compares against dictionary names,
                    // which are normally stored in upper case.
                    userExisits = OracleUtilities.doesUserExist(dbaConnection, ((String) parameters.get(StepInterface.WizardParameter.USERNAME)).toUpperCase());
                    logger.fine("userExisits = " + userExisits);
                } catch (SQLException sqle) {
                    logger.log(Level.SEVERE, "Unable to check if user already exists", sqle);
                }

                if (!userExisits) {
                    String script = findScript(initScripts, StepInterface.ScriptTypes.CREATE_USER);
                    logger.fine("Creating user using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);
                }
                // Determine whether the database is 11g or later
                boolean isOracle11gOrLater = false;
                try {
                    // This local int shadows the benchmark version field, so isIncluded is
                    // unaffected by the database version.
                    int version = OracleUtilities.getOracleVersion(dbaConnection);
                    logger.fine("Value returned from getOracleVersion = " + version);
                    if (version >= 11)
                        isOracle11gOrLater = true;
                } catch (Exception e) {
                    logger.fine("Unable to get version of database, assuming 11g");
                }
                try {
                    WizardConfig.DataGenerationConfigurationFiles configFiles = (WizardConfig.DataGenerationConfigurationFiles) parameters.get(StepInterface.WizardParameter.DATAGENERATOR_CONFIG_FILE);
                    String configFile = null;
                    // The first configuration file that isIncluded accepts wins; if none does, the
                    // default configuration path is used.
                    for (DataGenerationConfigurationFile cf : configFiles.getDataGenerationConfigurationFile()) {
                        String valid = cf.getValid();
                        Double objVersion = cf.getVersion();
                        if (isIncluded(valid, objVersion)) {
                            configFile = cf.getValue();
                            break;
                        }
                    }
                    generatorConfig = checkForNull(configFile,DEFAULT_SOE_CONFIGFILE);
                    // Options for the table generator factory: batch 200 rows, commit every 20000,
                    // the soft partition count and parallelism from above, and DDL, indexes,
                    // constraints and sequences turned off in favour of the pre- and
                    // post-generation scripts.
                    Map map = new HashMap();
                    map.put(Constants.CommandLineOptions.INSERTAPPEND, false);
                    // Boolean.valueOf gives false for a missing or non-"true" value, so
                    // asynchronous commits are on only when the parameter is exactly "true",
                    // ignoring case.
                    map.put(Constants.CommandLineOptions.ASYNCCOMMITS, Boolean.valueOf((String) parameters.get(StepInterface.WizardParameter.ASYNC_TRANSACTIONS)));
                    map.put(Constants.CommandLineOptions.CONFIGFILE, generatorConfig);
                    map.put(Constants.CommandLineOptions.USERNAME, parameters.get(StepInterface.WizardParameter.USERNAME));
                    map.put(Constants.CommandLineOptions.PASSWORD, parameters.get(StepInterface.WizardParameter.PASSWORD));
                    map.put(Constants.CommandLineOptions.OUTPUTMODE, StepInterface.Output.SILENT);
                    map.put(Constants.CommandLineOptions.CONNECTSTRING, parameters.get(StepInterface.WizardParameter.CONNECTSTRING));
                    map.put(Constants.CommandLineOptions.DRIVERTYPE, parameters.get(StepInterface.WizardParameter.CONNECTIONTYPE));
                    map.put(Constants.CommandLineOptions.BATCHSIZE, 200);
                    map.put(Constants.CommandLineOptions.COMMITSIZE, 20000);
                    map.put(Constants.CommandLineOptions.PARTITIONCOUNT, softPartitions);
                    map.put(Constants.CommandLineOptions.THREADCOUNT, parallelism);
                    map.put(Constants.CommandLineOptions.RUNPRESCRIPTS, true);
                    map.put(Constants.CommandLineOptions.RUNPOSTSCRIPTS, true);
                    map.put(Constants.CommandLineOptions.NODDL, true);
                    map.put(Constants.CommandLineOptions.NOINDEXES, true);
                    map.put(Constants.CommandLineOptions.NOCONSTRAINTS, true);
                    map.put(Constants.CommandLineOptions.NOSEQUENCES, true);
                    map.put(Constants.CommandLineOptions.DROPTABLES, false);
                    map.put(Constants.CommandLineOptions.SCALE, scale);
                    map.put(Constants.CommandLineOptions.COMPRESSOUTPUT, false);
                    map.put(Constants.CommandLineOptions.TRUNCATE, false);
                    map.put(Constants.CommandLineOptions.NOGENERATE, false);
                    map.put(Constants.CommandLineOptions.ORACLE11G_OR_LATER, isOracle11gOrLater);
                    map.put(Constants.CommandLineOptions.DDL, false);
                    map.put(Constants.CommandLineOptions.OUTPUTDIR, ".");
                    map.put(Constants.CommandLineOptions.GENERATIONTYPE, Constants.GenerationType.DATABASE);
                    // Boolean.parseBoolean treats a missing value as false.
                    map.put(Constants.CommandLineOptions.BIG_THREADS_FIRST, Boolean.parseBoolean((String) parameters.get(StepInterface.WizardParameter.BIG_THREADS_FIRST)));
                    TableGeneratorFactory tgf = new TableGeneratorFactory();
                    TableDataGenerator tableGen = tgf.getTableGenerator(map);
                    // The generator's own pre- and post-generation scripts are replaced by the
                    // wizard's version-filtered lists before any pruning is done.
                    tableGen.setPreGenerationScript(copyWizardPreGenToDataGenPreGen());
                    tableGen.setPostGenerationScript(copyWizardPostGenToDataGenPostGen());
                    // Handle partitioning model
                    StepInterface.PartitionModel pm = (StepInterface.PartitionModel) checkForNull(parameters.get(StepInterface.WizardParameter.PARTITIONING_MODEL), StepInterface.PartitionModel.NO_PARTITIONING);
                    logger.fine("Partitioning model = " + pm.getStringValue());
                    // Scripts on these topics survive only if their labels are null or contain the
                    // partition model's label string.
                    pruneScriptList(tableGen.getPreGenerationScript().getScriptList(),StepInterface.ScriptTypes.DROP_USER_OBJECTS,pm.getStringValue());
                    pruneScriptList(tableGen.getPreGenerationScript().getScriptList(),StepInterface.ScriptTypes.CREATE_TABLES,pm.getStringValue());
                    pruneScriptList(tableGen.getPostGenerationScript().getScriptList(),StepInterface.ScriptTypes.CREATE_INDEXES,pm.getStringValue());
                    pruneScriptList(tableGen.getPostGenerationScript().getScriptList(),StepInterface.ScriptTypes.GENERIC,pm.getStringValue());
                    // Handle Indexing Model

                    StepInterface.IndexModel im = (StepInterface.IndexModel) checkForNull(parameters.get(StepInterface.WizardParameter.INDEXING_MODEL), StepInterface.IndexModel.ALL_INDEXES);
                    logger.fine("Index model = " + im.getStringValue());
                    // CREATE_INDEXES scripts were already pruned by partition model, so a labelled
                    // index script must carry both the partition label and the index label to
                    // survive.
                    pruneScriptList(tableGen.getPostGenerationScript().getScriptList(),StepInterface.ScriptTypes.CREATE_INDEXES,im.getStringValue());
                    pruneScriptList(tableGen.getPostGenerationScript().getScriptList(),StepInterface.ScriptTypes.CREATE_CONSTRAINTS,im.getStringValue());

                    logger.fine("//\\ Pre Generation Scripts //\\");
                    // Logs the surviving script locations in list order after pruning.
                    for (ScriptList.Script script: tableGen.getPreGenerationScript().getScriptList().getScript()) {
                        logger.fine(script.getScriptLocation());
                    }
                    logger.fine("//\\ Post Generation Scripts //\\");
                    for (ScriptList.Script script: tableGen.getPostGenerationScript().getScriptList().getScript()) {
                        logger.fine(script.getScriptLocation());
                    }
                    // Built only after pruning, so the manager sees the final script lists; only
                    // the parent listener is attached to it.
                    gm = new GenerationManager(tableGen, map, Constants.GenerationType.DATABASE);
                    gm.addStatusListener(parent);


                    // Overrides pre-generation variables in place: "compression" becomes the
                    // clause for the chosen model, e.g. HCC_QUERY_COMPRESSION gives "compress for
                    // query high", and "tablespace" takes the possibly updated TABLESPACE
                    // parameter.
                    List<VariableList.Variable> variables = tableGen.getPreGenerationScript().getVariableList().getVariable();
                    for (VariableList.Variable variable : variables) {
                        logger.fine("variable = " + variable.getKey());
                        // Handle compression model and tablespace
                        if (variable.getKey().equals("compression")) {
                            logger.fine("Changing compress to " + cm.getStringValue());
                            // A compression model not listed in this switch leaves the variable's
                            // value unchanged.
                            switch (cm) {
                                case NO_COMPRESSION:
                                    variable.setValue("");
                                    break;
                                case OLTP_COMPRESSION:
                                    variable.setValue("compress for all operations");
                                    break;
                                case HCC_QUERY_COMPRESSION:
                                    variable.setValue("compress for query high");
                                    break;
                                case HCC_ARCHIVE_COMPRESSION:
                                    variable.setValue("compress for archive high");
                                    break;
                            }
                        } else if (variable.getKey().equals("tablespace")) {
                            logger.fine("Changing tablespace to " + (String) parameters.get(StepInterface.WizardParameter.TABLESPACE));
                            variable.setValue((String) parameters.get(StepInterface.WizardParameter.TABLESPACE));
                        }
                    }

                    // Add variables to the post generation step
                    ObjectFactory of = new ObjectFactory();
                    // Appended to the post-generation variables so the post scripts can tell cloud
                    // from on-premises runs.
                    VariableList.Variable v = of.createVariableListVariable();
                    v.setKey("running_in_cloud");
                    v.setValue(runningInCloud);
                    tableGen.getPostGenerationScript().getVariableList().getVariable().add(v);

                    // Post-generation variables are matched by key; for example with parallelism
                    // 16, "parallelclause" becomes "parallel 16" and "analyzedegree" becomes "16".
                    // Keys that are not listed, including the "running_in_cloud" entry just added,
                    // keep their values.
                    for (VariableList.Variable variable : tableGen.getPostGenerationScript().getVariableList().getVariable()) {
                        switch (variable.getKey()) {
                            case "parallelism":
                                logger.fine("Changing parallelism to " + parallelism);
                                variable.setValue(Integer.toString(parallelism));
                                break;
                            case "parallelclause":
                                logger.fine("Changing parallelclause to " + parallelism);
                                variable.setValue("parallel " + Integer.toString(parallelism));
                                break;
                            case "tablespace":
                                logger.fine("Changing tablespace to " + (String) parameters.get(StepInterface.WizardParameter.TABLESPACE));
                                variable.setValue(((String) parameters.get(StepInterface.WizardParameter.TABLESPACE)));
                                break;
                            case "indextablespace":
                                logger.fine("Changing indextablespace to " + (String) parameters.get(StepInterface.WizardParameter.INDEXTABLESPACE));
                                variable.setValue(((String) parameters.get(StepInterface.WizardParameter.INDEXTABLESPACE)));
                                break;
                            case "analyzedegree":
                                logger.fine("Changing analyzedegree to " + parallelism);
                                variable.setValue(Integer.toString(parallelism));
                                break;
                            case "instancecount":
                                logger.fine("Changing instancecount to " + instanceCount);
                                variable.setValue(Integer.toString(instanceCount));
                                break;
                            case "username":
                                logger.fine("Changing username to " + (String) parameters.get(StepInterface.WizardParameter.USERNAME));
                                variable.setValue(((String) parameters.get(StepInterface.WizardParameter.USERNAME)));
                                break;
                        }
                    }
                    logger.fine("Got datagenerator");
                    // Generation is started only after the variables have been rewritten, because
                    // the scripts read them when they run.
                    gm.startProcessing(tableGen);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception thrown in run(). Exiting", e);
                    System.exit(-1);
                }
            } else if (((String) parameters.get(StepInterface.WizardParameter.OPERATION)).equals("drop")) {
                // The purge script list must be present in the map; a missing one throws and is
                // reported as CRITICAL.
                List<SQLScript> purgeScripts = ((WizardConfig.SQLScripts.PurgeScripts) parameters.get(StepInterface.WizardParameter.PURGE_SCRIPTS)).getSQLScript();
                logger.fine("Dropping schema");
                // A missing ONLYDROPUSER counts as "false"; only "true", ignoring case, limits the
                // drop to the user.
                boolean onlydropuser = Boolean.parseBoolean((String) checkForNull(parameters.get(StepInterface.WizardParameter.ONLYDROPUSER),"false"));
                // Only drop user and not tablespace objects if we are running in the OCI ☁️
                if (runningInCloud.equals("true"))
                    onlydropuser = true;
                // In the cloud the tablespaces are left in place and only the user is dropped.
                if (onlydropuser) {
                    String script = findScript(purgeScripts, StepInterface.ScriptTypes.DROP_USER);
                    logger.fine("Dropping user using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);
                } else {

                    // For a full drop the user goes first, then the tablespaces, presumably so the
                    // tablespaces are emptied of the user's objects before they are removed.
                    String script = findScript(purgeScripts, StepInterface.ScriptTypes.DROP_USER);
                    logger.fine("Dropping user using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);
                    script = findScript(purgeScripts, StepInterface.ScriptTypes.DROP_TABLESPACE);
                    logger.fine("Dropping tablespace using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);
                }
                // Elapsed time is measured from the start of the run, so it includes the time
                // taken to connect.
                fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "TPC-DS Like Schema Dropped in " + Utilities.calcHMSM(System.currentTimeMillis() - runStart)));
                fireStatusChanged(new StatusEvent(StatusEvent.EventType.COMPLETED, "TPC-DS Like Schema Dropped"));
            }
        } catch (Exception e) {
            logger.log(Level.FINE, "Unhandled Exception in run()", e);
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL, "Unable to proceed. An unrecoverable error occured : " + e.getMessage()));
        }
    }

    /**
     * Maps the cluster instance count to a bucket: 1 stays 1, 2 to 10 become 10, more than 10
     * become 100. An empty result or a SQLException leaves the default of 1.
     */
    private int getInstanceCount(Connection connection) {
        int result = 1;
        try (PreparedStatement ps = connection.prepareStatement("select count(*) from GV$INSTANCE");
             ResultSet rs = ps.executeQuery()) {
            if (rs.next()) {
                result = rs.getInt(1);
            }
            if ((result > 1) && (result <=10))
                result = 10;
            else if (result > 10)
                result = 100;
        } catch (SQLException e) {
            logger.log(Level.FINE, "Unexpected Exception in getInstanceCount()", e);
        }
        return result;
    }

    /**
     * Opens the connection with autocommit off. On failure it sends an ALERT, and in lights-out
     * mode exits the JVM for ORA-1017, ORA-12514 or any non-SQL exception. A SQLException with
     * another error code, or any failure outside lights-out, returns null to the caller.
     */
    private Connection connect(String connectString, String username, String password) {
        Connection conn = null;
        try {
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Connecting to : " + connectString));
            logger.fine("Connecting to : " + connectString);
            conn = OracleUtilities.getConnection(username, password, connectString);
            conn.setAutoCommit(false);
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Connected"));
        } catch (Exception e) {
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "Cannot connect to the database using the details provided."));
            // Error code 1017 is a rejected username or password, and 12514 is an unknown service
            // in the connect string; each gets its own message.
            if (e instanceof SQLException) {
                if (((SQLException) e).getErrorCode() == 1017) {
                    // The password is never written into the log message; only the username and
                    // connect string appear.
                    logger.log(Level.FINE, String.format("Can't connect using the the username \"%s\", password ************, connect string \"%s\"", username, connectString), e);
                    if (parameters.get(StepInterface.WizardParameter.RUNMODE) == StepInterface.WizardParameter.LIGHTSOUT) {
                        System.err.println("Exiting. Please try again a valid username/password (ORA-1017).");
                        System.exit(-1);
                    } else
                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "Error : Unable to Connect. Incorrect username, password (ORA-1017)"));
                } else if (((SQLException) e).getErrorCode() == 12514) {
                    logger.log(Level.FINE, String.format("Can't connect using connect string \"%s\"", connectString), e);
                    if (parameters.get(StepInterface.WizardParameter.RUNMODE) == StepInterface.WizardParameter.LIGHTSOUT) {
                        System.err.println("Exiting. Please try again with a valid connect string (ORA-12514). ");
                        System.exit(-1);
                    } else
                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "Error : Unable to Connected because of an incorrect connect string (ORA-12514)"));
                }
            } else {
                logger.log(Level.FINE, String.format("Can't connect, Please see the following satck trace. \"%s\"", connectString), e);
                if (parameters.get(StepInterface.WizardParameter.RUNMODE) == StepInterface.WizardParameter.LIGHTSOUT) {
                    System.err.println("Exiting. Can't continue without a valid connection to the database. Please see the error message below and try again with a valid connection");
                    System.err.println("The error message is : " + e.getMessage());
                    System.exit(-1);
                } else
                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "Error : Unable to Connected : " + e.getMessage()));
            }
        }
        return conn;
    }

    /**
     * Returns null until run has built the manager on a create operation.
     */
    @Override
    public GenerationManager getGenerationManager() {
        return gm;
    }

    /**
     * Synchronized so that concurrent registrations cannot add the same listener twice.
     */
    public synchronized void addStatusListener(StatusListener l) {
        if (!statusListeners.contains(l)) {
            statusListeners.add(l);
        }
    }

    /**
     * Events are delivered on the calling thread in registration order, so a slow listener delays
     * the run.
     */
    protected void fireStatusChanged(StatusEvent e) {
        for (StatusListener sl : statusListeners) {
            sl.statusChanged(e);
        }
    }

    /**
     * Converts the wizard's pre-generation section into the generator's form: every variable is
     * copied, but only scripts that isIncluded accepts are kept, renumbered from 1 in their
     * original order. For example, if the second of three scripts is excluded, the other two get
     * sequence numbers 1 and 2.
     */
    private PreGenerationScript copyWizardPreGenToDataGenPreGen() {
        WizardConfig.SQLScripts.PreDataGenerationScripts pres = (WizardConfig.SQLScripts.PreDataGenerationScripts) parameters.get(StepInterface.WizardParameter.PRE_GENERATION_SCRIPTS);
        ObjectFactory of = new ObjectFactory();
        PreGenerationScript pgs = of.createPreGenerationScript();
        ScriptList sl = of.createScriptList();
        VariableList vlt = of.createVariableList();
        for (com.ixnora.benchmarking.swingbench.jaxb.wizards.VariableList.Variable vt : pres.getVariableList().getVariable()) {
            VariableList.Variable gvt = of.createVariableListVariable();
            gvt.setKey(vt.getKey());
            gvt.setValue(vt.getValue());
            vlt.getVariable().add(gvt);
        }
        int seq = 1;
        // isIncluded depends on the version field, so this conversion is only valid after run has
        // set it.
        for (SQLScript ps : pres.getSQLScript()) {
            if (isIncluded(ps.getValid(), ps.getVersion())) {
                ScriptList.Script sst = of.createScriptListScript();
                sst.setScriptLocation(ps.getValue());
                sst.setSequenceNo(seq++);
                // The topic is copied as its string value, which pruneScriptList later compares
                // against ScriptTypes string values.
                sst.setTopic(ps.getTopic().value());
                sst.setLabels(ps.getLabels());
                sl.getScript().add(sst);
            }
        }
        pgs.setVariableList(vlt);
        pgs.setScriptList(sl);
        return pgs;
    }

    /**
     * Same conversion as for the pre-generation scripts, applied to the post-generation section:
     * all variables are copied, and accepted scripts are renumbered from 1.
     */
    private PostGenerationScript copyWizardPostGenToDataGenPostGen() {
        WizardConfig.SQLScripts.PostDataGenerationScripts post = (WizardConfig.SQLScripts.PostDataGenerationScripts) parameters.get(StepInterface.WizardParameter.POST_GENERATION_SCRIPTS);
        ObjectFactory of = new ObjectFactory();
        PostGenerationScript pgs = of.createPostGenerationScript();
        ScriptList sl = of.createScriptList();
        VariableList vlt = of.createVariableList();
        for (com.ixnora.benchmarking.swingbench.jaxb.wizards.VariableList.Variable vt : post.getVariableList().getVariable()) {
            VariableList.Variable gvt = of.createVariableListVariable();
            gvt.setKey(vt.getKey());
            gvt.setValue(vt.getValue());
            vlt.getVariable().add(gvt);
        }
        int seq = 1;
        for (SQLScript ps : post.getSQLScript()) {
            if (isIncluded(ps.getValid(), ps.getVersion())) {
                ScriptList.Script sst = of.createScriptListScript();
                sst.setScriptLocation(ps.getValue());
                sst.setSequenceNo(seq++);
                sst.setTopic(ps.getTopic().value());
                sst.setLabels(ps.getLabels());
                sl.getScript().add(sst);
            }
        }
        pgs.setVariableList(vlt);
        pgs.setScriptList(sl);
        return pgs;
    }

    /**
     * Removes scripts on a particular topic whose labels don't contain the given label
     */
    private void pruneScriptList(ScriptList scriptList, StepInterface.ScriptTypes stype, String label) {
        // The matching is a substring test, so a script whose labels contain the label anywhere is
        // kept, and a script with null labels is never removed.
        String topicToFind = stype.getStringValue();
        scriptList.getScript().iterator();
        // The loop runs over a snapshot, so removing entries from the live list during the loop
        // cannot throw ConcurrentModificationException.
        List<ScriptList.Script> l = new CopyOnWriteArrayList<>(scriptList.getScript());
        for (ScriptList.Script script : l) {
            String topic = script.getTopic();
            if (topic.equals(topicToFind)) {
                String slabel = script.getLabels();
                if ((slabel != null) && (!slabel.contains(label))){
                    scriptList.getScript().remove(script);
                }
            }
        }
    }

    /**
     * Scans the whole list and keeps overwriting the result, so the last valid script on the topic
     * wins; returns null when none match.
     */
    private String findScript(List<SQLScript> scripts, StepInterface.ScriptTypes stype) {
        String result = null;
        for (SQLScript script : scripts) {
            logger.fine( "Script = " + script.getValue() + ", Topic = " + script.getTopic() + ", Labels = " + script.getLabels() + ", Version = " + script.getVersion() + ", Valid = " + script.getValid());
            String topic = script.getTopic().value();
            if (topic.equals(stype.getStringValue())) {
                String valid = script.getValid();
                Double objVersion = script.getVersion();
                if (isIncluded(valid, objVersion)) {
                    result = script.getValue();
                }
            }
        }
        return result;
    }

    /**
     * A missing valid flag counts as "Post" and a missing version as 1.0. Scripts at or below the
     * benchmark version are included only when marked "Post"; newer ones only when not marked
     * "Post". With version 2.0, a "Post" script at 1.0 is in and one at 3.0 is out, while a script
     * at 3.0 with another flag is in.
     */
    private boolean isIncluded(String v, Double ov) {
        boolean result = true;
        String valid = checkForNull(v,"Post");
        Double objectVersion = checkForNull(ov,new Double(1.0));
        if (objectVersion <= version) {
            if (valid.equals("Post")) {
                return true;
            } else {
                return false;
            }
        } else if (objectVersion > version) {
            if (valid.equals("Post")) {
                return false;
            } else {
                return true;
            }
        }
        // Reached only when neither comparison holds, as when a version is NaN; the script is then
        // included.
        return result;
    }
}
