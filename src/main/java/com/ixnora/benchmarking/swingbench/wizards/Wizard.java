/*
 * Entry point for a benchmark schema wizard that turns command-line flags and an XML-style config
 * file into one parameter map, then either drives a headless load or opens a Swing GUI. The
 * constructor parses arguments, reads the config, overlays command-line values onto it, validates
 * the partitioning choice and fixes the locale before branching on run mode. In character mode an
 * executor class named in the config is loaded by reflection and started with this object as its
 * status listener. From then on statusChanged prints progress and errors, and ends the JVM when
 * work completes or a critical event arrives.
 */
package com.ixnora.benchmarking.swingbench.wizards;

import com.ixnora.benchmarking.swingbench.VersionInfo;
import com.ixnora.benchmarking.swingbench.frontend.CharOutput;
import com.ixnora.benchmarking.swingbench.interfaces.OutputInterface;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SupportedModels.Partitioning;
import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.utilities.LogOSInfo;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.PartitionModel;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.WizardParameter;
import com.ixnora.datagen.kernel.GenerationManager;
import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusListener;
import com.ixnora.util.Utilities;

import java.awt.HeadlessException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

import static com.ixnora.util.SecurityUtils.setupSecureOracleCloudProperties;
import static org.fusesource.jansi.Ansi.ansi;

/**
 * Acts both as the status listener handed to the executor and as the Runnable for a background
 * thread started in character mode; all of its state is the parameter map held by wizardConfig
 * plus the two reflectively loaded helpers.
 */
public class Wizard  implements StatusListener, Runnable {
        
    /**
     * Fine-level messages only appear once -debug or -debugf has reconfigured logging inside
     * parseCommandLine.
     */
    private static final Logger logger = Logger.getLogger(Wizard.class.getName());
    /**
     * Shared localization lookup used by both static and instance members to translate help text
     * and error messages.
     */
    private static LingualResource res = LingualResource.getInstance();
    /**
     * Set only on the character-mode path in the constructor; statusChanged reads its generation
     * manager for progress and run statistics, so it stays null in GUI mode.
     */
    private ExecutorInterface executor = null;
    /**
     * Loaded on demand when a create operation completes in character mode.
     */
    private ValidatorInterface validator = null;
    /**
     * Holds the single parameter map that the constructor, overrideConfig and statusChanged all
     * read and mutate.
     */
    private WizardConfiguration wizardConfig = null;
    /**
     * Console writer whose mode (silent or verbose) and colour setting are applied in the
     * constructor before any banner or progress text is printed.
     */
    private final OutputInterface output = new CharOutput();
    /**
     * Wall-clock millis captured just before character-mode execution starts; statusChanged
     * subtracts it from the current time to show elapsed run time.
     */
    private long startTime = 0;
    
            
    /**
     * Steps must run in this order: logging flags are applied during parsing so that OS and config
     * logging are captured, command-line values must overwrite the config before output mode and
     * validation read them, and the locale is forced before any data generation starts.
     */
    public Wizard(String[] args) throws Exception {

        // Exits the JVM itself on -h or on a ParseException, so control only returns here with
        // CONFIGFILE, RUNMODE, OUTPUT and the other defaulted keys present.
        Map<StepInterface.WizardParameter,Object> wizardParameters = parseCommandLine(args);
        // Called after parsing so that any -debug or -debugf logging setup is already active.
        LogOSInfo.logOSInfo();

        String configFile = (String) wizardParameters.get(StepInterface.WizardParameter.CONFIGFILE);
        logger.fine("Using config file : " + configFile);
        // Read in the config file
        try {
            // A failure here ends the process with status -1, so wizardConfig is non-null for all
            // code below.
            wizardConfig = new WizardConfiguration(configFile);
        } catch (Exception e) {
            logger.log(Level.SEVERE,"Unable to parse config file because of : " + e.getMessage());
            logger.log(Level.FINE,"Unexpected Exception thrown whilst parsing config file",e);
            // Only the message is logged at SEVERE; the stack trace is visible only at FINE.
            System.exit(-1);
        }
           
        // Override any command line options
        wizardParameters = overrideConfig(wizardParameters, wizardConfig);
        // Set Output type
        output.setOutputMode(wizardParameters.get(StepInterface.WizardParameter.OUTPUT).toString());
        // The cast requires a Boolean, which parseCommandLine stores for COLOROUTPUT (false with
        // -nc, true otherwise).
        if (wizardParameters.containsKey(StepInterface.WizardParameter.COLOROUTPUT)) {
            output.setColorOutput((Boolean)wizardParameters.get(StepInterface.WizardParameter.COLOROUTPUT));
        }
        
        // Iterates the merged map, so command-line values are what get logged; both the schema
        // password and the DBA password are replaced by asterisks.
        for (Entry<WizardParameter, Object> me : wizardConfig.getParameters().entrySet()) {
            // Mask passwords so they don't end up in the log
            Object value = (me.getKey() == WizardParameter.PASSWORD || me.getKey() == WizardParameter.DBAPASSWORD) ? "********" : me.getValue();
            logger.fine(me.getKey() + " = " + value);
        }
        
        // Check our partitioning models. If their not valid then exit.
        validatePartitioningModels();
        
        // A config without BENCHMARK_VERSION and no -version flag defaults to 1.0; the cast
        // assumes any stored value is already a Double, as parseCommandLine produces.
        wizardConfig.getParameters().put(WizardParameter.BENCHMARK_VERSION, checkForNull((Double)wizardConfig.getParameters().get(WizardParameter.BENCHMARK_VERSION),1.0));
        logger.fine("Using benchmark version : " + wizardConfig.getParameters().get(WizardParameter.BENCHMARK_VERSION));
        logger.fine("Locale default Settings");
        logger.fine(Locale.getDefault().getDisplayCountry());
        logger.fine(Locale.getDefault().getDisplayLanguage());
        logger.fine(Locale.getDefault().getDisplayName());

        logger.fine("Forcing UK Locale for data loading");
        // Default locale and time zone are JVM-wide, so every formatter used later by generation
        // code sees UK conventions and London time regardless of the host settings.
        Locale.setDefault(Locale.UK);
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        logger.fine(Locale.getDefault().getDisplayCountry());
        logger.fine(Locale.getDefault().getDisplayLanguage());
        logger.fine(Locale.getDefault().getDisplayName());
        logger.fine("Time zone set to " + TimeZone.getDefault().getID());

        // RUNMODE is always copied from the command line by overrideConfig, so this is LIGHTSOUT
        // exactly when -cl was given and INTERACTIVE otherwise.
        if (wizardConfig.getParameters().get(WizardParameter.RUNMODE) == WizardParameter.LIGHTSOUT) {
            logger.fine("Running in character mode");
           
            // Captured before the executor starts so the RUNNING progress line measures the whole
            // run.
            startTime = System.currentTimeMillis();
            // Starts a non-daemon thread running run(), which sleeps in a loop and keeps the JVM
            // alive until statusChanged calls System.exit.
            Thread t = new Thread(this);
            t.start();
            
            // Check here for Oracle Cloud connection
            checkForOracleCloudConnection(wizardConfig.getParameters());
            
            output.println(ansi().render("@|yellow,bold SwingBench Wizard|@").toString());
            output.println(ansi().render("@|blue Author  :|@\t@|blue,bold Jordan Ellis|@").toString());
            // Prints the version as "2.7.0." followed by the build number, e.g. build 1234 gives
            // 2.7.0.1234.
            output.println(ansi().render(String.format("@|blue Version :|@\t@|blue,bold %s.0.%s|@\n", "2.7",VersionInfo.getBuildNumber())).toString());
            output.println(ansi().render(String.format("@|white,faint Running in Lights Out Mode using config file : %s|@", configFile)).toString());

            String generationClass = (String)wizardConfig.getParameters().get(WizardParameter.EXECUTIONCLASS);
            
            // The class name comes from the EXECUTIONCLASS parameter and must be loadable by the
            // system class loader and have a public no-arg constructor; load or instantiation
            // failures propagate to main, which exits with status -1.
            Class<?> c = ClassLoader.getSystemClassLoader().loadClass(generationClass);
            executor = (ExecutorInterface)c.newInstance();
            // Passing this makes the executor report back through statusChanged, which is where
            // character mode prints output and exits.
            executor.execute(this, wizardConfig.getParameters());           
        } else {
            logger.fine("Running in gui mode");
            // The GUI is created on the Swing event thread; the constructor returns immediately
            // and the wizard then runs under the GUI's control.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    new WizardGuiLauncher(wizardConfig);
                }
            });
        }   
    }
    
    
    /**
     * Does nothing unless a credentials file path was supplied (via -cf or the config); when
     * present, secure connection properties are set up before the executor connects.
     */
    private void checkForOracleCloudConnection(Map<WizardParameter, Object> parameters) {
        // Check here for Oracle Cloud connection
        if (parameters.get(WizardParameter.CREDENTIALS_FILE)!=null) {
            setupSecureOracleCloudProperties("<CREDENTIALS_PASSWORD>",(String)parameters.get(WizardParameter.CREDENTIALS_FILE),true);
        }
    }

    
    /**
     * Exits the JVM with status -1 when the requested partitioning model is not in the benchmark's
     * supported list, so later steps can assume a supported model.
     */
    private void validatePartitioningModels() {
        
        // Get the list of supported PartitionintModels and check the one requested.
        // If it's not valid stop here.
       
        Partitioning partitionModels = (Partitioning) wizardConfig.getParameters().get(WizardParameter.SUPPORTED_PARTITIONING);
        PartitionModel requestedModel = (PartitionModel) wizardConfig.getParameters().get(WizardParameter.PARTITIONING_MODEL);
        
        boolean match = false;
        // Matching compares the requested model's string form to each supported string with
        // equals, so case and spelling must be identical; e.g. a supported list containing only
        // the no-partitioning string rejects -hashpart.
        for (String val : partitionModels.getSupportedPartitioning()) {
            String s = requestedModel.getStringValue();
            if (val.equals(s)) {
                match = true;
                break;
            }
        }
        
        // An empty supported list leaves match false and therefore always fails validation.
        if (!match) {
            logger.log(Level.SEVERE, res.getLocaleString("Requested partitioning model is currently unsupported for this benchmark"));
            System.exit(-1);
        }
        
    }

    /**
     * Sleeps in 500 ms steps forever; an interrupt is swallowed and the outer loop simply
     * re-enters the sleep loop, so this thread never ends by itself.
     */
    @Override
    public void run() {
        for (;;) {

            try {
                for (; ; ) {
                    Thread.sleep(500);
                }
            } catch (InterruptedException ex) {}
        }
        
    }


    /**
     * Copies each recognised command-line key into the config's own map and returns that same map,
     * so the config is mutated in place. Because parseCommandLine always fills defaults for keys
     * such as OUTPUT, PARALLEL, SOFTPARTITIONS, COMPRESSION_MODEL, PARTITIONING_MODEL,
     * INDEXING_MODEL, TABLESPACE_MODEL, BATCH_SIZE and ASYNC_TRANSACTIONS, those defaults replace
     * any value set in the config file.
     */
    public static Map<StepInterface.WizardParameter, Object> overrideConfig(Map<StepInterface.WizardParameter, Object> wizardParameters, WizardConfiguration wizardConfig) {
        
        Map<StepInterface.WizardParameter, Object> wc = wizardConfig.getParameters();
        // Keys not listed below, such as CONFIGFILE, are ignored and never reach the config map.
        for (StepInterface.WizardParameter wp : wizardParameters.keySet()) {
            if (wp == StepInterface.WizardParameter.RUNMODE)
                wc.put(StepInterface.WizardParameter.RUNMODE, wizardParameters.get(wp));
            else if (wp == StepInterface.WizardParameter.USERNAME)
                wc.put(StepInterface.WizardParameter.USERNAME, wizardParameters.get(wp));
            else if (wp == StepInterface.WizardParameter.PASSWORD)
                wc.put(StepInterface.WizardParameter.PASSWORD, wizardParameters.get(wp));
            else if (wp == StepInterface.WizardParameter.CONNECTSTRING)
                wc.put(StepInterface.WizardParameter.CONNECTSTRING, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.SCALE)
                wc.put(StepInterface.WizardParameter.SCALE, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.DUPLICATE)
                wc.put(StepInterface.WizardParameter.DUPLICATE, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.CONNECTIONTYPE)
                wc.put(StepInterface.WizardParameter.CONNECTIONTYPE, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.OPERATION)
                wc.put(StepInterface.WizardParameter.OPERATION, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.DBAUSERNAME)
                wc.put(StepInterface.WizardParameter.DBAUSERNAME, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.DBAPASSWORD)
                wc.put(StepInterface.WizardParameter.DBAPASSWORD, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.TABLESPACE)
                wc.put(StepInterface.WizardParameter.TABLESPACE, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.INDEXTABLESPACE)
                wc.put(StepInterface.WizardParameter.INDEXTABLESPACE, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.DATAFILE)
                wc.put(StepInterface.WizardParameter.DATAFILE, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.INDEXDATAFILE)
                wc.put(StepInterface.WizardParameter.INDEXDATAFILE, wizardParameters.get(wp));                              
            else if (wp == StepInterface.WizardParameter.OUTPUT)
                wc.put(StepInterface.WizardParameter.OUTPUT, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.OUTPUTTYPE)
                wc.put(StepInterface.WizardParameter.OUTPUTTYPE, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.PARALLEL)
                wc.put(StepInterface.WizardParameter.PARALLEL, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.SOFTPARTITIONS)
                wc.put(StepInterface.WizardParameter.SOFTPARTITIONS, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.VERBOSE)
                wc.put(StepInterface.WizardParameter.VERBOSE, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.COMPRESSION_MODEL)
                wc.put(StepInterface.WizardParameter.COMPRESSION_MODEL, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.INDEXING_MODEL)
                wc.put(StepInterface.WizardParameter.INDEXING_MODEL, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.TABLESPACE_MODEL)
                wc.put(StepInterface.WizardParameter.TABLESPACE_MODEL, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.PARTITIONING_MODEL)
                wc.put(StepInterface.WizardParameter.PARTITIONING_MODEL, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.BENCHMARK_VERSION)
                wc.put(StepInterface.WizardParameter.BENCHMARK_VERSION, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.CREDENTIALS_FILE)
                wc.put(StepInterface.WizardParameter.CREDENTIALS_FILE, wizardParameters.get(wp));
            else if (wp ==StepInterface.WizardParameter.BIG_THREADS_FIRST)
                wc.put(StepInterface.WizardParameter.BIG_THREADS_FIRST, wizardParameters.get(wp));  
            else if (wp ==StepInterface.WizardParameter.ASYNC_TRANSACTIONS)
                wc.put(StepInterface.WizardParameter.ASYNC_TRANSACTIONS, wizardParameters.get(wp)); 
            else if (wp ==StepInterface.WizardParameter.BATCH_SIZE)
                wc.put(StepInterface.WizardParameter.BATCH_SIZE, wizardParameters.get(wp)); 
            else if (wp ==StepInterface.WizardParameter.COLOROUTPUT)
                wc.put(StepInterface.WizardParameter.COLOROUTPUT, wizardParameters.get(wp));
            
            
            }
        
        return wc;
    }
    
    /**
     * Builds the command-line parameter map; each flag maps to one WizardParameter, and many keys
     * get a default when their flag is absent. A ParseException prints the error and help, then
     * exits with status -1; NumberFormatException from the numeric flags is not caught here and
     * propagates to the caller.
     */
    public static Map<StepInterface.WizardParameter, Object> parseCommandLine(String[] arguments) throws Exception {
        
        String[] args = arguments;
        Options options = getOptions();
        
        CommandLineParser clp = new DefaultParser();
        CommandLine cl;
        Map<StepInterface.WizardParameter, Object> commandLineParameters = new HashMap<>();
        
        try {
            // The parser also enforces the mutually exclusive option groups from getOptions, e.g.
            // giving both -create and -drop raises a ParseException.
            cl = clp.parse(options, args);
            
            // Help is handled before the -c check, so -h works without a config file and exits
            // with status 0.
            if (cl.hasOption("h")) {
                HelpFormatter formatter = new HelpFormatter();
                formatter.printHelp(res.getLocaleString("parameters:"), options);
                System.exit(0);
            } 
            
            // -c is mandatory; without it the ParseException below leads to the help text and exit
            // status -1.
            if (cl.hasOption("c")) {
                   commandLineParameters.put(StepInterface.WizardParameter.CONFIGFILE, cl.getOptionValue("c"));
            }
            else throw new ParseException("You must include the -c option with the name of the config file");
            
            // Setting the config-class property and then rereading the configuration makes
            // LogManager instantiate that class, which replaces the current logging setup.
            if (cl.hasOption("debug")) {
                System.setProperty ("java.util.logging.config.class", "com.ixnora.util.logging.LoggerConfig");
                LogManager.getLogManager().readConfiguration();
              }
               
            // -debugf takes an optional file name; when it is omitted the pattern property is left
            // unset and the file logger's own default applies.
            if (cl.hasOption("debugf")) {
                System.setProperty("java.util.logging.config.class", "com.ixnora.util.logging.FileLogger");
                // getOptionValue returns null when the optional argument is absent, so Optional
                // skips setting the pattern in that case.
                Optional.ofNullable(cl.getOptionValue("debugf"))
                        .ifPresent((fileName) -> {
                            System.setProperty("java.util.logging.FileHandler.pattern", fileName);
                });
                LogManager.getLogManager().readConfiguration();
            }
                
            if (cl.hasOption("u")) {
                   commandLineParameters.put(StepInterface.WizardParameter.USERNAME, cl.getOptionValue("u"));
            }
                
            if (cl.hasOption("p")) {
                   commandLineParameters.put(StepInterface.WizardParameter.PASSWORD, cl.getOptionValue("p"));
            }
            
            if (cl.hasOption("cs")) {
                   commandLineParameters.put(StepInterface.WizardParameter.CONNECTSTRING, cl.getOptionValue("cs"));
            }
            
            if (cl.hasOption("scale")) {
                   commandLineParameters.put(StepInterface.WizardParameter.SCALE, cl.getOptionValue("scale"));
            }
            
            if (cl.hasOption("dup")) {
                   commandLineParameters.put(StepInterface.WizardParameter.DUPLICATE, cl.getOptionValue("dup"));
            }
            
            // Character mode needs an operation; e.g. "-c cfg.xml -cl" alone fails here, while "-c
            // cfg.xml -cl -create" passes.
            if (cl.hasOption("cl")) {
                   commandLineParameters.put(StepInterface.WizardParameter.RUNMODE, StepInterface.WizardParameter.LIGHTSOUT);
                   // Without -cl the operation flags are optional and the wizard runs
                   // interactively.
                   if (!cl.hasOption("create") && !cl.hasOption("drop") && !cl.hasOption("generate"))  {
                       throw new ParseException("You must include either the -drop, -create or -generate option when you specify character mode");
                   }
            } else
            {
                    commandLineParameters.put(StepInterface.WizardParameter.RUNMODE, StepInterface.WizardParameter.INTERACTIVE);
            }
            
            // -g and -cl belong to the same option group, so reaching this line with -g means -cl
            // was absent and RUNMODE is already INTERACTIVE.
            if (cl.hasOption("g")) {
                   commandLineParameters.put(StepInterface.WizardParameter.RUNMODE, StepInterface.WizardParameter.INTERACTIVE);
            }
            
            // Check for DBA options
            if (cl.hasOption("dt")) {
                   commandLineParameters.put(StepInterface.WizardParameter.CONNECTIONTYPE, cl.getOptionValue("dt"));
            }
                
            if (cl.hasOption("dba")) {
                   commandLineParameters.put(StepInterface.WizardParameter.DBAUSERNAME, cl.getOptionValue("dba"));
            }
               
            if (cl.hasOption("dbap")) {
                   commandLineParameters.put(StepInterface.WizardParameter.DBAPASSWORD, cl.getOptionValue("dbap"));
            }
            
             // The three operation flags are in one exclusive group, so at most one of these three
             // puts runs and OPERATION stays unset when none is given.
             if (cl.hasOption("create")) {
                   commandLineParameters.put(StepInterface.WizardParameter.OPERATION, "create");
            }
            
            if (cl.hasOption("drop")) {
                   commandLineParameters.put(StepInterface.WizardParameter.OPERATION, "drop");
            }
            
            if (cl.hasOption("generate")) {
                   commandLineParameters.put(StepInterface.WizardParameter.OPERATION, "generate");
            }
            
            if (cl.hasOption("ts")) {
                   commandLineParameters.put(StepInterface.WizardParameter.TABLESPACE, cl.getOptionValue("ts"));
            }
                
            if (cl.hasOption("its")) {
                   commandLineParameters.put(StepInterface.WizardParameter.INDEXTABLESPACE, cl.getOptionValue("its"));
            }
            
             if (cl.hasOption("df")) {
                   commandLineParameters.put(StepInterface.WizardParameter.DATAFILE, cl.getOptionValue("df"));
            }
                
            if (cl.hasOption("idf")) {
                   commandLineParameters.put(StepInterface.WizardParameter.INDEXDATAFILE, cl.getOptionValue("idf"));
            }               
           
            // Stored as the strings "false" or "true", defaulting to "true"; -async_on only exists
            // to occupy the exclusive group and is not read here.
            if (cl.hasOption("async_off")) {
                commandLineParameters.put(StepInterface.WizardParameter.ASYNC_TRANSACTIONS,"false");
            }  else  {
                commandLineParameters.put(StepInterface.WizardParameter.ASYNC_TRANSACTIONS,"true");
            }
            
             if (cl.hasOption("cf")) { 
                   commandLineParameters.put(StepInterface.WizardParameter.CREDENTIALS_FILE, cl.getOptionValue("cf"));
            }
             
            //  Check for output types
            if (cl.hasOption("s")) {
                // The mode string is passed to the output writer in the constructor; "Silent"
                // comes only from -s.
                commandLineParameters.put(StepInterface.WizardParameter.OUTPUT, "Silent");
            } else  {
                commandLineParameters.put(StepInterface.WizardParameter.OUTPUT, "Verbose");
            }
            
            
            // Thread count defaults to twice the available processors, e.g. 8 processors give
            // PARALLEL 16; a non-numeric -tc value throws NumberFormatException.
            if (cl.hasOption("tc")) {
                commandLineParameters.put(StepInterface.WizardParameter.PARALLEL, Integer.parseInt(cl.getOptionValue("tc")));
            } else {
                Runtime rt = Runtime.getRuntime();
                int cpus = rt.availableProcessors();
                commandLineParameters.put(StepInterface.WizardParameter.PARALLEL, (cpus*2));
            }

            // Soft partitions default to the processor count itself, e.g. 8 processors give 8.
            if (cl.hasOption("sp")) {
                commandLineParameters.put(StepInterface.WizardParameter.SOFTPARTITIONS, Integer.parseInt(cl.getOptionValue("sp")));
            } else {
                Runtime rt = Runtime.getRuntime();            
                int cpus = rt.availableProcessors();
                commandLineParameters.put(StepInterface.WizardParameter.SOFTPARTITIONS, cpus);
            }
            
            // -compress and -oltpcompress both select OLTP compression; -nocompress, like no flag,
            // falls through to NO_COMPRESSION.
            if (cl.hasOption("compress")) {
                commandLineParameters.put(StepInterface.WizardParameter.COMPRESSION_MODEL, StepInterface.CompressionModel.OLTP_COMPRESSION);
            } else if (cl.hasOption("oltpcompress")) {
                commandLineParameters.put(StepInterface.WizardParameter.COMPRESSION_MODEL, StepInterface.CompressionModel.OLTP_COMPRESSION);
            } else if (cl.hasOption("hcccompress")) {
                commandLineParameters.put(StepInterface.WizardParameter.COMPRESSION_MODEL, StepInterface.CompressionModel.HCC_QUERY_COMPRESSION);
            } else {
                commandLineParameters.put(StepInterface.WizardParameter.COMPRESSION_MODEL, StepInterface.CompressionModel.NO_COMPRESSION);
            }
            
            if (cl.hasOption("v")) {
                commandLineParameters.put(StepInterface.WizardParameter.VERBOSE, "true");
            } else {
                commandLineParameters.put(StepInterface.WizardParameter.VERBOSE, "false");
            }
            
             if (cl.hasOption("ro")) {
                commandLineParameters.put(StepInterface.WizardParameter.BIG_THREADS_FIRST, "false");
            } else {
                 commandLineParameters.put(StepInterface.WizardParameter.BIG_THREADS_FIRST, "true");
             }
            
            // -part and -hashpart both select hash partitioning, and -nopart falls through to
            // NO_PARTITIONING; the choice is checked later by validatePartitioningModels.
            if (cl.hasOption("part")) {
                commandLineParameters.put(StepInterface.WizardParameter.PARTITIONING_MODEL,StepInterface.PartitionModel.HASH_PARTITIONING);
            } else if (cl.hasOption("rangepart")) {
                commandLineParameters.put(StepInterface.WizardParameter.PARTITIONING_MODEL,StepInterface.PartitionModel.RANGE_PARITIONING);
            } else if (cl.hasOption("compositepart")) {
                commandLineParameters.put(StepInterface.WizardParameter.PARTITIONING_MODEL,StepInterface.PartitionModel.COMPOSITE_PARTITIONING);
            } else if (cl.hasOption("hashpart")) {
                commandLineParameters.put(StepInterface.WizardParameter.PARTITIONING_MODEL,StepInterface.PartitionModel.HASH_PARTITIONING);
            } else {
                commandLineParameters.put(StepInterface.WizardParameter.PARTITIONING_MODEL,StepInterface.PartitionModel.NO_PARTITIONING);
            }
            
            // -allindexes has no branch of its own and gets the same ALL_INDEXES default as giving
            // no index flag.
            if (cl.hasOption("constraints")) {
                commandLineParameters.put(StepInterface.WizardParameter.INDEXING_MODEL,StepInterface.IndexModel.PRIMARY_KEYS_ONLY);
            } else if (cl.hasOption("noindexes")) {
                commandLineParameters.put(StepInterface.WizardParameter.INDEXING_MODEL,StepInterface.IndexModel.NO_INDEXES);
            } else {
                commandLineParameters.put(StepInterface.WizardParameter.INDEXING_MODEL, StepInterface.IndexModel.ALL_INDEXES);
            }
            
            // Only the exact lowercase values "json" and "std" are accepted; e.g. "JSON" raises a
            // ParseException.
            if (cl.hasOption("ot")) {
                if (cl.getOptionValue("ot").equals("json") | cl.getOptionValue("ot").equals("std")) {
                    commandLineParameters.put(StepInterface.WizardParameter.OUTPUTTYPE, cl.getOptionValue("ot"));
                } else {
                    throw new ParseException("Output option must be either \"std\" or \"json\"");
                }
            } else {
                commandLineParameters.put(StepInterface.WizardParameter.OUTPUTTYPE, "std");
            }
            
            // Stored as a Boolean, unlike VERBOSE and ASYNC_TRANSACTIONS, because the constructor
            // casts it to Boolean.
            if (cl.hasOption("nc")){
                commandLineParameters.put(StepInterface.WizardParameter.COLOROUTPUT, false);
            } else {
                commandLineParameters.put(StepInterface.WizardParameter.COLOROUTPUT, true);
            }
            
            // Bigfile tablespaces are the default; -bigfile only occupies the exclusive group.
            if (cl.hasOption("normalfile")) {
                commandLineParameters.put(StepInterface.WizardParameter.TABLESPACE_MODEL, StepInterface.TablespaceModel.NORMAL_TABLESPACE);
            } else {
                commandLineParameters.put(StepInterface.WizardParameter.TABLESPACE_MODEL, StepInterface.TablespaceModel.BIGFILE_TABLESPACE);
            }
            
            // No default is set here; a missing version is defaulted to 1.0 in the constructor.
            // "2.1" becomes the Double 2.1 and a non-numeric value throws NumberFormatException.
            if (cl.hasOption("version")) {
                     commandLineParameters.put(WizardParameter.BENCHMARK_VERSION, Double.parseDouble(cl.getOptionValue("version")));
            }
            
            // Batch size defaults to 200 rows.
            if (cl.hasOption("bs")) {
                     commandLineParameters.put(WizardParameter.BATCH_SIZE, Integer.parseInt(cl.getOptionValue("bs")));
            } else {
               commandLineParameters.put(WizardParameter.BATCH_SIZE, 200);
            }
            
            
        } catch (ParseException e) {
            // Prints the reason, then the full option list, before exiting with status -1.
            System.out.println(res.getLocaleString("ERROR : ") + e.getMessage());
            HelpFormatter formatter = new HelpFormatter();
            formatter.printHelp(res.getLocaleString("parameters:"), options);
            System.exit(-1);
        }
        
        return commandLineParameters;
    }
    
    /**
     * Defines every accepted flag and groups the mutually exclusive ones so the parser rejects
     * conflicting choices; parseCommandLine and both help printouts use the returned set.
     */
    public static Options getOptions() {
        
        Options options = new Options();
        
        // og1 holds the run-mode flags (-cl, -g) and og2 the operation flags (-create, -drop,
        // -generate).
        OptionGroup og1 = new OptionGroup();
        OptionGroup og2 = new OptionGroup();
  
        Option option1 = new Option("debug", res.getLocaleString("turn on debugging output"));
        // The argument is optional, so both "-debugf" and "-debugf trace.log" parse.
        Option option2 = new Option("debugf", res.getLocaleString("turn on debugging. Write output to <debugfile> defaults to debug.log"));
        option2.setArgs(1);
        option2.setArgName("debugfile");
        option2.setOptionalArg(true);
         
        Option option3 = new Option("c", res.getLocaleString("wizard config file"));
        option3.setArgs(1);
               
        // Placing -cl and -g in one group makes them exclusive.
        Option option4 = new Option("cl", "run in character mode");
        Option option5 = new Option("g", "run in graphical mode (default) ");
        og1.addOption(option4);
        og1.addOption(option5);
        
        Option option6 = new Option("create", "create benchmarks schema");
        Option option7 = new Option("drop", "drop benchmarks schema");
        Option option8 = new Option("generate", "generate data for benchmark if available");
        og2.addOption(option6);
        og2.addOption(option7);
        og2.addOption(option8);
        // Not required, because an operation is only needed in character mode, which
        // parseCommandLine checks itself.
        og2.setRequired(false);
                
        option3.setArgName("filename");
        Option option21 = new Option("u","username for benchmark schema");
        option21.setArgs(1);
        option21.setArgName("username");
        Option option22 = new Option("p","password for benchmark schema");
        option22.setArgs(1);
        option22.setArgName("password");
        Option option31 = new Option("dba","dba username for schema creation");
        option31.setArgs(1);
        option31.setArgName("username");
        Option option32 = new Option("dbap","password for schema creation");
        option32.setArgs(1);
        option32.setArgName("password");
        Option option33 = new Option("ts","tablespace to create schema in");
        option33.setArgs(1);
        option33.setArgName("tablespace");
        Option option23 = new Option("cs","connectring for database");
        option23.setArgs(1);
        option23.setArgName("connectString");
        Option option24 = new Option("dt","driver type (oci|thin)");
        option24.setArgs(1);
        option24.setArgName("driverType");
        Option option25 = new Option("s","run in silent mode");
        Option option26 = new Option("version","version of the benchmark to run");
        option26.setArgs(1);
        option26.setArgName("version");
        Option option12 = new Option("scale","mulitiplier for default config");
        option12.setArgs(1);
        option12.setArgName("scale");
        Option option35 = new Option("dup","duplicate data multiplier");
        option35.setArgs(1);
        option35.setArgName("dup");
        Option option13 = new Option("tc","the number of threads(parallelism) used to generate data. Defaults to cpus*2");
        option13.setArgs(1);
        option13.setArgName("thread count");
        Option option15 = new Option("sp","the number of softparitions used. Defaults to cpu count");
        option15.setArgs(1);
        option15.setArgName("soft partitions");
        Option option19 = new Option("async_on","run with async transactions (default)");
        option19.setArgs(0);
        Option option20 = new Option("async_off","run without async transactions");
        option20.setArgs(0);
        // Groups -async_on and -async_off so only one may be given.
        OptionGroup og8 = new OptionGroup();
        og8.addOption(option19).addOption(option20);
        options.addOptionGroup(og8);
        
        Option option41 = new Option("allindexes","build all indexes for schema");
        Option option42 = new Option("noindexes","don't build any indexes for schema");
        Option option43 = new Option("constraints","only create primary/foreign keys for schema");
        
        // Index model choices: all, none, or keys only.
        OptionGroup og3 = new OptionGroup();
        og3.addOption(option41);
        og3.addOption(option42);
        og3.addOption(option43);
        
        Option option51 = new Option("nopart","don't use any database partitioning");
        Option option52 = new Option("part","use default paritioning model if it exists");
        Option option53 = new Option("rangepart","use a range paritioning model if it exisits");
        Option option54 = new Option("compositepart","use a composite paritioning model if it exisits");
        Option option55 = new Option("hashpart","use hash paritioning model if it exists");
        
        // Partitioning choices; only one may be given per run.
        OptionGroup og4 = new OptionGroup();
        og4.addOption(option51);
        og4.addOption(option52);
        og4.addOption(option53);
        og4.addOption(option54);
        og4.addOption(option55);
        
        Option option61 = new Option("nocompress","don't use any database compression");
        Option option62 = new Option("compress","use default compression model if it exists");
        Option option63 = new Option("oltpcompress","use OLTP compression if it exisits");
        Option option64 = new Option("hcccompress","use HCC compression if it exisits");
        
        // Compression choices; only one may be given per run.
        OptionGroup og5 = new OptionGroup();
        og5.addOption(option61);
        og5.addOption(option62);
        og5.addOption(option63);
        og5.addOption(option64);
        
        Option option71 = new Option("normalfile","use normal file tablespaces");
        Option option72 = new Option("bigfile","use big file tablespaces");
        // Tablespace type choices: normal or bigfile.
        OptionGroup og6 = new OptionGroup();
        og6.addOption(option71);
        og6.addOption(option72);
        
        Option option16 = new Option("compress","Use Oracle Advanced Compression when creating tables"); 
        Option option17 = new Option("df","datafile name used to create schema in");
        option17.setArgs(1);
        option17.setArgName("datafile");
        Option option75 = new Option("idf","index datafile used to create indexes in");
        option75.setArgs(1);
        option75.setArgName("datafile");
        Option option76 = new Option("its","index tablespace used to create indexes in");
        option76.setArgs(1);
        option76.setArgName("datafile");
        Option option73 = new Option("cf","the location of a credentials file for Oracle Autonomous Database");
        option73.setArgs(1);
        option73.setArgName("file");
        Option option74 = new Option("ro","reverse the order in which data is generated (smallest first)");
        Option option77 = new Option("bs","the batch size of rows inserted into the database");
        option77.setArgs(1);
        option77.setArgName("size");
        Option option18 = new Option("v","run in verbose mode when running from command line");
        // Also reachable as --help through the long option set below.
        Option option100 =  new Option("h",res.getLocaleString("print this message"));   
        Option option65 = new Option("nc","Don't use color output");
        Option option66 = new Option("ot","output type (json or std), defaults to std");
        option66.setArgs(1);
        option66.setArgName("output type");
        option100.setLongOpt("help");
        
        options.addOption(option1);
        options.addOption(option2);
        options.addOption(option3);
        options.addOption(option22);
        options.addOption(option23);
         options.addOption(option24);
         options.addOption(option25);
         options.addOption(option26);
         options.addOption(option21);
         options.addOption(option12);
         options.addOption(option31);
         options.addOption(option32);
         options.addOption(option33);
         options.addOption(option13);
         options.addOption(option15);
         options.addOption(option16);
         options.addOption(option17); 
         options.addOption(option18);
         options.addOption(option73);
         options.addOption(option74);
         options.addOption(option75);
         options.addOption(option76);
         options.addOption(option77);
         options.addOption(option65);
         options.addOption(option66);
        // Now add the option group to the list
        options.addOptionGroup(og1);
        // Groups are registered after the plain options, so their members are what the parser
        // matches for those flags.
        options.addOptionGroup(og2);
        options.addOptionGroup(og3);
        options.addOptionGroup(og4);
        options.addOptionGroup(og5);
        options.addOptionGroup(og6);
        options.addOption(option100); 
        
        return options;
        
    }  
    
    /**
     * Only instantiates the wizard; all further work is done by the constructor, its threads and
     * the status callbacks.
     */
    public static void main(String[] args) {
       try {        
            new Wizard(args);                  
       } catch (HeadlessException he) {
           // A headless host prints a hint to use -cl; no explicit exit code is set on this path.
           System.err.println(ansi().render("Error : You're trying to start the wizard on a server without a graphical frontend. Try starting with the -cl (command line) option instead."));
       } catch (Exception e) {
           // Covers class-loading and parse-number failures thrown out of the constructor, and
           // exits with status -1.
           System.err.printf("Error : Unexpected Exception. Please see the following error message : %s\nPlease try running it again with the -debug command line option to try and diagnose the issue.%n",e.getMessage());
           System.exit(-1);
       }
    }

    /**
     * Called by the executor for each status event; prints to the console according to type and
     * verbosity, and ends the process on completion and, in character mode, on critical errors.
     * Every exception is caught and logged, so a failure here never reaches the executor.
     */
    @Override
    public void statusChanged(StatusEvent se) {
        
        try {
            switch (se.getEventType()) {
                 case RUNNING: {
                     // VERBOSE is stored as the string "true" or "false", hence the equals check;
                     // progress is only shown when a generation manager exists.
                     if ((executor.getGenerationManager() !=null) && wizardConfig.getParameters().get(WizardParameter.VERBOSE).equals("true")) {
                         GenerationManager gm = executor.getGenerationManager();
                         // Prints one line that is overwritten on each event, e.g. "Run time
                         // 0:01:05 : Running threads (3/8) : Data generation completed : 42.50%".
                         clearandprint(
                        ansi().render(
                        String.format("@|yellow Run time |@ @|cyan %s |@ @|yellow : Running threads (|@@|cyan %d/%d|@@|yellow ) : Data generation completed : |@@|cyan %.2f%%|@", 
                            Utilities.calcHMS(System.currentTimeMillis()-startTime,Utilities.Format.SIMPLE), 
                            gm.getRunningProcess(),
                            gm.getTargetProcesses(),                           
                            gm.getTotalPercentageCompleted()
                        )).toString()); 
                     }
                     break;
                 }
                 // Every path through this case that doesn't throw ends the JVM with System.exit:
                 // status 0 normally, or -1 if schema validation fails.
                 case COMPLETED: {
                     logger.fine(ansi().render("@|cyan,bold Completed datageneration|@").toString());
                     Map <StepInterface.WizardParameter, Object> parameters = wizardConfig.getParameters();
                     // Present stats
                     
                                  
                     if (parameters.get(WizardParameter.OPERATION) != null) {
                         // In character mode a create operation prints the run statistics report
                         // when a generation manager exists, then validates the new schema.
                         if (parameters.get(WizardParameter.RUNMODE) == StepInterface.WizardParameter.LIGHTSOUT) {
                             logger.fine("Operation set to : " + parameters.get(WizardParameter.OPERATION));
                             // Drop and generate operations skip the report and validation and
                             // exit directly below.
                             if (parameters.get(WizardParameter.OPERATION).equals("create")) {
                                 if (executor.getGenerationManager() == null) {
                                     Map<String, String> results = new HashMap<>();
                                     results.put("Connection Time","N/A");
                                     results.put("Data Generation Time","N/A");
                                     results.put("DDL Creation Time","N/A");
                                     results.put("Total Run Time","N/A");
                                     results.put("Rows Inserted per sec","N/A");
                                     results.put("Data Generated (MB) per sec","N/A");
                                 } else {
                                     // The report comes from the generation manager, so it covers
                                     // the data load that just finished.
                                     output.println(executor.getGenerationManager().getRunStatsReport());
                                 }

                                 if (parameters.get(WizardParameter.OPERATION).equals("create")) {
                                     // VALIDATORCLASS is loaded like the executor class, from the
                                     // system class loader with a no-arg constructor. A failure is
                                     // logged and the process exits with status -1.
                                     try {
                                     // VALIDATORCLASS must name a class that the system class
                                     // loader can load and that has a public no-arg constructor.
                                     String validatorClass = (String) wizardConfig.getParameters().get(WizardParameter.VALIDATORCLASS);
                                     logger.fine("Validator Class = " + validatorClass);
                                     Class<?> c;
                                     c = ClassLoader.getSystemClassLoader().loadClass(validatorClass);
                                     validator = (ValidatorInterface)c.newInstance();
                                     // This object is passed as the listener so validation
                                     // messages come back through statusChanged like the
                                     // executor's.
                                     validator.validate(this, wizardConfig.getParameters());
                                     validator.getReport();
                                     } catch (Exception e) {
                                         logger.log(Level.SEVERE, "Unable to validate schema : ", e);
                                         System.exit(-1);
                                     }
                                 }
                                 // Printed only after validation returns without an exception.
                                 output.println(ansi().render("@|cyan,bold Schema Created|@").toString());
                             }
                             logger.fine("Exiting Interactive Session");
                         } else {
                             logger.fine("Exiting LightsOut Session");
                             // Outside character mode a completed operation also exits, with
                             // status 0.
                             System.exit(0);
                         }
                     }
                     // Reached when no operation was set or after a character-mode operation
                     // finished, so completion always stops the JVM here.
                     System.exit(0);
                     break;
                 }
                 // Informational messages are shown only in verbose mode but are always logged at
                 // FINE.
                 case INFO: {
                     if (wizardConfig.getParameters().get(WizardParameter.VERBOSE).equals("true")) {
                         // The carriage returns and spaces wipe any progress line first, so the
                         // message starts on a clean line.
                         output.print("\r                                                                                        \r");			
                         // Completion messages are shown in green, messages starting with
                         // "Connect" are hidden, and all others are printed faint.
                         if (se.getMessage().startsWith("Script completed") | se.getMessage().startsWith("Completed processing")) {
                             output.println(ansi().render(String.format("@|green %s |@",se.getMessage())).toString());
                         } else if (!se.getMessage().startsWith("Connect")) {
                             output.println(ansi().render(String.format("@|white,faint %s |@",se.getMessage())).toString());
                         }
                     }  
                     logger.fine(se.getMessage());
                     break;
                 }
                 case ALERT: {
                  // Matching is case-insensitive, so "DROP SEQUENCE" and "drop sequence" both
                  // match; those alerts are only logged, not printed.
                  int loc = se.getMessage().toLowerCase().indexOf("drop sequence");
                      if (loc != -1) {
                        // ignore errors from dropping sequences
                      } else {
                        output.print("\r                                                                                         \r");
                        output.println(ansi().render(String.format("@|red ERROR :|@ @|red,bold %s|@",se.getMessage())).toString());
                      }
                      logger.fine(se.getMessage());
                      break;
                 }
                 case CRITICAL: {
                     // In character mode a critical event prints in red and exits with status -1;
                     // in GUI mode this method ignores it.
                     if (wizardConfig.getParameters().get(WizardParameter.RUNMODE) == StepInterface.WizardParameter.LIGHTSOUT) {
                         output.println(ansi().render(String.format("@|red ERROR :|@ @|red,bold %s|@",se.getMessage())).toString());
                         System.exit(-1);
                      }
                      break;
                 }
                 default:
                     break;
            }      
        } catch (Exception e) {
            // The table being processed is logged as well to show where the failing event came
            // from.
            logger.log(Level.SEVERE, "Unexpected exception in statusChanged() : ",e);
            logger.fine("se : " + se.getTableBeingProcessed());
        }
    }
    
    /**
     * Returns the value unless it is null, e.g. checkForNull(null, 1.0) gives 1.0 and
     * checkForNull(2.0, 1.0) gives 2.0.
     */
    public static <T> T checkForNull(T value, T mydefault) {
      return (value != null) ? value : mydefault;
    }
    
    /**
     * Synchronized so progress lines from concurrent status events don't interleave.
     */
    public synchronized void clearandprint(String text) {
        // Writes spaces and a carriage return to blank the old line, then the text, then another
        // carriage return so the next call overwrites it; text longer than the blank run leaves
        // stray characters.
        System.out.print("                                                                 \r" + text + "\r");
    }

}
