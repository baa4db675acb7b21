/*
 * Drives one data generation run from a parsed generator definition. The constructor expands the
 * table list into chunks by partition key and file size limit, spreads the start values of grouped
 * sequences, records script substitution variables and, for database output, opens a connection
 * pool. run, on its own thread, creates a generation thread per chunk and links parent and child
 * chunks. It then writes script files, or drops, creates or truncates tables and runs pre scripts,
 * and starts threads from a priority queue up to the target count. Finished threads report back
 * through statusChanged, which starts queued threads and, after the last one, finishes the DDL,
 * runs post scripts and announces COMPLETED, sharing the queue and counters with run under this
 * object's lock.
 */
package com.ixnora.datagen.kernel;

import com.ixnora.benchmarking.swingbench.utilities.AsciiTable;
import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.constants.Constants.ConnectionType;
import com.ixnora.datagen.constants.Constants.GenerationType;
import com.ixnora.datagen.datasource.DatabaseDataSourceFactory;
import com.ixnora.datagen.jaxb.ColumnType;
import com.ixnora.datagen.jaxb.DataGenerator;
import com.ixnora.datagen.jaxb.DatabaseConnectionInformation;
import com.ixnora.datagen.jaxb.DateGeneratorType;
import com.ixnora.datagen.jaxb.Index;
import com.ixnora.datagen.jaxb.IndexedColumn;
import com.ixnora.datagen.jaxb.NumberGeneratorType;
import com.ixnora.datagen.jaxb.ParentChildRelationshipType;
import com.ixnora.datagen.jaxb.PartitionType;
import com.ixnora.datagen.jaxb.PostGenerationScript;
import com.ixnora.datagen.jaxb.PreGenerationScript;
import com.ixnora.datagen.jaxb.Preferences;
import com.ixnora.datagen.jaxb.ScriptList;
import com.ixnora.datagen.jaxb.Sequence;
import com.ixnora.datagen.jaxb.Table;
import com.ixnora.datagen.jaxb.TableDataGenerator;
import com.ixnora.datagen.kernel.utilities.Cloner;
import com.ixnora.datagen.kernel.utilities.SQLScriptRunner;
import com.ixnora.util.Utilities;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.Properties;
import java.util.Queue;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.IntStream;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.ucp.UniversalConnectionPoolAdapter;
import oracle.ucp.UniversalConnectionPoolException;
import oracle.ucp.admin.UniversalConnectionPoolManager;
import oracle.ucp.admin.UniversalConnectionPoolManagerImpl;
import oracle.ucp.jdbc.PoolDataSource;
import oracle.ucp.jdbc.PoolDataSourceFactory;

import org.fusesource.jansi.Ansi;

/**
 * Acts both as the source of status events for outside listeners and as a listener itself: run
 * registers this object with every generation thread it creates, so their THREADCOMPLETED events
 * come back into statusChanged, where scheduling and completion happen.
 */
public class GenerationManager implements Runnable, StatusListener {

    private final static Logger logger = Logger.getLogger(GenerationManager.class.getName());
    /**
     * Fixed pool name that createConnectionCache registers and closeConnectionCache destroys; both
     * find the pool only through this name.
     */
    private final static String CACHENAME = "DatageneratorCache";
    private final static String CSV_FILE_EXTENSION = ".csv";
    /**
     * When true, run writes or executes DDL only: no generation threads are made and a dummy
     * completion ends the run. run overwrites it from the DDL option.
     */
    private boolean creatingOnlyDDL = false;
    /**
     * Cleared by setRunning(false); run checks it before creating each further generation thread.
     */
    private boolean running = true;
    private Connection connection = null;
    private Constants.GenerationType generationType = Constants.GenerationType.FILE;
    private int parentsWithChildren = 1;
    /**
     * Threads started and not yet reported complete. run, statusChanged and checkForDependents
     * raise it, and only statusChanged lowers it; it can pass targetProcesses when dependents are
     * started together.
     */
    private int runningProcess = 0;
    /**
     * Number of threads the scheduler tries to keep running. run replaces the default with the
     * THREADCOUNT option, and index DDL uses it as the PARALLEL degree.
     */
    private int targetProcesses = Constants.THREADS;
    /**
     * One Relationship per child chunk, built in run and then handed to both the consuming and the
     * producing generation thread.
     */
    private List<Relationship> relationshipCache;
    /**
     * Expanded table list from preProcessTables: unsplit tables followed by chunks. Threads,
     * loader files and the summary use this list, while table DDL, drops, truncates and
     * constraints walk the original definitions.
     */
    private List<Table> tables;
    private long estimatedRowCount = 0;
    /**
     * Command line options keyed by Constants.CommandLineOptions. Values are cast and unboxed
     * without checks, so each option read here must be present with the expected boxed type, or a
     * NullPointerException or ClassCastException follows.
     */
    private Map parameters;
    /**
     * Chunk name to its generation thread; the source for progress, stats and setRunning.
     */
    private Map<String, GenerationThread> threadCache;
    /**
     * Sequence name to the GlobalSequence shared by every generation thread; filled in run from
     * definitions whose start values preProcessSequences has already adjusted.
     */
    private Map<String, GlobalSequence> sequences = new HashMap<String, GlobalSequence>();
    private Map<String, Table> tableCache;
    /**
     * Start and end instants in milliseconds plus accumulated durations for connections and DDL;
     * the reports subtract matching pairs, so each pair must be recorded before a report is built.
     */
    private Map<Constants.Timings, Long> timings = new HashMap();
    /**
     * Generated #dg_ variables merged into the parameters of pre and post scripts.
     */
    private Map<String, String> substitutionVariables = new HashMap<String, String>();
    /**
     * Pool data source, created in the constructor only for DATABASE generation and null
     * otherwise.
     */
    private PoolDataSource pds = null;
    /**
     * Threads waiting to start, in ThreadComparator order. removeThread replaces this queue with a
     * new one instead of changing it, so code must reread the field after each removal.
     */
    private Queue<GenerationThread> threadQueue = null;
    /**
     * Sorted copy of all generation threads, used only to seed threadQueue with the comparator's
     * order.
     */
    private SortedSet<GenerationThread> sortedThreads = null;
    /**
     * Chunk name to thread for threads started and not yet reported complete; read only for the
     * progress log.
     */
    private Map<String, GenerationThread> runningThreads = new HashMap<String, GenerationThread>();
    private TableDataGenerator tableGen;
    /**
     * Manager thread running run; created in the constructor and started by startProcessing.
     */
    private Thread thisThread;
    /**
     * Listeners told of every event by fireStatusChanged; run adds this manager and copies each
     * entry onto every generation thread and script runner. Marked transient, so it is left out if
     * the object is serialized.
     */
    private transient ArrayList<StatusListener> statusListeners;

    /**
     * Does not call init, so the listener list and caches stay null and tables is never set.
     */
    public GenerationManager() {
    }

    /**
     * Creates the listener list and caches the constructor relies on; it has to run before any
     * table is cached or any event is fired.
     */
    private void init() {
        statusListeners = new ArrayList<StatusListener>(2);
        threadCache = new HashMap<String, GenerationThread>();
        relationshipCache = new ArrayList();
        tableCache = new HashMap<String, Table>();
        thisThread = null;
        tableGen = null;
    }

    /**
     * Order matters here: tableCache must hold every original table before preProcessTables looks
     * up reference tables, and preProcessSequences must move sequence starts before
     * generateSubstitutionParameters records them. The manager thread is created but not started.
     * Any failure is logged and rethrown, so no half built manager is returned.
     */
    public GenerationManager(TableDataGenerator tableGen, Map<Constants.CommandLineOptions, Object> parameters, GenerationType generationType) throws Exception {

        try {
            logger.fine("Initialising Generation Manager");
            init();
            logger.fine("Completed Initialising Generation Manager");
            this.parameters = parameters;
            logger.fine("Parameters");
            logger.fine("==========");
            for (Object key : parameters.keySet()) {
                logger.fine(key + " = " + parameters.get(key));
            }
            // Set before preProcessTables, because splitting tables by file size happens only for
            // FILE generation.
            this.generationType = generationType;
            thisThread = new Thread(this);
            thisThread.setName("MainGenerationManagerThread");
            List<Table> tableList = tableGen.getTable();
            for (Table table : tableList) {
                // Keyed by original table name; a later table with the same name replaces an
                // earlier one.
                tableCache.put(table.getTableName(), table);
            }
            tables = preProcessTables(tableGen);

            preProcessSequences(tableGen);
            generateSubstitutionParameters(tableGen);

            if (generationType == GenerationType.DATABASE) {
                pds = createConnectionCache(tableGen.getDatabaseConnectionInformation());
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Problems in initializing datagenerator", e);
            throw e;
        }
    }

    /**
     * Pool sizing follows THREADCOUNT: 8 threads give 8 initial and 16 maximum connections, with
     * at least 1 kept. The timeouts are all set to zero and statement caching is limited to 50 per
     * connection. Every generation thread in DATABASE mode borrows from this one data source.
     */
    private PoolDataSource createConnectionCache(DatabaseConnectionInformation dci) throws Exception {
        // THREADCOUNT must be present as an Integer, or the unboxing throws.
        int poolsize = (int) parameters.get(Constants.CommandLineOptions.THREADCOUNT);
        logger.fine("Creating Connection Pool");
        Properties c = new Properties();

        PoolDataSource pds = PoolDataSourceFactory.getPoolDataSource();
        pds.setConnectionFactoryClassName("oracle.jdbc.pool.OracleDataSource");
        pds.setInitialPoolSize(poolsize);
        pds.setMaxPoolSize(poolsize * 2);
        pds.setMinPoolSize(1);
        pds.setInactiveConnectionTimeout(0);
        pds.setTimeoutCheckInterval(0);
        pds.setConnectionWaitTimeout(0);
        pds.setAbandonedConnectionTimeout(0);
        pds.setUser(dci.getUsername());
        pds.setFastConnectionFailoverEnabled(false);
        pds.setPassword(dci.getPassword());
        pds.setURL(ConnectionType.getConnectionURL(dci.getConnectString(), dci.getDriverType()));
        pds.setConnectionPoolName(CACHENAME);
        pds.setMaxStatements(50);
        Properties connectionProperties = new Properties();
        // Auto commit is off on every pooled connection, so rows are kept only when the borrower
        // commits.
        connectionProperties.setProperty("autoCommit", "false");
        connectionProperties.setProperty("oracle.jdbc.fanEnabled", "false");
        connectionProperties.put("MaxStatementsLimit", "50");
        pds.setConnectionProperties(connectionProperties);

        // Start the pool and create the inital number of connections
        try {
            logger.fine("Starting UniversalConnectionPoolManager v2");
            UniversalConnectionPoolManager mgr = UniversalConnectionPoolManagerImpl.getUniversalConnectionPoolManager();
            mgr.createConnectionPool((UniversalConnectionPoolAdapter) pds);
            mgr.startConnectionPool(CACHENAME);
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Connection cache created"));
            logger.fine("Pool Created");
            logger.fine(String.format("%1$-20s %2$10s", "Max Pool Size", pds.getMaxPoolSize()));
            logger.fine(String.format("%1$-20s %2$10s", "Min Pool Size", pds.getMinPoolSize()));
            logger.fine(String.format("%1$-20s %2$10s", "Initial Pool Size", pds.getInitialPoolSize()));

        } catch (Exception e) {
            // A failure to create or start the pool is only printed; the configured data source is
            // still returned and handed to the threads.
            e.printStackTrace();
        }

        return pds;

    }

    /**
     * Called from statusChanged once every thread has finished and before the closing DDL, which
     * uses the separate connection opened in run. A failure is reported as an ALERT and the
     * completion steps carry on.
     */
    private void closeConnectionCache() {

        try {
            UniversalConnectionPoolManager mgr = UniversalConnectionPoolManagerImpl.getUniversalConnectionPoolManager();
            mgr.destroyConnectionPool(CACHENAME);
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Connection cache closed"));
        } catch (UniversalConnectionPoolException ucpe) {
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "Unable to close connection cache"));
            logger.fine("Unable to close connection cache");
        }
    }

    /**
     * Keys wrap the lower cased name in fixed text: table ORDERS with 1000 rows gives
     * #dg_table_orders_rowcount => 1000, and sequence ORD_SEQ starting at 501 gives
     * #dg_sequence_ord_seq_startvalue => 501. Row counts come from the original definitions, not
     * from chunks, and a later name that lower cases to the same key replaces the earlier value.
     */
    private void generateSubstitutionParameters(TableDataGenerator tableGen) {
        List<Table> tables = tableGen.getTable();
        for (Table table : tables) {
            substitutionVariables.put("#dg_table_" + table.getTableName().toLowerCase() + "_rowcount", Long.toString(table.getRowCount()));
        }
        if (tableGen.getSequence() != null) {
            List<com.ixnora.datagen.jaxb.Sequence> sequenceList = tableGen.getSequence();
            for (Sequence sequence : sequenceList) {
                substitutionVariables.put("#dg_sequence_" + sequence.getSequenceName().toLowerCase() + "_startvalue", Long.toString(sequence.getStartWith()));
            }
        }
        logger.fine("Substitution Variables");
        logger.fine("======================");
        substitutionVariables.forEach((key, value) -> logger.fine(key + " => " + value));
    }

    /**
     * Stores the definition that run reads and starts the manager thread; it can only be called
     * once, as a second Thread.start throws IllegalThreadStateException.
     */
    public void startProcessing(TableDataGenerator tableGen) {
        this.tableGen = tableGen;
        thisThread.start();
    }

    /**
     * Runs on the manager thread and returns once the first wave of generation threads has
     * started; completion is handled later in statusChanged, on whichever thread reports the last
     * finish. Failures inside the file or database setup phases are reported as ALERTs and
     * generation still starts, while anything reaching the outer catch ends the run with a
     * CRITICAL event.
     */
    @Override
    public void run() {
        try {
            timings.put(Constants.Timings.RUNTIMESTART, System.currentTimeMillis());

            // The accumulated durations start at zero so later additions and the reports can unbox
            // them.
            timings.put(Constants.Timings.DATABASECONECTION, 0l);
            timings.put(Constants.Timings.DDL, 0l);

            fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Starting run"));
            logger.fine("Creating only DDL (start of run()) : " + creatingOnlyDDL);

            connection = null;
            DatabaseConnectionInformation dci = tableGen.getDatabaseConnectionInformation();
            // A missing option here makes the cast or unboxing throw, which lands in the outer
            // catch and ends the run with a CRITICAL event.
            String outputDir = (String) parameters.get(Constants.CommandLineOptions.OUTPUTDIR);
            boolean compressOutput = (boolean) parameters.get(Constants.CommandLineOptions.COMPRESSOUTPUT);
            boolean dropExisitingTables = (boolean) parameters.get(Constants.CommandLineOptions.DROPTABLES);
            boolean truncateTables = (boolean) parameters.get(Constants.CommandLineOptions.TRUNCATE);
            boolean runPreScripts = (boolean) parameters.get(Constants.CommandLineOptions.RUNPRESCRIPTS);
            boolean noDataGenerate = (boolean) parameters.get(Constants.CommandLineOptions.NOGENERATE);
            boolean oracle11g = (boolean) parameters.get(Constants.CommandLineOptions.ORACLE11G_OR_LATER);
            boolean bigThreadsFirst = (boolean) parameters.get(Constants.CommandLineOptions.BIG_THREADS_FIRST);
            // The option replaces the generation type given to the constructor, which has already
            // decided whether a pool exists and whether tables were split by file size.
            generationType = (Constants.GenerationType) parameters.get(Constants.CommandLineOptions.GENERATIONTYPE);
            logger.fine("Generation type is : " + generationType);

            setCreatingOnlyDDL((boolean) parameters.get(Constants.CommandLineOptions.DDL));

            targetProcesses = (int) parameters.get(Constants.CommandLineOptions.THREADCOUNT);
            Constants.RandomType randomAlgorithm = (Constants.RandomType) parameters.get(Constants.CommandLineOptions.RANDALGORITHM);

            // Added before any generation thread exists, so this manager is among the listeners
            // copied onto each thread and hears every THREADCOMPLETED. Adding directly skips the
            // duplicate check in addStatusListener.
            statusListeners.add(this);

            // Create the output directories for file generator
            if (generationType == Constants.GenerationType.FILE) {
                Utilities.createDirectory(outputDir);
            }

            // Get all the sequences sorted out and put into a map
            if (tableGen.getSequence() != null) {
                List<com.ixnora.datagen.jaxb.Sequence> sequenceList = tableGen.getSequence();
                for (Sequence sequence : sequenceList) {
                    logger.fine("SequenceName = " + sequence.getSequenceName() + ", Start with = " + sequence.getStartWith());
                    // Each definition becomes one GlobalSequence shared through this map; a
                    // duplicate name replaces the earlier entry.
                    sequences.put(sequence.getSequenceName(), new GlobalSequence(sequence));
                }
            }

            // Create a generation thread for each table and wire up parent/child relationships
            if (!isCreatingOnlyDDL() && !noDataGenerate) {
                Iterator<Table> i = tables.iterator();
                // isRunning is checked once per table, so setRunning(false) stops further threads
                // being created while threads already created are kept.
                while (i.hasNext() && isRunning()) {
                    Table table = i.next();
                    GenerationThread gt = null;
                    Preferences preferences = tableGen.getPreferences();
                    if (generationType == GenerationType.FILE) {
                        // File threads get the shared sequences, the output directory, the
                        // compression and random options, and the header and delimiter options for
                        // their data files.
                        gt
                                = new FileGenerationThread(
                                        table, sequences, compressOutput, outputDir, randomAlgorithm,
                                        (boolean) parameters.get(Constants.CommandLineOptions.CSV_HEADERS),
                                        (String) parameters.get(Constants.CommandLineOptions.DELIMITER),
                                        preferences
                                );
                    } else if (generationType == GenerationType.DATABASE) {
                        // The time spent building each database thread is added to
                        // DATABASECONECTION, which the reports show as connection time.
                        long start = System.currentTimeMillis();
                        int batchSize = (int) parameters.get(Constants.CommandLineOptions.BATCHSIZE);
                        int commitSize = (int) parameters.get(Constants.CommandLineOptions.COMMITSIZE);
                        boolean async = (boolean) parameters.get(Constants.CommandLineOptions.ASYNCCOMMITS);
                        boolean insertAppend = (boolean) parameters.get(Constants.CommandLineOptions.INSERTAPPEND);

                        // Every database thread borrows from the same pool data source.
                        gt = new DatabaseGenerationThread(table, sequences, pds, batchSize, commitSize, async, insertAppend, oracle11g);
                        logger.fine(gt.getTable().getTableName() + " had a thread created for it");
                        timings.put(Constants.Timings.DATABASECONECTION, timings.get(Constants.Timings.DATABASECONECTION) + (System.currentTimeMillis() - start));
                    }
                    logger.fine("Registering listeners : listener count = " + statusListeners.size());
                    for (StatusListener sl : statusListeners) {
                        assert gt != null;
                        gt.addStatusListener(sl);
                    }
                    logger.fine("Mapping threads to tables");
                    // Keyed by chunk name, which the relationship wiring below uses to find both
                    // ends of each relationship.
                    threadCache.put(table.getTableName(), gt);

                    // For a child chunk, preProcessTables has rewritten the parent table name to
                    // the matching parent chunk, so the relationship links chunk to chunk.
                    if (table.getParentChildRelationship() != null) {
                        ParentChildRelationshipType prt = table.getParentChildRelationship();
                        Relationship relationship = new Relationship();
                        // The consumer side records the child column and the minimum and maximum
                        // number of children per parent row.
                        relationship.setConsumer(table.getTableName(), prt.getChildColumn(), prt.getMinChildParentCount(), prt.getMaxChildParentCount());
                        relationship.setProducer(prt.getParentTable(), prt.getParentColumn());
                        logger.fine("Table Name = " + table.getTableName() + "==> Parent Table = " + prt.getParentTable());

                        // Does the parent reset child
                        if (prt.getResetChildColumn() != null) {
                            relationship.setResetColumn(prt.getResetChildColumn());
                        }
                        relationshipCache.add(relationship);

                    }

                }

                // Wiring waits until every thread exists. The child thread takes the relationship
                // as its consumer, the parent thread adds it as a producer, and the parent's row
                // count is stored on it. A producing table without a thread gives a null pgt, and
                // the NullPointerException ends the run through the outer catch.
                for (Relationship relationship : relationshipCache) {
                    GenerationThread cgt = threadCache.get(relationship.getConsumingTable());
                    GenerationThread pgt = threadCache.get(relationship.getProducingTable());
                    relationship.setParentRowCount(pgt.getRowCount());
                    cgt.setConsumer(relationship);
                    pgt.addProducer(relationship);
                }
            }
            // File mode never connects to a database: it writes the DDL, drop, constraint, index
            // and summary files, and loader control files unless only DDL was requested.
            if (generationType == GenerationType.FILE) {
                try {
                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Creating table definitions"));
                    createDDL(outputDir);

                    if (!isCreatingOnlyDDL()) {
                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Creating loader control files"));
                        createLoaderScripts(outputDir);
                    }
                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Creating drop tables scripts"));
                    createDropScripts(outputDir);
                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Creating table constraints"));
                    createConstraints(outputDir);

                    // Create indexes scripts
                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Creating index tables scripts"));
                    createIndexes(outputDir);
                    createSummary(outputDir);
                } catch (FileNotFoundException e) {
                    // A write failure skips the remaining script files but not the run; generation
                    // still starts below.
                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "File not found in run() of GenerationManager : " + e.getMessage()));
                } catch (IOException e) {
                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "File not found in run() of GenerationManager : " + e.getMessage()));
                }
            } else {
                // Database mode runs drops, creates, truncates and pre scripts on one connection
                // opened from the main connection details; the elapsed time, including any
                // failure, is added to the DDL timing.
                long start = System.currentTimeMillis();
                try {
                    connection = DatabaseDataSourceFactory.establishConnection(dci);
                    // DROPTABLES wins: with both it and TRUNCATE set, tables are dropped and
                    // recreated and no truncate runs. With neither, existing tables and their rows
                    // are left in place.
                    if (dropExisitingTables) {
                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Dropping tables"));
                        executeDrop(connection, 1);
                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Creating tables"));
                        executeDDL(connection);
                    } else if (truncateTables) {
                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Truncating tables"));
                        executeTruncate(connection);
                    }
                    if (runPreScripts) {
                        logger.fine("Starting run of pre generation external scripts");

                        // Attempt to create a connection from the specified connection string
                        // value and if nothing specified use default connection
                        PreGenerationScript pgs = tableGen.getPreGenerationScript();
                        Map<String, Object> scriptParameters = new HashMap<String, Object>();
                        Connection scriptConnection;
                        // A separate script connection is opened only when the pre script block
                        // gives a user name, password and connect string that are all non-empty;
                        // otherwise the scripts share the main connection.
                        if (pgs.getDatabaseConnectionInformation() != null
                                && !pgs.getDatabaseConnectionInformation().getUsername().equals("")
                                && !pgs.getDatabaseConnectionInformation().getPassword().equals("")
                                && !pgs.getDatabaseConnectionInformation().getConnectString().equals("")) {
                            scriptConnection = DatabaseDataSourceFactory.establishConnection(pgs.getDatabaseConnectionInformation());
                        } else {
                            scriptConnection = connection;
                        }

                        SQLScriptRunner sr = new SQLScriptRunner();
                        for (StatusListener sl : statusListeners) {
                            sr.addStatusListener(sl);
                        }
                        // Script variables go in first and the generated substitution variables
                        // after, so a key defined in both keeps the generated value.
                        if (pgs.getVariableList() != null) {
                            for (com.ixnora.datagen.jaxb.VariableList.Variable variable : pgs.getVariableList().getVariable()) {
                                scriptParameters.put(variable.getKey(), variable.getValue());
                            }
                        }
                        for (Map.Entry<String, String> keyValue : substitutionVariables.entrySet()) {
                            scriptParameters.put(keyValue.getKey(), keyValue.getValue());
                        }
                        if (pgs.getScriptList() != null) {
                            for (ScriptList.Script script : pgs.getScriptList().getScript()) {
                                // Scripts run in list order; an exception from one skips the rest
                                // and is reported by the catch below.
                                sr.runScript(scriptConnection, script.getScriptLocation(), scriptParameters);
                            }
                        }
                        logger.fine("Completed run of pre generation external scripts");
                    }

                } catch (Exception e) {
                    // Any failure in this block, including opening the connection, is only
                    // reported; generation still goes ahead through the pool.
                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "SQLException in run() of GenerationManager : " + e.getMessage()));
                    logger.log(Level.SEVERE, "SQLException in run() of GenerationManager : ", e);
                }
                long ddlSoFar = timings.get(Constants.Timings.DDL);
                timings.put(Constants.Timings.DDL, ddlSoFar + (System.currentTimeMillis() - start));
            }

            // The queue is created even when nothing will be generated, because statusChanged
            // reads its size on the dummy completion.
            threadQueue = new PriorityQueue<>();
            // The PriorityQueue built from this sorted set takes the set's comparator, so queue
            // order follows ThreadComparator and bigThreadsFirst.
            sortedThreads = new TreeSet<>(new ThreadComparator(tableGen, bigThreadsFirst));

            if (!isCreatingOnlyDDL() && !noDataGenerate) {

                timings.put(Constants.Timings.DATAGENSTART, System.currentTimeMillis());

                for (GenerationThread thread : threadCache.values()) {
                    sortedThreads.add(thread);
                }

                threadQueue = new PriorityQueue<>(sortedThreads);

                logger.fine("Target threads = " + targetProcesses);

                printJobQueue();

                // Work out a total count of rows so we can work out performance metrics
                for (GenerationThread queuedThread : threadQueue) {
                    // E.g. chunks of 249, 249 and 253 rows give 751; this estimate, not the rows
                    // actually generated, drives the rows per second figure.
                    estimatedRowCount = estimatedRowCount + queuedThread.getRowCount();
                }

                // Starts up to targetProcesses threads. checkForDependents can start extra parent
                // or child threads and raise runningProcess by more than one, so the total running
                // can go above the target. A thread that fails at once reports its completion to
                // statusChanged while this loop runs, so the count and the queue change under the lock.
                synchronized (this) {
                    while (runningProcess < targetProcesses && threadQueue.size() != 0) {
                        // The thread leaves the queue before checkForDependents scans it, so the
                        // dependents scan cannot pick it again.
                        GenerationThread thread = (GenerationThread) threadQueue.poll();
                        logger.fine(thread.getTable().getTableName() + " thread pulled off stack");
                        runningThreads.put(thread.getTable().getTableName(), thread);
                        if (thread != null) {
                            checkForDependents(thread);
                            runningProcess++;
                            thread.start();
                            logger.fine(thread.getTable().getTableName() + " thread started");
                        }

                    }
                }
            } else {
                // Nothing is generated, so runningProcess is set to 1 and a THREADCOMPLETED is
                // fired through this manager's own listener entry; statusChanged drops the count
                // to 0, finds the queue empty and follows the normal completion path, including
                // sequence, constraint and index DDL in DATABASE mode.
                logger.fine("Firing dummy completion");
                timings.put(Constants.Timings.DATAGENSTART, System.currentTimeMillis());
                runningProcess = 1;
                fireStatusChanged(new StatusEvent(StatusEvent.EventType.THREADCOMPLETED));
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unexpected exception thrown in run() : ", e);
            // No thread will report completion, so the listeners are told the run has failed
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL, "Unexpected exception thrown in run() : " + e));
        }

    }

    /**
     * Writes metadata.json listing, per target table, a dimension flag and the data files holding
     * its rows. Chunks are grouped under their tableTarget and unsplit tables under their own
     * name, so a table split in three becomes one entry with three files. The date format recorded
     * is the file date format preference when set.
     */
    private void createSummary(String outputDir) throws FileNotFoundException {
        HashMap<String, List<Table>> metaCache = new HashMap<>();
        boolean compressOutput = (boolean) parameters.get(Constants.CommandLineOptions.COMPRESSOUTPUT);
        // The listed file names are the chunk name plus .csv, or .csv.gz when COMPRESSOUTPUT is
        // set.
        String fileExtenstion = (compressOutput) ? ".csv.gz" : ".csv";
        String dateFormat = "DD-Mon-YYYY HH24:MI:SS";
        if (Optional.ofNullable(tableGen.getPreferences()).isPresent()) {
            dateFormat = Optional.ofNullable(tableGen.getPreferences().getFileDateFormat()).orElse(dateFormat);
        }

        for (Table table : tables) {
            // Tables that are not chunks have a null target; they are grouped under their own
            // table name instead.
            if (metaCache.get(table.getTableTarget()) == null) {
                if (table.getTableTarget() == null) {
                    metaCache.put(table.getTableName(), new ArrayList<Table>());
                } else {
                    metaCache.put(table.getTableTarget(), new ArrayList<Table>());
                }

            }
            if (table.getTableTarget() != null) {
                metaCache.get(table.getTableTarget()).add(table);
            } else {
                metaCache.get(table.getTableName()).add(table);
            }

        }
        StringBuilder sb = new StringBuilder();

        // The JSON text is assembled by hand, e.g. {"TableName" : "SALES", "Dimension" : false,
        // "Files" : [{"FileName" : "SALES_1.csv", "Rows" : 249} ,{...}]}, with groups in HashMap
        // order.
        sb.append(String.format("{\"DataGeneratorSourceFile\" : \"%s\", ", (String) parameters.get(Constants.CommandLineOptions.CONFIGFILE)))
                .append(String.format("\"DateFormat\" : \"%s\", ", dateFormat))
                .append("\"Tables\" : [");
        for (Map.Entry<String, List<Table>> entry : metaCache.entrySet()) {

            // The dimension flag comes from the first table in the group, false when unset.
            sb.append(String.format("{\"TableName\" : \"%s\", \"Dimension\" : %s, ", entry.getKey(), Optional.ofNullable(entry.getValue().get(0).isDimension()).orElse(false)));
            sb.append("\"Files\" : [");
            // Files inside a group are separated by commas; a single file needs none.
            if (entry.getValue().size() == 1) {
                sb.append(String.format("{\"FileName\" : \"%s\", \"Rows\" : %d} ", entry.getValue().get(0).getTableName() + fileExtenstion, entry.getValue().get(0).getRowCount()));
            } else {
                IntStream.range(0, entry.getValue().size())
                        .forEach(i -> {
                            sb.append(String.format("{\"FileName\" : \"%s\", \"Rows\" : %d} ", entry.getValue().get(i).getTableName() + fileExtenstion, entry.getValue().get(i).getRowCount()));
                            if (i != entry.getValue().size() - 1) {
                                sb.append(",");
                            }
                        });
            }

            sb.append("]}, ");

        }
        // Each group ends with "]}, ", so the last two characters are cut before the closing "]}"
        // is added.
        String s = sb.toString().substring(0, sb.length() - 2);
        s = s + "]}";
        // Always written to metadata.json in outputDir, replacing any earlier file.
        PrintWriter out = new PrintWriter(new BufferedOutputStream(new FileOutputStream(new File(outputDir + "/metadata.json"))));
        out.println(s);
        out.close();
        System.out.println();
    }

    /**
     * Averages per chunk completion over the size of the expanded table list, e.g. chunks at 50%
     * and 100% with two tables give (50 + 100) / 200 * 100 = 75. Every chunk counts equally
     * whatever its size. A chunk with no target rows and nothing generated adds NaN, and an empty
     * table list gives NaN.
     */
    public double getTotalPercentageCompleted() {
        double percentCompleted = 0;
        for (GenerationThread queuedThread : threadCache.values()) {
            double rg = queuedThread.getRowsGenerated();
            double rc = queuedThread.getRowCount();
            percentCompleted = (((rg / rc) * 100) + percentCompleted);
        }
        double totalPercent = ((percentCompleted / (tables.size() * 100)) * 100);
        return totalPercent;
    }

    /**
     * Synchronized with the scheduling loop in run, so a thread that finishes while run is still
     * starting threads waits for that loop. Only THREADCOMPLETED is acted on; the COMPLETED and
     * INFO events this method fires back to itself fall to the empty default, and the reentrant
     * lock lets those nested calls proceed on the same thread. Exceptions are logged and dropped,
     * so the reporting thread is unaffected.
     */
    @Override
    public synchronized void statusChanged(StatusEvent se) {
        try {
            switch (se.getEventType()) {
                case THREADCOMPLETED:
                    if (se.getTableBeingProcessed() != null) {
                        // The event names the finished chunk; the dummy completion names none, so
                        // nothing is removed then.
                        runningThreads.remove(se.getTableBeingProcessed());
                    }
                    runningProcess--;
                    if (generationType == GenerationType.DATABASE) {
                        logger.fine(String.format("Running Processes = %d, targetProcess = %d, borrowed connections = %d, available connections = %d",
                                runningProcess, targetProcesses, pds.getBorrowedConnectionsCount(), pds.getAvailableConnectionsCount()));
                    } else {
                        logger.fine(String.format("Running Processes = %d, targetProcess = %d",
                                runningProcess, targetProcesses));
                    }

                    printJobQueue();
                    // The run ends only when nothing is queued and nothing is running; otherwise
                    // the else branch tops up the running threads from the queue.
                    if (threadQueue.size() == 0 && runningProcess == 0) {
                        logger.fine("All threads completed");

                        if (generationType == GenerationType.DATABASE) {
                            // The pool goes before the closing DDL, which runs on the connection
                            // opened in run rather than on pooled connections.
                            closeConnectionCache();
                        }
                        timings.put(Constants.Timings.DATAGENEND, System.currentTimeMillis());
                        // The triggering event is reused: its table is cleared here, its type
                        // becomes COMPLETED below, and it is passed to every listener once the
                        // closing steps are done.
                        se.setTableBeingProcessed(null);

                        if (generationType == Constants.GenerationType.FILE) {
                            try {
                                String outputDir = (String) parameters.get(Constants.CommandLineOptions.OUTPUTDIR);
                                fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Creating sequences. "));
                                // In file mode the sequence file is written only now, so each
                                // sequence's START WITH is read after every thread has finished.
                                createSequences(outputDir);
                            } catch (Exception e) {
                                fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "Unable to create sequence file : " + e.getMessage()));
                                logger.log(Level.SEVERE, "Unable to create sequence file", e);
                            }
                        }
                        se.setEventType(StatusEvent.EventType.COMPLETED);
                        // The database closing steps run in this order: drop and recreate
                        // sequences, primary keys, then indexes. Each is skipped by its own NO
                        // option and all are skipped by NODDL, and each failure is only reported
                        // so the next step still runs. Post scripts follow if requested, and the
                        // elapsed time is added to the DDL timing.
                        if (generationType == GenerationType.DATABASE) {
                            long start = System.currentTimeMillis();
                            if (!(boolean) parameters.get(Constants.CommandLineOptions.NODDL)) {
                                if (!(boolean) parameters.get(Constants.CommandLineOptions.NOSEQUENCES)) {
                                    try {
                                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Dropping Sequences"));
                                        // Sequences are dropped first so the create below can
                                        // reuse their names; a failing drop is ignored inside
                                        // executeDropSequences.
                                        executeDropSequences(connection, 1);
                                    } catch (Exception e) {
                                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "SQLException in statusChanged() of GenerationManager : " + e.getMessage()));
                                        logger.log(Level.SEVERE, "SQLException in statusChanged() of GenerationManager :", e);
                                    }
                                    try {
                                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Creating Sequences"));
                                        executeSequences(connection);
                                    } catch (Exception e) {
                                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "SQLException in statusChanged() of GenerationManager : " + e.getMessage()));
                                        logger.log(Level.SEVERE, "SQLException in statusChanged() of GenerationManager :", e);
                                    }
                                }
                                if (!(boolean) parameters.get(Constants.CommandLineOptions.NOCONSTRAINTS)) {
                                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Creating constraints. "));
                                    try {
                                        executeConstraints(connection);
                                    } catch (Exception e) {
                                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "SQLException in statusChanged() of GenerationManager : " + e.getMessage()));
                                        logger.log(Level.SEVERE, "SQLException in statusChanged() of GenerationManager :", e);
                                    }
                                }
                                if (!(boolean) parameters.get(Constants.CommandLineOptions.NOINDEXES)) {
                                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Creating indexes."));
                                    try {
                                        executeIndexes(connection);
                                    } catch (Exception e) {
                                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "SQLException in statusChanged() of GenerationManager : " + e.getMessage()));
                                        logger.log(Level.SEVERE, "SQLException in statusChanged() of GenerationManager : ", e);
                                    }
                                }
                            }
                            // Post scripts run even when NODDL is set. As with pre scripts, a
                            // separate connection is used only when all three connection fields
                            // are non-empty, and generated variables override same-named script
                            // variables.
                            if ((boolean) parameters.get(Constants.CommandLineOptions.RUNPOSTSCRIPTS)) {

                                try {
                                    logger.fine("Starting run of post generation external scripts");

                                    PostGenerationScript pgs = tableGen.getPostGenerationScript();
                                    Map<String, Object> scriptParameters = new HashMap<String, Object>();

                                    Connection scriptConnection = null;
                                    if (pgs.getDatabaseConnectionInformation() != null
                                            && !"".equals(pgs.getDatabaseConnectionInformation().getUsername())
                                            && !"".equals(pgs.getDatabaseConnectionInformation().getPassword())
                                            && !"".equals(pgs.getDatabaseConnectionInformation().getConnectString())) {
                                        scriptConnection = DatabaseDataSourceFactory.establishConnection(pgs.getDatabaseConnectionInformation());
                                    } else {
                                        scriptConnection = connection;
                                    }

                                    SQLScriptRunner sr = new SQLScriptRunner();
                                    for (StatusListener sl : statusListeners) {
                                        sr.addStatusListener(sl);
                                    }
                                    if (pgs.getVariableList() != null) {
                                        for (com.ixnora.datagen.jaxb.VariableList.Variable variable : pgs.getVariableList().getVariable()) {
                                            scriptParameters.put(variable.getKey(), variable.getValue());
                                        }
                                    }
                                    for (Map.Entry keyValue : substitutionVariables.entrySet()) {
                                        scriptParameters.put((String) keyValue.getKey(), keyValue.getValue());
                                    }
                                    if (pgs.getScriptList() != null) {
                                        for (ScriptList.Script script : pgs.getScriptList().getScript()) {
                                            sr.runScript(scriptConnection, script.getScriptLocation(), scriptParameters, true);
                                        }
                                    }

                                } catch (Exception e) {
                                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "SQLException in statusChanged() of GenerationManager : " + e.getMessage()));
                                    logger.log(Level.SEVERE, "SQLException in statusChanged() of GenerationManager : ", e);
                                }
                                logger.fine("Completed run of external scripts");
                            }
                            long ddlSoFar = timings.get(Constants.Timings.DDL);
                            timings.put(Constants.Timings.DDL, ddlSoFar + (System.currentTimeMillis() - start));
                        }
                        timings.put(Constants.Timings.RUNTIMEEND, System.currentTimeMillis());

                        // Listeners hear COMPLETED only after every closing step, so RUNTIMEEND
                        // and the other timings are final when they react.
                        fireStatusChanged(se);
                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Completed Data Generation"));
                        logger.fine(getRunStatsReport());
                        break;
                    } else {
                        logger.fine("Still threads to process (threadQueue = " + threadQueue.size() + ")");
                        // Starts queued threads until the running count reaches the target again.
                        // Because checkForDependents can start several at once, one completion may
                        // start more than one thread, or none when the count is still at or above
                        // the target.
                        while (runningProcess < targetProcesses) {
                            // Start the next queued thread until the target number is running
                            GenerationThread thread = (GenerationThread) threadQueue.poll();
                            // An empty queue ends the top-up early.
                            if (thread == null) {
                                break;
                            } else {

                                runningThreads.put(thread.getTable().getTableName(), thread);
                                checkForDependents(thread);

                                runningProcess++;
                                thread.start();

                            }

                        }
                        break;
                    }
                default:
                // Do nothing
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unexpected exception thrown in statusChanged() : ", e);
        }
    }

    /**
     * Pulls a thread's related threads out of the queue and starts them straight away. If the
     * thread is a child chunk, the parent chunk it consumes from is started, and with it the
     * parent's other children. If it is a parent, the chunks of each dependent's consuming table
     * are started. The match is by exact chunk name, and runningProcess is raised for each thread
     * started this way.
     */
    private synchronized void checkForDependents(GenerationThread thread) {
        logger.fine(String.format("Checking for dependents for thread %s", thread.getTable().getTableName()));
        // Child branch: the parent chunk is looked up in the queue by the exact name stored in the
        // relationship; if the parent has already left the queue, nothing is started here.
        if (thread.getConsumer() != null) {
            String parent = thread.getConsumer().getProducingTable();
            logger.fine("Thread(" + thread.getTable().getTableName() + ") : This thread depends on a parent thread. Parent = " + parent);
            // Matches are collected before any removal because removeThread swaps threadQueue for
            // a new queue.
            List<GenerationThread> threadsToStart = new ArrayList<GenerationThread>();
            for (GenerationThread queuedThread : threadQueue) {
                if (queuedThread.getTable().getTableName().equals(parent)) {
                    threadsToStart.add(queuedThread);
                }
            }
            for (GenerationThread threadtoStart : threadsToStart) {
                logger.fine("Thread(" + thread.getTable().getTableName() + ") : Removing thread " + threadtoStart.getTable().getTableName() + " from queue and starting it");
                // Removed before the recursive call, so the parent's own dependents scan cannot
                // start it twice; the child that triggered this call is already off the queue, so
                // it is not restarted either.
                threadQueue = removeThread(threadQueue, threadtoStart);
                if (threadtoStart != null) {
                    runningThreads.put(threadtoStart.getTable().getTableName(), threadtoStart);
                    // The parent waits on each of its children's queues, so its other children start too
                    checkForDependents(threadtoStart);
                    runningProcess++;
                    threadtoStart.start();
                }
                logger.fine("Thread(" + thread.getTable().getTableName() + ") : Does the queue contain " + threadtoStart.getTable().getTableName() + " : " + threadQueue.contains(threadtoStart));

            }
        }
        // Parent branch: the children started here get no dependents check of their own.
        if (thread.getDependents().size() > 0) {
            logger.fine("Thread(" + thread.getTable().getTableName() + ") : Dependent count =  " + thread.getDependents().size());
            // Every child table's chunks are started, since the parent waits on each child's queue.
            List<GenerationThread> threadsToStart = new ArrayList<GenerationThread>();
            for (Relationship rel : thread.getDependents()) {
                logger.fine("Thread(" + thread.getTable().getTableName() + ") : Consuming table is  " + rel.getConsumingTable());
                for (GenerationThread queuedThread : threadQueue) {
                    if (queuedThread.getTable().getTableName().equals(rel.getConsumingTable())) {
                        threadsToStart.add(queuedThread);
                    }
                }
            }
            for (GenerationThread threadtoStart : threadsToStart) {
                logger.fine("Thread(" + thread.getTable().getTableName() + ") : Removing thread " + threadtoStart.getTable().getTableName() + " from queue and starting it");
                threadQueue = removeThread(threadQueue, threadtoStart);
                if (threadtoStart != null) {
                    runningThreads.put(threadtoStart.getTable().getTableName(), threadtoStart);
                    runningProcess++;
                    threadtoStart.start();
                }
                logger.fine("Thread(" + thread.getTable().getTableName() + ") : Does the queue contain " + threadtoStart.getTable().getTableName() + " : " + threadQueue.contains(threadtoStart));

            }
        }
    }

    /**
     * Returns a new queue with the same ThreadComparator order holding every thread not equal to
     * the given one; the argument queue is left unchanged, so callers must assign the result back.
     * Each call copies the queue, e.g. removing one of 100 queued threads re-offers the other 99.
     */
    private synchronized Queue<GenerationThread> removeThread(Queue<GenerationThread> queue, GenerationThread thread) {
        boolean bigThreadsFirst = (boolean) parameters.get(Constants.CommandLineOptions.BIG_THREADS_FIRST);
        Queue<GenerationThread> newQueue = new PriorityQueue<GenerationThread>(queue.size(), new ThreadComparator(tableGen, bigThreadsFirst));
        for (GenerationThread t : queue) {
            if (!t.equals(thread)) {
                newQueue.offer(t);
            }
        }

        return newQueue;
    }

    /**
     * Spreads the start values of sequences that share a tableGroup so their ranges follow one
     * another. For each group it sums the row counts of tables whose number generators draw from
     * any sequence in the group, counting a table once per such generator, then divides evenly.
     * E.g. three sequences used by tables of 600 and 400 rows give 1000 / 3 = 333 each and starts
     * of 1, 334 and 667. Ungrouped sequences, and groups no generator uses, keep their start.
     */
    private void preProcessSequences(TableDataGenerator tableGen) {
        List<Sequence> s = tableGen.getSequence();

        Map<String, List<Sequence>> seqGroupMap = new HashMap<String, List<Sequence>>();
        Map<String, String> revSeqGroupMap = new HashMap<String, String>();
        for (Sequence sequence : s) {
            if (sequence.getTableGroup() != null) {

                if (!seqGroupMap.containsKey(sequence.getTableGroup())) {
                    List<Sequence> l = new ArrayList<Sequence>();
                    seqGroupMap.put(sequence.getTableGroup(), l);
                }
                seqGroupMap.get(sequence.getTableGroup()).add(sequence);
                revSeqGroupMap.put(sequence.getSequenceName(), sequence.getTableGroup());
            }
        }

        logger.fine("Total number of sequenceGroups = " + seqGroupMap.size());
        logger.fine("Number of sequences belonging to a sequenceGroup = " + revSeqGroupMap.size());

        // Now we work out the actual row count
        Map<String, Long> rowCountForSeqGroup = new HashMap<String, Long>();
        List<Table> tables = tableGen.getTable();
        for (Table table : tables) {
            List<ColumnType> columns = table.getColumns().getColumn();
            for (ColumnType column : columns) {
                for (DataGenerator dataGenerator : column.getPopulateWith().getDataGenerator()) {
                    if (dataGenerator.getNumberGenerator() != null) {
                        NumberGeneratorType ng = dataGenerator.getNumberGenerator();
                        if (revSeqGroupMap.containsKey(ng.getSequenceName())) {
                            String sg = revSeqGroupMap.get(ng.getSequenceName());
                            Long rc = (rowCountForSeqGroup.get(sg) == null) ? 0 : rowCountForSeqGroup.get(sg);
                            // rc is the running total for the group; a missing entry starts from
                            // 0.
                            rowCountForSeqGroup.put(sg, rc + table.getRowCount());
                        }

                    }
                }
            }
        }
        // distribute sequences evenly
        for (Map.Entry<String, Long> me : rowCountForSeqGroup.entrySet()) {
            logger.fine(me.getKey() + " : " + me.getValue());
            List<Sequence> sequences = seqGroupMap.get(me.getKey());
            Long totalCount = me.getValue();
            Long rowsPerSequence = totalCount / sequences.size();
            Long sequencePointer = 1l;
            for (Sequence sequence : sequences) {
                sequence.setStartWith(sequencePointer);
                sequencePointer = sequencePointer + rowsPerSequence;

            }

        }

    }

    /**
     * Builds the list of tables to generate. First the partition counts are applied and reference
     * ranges are filled in. Next the chunk counts are raised to respect MAX_FILE_OUTPUT_SIZE.
     * Finally each partitioned table is replaced with one cloned chunk per partition, named
     * <table>_<n> or <table>_<millis>, with tableTarget pointing back at the original. Child
     * tables of partitioned parents are cloned per parent chunk. Per table failures of the caught
     * types are logged as SEVERE and that table is left out of the result.
     */
    private List<Table> preProcessTables(TableDataGenerator tableGen) throws Exception {

        List<Table> origTables = tableGen.getTable();
        // A non-zero PARTITIONCOUNT replaces the partition count of every partitioned table; 0 or
        // an absent option keeps each table's own count.
        int partitionCount = checkForNull((Integer) parameters.get(Constants.CommandLineOptions.PARTITIONCOUNT), 0);
        ArrayList<Table> tables = new ArrayList<Table>();
        ArrayList<Table> newTables = new ArrayList<Table>();
        // change partition counts
        for (Table table : origTables) {
            if (Optional.ofNullable(table.getPartition()).isPresent()) {
                PartitionType partition = table.getPartition();
                int noOfPartitions = (partitionCount != 0) ? partitionCount : partition.getNumberOfPartitions();
                partition.setNumberOfPartitions(noOfPartitions);
            }
        }
        // Create a new list of tables but first process tables to make substitutions
        for (Table table : origTables) {
            List<ColumnType> columns = table.getColumns().getColumn();
            for (ColumnType column : columns) {
                List<DataGenerator> generators = column.getPopulateWith().getDataGenerator();
                for (DataGenerator generator : generators) {
                    if (generator.getNumberGenerator() != null) {
                        com.ixnora.datagen.jaxb.NumberGeneratorType ong = generator.getNumberGenerator();
                        try {
                            // A number generator tied to a reference table gets the range 1 to
                            // that table's row count times the multiplier, with 1 when unset, e.g.
                            // 500 rows and multiplier 2 give 1 to 1000. An unknown reference table
                            // leaves the range as it was.
                            if (ong.getReferenceTableName() != null) {
                                Table t = tableCache.get(ong.getReferenceTableName());
                                Long mult = checkForNull(ong.getMultiplier(), 1l);
                                if (t != null) {
                                    ong.setStart(1l);
                                    ong.setEnd(t.getRowCount() * mult);
                                }
                            }
                        } catch (Exception e) {
                            // The failure is logged with the table, column and generator, then
                            // rethrown, so construction fails as a whole.
                            logger.log(Level.SEVERE, "Unexpected Exception in preProcessTables", e);
                            logger.fine("Processing table  : " + table.getTableName());
                            logger.fine("Processing column : " + column.getColumnName());
                            logger.fine("Processing generator :  " + ong.getId());
                            throw e;
                        }
                    }
                }
            }
        }

        // Find all parents that have children
        Map<String, Table> relationshipCache = new HashMap<String, Table>();
        // The local map goes from parent table name to its child table; if several tables name the
        // same parent, the last one listed is kept. Child tables lose any partition setting, since
        // they are split only by following their parent's chunks.
        for (Table table : origTables) {
            if (table.getParentChildRelationship() != null) {
                relationshipCache.put(table.getParentChildRelationship().getParentTable(), table);
                if (table.getPartition() != null) {
                    table.setPartition(null);
                }
                parentsWithChildren++;
            }
        }

        // Check to see if we are splitting file sizes
        for (Table table : origTables) {
            try {
                // Size splitting applies only to FILE generation with MAX_FILE_OUTPUT_SIZE set;
                // the estimated file size then sets a minimum chunk count.
                if (Optional.ofNullable(parameters.get(Constants.CommandLineOptions.MAX_FILE_OUTPUT_SIZE)).isPresent()
                        && generationType == GenerationType.FILE) {
                    // Firstly see if the estimated file size of a table is greater than the specified max
                    // if so then adjust the partition count

                    long estimatedSize = DatabaseSizer.getFileEstimatedSize(table, tableGen);
                    if (Optional.ofNullable(parameters.get(Constants.CommandLineOptions.COMPRESSOUTPUT)).isPresent()
                            && (boolean) parameters.get(Constants.CommandLineOptions.COMPRESSOUTPUT)) {
                        // With compressed output the estimate is divided by 2.5 and rounded, e.g.
                        // 10,000,000 bytes becomes 4,000,000.
                        estimatedSize = Math.round(estimatedSize / 2.5);
                    }

                    // MAX_FILE_OUTPUT_SIZE must be a Double; the cast unboxes it.
                    Double maxFileSize = (double) parameters.get(Constants.CommandLineOptions.MAX_FILE_OUTPUT_SIZE);
                    if (estimatedSize > maxFileSize) {
                        // E.g. 10,000,000 bytes against a 4,000,000 maximum gives ceil(2.5) = 3
                        // chunks. Only a table with a partition key can be split this way; others
                        // stay one file whatever their size.
                        double newChunkCount = Math.ceil((double) estimatedSize / maxFileSize);
                        // Does this table have a partition column
                        if (Optional.ofNullable(table.getPartition()).isPresent()) {
                            // Does the number of partitions satisfy the requirements for the new max file size
                            PartitionType partition = table.getPartition();
                            // The count is only raised here, never lowered, e.g. 2 partitions
                            // become 3 while 8 stay 8.
                            if (partition.getNumberOfPartitions() < newChunkCount) {
                                logger.fine(String.format("Adjusting partition count of table %s to %d from %d to accomodate the max file specified",
                                        table.getTableName(), (int) Math.round(newChunkCount), partition.getNumberOfPartitions()));
                                partition.setNumberOfPartitions((int) Math.round(newChunkCount));
                            }
                            // Does this table have child tables
                            if (Optional.ofNullable(relationshipCache.get(table.getTableName())).isPresent()) {
                                // If so then increase the parent's partition count so the child's chunks also fit the max file output size
                                Table childTable = relationshipCache.get(table.getTableName());
                                Table t2 = tableCache.get(childTable.getTableName());

                                estimatedSize = DatabaseSizer.getFileEstimatedSize(tableCache.get(childTable.getTableName()), tableGen);
                                if (Optional.ofNullable(parameters.get(Constants.CommandLineOptions.COMPRESSOUTPUT)).isPresent()
                                        && (boolean) parameters.get(Constants.CommandLineOptions.COMPRESSOUTPUT)) {
                                    estimatedSize = Math.round(estimatedSize / 2.5);
                                }
                                // Does this meet our criteria
                                if (estimatedSize > maxFileSize) {
                                    // E.g. a child estimated at 9,000,000 bytes against 4,000,000
                                    // needs ceil(2.25) = 3, so a parent at 3 partitions goes to 3
                                    // * 3 = 9.
                                    newChunkCount = Math.ceil((double) estimatedSize / maxFileSize);
                                    int newParentChunkCount = table.getPartition().getNumberOfPartitions() * (int) Math.round(newChunkCount);
                                    table.getPartition().setNumberOfPartitions(newParentChunkCount);
                                }

                            }
                        }
                    }

                }
                // If a table has partition information then we (virtually) partition the table
                // by the partition key for starters
                if (Optional.ofNullable(table.getPartition()).isPresent()) {
                    PartitionType partition = table.getPartition();
                    String patitionKey = partition.getPartitionKey();
                    int noOfPartitions = partition.getNumberOfPartitions();
                    long es = (generationType == GenerationType.FILE) ? DatabaseSizer.getFileEstimatedSize(table, tableGen)
                            : DatabaseSizer.getTablesEstimatedSize(table, tableGen);
                    logger.fine(String.format("Table = %s, Number of rows = %d, Parition Key = %s, Partition count = %d, Estimated Size = %s",
                            table.getTableName(),
                            table.getRowCount(), partition.getPartitionKey(),
                            noOfPartitions,
                            Utilities.humanReadableMemory(es)));

                    DataGenerator generator = null;
                    // We need to find the column generate of a partitionkey which is either
                    // a numberGenerator (sequence) or a high/low range or date generator type
                    long start = 0;
                    // partStep is the key range per chunk, partOffset the running offset added to
                    // start, and rowCount the rows per chunk before the last chunk takes the
                    // remainder.
                    long partStep = 0;
                    long partOffset = 0;
                    long rowCount = 0;
                    List<ColumnType> columns = table.getColumns().getColumn();
                    for (ColumnType column : columns) {

                        // Only the column named by the partition key is used, and only the first
                        // generator in its populateWith list.
                        if (column.getColumnName().equals(patitionKey)) {
                            // Column found now extract correct generator
                            String dataType = column.getDataType().toUpperCase();
                            // Type names are normalised so that forms such as TIMESTAMP(6) and
                            // INTERVAL YEAR TO MONTH match enum names; an unknown name makes
                            // valueOf throw IllegalArgumentException, which leaves the table out.
                            dataType = (dataType.startsWith("TIMESTAMP")) ? "TIMESTAMP" : dataType;
                            dataType = (dataType.startsWith("INTERVAL")) ? "INTERVAL" : dataType;
                            switch (Constants.DataType.valueOf(dataType)) {

                                case NUMBER:
                                case INTEGER:
                                case FLOAT:
                                case BINARY_DOUBLE:
                                case DOUBLE: {
                                    generator = column.getPopulateWith().getDataGenerator().get(0);
                                    NumberGeneratorType numberGenerator = generator.getNumberGenerator();
                                    start = numberGenerator.getStart();
                                    // For an ordered sequence the key range is capped at the row
                                    // count and split evenly, and each chunk gets as many rows as
                                    // its step. E.g. start 1, end 1000, 1000 rows and 4 chunks
                                    // give floor(999 / 4) = 249 with offset 0, so the chunks get
                                    // 249, 249, 249 and 253 rows.
                                    if (Boolean.TRUE.equals(numberGenerator.isOrderedSequence())) {
                                        logger.fine(String.format("Parition key is based on sequence : Range is %d to %d",
                                                numberGenerator.getStart(),
                                                (numberGenerator.getEnd() < table.getRowCount()) ? numberGenerator.getEnd() : table.getRowCount()));
                                        partStep = (long) Math.floor((double) (((numberGenerator.getEnd() < table.getRowCount()) ? numberGenerator.getEnd() : table.getRowCount()) - numberGenerator.getStart()) / noOfPartitions);
                                        partOffset = numberGenerator.getStart() - 1;
                                        rowCount = partStep;
                                    } else {
                                        // Otherwise rows and key range are split separately, e.g.
                                        // 1000 rows and a range of 0 to 100 in 4 chunks give 250
                                        // rows and a step of 25 per chunk, with partOffset
                                        // starting at 0.
                                        rowCount = (long) Math.floor((double) table.getRowCount() / noOfPartitions);
                                        partStep = (long) (numberGenerator.getEnd() - numberGenerator.getStart()) / noOfPartitions;
                                        logger.fine("Parition key is not based on sequence : Number of rows per virtual partition is " + rowCount);
                                    }
                                    // Rows lost to rounding go to the last chunk, so the chunk
                                    // counts add up to the table's row count: 1000 - 249 * 4 = 4
                                    // extra in the ordered example.
                                    long rowsLeftOver = table.getRowCount() - (rowCount * noOfPartitions);
                                    // Now partition
                                    for (int pk = 0; pk < noOfPartitions; pk++) {
                                        // partEnd becomes the offset of the next chunk.
                                        long partEnd = partOffset + partStep;
                                        Table newTable = Cloner.cloneTable(table);
                                        if (pk != (noOfPartitions - 1)) {
                                            newTable.setRowCount(rowCount);
                                        } else {
                                            newTable.setRowCount((rowCount + rowsLeftOver));
                                        }
                                        // Number chunks are named by position, <table>_1 to
                                        // <table>_n.
                                        newTable.setTableName(table.getTableName() + "_" + (pk + 1));
                                        es = (generationType == GenerationType.FILE) ? DatabaseSizer.getFileEstimatedSize(newTable, tableGen)
                                                : DatabaseSizer.getTablesEstimatedSize(newTable, tableGen);
                                        logger.fine(String.format("Partition %s : Range is %d to %d. Number of rows = %d, Estimated Size is %s",
                                                newTable.getTableName(),
                                                partOffset + start,
                                                (partOffset + start + partStep),
                                                newTable.getRowCount(),
                                                Utilities.humanReadableMemory(es)));
                                        // tableTarget points back at the original name, so table
                                        // DDL, loader files and the summary address the original
                                        // table.
                                        newTable.setTableTarget(table.getTableName());
                                        newTables.add(newTable);

                                        // Adjust the sequence start/end range
                                        List<ColumnType> newColumns = newTable.getColumns().getColumn();
                                        for (ColumnType newColumn : newColumns) {
                                            if (newColumn.getColumnName().equals(column.getColumnName())) {
                                                DataGenerator newGenerator = newColumn.getPopulateWith().getDataGenerator().get(0);
                                                // A chunk's key range runs from start + offset to
                                                // start + offset + step; with start 1 and step 249
                                                // the first chunk gets 1 to 250 and the second 250
                                                // to 499.
                                                newGenerator.getNumberGenerator().setStart(partOffset + start);
                                                newGenerator.getNumberGenerator().setEnd(partOffset + start + partStep);
                                            }
                                        }
                                        // A child of this parent gets one clone per parent chunk,
                                        // named after the child plus the current offset, e.g.
                                        // ITEMS_0 then ITEMS_249, linked to the parent chunk. Its
                                        // row count is the parent chunk's rows times the average
                                        // of the minimum and maximum children per parent: 249 rows
                                        // with 1 to 5 children gives 249 * 3 = 747.
                                        if (relationshipCache.get(table.getTableName()) != null) {
                                            Table newChildTable = Cloner.cloneTable(relationshipCache.get(table.getTableName()));
                                            newChildTable.setTableName(relationshipCache.get(table.getTableName()).getTableName() + "_" + partOffset);
                                            newChildTable.getParentChildRelationship().setParentTable(newTable.getTableName());
                                            newChildTable.setTableTarget(relationshipCache.get(table.getTableName()).getTableName());
                                            // Calculate a RowCount based on the new parent's row count
                                            long minRows = newChildTable.getParentChildRelationship().getMinChildParentCount();
                                            long maxRows = newChildTable.getParentChildRelationship().getMaxChildParentCount();
                                            double avgCount = (minRows + maxRows) / 2.0;
                                            newChildTable.setRowCount((long) (newTable.getRowCount() * avgCount));
                                            logger.fine("Creating new child table partition : " + newChildTable.getTableName());
                                            logger.fine("RowCount : " + newChildTable.getRowCount());
                                            newTables.add(newChildTable);
                                            // The original child leaves the result list so that
                                            // only its chunks are generated.
                                            tables.remove(relationshipCache.get(table.getTableName()));
                                        }
                                        partOffset = partEnd;

                                    }
                                    break;
                                }
                                case DATE:
                                case TIMESTAMP: {
                                    // Dates are split by time: the millisecond span is divided
                                    // evenly, e.g. 40 days in 4 chunks gives 10 day ranges, and
                                    // rows are divided with the remainder going to the last chunk.
                                    generator = column.getPopulateWith().getDataGenerator().get(0);
                                    DateGeneratorType dateGenerator = generator.getDateGenerator();
                                    logger.fine("Range is " + dateGenerator.getStart().toGregorianCalendar().getTimeInMillis() + " to " + dateGenerator.getEnd().toGregorianCalendar().getTimeInMillis());
                                    double d1 = Math.floor((double) (dateGenerator.getEnd().toGregorianCalendar().getTimeInMillis() - dateGenerator.getStart().toGregorianCalendar().getTimeInMillis()) / noOfPartitions);
                                    long millisecondStep = (long) d1;
                                    long rowsPerPartition = table.getRowCount() / noOfPartitions;
                                    long rowsLeftOver = table.getRowCount() - (rowsPerPartition * noOfPartitions);
                                    partOffset = dateGenerator.getStart().toGregorianCalendar().getTimeInMillis();
                                    for (int pk = 0; pk < noOfPartitions; pk++) {

                                        long partEnd = partOffset + millisecondStep;
                                        Table newTable = Cloner.cloneTable(table);
                                        if (pk != (noOfPartitions - 1)) {
                                            newTable.setRowCount(rowsPerPartition);
                                        } else {
                                            newTable.setRowCount((rowsPerPartition + rowsLeftOver));
                                        }

                                        // Date chunks are named by their start instant in epoch
                                        // milliseconds, not by position.
                                        newTable.setTableName(table.getTableName() + "_" + partOffset);
                                        logger.fine("Partition " + newTable.getTableName() + " : Range is " + (partOffset) + " to " + (partEnd) + ". Number of rows = " + newTable.getRowCount());
                                        newTable.setTableTarget(table.getTableName());
                                        newTables.add(newTable);

                                        // Adjust the timestamp start/end range
                                        List<ColumnType> newColumns = newTable.getColumns().getColumn();
                                        for (ColumnType newColumn : newColumns) {
                                            if (newColumn.getColumnName().equals(column.getColumnName())) {
                                                DateGeneratorType newDateGenerator = newColumn.getPopulateWith().getDataGenerator().get(0).getDateGenerator();
                                                // start
                                                GregorianCalendar calendar = new GregorianCalendar();
                                                // The chunk's start and end are converted through a
                                                // GregorianCalendar in the default time zone into
                                                // new XML dates for the cloned generator.
                                                calendar.setTimeInMillis(partOffset);
                                                XMLGregorianCalendar xmlDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
                                                newDateGenerator.setStart(xmlDate);
                                                // end
                                                calendar.setTimeInMillis(partEnd);
                                                xmlDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
                                                newDateGenerator.setEnd(xmlDate);
                                            }
                                        }
                                        if (relationshipCache.get(table.getTableName()) != null) {
                                            Table newChildTable = Cloner.cloneTable(relationshipCache.get(table.getTableName()));
                                            newChildTable.setTableName(relationshipCache.get(table.getTableName()).getTableName() + "_" + partOffset);
                                            newChildTable.getParentChildRelationship().setParentTable(newTable.getTableName());
                                            newChildTable.setTableTarget(relationshipCache.get(table.getTableName()).getTableName());
                                            // Calculate a RowCount based on the new parent's row count
                                            long minRows = newChildTable.getParentChildRelationship().getMinChildParentCount();
                                            long maxRows = newChildTable.getParentChildRelationship().getMaxChildParentCount();
                                            double avgCount = (minRows + maxRows) / 2.0;
                                            newChildTable.setRowCount((long) (newTable.getRowCount() * avgCount));
                                            logger.fine("Creating new child table partition : " + newChildTable.getTableName());
                                            logger.fine("RowCount : " + newChildTable.getRowCount());
                                            newTables.add(newChildTable);
                                            tables.remove(relationshipCache.get(table.getTableName()));
                                        }
                                        partOffset = partEnd;

                                    }
                                    break;
                                }

                                default:
                            }

                        }

                    }
                    // The parent and its child are taken out of the result, which chunks replace.
                    // A key of any other type, or a key naming no column, reaches here with no
                    // chunks, so neither table is generated.
                    if (relationshipCache.get(table.getTableName()) != null) {
                        tables.remove(relationshipCache.get(table.getTableName()));
                    }
                    tables.remove(table);

                } else if (table.getParentChildRelationship() != null) {
                    // A child of an unpartitioned parent is generated as one table; a child of a
                    // partitioned parent is covered by the chunks made when its parent is handled,
                    // in whichever order the two are listed.
                    Table tmpTable = tableCache.get(table.getParentChildRelationship().getParentTable());
                    if (tmpTable.getPartition() == null) {
                        tables.add(table);
                    }
                } else {
                    // If this is not a child table then add it in
                    tables.add(table);
                }
            } catch (IllegalArgumentException | DatatypeConfigurationException | NullPointerException e) {

                logger.log(Level.SEVERE, String.format("Unexpected expection when preprocessing table \"%s\"", table.getTableName()), e);
            }

        }
        // Chunks come after every unsplit table, so the result lists whole tables in definition
        // order and then chunks in creation order.
        tables.addAll(newTables);
        logger.fine("Total table count is now : " + tables.size());

        return tables;

    }

    /**
     * Returns mydefault only for null, e.g. checkForNull(null, 0) gives 0 and checkForNull(5, 0)
     * gives 5; a present zero or false is kept.
     */
    public static <T> T checkForNull(T value, T mydefault) {
        return (value == null) ? mydefault : value;
    }

    /**
     * Writes createtables.sql with one CREATE TABLE per target name from the original definitions;
     * a later table with the same target is skipped, though a blank line is still written for it.
     */
    private void createDDL(String outputDir) throws IOException, FileNotFoundException {
        List<String> exisitingTables = new ArrayList<String>();
        PrintWriter out
                = new PrintWriter(new BufferedOutputStream(new FileOutputStream(new File(outputDir + "/createtables.sql"))));
        out.println("--");
        out.println("-- Create table statements ");
        out.println("--");
        out.println("-- Generated by datagenerator. www.datagen.example");
        out.println("--");
        Iterator i = tableGen.getTable().iterator();

        while (i.hasNext()) {
            Table table = (Table) i.next();
            String tableName = (table.getTableTarget() != null) ? table.getTableTarget() : table.getTableName();

            if (!exisitingTables.contains(tableName)) {
                exisitingTables.add(tableName);
                out.println("--");
                out.println("-- Create statement for table " + tableName);
                out.println("--");
                out.print(getTableDDL(table));
                out.print(";");
                out.println();
            }
            out.println();
        }
        out.close();
    }

    /**
     * Writes createsequences.sql from the shared sequence map; statusChanged calls it after every
     * file thread has finished, so START WITH is read at that point.
     */
    private void createSequences(String outputDir) throws IOException, FileNotFoundException {

        PrintWriter out
                = new PrintWriter(new BufferedOutputStream(new FileOutputStream(new File(outputDir + "/createsequences.sql"))));
        out.println("--");
        out.println("-- Create sequence statements ");
        out.println("--");
        out.println("-- Generated by datagenerator. www.datagen.example");
        out.println("--");

        for (GlobalSequence sequence : sequences.values()) {
            out.println("--");
            out.println("-- Create statement for Sequence " + sequence.getSequenceName());
            out.println("--");
            out.print(getSequenceDDL(sequence));
            out.print(";");
            out.println();
        }
        out.close();

    }

    /**
     * Writes createindexes.sql with one statement per defined index, in the same form
     * executeIndexes runs.
     */
    private void createIndexes(String outputDir) throws IOException, FileNotFoundException {

        PrintWriter out
                = new PrintWriter(new BufferedOutputStream(new FileOutputStream(new File(outputDir + "/createindexes.sql"))));
        out.println("--");
        out.println("-- Create index statements ");
        out.println("--");
        out.println("-- Generated by datagenerator. www.datagen.example");
        out.println("--");

        List<Index> indexes = tableGen.getIndex();
        for (Index index : indexes) {
            out.println("--");
            out.println("-- Create index on table " + index.getIndexedTable());
            out.println("--");
            out.print(getIndexDDL(index));
            out.print(";");
            out.println();
        }
        out.close();

    }

    /**
     * Builds e.g. CREATE UNIQUE INDEX IDX_A, ON T(A,B), then LOCAL and REVERSE when they apply,
     * then PARALLEL, NOLOGGING and COMPUTE STATISTICS, one clause per line. BitMapped adds BITMAP,
     * UniqueBTree adds UNIQUE, ReversedBTree adds REVERSE, and any other type gives a plain index.
     */
    private String getIndexDDL(Index index) {
        StringBuilder ddl = new StringBuilder();

        ddl.append("CREATE ");
        if (index.getTypeOfIndex().equals("BitMapped")) {
            ddl.append("BITMAP ");
        } else if (index.getTypeOfIndex().equals("UniqueBTree")) {
            ddl.append("UNIQUE ");

        }
        ddl.append("INDEX " + index.getIndexName() + "\n");
        ddl.append("ON " + index.getIndexedTable());
        ddl.append("(");
        List<IndexedColumn> indexedColumns = new ArrayList<IndexedColumn>();
        indexedColumns = index.getIndexedColumns().getIndexedColumn();
        for (IndexedColumn indexedColumn : indexedColumns) {
            ddl.append(indexedColumn.getColumnName() + ",");
        }
        // Drops the comma after the last column; an index with no columns has none, and
        // deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        ddl.deleteCharAt(ddl.lastIndexOf(","));
        ddl.append(")\n");

        if (index.isLocal()) {
            ddl.append("LOCAL\n");
        }
        if (index.getTypeOfIndex().equals("ReversedBTree")) {
            ddl.append("REVERSE\n");
        }

        // The degree follows THREADCOUNT once run has read it, and Constants.THREADS before that.
        ddl.append("PARALLEL " + targetProcesses + "\n");
        ddl.append("NOLOGGING \n");
        ddl.append("COMPUTE STATISTICS");

        return ddl.toString();

    }

    /**
     * Gives CREATE SEQUENCE, START WITH the sequence's getNextVal, INCREMENT BY and CACHE on
     * separate lines with no terminator; the file writer adds the semicolon and executed
     * statements go without one.
     */
    private String getSequenceDDL(GlobalSequence sequence) {
        StringBuilder ddl = new StringBuilder();

        ddl.append("CREATE SEQUENCE ").append(sequence.getSequenceName()).append("\n")
                .append("START WITH ").append(sequence.getNextVal()).append("\n")
                .append("INCREMENT BY ").append(sequence.getIncrementBy()).append("\n")
                .append("CACHE ").append(sequence.getCacheSize());

        return ddl.toString();

    }

    private String getDropSequenceDDL(GlobalSequence sequence) {
        StringBuffer ddl = new StringBuffer();

        ddl.append("DROP SEQUENCE " + sequence.getSequenceName() + "\n");

        return ddl.toString();

    }

    /**
     * Executes one CREATE TABLE per target name in definition order; a failure for one table is
     * reported as an ALERT and the rest still run, so only statement creation can throw out of
     * this method.
     */
    private void executeDDL(Connection connection) throws SQLException {
        Statement st = null;
        try {
            st = connection.createStatement();
            List<String> exisitingTables = new ArrayList<String>();
            Iterator i = tableGen.getTable().iterator();

            while (i.hasNext()) {
                try {
                    Table table = (Table) i.next();
                    logger.fine("Starting table creation for " + table.getTableName());
                    String tableName = (table.getTableTarget() != null) ? table.getTableTarget() : table.getTableName();
                    if (!exisitingTables.contains(tableName)) {
                        exisitingTables.add(tableName);
                        String ddl = getTableDDL(table).toString();
                        logger.fine(ddl);
                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Creating table " + table.getTableName()));
                        st.execute(ddl);
                    }
                } catch (SQLException e) {
                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "SQLException in executeDDL() of GenerationManager : " + e.getMessage()));
                    logger.log(Level.SEVERE, "SQLException in executeDDL() of GenerationManager : ", e);
                }
            }
        } finally {
            try {
                st.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adds a primary key for each table that has flagged columns, skipping empty constraint text.
     * The first SQL failure leaves the loop, and statusChanged reports it.
     */
    private void executeConstraints(Connection connection) throws SQLException {
        String ddl;
        Statement st = connection.createStatement();
        Iterator i = tableGen.getTable().iterator();
        while (i.hasNext()) {
            ddl = getConstraint((Table) i.next()).toString();
            if (!ddl.equals("")) {
                logger.fine("\"" + ddl + "\"");
                st.execute(ddl);
            }
        }
        st.close();
    }

    /**
     * Drops every defined table, repeating the whole pass runs times; each failing drop is ignored
     * so the rest go ahead. run passes one pass.
     */
    private void executeDrop(Connection connection, int runs) throws SQLException {
        String ddl;
        Table table;
        Iterator iter;
        Statement st = connection.createStatement();
        for (int i = 0; i < runs; i++) {
            iter = tableGen.getTable().iterator();
            while (iter.hasNext()) {
                table = (Table) iter.next();
                ddl = getDrop(table).toString();
                try {
                    logger.fine(ddl);
                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Dropping table " + table.getTableName()));
                    st.execute(ddl);
                } catch (SQLException e) {
                }
            }
        }
        st.close();
    }

    /**
     * Drops every shared sequence, repeating the pass runs times; failures are ignored one by one.
     */
    private void executeDropSequences(Connection connection, int runs) throws SQLException {
        String ddl;
        Statement st = connection.createStatement();
        for (int i = 0; i < runs; i++) {
            for (GlobalSequence sequence : sequences.values()) {
                ddl = getDropSequenceDDL(sequence);
                try {
                    logger.fine(ddl);
                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Dropping sequence " + sequence.getSequenceName()));
                    st.execute(ddl);
                } catch (SQLException e) {
                }
            }
        }
        st.close();
    }

    /**
     * Truncates each target table once and reports failures per table; try-with-resources closes
     * the statement whatever happens.
     */
    private void executeTruncate(Connection connection) throws SQLException {
        String truncate;
        try (Statement st = connection.createStatement()) {
            List<String> exisitingTables = new ArrayList<String>();
            for (Table table : tableGen.getTable()) {
                try {
                    logger.fine("Truncating table " + table.getTableName());
                    String tableName = (table.getTableTarget() != null) ? table.getTableTarget() : table.getTableName();
                    if (!exisitingTables.contains(tableName)) {
                        exisitingTables.add(tableName);
                        truncate = getTableTruncate(table).toString();
                        logger.fine(truncate);
                        fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Truncating table " + table.getTableName()));
                        st.execute(truncate);
                    }
                } catch (SQLException e) {
                    fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "SQLException in executeTruncate() of GenerationManager : " + e.getMessage()));
                    logger.log(Level.SEVERE, "SQLException in executeTruncate() of GenerationManager : ", e);
                }
            }
        }
    }

    /**
     * Creates every shared sequence; each failure is ignored, so one failing create does not stop
     * the rest.
     */
    private void executeSequences(Connection connection) throws SQLException {
        String ddl;
        Statement st = connection.createStatement();
        for (GlobalSequence sequence : sequences.values()) {
            ddl = getSequenceDDL(sequence);
            try {
                logger.fine(ddl);
                fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Creating sequence " + sequence.getSequenceName()));
                st.execute(ddl);
            } catch (SQLException e) {
            }
        }

        st.close();
    }

    /**
     * Runs the same statements as createIndexes; each failure is ignored and the next index is
     * tried.
     */
    private void executeIndexes(Connection connection) throws SQLException {
        String ddl;
        Statement st = connection.createStatement();
        List<Index> indexes = tableGen.getIndex();
        for (Index index : indexes) {
            ddl = getIndexDDL(index);
            try {
                logger.fine(ddl);
                fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Creating index " + index.getIndexName()));
                st.execute(ddl);
            } catch (SQLException e) {
            }
        }
        st.close();
    }

    /**
     * Uses the target name, so a chunk would truncate its original table.
     */
    private StringBuffer getTableTruncate(Table table) {

        StringBuffer truncate = new StringBuffer();
        String tableName = (table.getTableTarget() != null) ? table.getTableTarget() : table.getTableName();
        truncate.append("TRUNCATE TABLE ").append(tableName);
        return truncate;

    }

    /**
     * Builds CREATE TABLE under the target name with one line per column. Character types keep
     * their size when above zero, NUMBER adds precision and scale, e.g. size 10 with 2 decimals
     * gives NUMBER(10, 2), TIMESTAMP keeps its full declared text, INTERVAL always becomes
     * INTERVAL YEAR TO MONTH, and unlisted types write the column name alone.
     */
    private StringBuffer getTableDDL(Table table) {

        StringBuffer ddl = new StringBuffer();
        String tableName = (table.getTableTarget() != null) ? table.getTableTarget() : table.getTableName();
        ddl.append("CREATE TABLE ").append(tableName).append(" (\n");
        int cc = 0;
        for (ColumnType column : table.getColumns().getColumn()) {

            ddl.append(column.getColumnName());
            String dataType = column.getDataType().toUpperCase();
            dataType = (dataType.startsWith("TIMESTAMP")) ? "TIMESTAMP" : dataType;
            dataType = (dataType.startsWith("INTERVAL")) ? "INTERVAL" : dataType;
            switch (Constants.DataType.valueOf(dataType)) {

                case VARCHAR:
                case VARCHAR2:
                case NVARCHAR:
                case NVARCHAR2:
                case CHAR:
                    ddl.append("\t\t").append(dataType);
                    if (column.getSize().getValue() > 0) {
                        ddl.append(String.format("(%d)", column.getSize().getValue()));
                    }
                    break;

                case NUMBER:
                    ddl.append(String.format("\t\t%s", dataType));
                    if (column.getSize().getValue() > 0) {
                        ddl.append(String.format("(%d", column.getSize().getValue()));
                        if (column.getSize().getDecimalPlaces() != null && column.getSize().getDecimalPlaces() > 0) {
                            ddl.append(String.format(", %d", column.getSize().getDecimalPlaces()));
                        }
                        ddl.append(")");
                    }
                    break;

                case INTEGER:
                case FLOAT:
                case BINARY_DOUBLE:
                case DOUBLE:
                case DATE:
                    ddl.append("\t\t").append(dataType);
                    break;

                case TIMESTAMP:
                    ddl.append("\t\t").append(column.getDataType().toUpperCase());
                    break;
                case INTERVAL:
                    ddl.append("\t\t").append("INTERVAL YEAR TO MONTH");
                    break;
                default:
                // Do nothing
            }
            // A missing nullsAllowed counts as false, so the column becomes NOT NULL.
            if (!(checkForNull(column.isNullsAllowed(), false))) {
                ddl.append("\tNOT NULL");
            }

            // cc counts the columns written; every column but the last gets a comma.
            if (table.getColumns().getColumn().size() - 1 != cc) {
                ddl.append(",");
            }

            ddl.append("\n");
            cc++;
        }

        ddl.append(")");

        return ddl;
    }

    /**
     * Returns alter table T add constraint T_pk primary key(A,B) for columns flagged as keys, in
     * column order, or an empty buffer when none are flagged; a null flag counts as not a key. It
     * uses the table's own name, not its target.
     */
    private StringBuffer getConstraint(Table table) {

        StringBuffer constraint = new StringBuffer();
        ArrayList<String> pks = new ArrayList<String>();
        for (ColumnType column : table.getColumns().getColumn()) {
            if (column.isPrimaryKey() != null) {
                if (column.isPrimaryKey()) {
                    pks.add(column.getColumnName());
                }
            }
        }

        if (!pks.isEmpty()) {
            String pk = "";
            for (Iterator x = pks.iterator(); x.hasNext();) {
                pk = pk + x.next();
                if (x.hasNext()) {
                    pk = pk + ",";
                }
            }

            constraint.append("alter table " + table.getTableName()
                    + " add constraint " + table.getTableName() + "_pk"
                    + " primary key(" + pk + ")");
        }

        return constraint;
    }

    /**
     * Writes one SQL*Loader control file per table or chunk, each appending <chunk>.csv into the
     * target table, with the delimiter of the data files, skipping their header line when they
     * have one. The infile name has no .gz suffix, whatever options were used for the data files.
     */
    private void createLoaderScripts(String outputDir) throws IOException, FileNotFoundException {
        // DATE and TIMESTAMP fields are read with the file date format preference when set, else
        // the default mask below.
        String dateFormat = "DD-Mon-YYYY HH24:MI:SS";
        if (Optional.ofNullable(tableGen.getPreferences()).isPresent()) {
            dateFormat = Optional.ofNullable(tableGen.getPreferences().getFileDateFormat()).orElse(dateFormat);
        }

        // Walks the expanded list, so a split table gets one control file per chunk, each loading
        // into the target table.
        Iterator<Table> i = tables.iterator();
        while (i.hasNext()) {
            Table table = i.next();
            String tableName = (table.getTableTarget() != null) ? table.getTableTarget() : table.getTableName();
            PrintWriter out
                    = new PrintWriter(new BufferedOutputStream(new FileOutputStream(new File(outputDir + "/" + table.getTableName() + ".ctl"))));
            boolean csvHeaders = (boolean) parameters.get(Constants.CommandLineOptions.CSV_HEADERS);
            // skip=1 is added when data files carry a header row.
            out.println("options (direct=true, silent=feedback" + (csvHeaders ? ", skip=1)" : ")"));
            out.println("load data");
            out.println("infile " + table.getTableName() + ".csv");
            out.println("append");
            out.println("into table " + tableName);
            out.println("fields terminated by '" + parameters.get(Constants.CommandLineOptions.DELIMITER) + "' optionally enclosed by '\"' ");
            out.println("(");
            for (Iterator c = table.getColumns().getColumn().iterator(); c.hasNext();) {
                ColumnType column = (ColumnType) c.next();

                out.print(column.getColumnName());
                String dataType = column.getDataType().toUpperCase();
                dataType = (dataType.startsWith("TIMESTAMP")) ? "TIMESTAMP" : dataType;
                dataType = (dataType.startsWith("INTERVAL")) ? "INTERVAL" : dataType;
                // Character fields get their declared size, date fields the date mask, intervals a
                // fixed type, and numeric fields no type clause.
                switch (Constants.DataType.valueOf(dataType)) {
                    case VARCHAR:
                    case VARCHAR2:
                    case NVARCHAR:
                    case NVARCHAR2:
                    case CHAR:
                        out.print("\t\tCHAR(" + column.getSize().getValue() + ")");
                        break;
                    case DATE:
                    case TIMESTAMP:
                        out.print(String.format("\t\tDATE \"%s\"", dateFormat));
                        break;
                    case INTERVAL:
                        out.print("\t\tINTERVAL YEAR TO MONTH");
                        break;
                    default:
                        break;
                }
                if (c.hasNext()) {
                    out.println(",");
                }
            }

            out.println(")");
            out.close();
        }
    }

    /**
     * oci and thin driver types get CASCADE CONSTRAINTS PURGE appended; other driver types get a
     * plain DROP TABLE. The table's own name is used, not its target.
     */
    private StringBuffer getDrop(Table table) {

        StringBuffer drop = new StringBuffer();
        DatabaseConnectionInformation dci = tableGen.getDatabaseConnectionInformation();
        ConnectionType ct = ConnectionType.getValue(dci.getDriverType());
        if (ct == ConnectionType.oci || ct == ConnectionType.thin) {
            drop.append("DROP TABLE " + table.getTableName() + " CASCADE CONSTRAINTS PURGE");
        } else {
            drop.append("DROP TABLE " + table.getTableName());
        }
        return drop;
    }

    /**
     * Writes droptables.sql with one drop per original definition, each under its own comment
     * header.
     */
    private void createDropScripts(String outputDir) throws IOException, FileNotFoundException {
        PrintWriter out = new PrintWriter(new BufferedOutputStream(new FileOutputStream(new File(outputDir + "/droptables.sql"))));
        Iterator i = tableGen.getTable().iterator();
        while (i.hasNext()) {
            Table table = (Table) i.next();
            out.println("--");
            out.println("-- Drop table statement for table " + table.getTableName());
            out.println("--");

            out.println("-- Generated by datagenerator. www.datagen.example");
            out.println("--");
            out.println(getDrop(table) + ";");
        }

        out.close();
    }

    /**
     * Writes constraints.sql; a table without primary key columns still produces a line holding
     * only a semicolon.
     */
    private void createConstraints(String outputDir) throws IOException, FileNotFoundException {
        PrintWriter out
                = new PrintWriter(new BufferedOutputStream(new FileOutputStream(new File(outputDir + "/constraints.sql"))));
        out.println("--");
        out.println("-- Table constraints");
        out.println("--");
        out.println("-- Generated by datagenerator. www.datagen.example");
        out.println("--");

        Iterator i = tableGen.getTable().iterator();
        while (i.hasNext()) {
            Table table = (Table) i.next();
            out.println(getConstraint(table).toString() + ";");
        }
        out.close();
    }

    /**
     * Ignores a listener already present, compared with equals. Only listeners added before run
     * creates the threads are copied onto them and hear their events.
     */
    public synchronized void addStatusListener(StatusListener l) {
        // We check to make sure we don't have duplicates
        if (!statusListeners.contains(l)) {
            statusListeners.add(l);
        }
    }

    /**
     * Removes it from the manager's list only; copies already handed to generation threads and
     * script runners keep it.
     */
    public synchronized void removeStatusListener(StatusListener l) {
        statusListeners.remove(l);
    }

    /**
     * Delivers the event on the calling thread to a copy of the list, so listeners added or
     * removed during delivery do not disturb the loop. It holds no lock itself, so the manager's
     * own entry may wait in statusChanged for a lock another thread holds.
     */
    protected void fireStatusChanged(StatusEvent e) {
        List trailist = (List) statusListeners.clone();
        for (Object trailist1 : trailist) {
            ((StatusListener) trailist1).statusChanged(e);
        }
    }

    /**
     * Passes the flag to every generation thread made so far, then records it for run's table
     * loop.
     */
    public void setRunning(boolean running) {
        for (GenerationThread gt : threadCache.values()) {
            gt.setRunning(running);
        }
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Logs, at FINE level only, running chunks with their percentage and queued chunks with their
     * row count. The percentage is rows generated over target rows times 100, e.g. 125 of 500
     * gives 25.00; a zero target gives NaN or Infinity rather than an exception.
     */
    private synchronized void printJobQueue() {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        DecimalFormat perentageFormatter = new DecimalFormat("99.99%");
        logger.fine(String.format("Threads Currently Running = %d and threads waiting to run = %d", runningThreads.size(), threadQueue.size()));
        logger.fine("Running Threads");
        String seperator = String.join("", Collections.nCopies(53, "-"));
        String header1 = String.format("|%1$-30s|%2$20s|", "Chunk being processed", "Rows Processed");
        if (runningThreads.size() > 0) {
            logger.fine(seperator);
            logger.fine(header1);
            logger.fine(seperator);
            for (Map.Entry<String, GenerationThread> thread : runningThreads.entrySet()) {
                long rg = thread.getValue().getRowsGenerated();
                long rt = thread.getValue().getRowCount();
                double p = (((double) rg / (double) rt) * 100);
                logger.fine(String.format("|%1$-30s|%2$20s|", thread.getKey(), String.format("%.2f", p)));
            }
        }
        if (threadQueue.size() > 0) {
            logger.fine(seperator);
            logger.fine("");
            logger.fine("Thread Queue");
            header1 = String.format("|%1$-30s|%2$20s|", "Name", "Row Count");
            logger.fine(seperator);
            logger.fine(header1);
            logger.fine(seperator);
            for (GenerationThread queuedThread : threadQueue) {
                logger.fine(String.format("|%1$-30s|%2$20s|",
                        queuedThread.getTable().getTableName(),
                        formatter.format(queuedThread.getRowCount())));
            }
            logger.fine(seperator);
        }
    }

    /**
     * Builds a coloured console table of timings, rows per second and thread totals. DATAGENSTART,
     * DATAGENEND, RUNTIMESTART and RUNTIMEEND must all be recorded, which happens only when
     * statusChanged completes the run; before that, unboxing a missing timing throws
     * NullPointerException. Rows per second use the estimated row count, e.g. 1,000,000 rows over
     * 20 seconds give 50,000.
     */
    public String getRunStatsReport() {
        StringBuffer msg = new StringBuffer();
        double sizeMB = DatabaseSizer.getEstimatedSize(tableGen) / (1024 * 1024);
        NumberFormat nf3 = new DecimalFormat("#,##0");
        double rowsPerSec = 0d;
        long totalRowCount = estimatedRowCount;
        try {
            float DGTimeInSecs = (float) ((timings.get(Constants.Timings.DATAGENEND) - timings.get(Constants.Timings.DATAGENSTART)) / 1000F);
            rowsPerSec = (double) totalRowCount / DGTimeInSecs;
        } catch (ArithmeticException e) {
        }

        Map<String, Long> results = getGeneratorThreadStats();
        AsciiTable at = new AsciiTable();
        at.addColumns(new String[]{"Description", "Value"});
        at.setHeaderColours(new String[]{"YELLOW_BOLD", "CYAN_BOLD"});
        at.setColumnsColours(new String[]{"YELLOW", "CYAN_BOLD"});
        at.addRow(new String[]{"Connection Time", Utilities.calcHMSM(timings.get(Constants.Timings.DATABASECONECTION), Utilities.Format.SIMPLE)});
        at.addRow(new String[]{"Data Generation Time", Utilities.calcHMSM(timings.get(Constants.Timings.DATAGENEND) - timings.get(Constants.Timings.DATAGENSTART), Utilities.Format.SIMPLE)});
        at.addRow(new String[]{"DDL Creation Time", Utilities.calcHMSM(timings.get(Constants.Timings.DDL), Utilities.Format.SIMPLE)});
        at.addRow(new String[]{"Total Run Time", Utilities.calcHMSM(timings.get(Constants.Timings.RUNTIMEEND) - timings.get(Constants.Timings.RUNTIMESTART), Utilities.Format.SIMPLE)});
        at.addRow(new String[]{"Rows Inserted per sec", nf3.format(rowsPerSec)});
        at.addRow(new String[]{"Actual Rows Generated", nf3.format(results.get("ROWS_GENERATED"))});
        at.addRow(new String[]{"Commits Completed", nf3.format(results.get("COMMITS_COMPLETED"))});
        at.addRow(new String[]{"Batch Updates Completed", nf3.format(results.get("BATCH_UPDATES_COMPLETED"))});

        at.calculateColumnWidth();
        // The heading uses Jansi's @|style text|@ markup, which render turns into terminal escape
        // codes.
        return Ansi.ansi().render("\n@|yellow,bold Data Generation Runtime Metrics|@\n").toString() + at.render();
    }

    /**
     * Sums the live thread counters, so it can be polled while generation runs.
     */
    public long getRowsGenerated() {
        return (long) getGeneratorThreadStats().get("ROWS_GENERATED");
    }

    /**
     * Totals rows, commits and batch updates across every thread created, giving 0 for each when
     * none exists; keys are ROWS_GENERATED, COMMITS_COMPLETED and BATCH_UPDATES_COMPLETED.
     */
    public Map<String, Long> getGeneratorThreadStats() {
        Map<String, Long> results = new HashMap<String, Long>();
        long totalRowsGenerated = 0;
        long totalCommits = 0;
        long totalBatchUpdates = 0;
        for (GenerationThread gt : threadCache.values()) {
            totalRowsGenerated += gt.getRowsGenerated();
            totalBatchUpdates += gt.getBatchUpdatesCompleted();
            totalCommits += gt.getCommitsCompleted();
        }
        results.put("ROWS_GENERATED", totalRowsGenerated);
        results.put("COMMITS_COMPLETED", totalCommits);
        results.put("BATCH_UPDATES_COMPLETED", totalBatchUpdates);

        return results;
    }

    /**
     * Returns the same timings as getRunStatsReport as formatted strings, plus throughput from
     * DatabaseSizer's estimated size, e.g. 512 MB over 64 seconds gives 8.0 MB per second. The
     * same four timings must already be recorded.
     */
    public Map<String, String> getRunStats() {
        Map<String, String> results = new HashMap<String, String>();
        double sizeMB = DatabaseSizer.getEstimatedSize(tableGen) / (1024.0 * 1024.0);
        NumberFormat nf = new DecimalFormat("0.0");
        NumberFormat nf2 = new DecimalFormat("#,##0");
        double MegaBytePerSec = 0d;
        double rowsPerSec = 0d;
        long totalRowCount = estimatedRowCount;
        try {
            float DGTimeInSecs = (float) ((timings.get(Constants.Timings.DATAGENEND) - timings.get(Constants.Timings.DATAGENSTART)) / 1000F);
            MegaBytePerSec = sizeMB / DGTimeInSecs;
            rowsPerSec = (double) totalRowCount / DGTimeInSecs;
        } catch (ArithmeticException e) {
        }
        logger.fine("Total Row Count = " + totalRowCount);
        logger.fine("Total Gen Time = " + (timings.get(Constants.Timings.DATAGENEND) - timings.get(Constants.Timings.DATAGENSTART)) / 1000F);
        results.put("Connection Time", Utilities.calcHMSM(timings.get(Constants.Timings.DATABASECONECTION), Utilities.Format.SIMPLE));
        results.put("Data Generation Time", Utilities.calcHMSM(timings.get(Constants.Timings.DATAGENEND) - timings.get(Constants.Timings.DATAGENSTART), Utilities.Format.SIMPLE));
        results.put("DDL Creation Time", Utilities.calcHMSM(timings.get(Constants.Timings.DDL), Utilities.Format.SIMPLE));
        results.put("Total Run Time", Utilities.calcHMSM(timings.get(Constants.Timings.RUNTIMEEND) - timings.get(Constants.Timings.RUNTIMESTART), Utilities.Format.SIMPLE));
        results.put("Rows Inserted per sec", nf2.format(rowsPerSec));
        results.put("Data Generated (MB) per sec", nf.format(MegaBytePerSec));

        return results;
    }

    /**
     * Replaces the expanded list that run and the file writers use; it must be set before
     * startProcessing to affect the run.
     */
    public void setTables(List<Table> tables) {
        this.tables = tables;
    }

    public List<Table> getTables() {
        return tables;
    }

    public void setCreatingOnlyDDL(boolean creatingOnlyDDL) {
        this.creatingOnlyDDL = creatingOnlyDDL;
        logger.fine("Creating only DDL : " + creatingOnlyDDL);
    }

    public boolean isCreatingOnlyDDL() {
        return creatingOnlyDDL;
    }

    /**
     * Can be above the target while dependents started together are still running.
     */
    public int getRunningProcess() {
        return runningProcess;
    }

    public int getTargetProcesses() {
        return targetProcesses;
    }

    /**
     * Returns the live map held by this manager, so changes made through it reach later scripts.
     */
    public Map<String, String> getSubstitutionVariables() {
        return substitutionVariables;
    }

}
