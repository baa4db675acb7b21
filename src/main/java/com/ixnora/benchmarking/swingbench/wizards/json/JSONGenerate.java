/*
 * Builds or removes a JSON document benchmark schema in an Oracle database, driven by wizard
 * parameters held in a static map. execute stores the parameters and listener, then starts run on
 * a new thread. run opens a DBA connection, rejects a root container, detects a cloud platform,
 * and branches on the operation. For create it runs SQL scripts to make the tablespace and user if
 * absent, creates a SODA collection as the schema user, and hands a configured data generator to a
 * GenerationManager. For drop it removes the collection, then the user and possibly the
 * tablespace, reporting progress to status listeners.
 */
package com.ixnora.benchmarking.swingbench.wizards.json;

import com.ixnora.benchmarking.swingbench.jaxb.wizards.DataGenerationConfigurationFile;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SQLScript;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig.SQLScripts;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig.SQLScripts.PostDataGenerationScripts;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig.SQLScripts.PreDataGenerationScripts;
import com.ixnora.benchmarking.swingbench.wizards.ExecutorInterface;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface;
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
import com.ixnora.datagen.jaxb.ScriptList.Script;
import com.ixnora.datagen.jaxb.TableDataGenerator;
import com.ixnora.datagen.jaxb.VariableList;
import com.ixnora.datagen.kernel.GenerationManager;
import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusEvent.EventType;
import com.ixnora.datagen.kernel.StatusListener;
import com.ixnora.datagen.kernel.TableGeneratorFactory;
import com.ixnora.util.OracleUtilities;
import com.ixnora.util.OracleUtilities.OraclePlatform;
import com.ixnora.util.Utilities;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.soda.OracleCollection;
import oracle.soda.OracleDatabase;
import oracle.soda.OracleException;
import oracle.soda.rdbms.OracleRDBMSClient;
import oracle.soda.rdbms.OracleRDBMSMetadataBuilder;

public class JSONGenerate implements ExecutorInterface {

	// How the documents are parsed
	public static enum JSONParsing {
		LAX, STRICT, STANDARD;
		/**
		 * Falls back to STANDARD on any exception: an unknown or differently cased name, or a null
		 * description.
		 */
		static JSONParsing valueOfDescription(String desc) {
			try {
				return JSONParsing.valueOf(desc);
			} catch (Exception e) {
			}
			return STANDARD;
		}
	}

	public static enum JSONStorage {
		VARCHAR, BLOB, CLOB;
		/**
		 * Falls back to VARCHAR when the name is unknown, differently cased or null. The chosen
		 * constant's name is later passed as the collection's content column type.
		 */
		static JSONStorage valueOfDescription(String desc) {
			try {
				return JSONStorage.valueOf(desc);
			} catch (Exception e) {
			}
			return JSONStorage.VARCHAR;
		}
	}

	public static enum JSONCompression {
		NONE, LOW, MEDIUM, HIGH;
		/**
		 * Falls back to NONE when the description does not exactly match a constant name or is
		 * null.
		 */
		static JSONCompression valueOfDescription(String desc) {
			try {
				return JSONCompression.valueOf(desc);
			} catch (Exception e) {
			}
			return NONE;
		}
	}

	public enum JSONVersioning {
		NONE, UUID, TIMESTAMP, MD5, SHA256, SEQUENTIAL
	}

	/**
	 * Administrative connection used for existence checks and for every create or drop script run
	 * by SwingBenchSQLScriptRunner. It is also published back into the parameter map.
	 */
	private Connection dbaConnection = null;
	/**
	 * Benchmark version compared against each script's and config file's version in isIncluded. It
	 * is reset from BENCHMARK_VERSION at the start of every run, defaulting to 1.0.
	 */
	private Double version = 1.0;
	/**
	 * Formats with no decimal places, so the tablespace size handed to scripts is a whole number
	 * of megabytes.
	 */
	private final NumberFormat nf = new DecimalFormat("#####0");
	private GenerationManager gm = null;

	private JSONCompression compression = JSONCompression.NONE;
	private JSONParsing parsing = JSONParsing.STANDARD;
	// The columns used to store the JSON
	private JSONStorage storage = JSONStorage.VARCHAR;
	private JSONVersioning versioning = JSONVersioning.SHA256;

	/**
	 * Receivers of every StatusEvent fired by this object. run and connect both report through it.
	 */
	private List<StatusListener> statusListeners = new ArrayList<StatusListener>();

	/**
	 * Headroom multiplier applied to the scaled data size when sizing the tablespace.
	 */
	private static final double INDEX_TO_DATA_RATIO_V1 = 1.20d;
	public static final double DEFAULT_DOCUMENT_SIZE = 1024.0f;

	private static final Logger logger = Logger.getLogger(JSONGenerate.class.getName());
	private static final String DEFAULT_jSON_CONFIGFILE = "../sql/json.xml";

	/**
	 * Static, so every instance shares one map and each call to execute replaces it. run both
	 * reads and writes it, for example storing the DBA connection and the normalised scale.
	 */
	private static Map<WizardParameter, Object> parameters = null;
	private StatusListener parent = null;
	/**
	 * Data generator configuration path chosen in run; it stays at the default when no
	 * configuration file entry passes isIncluded.
	 */
	private String generatorConfig = DEFAULT_jSON_CONFIGFILE;

	@Override
	public void run() {

		fireStatusChanged(new StatusEvent(StatusEvent.EventType.STARTING, "Starting"));

		Runtime rt = Runtime.getRuntime();
		int cpus = rt.availableProcessors();

		// A PARALLEL value, when present, must be an Integer or the cast fails. When absent it
		// defaults to twice the processor count, e.g. 8 processors give 16 threads.
		Integer parallelism = parameters.get(WizardParameter.PARALLEL) == null ? cpus * 2 : (Integer) parameters.get(WizardParameter.PARALLEL);

		Integer softPartitions = parameters.get(WizardParameter.SOFTPARTITIONS) == null ? cpus * 2 : (Integer) parameters.get(WizardParameter.SOFTPARTITIONS);

		this.version = checkForNull((Double) parameters.get(WizardParameter.BENCHMARK_VERSION), 1.0);
		logger.fine("Parallelism set to " + parallelism);
		logger.fine("Setting soft partition count to " + softPartitions);
		// Caps soft partitions at 48. For example, 32 processors default to 64, which is cut back
		// to 48.
		if (softPartitions > 48) {
			softPartitions = 48;
			logger.fine("Reseting soft partitions to " + softPartitions);
		}
		logger.fine("Wizard Parameters");
		for (Entry<WizardParameter, Object> me : parameters.entrySet()) {
			// Password values are masked so credentials never reach the log.
			boolean secret = me.getKey() == WizardParameter.PASSWORD || me.getKey() == WizardParameter.DBAPASSWORD;
			logger.fine(me.getKey() + " = " + (secret ? "************" : me.getValue()));
		}

		// Substitution values handed to every SQL script this method runs, keyed by each
		// parameter's string name.
		Map<String, String> scriptParameters = new HashMap<String, String>();
		scriptParameters.put(WizardParameter.getString(WizardParameter.USERNAME), (String) parameters.get(WizardParameter.USERNAME));
		scriptParameters.put(WizardParameter.getString(WizardParameter.PASSWORD), (String) parameters.get(WizardParameter.PASSWORD));
		scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACE), (String) parameters.get(WizardParameter.TABLESPACE));

		logger.fine("Script Parameters");
		for (Entry<String, String> me : scriptParameters.entrySet())
			logger.fine(me.getKey() + " = " + (me.getKey().equals(WizardParameter.getString(WizardParameter.PASSWORD)) ? "************" : me.getValue()));

		long runStart = System.currentTimeMillis();
		// Any connection type other than "thin" selects the OCI driver URL prefix. A null
		// CONNECTIONTYPE throws here, before any connection is made.
		String connectStringType = parameters.get(WizardParameter.CONNECTIONTYPE).equals("thin") ? "jdbc:oracle:thin:@" : "jdbc:oracle:oci:@";
		// The field starts null, so the first run of an instance always takes the else branch and
		// opens a fresh DBA connection. It only reuses the connection stored in the parameters
		// when this instance already holds one and the run mode is not LIGHTSOUT.
		if (parameters.get(WizardParameter.RUNMODE) != WizardParameter.LIGHTSOUT && dbaConnection != null) {
			dbaConnection = (Connection) parameters.get(WizardParameter.DBACONNECTION);
		} else {
			dbaConnection = connect(connectStringType + (String) parameters.get(WizardParameter.CONNECTSTRING), (String) parameters.get(WizardParameter.DBAUSERNAME), (String) parameters.get(WizardParameter.DBAPASSWORD));

			// Make sure there is a dbaconection stored in the wizard
			// envrionement
			parameters.put(WizardParameter.DBACONNECTION, dbaConnection);
			parameters.put(WizardParameter.TABLESPACESIZE, parameters.get(WizardParameter.TABLESPACESIZE));
			scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACESIZE), (String) parameters.get(WizardParameter.TABLESPACESIZE));
		}

		// Are we connected to a container db? We can't install
		// into them at all
		logger.fine("Check to see if we are connecting to a root container");
		// Installing into a root container is refused by ending the whole JVM with status -1, not
		// by firing a status event.
		if (OracleUtilities.isContainerRoot(dbaConnection)) {
			System.err.println("Error : Attempted to install benchmark schema inside of a root container.\nPlease provide a connect string for a PDB");
			System.exit(-1);
		}
		// Check to see whether this is a db in the cloud or
		// on-premises
		OraclePlatform oraclePlatform = OracleUtilities.getPlatform(dbaConnection);
		String runningInCloud = "false";
		// Any platform other than on-premises counts as cloud. Forcing ASYNC_TRANSACTIONS to
		// "false" later makes the generator's ASYNCCOMMITS option false.
		if (oraclePlatform != OraclePlatform.ON_PREMISES) {
			runningInCloud = "true";
			parameters.put(WizardParameter.ASYNC_TRANSACTIONS, "false");
			logger.fine(String.format("Loading data into OCI ☁️ on database of type %s", oraclePlatform));
		} else {
			logger.fine("Loading data into on-premises database 🏢️");
		}
		// Record the cloud flag and the current TEMP tablespace
		scriptParameters.put("running_in_cloud", runningInCloud);
		// The database's default temporary tablespace is passed to the scripts under the
		// TEMP_TABLESPACE key.
		String defaultTablespace = OracleUtilities.getDefaultTempTablespace(dbaConnection);
		scriptParameters.put(WizardParameter.getString(WizardParameter.TEMP_TABLESPACE), defaultTablespace);
		SwingBenchSQLScriptRunner scr = new SwingBenchSQLScriptRunner();
		scr.addStatusListener(statusListeners);
		
		// create or drop the schema?
		if (((String) parameters.get(WizardParameter.OPERATION)).equals("create")) {

			try {
				Double scale = 1.0;
				// SCALE may arrive as a String, which is parsed and written back as a Double, or
				// as a Double. A missing scale is stored as 1.0. Any other type is left in the map
				// while 1.0 is used, and an unparsable string raises NumberFormatException, which
				// is caught at the end of this branch.
				Object s = parameters.get(WizardParameter.SCALE);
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

				Double ratio = INDEX_TO_DATA_RATIO_V1;
				// Tablespace size in megabytes is ratio times scale times document size. For scale
				// 1.0 that is 1.20 × 1.0 × 1024 = 1228.8, formatted as "1229" and passed as
				// "1229M". Scale 2.0 gives 2457.6, which becomes "2458".
				String dataSize = nf.format(ratio * scale * DEFAULT_DOCUMENT_SIZE);

				// A non-empty datafile name is wrapped in single quotes for the script. Otherwise
				// an empty string is substituted.
				if (parameters.get(WizardParameter.DATAFILE) != null && !((String) parameters.get(WizardParameter.DATAFILE)).equals(""))
					scriptParameters.put(WizardParameter.getString(WizardParameter.DATAFILE), "'" + (String) parameters.get(WizardParameter.DATAFILE) + "'");
				else
					scriptParameters.put(WizardParameter.getString(WizardParameter.DATAFILE), "");

				// Only a bigfile model passes a non-empty tablespace model value to the scripts,
				// and a missing model defaults to bigfile.
				com.ixnora.benchmarking.swingbench.wizards.StepInterface.TablespaceModel tm = (com.ixnora.benchmarking.swingbench.wizards.StepInterface.TablespaceModel) checkForNull(parameters.get(WizardParameter.TABLESPACE_MODEL), TablespaceModel.BIGFILE_TABLESPACE);
				if (tm == StepInterface.TablespaceModel.BIGFILE_TABLESPACE)
					scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACE_MODEL), "bigfile");
				else
					scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACE_MODEL), "");

				// A missing compression model defaults to none. Any compression choice reaches the
				// scripts only as "true", while the specific clause is set later on the
				// pre-generation "compress" variable.
				com.ixnora.benchmarking.swingbench.wizards.StepInterface.CompressionModel cm = (com.ixnora.benchmarking.swingbench.wizards.StepInterface.CompressionModel) checkForNull(parameters.get(WizardParameter.COMPRESSION_MODEL), CompressionModel.NO_COMPRESSION);
				if (cm == StepInterface.CompressionModel.NO_COMPRESSION)
					scriptParameters.put(WizardParameter.getString(WizardParameter.COMPRESSION_MODEL), "");
				else {
					logger.fine("Advanced Compression enabled");
					scriptParameters.put(WizardParameter.getString(WizardParameter.COMPRESSION_MODEL), "true");
				}
				scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACESIZE), dataSize + "M");

				boolean tablespaceExisits = false;
				try {
					// If the existence check fails with an SQLException, the flag stays false, so
					// creation is attempted anyway.
					tablespaceExisits = OracleUtilities.doesTablespaceExist(dbaConnection, ((String) parameters.get(WizardParameter.TABLESPACE)).toUpperCase());
					logger.fine("tablespaceExisits = " + tablespaceExisits);

				} catch (SQLException sqle) {
					logger.log(Level.SEVERE, "Unable to check if tablespace already exists", sqle);
				}

				List<SQLScript> initScripts = ((SQLScripts.InitilisationScripts) parameters.get(WizardParameter.INIT_GENERATION_SCRIPTS)).getSQLScript();
				// On a cloud platform the tablespace is treated as existing, and both data and
				// index tablespaces are redirected to DATA, so no create-tablespace script runs.
				if (runningInCloud.equals("true")) {
					tablespaceExisits = true;

					parameters.put(WizardParameter.TABLESPACE, "DATA");
					parameters.put(WizardParameter.INDEXTABLESPACE, "DATA");
					scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACE), "DATA");

				}
				if (!tablespaceExisits) {

					// Create the tablespace and check that it now exists
					String script = findScript(initScripts, ScriptTypes.CREATE_TABLESPACE);
					logger.fine("Creating tablespace using script : " + script);
					scr.runScript(dbaConnection, script, scriptParameters, true);

					tablespaceExisits = false;
					try {
						tablespaceExisits = OracleUtilities.doesTablespaceExist(dbaConnection, ((String) parameters.get(WizardParameter.TABLESPACE)).toUpperCase());
						// The plain Exception thrown here is not an SQLException, so it escapes
						// the inner catch and ends the create at the outer catch with a CRITICAL
						// event.
						if (!tablespaceExisits)
							throw new Exception("Unable to create tablespace (or it hasn't been pre-created). Exiting schema generation");
					} catch (SQLException sqle) {
						logger.log(Level.SEVERE, "Unable to check if tablespace already exists", sqle);
					}
				}

				boolean userExisits = false;
				try {
					// A failed check leaves the flag false, so the create-user script runs.
					userExisits = OracleUtilities.doesUserExist(dbaConnection, ((String) parameters.get(WizardParameter.USERNAME)).toUpperCase());
					logger.fine("userExisits = " + userExisits);

				} catch (SQLException sqle) {
					logger.log(Level.SEVERE, "Unable to check if user already exists", sqle);
				}
				if (!userExisits) {
					String script = findScript(initScripts, ScriptTypes.CREATE_USER);
					logger.fine("Creating user using script : " + script);
					scr.runScript(dbaConnection, script, scriptParameters, true);
				}

				// A version of 12 or higher is required. If the version cannot be read, the flag
				// stays false and the create is abandoned by the exception below.
				boolean isOracle12g = false;
				try {
					int version = OracleUtilities.getOracleVersion(dbaConnection);
					logger.fine("Value returned from getOracleVersion = " + version);
					if (version >= 12)
						isOracle12g = true;
				} catch (Exception e) {
					logger.fine("Unable to get version of database, assuming 11g");
				}
				if (isOracle12g == false) {
					throw new Exception("Unsupported Version of the database. This benchmark will only work with Oracle Database 12c");
				}
				// The collection is created as the schema user, not the DBA, and
				// try-with-resources closes that connection afterwards.
				try (Connection userConnection = connect(connectStringType + (String) parameters.get(WizardParameter.CONNECTSTRING), (String) parameters.get(WizardParameter.USERNAME), (String) parameters.get(WizardParameter.PASSWORD))) {
					parsing = JSONParsing.valueOfDescription((String) parameters.get(WizardParameter.DOCUMENT_PARSING));
					storage = JSONStorage.valueOfDescription((String) parameters.get(WizardParameter.DOCUMENT_STORAGE));
					compression = JSONCompression.valueOfDescription((String) parameters.get(WizardParameter.DOCUMENT_COMPRESSION));
					
					OracleRDBMSClient client = new OracleRDBMSClient();
					OracleDatabase database = client.getDatabase(userConnection);
					userConnection.createStatement();
					OracleRDBMSMetadataBuilder metabuilder = client.createMetadataBuilder();
					// The storage constant's name, such as "CLOB", is passed as the collection's
					// content column type.
					metabuilder = metabuilder.contentColumnType(storage.name());
					
					// SQL and SODA failures while creating the collection only raise an ALERT. The
					// run still goes on to data generation.
					OracleCollection passengers =
					database.admin().createCollection("PASSENGERCOLLECTION", metabuilder.build());
					logger.fine("Collection Created");
				} catch (SQLException | OracleException e) {
					e.printStackTrace();
					fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "Exception Creating JSON Collection " + e.getMessage()));
					logger.log(Level.SEVERE, "Unexpected exception when creating collection and sequence", e);
				}

				WizardConfig.DataGenerationConfigurationFiles configFiles = (WizardConfig.DataGenerationConfigurationFiles) parameters.get(WizardParameter.DATAGENERATOR_CONFIG_FILE);

				String configFile = null;
				// The first configuration file that passes the version filter wins. If none
				// qualifies, the default path is used.
				for (DataGenerationConfigurationFile cf : configFiles.getDataGenerationConfigurationFile()) {
					String valid = cf.getValid();
					Double objVersion = cf.getVersion();
					if (isIncluded(valid, objVersion)) {
						configFile = cf.getValue();
						break;
					}
				}

				generatorConfig = checkForNull(configFile, DEFAULT_jSON_CONFIGFILE);

				// The generator only loads rows: DDL, indexes, constraints and sequences are
				// switched off, and the pre- and post-generation scripts supplied below build the
				// structure instead.
				Map<CommandLineOptions, Object> map = new HashMap<CommandLineOptions, Object>();
				// Set a few of the parameters manually to 'wizard' settings
				map.put(CommandLineOptions.INSERTAPPEND, false);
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

				// Disable everything else
				map.put(CommandLineOptions.NODDL, true);
				map.put(CommandLineOptions.NOINDEXES, true);
				map.put(CommandLineOptions.NOCONSTRAINTS, true);
				map.put(CommandLineOptions.NOSEQUENCES, true);
				map.put(CommandLineOptions.DROPTABLES, false);
				map.put(CommandLineOptions.SCALE, scale);
				map.put(CommandLineOptions.COMPRESSOUTPUT, false);
				map.put(CommandLineOptions.TRUNCATE, false);
				map.put(CommandLineOptions.NOGENERATE, false);
				map.put(CommandLineOptions.ORACLE11G_OR_LATER, isOracle12g);
				map.put(CommandLineOptions.DDL, false);
				map.put(CommandLineOptions.OUTPUTDIR, ".");
				map.put(CommandLineOptions.GENERATIONTYPE, GenerationType.DATABASE);
				map.put(CommandLineOptions.BIG_THREADS_FIRST, Boolean.parseBoolean((String) parameters.get(WizardParameter.BIG_THREADS_FIRST)));

				TableGeneratorFactory tgf = new TableGeneratorFactory();
				TableDataGenerator tableGen = tgf.getTableGenerator(map);
				// The wizard's script lists are copied into generator objects, keeping only
				// scripts that pass the version filter.
				tableGen.setPreGenerationScript(copyWizardPreGenToDataGenPreGen());
				tableGen.setPostGenerationScript(copyWizardPostGenToDataGenPostGen());

				PartitionModel pm = (PartitionModel) checkForNull(parameters.get(WizardParameter.PARTITIONING_MODEL), PartitionModel.NO_PARTITIONING);
				logger.fine("Partitioning model = " + pm.getStringValue());
				// Create-index scripts are pruned twice, by partition label here and by index
				// label below. An index script survives only if its labels contain both the
				// partitioning and the indexing model strings.
				pruneScriptList(tableGen.getPreGenerationScript().getScriptList(), ScriptTypes.CREATE_TABLES, pm.getStringValue());
				pruneScriptList(tableGen.getPostGenerationScript().getScriptList(), ScriptTypes.CREATE_INDEXES, pm.getStringValue());

				IndexModel im = (IndexModel) checkForNull(parameters.get(WizardParameter.INDEXING_MODEL), IndexModel.ALL_INDEXES);
				logger.fine("Index model = " + im.getStringValue());
				pruneScriptList(tableGen.getPostGenerationScript().getScriptList(), ScriptTypes.CREATE_INDEXES, im.getStringValue());
				pruneScriptList(tableGen.getPostGenerationScript().getScriptList(), ScriptTypes.CREATE_CONSTRAINTS, im.getStringValue());

				logger.fine("//\\ Pre Generation Scripts //\\");
				for (ScriptList.Script script : tableGen.getPreGenerationScript().getScriptList().getScript()) {
					logger.fine(script.getScriptLocation());
				}

				logger.fine("//\\ Post Generation Scripts //\\");

				for (ScriptList.Script script : tableGen.getPostGenerationScript().getScriptList().getScript()) {
					logger.fine(script.getScriptLocation());
				}
				// The generator variables edited below belong to tableGen, which processing does
				// not start on until startProcessing is called at the end of this block.
				gm = new GenerationManager(tableGen, map, GenerationType.DATABASE);
				gm.addStatusListener(parent);

				// Reset the compression algs on the pregeneration steps
				for (VariableList.Variable variable : tableGen.getPreGenerationScript().getVariableList().getVariable()) {
					if (variable.getKey().equals("compress")) {
						logger.fine("Changing compress to " + cm.getStringValue());
						// Each compression model becomes a table clause, with no compression
						// giving an empty string. Any other model leaves the variable's value
						// unchanged.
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
						default:
						}
					}
				}

				// add the cloud flag and set the post generation variables
				ObjectFactory of = new ObjectFactory();
				// The cloud flag is appended before the loop below, so post-generation scripts can
				// see it and it is logged with the other variables.
				VariableList.Variable v = of.createVariableListVariable();
				v.setKey("running_in_cloud");
				v.setValue(runningInCloud);
				tableGen.getPostGenerationScript().getVariableList().getVariable().add(v);

				for (VariableList.Variable variable : tableGen.getPostGenerationScript().getVariableList().getVariable()) {

					// Switching on a String throws NullPointerException if a variable has a null
					// key. Unlisted keys keep the values copied from the wizard configuration.
					switch (variable.getKey()) {
					case "parallelism":
						logger.fine("Changing parallelism to " + parallelism);
						variable.setValue(Integer.toString(parallelism));
						break;
					case "parallelclause":
						logger.fine("Changing parallelism to " + parallelism);
						variable.setValue("parallel " + Integer.toString(parallelism));
						break;
					case "indextablespace":
						logger.fine("Changing indextablespace to " + (String) parameters.get(WizardParameter.TABLESPACE));
						// The index tablespace takes the data tablespace name, which is DATA on
						// cloud platforms.
						variable.setValue((String) parameters.get(WizardParameter.TABLESPACE));
						break;
					case "analyzedegree":
						logger.fine("Changing analyzedegree to " + parallelism);
						variable.setValue(Integer.toString(parallelism));
						break;
					case "username":
						String username = ((String) parameters.get(WizardParameter.USERNAME)).toUpperCase();
						logger.fine("Changing username to " + username);
						variable.setValue(username);
						break;
					default:
						break;
					}
				}

				logger.fine("Post Processing script variables");
				logger.fine("================================");
				for (VariableList.Variable variable : tableGen.getPostGenerationScript().getVariableList().getVariable()) {
					logger.fine(variable.getKey() + " = " + variable.getValue());
				}

				logger.fine("Got datagenerator");
				gm.startProcessing(tableGen);
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL, "Unable to proceed. An unrecoverable error occured : " + nfe.getMessage()));
			} catch (Exception e) {
				e.printStackTrace();
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL, "Unable to proceed. An unrecoverable error occured : " + e.getMessage()));
			}

		} else if (((String) parameters.get(WizardParameter.OPERATION)).equals("drop")) {
			List<SQLScript> purgeScripts = ((SQLScripts.PurgeScripts) parameters.get(WizardParameter.PURGE_SCRIPTS)).getSQLScript();
			try (Connection userConnection = connect(connectStringType + (String) parameters.get(WizardParameter.CONNECTSTRING), (String) parameters.get(WizardParameter.USERNAME), (String) parameters.get(WizardParameter.PASSWORD))) {
				long collectionDropStart = System.currentTimeMillis();
				logger.fine("Attempting to drop collection");
				// Drop the collection
				OracleRDBMSClient client = new OracleRDBMSClient();
				OracleDatabase database = client.getDatabase(userConnection);
				// openCollection returns null when no collection of that name exists, which is
				// reported as an ALERT instead of failing the drop.
				OracleCollection c = database.openCollection("PASSENGERCOLLECTION");
				if ( c != null) {
					c.admin().drop();
					logger.fine("Collection Dropped");					
				}
				else {
					fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "JSON Collection doesn't appear to exist. Was it dropped previously?"));
				}
				// The user connection is finished with here, because the drop scripts that follow
				// run on the DBA connection.
				userConnection.close();
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "JSON Collection Dropped in " + Utilities.calcHMSM(System.currentTimeMillis() - collectionDropStart)));
				
				logger.fine("Dropping schema");
				// A missing ONLYDROPUSER defaults to "false". On cloud platforms it is forced to
				// true, so the tablespace is never dropped there.
				boolean onlydropuser = Boolean.parseBoolean((String) checkForNull(parameters.get(WizardParameter.ONLYDROPUSER), "false"));
				if (runningInCloud.equals("true"))
					onlydropuser = true;
				try {
					// The user is dropped first in both branches, and only the full drop also
					// removes the tablespace afterwards.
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
				} catch (Exception e) {
					fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "Exception Dropping User (and/or) Tablespace " + e.getMessage()));
					logger.log(Level.SEVERE, "Unexpected exception. Unable to drop schema and tablespace", e);
				}
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "JSON Benchmark Schema Dropped in " + Utilities.calcHMSM(System.currentTimeMillis() - runStart)));
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.COMPLETED, "JSON Benchmark Schema Dropped"));
			} catch (SQLException | OracleException | NullPointerException e) {
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "Error : Exception Dropping JSON Collection "));
				// The extra hint appears only when the message matches this exact text, including
				// its trailing newline.
				if ("ORA-01017: invalid username/password; logon denied\n".equals(e.getMessage())) {
					fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, String.format("Does the user \"%s\" exist?", parameters.get(WizardParameter.USERNAME))));
				}
				System.err.println(String.format(String.format("Reason : %s", e.getMessage())));
				logger.log(Level.FINE, "Unable to connect to the database", e);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.COMPLETED, "Exiting in error"));
			}
		}
	}

	@Override
	public void execute(StatusListener parent, Map<WizardParameter, Object> parameters) {
		// run executes on a new thread, so execute returns before any work has started. An
		// exception that escapes run() is reported as CRITICAL.
		logger.fine("Generation object created Beginning run()");
		this.parent = parent;
		addStatusListener(this.parent);
		// This replaces the static map that every instance reads.
		JSONGenerate.parameters = parameters;
		// run() executes on a new thread, so execute returns before any work has started. An
		// exception that escapes run() is reported as CRITICAL.
		Thread thisThread = new Thread(this);
		thisThread.setUncaughtExceptionHandler((t, e) -> fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL, "Unable to proceed. An unrecoverable error occured : " + e.getMessage())));
		thisThread.start();
	}

	@Override
	public GenerationManager getGenerationManager() {
		return gm;
	}

	public static <T> T checkForNull(T value, T mydefault) {
		// Returns the default only for null. An empty string or zero is returned unchanged.
		return (value == null ? mydefault : value);
	}

	public synchronized void addStatusListener(StatusListener l) {
		// Null listeners and ones already registered are ignored, so each listener receives each
		// event once.
		if (l != null && !statusListeners.contains(l))
			statusListeners.add(l);
	}

	protected void fireStatusChanged(StatusEvent e) {
		// Listeners are called in registration order on the calling thread, which for run is the
		// worker thread started in execute.
		for (StatusListener sl : statusListeners) {
			sl.statusChanged(e);
		}
	}

	/**
	 * Returns a connection with auto-commit off, or null on failure. In LIGHTSOUT mode a failure
	 * with ORA-1017, ORA-12514 or any non-SQL exception ends the JVM with -1. Other SQL error
	 * codes only produce the generic ALERT and return null, even in LIGHTSOUT mode.
	 */
	private Connection connect(String connectString, String username, String password) {
		Connection conn = null;
		try {
			fireStatusChanged(new StatusEvent(EventType.INFO, "Connecting to : " + connectString));
			logger.fine("Connecting to : " + connectString);
			conn = OracleUtilities.getConnection(username, password, connectString);
			conn.setAutoCommit(false);
			
			fireStatusChanged(new StatusEvent(EventType.INFO, "Connected"));
		} catch (Exception e) {
			fireStatusChanged(new StatusEvent(EventType.ALERT, "Cannot connect to the database using the details provided."));
			if (e instanceof SQLException) {

				if (((SQLException) e).getErrorCode() == 1017) {
					logger.log(Level.FINE, String.format("Can't connect using the the username \"%s\", password ************, connect string \"%s\"", username, connectString), e);
					if (parameters.get(WizardParameter.RUNMODE) == WizardParameter.LIGHTSOUT) {
						System.err.println("Exiting. Please try again a valid username/password (ORA-1017).");
						System.exit(-1);
					} else {
						fireStatusChanged(new StatusEvent(EventType.ALERT, "Error : Unable to Connect. Incorrect username, password (ORA-1017)"));
					}
				} else if (((SQLException) e).getErrorCode() == 12514) {
					logger.log(Level.FINE, String.format("Can't connect using connect string \"%s\"", connectString), e);
					if (parameters.get(WizardParameter.RUNMODE) == WizardParameter.LIGHTSOUT) {
						System.err.println("Exiting. Please try again with a valid connect string (ORA-12514). ");
						System.exit(-1);
					} else {
						fireStatusChanged(new StatusEvent(EventType.ALERT, "Error : Unable to Connected because of an incorrect connect string (ORA-12514)"));
					}
				}
			} else {
				logger.log(Level.FINE, String.format("Can't connect, Please see the following satck trace. \"%s\"", connectString), e);
				if (parameters.get(WizardParameter.RUNMODE) == WizardParameter.LIGHTSOUT) {
					System.err.println("Exiting. Can't continue without a valid connection to the database. Please see the error message below and try again with a valid connection");
					System.err.println("The error message is : " + e.getMessage());
					System.exit(-1);
				} else {
					fireStatusChanged(new StatusEvent(EventType.ALERT, "Error : Unable to Connected : " + e.getMessage()));
				}
			}
		}
		return conn;
	}

	/**
	 * Removes scripts whose topic matches stype and whose labels do not contain label as a
	 * substring, so "x" also matches labels "x,y". Scripts with other topics are untouched. A null
	 * topic, or null labels on a matching script, throws NullPointerException.
	 */
	private void pruneScriptList(ScriptList scriptList, ScriptTypes stype, String label) {
		String topicToFind = stype.getStringValue();
		scriptList.getScript().iterator();
		// Iterate over a copy so scripts can be removed from the original list
		List<Script> l = new CopyOnWriteArrayList<Script>(scriptList.getScript());
		for (Script script : l) {
			String topic = script.getTopic();
			if (topic.equals(topicToFind)) {
				String slabel = script.getLabels();
				if (!slabel.contains(label)) {
					scriptList.getScript().remove(script);
				}
			}
		}
	}

	/**
	 * Returns the value of the last script whose topic matches and which passes the version
	 * filter, or null if none does. Every candidate is logged as it is examined.
	 */
	private String findScript(List<SQLScript> scripts, ScriptTypes stype) {
		String result = null;
		for (SQLScript script : scripts) {
			logger.fine("Script = " + script.getValue() + ", Topic = " + script.getTopic() + ", Labels = " + script.getLabels() + ", Version = " + script.getVersion() + ", Valid = " + script.getValid());
			String topic = script.getTopic().value();
			if (topic.equals(stype.getStringValue())) {
				String valid = script.getValid();
				Double objVersion = script.getVersion();
				if (isIncluded(valid, objVersion))
					result = script.getValue();
			}
		}
		return result;
	}

	/**
	 * With a missing valid value treated as "Post" and a missing version as 1.0, "Post" items are
	 * included when their version is at most the benchmark version. Any other valid value is
	 * included only when the item's version is higher. For benchmark 1.0, a "Post" item at 2.0 is
	 * excluded, while a non-"Post" item at 2.0 is included.
	 */
	private boolean isIncluded(String v, Double ov) {
		boolean result = true;
		String valid = checkForNull(v, "Post");
		Double objectVersion = checkForNull(ov, new Double(1.0));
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

	/**
	 * Converts the wizard's pre-generation scripts into the generator's form. Variables are copied
	 * whole, and a null variable list yields an empty one. Sequence numbers advance only for
	 * included scripts, so three scripts with the second excluded are numbered 1 and 2.
	 */
	private PreGenerationScript copyWizardPreGenToDataGenPreGen() {

		// Copy the pre processing script variables
		PreDataGenerationScripts pres = (PreDataGenerationScripts) parameters.get(WizardParameter.PRE_GENERATION_SCRIPTS);
		ObjectFactory of = new ObjectFactory();
		PreGenerationScript pgs = of.createPreGenerationScript();
		ScriptList sl = of.createScriptList();
		VariableList vlt = of.createVariableList();

		if (pres.getVariableList() != null) {
			for (com.ixnora.benchmarking.swingbench.jaxb.wizards.VariableList.Variable vt : pres.getVariableList().getVariable()) {
				com.ixnora.datagen.jaxb.VariableList.Variable gvt = of.createVariableListVariable();
				gvt.setKey(vt.getKey());
				gvt.setValue(vt.getValue());
				vlt.getVariable().add(gvt);
			}
		}

		int seq = 1;
		for (SQLScript ps : pres.getSQLScript()) {
			if (isIncluded(ps.getValid(), ps.getVersion())) {
				com.ixnora.datagen.jaxb.ScriptList.Script sst = of.createScriptListScript();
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
	 * Does the same conversion for post-generation scripts, with its own numbering starting at 1.
	 * It assumes POST_GENERATION_SCRIPTS is present, since a null value fails at the first access.
	 */
	private PostGenerationScript copyWizardPostGenToDataGenPostGen() {
		// Copy the post processing script variables
		PostDataGenerationScripts post = (PostDataGenerationScripts) parameters.get(WizardParameter.POST_GENERATION_SCRIPTS);
		ObjectFactory of = new ObjectFactory();
		PostGenerationScript pgs = of.createPostGenerationScript();
		ScriptList sl = of.createScriptList();
		VariableList vlt = of.createVariableList();

		if (post.getVariableList() != null) {
			for (com.ixnora.benchmarking.swingbench.jaxb.wizards.VariableList.Variable vt : post.getVariableList().getVariable()) {
				com.ixnora.datagen.jaxb.VariableList.Variable gvt = of.createVariableListVariable();
				gvt.setKey(vt.getKey());
				gvt.setValue(vt.getValue());
				vlt.getVariable().add(gvt);
			}
		}
		int seq = 1;
		for (SQLScript ps : post.getSQLScript()) {
			if (isIncluded(ps.getValid(), ps.getVersion())) {
				com.ixnora.datagen.jaxb.ScriptList.Script sst = of.createScriptListScript();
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
}
