/*
 * Parses the command line into a map keyed by CommandLineOptions and then starts the generator
 * with it. The constructor sets a JVM-wide default time zone, calls parseCommandLine, which in
 * turn uses getOptions, and checks that the config file exists. When a credentials file was given
 * it sets up secure connection properties, and then it hands the same map to either the
 * character-mode front end or the Swing main frame. Parse errors, a missing config file and -h all
 * end the process with System.exit, so any code after the parse step always sees a fully built
 * map.
 */
package com.ixnora.datagen;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.constants.Constants.CommandLineOptions;
import com.ixnora.datagen.constants.Constants.ConnectionType;
import com.ixnora.datagen.constants.Constants.FrontEnd;
import com.ixnora.datagen.constants.Constants.RandomType;
import com.ixnora.datagen.frontend.character.CharacterMode;
import com.ixnora.datagen.frontend.swing.MainFrame;
import com.ixnora.datagen.frontend.swing.SplashWindow;
import com.ixnora.util.SecurityUtils;
import com.ixnora.util.Utilities;
import com.formdev.flatlaf.FlatIntelliJLaf;
import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.FlatLightLaf;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.UIManager;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Does all of its work in the constructor, so creating an instance runs the whole program and does
 * not return until the chosen front end's constructor returns.
 */
public class DataGenerator {

	private final static Logger logger = Logger.getLogger(DataGenerator.class.getName());

	/**
	 * Set once by the constructor from parseCommandLine and passed unchanged to the security setup
	 * and to whichever front end is built.
	 */
	Map<CommandLineOptions, Object> parameters = null;

	public DataGenerator(String[] args) {

		// Changes the default zone for the whole JVM before any front end runs, so later code that
		// relies on the default time zone formats and parses dates in GMT.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT-0"));

		// Absent means false, and Boolean.parseBoolean treats any value other than a
		// case-insensitive "true" as false, so -DPropertyDump=yes dumps nothing.
		boolean propertyDump = System.getProperty("PropertyDump") != null
				? Boolean.parseBoolean(System.getProperty("PropertyDump"))
				: false;

		if (propertyDump) {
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
		}

		parameters = null;

		// Exceptions that parseCommandLine does not handle itself end up here, such as a
		// NumberFormatException from a malformed -scale, -bs, -commit, -tc or -sp value, and the
		// process exits with status -1.
		try {
			// Get and parse the command line arguments
			parameters = parseCommandLine(args);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unexpected Exception : see following stack trace",e);
			System.exit(-1);
		}

		// CONFIGFILE is always present, because parseCommandLine falls back to
		// "datagenerator.xml". A relative path resolves against the working directory.
		File configFile = new File((String) parameters.get(CommandLineOptions.CONFIGFILE));
		if (!configFile.exists() || configFile.isDirectory()) {

			System.err.println(
					String.format("Datagenerator was unable to run. It is unable to load the specified config file \"%s\". Please try again with another file path",
							parameters.get(CommandLineOptions.CONFIGFILE)));
			System.exit(-1);
		}

		// Runs before either front end is constructed so the connection properties are already in
		// place when that front end starts using the parameters.
		checkForOracleCloudConnection(parameters);
		
		// Only a -cl given without -g yields COMMANDLINE. Every other case, including running with
		// no arguments, takes the graphical branch. Comparing with == works because FrontEnd
		// values are enum constants.
		if (parameters.get(CommandLineOptions.FRONTEND) == FrontEnd.COMMANDLINE) {
			new CharacterMode(parameters);
		} else {
			Frame splashFrame = null;		
			// The splash image is looked up on the classpath. If it is missing, the GUI still
			// starts, only without a splash window.
			URL imageURL = DataGenerator.class.getClassLoader().getResource("images/datageneratorsplash.png");
			if (imageURL != null) {
				splashFrame = SplashWindow.splash(Toolkit.getDefaultToolkit().createImage(imageURL));
			} else {
				System.err.println("Splash image not found");
			}
			// Installs the look and feel before MainFrame is built so its components are created
			// with it.
			configureUI();
			MainFrame mf = new MainFrame(parameters);
			centerAndShow(mf);
			// Closing the main window ends the JVM with status 0, stopping any other threads that
			// are still running.
			mf.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					logger.fine("Closing AbstractDataGenerator");
					System.exit(0);
				}
			});
			mf.setTitle("Datagenerator 0.4.0." + VersionInfo.getBuildNumber());
			mf.setVisible(true);
			
			// The splash stays up until the main frame has been made visible, so there is no gap
			// with no window on screen.
			if (splashFrame != null)
				splashFrame.dispose();
		}
	}

	/**
	 * Packs the window to its preferred size and then places it so that it is centred on the
	 * primary screen. For example, an 800x600 window on a 1920x1080 screen lands at x = 960 - 400
	 * = 560 and y = 540 - 300 = 240.
	 */
	public static void centerAndShow(Window aWindow) {

		aWindow.pack();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension window = aWindow.getSize();

		// The clamped height and width only feed the position arithmetic and are never applied
		// back to the window. A window 2500 pixels wide on a 1920 screen is clamped to 1920 for
		// the calculation, giving x = 960 - 960 = 0, so its left edge sits at the screen edge.
		if (window.height > screen.height)
			window.height = screen.height;

		if (window.width > screen.width)
			window.width = screen.width;

		int xCoord = (screen.width / 2) - (window.width / 2);
		int yCoord = (screen.height / 2) - (window.height / 2);

		aWindow.setLocation(xCoord, yCoord);
		aWindow.setVisible(true);
	}

	private static void configureUI() {

		// On macOS this sets the application name that appears in the system menu bar.
		if (System.getProperties().getProperty("os.name").equals("Mac OS X")) {
			System.setProperty("com.apple.mrj.application.apple.menu.about.name", "Swingbench");
		}

		// FlatLightLaf.setup installs the light theme, setLookAndFeel then switches to the
		// IntelliJ variant, and updateUI refreshes any windows that already exist, such as the
		// splash.
		try {
			FlatLightLaf.setup();
			UIManager.setLookAndFeel(new FlatIntelliJLaf());
			FlatLaf.updateUI();
		} catch (Exception e) {
			System.err.println("Can't set look & feel:" + e);
		}
	}
	
	public static void main(String args[]) {
		new DataGenerator(args);
	}

	
	/**
	 * Does nothing unless -cf was given, because CREDENTIALS_FILE is only put into the map when
	 * that option is present.
	 */
	private void checkForOracleCloudConnection(Map<CommandLineOptions, Object> parameters) {
		// Set up the secure connection properties when a credentials file was given
		if (parameters.get(CommandLineOptions.CREDENTIALS_FILE) != null) {
			SecurityUtils.setupSecureOracleCloudProperties("CHANGE_ME_CONNECTION_KEY", (String) parameters.get(CommandLineOptions.CREDENTIALS_FILE), true);
		}
	}
	
	/**
	 * Turns the arguments into a map in which most flags always get an explicit TRUE or FALSE or a
	 * default value. Some keys appear only when their option was given: USERNAME, PASSWORD,
	 * CONNECTSTRING, DRIVERTYPE, OUTPUTFILE, PARTITIONCOUNT, MAX_FILE_OUTPUT_SIZE,
	 * CREDENTIALS_FILE, DATE_FORMAT and STRING_SURROUND. Callers must therefore allow null for
	 * those keys.
	 */
	public static Map<CommandLineOptions, Object> parseCommandLine(String[] args) throws Exception {

		Options options = getOptions();
		CommandLineParser clp = new BasicParser();
		Map<CommandLineOptions, Object> commandLineParameters = new HashMap<>();
		CommandLine cl = null;

		try {
			// An empty argument list is parsed as if "-g" had been typed, so launching with no
			// arguments opens the graphical front end.
			if (args.length != 0)
				cl = clp.parse(options, args);
			else
				cl = clp.parse(options, new String[]{"-g"});

			// -h or --help prints the usage and exits with status 0 without building the map.
			if (cl.hasOption("h")) {
				HelpFormatter formatter = new HelpFormatter();
				formatter.printHelp("parameters:", options);
				System.exit(0);
			} else {
				if (cl.hasOption("a"))
					commandLineParameters.put(CommandLineOptions.STARTMODE, Constants.StartMode.AUTOMATIC);
				else
					commandLineParameters.put(CommandLineOptions.STARTMODE, Constants.StartMode.MANUAL);

				if (cl.hasOption("s"))
					commandLineParameters.put(CommandLineOptions.OUTPUTMODE, Constants.Output.SILENT);
				else
					commandLineParameters.put(CommandLineOptions.OUTPUTMODE, Constants.Output.VERBOSE);

				if (cl.hasOption("c"))
					commandLineParameters.put(CommandLineOptions.CONFIGFILE, cl.getOptionValue("c"));
				else
					commandLineParameters.put(CommandLineOptions.CONFIGFILE, "datagenerator.xml");

				if (cl.hasOption("u"))
					commandLineParameters.put(CommandLineOptions.USERNAME, cl.getOptionValue("u"));

				if (cl.hasOption("p"))
					commandLineParameters.put(CommandLineOptions.PASSWORD, cl.getOptionValue("p"));

				if (cl.hasOption("nodrop"))
					commandLineParameters.put(CommandLineOptions.DROPTABLES, Boolean.FALSE);
				else
					commandLineParameters.put(CommandLineOptions.DROPTABLES, Boolean.TRUE);

				if (cl.hasOption("trunc"))
					commandLineParameters.put(CommandLineOptions.TRUNCATE, Boolean.TRUE);
				else
					commandLineParameters.put(CommandLineOptions.TRUNCATE, Boolean.FALSE);

				if (cl.hasOption("ddl"))
					commandLineParameters.put(CommandLineOptions.DDL, Boolean.TRUE);
				else
					commandLineParameters.put(CommandLineOptions.DDL, Boolean.FALSE);

				if (cl.hasOption("cs"))
					commandLineParameters
							.put(CommandLineOptions.CONNECTSTRING, cl.getOptionValue("cs"));

				// A value that is not a number throws NumberFormatException, which is not a
				// ParseException. It escapes this method and is handled by the constructor's
				// catch. Without -scale the multiplier is 1.0.
				if (cl.hasOption("scale"))
					commandLineParameters
							.put(CommandLineOptions.SCALE, new Double(cl.getOptionValue("scale")));
				else
					commandLineParameters
							.put(CommandLineOptions.SCALE, 1.0d);

				if (cl.hasOption("z"))
					commandLineParameters.put(CommandLineOptions.COMPRESSOUTPUT, Boolean.TRUE);
				else
					commandLineParameters.put(CommandLineOptions.COMPRESSOUTPUT, Boolean.FALSE);

				// Reverse the normal order the generation scripts try to schedule
				// the jobs. Normally the order is chosen such that the largest 
				// tables (those with the most rows) are scheduled first

				if (cl.hasOption("ro"))
					commandLineParameters.put(CommandLineOptions.BIG_THREADS_FIRST, Boolean.FALSE);
				else
					commandLineParameters.put(CommandLineOptions.BIG_THREADS_FIRST, Boolean.TRUE);

				if (cl.hasOption("db"))
					commandLineParameters.put(CommandLineOptions.GENERATIONTYPE, Constants.GenerationType.DATABASE);
				else
					commandLineParameters.put(CommandLineOptions.GENERATIONTYPE, Constants.GenerationType.FILE);

				// Each debug option names a logging configuration class, and readConfiguration
				// then creates that class. When several of -debug, -debugf and -debugg are given,
				// the last one handled wins, so -debugg takes precedence.
				if (cl.hasOption("debug")) {
					System.setProperty("java.util.logging.config.class", "com.ixnora.util.logging.LoggerConfig");
					LogManager.getLogManager().readConfiguration();
				}

				if (cl.hasOption("debugf")) {
					System.setProperty("java.util.logging.config.class", "com.ixnora.util.logging.FileLogger");
					LogManager.getLogManager().readConfiguration();
				}

				if (cl.hasOption("debugg")) {
					System.setProperty("java.util.logging.config.class", "com.ixnora.util.logging.GraphicalLogger");
					LogManager.getLogManager().readConfiguration();
				}

				// Integer.parseInt rejects values such as "abc" or "5.5" with
				// NumberFormatException, and that exception leaves this method instead of printing
				// the usage. -commit and -tc behave the same way.
				if (cl.hasOption("bs"))
					commandLineParameters.put(CommandLineOptions.BATCHSIZE, Integer.parseInt(cl.getOptionValue("bs")));
				else
					commandLineParameters.put(CommandLineOptions.BATCHSIZE, 50);

				if (cl.hasOption("commit"))
					commandLineParameters.put(CommandLineOptions.COMMITSIZE, Integer.parseInt(cl
							.getOptionValue("commit")));
				else
					// Default to 10000
					commandLineParameters.put(CommandLineOptions.COMMITSIZE, 10000);

				if (cl.hasOption("tc"))
					commandLineParameters.put(CommandLineOptions.THREADCOUNT, Integer.parseInt(cl.getOptionValue("tc")));
				else
					commandLineParameters.put(CommandLineOptions.THREADCOUNT, Constants.THREADS);

				// -cl and -g share an option group, so the parser rejects both together with a
				// ParseException. As a result, COMMANDLINE is chosen only when -cl is present and
				// -g is not.
				if (cl.hasOption("g") || !cl.hasOption("cl")) {
					if (cl.hasOption("g"))
						commandLineParameters.put(CommandLineOptions.FRONTEND, FrontEnd.GRAPHICAL);
					else
						commandLineParameters.put(CommandLineOptions.FRONTEND, FrontEnd.GRAPHICAL);

				} else {
					commandLineParameters.put(CommandLineOptions.FRONTEND, FrontEnd.COMMANDLINE);
				}

				// ConnectionType.getValue converts the -dt text, and the key is left out entirely
				// when -dt is absent.
				if (cl.hasOption("dt"))
					commandLineParameters.put(CommandLineOptions.DRIVERTYPE, ConnectionType.getValue(cl
							.getOptionValue("dt")));

				if (cl.hasOption("async"))
					commandLineParameters.put(CommandLineOptions.ASYNCCOMMITS, Boolean.TRUE);
				else
					commandLineParameters.put(CommandLineOptions.ASYNCCOMMITS, Boolean.FALSE);

				if (cl.hasOption("ni"))
					commandLineParameters.put(CommandLineOptions.NOINDEXES, Boolean.TRUE);
				else
					commandLineParameters.put(CommandLineOptions.NOINDEXES, Boolean.FALSE);

				if (cl.hasOption("nc"))
					commandLineParameters.put(CommandLineOptions.NOCONSTRAINTS, Boolean.TRUE);
				else
					commandLineParameters.put(CommandLineOptions.NOCONSTRAINTS, Boolean.FALSE);

				if (cl.hasOption("d"))
					commandLineParameters.put(CommandLineOptions.OUTPUTDIR, cl.getOptionValue("d"));
				else
					commandLineParameters.put(CommandLineOptions.OUTPUTDIR, "generateddata");

				if (cl.hasOption("i"))
					commandLineParameters.put(CommandLineOptions.INSERTAPPEND, Boolean.TRUE);
				else
					commandLineParameters.put(CommandLineOptions.INSERTAPPEND, Boolean.FALSE);

				// Without -r the splittable random generator is used.
				if (cl.hasOption("r"))
					commandLineParameters.put(CommandLineOptions.RANDALGORITHM, RandomType.getValue(cl
							.getOptionValue("r")));
				else
					commandLineParameters.put(CommandLineOptions.RANDALGORITHM,
							RandomType.SPLITTABLERANDOM);

				if (cl.hasOption("o"))
					commandLineParameters.put(CommandLineOptions.OUTPUTFILE, cl.getOptionValue("o"));

				if (cl.hasOption("sp"))
					commandLineParameters.put(CommandLineOptions.PARTITIONCOUNT, new Integer(cl
							.getOptionValue("sp")));

				if (cl.hasOption("v"))
					commandLineParameters.put(CommandLineOptions.VERBOSE, Boolean.TRUE);
				else
					commandLineParameters.put(CommandLineOptions.VERBOSE, Boolean.FALSE);

				// Maximum size of each output file
				if (cl.hasOption("mf")) {
					// parseHumanReadableSize signals a value it cannot read by returning -1. That
					// case is turned into a ParseException here, which the catch below reports
					// with the usage text before exiting with status -1.
					double val = Utilities.parseHumanReadableSize(cl.getOptionValue("mf"));
					if (val != -1) {
						commandLineParameters.put(CommandLineOptions.MAX_FILE_OUTPUT_SIZE, val);
					} else {
						throw new ParseException(String.format("Unable to parse the value \"%s\" give in the -mf command line option", cl.getOptionValue("mf")));
					}
				}

				// Works for Oracle Cloud connections
				if (cl.hasOption("cf")) {
					commandLineParameters.put(CommandLineOptions.CREDENTIALS_FILE, cl.getOptionValue("cf"));
				}

				if (cl.hasOption("df")) {
					commandLineParameters.put(CommandLineOptions.DATE_FORMAT, cl.getOptionValue("df"));
				}

				// Only ever set to TRUE, so callers must treat a missing key as "do not surround
				// strings".
				if (cl.hasOption("sd")) {
					commandLineParameters.put(CommandLineOptions.STRING_SURROUND, Boolean.TRUE);
				}

				if (cl.hasOption("del")) {
					commandLineParameters.put(CommandLineOptions.DELIMITER, cl.getOptionValue("del"));
				} else {
					commandLineParameters.put(CommandLineOptions.DELIMITER, ",");
				}

				// Run the pre and post scripts
				if (cl.hasOption("sc")) {
					commandLineParameters.put(CommandLineOptions.RUNPRESCRIPTS, Boolean.TRUE);
					commandLineParameters.put(CommandLineOptions.RUNPOSTSCRIPTS, Boolean.TRUE);
				} else {
					if (cl.hasOption("scpre"))
						commandLineParameters.put(CommandLineOptions.RUNPRESCRIPTS, Boolean.TRUE);
					else
						commandLineParameters.put(CommandLineOptions.RUNPRESCRIPTS, Boolean.FALSE);

					if (cl.hasOption("scpost"))
						commandLineParameters.put(CommandLineOptions.RUNPOSTSCRIPTS, Boolean.TRUE);
					else
						commandLineParameters.put(CommandLineOptions.RUNPOSTSCRIPTS, Boolean.FALSE);
				}
				// This block must stay after the -ni, -nc and -nodrop handling because it
				// overwrites NOINDEXES, NOCONSTRAINTS and DROPTABLES. Any one of those later flags
				// would otherwise cancel what -noddl implies.
				if (cl.hasOption("noddl")) {
					commandLineParameters.put(CommandLineOptions.NODDL, Boolean.TRUE);
					commandLineParameters.put(CommandLineOptions.NOINDEXES, Boolean.TRUE);
					commandLineParameters.put(CommandLineOptions.NOCONSTRAINTS, Boolean.TRUE);
					commandLineParameters.put(CommandLineOptions.NOSEQUENCES, Boolean.TRUE);
					commandLineParameters.put(CommandLineOptions.DROPTABLES, Boolean.FALSE);
				} else {
					commandLineParameters.put(CommandLineOptions.NODDL, Boolean.FALSE);
					commandLineParameters.put(CommandLineOptions.NOSEQUENCES, Boolean.FALSE);
				}
				if (cl.hasOption("nodg"))
					commandLineParameters.put(CommandLineOptions.NOGENERATE, Boolean.TRUE);
				else
					commandLineParameters.put(CommandLineOptions.NOGENERATE, Boolean.FALSE);

				if (cl.hasOption("11gplus"))
					commandLineParameters.put(CommandLineOptions.ORACLE11G_OR_LATER, Boolean.TRUE);
				else
					commandLineParameters.put(CommandLineOptions.ORACLE11G_OR_LATER, Boolean.FALSE);

				if (cl.hasOption("ch"))
					commandLineParameters.put(CommandLineOptions.CSV_HEADERS, Boolean.TRUE);
				else
					commandLineParameters.put(CommandLineOptions.CSV_HEADERS, Boolean.FALSE);

			}
		} catch (ParseException e) {
			System.out.println("ERROR : " + e.getMessage());
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("parameters:", options);
			logger.log(Level.FINEST, "Unable to parse options", e);
			System.exit(-1);
		}
		return commandLineParameters;
	}
	/**
	 * Builds a new Options set on each call. Options created with the two-argument constructor
	 * take no value, and setArgs(1) makes an option consume exactly one value.
	 */
	public static Options getOptions() {

		Options options = new Options();
		
		// -s is registered only through its group, which holds no other option, so the group
		// places no restriction on it.
		Option silentOption = new Option("s", "run silent");

		OptionGroup silentGroup = new OptionGroup();
		silentGroup.addOption(silentOption);

		Option configOption = new Option("c", "specify config file");
		configOption.setArgs(1);
		configOption.setArgName("filename");

		Option scaleOption = new Option("scale", "mulitiplier for default config");
		scaleOption.setArgs(1);
		scaleOption.setArgName("scale");

		Option compressOption = new Option("z", "compress the results file");
		Option outputDirOption = new Option("d", "output directory (defaults to \"generateddata\")");
		Option cliOption = new Option("cl", "use command line interface");
		Option guiOption = new Option("g", "use graphical user interface");
		Option fileOption = new Option("f", "write data to file");
		Option dbOption = new Option("db", "write data direct to database");
		Option threadsOption = new Option("tc", "number of generation threads (defaults to 2)");	
		Option debugOption = new Option("debug", "turn on debug information");
		Option debugFileOption = new Option("debugf", "turn on debug information, write to file (debug.log)");
		Option debugGraphicalOption = new Option("debugg", "turn on debug information, write to debug window");
		
		Option verboseOption = new Option("v", "turn on verbose output in command line mode");

		Option userOption = new Option("u", "username for database connection");
		Option passwordOption = new Option("p", "password for database connection");
		Option connectStringOption = new Option("cs", "connect string for database insertion");
		Option driverTypeOption = new Option("dt", "driver type (oci|thin)");

		Option noDropOption = new Option("nodrop", "don't drop tables if they exist");
		Option ddlOption = new Option("ddl", "just generate the ddl to be used");
		Option batchSizeOption = new Option("bs", "batch size of inserts (defaults to 50)");
		Option commitSizeOption = new Option("commit", "number of inserts between commits");
		Option asyncOption = new Option("async", "perform async commits");
		Option noIndexesOption = new Option("ni", "don't create any indexes after data creation");
		Option noConstraintsOption = new Option("nc", "don't create any constraints after data creation");
		Option insertAppendOption = new Option("i", "use insert append (Oracle specific)");
		Option randomOption = new Option("r", "random generator algorithm (native|mersenne|simple)");
		Option truncOption = new Option("trunc", "don't drop tables but truncate them");
		Option scriptsOption = new Option("sc", "run scripts if they exist in config file");
		Option noDdlOption = new Option("noddl", "don't run any ddl (overides all ddl settings)");
		Option noGenerateOption = new Option("nodg", "don't generate and data just do everything else");
		Option preScriptsOption = new Option("scpre", "only run the pre generation scripts");
		Option postScriptsOption = new Option("scpost", "only run the post generation scripts");
		Option oracle11gOption = new Option("11gplus", "enables some 11g/12c and later database optimisations");
		Option outputFileOption = new Option("o", "outputfile for character mode (instead of stdout)");
		Option partitionOption = new Option("sp", "the number of softparitions used. Defaults to cpu count");
		Option reverseOption = new Option("ro", "reverse the order in which table data is created (smallest first)");
		Option credentialsOption = new Option("cf", "the location of a credentials file for Oracle ATP/ADW");
		Option csvHeadersOption = new Option("ch", "Include csv headers in output when writing files");
		Option dateFormatOption = new Option("df", "date format to be used when writing to files");
		Option surroundOption = new Option("sd", "Surround strings with \" when writing to files (defaults to none)");
		Option maxFileSizeOption = new Option("mf", "Max file output size. Overides -sp and chunk size");
		Option delimiterOption = new Option("del", "Delimiter used in file output to seperate fields (Defaults to \",\")");
		
		dateFormatOption.setArgs(1);
		dateFormatOption.setArgName("dateformat");

		credentialsOption.setArgs(1);
		credentialsOption.setArgName("file");
		partitionOption.setArgs(1);
		partitionOption.setArgName("soft partitions");
		// Options that have no setArgName call, such as -u, -p, -cs, -dt, -tc and -sp, show a
		// generic argument name in the help output.
		userOption.setArgs(1);
		passwordOption.setArgs(1);
		connectStringOption.setArgs(1);
		driverTypeOption.setArgs(1);
		batchSizeOption.setArgs(1);
		batchSizeOption.setArgName("batchSize");
		commitSizeOption.setArgs(1);
		commitSizeOption.setArgName("commitSize");
		randomOption.setArgs(1);
		randomOption.setArgName("algorithm");
		outputFileOption.setArgs(1);
		outputFileOption.setArgName("file");
		maxFileSizeOption.setArgs(1);
		maxFileSizeOption.setArgName("fileSize");
		delimiterOption.setArgs(1);
		delimiterOption.setArgName("delimiter");

		// Puts -scpre and -scpost in one group, so the parser refuses to accept them together.
		OptionGroup scriptGroup = new OptionGroup();
		scriptGroup.addOption(preScriptsOption);
		scriptGroup.addOption(postScriptsOption);

		threadsOption.setArgs(1);

		// Puts -cl and -g in one group, which makes the front ends mutually exclusive on the
		// command line.
		OptionGroup frontEndGroup = new OptionGroup();
		frontEndGroup.addOption(cliOption);
		frontEndGroup.addOption(guiOption);
		
		OptionGroup outputTypeGroup = new OptionGroup();
		outputTypeGroup.addOption(fileOption);
		outputTypeGroup.addOption(dbOption);
		
		outputDirOption.setArgs(1);
		outputDirOption.setArgName("directory");

		Option helpOption = new Option("h", "print this message");
		// Gives help a long form, so both -h and --help are accepted.
		helpOption.setLongOpt("help");

		
		options.addOption(configOption);
		options.addOption(helpOption);
		options.addOption(scaleOption);
		options.addOption(compressOption);
		options.addOption(outputDirOption);
		options.addOption(fileOption);
		options.addOption(dbOption);
		options.addOption(threadsOption);
		options.addOption(debugOption);
		options.addOption(debugOption);
		options.addOption(userOption);
		options.addOption(debugFileOption);
		
		
		options.addOption(verboseOption);

		options.addOption(passwordOption);
		options.addOption(connectStringOption);
		options.addOption(driverTypeOption);

		options.addOption(noDropOption);
		options.addOption(ddlOption);
		options.addOption(batchSizeOption);
		options.addOption(commitSizeOption);
		options.addOption(asyncOption);
		options.addOption(noIndexesOption);
		options.addOption(noConstraintsOption);
		options.addOption(insertAppendOption);
		options.addOption(randomOption);
		options.addOption(truncOption);
		options.addOption(scriptsOption);
		options.addOption(noDdlOption);
		options.addOption(noGenerateOption);
		options.addOption(oracle11gOption);
		options.addOption(outputFileOption);
		options.addOption(partitionOption);
		options.addOption(debugGraphicalOption);
		options.addOption(reverseOption);
		options.addOption(credentialsOption);
		options.addOption(csvHeadersOption);
		options.addOption(dateFormatOption);
		options.addOption(surroundOption);
		options.addOption(maxFileSizeOption);
		options.addOption(delimiterOption);
		// Adding a group also registers its member options. -s, -cl, -g, -scpre and -scpost are
		// known to the parser only through these three calls.
		options.addOptionGroup(silentGroup);

		options.addOptionGroup(frontEndGroup);
		options.addOptionGroup(scriptGroup);
		return options;
	}

}
