/*
 * Holds every setting for one benchmark run and converts it to and from the XML configuration. The
 * File constructor has ConfigurationFactory read the file into a JAXB SwingBenchConfiguration
 * tree, and initConfiguration copies that tree into plain fields, lists and maps. saveConfigToXML
 * reverses the path: it builds a new JAXB tree through ObjectFactory from the same fields and
 * hands it to ConfigurationFactory.saveConfiguration. The nested enums translate between XML
 * strings and constants in both directions. Durations are held as milliseconds and written as
 * "h:m" strings. OverviewChartType constants keep chart limits that every instance shares.
 */
package com.ixnora.benchmarking.swingbench.configuration;

import com.ixnora.benchmarking.swingbench.constants.Constants;
import com.ixnora.benchmarking.swingbench.frontend.SwingBenchChart;
import com.ixnora.benchmarking.swingbench.jaxb.ConfigurationFactory;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.Chart;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.Connection;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.ConnectionPooling;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.Coordinator;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.Database;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.EnvironmentVariables;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.ErrorCodeType;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.InitilizationCommands;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.Job;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.Load;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.ObjectFactory;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.OverviewChart;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.Preferences;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.Properties;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.PropertyKeyType;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.PropertyType;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.SwingBenchConfiguration;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.SystemMonitor;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.Transaction;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.ValidChartNameType;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.ValidCollectionType;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.ValidDriverType;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.ValidOutputType;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.ValidOverviewChartNameType;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.ValidStartModeType;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.ValidTimingType;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.VariableType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fields start at the defaults below, so a Configuration built without a file, or from a null
 * file, can run or be saved as is. Most getters return the field object itself, so callers that
 * change a returned list or map change this configuration directly.
 */
public class Configuration implements Serializable {

    /**
     * Each driver constant has a display string that is also its XML value. toString produces that
     * string, and getValue maps it back, so loading and saving both rely on the two staying
     * identical.
     */
    public static enum DriverType {

        thin, oci;
        /**
         * Maps display strings to constants and is filled by the static block below. LinkedHashMap
         * keeps the order thin then oci whenever the map is iterated. Lookups are exact and
         * case-sensitive.
         */
        public static Map<String, DriverType> connectionMap = new LinkedHashMap<String, DriverType>();
        private static final String THIN = "Oracle jdbc Driver";
        private static final String OCI = "Oracle oci Driver";

        static {
            connectionMap.put(THIN, thin);
            connectionMap.put(OCI, oci);
        }

        /**
         * Returns the display string rather than the constant name. saveConfigToXML passes this
         * result to ValidDriverType.fromValue, so changing either string changes what gets written
         * to the file.
         */
        @Override
        public String toString() {
            String result = null;
            switch (this) {
                case thin:
                    result = THIN;
                    break;
                case oci:
                    result = OCI;
                    break;
                default:
                    result = THIN;
                    break;
            }
            return result;
        }

        /**
         * Returns null for any string that is not an exact key, for example "thin", because the
         * keys are display strings. initConfiguration stores that null as the driver type, and a
         * later getDriverPrefix then throws.
         */
        public static DriverType getValue(String value) {
            return connectionMap.get(value);
        }
    };

    /**
     * initConfiguration selects a constant with valueOf on the XML timing value, and
     * saveConfigToXML writes the constant name back. XML values therefore have to equal these
     * names exactly, or valueOf throws IllegalArgumentException.
     */
    public static enum TimingsType {

        seconds, centiseconds, milliseconds, microseconds, nanoseconds
    };

    /**
     * Loaded with valueOf from the XML start-mode value and saved from the constant name. A value
     * that matches no constant throws IllegalArgumentException while loading.
     */
    public static enum StartMode {

        manual, automatic
    };

    /**
     * isCollectingStats is true only for full. setDumpTransactionResults(true) also forces full.
     */
    public static enum StatsLevel {

        simple, full
    };

    /**
     * Defaults to std on each new Configuration. It is not read from or written to the XML by this
     * class.
     */
    public static enum OutputType {

        std, json
    };

    /**
     * Describes the kind of database behind a driver. getDatabaseType returns the field, which
     * defaults to oracle.
     */
    public static enum InstanceType {

        oracle, timesten;

        /**
         * Overloads the built-in valueOf(String). Both driver constants, and the default branch,
         * give oracle. A null argument makes the switch throw NullPointerException.
         */
        public static InstanceType valueOf(DriverType connectionType) {
            InstanceType result;
            switch (connectionType) {
                default:
                    result = InstanceType.oracle;
                    break;
                case thin:
                case oci:
                    result = InstanceType.oracle;
                    break;
            }
            return result;
        }
    };

    /**
     * Each constant is the only instance of its kind in the JVM. The min, max and displayed values
     * set on it are therefore shared by every Configuration, and the most recent load or setter
     * call wins.
     */
    public static enum OverviewChartType {

        tpm, tps, responseTime, cpu, disk, user, dbtime, dml;
        /**
         * overviewMap turns the display strings from XML into constants for loading. stringMap
         * turns constants back into the same strings, which getString supplies when saving. Both
         * maps are filled in the static block, so the two directions stay symmetric only if both
         * sets of entries change together.
         */
        private static Map<String, OverviewChartType> overviewMap = new HashMap<String, Configuration.OverviewChartType>();
        private static Map<OverviewChartType, String> stringMap = new HashMap<Configuration.OverviewChartType, String>();
        private static String TPM = "Transactions Per Minute";
        private static String TPS = "Transactions Per Second";
        private static String RESPONSETIME = "Response Time";
        private static String CPU = "CPU";
        private static String DISK = "Disk";
        private static String USER = "Users";
        private static String DBTIME = "Database Time";
        private static String DML = "DML";


        static {
            overviewMap.put(TPM, tpm);
            overviewMap.put(TPS, tps);
            overviewMap.put(RESPONSETIME, responseTime);
            overviewMap.put(CPU, cpu);
            overviewMap.put(DISK, disk);
            overviewMap.put(USER, user);
            overviewMap.put(DBTIME, dbtime);
            overviewMap.put(DML, dml);
            stringMap.put(tpm, TPM);
            stringMap.put(tps, TPS);
            stringMap.put(responseTime, RESPONSETIME);
            stringMap.put(cpu, CPU);
            stringMap.put(disk, DISK);
            stringMap.put(user, USER);
            stringMap.put(dbtime, DBTIME);
            stringMap.put(dml, DML);
        }
        /**
         * Per-constant chart limits and visibility. initConfiguration overwrites them for every
         * overview chart named in the file; constants not named keep whatever values they last
         * had.
         */
        private long maxValue = Integer.MAX_VALUE;
        private long minValue = Integer.MAX_VALUE;
        private boolean displayed = true;

        /**
         * Exact lookup by display string, for example "Response Time" gives responseTime. Anything
         * else returns null.
         */
        public static OverviewChartType getValue(String key) {
            return overviewMap.get(key);
        }

        public void setMaxValue(long maxValue) {
            this.maxValue = maxValue;
        }

        /**
         * Narrowing a double to long truncates toward zero and clamps at the long range. So 99.9
         * becomes 99, and Double.MAX_VALUE, the default initConfiguration uses for the maximum,
         * becomes Long.MAX_VALUE.
         */
        public void setMaxValue(double maxValue) {
            this.maxValue = (long) maxValue;
        }

        public long getMaxValue() {
            return this.maxValue;
        }

        public boolean isDisplayed() {
            return this.displayed;
        }

        public void setDisplayed(boolean d) {
            this.displayed = d;
        }

        public void setMinValue(long minValue) {
            this.minValue = minValue;
        }

        public void setMinValue(double minValue) {
            this.minValue = (long) minValue;
        }

        public long getMinValue() {
            return this.minValue;
        }

        /**
         * Gives the display string back from stringMap, for example "Users" for user.
         * saveConfigToXML passes it to ValidOverviewChartNameType.fromValue.
         */
        public String getString() {
            return stringMap.get(this);
        }
    }

    /**
     * Constant names double as connection property keys. initConfiguration maps an XML key with
     * valueOf, and saveConfigToXML writes the constant name back.
     */
    public static enum PropertiesType {

        BatchUpdates, FetchSize, StatementCaching, DNSLoadBalancing, FastFailover, TcpNoDelay, OnsConfiguration, MaxONSConnections, TcpConnectionTimeout, ReadTimeout, AppContinuityDriver, MaximumTxRetries;

        /**
         * Compares the string with each constant's name(), case-sensitively. Unlike valueOf, it
         * returns false for an unknown name instead of throwing. For example, "FetchSize" gives
         * true and "fetchsize" gives false.
         */
        public static boolean isMember(String propertyString) {
            PropertiesType[] properties = PropertiesType.values();
            for (PropertiesType prop : properties) {
                if (prop.name().equals(propertyString)) {
                    return true;
                }
            }
            return false;
        }
    };
    private static final Logger logger = Logger.getLogger(Configuration.class.getName());
    private ArrayList<Constants.CharDisplayType> charDataDisplay = new ArrayList<Constants.CharDisplayType>();
    private ArrayList<String> sqlConnectionCommands = new ArrayList<String>();
    private boolean backGrounded = false;
    private boolean collectAWRSnapshots = false;
    private boolean collectingDatabaseStatistics = false;
    private boolean jumpToEvents = true;
    private boolean logOutPostTransaction = false;
    private boolean maximiseCharts = false;
    private boolean outputOn = true;
    private boolean timingsIncludeSleep = false;
    private boolean usingConnectionPooling = false;
    private boolean waitTillAllLogon = true;
    private boolean dumpTransactionResults = false;
    private boolean miniReport = false;
    private boolean waitForLogOff = false;
    private boolean colourOutput = true;
    private boolean suppressResultsFile = false;
    /**
     * Replaced on load by the file's default chart, and written back through its toString.
     */
    private SwingBenchChart.ChartType defaultChart = SwingBenchChart.ChartType.overviewchart;
    private DriverType driverType = DriverType.thin;
    private HashMap<SwingBenchChart.ChartType, Chart> chartProperties = new HashMap<SwingBenchChart.ChartType, Chart>();
    private HashMap<String, String> environmentVariables = new HashMap<String, String>();
    /**
     * Stores each allowed error code as both key and value. Loading the same code twice keeps a
     * single entry, and saving writes the values.
     */
    private HashMap<Integer, Integer> errorCodes = new HashMap<Integer, Integer>();
    private InstanceType instanceType = InstanceType.oracle;
    private int connectionRefresh = 0;
    private int cpuMonitorRefreshPeriod = 5;
    private int height = 0;
    private int id;
    private int logonDelay = 0;
    /**
     * initConfiguration never stores less than 1 here. A null or non-positive value from the file
     * becomes 1.
     */
    private int logonGroupCount = 0;
    private int maxInterDelay = 0;
    private int maxIntraDelay;
    private int minInterDelay = 0;
    private int minIntraDelay;
    private int numberOfUsers;
    /**
     * The pooled settings stay at -1 unless the file has a connection pooling section. They are
     * written back only while usingConnectionPooling is true.
     */
    private int pooledAbandonedConnectionTimeout = -1;
    private int pooledConnectionWaitTimeout = -1;
    private int pooledInactivityTimeout = -1;
    private int pooledInitialLimit = -1;
    private int pooledMaxLimit = -1;
    private int pooledMinLimit = -1;
    private int pooledPropertyCheckInterval = -1;
    private int posx = 0;
    private int posy = 0;
    private int queryTimeOut = 60;
    private int tcpConnectionTimeout = -1;
    private int width = 0;
    private List<DatabaseJob> jobList = new ArrayList<DatabaseJob>();
    private List<DatabaseTransaction> transactionList = new ArrayList<DatabaseTransaction>();
    private List<OverviewChartType> overviewCharts = new ArrayList<OverviewChartType>();
    /**
     * Milliseconds. The XML holds whole seconds, so loading multiplies by 1000 and saving divides
     * by 1000.
     */
    private long refreshRate = 2000L;
    /**
     * runTime and the two stats collection bounds are milliseconds. They are parsed from and
     * formatted to "h:m" strings, and a missing value in the file becomes 0.
     */
    private long runTime = 0L;
    private long statsCollectionEnd = 0L;
    private long statsCollectionStart = 0L;
    /**
     * Stays -1 until set. Loading copies the file's maximum transactions value here, and saving
     * writes the field back unchanged.
     */
    private long maxTasks = -1L;
    /**
     * Keyed by PropertiesType, so one file key keeps only its last value. The map is written to
     * XML only when it is non-empty.
     */
    private Map<PropertiesType, String> connectionProperties = new HashMap<PropertiesType, String>();
    private StartMode startMode = StartMode.manual;
    private StatsLevel statsCollection = StatsLevel.simple;
    private String comment = null;
    private String configFile = "swingConfigFile";
    private String connectString = null;
    private String coordinator = null;
    private String databaseName = null;
    private String groupId = null;
    private String host = null;
    private String instanceName = null;
    private String listingStyle = null;
    private String name = "Benchmark 1.0";
    private String outputFile = "results.xml";
    private String outputMode = "Default";
    /**
     * Set from the PWD environment variable when the object is created. System.getenv returns null
     * if that variable is not defined.
     */
    private String txTimingsOutputDir = System.getenv("PWD");
    private String password = null;
    private String resultsFileName = "results.xml";
    private String serviceName = null;
    private String sysMonHostname = null;
    private String sysMonPassword = null;
    private String sysMonUsername = null;
    /**
     * Null until a system monitor section is loaded. Loading falls back to 22 when the file gives
     * no port.
     */
    private Integer sysMonPort = null;
    private String systemPassword = "";
    private String systemUserName = "";
    private String userName = null;
    private String verboseOutputFile = null;
    private String windowTitle = null;
    private String crendentialsFile;
    private TimingsType timingsIn = TimingsType.milliseconds;
    private OutputType outputType = OutputType.std;

    /**
     * Whole hours in a millisecond duration, with the remainder dropped. For example, 8,100,000 ms
     * gives 2.
     */
    public static int getHours(long rt) {
        try {
            return (int) (rt / (1000 * 60 * 60));
        } catch (ArithmeticException e) {
            return 0;
        }
    }

    /**
     * Subtracts the whole hours first and then divides by 60,000, so the result is the minutes
     * within the hour. For example, 8,100,000 ms minus 7,200,000 leaves 900,000, which gives 15.
     */
    public static int getMinutes(long rt) {
        try {
            int numberOfHours = (int) (rt / (1000 * 60 * 60));
            return (int) ((rt - (numberOfHours * 60 * 60 * 1000)) / (1000 * 60));
        } catch (ArithmeticException e) {
            return 0;
        }
    }

    /**
     * Uses long arithmetic throughout, so large hour counts do not wrap. For example, hh=2 and
     * mm=15 give 7,200,000 + 900,000 = 8,100,000 ms, which getHours and getMinutes split back into
     * 2 and 15.
     */
    public static long calcRunTime(int hh, int mm) {
        long hours = hh * 60L * 60L * 1000L;
        long minutes = mm * 60L * 1000L;
        return hours + minutes;
    }

    /**
     * Leaves every field at its declared default, with empty transaction, job and overview chart
     * lists.
     */
    public Configuration() {
    }

    /**
     * Parses the file through ConfigurationFactory and copies the result into fields. With a null
     * file, nothing is read and all defaults remain.
     */
    public Configuration(File xmlFile) throws Exception {
        try {
            ConfigurationFactory cf = new ConfigurationFactory();
            if (xmlFile != null) {
                SwingBenchConfiguration sbc = cf.getConfiguration(xmlFile.getPath());
                initConfiguration(sbc);
            }
        } catch (Exception ex) {
            // Every failure from parsing or from copying values is logged at SEVERE and then
            // rethrown unchanged, so a half-filled object never reaches the caller.
            logger.log(Level.SEVERE, "Error in Processing XML File", ex);
            throw ex;
        }

    }

    /**
     * Copies the JAXB tree into fields in a single pass and is called only from the File
     * constructor, so the lists and maps it adds to start empty. It dereferences the connection
     * and load sections and the transaction list without null checks. Preferences, database,
     * pooling, jobs, coordinator, system monitor, environment variables, initialization commands
     * and properties are optional and checked before use.
     */
    private void initConfiguration(SwingBenchConfiguration sbc) {
        logger.fine("Initialising configuration : " + sbc.getName());
        setName(sbc.getName());
        setComment(sbc.getComment());
        Preferences pt = sbc.getPreferences();
        if (pt != null) {
            // Output is switched off only when the file has a preferences section. Files without
            // one keep the default of true.
            setOutputOn(false);
            // Enum values go through value() and valueOf, so the XML string has to equal a
            // constant name exactly. Otherwise IllegalArgumentException is thrown and the
            // constructor logs and rethrows it.
            setStartMode(StartMode.valueOf(pt.getStartMode().value()));
            setJumpToEvents(pt.isJumpToEvents());
            setTimingsIncludeSleep(pt.isTimingsIncludeSleep());
            setTimingsIn(Configuration.TimingsType.valueOf(pt.getTimingsIn().value()));
            setStatsCollection(StatsLevel.valueOf(pt.getStatisticsLevel().value()));
            // The file gives seconds, so 5 is stored as 5000 ms.
            setRefreshRate(pt.getRefreshRate().intValue() * 1000);
            if (pt.getAllowedErrorCodes() != null) {
                for (ErrorCodeType ec : pt.getAllowedErrorCodes().getErrorCode()) {
                    // Each code string is parsed twice with Integer.parseInt. A non-numeric code
                    // throws NumberFormatException and stops the load.
                    errorCodes.put(Integer.parseInt(ec.getValue()), Integer.parseInt(ec.getValue()));
                }
            }
            if (pt.getCharts() != null) {
                logger.fine(pt.getCharts().getDefaultChart().value());
                setDefaultChart(SwingBenchChart.ChartType.getValue(pt.getCharts().getDefaultChart().value()));
                // The stored values are kernel Chart objects built from the JAXB chart's
                // autoscale, maximum and logarithmic settings. saveConfigToXML casts the map
                // entries back to that class.
                for (Chart chart : pt.getCharts().getChart()) {
                    getChartProperties().put(chart.getName(),
                            new com.ixnora.benchmarking.swingbench.kernel.Chart(
                            chart.getName(),
                            chart.isAutoscale().booleanValue(),
                            chart.getMaximumValue().doubleValue(),
                            chart.isLogarithmic().booleanValue()));
                }
            }
            if (pt.getOverviewCharts() != null && pt.getOverviewCharts().getOverviewChart() != null) {
                for (OverviewChart oc : pt.getOverviewCharts().getOverviewChart()) {
                    // An unknown chart name gives null here, so the next line throws
                    // NullPointerException. A missing minimum becomes 0.0, a missing maximum
                    // becomes Double.MAX_VALUE, and a missing displayed flag becomes true.
                    OverviewChartType overViewChart = OverviewChartType.getValue(oc.getName().value());
                    overViewChart.setMinValue(Configuration.checkForNull(oc.getMinimumValue(), Double.valueOf(0.0)).doubleValue());
                    overViewChart.setMaxValue(Configuration.checkForNull(oc.getMaximumValue(), Double.valueOf(Double.MAX_VALUE)).doubleValue());
                    overViewChart.setDisplayed(Configuration.checkForNull(oc.isDisplayed(), true).booleanValue());
                    overviewCharts.add(overViewChart);
                }
                // The list ends up in reverse file order. For example, file entries tpm, cpu, disk
                // are held as disk, cpu, tpm. saveConfigToXML reverses a copy to write them in
                // file order again.
                Collections.reverse(overviewCharts);
            }
        }
        // The connection section is read here without a null check. A file lacking it throws
        // NullPointerException.
        setUserName(sbc.getConnection().getUserName());
        setPassword(sbc.getConnection().getPassword());
        if (sbc.getConnection().getCloudCredentailsFile() != null) {
            setCrendentialsFile(sbc.getConnection().getCloudCredentailsFile());
        }
        Database dbs = sbc.getDatabase();
        if (dbs != null) {
            // The presence of a database section is what turns on statistics collection.
            // saveConfigToXML writes the section back only while this flag is true.
            setCollectingDatabaseStatistics(true);
            setSystemUserName(dbs.getSystemUserName());
            setSystemPassword(dbs.getSystemPassword());
            logger.fine("Collect database snapshots = " + dbs.isPerformAWRSnapShots());
            // Boolean.TRUE.equals treats a missing AWR flag as false rather than failing on
            // unboxing.
            setCollectAWRSnapshots(Boolean.TRUE.equals(dbs.isPerformAWRSnapShots()));
        }
        setConnectString(sbc.getConnection().getConnectString());
        // The XML driver value has to equal a DriverType display string; otherwise getValue stores
        // null.
        setDriverType(DriverType.getValue(sbc.getConnection().getDriverType().value()));
        setNumberOfUsers(sbc.getLoad().getNumberOfUsers());
        setLogonDelay(sbc.getLoad().getLogonDelay());
        // Defaults a missing count to 1 and raises values below 1 to 1. So 0 or -3 become 1, and 4
        // stays 4.
        setLogonGroupCount(Configuration.checkForNull(sbc.getLoad().getLogonGroupCount(), Integer.valueOf(1)).intValue() < 1 ? 1
                : Configuration.checkForNull(sbc.getLoad().getLogonGroupCount(), Integer.valueOf(1)).intValue());
        setLogOutPostTransaction(sbc.getLoad().isLogOutPostTransaction());
        ConnectionPooling cp = sbc.getConnection().getConnectionPooling();
        if (cp != null) {
            setUsingConnectionPooling(true);
            setPooledInitialLimit(cp.getPooledInitialLimit());
            setPooledMinLimit(cp.getPooledMinLimit());
            setPooledMaxLimit(cp.getPooledMaxLimit());
            setPooledInactivityTimeout(cp.getPooledInactivityTimeOut());
            setPooledConnectionWaitTimeout(cp.getPooledConnectionWaitTimeout());
            setPooledPropertyCheckInterval(cp.getPooledPropertyCheckInterval());
            setPooledAbandonedConnectionTimeout(cp.getPooledAbandonedConnectionTimeout());
        }
        // Intra delays are copied as given. The inter delays default to 0 when absent.
        setMinIntraDelay(sbc.getLoad().getMinDelay());
        setMaxIntraDelay(sbc.getLoad().getMaxDelay());
        setMinInterDelay(Configuration.checkForNull(sbc.getLoad().getInterMinDelay(), 0).intValue());
        setMaxInterDelay(Configuration.checkForNull(sbc.getLoad().getInterMaxDelay(), 0).intValue());
        setQueryTimeOut(sbc.getLoad().getQueryTimeout());
        setMaxTasks(sbc.getLoad().getMaxTransactions());
        // Each "h:m" or "h:m.s" string becomes milliseconds, and absent values become 0. A
        // malformed value throws, which aborts the load.
        setRunTime(parseRunTime(sbc.getLoad().getRunTime()));
        setStatsCollectionStart(parseRunTime(sbc.getLoad().getStatsCollectionStart()));
        setStatsCollectionEnd(parseRunTime(sbc.getLoad().getStatsCollectionEnd()));
        setWaitTillAllLogon(sbc.getLoad().isWaitTillAllLogon());
        setConnectionRefresh(Configuration.checkForNull(sbc.getLoad().getConnectionRefresh(), 0).intValue());
        logger.fine("Connection Refresh set to : " + sbc.getLoad().getConnectionRefresh());

        // Each XML transaction becomes a DatabaseTransaction and keeps the file's order in
        // transactionList. The same order is used when saving.
        for (Transaction trans : sbc.getLoad().getTransactionList().getTransaction()) {
            DatabaseTransaction jtc = new DatabaseTransaction();
            jtc.setClassName(trans.getClassName());
            jtc.setId(trans.getId());
            jtc.setShortName(trans.getShortName());
            jtc.setWeight(trans.getWeight());
            jtc.setEnabled(trans.isEnabled());

            getTransactionList().add(jtc);
        }
        if (sbc.getLoad().getJobList() != null) {
            for (Job job : sbc.getLoad().getJobList().getJob()) {
                DatabaseJob dj = new DatabaseJob();
                dj.setClassName(job.getClassName());
                dj.setId(job.getId());
                dj.setShortName(job.getShortName());
                // The job interval uses the same "h:m.s" format as the run time, so it is stored
                // in milliseconds.
                dj.setRunEvery(parseRunTime(job.getRunEvery()));
                dj.setTimesToRun(job.getTimesToRun());
                dj.setFiringEvent(job.isFireEvent());
                dj.setEnabled(job.isEnabled());

                getJobList().add(dj);
            }
        }
        if (sbc.getCoordinator() != null) {
            setCoordinator(sbc.getCoordinator().getHostName());
            setGroupId(sbc.getCoordinator().getGroupId());
        }

        if (sbc.getSystemMonitor() != null) {
            setSysMonHostname(sbc.getSystemMonitor().getHostName());
            setSysMonUsername(sbc.getSystemMonitor().getUsername());
            setSysMonPassword(sbc.getSystemMonitor().getPassword());
            // The port falls back to 22 when the file gives none. A saved configuration always
            // writes the port it holds.
            if (sbc.getSystemMonitor().getPort() != null) {
                setSysMonPort(sbc.getSystemMonitor().getPort());
            } else {
                setSysMonPort(22);
            }

        }
        if (sbc.getLoad().getEnvironmentVariables() != null) {
            List<VariableType> envList = sbc.getLoad().getEnvironmentVariables().getVariable();
            for (VariableType var : envList) {
                environmentVariables.put(var.getKey(), var.getValue());
            }
        }
        if (sbc.getConnection().getInitilizationCommands() != null) {
            List<String> commandList = sbc.getConnection().getInitilizationCommands().getCommand();
            sqlConnectionCommands.addAll(commandList);
        }
        if (sbc.getConnection().getProperties() != null) {
            for (PropertyType property : sbc.getConnection().getProperties().getProperty()) {
                // The XML key has to equal a PropertiesType name, or valueOf throws
                // IllegalArgumentException. A repeated key keeps its last value.
                connectionProperties.put(PropertiesType.valueOf(property.getKey().value()), property.getValue());
            }
        }

        // The logged connect string is the JDBC prefix for the driver joined to the connect
        // string. For example, thin gives "jdbc:oracle:thin:@" followed by the connect string. A
        // null driver type makes getDriverPrefix throw here.
        logger.fine("Username = " + getUserName() + ", Connectstring = " + getDriverPrefix() + getConnectString());
    }

    /**
     * Builds the JAXB tree from the current fields and writes it to outFile. Preferences,
     * connection and load are always produced. Pooling, database, jobs, coordinator, system
     * monitor, environment variables, overview charts, properties and initialization commands are
     * produced only when their field or flag says they are in use.
     */
    public void saveConfigToXML(String outFile) throws Exception {
        ObjectFactory of = new ObjectFactory();
        SwingBenchConfiguration sbc = of.createSwingBenchConfiguration();
        sbc.setName(getName());
        sbc.setComment(getComment());
        com.ixnora.benchmarking.swingbench.jaxb.configuration.Preferences pt = of.createPreferences();
        // Enum fields are turned into strings with toString. For these enums that is the constant
        // name, and for DriverType it is the display string; each fromValue call needs the
        // matching XML value.
        pt.setStartMode(ValidStartModeType.fromValue(getStartMode().toString()));
        pt.setJumpToEvents(isJumpToEvents());
        pt.setTimingsIncludeSleep(isTimingsIncludeSleep());
        pt.setTimingsIn(ValidTimingType.fromValue(getTimingsIn().toString()));
        getStatsCollection().toString();
        pt.setStatisticsLevel(ValidCollectionType.fromValue(getStatsCollection().toString()));
        // The output setting and output file are written as these fixed values, whatever
        // outputFile or outputType hold.
        pt.setOutput(ValidOutputType.fromValue("swingbench"));
        pt.setOutputFile("results.xml");
        // Milliseconds go back to whole seconds with truncation. For example, 2500 ms is written
        // as 2.
        pt.setRefreshRate((int) (getRefreshRate() / 1000));
        sbc.setPreferences(pt);
        Connection ci = of.createConnection();
        ci.setUserName(getUserName());
        ci.setPassword(getPassword());
        ci.setConnectString(getConnectString());
        if (getCrendentialsFile() != null) {
            ci.setCloudCredentailsFile(getCrendentialsFile());
        }
        ci.setDriverType(ValidDriverType.fromValue(getDriverType().toString()));
        // The pooling section is written only when usingConnectionPooling is true, so limits set
        // while it is false are not saved.
        if (isUsingConnectionPooling()) {
            ConnectionPooling cp = of.createConnectionPooling();

            cp.setPooledAbandonedConnectionTimeout(getPooledAbandonedConnectionTimeout());
            cp.setPooledConnectionWaitTimeout(getPooledConnectionWaitTimeout());
            cp.setPooledInactivityTimeOut(getPooledInactivityTimeOut());
            cp.setPooledInitialLimit(getPooledInitialLimit());
            cp.setPooledMaxLimit(getPooledMaxLimit());
            cp.setPooledMinLimit(getPooledMinLimit());
            cp.setPooledPropertyCheckInterval(getPooledPropertyCheckInterval());

            ci.setConnectionPooling(cp);
        }
        sbc.setConnection(ci);
        
        // The database section, with system credentials and the AWR flag, depends on
        // isCollectingDatabaseStatistics. A reload turns that flag back on because the section is
        // present.
        if (isCollectingDatabaseStatistics()) {
            Database ds = of.createDatabase();
            ds.setSystemUserName(getSystemUserName());
            ds.setSystemPassword(getSystemPassword());
            ds.setPerformAWRSnapShots(isCollectAWRSnapshots());
            sbc.setDatabase(ds);
        }
        
        Load load = of.createLoad();
        load.setMaxDelay(getMaxIntraDelay());
        load.setMinDelay(getMinIntraDelay());
        load.setInterMinDelay(getMinInterDelay());
        load.setInterMaxDelay(getMaxInterDelay());
        load.setMaxTransactions(getMaxTasks());
        load.setQueryTimeout(getQueryTimeOut());
        load.setLogonDelay(getLogonDelay());
        load.setLogonGroupCount(getLogonGroupCount());
        load.setLogOutPostTransaction(isLogOutPostTransaction());
        load.setNumberOfUsers(getNumberOfUsers());
        // formatRunTime writes only hours and minutes, so seconds parsed from an "h:m.s" value are
        // not saved.
        load.setRunTime(formatRunTime(getRunTime()));
        load.setWaitTillAllLogon(isWaitTillAllLogon());
        load.setStatsCollectionStart(formatRunTime(getStatsCollectionStart()));
        load.setStatsCollectionEnd(formatRunTime(getStatsCollectionEnd()));
        load.setConnectionRefresh(getConnectionRefresh());
        sbc.setLoad(load);
        // The transaction list element is always created, even when empty, because loading reads
        // it without a null check.
        load.setTransactionList(of.createLoadTransactionList());
        for (DatabaseTransaction jtc : transactionList) {
            Transaction trans = of.createTransaction();
            trans.setId(jtc.getId());
            trans.setShortName(jtc.getShortName());
            trans.setClassName(jtc.getClassName());
            trans.setWeight(jtc.getWeight());
            trans.setEnabled(jtc.isEnabled());
            load.getTransactionList().getTransaction().add(trans);
        }
        // A job list element is written only when there is at least one job. Its absence is
        // accepted when loading.
        if (jobList.size() > 0) {
            load.setJobList(of.createLoadJobList());
            for (DatabaseJob dj : jobList) {
                Job job = of.createJob();
                job.setId(dj.getId());
                job.setShortName(dj.getShortName());
                job.setClassName(dj.getClassName());
                job.setRunEvery(formatRunTime(dj.getRunEvery()));
                job.setTimesToRun(dj.getTimesToRun());
                job.setFireEvent(dj.isFiringEvent());
                job.setEnabled(dj.isEnabled());
                load.getJobList().getJob().add(job);
            }
        }
        if (getCoordinator() != null) {
            Coordinator co = of.createCoordinator();
            co.setHostName(getCoordinator());
            sbc.setCoordinator(co);
            co.setGroupId(getGroupId());
        }
        // The system monitor port is written when set. A reload without one gets the default of 22.
        if (getSysMonHostname() != null) {
            SystemMonitor cp = of.createSystemMonitor();
            cp.setHostName(getSysMonHostname());
            cp.setUsername(getSysMonUsername());
            cp.setPassword(getSysMonPassword());
            cp.setPort(getSysMonPort());
            sbc.setSystemMonitor(cp);
        }
        // Environment variables go under the load section, where initConfiguration reads them, and
        // only when the map is non-empty.
        if (getEnvironmentVariables().entrySet().size() != 0) {
            EnvironmentVariables ev = of.createEnvironmentVariables();
            for (Map.Entry entry : environmentVariables.entrySet()) {
                VariableType var = of.createVariableType();
                var.setKey((String) entry.getKey());
                var.setValue((String) entry.getValue());
                ev.getVariable().add(var);
            }
            load.setEnvironmentVariables(ev);
        }
        // The allowed error codes element is always written, even when empty. Every code is tagged
        // with type "ORA".
        Preferences.AllowedErrorCodes ac = of.createPreferencesAllowedErrorCodes();
        for (Map.Entry entry : errorCodes.entrySet()) {
            ErrorCodeType ec = of.createErrorCodeType();
            ec.setType("ORA");
            ec.setValue(String.valueOf(entry.getValue()));
            ac.getErrorCode().add(ec);
        }
        pt.setAllowedErrorCodes(ac);
        Preferences.Charts charts = of.createPreferencesCharts();
        for (Map.Entry entry : chartProperties.entrySet()) {
            Chart ch = of.createChart();
            // The cast expects kernel Chart values, which is what initConfiguration stores in this
            // map.
            com.ixnora.benchmarking.swingbench.kernel.Chart chart = (com.ixnora.benchmarking.swingbench.kernel.Chart) entry.getValue();
            ch.setName(chart.getName());
            ch.setMaximumValue(chart.getMaximumValue());
            ch.setAutoscale(chart.isAutoScale());
            ch.setLogarithmic(chart.isLogarithmic());
            charts.getChart().add(ch);
        }
        pt.setCharts(charts);
        // getDefaultChart must be non-null and its toString must be a valid chart name for
        // fromValue.
        pt.getCharts().setDefaultChart(ValidChartNameType.fromValue(getDefaultChart().toString()));
        if (overviewCharts.size() > 0) {
            // A reversed copy undoes the reversal done at load time, so the file gets its original
            // order and the in-memory list keeps its own for the next save.
            List<OverviewChartType> fileOrder = new ArrayList<>(overviewCharts);
            Collections.reverse(fileOrder);
            Preferences.OverviewCharts ocl = of.createPreferencesOverviewCharts();
            for (OverviewChartType oc : fileOrder) {
                OverviewChart oct = of.createOverviewChart();
                oct.setName(ValidOverviewChartNameType.fromValue(oc.getString()));
                // Limits are stored as longs, so fractions from the file are already gone. A
                // maximum loaded as the default Double.MAX_VALUE is held as Long.MAX_VALUE and
                // written as about 9.22e18.
                oct.setMinimumValue((double) oc.getMinValue());
                oct.setMaximumValue((double) oc.getMaxValue());
                oct.setDisplayed(oc.isDisplayed());
                ocl.getOverviewChart().add(oct);
            }
            pt.setOverviewCharts(ocl);
        }
        if (connectionProperties.size() != 0) {
            Properties p = of.createProperties();
            for (Map.Entry<PropertiesType, String> me : connectionProperties.entrySet()) {
                PropertyType propt = of.createPropertyType();
                // Concatenating with an empty string gives the constant's name, for example
                // "FetchSize". fromValue has to recognise that name as a property key.
                propt.setKey(PropertyKeyType.fromValue("" + me.getKey()));
                propt.setValue(me.getValue());
                p.getProperty().add(propt);
            }
            ci.setProperties(p);
        }
        if (sqlConnectionCommands.size() != 0) {
            InitilizationCommands i = of.createInitilizationCommands();
            for (String ic : sqlConnectionCommands) {
                i.getCommand().add(ic);
            }
            ci.setInitilizationCommands(i);
        }
        // Writing happens only after the whole tree is built, so an exception from any fromValue
        // above stops the save before the file is touched.
        ConfigurationFactory.saveConfiguration(sbc, new File(outFile));
        logger.fine("Config saved");
    }

    public String getUserName() {
        return userName;
    }

    public void setCollectingDatabaseStatistics(boolean collectingDatabaseStatistics) {
        logger.fine("setCollectingDatabaseStatistics() called with value " + collectingDatabaseStatistics);
        this.collectingDatabaseStatistics = collectingDatabaseStatistics;
    }

    public boolean isCollectingDatabaseStatistics() {
        return this.collectingDatabaseStatistics;
    }

    public void setUserName(String newUserName) {
        userName = newUserName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String newPassword) {
        password = newPassword;
    }

    public String getConnectString() {
        return connectString;
    }

    public void setConnectString(String newConnectString) {
        connectString = newConnectString;
    }

    public boolean isWaitTillAllLogon() {
        return waitTillAllLogon;
    }

    public void setWaitTillAllLogon(boolean newWaitTillAllLogon) {
        waitTillAllLogon = newWaitTillAllLogon;
    }

    public void setResultsFileName(String resultsFileName) {
        this.resultsFileName = resultsFileName;
    }

    public String getResultsFileName() {
        return this.resultsFileName;
    }

    public int getNumberOfUsers() {
        return numberOfUsers;
    }

    public void setNumberOfUsers(int newNumberOfUsers) {
        numberOfUsers = newNumberOfUsers;
    }

    public int getMinIntraDelay() {
        return minIntraDelay;
    }

    public void setMinIntraDelay(int newMinDelay) {
        minIntraDelay = newMinDelay;
    }

    public int getMaxIntraDelay() {
        return maxIntraDelay;
    }

    public void setMaxIntraDelay(int newMaxDelay) {
        maxIntraDelay = newMaxDelay;
    }

    public DriverType getDriverType() {
        return driverType;
    }

    /**
     * Maps thin and oci to their JDBC URL prefixes. A null driver type throws NullPointerException
     * from the switch.
     */
    public String getDriverPrefix() {
        String result = null;
        switch (getDriverType()) {
            case thin:
                result = "jdbc:oracle:thin:@";
                break;
            case oci:
                result = "jdbc:oracle:oci:@";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Starts from true and both cases set true, so every non-null driver type returns true.
     */
    public boolean isConnectedOracle() {
        boolean result = true;
        switch (getDriverType()) {
            case thin:
            case oci:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    public void setDriverType(DriverType newDriverType) {
        driverType = newDriverType;
    }

    /**
     * Returns the live list, so callers can add or remove transactions, and saveConfigToXML sees
     * those changes.
     */
    public List<DatabaseTransaction> getTransactionList() {
        return transactionList;
    }

    /**
     * Counts one per entry, so the result equals the transaction list size.
     */
    public int getTaskCount() {
        int transCount = 0;
        for (int i = 0; i < transactionList.size(); i++) {
            transCount++;
        }
        return transCount;
    }

    /**
     * Splits milliseconds into whole hours and leftover whole minutes, with no zero padding. For
     * example, 5,415,000 ms gives "1:30", with the 15 seconds dropped. 3,900,000 ms gives "1:5",
     * which parseRunTime reads back as 1 hour 5 minutes.
     */
    private String formatRunTime(long rt) {
        int numberOfHours = (int) (rt / (1000 * 60 * 60));
        int numberOfMinutes = (int) ((rt - (numberOfHours * 60 * 60 * 1000)) / (1000 * 60));
        return "" + numberOfHours + ":" + numberOfMinutes;
    }

    /**
     * Accepts "h:m" or "h:m.s", where only minutes and seconds are range-checked, and returns
     * milliseconds. For example, "1:30.15" gives 3,600,000 + (30×60 + 15)×1000 = 5,415,000. A null
     * string returns 0.
     */
    public static long parseRunTime(String rt) throws NumberFormatException {
        int secs;
        if (rt != null) {

            // A string without a colon has no second token, so nextToken throws
            // NoSuchElementException. Non-numeric parts throw NumberFormatException.
            StringTokenizer st = new StringTokenizer(rt, ":");
            long hours = Long.parseLong(st.nextToken());
            long minutes = 0;
            String minString = st.nextToken();
            // The seconds are the digits after the first dot. 60 or more throws, and "30.5" means
            // 30 minutes 5 seconds.
            if (minString.contains(".")) {
                int loc = minString.indexOf(".");
                String secString = minString.substring(loc + 1);
                secs = Integer.parseInt(secString);
                if (secs >= 60) {
                    throw new NumberFormatException("Seconds must be less than 60");
                }
                minutes = Long.parseLong(minString.substring(0, loc));
            } else {
                secs = 0;
                minutes = Long.parseLong(minString);
            }
            if (minutes >= 60) {
                throw new NumberFormatException("Minutes must be less than 60");
            }
            // Both parts are converted with long arithmetic, so large hour counts do not overflow
            // int.
            hours = hours * 60 * 60 * 1000;
            minutes = (minutes * 60 + secs) * 1000;
            return hours + minutes;
        }
        return 0;
    }

    /**
     * Linear search that returns the index of the first element equal to searchString, or -1 when
     * the array is empty or has no match.
     */
    private int findIndex(String[] stringArray, String searchString) {
        int location = 0;
        while (true) {
            if (location == stringArray.length) {
                location = -1;
                break;
            }
            if (stringArray[location].equals(searchString)) {
                break;
            }
            location++;
        }
        return location;
    }

    public long getMaxTasks() {
        return maxTasks;
    }

    public void setMaxTasks(long newMaxTasks) {
        maxTasks = newMaxTasks;
    }

    public void setUsingConnectionPooling(boolean usingConnectionPooling) {
        this.usingConnectionPooling = usingConnectionPooling;
    }

    public boolean isUsingConnectionPooling() {
        return usingConnectionPooling;
    }

    public String getCoordinator() {
        return coordinator;
    }

    public void setCoordinator(String newCoordinator) {
        coordinator = newCoordinator;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String newHost) {
        host = newHost;
    }

    public int getId() {
        return id;
    }

    public void setId(int newId) {
        id = newId;
    }

    public Map<PropertiesType, String> getConnectionProperties() {
        return connectionProperties;
    }

    public void setConnectionProperties(Map<PropertiesType, String> newConnectionProperties) {
        connectionProperties = newConnectionProperties;
    }

    /**
     * Returns the live list; initConfiguration appends the file's commands to it, and
     * saveConfigToXML writes them back only when it is non-empty.
     */
    public ArrayList<String> getSqlConnectionCommands() {
        return sqlConnectionCommands;
    }

    public void setSqlConnectionCommands(ArrayList newSqlConnectionCommands) {
        sqlConnectionCommands = newSqlConnectionCommands;
    }

    public HashMap<Integer, Integer> getErrorCodes() {
        return errorCodes;
    }

    public void setErrorCodes(HashMap<Integer, Integer> newErrorCodes) {
        errorCodes = newErrorCodes;
    }

    public void setStatsCollection(StatsLevel newStatsCollection) {
        statsCollection = newStatsCollection;
    }

    public StatsLevel getStatsCollection() {
        return statsCollection;
    }

    /**
     * True only at StatsLevel.full.
     */
    public boolean isCollectingStats() {
        return getStatsCollection() == StatsLevel.full;
    }

    /**
     * Raw map type. initConfiguration puts kernel Chart values keyed by chart name through this
     * getter.
     */
    public HashMap getChartProperties() {
        return chartProperties;
    }

    public void setChartProperties(HashMap newChartProperties) {
        chartProperties = newChartProperties;
    }

    public int getLogonDelay() {
        return logonDelay;
    }

    public void setLogonDelay(int newLogonDelay) {
        logonDelay = newLogonDelay;
    }

    public StartMode getStartMode() {
        return startMode;
    }

    public void setStartMode(StartMode newStartMode) {
        startMode = newStartMode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setQueryTimeOut(int queryTimeOut) {
        this.queryTimeOut = queryTimeOut;
    }

    public int getQueryTimeOut() {
        return this.queryTimeOut;
    }

    public void setEnvironmentVariables(HashMap<String, String> environmentVariables) {
        this.environmentVariables = environmentVariables;
    }

    public HashMap<String, String> getEnvironmentVariables() {
        return this.environmentVariables;
    }

    public void setOutputOn(boolean outputOn) {
        this.outputOn = outputOn;
    }

    public boolean isOutputOn() {
        return this.outputOn;
    }

    public boolean isJumpToEvents() {
        return jumpToEvents;
    }

    public void setJumpToEvents(boolean jumpToEvents) {
        this.jumpToEvents = jumpToEvents;
    }

    public boolean isLogOutPostTransaction() {
        return logOutPostTransaction;
    }

    public void setLogOutPostTransaction(boolean logOutPostTransaction) {
        this.logOutPostTransaction = logOutPostTransaction;
    }

    public String getOutputFile() {
        return outputFile;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    public long getRefreshRate() {
        return refreshRate;
    }

    public InstanceType getDatabaseType() {
        return this.instanceType;
    }

    public void setRefreshRate(long refreshRate) {
        this.refreshRate = refreshRate;
    }

    public void setConfigFile(String configFile) {
        this.configFile = configFile;
    }

    public String getConfigFile() {
        return this.configFile;
    }

    public String getOutputMode() {
        return outputMode;
    }

    public void setOutputMode(String outputMode) {
        this.outputMode = outputMode;
    }

    public String getSysMonHostname() {
        return sysMonHostname;
    }

    public void setSysMonHostname(String sysMonHostname) {
        this.sysMonHostname = sysMonHostname;
    }

    public int getCpuMonitorRefreshPeriod() {
        return this.cpuMonitorRefreshPeriod;
    }

    public void setCpuMonitorRefreshPeriod(int cpuMonitorRefreshPeriod) {
        this.cpuMonitorRefreshPeriod = cpuMonitorRefreshPeriod;
    }

    public String getSystemUserName() {
        return systemUserName;
    }

    public void setSystemUserName(String sysUserName) {
        systemUserName = sysUserName;
    }

    public String getSystemPassword() {
        return systemPassword;
    }

    public void setSystemPassword(String sysPassword) {
        systemPassword = sysPassword;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getInstanceName() {
        return this.instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public void setTimingsIn(TimingsType timingsIn) {
        this.timingsIn = timingsIn;
    }

    public TimingsType getTimingsIn() {
        return timingsIn;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return this.comment;
    }

    public void setTimingsIncludeSleep(boolean timingsIncludeSleep) {
        this.timingsIncludeSleep = timingsIncludeSleep;
    }

    public boolean isTimingsIncludeSleep() {
        return timingsIncludeSleep;
    }

    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }

    public long getRunTime() {
        return this.runTime;
    }

    public void setPooledInitialLimit(int initialPooledConnections) {
        this.pooledInitialLimit = initialPooledConnections;
    }

    public boolean isColourOutput() {
        return this.colourOutput;
    }

    /**
     * Takes a boxed Boolean that is unboxed on assignment, so null throws NullPointerException.
     */
    public void setColourOutput(Boolean value) {
        this.colourOutput = value;
    }

    public int getPooledInitialLimit() {
        return this.pooledInitialLimit;
    }

    public void setPooledMinLimit(int minPooledConnections) {
        this.pooledMinLimit = minPooledConnections;
    }

    public int getPooledMinLimit() {
        return this.pooledMinLimit;
    }

    public void setPooledMaxLimit(int maxPooledConnections) {
        this.pooledMaxLimit = maxPooledConnections;
    }

    public int getPooledMaxLimit() {
        return this.pooledMaxLimit;
    }

    public void setPooledInactivityTimeout(int pooledTimeOut) {
        this.pooledInactivityTimeout = pooledTimeOut;
    }

    public int getPooledInactivityTimeOut() {
        return this.pooledInactivityTimeout;
    }

    public void setPooledConnectionWaitTimeout(int pooledWaitTime) {
        this.pooledConnectionWaitTimeout = pooledWaitTime;
    }

    public int getPooledConnectionWaitTimeout() {
        return this.pooledConnectionWaitTimeout;
    }

    public void setPooledPropertyCheckInterval(int pooledPropertyCheckInterval) {
        this.pooledPropertyCheckInterval = pooledPropertyCheckInterval;
    }

    public int getPooledPropertyCheckInterval() {
        return this.pooledPropertyCheckInterval;
    }

    public void setPooledAbandonedConnectionTimeout(int pooledAbandonedConnectionTimeout) {
        this.pooledAbandonedConnectionTimeout = pooledAbandonedConnectionTimeout;
    }

    public int getPooledAbandonedConnectionTimeout() {
        return this.pooledAbandonedConnectionTimeout;
    }

    public void setTcpConnectionTimeout(int tcpConnectionTimeout) {
        this.tcpConnectionTimeout = tcpConnectionTimeout;
    }

    public int getTcpConnectionTimeout() {
        return this.tcpConnectionTimeout;
    }

    public void setStatsCollectionStart(long statsCollectionStart) {
        this.statsCollectionStart = statsCollectionStart;
    }

    public long getStatsCollectionStart() {
        return this.statsCollectionStart;
    }

    public void setStatsCollectionEnd(long statsCollectionEnd) {
        this.statsCollectionEnd = statsCollectionEnd;
    }

    public long getStatsCollectionEnd() {
        return this.statsCollectionEnd;
    }

    public void setLogonGroupCount(int logonGroupCount) {
        this.logonGroupCount = logonGroupCount;
    }

    public int getLogonGroupCount() {
        return this.logonGroupCount;
    }

    public void setCharDataDisplay(ArrayList<Constants.CharDisplayType> charDataDisplay) {
        this.charDataDisplay = charDataDisplay;
    }

    public ArrayList<Constants.CharDisplayType> getCharDataDisplay() {
        return this.charDataDisplay;
    }

    public void setDefaultChart(SwingBenchChart.ChartType defaultChart) {
        this.defaultChart = defaultChart;
    }

    public SwingBenchChart.ChartType getDefaultChart() {
        return this.defaultChart;
    }

    /**
     * Replaces the list. Jobs added to a list obtained earlier from getJobList are no longer saved
     * after this call.
     */
    public void setJobList(List<DatabaseJob> jobList) {
        this.jobList = jobList;
    }

    public List<DatabaseJob> getJobList() {
        return this.jobList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    /**
     * Replaces the list in its in-memory order. saveConfigToXML writes it to file in reverse.
     */
    public void setOverviewCharts(List<OverviewChartType> overviewCharts) {
        this.overviewCharts = overviewCharts;
    }

    public List<OverviewChartType> getOverviewCharts() {
        return overviewCharts;
    }

    public void setVerboseOutputFile(String verboseOutputFile) {
        this.verboseOutputFile = verboseOutputFile;
    }

    public String getVerboseOutputFile() {
        return this.verboseOutputFile;
    }

    public void setListingStyle(String listingStyle) {
        this.listingStyle = listingStyle;
    }

    public String getListingStyle() {
        return this.listingStyle;
    }

    public void setCollectAWRSnapshots(boolean collectAWRSnapshots) {
        this.collectAWRSnapshots = collectAWRSnapshots;
    }

    public boolean isCollectAWRSnapshots() {
        return this.collectAWRSnapshots;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public void setPosx(int posx) {
        this.posx = posx;
    }

    public int getPosx() {
        return this.posx;
    }

    public void setPosy(int posy) {
        this.posy = posy;
    }

    public int getPosy() {
        return this.posy;
    }

    public void setMaximiseCharts(boolean maximiseCharts) {
        this.maximiseCharts = maximiseCharts;
    }

    public boolean isMaximiseCharts() {
        return this.maximiseCharts;
    }

    public void setSysMonUsername(String sysMonUsername) {
        this.sysMonUsername = sysMonUsername;
    }

    public String getSysMonUsername() {
        return this.sysMonUsername;
    }

    public void setSysMonPassword(String sysMonPassword) {
        this.sysMonPassword = sysMonPassword;
    }

    public String getSysMonPassword() {
        return this.sysMonPassword;
    }

    /**
     * Null is allowed. When no monitor section is loaded the port stays null, and saving writes
     * whatever value is held.
     */
    public void setSysMonPort(Integer sysMonPort) {
        this.sysMonPort = sysMonPort;
    }

    public Integer getSysMonPort() {
        return this.sysMonPort;
    }

    public void setConnectionRefresh(int connectionRefresh) {
        this.connectionRefresh = connectionRefresh;
    }

    public int getConnectionRefresh() {
        return this.connectionRefresh;
    }

    public void setMaxInterDelay(int maxInterDelay) {
        this.maxInterDelay = maxInterDelay;
    }

    public int getMaxInterDelay() {
        return this.maxInterDelay;
    }

    public void setMinInterDelay(int minInterDelay) {
        this.minInterDelay = minInterDelay;
    }

    public int getMinInterDelay() {
        return this.minInterDelay;
    }

    public void setBackGrounded(boolean backGrounded) {
        this.backGrounded = backGrounded;
    }

    public boolean isBackGrounded() {
        return this.backGrounded;
    }

    /**
     * Enabling this also raises the stats level to full. Disabling it leaves the stats level as it
     * is.
     */
    public void setDumpTransactionResults(boolean dumpTransactionResults) {
        this.dumpTransactionResults = dumpTransactionResults;
        if (dumpTransactionResults) {
            setStatsCollection(StatsLevel.full);
        }
    }

    public String getCrendentialsFile() {
        return crendentialsFile;
    }

    public void setCrendentialsFile(String crendentialsFile) {
        this.crendentialsFile = crendentialsFile;
    }

    public boolean isDumpTransactionResults() {
        return this.dumpTransactionResults;
    }

    public void setTxTimingsOutputDir(String txTimingsOutputDir) {
        this.txTimingsOutputDir = txTimingsOutputDir;
    }

    public String getTxTimingsOutputDir() {
        return this.txTimingsOutputDir;
    }

    /**
     * Returns the default only when value is null, so a zero or false value is kept. For example,
     * checkForNull(null, 0) gives 0 and checkForNull(7, 0) gives 7.
     */
    public static <T> T checkForNull(T value, T mydefault) {
        return value == null ? mydefault : value;
    }

    public void setWindowTitle(String windowTitle) {
        this.windowTitle = windowTitle;
    }

    public String getWindowTitle() {
        return this.windowTitle;
    }

    public boolean isGenerateMiniReport() {
        return this.miniReport;
    }

    /**
     * A null argument throws NullPointerException when unboxed.
     */
    public void setMiniReport(Boolean miniReport) {
        this.miniReport = miniReport;
    }

    public boolean isSuppressResultsFile() {
        return this.suppressResultsFile;
    }

    public void setSuppressResultsFile(boolean suppressResultsFile) {
        this.suppressResultsFile = suppressResultsFile;
    }

    public void setWaitForLogOff(boolean b) {
        this.waitForLogOff = b;
    }

    public boolean isWaitForLogOff() {
        return this.waitForLogOff;
    }

    public OutputType getOutputType() {
        return outputType;
    }

    public void setOutputType(OutputType outputType) {
        this.outputType = outputType;
    }
}
