/*
 * Builds or removes a TPC-H like benchmark schema in an Oracle database on a background thread,
 * driven by a map of wizard parameters. execute stores the listener and the map and starts a
 * thread whose run method does the work, reporting progress as StatusEvents to the registered
 * listeners. For a create it connects as a DBA, creates any missing tablespaces and the user from
 * init scripts, and converts the wizard's pre- and post-generation script lists into the data
 * generator's format. It then prunes those lists by partitioning and index model, fills in script
 * variables and hands everything to a GenerationManager. For a drop it runs the purge scripts for
 * the user and, where allowed, the tablespace; the version field decides which versioned scripts
 * and config files are picked.
 */
package com.ixnora.benchmarking.swingbench.wizards.tpchlike;

import com.ixnora.benchmarking.swingbench.jaxb.wizards.DataGenerationConfigurationFile;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SQLScript;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig.DataGenerationConfigurationFiles;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig.SQLScripts;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig.SQLScripts.PostDataGenerationScripts;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig.SQLScripts.PreDataGenerationScripts;
import com.ixnora.benchmarking.swingbench.wizards.ExecutorInterface;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.CompressionModel;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.IndexModel;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.Output;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.PartitionModel;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.ScriptTypes;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.TablespaceModel;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.WizardParameter;
import com.ixnora.benchmarking.swingbench.wizards.SwingBenchSQLScriptRunner;
import com.ixnora.datagen.constants.Constants.CommandLineOptions;
import com.ixnora.datagen.constants.Constants.GenerationType;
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

import static org.fusesource.jansi.Ansi.ansi;

/**
 * Creates or drops the TPC-H like schema using the parameters collected by the wizard.
 */
public class TPCHLikeGenerate implements ExecutorInterface, Runnable {

    private static final Logger logger = Logger.getLogger(TPCHLikeGenerate.class.getName());
    /**
     * Wizard inputs keyed by parameter, set by execute before the worker thread starts. run also
     * writes values back into this same map (scale, tablespace names, DBA connection, async flag),
     * so later readers of the map see the values actually used.
     */
    private Map<WizardParameter, Object> parameters = null;
    /**
     * Index space as a multiple of data space; only the 0.44 excess is used for the index
     * tablespace. For example, scale 1 gives 1024M of data and 0.44 * 1024 = 450.56, shown as
     * 451M, of index space.
     */
    private final double indexToDataRatio = 1.44d;
    /**
     * Whole-number format for megabyte sizes with no grouping separators; DecimalFormat rounds
     * half-even, so 450.56 is written as 451.
     */
    private final NumberFormat nf = new DecimalFormat("#####0");
    /**
     * DBA connection used for every setup and purge script. It is opened afresh when running
     * lights-out or while this field is still null; otherwise it is replaced by the connection
     * stored under DBACONNECTION.
     */
    private Connection dbaConnection = null;
    private static final String DEFAULT_SOE_CONFIGFILE = "../sql/tpchconfig.xml";
    /**
     * Replaced in run by the first data generator config entry that passes isIncluded, or by the
     * default path when none passes.
     */
    private String generatorConfig = DEFAULT_SOE_CONFIGFILE;
    /**
     * Created only on the create path inside run, so getGenerationManager returns null before that
     * point and after a drop.
     */
    private GenerationManager gm = null;
    /**
     * Receives every StatusEvent from fireStatusChanged; addStatusListener keeps it free of
     * duplicates.
     */
    private List<StatusListener> statusListeners = new ArrayList<StatusListener>();
    private StatusListener parent = null;
    /**
     * Benchmark version that isIncluded compares against each script's and config file's version.
     * run sets it from BENCHMARK_VERSION, defaulting to 1.0, before any script or config lookup.
     */
    private Double version = 1.0d;

    /**
     * Checks if the val is null and if it is null returns defaults.
     * If val is not null then return val.
     */
    public static <T> T checkForNull(T val, T mydefault) {
        return (val == null) ? mydefault : val;
    }

    /**
     * Records the caller as parent and as a status listener, keeps the parameter map and returns
     * at once. All work happens in run on a new thread, so results arrive only through status
     * events, and getGenerationManager may still return null right after this call.
     */
    @Override
    public void execute(StatusListener parent, Map<WizardParameter, Object> param) {
        logger.fine("Generation object created Beginning run()");
        this.parent = parent;
        addStatusListener(parent);
        this.parameters = param;
        Thread thisThread = new Thread((Runnable) this);
        thisThread.start();
    }

    /**
     * Resolves defaults, connects, then branches on the operation parameter, treating a missing
     * operation as create. A failure in the create generation stage ends the process. Other
     * exceptions become a CRITICAL status event and are not thrown to the caller.
     */
    public void run() {
        try {

            fireStatusChanged(new StatusEvent(StatusEvent.EventType.STARTING, "Starting"));
            Runtime rt = Runtime.getRuntime();
            int cpus = rt.availableProcessors();
            // Parallel degree defaults to twice the available processors, so 8 cores give 16. The
            // value later sets the generator thread count and the parallelism, parallelclause and
            // analyzedegree variables.
            Integer parallelism = ((parameters.get(WizardParameter.PARALLEL) == null) ? new Integer(cpus * 2) : (Integer) parameters.get(WizardParameter.PARALLEL));

            // Soft partitions default to 3 and become the generator's partition count after the
            // cap below.
            Integer softPartitions = ((parameters.get(WizardParameter.SOFTPARTITIONS) == null) ? 3 : (Integer) parameters.get(WizardParameter.SOFTPARTITIONS));

            // Must be set before any isIncluded call below, because script and config file
            // selection depend on it.
            version = TPCHLikeGenerate.checkForNull((Double) (parameters.get(WizardParameter.BENCHMARK_VERSION)), 1.0d);

            logger.fine("Parallelism set to " + parallelism);
            logger.fine("Setting soft partition count to " + softPartitions);
            // Right, we have a hard maximum of 48
            if (softPartitions > 48) {
                softPartitions = 48;
                logger.fine("Reseting soft partitions to " + softPartitions);
            }

            logger.fine("Wizard Parameters");
            // Passwords are masked in the log; every other parameter is printed as it stands.
            for (Map.Entry me : parameters.entrySet()) {
                boolean secret = WizardParameter.PASSWORD.equals(me.getKey()) || WizardParameter.DBAPASSWORD.equals(me.getKey());
                logger.fine(me.getKey() + " = " + (secret ? "************" : me.getValue()));
            }

            // Substitution values for the SQL scripts run directly by this class, keyed by each
            // parameter's string name. More entries are added as sizes, datafiles, models and the
            // cloud flag are worked out.
            Map<String, String> scriptParameters = new HashMap<String, String>();
            scriptParameters.put(WizardParameter.getString(WizardParameter.USERNAME), (String) parameters.get(WizardParameter.USERNAME));
            scriptParameters.put(WizardParameter.getString(WizardParameter.PASSWORD), (String) parameters.get(WizardParameter.PASSWORD));
            scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACE), (String) parameters.get(WizardParameter.TABLESPACE));
            scriptParameters.put(WizardParameter.getString(WizardParameter.INDEXTABLESPACE), (String) parameters.get(WizardParameter.INDEXTABLESPACE));
            logger.fine("Script Parameters");
            for (Map.Entry me : scriptParameters.entrySet()) {
                boolean secret = WizardParameter.getString(WizardParameter.PASSWORD).equals(me.getKey());
                logger.fine(me.getKey() + " = " + (secret ? "************" : me.getValue()));
            }
            long runStart = System.currentTimeMillis();

            // Only the exact value "thin" selects the thin driver prefix; any other connection
            // type gets the OCI prefix. The same prefix is reused later for the schema connection
            // check.
            String connectStringType = parameters.get(WizardParameter.CONNECTIONTYPE).equals("thin") ? "jdbc:oracle:thin:@" : "jdbc:oracle:oci:@";

            // Connects afresh when lights-out or when no connection is held yet, then publishes
            // the connection under DBACONNECTION for the rest of the wizard. On the create path,
            // the tablespace sizes copied into scriptParameters here are later overwritten with
            // sizes derived from the scale.
            if (parameters.get(WizardParameter.RUNMODE) == WizardParameter.LIGHTSOUT || dbaConnection == null) {
                dbaConnection = connect(connectStringType + (String) parameters.get(WizardParameter.CONNECTSTRING),
                        (String) parameters.get(WizardParameter.DBAUSERNAME), (String) parameters.get(WizardParameter.DBAPASSWORD));
                parameters.put(WizardParameter.DBACONNECTION, (Connection) dbaConnection);
                parameters.put(WizardParameter.TABLESPACESIZE, parameters.get(WizardParameter.TABLESPACESIZE));
                parameters.put(WizardParameter.INDEXTABLESPACESIZE, parameters.get(WizardParameter.INDEXTABLESPACESIZE));
                scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACESIZE), (String) parameters.get(WizardParameter.TABLESPACESIZE));
                scriptParameters.put(WizardParameter.getString(WizardParameter.INDEXTABLESPACESIZE), (String) parameters.get(WizardParameter.INDEXTABLESPACESIZE));
            } else {
                dbaConnection = (Connection) parameters.get(WizardParameter.DBACONNECTION);
            }

            logger.fine("Check to see if we are connecting to a root container");
            // Refuses to install into a root container by ending the process. This check must stay
            // before any script runs.
            if (OracleUtilities.isContainerRoot(dbaConnection)) {
                System.err.println("Error : Attempted to install benchmark schema inside of a root container.\n" +
                        "Please provide a connect string for a PDB");
                System.exit(-1);
            }

            OracleUtilities.OraclePlatform oraclePlatform = OracleUtilities.getPlatform(dbaConnection);
            String runningInCloud = "false";
            // Any platform other than on premises counts as cloud. Asynchronous commits are forced
            // off, which later feeds the generator's ASYNCCOMMITS option. The flag reaches scripts
            // and post-generation variables as running_in_cloud.
            if (oraclePlatform != OracleUtilities.OraclePlatform.ON_PREMISES) {
                runningInCloud = "true";
                // Asynchronous commits are disabled when running in the cloud
                parameters.put(WizardParameter.ASYNC_TRANSACTIONS, "false");
                logger.fine(String.format("Loading data into OCI ☁️ on database of type %s", oraclePlatform));
            } else {
                logger.fine(String.format("Loading data into on-premises database 🏢️"));
            }
            scriptParameters.put("running_in_cloud", runningInCloud);

            // Get the default temporary tablespace name
            String defaultTablespace = OracleUtilities.getDefaultTempTablespace(dbaConnection);
            scriptParameters.put(WizardParameter.getString(WizardParameter.TEMP_TABLESPACE), defaultTablespace);

            // The runner is given this object's listener list, so script progress reaches the same
            // listeners as this class's own events.
            SwingBenchSQLScriptRunner scr = new SwingBenchSQLScriptRunner();
            scr.addStatusListener(statusListeners);

            // A missing operation defaults to create; only create and drop are handled, and any
            // other value does nothing and sends no completion event.
            String operation = (String) checkForNull(
                    (String) parameters.get(WizardParameter.OPERATION), "create");

            if (operation.equals("create")) {
                Double scale = new Double(1.0);
                Object s = parameters.get(WizardParameter.SCALE);

                // Bucketed instance count that later fills the instancecount post-generation
                // variable.
                int instanceCount = getInstanceCount(dbaConnection);
                logger.fine("Instance count set to " + instanceCount);

                // Scale may arrive as text or as a Double. Text is parsed and written back as a
                // Double, and a missing value is stored as 1.0, so later readers of the map see a
                // number. A value of any other type leaves scale at 1.0 and the map unchanged.
                if (s != null) {
                    if (s instanceof String) {
                        scale = Double.parseDouble((String) s);
                        parameters.put(WizardParameter.SCALE, scale);
                    } else if (s instanceof Double) {
                        scale = (Double) s;
                    }
                } else {
                    parameters.put(WizardParameter.SCALE, scale);
                }

                // Megabyte sizes derived from the scale. For scale 2, data is 2 * 1024 = 2048 and
                // index is 0.44 * 2048 = 901.12, formatted as 901; both get an M suffix below.
                String dataSize = nf.format(scale * 1024d);
                String indexSize = nf.format((indexToDataRatio - 1d) * scale * 1024d);

                // A non-empty datafile name is wrapped in single quotes so scripts can use it as a
                // SQL literal; a null or empty name gives an empty substitution.
                if (parameters.get(WizardParameter.DATAFILE) != null &&
                        !((String) parameters.get(WizardParameter.DATAFILE)).equals("")) {
                    scriptParameters.put(WizardParameter.getString(WizardParameter.DATAFILE), "'" + (String) parameters.get(WizardParameter.DATAFILE) + "'");
                } else {
                    scriptParameters.put(WizardParameter.getString(WizardParameter.DATAFILE), "");
                }

                if (parameters.get(WizardParameter.INDEXDATAFILE) != null &&
                        !((String) parameters.get(WizardParameter.INDEXDATAFILE)).equals("")) {
                    // Same quoting rule as the data tablespace datafile.
                    scriptParameters.put(WizardParameter.getString(WizardParameter.INDEXDATAFILE), "'" + (String) parameters.get(WizardParameter.INDEXDATAFILE) + "'");
                } else {
                    scriptParameters.put(WizardParameter.getString(WizardParameter.INDEXDATAFILE), "");
                }

                // The tablespace model defaults to bigfile. Only that model sends "bigfile" to the
                // scripts; every other model sends an empty string.
                TablespaceModel tm = (TablespaceModel) checkForNull(parameters.get(WizardParameter.TABLESPACE_MODEL),
                        TablespaceModel.BIGFILE_TABLESPACE);
                if (tm == TablespaceModel.BIGFILE_TABLESPACE) {
                    scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACE_MODEL), "bigfile");
                } else {
                    scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACE_MODEL), "");
                }

                // Scripts only learn whether compression is on. The exact clause for the chosen
                // model is set later on the pre-generation compression variable.
                CompressionModel cm = (CompressionModel) checkForNull(parameters.get(WizardParameter.COMPRESSION_MODEL),
                        CompressionModel.NO_COMPRESSION);
                if (cm == CompressionModel.NO_COMPRESSION) {
                    scriptParameters.put(WizardParameter.getString(WizardParameter.COMPRESSION_MODEL), "");
                } else {
                    logger.fine("Advanced Compression enabled");
                    scriptParameters.put(WizardParameter.getString(WizardParameter.COMPRESSION_MODEL), "true");
                }

                scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACESIZE), dataSize + "M");
                scriptParameters.put(WizardParameter.getString(WizardParameter.INDEXTABLESPACESIZE), indexSize + "M");

                // A failed existence check is logged and leaves the flag false, so the create
                // script is still attempted.
                boolean tablespaceExisits = false;
                try {
                    tablespaceExisits = OracleUtilities.doesTablespaceExist(dbaConnection,
                            ((String) parameters.get(WizardParameter.TABLESPACE)).toUpperCase());
                    logger.fine("tablespaceExisits = " + tablespaceExisits);
                } catch (SQLException sqle) {
                    logger.log(Level.SEVERE, "Unable to check if tablespace already exists", sqle);
                }

                boolean indextablespaceExisits = false;
                try {
                    indextablespaceExisits = OracleUtilities.doesTablespaceExist(dbaConnection,
                            ((String) parameters.get(WizardParameter.INDEXTABLESPACE)).toUpperCase());
                    logger.fine("indexTablespaceExisits = " + indextablespaceExisits);
                } catch (SQLException sqle) {
                    logger.log(Level.SEVERE, "Unable to check if index tablespace already exists", sqle);
                }

                /**
                 * If we are not running on premises we won't try and create the tablespaces
                 * and use the DATA tablespace instead.
                 */
                if (runningInCloud.equals("true")) {
                    tablespaceExisits = true;
                    indextablespaceExisits = true;
                    // Both tablespace names become DATA in the map as well as in the script
                    // values, so the tablespace variables set later also point there.
                    parameters.put(WizardParameter.TABLESPACE, "DATA");
                    parameters.put(WizardParameter.INDEXTABLESPACE, "DATA");
                    scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACE), "DATA");
                    scriptParameters.put(WizardParameter.getString(WizardParameter.INDEXTABLESPACE), "DATA");
                }

                // Init scripts supply the tablespace and user creation scripts, each chosen by
                // findScript from topic and version rule. Tablespaces are created before the user.
                List<SQLScript> initScripts =
                        ((SQLScripts.InitilisationScripts) parameters.get(WizardParameter.INIT_GENERATION_SCRIPTS)).getSQLScript();

                if (!tablespaceExisits) {
                    String script = findScript(initScripts, ScriptTypes.CREATE_TABLESPACE);
                    logger.fine("Creating tablespace using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);
                }

                if (!indextablespaceExisits) {
                    String script = findScript(initScripts, ScriptTypes.CREATE_INDEX_TABLESPACE);
                    logger.fine("Creating tablespace using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);
                }

                // As with tablespaces, a failed check leaves the flag false and creation is tried.
                // A failure to create the user is rethrown with a coloured message and ends in the
                // outer CRITICAL event.
                boolean userExisits = false;
                try {
                    userExisits = OracleUtilities.doesUserExist(dbaConnection,
                            ((String) parameters.get(WizardParameter.USERNAME)).toUpperCase());
                    logger.fine("userExisits = " + userExisits);
                } catch (SQLException sqle) {
                    logger.log(Level.SEVERE, "Unable to check if user already exists", sqle);
                }

                if (!userExisits) {
                    try {
                        String script = findScript(initScripts, ScriptTypes.CREATE_USER);
                        logger.fine("Creating user using script : " + script);
                        scr.runScript(dbaConnection, script, scriptParameters, true);
                    } catch (Exception sqle) {
                        throw new Exception(ansi().render(String.format("@|red Unable to create user. Exiting data generation :|@ @|red,bold %s|@",
                                sqle.getMessage())).toString());
                    }
                }

                // Check if we can connect to the schema
                String connectionMessage =
                        OracleUtilities.getConnectionValidity((String) parameters.get(WizardParameter.USERNAME),
                                (String) parameters.get(WizardParameter.PASSWORD),
                                connectStringType + parameters.get(WizardParameter.CONNECTSTRING));

                // Anything other than the exact text "Valid" is treated as a failure, and the
                // returned message is shown trimmed.
                if (!connectionMessage.equals("Valid")) {
                    throw new Exception(ansi().render(String.format("@|red ERROR : Unable to connect to user %s to %s.\nERROR : %s\nExiting data generation|@",
                            parameters.get(WizardParameter.USERNAME),
                            parameters.get(WizardParameter.CONNECTSTRING),
                            connectionMessage.trim())).toString());
                }

                // A version of 11 or higher sets the generator's ORACLE11G_OR_LATER option; if the
                // lookup throws, the flag stays false.
                boolean isOracle11gOrLater = false;
                try {
                    int version = OracleUtilities.getOracleVersion(dbaConnection);
                    logger.fine("Value returned from getOracleVersion = " + version);
                    if (version >= 11) {
                        isOracle11gOrLater = true;
                    }
                } catch (Exception e) {
                    logger.fine("Unable to get version of database, assuming 11g");
                }

                try {
                    // The first config file entry that passes isIncluded wins, so list order
                    // matters; with no match the default path is used.
                    DataGenerationConfigurationFiles configFiles = (DataGenerationConfigurationFiles) parameters.get(WizardParameter.DATAGENERATOR_CONFIG_FILE);
                    String configFile = null;
                    for (DataGenerationConfigurationFile cf : configFiles.getDataGenerationConfigurationFile()) {
                        String valid = cf.getValid();
                        Double objVersion = cf.getVersion();
                        if (isIncluded(valid, objVersion)) {
                            configFile = cf.getValue();
                            break;
                        }
                    }

                    generatorConfig = TPCHLikeGenerate.checkForNull(configFile, DEFAULT_SOE_CONFIGFILE);

                    // Raw option map used both to pick the table generator and to build the
                    // GenerationManager. Batch and commit sizes are fixed at 200 and 20000. DDL,
                    // index, constraint and sequence creation by the generator are switched off,
                    // while pre- and post-generation scripts are switched on.
                    Map map = new HashMap();
                    map.put(CommandLineOptions.INSERTAPPEND, false);
                    // Boolean.valueOf gives false for null or unrecognised text, so a missing
                    // ASYNC_TRANSACTIONS means synchronous commits.
                    map.put(CommandLineOptions.ASYNCCOMMITS, Boolean.valueOf((String) parameters.get(WizardParameter.ASYNC_TRANSACTIONS)));
                    map.put(CommandLineOptions.CONFIGFILE, generatorConfig);
                    map.put(CommandLineOptions.USERNAME, parameters.get(WizardParameter.USERNAME));
                    map.put(CommandLineOptions.PASSWORD, parameters.get(WizardParameter.PASSWORD));
                    map.put(CommandLineOptions.OUTPUTMODE, Output.SILENT);
                    map.put(CommandLineOptions.CONNECTSTRING, parameters.get(WizardParameter.CONNECTSTRING));
                    map.put(CommandLineOptions.DRIVERTYPE, parameters.get(WizardParameter.CONNECTIONTYPE));
                    map.put(CommandLineOptions.BATCHSIZE, 200);
                    map.put(CommandLineOptions.COMMITSIZE, 20000);
                    map.put(CommandLineOptions.PARTITIONCOUNT, softPartitions);
                    map.put(CommandLineOptions.THREADCOUNT, parallelism);
                    map.put(CommandLineOptions.RUNPRESCRIPTS, true);
                    map.put(CommandLineOptions.RUNPOSTSCRIPTS, true);
                    map.put(CommandLineOptions.NODDL, true);
                    map.put(CommandLineOptions.NOINDEXES, true);
                    map.put(CommandLineOptions.NOCONSTRAINTS, true);
                    map.put(CommandLineOptions.NOSEQUENCES, true);
                    map.put(CommandLineOptions.DROPTABLES, false);
                    map.put(CommandLineOptions.SCALE, scale);
                    map.put(CommandLineOptions.COMPRESSOUTPUT, false);
                    map.put(CommandLineOptions.TRUNCATE, false);
                    map.put(CommandLineOptions.NOGENERATE, false);
                    map.put(CommandLineOptions.ORACLE11G_OR_LATER, isOracle11gOrLater);
                    map.put(CommandLineOptions.DDL, false);
                    map.put(CommandLineOptions.OUTPUTDIR, ".");
                    map.put(CommandLineOptions.GENERATIONTYPE, GenerationType.DATABASE);
                    // Boolean.parseBoolean treats null as false, so big threads go first only when
                    // the parameter is the text true.
                    map.put(CommandLineOptions.BIG_THREADS_FIRST, Boolean.parseBoolean((String) parameters.get(WizardParameter.BIG_THREADS_FIRST)));

                    // Get right table generator
                    TableGeneratorFactory tgf = new TableGeneratorFactory();
                    TableDataGenerator tableGen = tgf.getTableGenerator(map);

                    // Get right Pre-Generation scripts from file
                    tableGen.setPreGenerationScript(copyWizardPreGenToDataGenPreGen());

                    // Get right, Post-Generation scripts from file
                    tableGen.setPostGenerationScript(copyWizardPostGenToDataGenPostGen());

                    // Prune out script not required (like partitioned)

                    PartitionModel pm = (PartitionModel) checkForNull(parameters.get(WizardParameter.PARTITIONING_MODEL),
                            PartitionModel.NO_PARTITIONING);
                    logger.fine("Partitioning model = " + pm.getStringValue());

                    // Among scripts of the given topic, pruning removes those whose labels do not
                    // contain the model's string. The partitioning model filters user-object
                    // drops, table creation, index and generic scripts. The index model then
                    // filters index and constraint scripts again, so an index script must carry
                    // both labels to stay.
                    pruneScriptList(tableGen.getPreGenerationScript().getScriptList(), ScriptTypes.DROP_USER_OBJECTS, pm.getStringValue());
                    pruneScriptList(tableGen.getPreGenerationScript().getScriptList(), ScriptTypes.CREATE_TABLES, pm.getStringValue());
                    pruneScriptList(tableGen.getPostGenerationScript().getScriptList(), ScriptTypes.CREATE_INDEXES, pm.getStringValue());
                    pruneScriptList(tableGen.getPostGenerationScript().getScriptList(), ScriptTypes.GENERIC, pm.getStringValue());

                    // Prune out indexes not required (like partitioned)
                    IndexModel im = (IndexModel) checkForNull(parameters.get(WizardParameter.INDEXING_MODEL),
                            IndexModel.ALL_INDEXES);
                    logger.fine("Index model = " + im.getStringValue());
                    pruneScriptList(tableGen.getPostGenerationScript().getScriptList(), ScriptTypes.CREATE_INDEXES, im.getStringValue());
                    pruneScriptList(tableGen.getPostGenerationScript().getScriptList(), ScriptTypes.CREATE_CONSTRAINTS, im.getStringValue());

                    // Logs the final pruned lists, which is the quickest way to see what the
                    // generator will run.
                    logger.fine("//\\ Pre Generation Scripts //\\");
                    for (ScriptList.Script script : tableGen.getPreGenerationScript().getScriptList().getScript()) {
                        logger.fine(script.getScriptLocation());
                    }

                    logger.fine("//\\ Post Generation Scripts //\\");
                    for (ScriptList.Script script : tableGen.getPostGenerationScript().getScriptList().getScript()) {
                        logger.fine(script.getScriptLocation());
                    }

                    // The manager is built before the variables are edited, but startProcessing
                    // later receives this same tableGen object, so the edits below apply to that
                    // call. Progress from the manager goes straight to the parent listener.
                    gm = new GenerationManager(tableGen, map, GenerationType.DATABASE);
                    gm.addStatusListener(parent);

                    // Now set some variables (like tablespace and parallelism)
                    List<VariableList.Variable> variables = tableGen.getPreGenerationScript().getVariableList().getVariable();
                    // Only the compression and tablespace keys of the pre-generation variables are
                    // rewritten; other keys keep their values from the wizard config. Each
                    // compression model maps to a clause; for example, OLTP_COMPRESSION becomes
                    // "compress for all operations" and no compression becomes an empty string.
                    for (VariableList.Variable variable : variables) {
                        logger.fine("variable = " + variable.getKey());
                        if (variable.getKey().equals("compression")) {
                            logger.fine("Changing compress to " + cm.getStringValue());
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
                            logger.fine("Changing tablespace to " + (String) parameters.get(WizardParameter.TABLESPACE));
                            variable.setValue((String) parameters.get(WizardParameter.TABLESPACE));
                        }

                    }

                    // running_in_cloud is added before the loop below, which sees it but leaves it
                    // unchanged because no case matches its key.
                    ObjectFactory of = new ObjectFactory();
                    // Add the one variable
                    VariableList.Variable v = of.createVariableListVariable();
                    v.setKey("running_in_cloud");
                    v.setValue(runningInCloud);
                    tableGen.getPostGenerationScript().getVariableList().getVariable().add(v);

                    // Each post-generation variable is matched by key and overwritten with a
                    // run-time value; unmatched keys are left alone. With a parallelism of 16,
                    // parallelism and analyzedegree become "16" and parallelclause becomes
                    // "parallel 16".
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
                                logger.fine("Changing tablespace to " + (String) parameters.get(WizardParameter.TABLESPACE));
                                variable.setValue((String) parameters.get(WizardParameter.TABLESPACE));
                                break;
                            case "indextablespace":
                                logger.fine("Changing indextablespace to " + (String) parameters.get(WizardParameter.INDEXTABLESPACE));
                                variable.setValue((String) parameters.get(WizardParameter.INDEXTABLESPACE));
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
                                logger.fine("Changing username to " + (String) parameters.get(WizardParameter.USERNAME));
                                variable.setValue((String) parameters.get(WizardParameter.USERNAME));
                                break;
                        }

                    }

                    logger.fine("Got datagenerator");
                    gm.startProcessing(tableGen);
                } catch (Exception e) {
                    // Any failure in this create stage ends the process with status -1 rather than
                    // reaching the outer CRITICAL handler.
                    logger.log(Level.SEVERE, "Exception thrown in run(). Exiting", e);
                    System.exit(-1);
                }
            } else if (((String) parameters.get(WizardParameter.OPERATION)).equals("drop")) {
                // Drop reads the purge scripts from the parameters and uses the scripts connection
                // and substitutions built above.
                List<SQLScript> purgeScripts =
                        ((SQLScripts.PurgeScripts) parameters.get(WizardParameter.PURGE_SCRIPTS)).getSQLScript();
                logger.fine("Dropping schema");
                // Only the text "true", ignoring case, limits the drop to the user; a missing
                // value means the tablespace is dropped too.
                boolean onlydropuser = Boolean.parseBoolean((String) checkForNull(parameters.get(WizardParameter.ONLYDROPUSER), "false"));

                /**
                 * Tablespaces aren't created in the cloud, so only the user is dropped
                 */
                if (runningInCloud.equals("true")) onlydropuser = true;

                // In both branches the user is dropped first; the tablespace script, when it runs,
                // comes after.
                if (onlydropuser) {
                    String script = findScript(purgeScripts, ScriptTypes.DROP_USER);
                    logger.fine("Dropping user using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);
                } else {
                    String script = findScript(purgeScripts, ScriptTypes.DROP_USER);
                    logger.fine("Dropping user using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);
                    script = findScript(purgeScripts, ScriptTypes.DROP_TABLESPACE);
                    logger.fine("Dropping tablespace using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);
                }
                // Elapsed time is measured from runStart, taken before connecting, so it includes
                // connection and lookup time.
                fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "TPC-H Like Schema Dropped in " +
                        Utilities.calcHMSM(System.currentTimeMillis() - runStart)));
                fireStatusChanged(new StatusEvent(StatusEvent.EventType.COMPLETED, "TPC-H Like Schema Dropped"));
            }
        } catch (Exception e) {
            // Logged only at FINE; listeners get the message as a CRITICAL event, and the thread
            // then ends.
            logger.log(Level.FINE, "Unhandled Exception in run()", e);
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL, "Unable to proceed. An unrecoverable error occured : " + e.getMessage()));
        }

    }

    /**
     * Counts rows in GV$INSTANCE and buckets the result: 1 stays 1, 2 to 10 become 10, and more
     * than 10 become 100, so 4 instances give 10. A count of 0 stays 0. A missing row or a query
     * failure leaves the starting value of 1.
     */
    private int getInstanceCount(Connection connection) {
        int result = 1;
        try (PreparedStatement ps = connection.prepareStatement("select count(*) from GV$INSTANCE");
             ResultSet rs = ps.executeQuery()){
            if (rs.next()) result = rs.getInt(1);
            if (result > 1 && result <=10)
                result = 10;
            else if (result > 10)
                result = 100;
        } catch (SQLException e) {
            logger.log(Level.FINE, "Unexpected Exception in getInstanceCount()", e);
        }
        return result;
    }

    /**
     * Opens a connection with auto-commit off and reports progress as INFO events. On failure an
     * ALERT is sent first. For error codes 1017 and 12514 and for non-SQL errors, lights-out mode
     * ends the process, while interactive mode sends a second, more specific ALERT. Other SQL
     * error codes get only the first ALERT. Whenever the process goes on, null is returned.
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
            if (e instanceof SQLException) {
                if (((SQLException) e).getErrorCode() == 1017) {
                    logger.log(Level.FINE, String.format("Can't connect using the the username \"%s\", password ************, connect string \"%s\"", username, connectString), e);
                    if (parameters.get(WizardParameter.RUNMODE) == WizardParameter.LIGHTSOUT) {
                        System.err.println("Exiting. Please try again a valid username/password (ORA-1017).");
                        System.exit(-1);
                    } else {
                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT,
                                "Error : Unable to Connect. Incorrect username, password (ORA-1017)"));
                    }
                } else if (((SQLException) e).getErrorCode() == 12514) {
                    logger.log(Level.FINE, String.format("Can't connect using connect string \"%s\"", connectString), e);
                    if (parameters.get(WizardParameter.RUNMODE) == WizardParameter.LIGHTSOUT) {
                        System.err.println("Exiting. Please try again with a valid connect string (ORA-12514). ");
                        System.exit(-1);
                    } else {
                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT,
                                "Error : Unable to Connected because of an incorrect connect string (ORA-12514)"));
                    }
                }
            } else {
                logger.log(Level.FINE, String.format("Can't connect, Please see the following satck trace. \"%s\"", connectString), e);
                if (parameters.get(WizardParameter.RUNMODE) == WizardParameter.LIGHTSOUT) {
                    System.err.println("Exiting. Can't continue without a valid connection to the database. " +
                            "Please see the error message below and try again with a valid connection");
                    System.err.println("The error message is : " + e.getMessage());
                    System.exit(-1);
                } else {
                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT,
                            "Error : Unable to Connected : " + e.getMessage()));
                }
            }
        }
        return conn;
    }

    @Override
    public GenerationManager getGenerationManager() {
        return gm;
    }

    /**
     * Synchronised and duplicate-checked, so adding the same listener twice keeps a single entry.
     */
    public synchronized void addStatusListener(StatusListener l) {
        if (!statusListeners.contains(l)) {
            statusListeners.add(l);
        }
    }

    /**
     * Calls the listeners in list order on the calling thread, which for run is the worker thread.
     */
    protected void fireStatusChanged(StatusEvent e) {
        for (StatusListener sl : statusListeners) {
            sl.statusChanged(e);
        }
    }

    /**
     * Converts the wizard's pre-generation section into the data generator's JAXB type. Variables
     * are copied key for key. Only scripts passing isIncluded are copied, numbered 1, 2, 3 in list
     * order with no gaps left for skipped ones. Topic and labels are carried over so
     * pruneScriptList can filter them later.
     */
    private PreGenerationScript copyWizardPreGenToDataGenPreGen() {
        PreDataGenerationScripts pres = (PreDataGenerationScripts) parameters.get(WizardParameter.PRE_GENERATION_SCRIPTS);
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
        for (SQLScript ps : pres.getSQLScript()) {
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
     * Same conversion as the pre-generation copy, applied to the post-generation section. Its
     * variable list later gets the running_in_cloud entry and the run-time values set in run.
     */
    private PostGenerationScript copyWizardPostGenToDataGenPostGen() {
        PostDataGenerationScripts post = (PostDataGenerationScripts) parameters.get(WizardParameter.POST_GENERATION_SCRIPTS);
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
     * Iterates over a copy so removals from the live list cannot disturb the loop. A script is
     * removed only when its topic equals the type's string and it has labels that do not contain
     * the label; scripts without labels always stay. The test is a substring match, so the label
     * "b" keeps scripts labelled "a,b" and also "ab".
     */
    private void pruneScriptList(ScriptList scriptList, ScriptTypes stype, String label) {
        String topicToFind = stype.getStringValue();
        scriptList.getScript().iterator();
        List<ScriptList.Script> l = new CopyOnWriteArrayList<ScriptList.Script>(scriptList.getScript());
        for (ScriptList.Script script : l) {
            String topic = script.getTopic();
            if (topic.equals(topicToFind)) {
                String slabel = script.getLabels();
                if (!(slabel == null)) {
                    if (!slabel.contains(label)) {
                        scriptList.getScript().remove(script);
                    }
                }
            }
        }
    }

    /**
     * Scans every script and keeps the last one whose topic matches and that passes isIncluded, so
     * a later match overrides an earlier one. Returns null when nothing matches. Each candidate is
     * logged as it is checked.
     */
    private String findScript(List<SQLScript> scripts, ScriptTypes stype) {
        String result = null;
        for (SQLScript script : scripts) {
            logger.fine("Script = " + script.getValue() +
                    ", Topic = " + script.getTopic() +
                    ", Labels = " + script.getLabels() +
                    ", Version = " + script.getVersion() +
                    ", Valid = " + script.getValid());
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
     * The valid text defaults to "Post" and the object version to 1.0. "Post" admits objects whose
     * version is at or below the benchmark version; any other valid text admits only objects newer
     * than it. With benchmark version 1.0, a version 2.0 script marked Post is skipped, the same
     * script with another valid text is kept, and an unversioned Post script is kept.
     */
    private boolean isIncluded(String v, Double ov) {
        boolean result = true;
        String valid = (String) checkForNull(v, "Post");
        Double objectVersion = (Double) checkForNull(ov, new Double(1));
        if (objectVersion <= version) {
            if (valid.equals("Post"))
                return true;
            else
                return false;
        } else if (objectVersion > version) {
            if (valid.equals("Post"))
                return false;
            else
                return true;
        }
        return result;
    }
}
