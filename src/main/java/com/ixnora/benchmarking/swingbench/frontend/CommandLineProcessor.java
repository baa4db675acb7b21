/*
 * Turns the benchmark launcher's command-line arguments into a map keyed by parameter name, then
 * applies that map to a Configuration. getOptions builds the accepted option set, which depends on
 * the exact class of the calling front end. parseCommandLine parses the arguments with commons-cli
 * against that set and acts at once on help, version, environment dump and logging options. It
 * turns every other option into a named map entry, mostly as a string to be converted later.
 * overrideConfig then walks the map and calls the matching Configuration setters, so it must run
 * after parseCommandLine and the two must use identical key names.
 */
package com.ixnora.benchmarking.swingbench.frontend;

import com.ixnora.benchmarking.swingbench.CharBench;
import com.ixnora.benchmarking.swingbench.MiniBench;
import com.ixnora.benchmarking.swingbench.SwingBench;
import com.ixnora.benchmarking.swingbench.VersionInfo;
import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.configuration.Configuration.DriverType;
import com.ixnora.benchmarking.swingbench.configuration.Configuration.PropertiesType;
import com.ixnora.benchmarking.swingbench.configuration.Configuration.StartMode;
import com.ixnora.benchmarking.swingbench.configuration.Configuration.StatsLevel;
import com.ixnora.benchmarking.swingbench.configuration.DatabaseTransaction;
import com.ixnora.benchmarking.swingbench.constants.Constants;
import com.ixnora.benchmarking.swingbench.constants.Constants.CharDisplayType;
import com.ixnora.cpumonitor.utilities.JSCHLogger;
import com.jcraft.jsch.JSch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class CommandLineProcessor {
    /**
     * Shared logger. overrideConfig logs at fine level and parseCommandLine logs option failures
     * at finest or severe, so what appears depends on which debug option reconfigured logging.
     */
    private final static Logger logger = Logger.getLogger(CommandLineProcessor.class.getName());

    public enum CommandLineParameter {
        ENVIRONMENTVARIABLES,
        OUTPUTMODE,
        COLOROUTPUT,
        OUTPUTFILE,
        REFRESHRATE,
        STARTMODE,
        USERNAME,
        PASSWORD,
        CONNECTSTRING,
        DRIVERTYPE,
        COORDINATOR,
        CPULOCATION,
        MAXIMUMTHINKTIME,
        MINIMUMTHINKTIME,
        BENCHMARKSTART,
        BENCHMARKEND,
        RUNTIME,
        LOGONDELAY,
        USERCOUNT,
        DEBUG
    }

    ;

    /**
     * Applies each entry of a parseCommandLine map to the configuration in place. Values arrive
     * mostly as strings and are converted here with parseInt, parseLong or an enum valueOf. A
     * malformed number or name therefore surfaces as an unchecked exception from this method
     * rather than as the usage text parseCommandLine prints. Each key is tested against a fixed
     * chain of names; a key with no branch, such as swingConfigFile or ForceTermination, changes
     * nothing. The map itself is only read.
     */
    public static void overrideConfig(Configuration configuration, Map<String, Object> commandLineParameters) {
        logger.fine("Overriding config with command line parameters");
        for (String key : commandLineParameters.keySet()) {
            Object value = commandLineParameters.get(key);
            if (key.equals("OutputMode")) {
                // Any value other than "Silent" selects Default; parseCommandLine only ever stores
                // "Silent" under this key.
                if (value.equals("Silent")) {
                    configuration.setOutputMode("Silent");
                } else {
                    configuration.setOutputMode("Default");
                }
            } else if (key.equals("OutputType")) {
                // The string is passed to valueOf unchanged, so the json or std text accepted by
                // parseCommandLine must match an OutputType constant exactly, including case.
                configuration.setOutputType(Configuration.OutputType.valueOf((String) commandLineParameters.get(key)));
            } else if (key.equals("EnabledTransactions")) {
                // Only transactions whose short name is listed are switched on. The others keep
                // the flag they had from the configuration file, and listed names that match no
                // transaction are ignored.
                List<DatabaseTransaction> dts = configuration.getTransactionList();
                List<String> shortNames = (List<String>) value;
                for (DatabaseTransaction dt : dts) {
                    String shortName = dt.getShortName();
                    if (shortNames.contains(shortName)) {
                        dt.setEnabled(true);
                    }
                }
            } else if (key.equals("DisabledTransactions")) {
                // Mirror of the enabled branch: listed short names are switched off and every
                // other transaction keeps its current flag.
                List<DatabaseTransaction> dts = configuration.getTransactionList();
                List<String> shortNames = (List<String>) value;
                for (DatabaseTransaction dt : dts) {
                    String shortName = dt.getShortName();
                    if (shortNames.contains(shortName)) {
                        dt.setEnabled(false);
                    }
                }
            } else if (key.equals("ListingStyle")) {
                // The chart display list is read straight from the map because ChartDataDisplay
                // has no branch of its own. parseCommandLine always stores that list together with
                // Verbose, as an empty list when -v had no argument.
                if (value.equals("Verbose")) {
                    configuration.setListingStyle("Verbose");
                    configuration.setCharDataDisplay((ArrayList<CharDisplayType>) commandLineParameters.get("ChartDataDisplay"));
                } else {
                    configuration.setListingStyle("Short");
                }
            } else if (key.equals("PropertyVariables")) {
                // When the configuration already holds connection properties, that same map is
                // updated and set back. File values therefore survive unless the command line
                // names the same key.
                Map<PropertiesType, String> props;
                if (configuration.getConnectionProperties() == null) {
                    props = new HashMap<>();
                } else {
                    props = configuration.getConnectionProperties();
                }
                // The value is one comma-separated string of Key:Value pairs, and segments whose
                // first part is a properties type are stored directly. OnsConfiguration is the
                // exception: its value may contain commas and colons, so it is rebuilt across
                // several segments. Example with a member K:
                // "K:v,OnsConfiguration:nodes=h1:6200,h2:6200" splits into three segments. The
                // first stores K=v and the second appends "nodes=h1:6200". If "h2" is not a
                // member, the third appends ",h2:6200", giving "nodes=h1:6200,h2:6200".
                String[] propsStrings = ((String) value).split(",");

                boolean notParsingONS = true;
                StringBuilder onsString = new StringBuilder();

                for (String commaSplit : propsStrings) {
                    String[] s = commaSplit.split(":");

                    if (PropertiesType.isMember(s[0])) {
                        // For an ordinary key only the text between the first and second colon is
                        // kept, so a value that itself contains a colon is cut there.
                        if (!commaSplit.startsWith("OnsConfiguration") & notParsingONS) {
                            String[] keyValues = commaSplit.split(":");
                            PropertiesType pkey = PropertiesType.valueOf(keyValues[0]);
                            props.put(pkey, keyValues[1]);
                        } else {
                            String[] keyValues = commaSplit.split(":");
                            onsString.append(keyValues[1]).append(":").append(keyValues[2]);
                        }
                    } else {
                        // A segment whose first part is not a properties type is treated as a
                        // continuation of the ONS value. It is joined back with the comma that
                        // split removed.
                        onsString.append(",").append(commaSplit);
                    }
                }
                // The ONS entry is written only when some ONS text was collected; otherwise any
                // OnsConfiguration already in the map is left as it was.
                if (onsString.length() > 0) {
                    props.put(PropertiesType.OnsConfiguration, onsString.toString());
                }
                configuration.setConnectionProperties(props);
            } else if (key.equals("OutputFile")) {
                configuration.setOutputFile((String) value);
            } else if (key.equals("VerboseOutputFile")) {
                configuration.setVerboseOutputFile((String) value);
            } else if (key.equals("RefreshRate")) {
                // The string already holds the -rr seconds multiplied by 1000 in parseCommandLine,
                // so it is stored without further scaling.
                configuration.setRefreshRate(Long.parseLong((String) value));
            } else if (key.equals("StartMode")) {
                configuration.setStartMode(StartMode.valueOf((String) value));
            } else if (key.equals("UserName")) {
                configuration.setUserName((String) value);
            } else if (key.equals("Password")) {
                configuration.setPassword((String) value);
            } else if (key.equals("DBAUsername")) {
                // Giving an admin user name also turns on database statistics collection; an admin
                // password alone does not.
                configuration.setSystemUserName((String) value);
                configuration.setCollectingDatabaseStatistics(true);
            } else if (key.equals("DBAPassword")) {
                configuration.setSystemPassword((String) value);
            } else if (key.equals("ConnectString")) {
                configuration.setConnectString((String) value);
            } else if (key.equals("DriverType")) {
                configuration.setDriverType(DriverType.getValue((String) value));
            } else if (key.equals("Coordinator")) {
                configuration.setCoordinator((String) value);
            } else if (key.equals("GroupID")) {
                configuration.setGroupId((String) value);
            } else if (key.equals("CPULocation")) {
                configuration.setSysMonHostname((String) value);
            } else if (key.equals("CPUUsername")) {
                configuration.setSysMonUsername((String) value);
            } else if (key.equals("CPUPassword")) {
                configuration.setSysMonPassword((String) value);
            } else if (key.equals("MaxDelay")) {
                // Intra-transaction think times come from -max and -min, inter-transaction sleeps
                // from -intermax and -intermin. Each is set independently of the others.
                configuration.setMaxIntraDelay(Integer.parseInt((String) value));
            } else if (key.equals("MinDelay")) {
                configuration.setMinIntraDelay(Integer.parseInt((String) value));
            } else if (key.equals("InterMaxDelay")) {
                configuration.setMaxInterDelay(Integer.parseInt((String) value));
            } else if (key.equals("InterMinDelay")) {
                configuration.setMinInterDelay(Integer.parseInt((String) value));
            } else if (key.equals("RunTime")) {
                // RunTime and the two statistics bounds hold the longs Configuration.parseRunTime
                // returned in parseCommandLine, written as decimal strings and parsed back here.
                configuration.setRunTime(Long.parseLong((String) value));
            } else if (key.equals("BenchMarkStart")) {
                configuration.setStatsCollectionStart(Long.parseLong((String) value));
            } else if (key.equals("BenchMarkEnd")) {
                configuration.setStatsCollectionEnd(Long.parseLong((String) value));
            } else if (key.equals("LogonDelay")) {
                configuration.setLogonDelay(Integer.parseInt((String) value));
            } else if (key.equals("UserCount")) {
                configuration.setNumberOfUsers(Integer.parseInt((String) value));
            } else if (key.equals("Width")) {
                // Width/Height and PositionX/PositionY come in pairs from the -dim and -pos
                // arguments, but each is applied on its own.
                configuration.setWidth(Integer.parseInt((String) value));
            } else if (key.equals("Height")) {
                configuration.setHeight(Integer.parseInt((String) value));
            } else if (key.equals("PositionX")) {
                configuration.setPosx(Integer.parseInt((String) value));
            } else if (key.equals("MaxCharts")) {
                // MaxCharts, Backgrounded, WAIT_FOR_LOGOFF and DumpTransactionTimings are presence
                // flags: their stored value is ignored and the setter always receives true.
                configuration.setMaximiseCharts(true);
            } else if (key.equals("PositionY")) {
                configuration.setPosy(Integer.parseInt((String) value));
            } else if (key.equals("Backgrounded")) {
                configuration.setBackGrounded(true);
            } else if (key.equals("CredentialsFile")) {
                configuration.setCrendentialsFile((String) value);
            } else if (key.equals("WindowTitle")) {
                configuration.setWindowTitle((String) value);
            } else if (key.equals("Stats_Level")) {
                configuration.setStatsCollection(StatsLevel.valueOf((String) value));
            } else if (key.equals("WAIT_FOR_LOGOFF")) {
                configuration.setWaitForLogOff(true);
            } else if (key.equals("EnvironmentVariables")) {
                // The -D pairs are merged into the configuration's own environment map. A name
                // given on the command line replaces the file's value and all other entries
                // remain. The getter's result is used without a null check, so it must return a
                // map.
                HashMap<String, String> origMap = configuration.getEnvironmentVariables();
                Map<String, String> newMap = (Map<String, String>) value;
                for (String keyVal : newMap.keySet()) {
                    origMap.put(keyVal, newMap.get(keyVal));
                }
            } else if (key.equals("Comment")) {
                configuration.setComment((String) value);
            } else if (key.equals("DumpTransactionTimings")) {
                configuration.setDumpTransactionResults(true);
            } else if (key.equals(Constants.DUMP_TRANSACTION_DIR)) {
                // The key is the Constants.DUMP_TRANSACTION_DIR constant, the same one
                // parseCommandLine uses for -dumptxdir, which keeps the two in step.
                configuration.setTxTimingsOutputDir((String) value);
            } else if (key.equals("MiniResultsReport")) {
                // MiniResultsReport, SuppressResults and ColorOutput are always present in a
                // parseCommandLine map with a Boolean value. The command line therefore overrides
                // the configuration for them even when the matching flag was not given.
                configuration.setMiniReport((Boolean) value);
            } else if (key.equals("SuppressResults")) {
                configuration.setSuppressResultsFile((Boolean) value);
            } else if (key.equals("MaxTasks")) {
                // The cast relies on parseCommandLine having stored a boxed Long from
                // Long.parseLong; a string under this key would throw ClassCastException.
                configuration.setMaxTasks((Long) value);
            } else if (key.equals("ColorOutput")) {
                configuration.setColourOutput((Boolean) value);
            }
        }
        logger.fine("Completed overrideConfig()");
    }

    /**
     * Parses the raw arguments against the options for the given front end and returns a map from
     * parameter names to values for overrideConfig. Options that act immediately (-h, -ver, -env
     * and the debug options) are handled here, and -h and -ver end the JVM with status 0.
     * OutputFile, OutputType, ListingStyle, SuppressResults, MiniResultsReport and ColorOutput
     * always get an entry, using a default when the option is absent. Any exception inside the try
     * prints the message and usage and exits with -1, so the method only returns on success.
     */
    public static HashMap<String, Object> parseCommandLine(Object source, String[] arguments) {
        Options options = getOptions(source);

        CommandLineParser clp = new DefaultParser();
        HashMap<String, Object> commandLineParameters = new HashMap<>();

        try {
            // The parser rejects options missing from the set built for this source class, and the
            // option group rejects -a together with -i. Both cases raise a ParseException that is
            // handled by the catch below.
            CommandLine cl = clp.parse(options, arguments);

            // Help is checked before anything else is applied, so -h prints the usage and exits
            // even when other options are present.
            if (cl.hasOption("h")) {
                HelpFormatter formatter = new HelpFormatter();
                formatter.printHelp("parameters:", options);
                System.exit(0);
            } else {
                // Only -a is recorded; -i adds nothing to the map.
                if (cl.hasOption("a")) {
                    commandLineParameters.put("StartMode", StartMode.automatic.toString());
                }
            }
            // Each debug option sets the same java.util.logging.config.class property and rereads
            // the logging configuration. When several are given, the last one processed in the
            // order -debugfine, -debug, -debugg, -debugf decides the final setup. Reconfiguration
            // failures are swallowed and parsing continues.
            if (cl.hasOption("debugfine")) {
                try {
                    System.setProperty("java.util.logging.config.class", "com.ixnora.util.logging.LoggerFinestConfig");
                    LogManager.getLogManager().readConfiguration();
                    logger.fine("Running with finest level of debugging");
                } catch (SecurityException | IOException ignored) {
                }
            }
            if (cl.hasOption("debug")) {
                try {
                    // -debug also routes the JSch library's log output through JSCHLogger before
                    // logging is reconfigured.
                    JSch.setLogger(new JSCHLogger());
                    System.setProperty("java.util.logging.config.class", "com.ixnora.util.logging.LoggerConfig");
                    LogManager.getLogManager().readConfiguration();
                } catch (SecurityException | IOException ignored) {
                }
            }
            if (cl.hasOption("debugg")) {
                try {
                    System.setProperty("java.util.logging.config.class", "com.ixnora.util.logging.GraphicalLogger");
                    LogManager.getLogManager().readConfiguration();
                } catch (SecurityException | IOException ignored) {
                }
            }
            if (cl.hasOption("debugf")) {
                try {
                    System.setProperty("java.util.logging.config.class", "com.ixnora.util.logging.FileLogger");
                    // The file name is set as the FileHandler pattern before rereading so the new
                    // configuration picks it up. A bare -debugf leaves that property as it was.
                    Optional.ofNullable(cl.getOptionValue("debugf")).ifPresent(fileName -> System.setProperty("java.util.logging.FileHandler.pattern", fileName));
                    LogManager.getLogManager().readConfiguration();
                } catch (SecurityException | IOException ignored) {
                }
            }
            // Diagnostic dump of every system property, every environment variable and the heap
            // sizes, after which parsing continues. The heap figures are bytes divided by 1024
            // with integer division, so 1,048,575 bytes prints as 1023 KB.
            if (cl.hasOption("env")) {
                System.out.println("Java Properties");
                System.out.println("===============");
                for (Object o : System.getProperties().keySet()) {
                    System.out.println(o + " = " + System.getProperty(o.toString()));
                }
                System.out.println("\nEnvironment Variables");
                System.out.println("=====================");
                for (Object o : System.getenv().keySet()) {
                    System.out.println(o + " = " + System.getenv(o.toString()));
                }
                long heapSize = Runtime.getRuntime().totalMemory();
                long maxHeapSize = Runtime.getRuntime().maxMemory();
                System.out.println("Heap Size (KB): " + heapSize / 1024);
                System.out.println("Max Heap Size (KB): " + maxHeapSize / 1024);
            }
            // -v takes an optional argument. Bare -v gives the Verbose listing with an empty
            // display list, while "-v A,B" gives a list built with CharDisplayType.valueOf for "A"
            // and "B". An unknown token is logged at severe and rethrown as a ParseException,
            // which leads to usage output and exit -1.
            if (cl.hasOption("v")) {
                try {
                    List<CharDisplayType> charDataDisplay = new ArrayList<CharDisplayType>();
                    commandLineParameters.put("ListingStyle", "Verbose");
                    if (cl.getOptionValue("v") != null) {
                        StringTokenizer st = new StringTokenizer(cl.getOptionValue("v"), ",");
                        while (st.hasMoreTokens())
                            charDataDisplay.add(CharDisplayType.valueOf(st.nextToken()));
                    }
                    commandLineParameters.put("ChartDataDisplay", charDataDisplay);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Can't process verbose command line options", e);
                    throw new ParseException("Invalid display option");
                }
            } else {
                commandLineParameters.put("ListingStyle", "Short");
            }
            if (cl.hasOption("s")) {
                commandLineParameters.put("OutputMode", "Silent");
            }
            if (cl.hasOption("en")) {
                List<String> shortNames = new ArrayList<String>();
                if (cl.getOptionValue("en") != null) {
                    // StringTokenizer drops empty tokens, so "x,,y" yields [x, y], and a value
                    // made only of commas yields an empty list that changes no transaction.
                    StringTokenizer st = new StringTokenizer(cl.getOptionValue("en"), ",");
                    while (st.hasMoreTokens())
                        shortNames.add(st.nextToken());
                    commandLineParameters.put("EnabledTransactions", shortNames);
                }
            }
            if (cl.hasOption("di")) {
                List<String> shortNames = new ArrayList<String>();
                if (cl.getOptionValue("di") != null) {
                    StringTokenizer st = new StringTokenizer(cl.getOptionValue("di"), ",");
                    while (st.hasMoreTokens())
                        shortNames.add(st.nextToken());
                    commandLineParameters.put("DisabledTransactions", shortNames);
                }
            }
            // -dim expects "width,height", so "800,600" stores Width "800" and Height "600". A
            // single number makes the second nextToken throw NoSuchElementException, ending in
            // usage and exit -1, and extra tokens are ignored. The numbers are not checked until
            // overrideConfig.
            if (cl.hasOption("dim")) {
                if (cl.getOptionValue("dim") != null) {
                    StringTokenizer st = new StringTokenizer(cl.getOptionValue("dim"), ",");
                    commandLineParameters.put("Width", st.nextToken());
                    commandLineParameters.put("Height", st.nextToken());
                }
            }
            if (cl.hasOption("cf")) {
                if (cl.getOptionValue("cf") != null) {
                    commandLineParameters.put("CredentialsFile", cl.getOptionValue("cf"));
                }
            }
            // -pos follows the same two-token rule as -dim, for the top-left X and Y.
            if (cl.hasOption("pos")) {
                if (cl.getOptionValue("pos") != null) {
                    StringTokenizer st = new StringTokenizer(cl.getOptionValue("pos"), ",");
                    commandLineParameters.put("PositionX", st.nextToken());
                    commandLineParameters.put("PositionY", st.nextToken());
                }
            }
            // MaxCharts and Backgrounded are stored with their own name as the value;
            // overrideConfig looks only at the key.
            if (cl.hasOption("cm")) {
                commandLineParameters.put("MaxCharts", "MaxCharts");
            }
            if (cl.hasOption("bg")) {
                commandLineParameters.put("Backgrounded", "Backgrounded");
            }
            // The configuration file name is returned under swingConfigFile, a key that
            // overrideConfig has no branch for.
            if (cl.hasOption("c")) {
                commandLineParameters.put("swingConfigFile", cl.getOptionValue("c"));
            }
            if (cl.hasOption("rr")) {
                // Converts seconds to milliseconds, so "-rr 2" stores "2000". A non-numeric value
                // throws NumberFormatException, which is handled as a usage error below.
                String rr = Long.toString(Long.parseLong(cl.getOptionValue("rr")) * 1000);
                commandLineParameters.put("RefreshRate", rr);
            }
            // Without -r the results file defaults to results.xml. OutputFile is therefore always
            // present and always overrides the name in the configuration.
            if (cl.hasOption("r")) {
                commandLineParameters.put("OutputFile", cl.getOptionValue("r"));
            } else {
                commandLineParameters.put("OutputFile", "results.xml");
            }
            if (cl.hasOption("vo")) {
                commandLineParameters.put("VerboseOutputFile", cl.getOptionValue("vo"));
            }
            if (cl.hasOption("f")) {
                // ForceTermination is recorded under its own name; overrideConfig has no branch
                // for this key.
                commandLineParameters.put("ForceTermination", "ForceTermination");

            }
            if (cl.hasOption("u")) {
                commandLineParameters.put("UserName", cl.getOptionValue("u"));
            }
            if (cl.hasOption("p")) {
                commandLineParameters.put("Password", cl.getOptionValue("p"));
            }
            if (cl.hasOption("dbau")) {
                commandLineParameters.put("DBAUsername", cl.getOptionValue("dbau"));
            }
            if (cl.hasOption("dbap")) {
                commandLineParameters.put("DBAPassword", cl.getOptionValue("dbap"));
            }
            if (cl.hasOption("cs")) {
                commandLineParameters.put("ConnectString", cl.getOptionValue("cs"));
            }
            if (cl.hasOption("t")) {
                commandLineParameters.put("WindowTitle", cl.getOptionValue("t"));
            }
            if (cl.hasOption("dt")) {
                // The driver is given by name (thin, oci) and passed on as its label, so
                // DriverType.getValue in overrideConfig is not reached with an unknown name.
                String dt = Arrays.stream(DriverType.values()).filter(d -> d.name().equals(cl.getOptionValue("dt"))).map(DriverType::toString).findFirst().orElse(null);
                if (dt == null) {
                    throw new ParseException("Driver type must be on of the following (thin, oci, ttdirect, ttclient)");
                } else {
                    commandLineParameters.put("DriverType", dt);
                }
            }
            if (cl.hasOption("stats")) {
                commandLineParameters.put("Stats_Level", cl.getOptionValue("stats"));
            }
            if (cl.hasOption("uc")) {
                // User count, coordinator, group and the delay options are copied as raw strings;
                // any numeric conversion happens in overrideConfig.
                commandLineParameters.put("UserCount", cl.getOptionValue("uc"));
            }
            if (cl.hasOption("co")) {
                commandLineParameters.put("Coordinator", cl.getOptionValue("co"));
            }
            if (cl.hasOption("g")) {
                commandLineParameters.put("GroupID", cl.getOptionValue("g"));
            }
            if (cl.hasOption("max")) {
                commandLineParameters.put("MaxDelay", cl.getOptionValue("max"));
            }
            if (cl.hasOption("min")) {
                commandLineParameters.put("MinDelay", cl.getOptionValue("min"));
            }
            if (cl.hasOption("intermax")) {
                commandLineParameters.put("InterMaxDelay", cl.getOptionValue("intermax"));
            }
            if (cl.hasOption("intermin")) {
                commandLineParameters.put("InterMinDelay", cl.getOptionValue("intermin"));
            }
            if (cl.hasOption("ld")) {
                commandLineParameters.put("LogonDelay", cl.getOptionValue("ld"));
            }
            if (cl.hasOption("rt")) {
                try {
                    // Configuration.parseRunTime converts the time text to a long. Only
                    // NumberFormatException is mapped to the format message; any other exception
                    // still reaches the generic error path below with its own message.
                    commandLineParameters.put("RunTime", Long.toString(Configuration.parseRunTime(cl.getOptionValue("rt"))));
                } catch (NumberFormatException nfe) {
                    throw new ParseException("Format of runtime must be hh:mm");
                }
            }
            if (cl.hasOption("bs")) {
                try {
                    commandLineParameters.put("BenchMarkStart", Long.toString(Configuration.parseRunTime(cl.getOptionValue("bs"))));
                } catch (NumberFormatException nfe) {
                    throw new ParseException("Format of runtime must be hh:mm");
                }
            }
            if (cl.hasOption("ot")) {
                // Only the exact strings json and std are accepted. std is stored when -ot is
                // absent, so OutputType is always set.
                if (cl.getOptionValue("ot").equals("json") | cl.getOptionValue("ot").equals("std")) {
                    commandLineParameters.put("OutputType", cl.getOptionValue("ot"));
                } else {
                    throw new ParseException("Output option must be either \"std\" or \"json\"");
                }
            } else {
                commandLineParameters.put("OutputType", "std");
            }
            if (cl.hasOption("be")) {
                try {
                    commandLineParameters.put("BenchMarkEnd", Long.toString(Configuration.parseRunTime(cl.getOptionValue("be"))));
                } catch (NumberFormatException nfe) {
                    throw new ParseException("Format of runtime must be hh:mm");
                }
            }
            if (cl.hasOption("cpuloc")) {
                commandLineParameters.put("CPULocation", cl.getOptionValue("cpuloc"));
            }
            // -nr, -mr and -nc always produce a Boolean. When the flag is absent the values are
            // false, false and true respectively.
            if (cl.hasOption("nr")) {
                commandLineParameters.put("SuppressResults", Boolean.TRUE);
            } else {
                commandLineParameters.put("SuppressResults", Boolean.FALSE);
            }
            if (cl.hasOption("dumptx")) {
                commandLineParameters.put("DumpTransactionTimings", Boolean.TRUE);
            }
            if (cl.hasOption("dumptxdir")) {
                commandLineParameters.put(Constants.DUMP_TRANSACTION_DIR, cl.getOptionValue("dumptxdir"));
            }
            if (cl.hasOption("mr")) {
                commandLineParameters.put("MiniResultsReport", Boolean.TRUE);
            } else {
                commandLineParameters.put("MiniResultsReport", Boolean.FALSE);
            }
            if (cl.hasOption("nc")) {
                commandLineParameters.put("ColorOutput", Boolean.FALSE);
            } else {
                commandLineParameters.put("ColorOutput", Boolean.TRUE);
            }
            if (cl.hasOption("mt")) {
                // Stored as a boxed Long rather than a string, to match the Long cast in
                // overrideConfig. A non-numeric value fails here as a usage error.
                commandLineParameters.put("MaxTasks", Long.parseLong(cl.getOptionValue("mt")));
            }
            if (cl.hasOption("cpuuser")) {
                commandLineParameters.put("CPUUsername", cl.getOptionValue("cpuuser"));
            }
            if (cl.hasOption("cpupass")) {
                commandLineParameters.put("CPUPassword", cl.getOptionValue("cpupass"));
            }
            if (cl.hasOption("wc")) {
                commandLineParameters.put("WAIT_FOR_LOGOFF", Boolean.TRUE);
            }
            // Version output comes after the earlier options were processed, so -env output or
            // debug settings given with -ver take effect before the exit.
            if (cl.hasOption("ver")) {
                System.out.printf("Version %s.%s%n\n", "2.7", VersionInfo.getBuildNumber());
                System.exit(0);
            }
            // commons-cli keeps only one token for -com, so the comment is rebuilt from the raw
            // arguments. The code finds the "-com" token, then takes every following token up to
            // the next one starting with "-". For example, "-com fast run -rt 0:10" gives loc 0,
            // endloc 3 and the comment "fast run". A quoted comment arrives as one token and is
            // kept whole.
            if (cl.hasOption("com")) {
                int loc = 0;
                for (; loc < arguments.length && !arguments[loc].equals("-com"); loc++) ;
                int endloc = loc;
                // The scan starts on the "-com" token itself, and the equals test lets it step
                // past that token. Without that test the loop would stop at once and the comment
                // would be empty.
                for (; endloc < arguments.length && (arguments[endloc].equals("-com") || !arguments[endloc].startsWith("-")); endloc++) ;
                StringBuilder comment = new StringBuilder();
                for (int i = loc + 1; i < endloc; i++) {
                    comment.append(arguments[i]).append(" ");
                }
                commandLineParameters.put("Comment", comment.toString().trim());
            }
            if (cl.hasOption("P")) {
                // The -P text is passed unsplit; overrideConfig does the Key:Value and
                // OnsConfiguration parsing.
                commandLineParameters.put("PropertyVariables", cl.getOptionValue("P"));
            }
            // -D takes comma-separated name=value pairs, so "a=1,b=2" gives {a=1, b=2}. A pair
            // without "=" makes the second nextToken throw, ending in usage and exit -1. For
            // "a=x=y" only "x" is kept because the tokenizer stops at the next "=". A repeated
            // name replaces the earlier value.
            if (cl.hasOption("D")) {
                String values = cl.getOptionValue("D");
                StringTokenizer vars = new StringTokenizer(values, ",");
                while (vars.hasMoreTokens()) {
                    StringTokenizer st = new StringTokenizer(vars.nextToken(), "=");
                    String key = st.nextToken();
                    String value = st.nextToken();
                    HashMap<String, String> ev;
                    // The map is created on the first pair and stored at once, so later pairs find
                    // it through the get and add to the same instance.
                    if ((ev = (HashMap<String, String>) commandLineParameters.get("EnvironmentVariables")) == null) {
                        ev = new HashMap<String, String>();
                        commandLineParameters.put("EnvironmentVariables", ev);
                        ev.put(key, value);
                    } else {
                        ev.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            // All failures end here, whether a ParseException from the parser or a runtime
            // exception from a bad value. The stack trace goes only to the finest log level, so
            // normally just the message is visible.
            System.out.println("ERROR : " + e.getMessage());
            logger.log(Level.FINEST, "Exception when processing command line options", e);
            HelpFormatter formatter = new HelpFormatter();
            formatter.printHelp("parameters:", options);
            System.exit(-1);
        }
        return commandLineParameters;
    }

    /**
     * Builds the option set offered to the given front end. Options shared by all front ends are
     * always added. Extras are chosen by comparing source.getClass() exactly with MiniBench,
     * SwingBench and CharBench, so an instance of a subclass gets only the shared set. An option
     * left out for a front end is rejected by the parser, which parseCommandLine turns into usage
     * output and exit -1. A new Options object is built on every call.
     */
    public static Options getOptions(Object source) {
        Options options = new Options();
        Option option1 = new Option("a", "run automatically");
        Option option2 = new Option("i", "run interactively (default)");
        // -a and -i form an OptionGroup, so the parser accepts at most one of them.
        OptionGroup optiong1 = new OptionGroup();
        optiong1.addOption(option1);
        optiong1.addOption(option2);
        // <- End Mode Group
        Option option3 = new Option("v", "display run statistics (vmstat/sar like output), options include (comma separated no spaces). trans|cpu|disk|dml|errs|tpm|tps|users|resp|vresp|tottx|trem");
        // The optional argument lets -v appear with or without a display list; the list must be a
        // single token, with commas and no spaces.
        option3.setArgName("options");
        option3.setOptionalArg(true);
        option3.setArgs(1);
        Option option32 = new Option("vo", "output file for verbose output (defaults to stdout)");
        option32.setArgName("verboseOutput");
        option32.setOptionalArg(false);
        option32.setArgs(1);
        Option option5 = new Option("s", "run silent");
        Option option4 = new Option("c", "specify config file");
        // Options given setArgs(1) take exactly one following token; options without it, such as
        // -s or -mr, are plain flags with no value.
        option4.setArgs(1);
        option4.setArgName("filename");
        Option option6 = new Option("r", "specify results file");
        option6.setArgs(1);
        option6.setArgName("filename");
        Option option8 = new Option("u", "override username in configuration file");
        option8.setArgs(1);
        option8.setArgName("username");
        Option option9 = new Option("p", "override password in configuration file");
        option9.setArgs(1);
        option9.setArgName("password");
        Option option10 = new Option("cs", "override connect string in configuration file");
        option10.setArgs(1);
        option10.setArgName("connectstring");
        Option option11 = new Option("dt", "override driver type in configuration file (thin, oci, ttdirect, ttclient)");
        option11.setArgs(1);
        option11.setArgName("drivertype");
        Option option12 = new Option("co", "specify/override coordinator in configuration file.");
        option12.setArgs(1);
        option12.setArgName("hostname");
        Option option15 = new Option("uc", "override user count in configuration file.");
        option15.setArgs(1);
        option15.setArgName("user count");
        Option option19 = new Option("D", "use value for given environment variable");
        option19.setArgName("variable=value");
        option19.setArgs(1);
        Option option21 = new Option("cpuloc", "specify/overide location/hostname of the cpu monitor.");
        option21.setArgs(1);
        Option option210 = new Option("cpuuser", "specify/overide os username of the user used to monitor cpu.");
        option210.setArgs(1);
        Option option211 = new Option("cpupass", "specify/overide os password of the user used to monitor cpu.");
        option211.setArgs(1);
        option21.setArgName("hostname ");
        Option option22 = new Option("com", "specify comment for this benchmark run (in double quotes)");
        option22.setArgs(1);
        option22.setArgName("comment");
        Option option23 = new Option("rt", "specify/overide run time for the benchmark. Value is in the form hh:mm.sec");
        option23.setArgs(1);
        option23.setArgName("runtime");
        Option option24 = new Option("rr", "specify/overide refresh rate for charts in secs");
        option24.setArgs(1);
        Option option25 = new Option("ld", "specify/overide the logon delay (milliseconds)");
        option25.setArgs(1);
        option25.setArgName("milliseconds");
        Option option26 = new Option("bs", "start recording statistics after. Value is in the form hh:mm.sec");
        option26.setArgs(1);
        option26.setArgName("startafter");
        Option option27 = new Option("be", "end recording statistics after. Value is in the form hh:mm.sec");
        option27.setArgs(1);
        option27.setArgName("stopafter");
        Option option28 = new Option("en", "enable transactions(s) by short name, comma separated");
        option28.setArgs(1);
        option28.setArgName("shortname(s)");
        Option option29 = new Option("di", "disable transactions(s) by short name, comma separated");
        option29.setArgs(1);
        option29.setArgName("shortname(s)");
        Option option39 = new Option("dim", "dimensions of swingbench/minibench <width,height>");
        option39.setArgName("dimension");
        option39.setArgs(1);
        Option option38 = new Option("pos", "starting position of swingbench/minibench <topleftX,topleftY>");
        option38.setArgName("startpos");
        option38.setArgs(1);
        Option option40 = new Option("cm", "maximise the charts of swingbench/minibench at startup");
        option38.setArgs(1);
        Option option30 = new Option("debug", "turn on debugging. Written to standard out");
        Option option45 = new Option("debugg", "turn on debugging via graphical window.");
        Option option46 = new Option("debugf", "turn on debugging. Write output to <debugfile> defaults to debug.log.");
        option46.setArgs(1);
        option46.setArgName("debugfile");
        option46.setOptionalArg(true);
        Option option50 = new Option("debugfine", "turn on finest level of debugging");
        Option option13 = new Option("max", "override maximum intra transaction think time in configuration file");
        option13.setArgs(1);
        option13.setArgName("milliseconds");
        Option option14 = new Option("min", "override minimum intra transaction think time in configuration file");
        option14.setArgs(1);
        option14.setArgName("milliseconds");
        Option option47 = new Option("intermin", "override minimum inter transaction sleep time (default = 0)");
        option47.setArgs(1);
        option47.setArgName("milliseconds");
        Option option48 = new Option("intermax", "override minimum inter transaction sleep time (default = 0)");
        option48.setArgs(1);
        option48.setArgName("milliseconds");
        Option option49 = new Option("bg", "indicate that charbench will be run in the background");
        Option option37 = new Option("env", "display environment configuration");
        Option option31 = new Option("g", "distributed group identifier");
        option31.setArgs(1);
        option31.setArgName("groupID");
        Option option66 = new Option("ot", "output type (json or std), defaults to std");
        option66.setArgs(1);
        option66.setArgName("output type");
        Option option33 = new Option("dumptx", "output transaction response times to file");
        Option option35 = new Option("stats", "specify level result stats detail (full or simple)");
        option35.setArgs(1);
        option35.setArgName("stats level");
        Option option34 = new Option("dumptxdir", "directory for transaction response times files");
        option34.setArgs(1);
        option34.setArgName("directory name");
        Option option56 = new Option("t", "set the window title for swingbench and minibench");
        option56.setArgs(1);
        option56.setArgName("title");
        Option option57 = new Option("cf", "the location of a crendentials file for Oracle Cloud (ADW/ATP./ExaExp)");
        option57.setArgs(1);
        option57.setArgName("username");
        Option option58 = new Option("dbau", "the username of admin user (used for collecting DB stats)");
        option58.setArgs(1);
        option58.setArgName("username");
        Option option59 = new Option("dbap", "the password of admin user (used for collecting DB Stats)");
        option59.setArgs(1);
        option59.setArgName("password");
        Option option60 = new Option("mr", "produce a mini report of the results of a run");
        Option option61 = new Option("nr", "don't produce a results file at the end of a run");
        Option option62 = new Option("wc", "wait until all session have disconnected from the database");
        Option option63 = new Option("ver", "display version and exit");
        Option option100 = new Option("h", "print this message");
        Option option55 = new Option("f", "force data collection and run termination regardless of state");
        Option option64 = new Option("mt", "maximum tasks to be executed before terminating run");
        option64.setArgs(1);
        option64.setArgName("maxtrans");
        Option option65 = new Option("nc", "Don't use color output");
        Option option67 = new Option("P", "set connection properties. <Key>:<Value> seperated by commas no spaces");
        option67.setArgName("property=value");
        option67.setArgs(1);
        // ---> Options
        option100.setLongOpt("help");
        options.addOptionGroup(optiong1);
        options.addOption(option4);
        options.addOption(option6);
        options.addOption(option100);
        options.addOption(option8);
        options.addOption(option9);
        options.addOption(option10);
        options.addOption(option11);
        options.addOption(option31);
        options.addOption(option12);
        options.addOption(option13);
        options.addOption(option14);
        options.addOption(option15);
        options.addOption(option19);
        options.addOption(option21);
        options.addOption(option210);
        options.addOption(option211);
        options.addOption(option23);
        options.addOption(option22);
        options.addOption(option24);
        options.addOption(option25);
        options.addOption(option26);
        options.addOption(option27);
        options.addOption(option33);
        options.addOption(option28);
        options.addOption(option29);
        options.addOption(option30);
        options.addOption(option37);
        options.addOption(option46);
        options.addOption(option47);
        options.addOption(option50);
        options.addOption(option48);
        options.addOption(option34);
        options.addOption(option35);
        options.addOption(option55);
        options.addOption(option57);
        options.addOption(option58);
        options.addOption(option59);
        options.addOption(option62);
        options.addOption(option63);
        options.addOption(option64);
        options.addOption(option67);
        // Window size and position, chart maximising, graphical debugging and the window title
        // exist only for MiniBench and SwingBench.
        if (source.getClass() == MiniBench.class || source.getClass() == SwingBench.class) {
            options.addOption(option38);
            options.addOption(option39);
            options.addOption(option40);
            options.addOption(option45);
            options.addOption(option56);
        }
        // The text-mode options exist only for CharBench: verbose listing, silent mode, verbose
        // output file, background flag, mini report, colour switch and output type.
        if (source.getClass() == CharBench.class) {
            options.addOption(option3);
            options.addOption(option5);
            options.addOption(option32);
            options.addOption(option49);
            options.addOption(option60);
            options.addOption(option65);
            options.addOption(option66);
        }
        // -nr is offered to MiniBench and CharBench but not SwingBench. parseCommandLine still
        // always stores SuppressResults, as false when the option is absent.
        if (source.getClass() == MiniBench.class || source.getClass() == CharBench.class) {
            options.addOption(option61);
        }
        return options;
    }
}
