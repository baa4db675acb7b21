/*
 * Builds or drops a Sales History benchmark schema on an Oracle database, driven by a wizard
 * parameter map and running on a background thread. execute stores the map and a listener, then
 * starts run. run connects as the DBA user, refuses root containers and tells on-premises from
 * cloud platforms. It then either creates tablespace and user through init scripts and hands a
 * configured TableDataGenerator to a GenerationManager, or runs purge scripts. Every script and
 * config choice goes through isIncluded, which compares an object's version with the benchmark
 * version read at the start of run. Progress and failures reach callers as StatusEvents, and
 * several fatal conditions end the JVM with System.exit instead.
 */
package com.ixnora.benchmarking.swingbench.wizards.shdg;

import com.ixnora.benchmarking.swingbench.frontend.CharOutput;
import com.ixnora.benchmarking.swingbench.interfaces.OutputInterface;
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

import org.fusesource.jansi.Ansi;

/**
 * Implements both the wizard executor contract and Runnable, so execute can hand this same
 * instance to a new thread. The state of a run lives in instance fields that execute and run fill
 * in.
 */
public class SalesHistoryGenerate implements ExecutorInterface, Runnable {

    private final static Logger logger = Logger.getLogger(SalesHistoryGenerate.class.getName());
    /**
     * Wizard parameters given to execute. run both reads and writes this map, for example SCALE,
     * DBACONNECTION, TABLESPACE and ASYNC_TRANSACTIONS, so the caller's map is changed in place.
     */
    private Map<StepInterface.WizardParameter, Object> parameters = null;
    /**
     * Multiplier turning the scale into a tablespace size in megabytes: size = 1.7 * scale * 1024.
     */
    private final double indexToDataRatio = 1.7;
    /**
     * Integer pattern with no grouping separator, so the size placed into SQL carries no fraction
     * and no commas, e.g. 1740.8 becomes "1741".
     */
    private final NumberFormat nf = new DecimalFormat("#####0");
    /**
     * DBA connection used for platform checks and for every init and purge script. It is assigned
     * inside run.
     */
    private Connection dbaConnection = null;
    private static final String DEFAULT_SOE_CONFIGFILE = "../sql/sh.xml";
    /**
     * Data generator config path. run replaces it with the first matching configuration file, or
     * keeps the default when none matches.
     */
    private String generatorConfig = DEFAULT_SOE_CONFIGFILE;
    /**
     * Assigned only when run reaches the generation step, so it stays null before that and for
     * drop runs.
     */
    private GenerationManager gm = null;
    /**
     * Listeners notified by fireStatusChanged. addStatusListener keeps duplicates out, and the
     * same list is given to the script runner.
     */
    private List<StatusListener> statusListeners = new ArrayList<>();
    private StatusListener parent = null;
    /**
     * Benchmark version that isIncluded compares with each script's version. run overwrites this
     * 1.0 default from BENCHMARK_VERSION before any script is chosen.
     */
    private Double version = 1.0;
    /**
     * Console output whose mode and colour are set from the parameters at the start of run.
     */
    private final OutputInterface output = new CharOutput();

    public SalesHistoryGenerate() {
    }

    /**
     * Returns value when it is non-null, otherwise mydefault. It supplies defaults for optional
     * wizard parameters and script attributes.
     */
    public static <T> T checkForNull(T value, T mydefault) {
        return value == null ? mydefault : value;
    }

    /**
     * Registers the parent as a status listener, keeps the parameter map and starts run on a new
     * thread, then returns at once. The caller learns the outcome only through status events.
     */
    @Override
    public void execute(StatusListener parent, Map<StepInterface.WizardParameter, Object> param) {
        logger.fine("Generation object created Beginning run()");
        this.parent = parent;
        this.addStatusListener(parent);
        parameters = param;
        Thread thisThread = new Thread(this);
        thisThread.start();
    }

    /**
     * Runs on its own thread. Most failures end in a CRITICAL status event or in System.exit, so
     * callers learn of progress only through status events.
     */
    @Override
    public void run() {
        fireStatusChanged(new StatusEvent(StatusEvent.EventType.STARTING, "Starting"));
        final Runtime rt = Runtime.getRuntime();

        final int cpus = rt.availableProcessors();
        // Parallelism defaults to twice the processor count, so 8 processors give 16 threads. Soft
        // partitions default to 3 when the parameters do not set them.
        Integer parallelism = (parameters.get(StepInterface.WizardParameter.PARALLEL) == null) ? cpus * 2 : (Integer) parameters.get(StepInterface.WizardParameter.PARALLEL);
        Integer softPartitions = (parameters.get(StepInterface.WizardParameter.SOFTPARTITIONS) == null) ? 3 : (Integer) parameters.get(StepInterface.WizardParameter.SOFTPARTITIONS);
        // Must be set before any script or config file is chosen, because isIncluded reads it for
        // every choice later in run.
        version = checkForNull((Double) parameters.get(StepInterface.WizardParameter.BENCHMARK_VERSION), 1.0);

        logger.fine("Parallelism set to " + parallelism);
        logger.fine("Setting soft partition count to " + softPartitions);
        try {
            output.setOutputMode((String) parameters.get(StepInterface.WizardParameter.OUTPUT));
            if (parameters.containsKey(StepInterface.WizardParameter.COLOROUTPUT)) {
                output.setColorOutput((Boolean) parameters.get(StepInterface.WizardParameter.COLOROUTPUT));
            }
            logger.fine("Wizard Parameters");
            // Logs every wizard parameter but masks the user and DBA password values.
            for (Map.Entry me : parameters.entrySet()) {
                logger.fine(me.getKey() + " = " + ((StepInterface.WizardParameter.PASSWORD.equals(me.getKey()) || StepInterface.WizardParameter.DBAPASSWORD.equals(me.getKey())) ? "************" : me.getValue()));
            }
            // Values substituted into the init and purge SQL scripts, keyed by each parameter's
            // string name. The run adds more entries below as it learns them, such as
            // running_in_cloud, the temp tablespace and the size.
            Map<String, String> scriptParameters = new HashMap<>();
            scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.USERNAME),
                    (String) parameters.get(StepInterface.WizardParameter.USERNAME));
            scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.PASSWORD),
                    (String) parameters.get(StepInterface.WizardParameter.PASSWORD));
            scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.TABLESPACE),
                    (String) parameters.get(StepInterface.WizardParameter.TABLESPACE));
            logger.fine("Script Parameters");
            for (Map.Entry me : scriptParameters.entrySet()) {
                logger.fine(me.getKey() + " = " + (StepInterface.WizardParameter.getString(StepInterface.WizardParameter.PASSWORD).equals(me.getKey()) ? "************" : me.getValue()));
            }
            // Caps soft partitions at 48, so a request for 64 runs with 48.
            if (softPartitions > 48) {
                softPartitions = 48;
                logger.fine("Reseting soft partitions to " + softPartitions);
            }
            // Start time used to report how long a drop took.
            long runStart = System.currentTimeMillis();
            // A connection type of "thin" selects the thin JDBC URL prefix, and any other value
            // selects OCI. The prefix is used for both the DBA connection and the schema user
            // validity check.
            String connectStringType = (parameters.get(StepInterface.WizardParameter.CONNECTIONTYPE).equals("thin")) ? "jdbc:oracle:thin:@" : "jdbc:oracle:oci:@";
            // Takes the wizard's DBA connection only outside LIGHTSOUT mode when a connection is
            // already held. Otherwise it opens a new one and stores it back into the parameters
            // for later steps.
            if (parameters.get(StepInterface.WizardParameter.RUNMODE) != StepInterface.WizardParameter.LIGHTSOUT && dbaConnection != null) {
                dbaConnection = (Connection) parameters.get(StepInterface.WizardParameter.DBACONNECTION);
            } else {
                try {
                    dbaConnection = this.connect(connectStringType + (String) parameters.get(StepInterface.WizardParameter.CONNECTSTRING),
                            (String) parameters.get(StepInterface.WizardParameter.DBAUSERNAME),
                            (String) parameters.get(StepInterface.WizardParameter.DBAPASSWORD));
                } catch (Exception e) {
                    throw new Exception(Ansi.ansi().render(String.format("@|red Can't connect to the sys/admin user. Please check the following message :|@ @|red,bold %s|@", e.getMessage())).toString());
                }
                parameters.put(StepInterface.WizardParameter.DBACONNECTION, dbaConnection);
                parameters.put(StepInterface.WizardParameter.TABLESPACESIZE, parameters.get(StepInterface.WizardParameter.TABLESPACESIZE));
                // The tablespace size passed in here is overwritten during create with the size
                // computed from the scale.
                scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.TABLESPACESIZE),
                        (String) parameters.get(StepInterface.WizardParameter.TABLESPACESIZE));
            }
            logger.fine("Check to see if we are connecting to a root container");
            // Installing into a root container ends the JVM at once, with no status event.
            if (OracleUtilities.isContainerRoot(dbaConnection)) {
                System.err.println("Error : Attempted to install benchmark schema inside of a root container.\nPlease provide a connect string for a PDB");
                System.exit(-1);
            }
            OracleUtilities.OraclePlatform oraclePlatform = OracleUtilities.getPlatform(dbaConnection);
            String runningInCloud = "false";
            // Any platform other than on-premises counts as cloud. Async transactions are forced
            // off there, and Boolean.valueOf later reads this string as false.
            if (oraclePlatform != OracleUtilities.OraclePlatform.ON_PREMISES) {
                runningInCloud = "true";
                // if you are executing on atp,adw turn off async
                parameters.put(StepInterface.WizardParameter.ASYNC_TRANSACTIONS, "false");
                logger.fine(String.format("Loading data into OCI ☁️ on database of type %s", oraclePlatform));
            } else {
                logger.fine("Loading data into on-premises database 🏢️");
            }
            scriptParameters.put("running_in_cloud", runningInCloud);
            // if your connected to atp/adw then check for the user sh
            if (((oraclePlatform == OracleUtilities.OraclePlatform.ATP) | (oraclePlatform == OracleUtilities.OraclePlatform.ADW)) & (((String) parameters.get(StepInterface.WizardParameter.USERNAME)).equalsIgnoreCase("SH"))) {
                output.println(Ansi.ansi().render("\n@|red Error : Oracle ADB has a maintained user called|@ @|red,bold \"SH\".|@\n"
                        + "@|red Please select another user to install the Sales History schema into.|@").toString());
                System.exit(-1);
            }
            // The database's default temporary tablespace is passed to the scripts under the
            // TEMP_TABLESPACE name.
            final String defaultTablespace = OracleUtilities.getDefaultTempTablespace(dbaConnection);
            scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.TEMP_TABLESPACE),
                    defaultTablespace);
            // One script runner serves every init and purge script and reports through the same
            // listener list.
            final SwingBenchSQLScriptRunner scr = new SwingBenchSQLScriptRunner();
            scr.addStatusListener(statusListeners);
            // A missing OPERATION counts as create. The drop branch runs only for an explicit
            // "drop", and any other value falls through both branches with no further event.
            if (((String) checkForNull((String) parameters.get(StepInterface.WizardParameter.OPERATION), "create")).equals("create")) {
                Double scale = 1.0d;
                Object s = parameters.get(StepInterface.WizardParameter.SCALE);
                // Get RAC Instance Count
                int instanceCount = getInstanceCount(dbaConnection);
                logger.fine("Instance count set to " + instanceCount);

                // A String scale is parsed and written back as a Double, and a missing scale is
                // recorded as 1.0. A Double is used as it is.
                if (s != null) {
                    if (s instanceof String) {
                        scale = Double.parseDouble((String) s);
                        parameters.put(StepInterface.WizardParameter.SCALE, scale);
                    } else if (s instanceof Double) {
                        scale = (Double) s;
                    }
                } else {
                    parameters.put(StepInterface.WizardParameter.SCALE, scale);
                }
                // For example, scale 1.0 gives 1.7 * 1.0 * 1024 = 1740.8, formatted as "1741" and
                // later passed as "1741M". Scale 10 gives "17408M".
                String dataSize = nf.format(indexToDataRatio * scale * 1024); // mb not gb                         
                // A non-empty datafile name is wrapped in single quotes for the script. A null or
                // empty value becomes an empty string.
                if (parameters.get(StepInterface.WizardParameter.DATAFILE) != null && !((String) parameters.get(StepInterface.WizardParameter.DATAFILE)).equals("")) {
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.DATAFILE), "'" + (String) parameters.get(StepInterface.WizardParameter.DATAFILE) + "'");
                } else {
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.DATAFILE), "");
                }
                // Tablespace model defaults to bigfile. Bigfile passes "bigfile" to the scripts
                // and any other model passes an empty string.
                StepInterface.TablespaceModel tm = (StepInterface.TablespaceModel) checkForNull(parameters.get(StepInterface.WizardParameter.TABLESPACE_MODEL),StepInterface.TablespaceModel.BIGFILE_TABLESPACE);
                if (tm == StepInterface.TablespaceModel.BIGFILE_TABLESPACE) {
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.TABLESPACE_MODEL), "bigfile");
                } else {
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.TABLESPACE_MODEL), "");
                }
                // Compression defaults to none. None passes an empty string, and any other model
                // passes "true".
                StepInterface.CompressionModel cm= (StepInterface.CompressionModel)checkForNull(parameters.get(StepInterface.WizardParameter.COMPRESSION_MODEL),StepInterface.CompressionModel.NO_COMPRESSION);                
                if (cm == StepInterface.CompressionModel.NO_COMPRESSION) {
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.COMPRESSION_MODEL), "");
                } else {
                    logger.fine("Advanced Compression enabled");
                    scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.COMPRESSION_MODEL), "true");
                }            
                scriptParameters.put(StepInterface.WizardParameter.getString(StepInterface.WizardParameter.TABLESPACESIZE),
                        dataSize + "M");
                // If the existence check fails, the failure is logged and the tablespace is
                // treated as absent, so the create script still runs.
                boolean tablespaceExisits = false;
                try {
                    tablespaceExisits = OracleUtilities.doesTablespaceExist(dbaConnection, ((String) parameters.get(StepInterface.WizardParameter.TABLESPACE)).toUpperCase());
                    logger.fine("tablespaceExisits = " + tablespaceExisits);
                } catch (SQLException sqle) {
                    logger.log(Level.SEVERE, "Unable to check if tablespace already exists", sqle);
                }
                // In the cloud the tablespace is never created, and both data and index
                // tablespaces are set to DATA in the parameters.
                if (runningInCloud.equals("true")){
                   tablespaceExisits = true;
                   parameters.put(StepInterface.WizardParameter.TABLESPACE, "DATA");
                   parameters.put(StepInterface.WizardParameter.INDEXTABLESPACE, "DATA");                
                }
                // findScript returns null when no init script matches the topic and version rules.
                List<SQLScript> initScripts = ((WizardConfig.SQLScripts.InitilisationScripts) parameters.get(StepInterface.WizardParameter.INIT_GENERATION_SCRIPTS)).getSQLScript();
                if (!tablespaceExisits) {
                    String script = findScript(initScripts, StepInterface.ScriptTypes.CREATE_TABLESPACE);
                    logger.fine("Creating tablespace using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);
                }
                // If the user check fails, the user is treated as absent and the create-user
                // script runs. Any error from that script is rethrown and ends in the CRITICAL
                // event.
                boolean userExisits = false;
                try {
                    userExisits = OracleUtilities.doesUserExist(dbaConnection, ((String) parameters.get(StepInterface.WizardParameter.USERNAME)).toUpperCase());
                    logger.fine("userExisits = " + userExisits);
                } catch (SQLException sqle) {
                    logger.log(Level.SEVERE, "Unable to check if user already exists", sqle);
                }
                if (!userExisits) {
                    try {
                        String script = findScript(initScripts, StepInterface.ScriptTypes.CREATE_USER);
                        logger.fine("Creating user using script : " + script);
                        scr.runScript(dbaConnection, script, scriptParameters, true);
                    } catch (Exception e) {
                        throw new Exception(Ansi.ansi().render(String.format("@|red ERROR : Unable to create user. Exiting data generation :|@ @|red,bold %s|@",e.getMessage())).toString());
                    }
                }
                // Logs in as the new schema user. Any answer other than "Valid" throws to the
                // outer catch, which fires a CRITICAL event.
                String connectionMessage = OracleUtilities.getConnectionValidity((String) parameters.get(StepInterface.WizardParameter.USERNAME), (String) parameters.get(StepInterface.WizardParameter.PASSWORD),
                        connectStringType + parameters.get(StepInterface.WizardParameter.CONNECTSTRING));
                if (!connectionMessage.equals("Valid")) {
                    throw new Exception(String.format("@|red ERROR : Unable to connect to user %s to %s.\nERROR : %s\nExiting data generation|@",
                            parameters.get(StepInterface.WizardParameter.USERNAME), parameters.get(StepInterface.WizardParameter.CONNECTSTRING), connectionMessage.trim()));
                }
                // Sets the 11g-or-later flag only when the reported major version is 11 or higher.
                // On a failure the flag stays false.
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
                // Any exception from here through the start of generation is logged as SEVERE and
                // ends the JVM, not in a status event.
                try {

                    // get the correct configuration file for the job
                    WizardConfig.DataGenerationConfigurationFiles configFiles = (WizardConfig.DataGenerationConfigurationFiles) parameters.get(StepInterface.WizardParameter.DATAGENERATOR_CONFIG_FILE);
                    String configFile = null;
                    // The first configuration file that passes isIncluded wins. If none passes,
                    // the default path is used.
                    for (DataGenerationConfigurationFile cf : configFiles.getDataGenerationConfigurationFile()) {
                        String valid = cf.getValid();
                        Double objVersion = cf.getVersion();
                        if (isIncluded(valid, objVersion)) {
                            configFile = cf.getValue();
                            break;
                        }
                    }
                    generatorConfig = checkForNull(configFile, DEFAULT_SOE_CONFIGFILE);
                    // define commandline options for the job
                    Map map = new HashMap();
                    map.put(Constants.CommandLineOptions.INSERTAPPEND, Boolean.FALSE);
                    // Reads the string stored earlier, so cloud platforms always pass false here.
                    map.put(Constants.CommandLineOptions.ASYNCCOMMITS, Boolean.valueOf((String) parameters.get(StepInterface.WizardParameter.ASYNC_TRANSACTIONS)));
                    map.put(Constants.CommandLineOptions.CONFIGFILE, generatorConfig);
                    map.put(Constants.CommandLineOptions.USERNAME, parameters.get(StepInterface.WizardParameter.USERNAME));
                    map.put(Constants.CommandLineOptions.PASSWORD, parameters.get(StepInterface.WizardParameter.PASSWORD));
                    // Generator console output is silenced, so progress reaches the wizard only
                    // through the listener added below.
                    map.put(Constants.CommandLineOptions.OUTPUTMODE, StepInterface.Output.SILENT);
                    map.put(Constants.CommandLineOptions.CONNECTSTRING, parameters.get(StepInterface.WizardParameter.CONNECTSTRING));
                    map.put(Constants.CommandLineOptions.DRIVERTYPE, parameters.get(StepInterface.WizardParameter.CONNECTIONTYPE));
                    // Rows are sent in batches of 200 and committed every 20000 rows.
                    map.put(Constants.CommandLineOptions.BATCHSIZE, 200);
                    map.put(Constants.CommandLineOptions.COMMITSIZE, 20000);
                    // Soft partition count (capped at 48) and thread count (parallelism) as
                    // computed at the start of run.
                    map.put(Constants.CommandLineOptions.PARTITIONCOUNT, softPartitions);
                    map.put(Constants.CommandLineOptions.THREADCOUNT, parallelism);
                    map.put(Constants.CommandLineOptions.RUNPRESCRIPTS, (Boolean) true);
                    map.put(Constants.CommandLineOptions.RUNPOSTSCRIPTS, (Boolean) true);
                    map.put(Constants.CommandLineOptions.NODDL, (Boolean) true);
                    map.put(Constants.CommandLineOptions.NOINDEXES, (Boolean) true);
                    map.put(Constants.CommandLineOptions.NOCONSTRAINTS, (Boolean) true);
                    map.put(Constants.CommandLineOptions.NOSEQUENCES, (Boolean) true);
                    map.put(Constants.CommandLineOptions.DROPTABLES, Boolean.FALSE);
                    map.put(Constants.CommandLineOptions.SCALE, scale);
                    map.put(Constants.CommandLineOptions.COMPRESSOUTPUT, Boolean.FALSE);
                    map.put(Constants.CommandLineOptions.TRUNCATE, Boolean.FALSE);
                    map.put(Constants.CommandLineOptions.NOGENERATE, Boolean.FALSE);
                    map.put(Constants.CommandLineOptions.ORACLE11G_OR_LATER, isOracle11gOrLater);
                    map.put(Constants.CommandLineOptions.DDL, Boolean.FALSE);
                    map.put(Constants.CommandLineOptions.OUTPUTDIR, ".");
                    map.put(Constants.CommandLineOptions.GENERATIONTYPE, Constants.GenerationType.DATABASE);
                    // Boolean.parseBoolean returns false for null or any text other than "true",
                    // ignoring case.
                    map.put(Constants.CommandLineOptions.BIG_THREADS_FIRST, Boolean.parseBoolean((String) parameters.get(StepInterface.WizardParameter.BIG_THREADS_FIRST)));
                    TableGeneratorFactory tgf = new TableGeneratorFactory();
                    TableDataGenerator tableGen = tgf.getTableGenerator(map);
                    // Replaces the generator's own pre and post scripts with copies of the
                    // wizard's scripts, already filtered by version.
                    tableGen.setPreGenerationScript(copyWizardPreGenToDataGenPreGen());
                    tableGen.setPostGenerationScript(copyWizardPostGenToDataGenPostGen());
                    // Prune the scripts for drop/create tables
                    StepInterface.PartitionModel pm = (StepInterface.PartitionModel)checkForNull(parameters.get(StepInterface.WizardParameter.PARTITIONING_MODEL),StepInterface.PartitionModel.NO_PARTITIONING);
                    logger.fine("Partitioning model = " + pm.getStringValue());
                    pruneScriptList(tableGen.getPreGenerationScript().getScriptList(), StepInterface.ScriptTypes.DROP_USER_OBJECTS,pm.getStringValue());
                    pruneScriptList(tableGen.getPreGenerationScript().getScriptList(), StepInterface.ScriptTypes.CREATE_TABLES,pm.getStringValue());
                    //Prune the scripts for indes creation 
                    pruneScriptList(tableGen.getPostGenerationScript().getScriptList(),StepInterface.ScriptTypes.CREATE_INDEXES,pm.getStringValue());
                    pruneScriptList(tableGen.getPostGenerationScript().getScriptList(),StepInterface.ScriptTypes.GENERIC,pm.getStringValue());
                    // Index model defaults to all indexes. Its label also prunes the constraint
                    // scripts.
                    StepInterface.IndexModel im = (StepInterface.IndexModel)checkForNull(parameters.get(StepInterface.WizardParameter.INDEXING_MODEL),StepInterface.IndexModel.ALL_INDEXES);                     
                    logger.fine("Index model = " + im.getStringValue());
                    pruneScriptList(tableGen.getPostGenerationScript().getScriptList(), StepInterface.ScriptTypes.CREATE_INDEXES,im.getStringValue());
                    pruneScriptList(tableGen.getPostGenerationScript().getScriptList(), StepInterface.ScriptTypes.CREATE_CONSTRAINTS,im.getStringValue());

                    // Logs the script locations left after pruning, in list order.
                    logger.fine("//\\ Pre Generation Scripts //\\");
                    for (ScriptList.Script  script : tableGen.getPreGenerationScript().getScriptList().getScript()) {
                        logger.fine(script.getScriptLocation());
                    }
                    logger.fine("//\\ Post Generation Scripts //\\");
                    for (ScriptList.Script script : tableGen.getPostGenerationScript().getScriptList().getScript()) {
                        logger.fine(script.getScriptLocation());
                    }
                    // get the generator
                    gm = new GenerationManager(tableGen, map, Constants.GenerationType.DATABASE);
                    gm.addStatusListener(parent);
                    // Rewrites the usecompression pre-generation variable from the compression
                    // model. Models not listed in the switch leave the configured value in place.
                    List<VariableList.Variable> variables = tableGen.getPreGenerationScript().getVariableList().getVariable();
                    for (VariableList.Variable variable : variables) {
                        logger.fine("variable = " + variable.getKey());
                        if (variable.getKey().equals("usecompression")) {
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
                        }
                    }
                    // running_in_cloud is appended before the loop below. The loop sees it, but no
                    // case changes it.
                    ObjectFactory of = new ObjectFactory();
                    VariableList.Variable v = of.createVariableListVariable();
                    v.setKey("running_in_cloud");
                    v.setValue(runningInCloud);
                    tableGen.getPostGenerationScript().getVariableList().getVariable().add(v);
                    // Overrides selected post-generation variables with run-time values. Keys not
                    // matched keep their configured values.
                    for (VariableList.Variable variable : tableGen.getPostGenerationScript().getVariableList().getVariable()) {
                        switch (variable.getKey()) {
                            case "parallelism":
                                logger.fine("Changing parallelism to " + parallelism);
                                variable.setValue(Integer.toString(parallelism));
                                break;
                            case "parallelclause":
                                logger.fine("Changing parallelism to " + parallelism);
                                variable.setValue("parallel " + Integer.toString(parallelism));
                                break;
                            // Index tablespace takes the data tablespace value, which is DATA in
                            // the cloud because of the earlier override.
                            case "indextablespace":
                                logger.fine("Changing indextablespace to " + (String) parameters.get(StepInterface.WizardParameter.TABLESPACE));
                                variable.setValue((String) parameters.get(StepInterface.WizardParameter.TABLESPACE));
                                break;
                            case "analyzedegree":
                                logger.fine("Changing analyzedegree to " + parallelism);
                                variable.setValue(Integer.toString(parallelism));
                                break;
                            // Uses the bucketed RAC instance count: 1, 10 or 100.
                            case "instancecount":
                                logger.fine("Changing instancecount to " + instanceCount);
                                variable.setValue(Integer.toString(instanceCount));
                                break;
                        }
                    }
                    logger.fine("Got datagenerator");
                    // Hands off to the generation manager. This method sends no COMPLETED event
                    // for the create path.
                    gm.startProcessing(tableGen);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception thrown in run(). Exiting", e);
                    System.exit(-1);
                }
            } else if (((String) parameters.get(StepInterface.WizardParameter.OPERATION)).equals("drop")) {
               // Purge scripts come from the wizard configuration. The drop user script always
               // runs before the drop tablespace script.
               List<SQLScript> purgeScripts = ((WizardConfig.SQLScripts.PurgeScripts) parameters.get(StepInterface.WizardParameter.PURGE_SCRIPTS)).getSQLScript();
               logger.fine("Dropping schema");
                // A missing flag counts as "false". In the cloud only the user is dropped, so the
                // shared DATA tablespace is left alone.
                boolean onlydropuser = Boolean.parseBoolean((String) checkForNull(parameters.get(StepInterface.WizardParameter.ONLYDROPUSER), "false"));              
                if (runningInCloud.equals("true")){
                    onlydropuser = true;
                }
               if (onlydropuser){               
                    String script = findScript(purgeScripts,StepInterface.ScriptTypes.DROP_USER);
                    logger.fine("Dropping user using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);                  
               }else{
                    String script = findScript(purgeScripts,StepInterface.ScriptTypes.DROP_USER);
                    logger.fine("Dropping user using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);                 
                    script = findScript(purgeScripts,StepInterface.ScriptTypes.DROP_TABLESPACE);
                    logger.fine("Dropping tablespace using script : " + script);
                    scr.runScript(dbaConnection, script, scriptParameters, true);                     
               }
               // Sends the elapsed time as INFO, then COMPLETED, so listeners see the time before
               // the end event.
               fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Sales History Schema Dropped in " + Utilities.calcHMSM(System.currentTimeMillis() - runStart)));
               fireStatusChanged(new StatusEvent(StatusEvent.EventType.COMPLETED, "Sales History Schema Dropped"));
            }
        } catch (Exception e) {
            logger.log(Level.FINE, "Unhandled Exception in run()", e);
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL, "Unable to proceed. An unrecoverable error occured : " + e.getMessage()));
        }
    }

    /**
     * Counts the rows in GV$INSTANCE and maps them to a bucket: 1 stays 1, 2 to 10 become 10, more
     * than 10 become 100. If no row comes back the result stays 1, and a count of 0 stays 0. SQL
     * errors are logged and rethrown.
     */
    private int getInstanceCount(Connection connection) throws SQLException {
        int result = 1;
        try ( PreparedStatement ps = connection.prepareStatement("select count(*) from GV$INSTANCE");  ResultSet rs = ps.executeQuery()) {
            if (rs.next()) {
                result = rs.getInt(1);
            }
            // Round up to 10 for more than one instance and to 100 for more than ten
            if ((result > 1) && (result <= 10)) {
                result = 10;
            } else if (result > 10) {
                result = 100;
            }
        } catch (SQLException e) {
            logger.fine("Unexpected exception when attempting to get inctance count");
            throw e;
        }
        return result;
    }

    /**
     * Opens a connection with auto-commit off and reports progress as INFO events. On failure it
     * fires an ALERT and returns null. In LIGHTSOUT mode it exits for ORA-1017, ORA-12514 and any
     * error that is not a SQLException.
     */
    private Connection connect(String connectString, String username, String password) {
        Connection conn = null;
        try {
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, String.format("Connecting as %s to %s: ", username, connectString)));
            logger.fine(String.format("Connecting as %s to %s: ", username, connectString));
            conn = OracleUtilities.getConnection(username, password, connectString);
            // Auto-commit is turned off, so script changes made on this connection depend on
            // commits issued later.
            conn.setAutoCommit(false);
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Connected"));
        } catch (Exception e) {
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "Cannot connect to the database using the details provided."));
            if (e instanceof SQLException) {
                // Error code 1017 is a bad username or password, and 12514 is an unknown service
                // in the connect string. Other SQL error codes get only the generic ALERT fired
                // above.
                if (((SQLException) e).getErrorCode() == 1017) {
                    logger.log(Level.FINE, String.format("Can't connect using the the username \"%s\", password ************, connect string \"%s\"", username, connectString), e);
                    if (parameters.get(StepInterface.WizardParameter.RUNMODE) == StepInterface.WizardParameter.LIGHTSOUT) {
                        System.err.println("Exiting. Please try again a valid username/password (ORA-1017).");
                        System.exit(-1);
                    } else {
                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "Error : Unable to Connect. Incorrect username, password (ORA-1017)"));
                    }
                } else if (((SQLException) e).getErrorCode() == 12514) {
                    logger.log(Level.FINE, String.format("Can't connect using connect string \"%s\"", connectString), e);
                    if (parameters.get(StepInterface.WizardParameter.RUNMODE) == StepInterface.WizardParameter.LIGHTSOUT) {
                        System.err.println("Exiting. Please try again with a valid connect string (ORA-12514). ");
                        System.exit(-1);
                    } else {
                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "Error : Unable to Connected because of an incorrect connect string (ORA-12514)"));
                    }
                }
            } else {
                logger.log(Level.FINE, String.format("Can't connect, Please see the following satck trace. \"%s\"", connectString), e);
                if (parameters.get(StepInterface.WizardParameter.RUNMODE) == StepInterface.WizardParameter.LIGHTSOUT) {
                    System.err.println("Exiting. Can't continue without a valid connection to the database. Please see the error message below and try again with a valid connection");
                    System.err.println("The error message is : " + e.getMessage());
                    System.exit(-1);
                } else {
                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "Error : Unable to Connected : "+ e.getMessage()));
                }
            }
        }
        // Null here means the connection failed and the mode did not exit.
        return conn;
    }

    /**
     * Returns null until run has built the manager, and for drop runs.
     */
    @Override
    public GenerationManager getGenerationManager() {
        return gm;
    }

    /**
     * Synchronized and duplicate-checked, so the parent listener added in execute is registered
     * only once.
     */
    public synchronized void addStatusListener(StatusListener l) {
        if (!statusListeners.contains(l)) {
            statusListeners.add(l);
        }
    }

    /**
     * Notifies listeners in the order they were added, on the calling thread, which is the run
     * thread during a run.
     */
    protected void fireStatusChanged(StatusEvent e) {
        for (StatusListener sl : statusListeners) {
            sl.statusChanged(e);
        }
    }

    /**
     * Turns the wizard's pre-generation section into a generator PreGenerationScript. Every
     * variable is copied, but only scripts that pass isIncluded are kept. Each kept script keeps
     * its location, topic and labels.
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
        // Sequence numbers count only the kept scripts. If the second of three scripts is skipped,
        // the others get numbers 1 and 2.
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
     * Same conversion as the pre-generation copy, for the wizard's post-generation section: every
     * variable is copied, and only included scripts are kept and numbered from 1.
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
     * Removes scripts of the given topic whose labels do not contain the label. The check is a
     * substring match, so the label "b" keeps a script labelled "a,b". Scripts with no labels, and
     * scripts of other topics, stay.
     */
    private void pruneScriptList(ScriptList scriptList, StepInterface.ScriptTypes stype, String label) {
        String topicToFind = stype.getStringValue();              
        scriptList.getScript().iterator();
        // Iterates over a snapshot, so removing from the live list does not disturb the loop.
        List<ScriptList.Script> l = new CopyOnWriteArrayList<>(scriptList.getScript());
        for (ScriptList.Script script : l) {
            String topic = script.getTopic();
            if (topic.equals(topicToFind)) {
                String slabel = script.getLabels();
                if (slabel != null) {
                    if (!slabel.contains(label)) {
                        scriptList.getScript().remove(script);
                    }
                }
            }
        }
    }
    
    /**
     * Returns the location of the last script whose topic matches and that passes isIncluded, or
     * null when none does. Each candidate is logged as it is examined.
     */
    private String findScript(List<SQLScript> scripts, StepInterface.ScriptTypes stype){
        String result = null;
        for (SQLScript script : scripts){
            logger.fine("Script = " + script.getValue() + ", Topic = " + script.getTopic() + ", Labels = " + script.getLabels() + ", Version = " + script.getVersion() + ", Valid = " + script.getValid());
            String topic = script.getTopic().value();
            if (topic.equals(stype.getStringValue())){
                 String valid = script.getValid();
                 Double objVersion = script.getVersion();
                 if (isIncluded(valid, objVersion)) {
                     // No break here, so a later match replaces an earlier one.
                     result = script.getValue();
                 }
            }
        }
        return result;
    }
      
    /**
     * A missing valid value counts as "Post" and a missing version as 1.0. If the object's version
     * is at or below the benchmark version, it is included only when valid is "Post". If it is
     * higher, it is included only when valid is anything else. With benchmark version 2.0, an
     * object at 1.0 marked "Post" is included, and an object at 3.0 marked "Post" is excluded.
     */
    private boolean isIncluded(String v, Double ov) {
        boolean result = true;
        String valid = checkForNull(v, "Post");
        Double objectVersion = checkForNull(ov, 1.0);
        if (objectVersion <= version) {
            result = (valid.equals("Post")) ? true : false;
        } else {
            result = (valid.equals("Post")) ? false : true;
        }
        return result;
    }

}
