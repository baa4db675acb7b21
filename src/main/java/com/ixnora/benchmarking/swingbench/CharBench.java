/*
 * Runs a benchmark load from the command line and reports its progress until the run ends. The
 * constructor parses the arguments and starts a thread whose run() loads the configuration, checks
 * that a database connection can be opened, and builds the data source. It then either registers
 * with an RMI coordinator or starts the run itself, and polls shared state flags once per refresh
 * interval, printing a line of statistics as text or as JSON. setRunning and setStopped can be
 * called by coordinator calls, the stdin listener thread, user log-off events or information
 * events; the loop reacts to the stateChanged flag by starting the session manager, or by stopping
 * it and saving results once.
 */
package com.ixnora.benchmarking.swingbench;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.configuration.Configuration.OutputType;
import com.ixnora.benchmarking.swingbench.configuration.Configuration.StartMode;
import com.ixnora.benchmarking.swingbench.constants.Constants.CharDisplayType;
import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorClientInterface;
import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorInterface;
import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorResult;
import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.event.TaskListener;
import com.ixnora.benchmarking.swingbench.event.UserSessionEvent;
import com.ixnora.benchmarking.swingbench.event.UserSessionListener;
import com.ixnora.benchmarking.swingbench.frontend.CharOutput;
import com.ixnora.benchmarking.swingbench.frontend.CommandLineProcessor;
import com.ixnora.benchmarking.swingbench.information.Database;
import com.ixnora.benchmarking.swingbench.information.Load;
import com.ixnora.benchmarking.swingbench.information.Transactions;
import com.ixnora.benchmarking.swingbench.interfaces.OutputInterface;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchConnectionFactory;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchDataSource;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchException;
import com.ixnora.benchmarking.swingbench.kernel.UserSessionManager;
import com.ixnora.benchmarking.swingbench.utilities.FileFactory;
import com.ixnora.benchmarking.swingbench.utilities.LogOSInfo;
import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.util.SecurityUtils;
import com.ixnora.util.Utilities;
import com.ixnora.util.XMLUtilities;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;

import org.fusesource.jansi.Ansi.Color;
import org.fusesource.jansi.AnsiConsole;
import org.json.JSONObject;
import org.json.XML;
import org.w3c.dom.Document;

import static org.fusesource.jansi.Ansi.ansi;

/**
 * One instance plays four roles: the Runnable main loop, the remote object the coordinator calls
 * back, and a listener for both information and user-session events. The same object is added to
 * its own listener list and exported over RMI.
 */
public class CharBench implements Runnable, CoordinatorClientInterface, InformationListener, UserSessionListener {

	private static final Logger logger = Logger.getLogger(CharBench.class.getName());
	/**
	 * Formats a Date as zero-padded hours, minutes and seconds, for example 14:05:09. It is used
	 * when the environment variables hold no TimeFormatMask.
	 */
	private static final String DEFAULT_TIME_MASK = "%1$tH:%1$tM:%1$tS";
	/**
	 * These two lists are filled in run() and handed to the UserSessionManager, both at run start
	 * and when users are added through setConfiguration.
	 */
	private final List<TaskListener> taskSessionListeners = new ArrayList<TaskListener>();
	private final List<UserSessionListener> userSessionListeners = new ArrayList<UserSessionListener>();
	private final OutputInterface output = new CharOutput();
	private Configuration config = null;
	private SwingBenchDataSource dataSource = null;
	private Thread thisThread = null;
	private UserSessionManager userSessionManager = null;
	/**
	 * running, stopped and stateChanged are set together by setRunning and setStopped, and are
	 * read by the main loop on every refresh. stateChanged makes the loop act once per change.
	 */
	private boolean running = false;
	private boolean stateChanged = false;
	private boolean stopped = true;
	/**
	 * Counts successful log-ons minus log-offs. When it drops to zero while running, the run is
	 * stopped.
	 */
	private int usersLoggedOn = 0;
	private String formatMask = null;
	/**
	 * Set after the first save, so results are written once even though both information events
	 * and the main loop call getResults.
	 */
	private boolean resultsSaved = false;
	private HashMap<String,Object> commandLineParameters = null;
	/**
	 * Decides whether the jansi console is installed before output starts and uninstalled when the
	 * run finishes.
	 */
	private final boolean isWindows = System.getProperty("os.name").startsWith("Windows");

	/**
	 * A command-line parse failure ends the process with -1. The rest of the work happens on the
	 * thread started here, so the constructor returns while the run continues.
	 */
	public CharBench(String[] args) {
		try {
			commandLineParameters = CommandLineProcessor.parseCommandLine(this, args);
		} catch (Exception e) {
			System.exit(-1);
		}
		LogOSInfo.logOSInfo();
		thisThread =  new Thread(this);
		thisThread.start();
	}

	/**
	 * Any exception from the constructor is logged and the process exits with status 1.
	 */
	public static void main(String[] args) {
		final boolean isWindows = System.getProperty("os.name").startsWith("Windows");
		try {
			new CharBench(args);
		} catch (Exception e) {
			logger.log(Level.SEVERE,"Unexpected Exception : ",e);
			System.exit(1);
		}
	}

	/**
	 * Runs on the worker thread before anything else. It may end the process with -1 or 1 if the
	 * config file is missing or cannot be parsed.
	 */
	private void initCharBench() {
		// On Windows the ANSI console is installed so that jansi colour escapes render. When it is
		// already installed, nothing is done.
		if (isWindows & !AnsiConsole.isInstalled()) {
			logger.fine("On Windows, Colour Support Not Installed... Installing it");
			AnsiConsole.systemInstall();
		} else {
			logger.fine("Not on Windows. No need to install colour support");
		}
		if(commandLineParameters.containsKey("ColorOutput")) {
			output.setColorOutput((Boolean)commandLineParameters.get("ColorOutput"));
		}
		// For JSON output, printed text is switched to "Silent" and the same value is put into the
		// map later passed to overrideConfig.
		if(commandLineParameters.containsKey("OutputType") && 
				commandLineParameters.get("OutputType").equals(Configuration.OutputType.json.toString())) {
			output.setOutputMode("Silent");
			commandLineParameters.put("OutputMode","Silent");
		}
		String configFile = (String)commandLineParameters.get("swingConfigFile");
		// A missing -c value and a path that does not exist are both reported in red and end the
		// process with -1.
		if(configFile != null) {
			File file = new File(configFile);
			if(!file.exists()) {
				output.println(ansi().render(String.format("@|red SwingBench config file : |@ @|cyan,bold %s |@ @|red does not exist. Exiting, please try again.|@",configFile)).toString());
				System.exit(-1);
			}
		} else {
			output.println(ansi().render("@|red No configuration file was specified (with \"-c\"). Exiting, please try again|@").toString());
			System.exit(-1);
		}
		try {
			logger.fine("Started CharBench");
			File inputFile = new File((String)commandLineParameters.get("swingConfigFile"));
			config = new Configuration(inputFile);
		} catch (Exception e) {
			output.println(ansi().render(String.format("@|red Unable to parse config file : |@@|cyan %s|@@|red please correct the following problem and try again |@",e)).toString());
			System.exit(1);
		}
		// Command-line values are applied to the configuration after it is loaded from the file.
		// Only then are the output mode and the verbose output file taken from config.
		CommandLineProcessor.overrideConfig(config, commandLineParameters);
		output.setOutputMode(config.getOutputMode());
		logger.fine("Verbose outputfile : " + config.getVerboseOutputFile());
		try {
			output.setVoutputFile(config.getVerboseOutputFile());
		} catch (Exception e) {
			logger.log(Level.SEVERE,"Error in initialising config file",e);
		}
		// A null TimeFormatMask falls back to DEFAULT_TIME_MASK through checkForNull.
		formatMask = checkForNull(
				(String)config.getEnvironmentVariables().get("TimeFormatMask"),DEFAULT_TIME_MASK);
		// When run time is 0, a SysInListener is started. Any byte read from stdin then calls
		// setStopped(true).
		if(config.getRunTime() == 0) {
			SysInListener sl = new SysInListener(this);
			// SysInListener extends Thread, so start() runs its own run() method directly.
			sl.start();
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		initCharBench();
		try { 
			output.println(ansi().render("@|yellow,bold Swingbench |@").toString());
			output.println(ansi().render("@|blue Author  : |@ \t @|blue,bold Alex Sample |@").toString());
			output.println(ansi().render(String.format("@|blue Version : |@ \t @|blue,bold %s.0.%s |@ \n","2.7",com.ixnora.benchmarking.swingbench.VersionInfo.getBuildNumber())).toString());
			// The connection is checked before the data source is built, and a failure ends the
			// process with status 1. The error itself has already been printed by the check.
			if(!isUserAndConnectionValid(config)) {
				System.exit(1);
			}
			output.println(ansi().render(String.format("@|blue Results will be written to |@@|blue,bold %s |@",config.getOutputFile())).toString());
			logger.fine("Beginning Run");
			// The data source reports to this object, and both receive user-session events. Only
			// the data source receives task events.
			dataSource = new  SwingBenchDataSource(config);	
			dataSource.addInformationListener(this);
			userSessionListeners.add(this);
			userSessionListeners.add(dataSource);
			taskSessionListeners.add(dataSource);
			// With a coordinator, the local host name is recorded in config before registering, so
			// it appears in the statistics and load reports sent back.
			if (config.getCoordinator() != null) {
				logger.fine("Attempting to connect to coordinator");
				try {
					java.net.InetAddress localAddress  = java.net.InetAddress.getLocalHost();
					config.setHost(localAddress.getHostName());
				} catch (java.net.UnknownHostException uhe) {
					output.displayError(ansi().render("@|red Can't get Host Name |@").toString(),uhe);
					System.exit(1);
				}
				connectToCoordinator("//" + config.getCoordinator() + "/CoordinatorServer");
				logger.fine("Connected to Coordinator");
			} else {
				// In manual mode only a prompt or a log line is produced here; no flag is changed.
				if (config.getStartMode() == StartMode.manual) {
					if(config.isBackGrounded() == false) {
						logger.fine("Charbench starting in manual mode");
						output.println(ansi().render("@|white,faint Hit Return to Terminate Run... |@").toString());
					} else {
						logger.fine("Charbench starting in background mode");
					}
				} else {
					setRunning(true);
				}
			}
			// The session manager is created and started before the loop, so a later change to
			// running can call init on it.
			userSessionManager = new  UserSessionManager();
			userSessionManager.start();
			logger.fine("userSessionManager.start() invoked");
			// Without a coordinator the run is started here for every start mode. With one, the
			// loop waits until startLoadGeneration sets the flag.
			if(config.getCoordinator() == null) {
				setRunning(true);
			}
			// The header is printed once, using the data source's task short names. Its column
			// widths match the rows printed by outputResults.
			outputHeader();
			logger.fine("Entering main loop");
			// Each pass prints a statistics line, then handles at most one pending state change,
			// then sleeps for the refresh interval.
			loop:
				while (true) {
					//                      Output the current results
					outputResults();
					if (isStateChanged()) {
						// The flag is cleared before the change is handled, so a change signalled
						// while handling is seen on the next pass.
						setStateChanged(false);
						logger.fine("StateChange");
						//  If we've changed state to running
						if (isRunning()) {
							logger.fine("State changed to running in run()");
							// The order matters: the manager is initialised, listeners are
							// attached and the data source is marked started before setRunning
							// begins logging users on. This way every session and task event
							// reaches the counters.
							userSessionManager.init(config,dataSource);
							logger.fine("userSessionManager.init completed");
							userSessionManager.addInformationListener(this);
							userSessionManager.addAsTaskListener(taskSessionListeners);
							userSessionManager.addAsUserSessionListener(userSessionListeners);
							logger.fine("listeners added");
							dataSource.setStartedRun();
							logger.fine("datasource started");
							userSessionManager.setRunning();
							logger.fine("userSessionManager started logging-on/running users");
							//                      If we've changed state to stopped
						} else if (isStopped()){
							logger.fine("State changed to stop in run()");
							int waitTime;
							// When waiting for log-off, the loop waits up to 60 seconds for the
							// stop to finish. With 0 it moves straight on to results.
							if(config.isWaitForLogOff()) {
								waitTime = 60;
							} else {
								waitTime = 0;
							}
							// The stop runs on its own executor, so the wait for it can be bounded
							// by awaitTermination instead of blocking indefinitely.
							ExecutorService sessionWaitService = Executors.newSingleThreadExecutor();
							sessionWaitService.execute(() ->{
								if (userSessionManager.isRunning()) {
									userSessionManager.setStopped();
								}});
							sessionWaitService.shutdown();
							try {
								sessionWaitService.awaitTermination(waitTime, TimeUnit.SECONDS);
							} catch (InterruptedException e) {
								;
							}
							//and write out results, synchonously
							getResults(true);
							break loop;
						}
					}
					// Thread.sleep takes milliseconds, so the refresh rate is read as
					// milliseconds.
					Thread.sleep(config.getRefreshRate());
				} 
		} catch (InterruptedException e) {
			;
		} catch (Exception e) {
			output.displayError(ansi().render("@|red Unexpected expection occured |@").toString(),e);
			e.printStackTrace();
			logger.log(Level.SEVERE,"Exception caught in run() : ",e);   
		} finally {
			logger.fine("Exiting");
			output.println(ansi().render("@|blue Completed Run. |@").toString());
			if (isWindows & AnsiConsole.isInstalled()) {
				logger.fine("Colour Support Installed, Un-Installing it");
				AnsiConsole.systemUninstall();
			}
			output.close();
		}
		// Ends the JVM, including the stdin listener thread and the RMI export, which would
		// otherwise keep it alive.
		System.exit(0);
	}
	
	/**
	 * Synchronized with the resultsSaved check, so concurrent callers save once. With synchronous
	 * false it returns before the save completes, but still marks results as saved.
	 */
	private synchronized void getResults(boolean synchronous) {
		logger.fine(String.format("Call to getResults() : resultsSaved = %b",resultsSaved));
		if(!resultsSaved) {
			logger.fine("Atempting to write out results to file");
			ExecutorService waitForResultsService = Executors.newSingleThreadExecutor();
			waitForResultsService.execute(() ->saveResults() );
			waitForResultsService.shutdown();
			if(synchronous) {
				try {
					// Long.MAX_VALUE seconds makes the wait effectively unbounded.
					waitForResultsService.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					;
				}
			}
			logger.fine("Completed writing out results");
			resultsSaved = true;
		} 
	}
	
	/**
	 * Opens and immediately closes a dedicated connection. Returns false after printing the error,
	 * either as coloured text or as a JSON object with Error and Message fields.
	 */
	private boolean isUserAndConnectionValid(Configuration config) {
		// When a credentials file is configured, the secure connection properties are set before
		// the test connection is opened.
		if(config.getCrendentialsFile() != null) {
			SecurityUtils.setupSecureOracleCloudProperties("<WALLET_PASSWORD>", config.getCrendentialsFile(), true);
		}
		SwingBenchConnectionFactory sbf = new  SwingBenchConnectionFactory();
		try {
			Connection connection = sbf.getDedicatedConnection(config);
			connection.close();
		} catch (SwingBenchException | SQLException se) {
			// Strips the exception-class prefix; for example "java.sql.SQLException: Login failed"
			// becomes "Login failed".
			String message = se.getMessage().replace("java.sql.SQLException: ","").trim();
			if(config.getOutputType() != OutputType.json) {
				output.println(ansi().render("@|red Unable to connect to database. See Error Below.|@").toString());
				output.println(ansi().render(String.format("@|red,bold %s |@",message)).toString());
				output.println(ansi().render("@|white,faint Exiting |@").toString());
			} else {
				JsonObject jo = Json.createObjectBuilder()
				.add("Error","Unable to connect to the database")
				.add("Message",message)
				.build();
				System.out.println(jo);
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the fallback only for null; for example checkForNull(null, 0L) gives 0L, and
	 * checkForNull(5L, 0L) gives 5L.
	 */
	public static <T> T checkForNull(T value, T mydefault) {
		return value == null ? mydefault : value;
	}
	
	/**
	 * Runs on the executor created by getResults. Any failure is logged only, so the run still
	 * completes.
	 */
	private void saveResults() {
		try {
			Document results = dataSource.getResults();
			if (config.getOutputType() != OutputType.json) {
			
				// When the results file is suppressed, text output mode writes nothing, and
				// transaction results are not dumped.
				if (config.isSuppressResultsFile() == false) {
					File file = new File(config.getOutputFile());
					file = file.getAbsoluteFile();
					// When the target already exists, the File returned by
					// FileFactory.laterVerisonOfFile is written instead.
					if (file.exists()) {
						file = FileFactory.laterVerisonOfFile(file);
					}
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
					logger.fine("Results file (" + file.getName()+ ") created, getting results");;
					XMLUtilities.printDocument(results,bos);
					logger.fine("Results written, closing file");;
					bos.close();
					output.println(ansi().render(String.format("@|blue Saved results to |@@|blue,bold %s |@",file.getName())).toString());;
					if (config.isDumpTransactionResults()) {
						dataSource.dumpTransactionResults();
					}
				} 
			} else {				
				// JSON mode serialises the XML results into memory and converts them with
				// org.json. The true argument keeps values as strings. The result is printed to
				// stdout as a single line.
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				Document xmlDoc = dataSource.getResults();
				XMLUtilities.printDocument(xmlDoc, os);
    			JSONObject xmlJSONObj = XML.toJSONObject(os.toString(),true);
    			String jsonPrettyPrintString = xmlJSONObj.toString();
				System.out.println(jsonPrettyPrintString);
			}
	    } catch (Exception e) {
	    	logger.log(Level.SEVERE,"Error retrieving results : ",e);;
	    }
	}
	
    /**
     * Called to notify a listener of an informationEvent
     * @param event - the information Event
     */
	
	public synchronized void informationEventOccured(InformationEvent event) {
		// Synchronized; it calls getResults, which locks the same object, and Java monitors are
		// reentrant.
		try {
			// Types 5 and 8 both save results synchronously. Type 8 also stops the run if it is
			// running. Type 1 prints the description only when the error count for that
			// description is exactly 1.
			if (event.getType() == 5) {
				logger.fine("Notified that statistics have been collected. Requesting results are written out to file");;
				getResults(true);
			} else if (event.getType() == 8) {
				logger.fine("Notified that a \"Stop Benchmark\" Event happened.");;
				getResults(true);
				if (isRunning()) {
					setStopped(true);
				}
			} else if (event.getType() == 1) {
				// Only the first occurrence of each distinct description is printed; later ones
				// are counted by the data source's error counter.
				if (dataSource.getEcm().getErrorCount(event.getDescription()) == 1) {
					output.println(ansi().render("@|red The following error has occcured. Further occurences will be supressed but the error count will be incremented and recorded in the results file |@").toString());
					output.println(ansi().render(String.format("@|red,bold %s |@",event.getDescription())).toString());
				}
			}
		} catch (Exception e) {
			logger.fine("Unexpected exception occurred");
			logger.log(Level.SEVERE,"Logging unexpected Exception : ",e);
		}
	}

	/**
	 * Prints one refresh line. Text output depends on the listing style and on whether display
	 * columns are configured. JSON output prints one object per refresh to stdout.
	 */
	private void outputResults() throws Exception {
		if (config.getOutputType() == OutputType.std) {
			if (config.getListingStyle()	.equals("Verbose")) {
				if (config.getCharDataDisplay().size() != 0) {
					// The time is left-justified in 9 characters; each column that follows is
					// padded to the same width as its header in outputHeader.
					output.vprint(ansi().render(String.format("@|yellow %1$-9s|@", String.format(formatMask,new Date(System.currentTimeMillis())))).toString());
			    	for(CharDisplayType cdt : config.getCharDataDisplay()) {
			    		switch (cdt) {
						case users:
							// Shows logged-on and configured users; for example 12 of 50 prints
							// "[12/50]" padded to 12 characters.
							output.vprint(String.format("%1$-12s","[" + dataSource.getTotalUsersLoggedOn() + "/" + config.getNumberOfUsers() + "]"));
							break;
						case cpu:
							LoadInfo cpuLoad = dataSource.getCurrentCPU();
							output.vprint(String.format("%1$-6d",cpuLoad.getUsr()));
							output.vprint(String.format("%1$-6d",cpuLoad.getSys()));
							output.vprint(String.format("%1$-6d",cpuLoad.getWait()));
							output.vprint(String.format("%1$-6d",cpuLoad.getIdle()));
							break;
						case disk:
							cpuLoad = dataSource.getCurrentCPU();
							output.vprint(String.format("%1$-8d",cpuLoad.getBi()));
							output.vprint(String.format("%1$-8d",cpuLoad.getBo()));
							break;
						case trans:
							// Each element is cast to Long, one column per task, in the same order
							// as the task short-name headers.
							Object[] results = dataSource.getCurrentTaskTPM();
							for(int i = 0 ; i < results.length; i++) {
								output.vprint(String.format("%1$-9d", (Long) results[i]));
							}
							break;
						case tps:
							output.vprint(String.format("%1$-8d",dataSource.getTPS()));
							break;
						case tpm:
							output.vprint(String.format("%1$-9d",dataSource.getTotalTPM()));
							break;
						case errs:
							output.vprint(String.format("%1$-9d",dataSource.getFailedTransactions()));
							break;
						case resp:
							output.vprint(String.format("%1$-9d",dataSource.getCurrentAverageResponseTime()));
							break;
						case vresp:
							Map<String, Long> responseTimes = dataSource.getCurrentResponseTimes();
							Object[] headers = dataSource.getTaskShortNames();
							for (Object header : headers) {
								// Response times are looked up by the id that matches each short
								// name. A task with no entry prints 0.
								Long rt = responseTimes.get(dataSource.getIdByShortName(header.toString()));
								output.vprint(String.format("%1$-6s",rt != null ? rt : 0));			
							}
							break;
						case dml:
							results = dataSource.getCurrentDMLTPM();
							for (Object result : results) {
								output.vprint(String.format("%1$-12d",result));
							}
							break;
						case tottx:	
									output.vprint(String.format("%1$-12d",dataSource.getCurrentCompletedTx()));
							break;
						case trem:
							// The remaining time is centred in a 15-character field, matching the
							// "Time Remaining" header.
							output.vprint(String.format("%1$-15s",centerString(15, Utilities.calcHMS(dataSource.getTimeRemaining(),Utilities.Format.SIMPLE))));
							break;
						}
			    	}
			    	output.vprint("\n");
			    	output.flush();;
				} else {
					// Without configured columns, a verbose row is just time, users, TPM and TPS
					// separated by tabs.
					output.println(ansi().render("@|yellow " + DateFormat.getTimeInstance().format( new Date(System.currentTimeMillis())) + "|@"
							+ "\t" + dataSource.getTotalUsersLoggedOn() 
							+ "\t" + dataSource.getTotalTPM() 
							+ "\t" + dataSource.getTPS() + "").toString());
				}
			} else {
				// Spaces blank out the previous line, and the trailing carriage returns let the
				// next refresh overwrite this one in place.
				output.print("                                                                                          \r");
				output.print(ansi().render("@|yellow " + DateFormat.getTimeInstance().format( new Date(System.currentTimeMillis())) + "|@" +"\t"
						+ dataSource.getTotalUsersLoggedOn() +"\t" + dataSource.getTotalTPM() +"\t" + dataSource.getTPS() + "\r").toString());
			}
		} else if (config.getOutputType() == OutputType.json) {
			JsonArrayBuilder builder = Json.createArrayBuilder();
			Map<String, Long> responseTimes = dataSource.getCurrentResponseTimes();
			Object[] results = dataSource.getCurrentDMLTPM();
			Object[] headers = dataSource.getTaskShortNames();
			for (Object header : headers) {
				// Missing response times become 0. Each task becomes an object with Name set to
				// its id and Value set to the time as a string.
				Long rt = checkForNull(responseTimes.get(dataSource.getIdByShortName(header.toString())),0L);
				JsonObject jResp = Json.createObjectBuilder()
							.add("Name",dataSource.getIdByShortName(header.toString()))
		                    .add("Value",String.format("%d", rt))
		                    .build();
				builder.add(jResp);
			}
			JsonObject jo = Json.createObjectBuilder()
				    .add("Time", String.format(formatMask,new Date(System.currentTimeMillis())))
				    .add("Users", dataSource.getTotalUsersLoggedOn())
				    .add("TPM", dataSource.getTotalTPM())
				    .add("TPS", dataSource.getTPS())
				    .add("Average ResponseTime", dataSource.getCurrentAverageResponseTime())
				    .add("Run Time Remaining", dataSource.getTimeRemaining())
				    .add("Current Completed Tx", dataSource.getCurrentCompletedTx())
				    .add("FailedTansactions", dataSource.getFailedTransactions())
				    .add("ResponseTimes",builder)
				    .build();
			System.out.println(jo);
		}
	}

	/**
	 * Column labels and widths must stay in step with outputResults. A null or non-verbose listing
	 * style, or an empty column list, gets the fixed tab-separated header.
	 */
	private void  outputHeader() throws Exception {
		if (config.getListingStyle() != null) {
			if (config.getListingStyle()	.equals("Verbose")) {
				if (config.getCharDataDisplay().size() != 0) {
					output.vprint("\n");
					// Turns on yellow bold for the header. The reset at the end turns it off again
					// for the data rows.
					output.print(ansi().fg(Color.YELLOW).bold().toString());
					output.vprint(String.format("%1$-9s", "Time"));
					Object[] headers = dataSource.getTaskShortNames();
					for(CharDisplayType cdt : config.getCharDataDisplay()) {
						switch (cdt) {
						case users:
							output.vprint(String.format("%1$-12s", "Users"));
							break;
						case cpu:
							output.vprint(String.format("%1$-6s", "User"));
							output.vprint(String.format("%1$-6s", "System"));
							output.vprint(String.format("%1$-6s", "Wait"));
							output.vprint(String.format("%1$-6s", "Idle"));
							break;
						case disk:
							output.vprint(String.format("%1$-8s", "Bi"));
							output.vprint(String.format("%1$-8s", "Bo"));
							break;
						case trans:
							for (Object header : headers) {
								output.vprint(String.format("%1$-9s",header));		
							}
							break;
						case tps:
							output.vprint(String.format("%1$-8s", "TPS"));
							break;
						case tpm:
							output.vprint(String.format("%1$-9s", "TPM"));
							break;
						case errs:
							output.vprint(String.format("%1$-9s", "Errors"));
							break;
						case resp:
							output.vprint(String.format("%1$-9s", "Response"));
							break;
						case vresp:
							for (Object header : headers) {
								output.vprint(String.format("%1$-6s",header));
							}
							break;
						case dml:
							// Labels six columns, one for each value the dml row is expected to
							// print from getCurrentDMLTPM.
							output.vprint(String.format("%1$-12s", "Select"));
							output.vprint(String.format("%1$-12s", "Insert"));
							output.vprint(String.format("%1$-12s", "Update"));
							output.vprint(String.format("%1$-12s", "Delete"));
							output.vprint(String.format("%1$-12s", "Commit"));
							output.vprint(String.format("%1$-12s", "Rollback"));
						    break;
						case tottx:				
							output.vprint(String.format("%1$-12s", "Total Tx"));
							break;
						case trem:
							output.vprint(String.format("%1$-15s", "Time Remaining"));
							break;
						}
					}
					output.vprint("\n");
					output.flush();
				} else {
					output.print("\n"); 
					output.println(ansi().render("@|yellow,bold Time\t\tUsers\tTPM\tTPS\n|@").toString());
				}			
			} else {
				output.print("\n"); 
				output.println(ansi().render("@|yellow,bold Time\t\tUsers\tTPM\tTPS\n|@").toString());
			}
		} else {
			output.print("\n"); 
			output.println(ansi().render("@|yellow,bold Time\t\tUsers\tTPM\tTPS\n|@").toString());
		}
		// Resets the colour so that it does not carry into later output.
		output.print(ansi().reset().toString());
		
	}

	/**
	 * First left-pads s to its length plus half the spare width, then right-pads the result to the
	 * full width. For width 15 and an 8-character s, the inner width is 8 + 7/2 = 11 (3 spaces
	 * before), and the outer padding adds 4 spaces after. When s is longer than width, no padding
	 * is added.
	 */
	public static String centerString (int width, String s) {
		return String.format("%-"+width  + "s", String.format("%" + (s.length() + (width - s.length()) / 2) + "s", s));  
	}
	
	//        =====================================================
	//        SwingBenchSwing State Change routines
	//        =====================================================

	private boolean isRunning() {
		logger.fine("isRunning returned " + running);;
		return running;
	}
	/**
	 * Clears stopped. setRunning(false) leaves both running and stopped false, so the loop's
	 * state-change branch then does nothing.
	 */
	public void setRunning(boolean newRunning) {
		stopped = false;
		running = newRunning;
		stateChanged = true;
	}

	public boolean isStopped() {
		return stopped;
	}
	/**
	 * Always clears running, whatever value is passed, and flags a change for the main loop.
	 */
	public void setStopped(boolean newStopped) {
		logger.fine("Signalling ");
		stopped = newStopped; 
		running = false;
		stateChanged = true;
	}

	/**
	 * @throws RemoteException
	 * @see com.ixnora.benchmarking.swingbench.coordinator.CoordinatorClientInterface#getStatus()
	 */
	public String getStatus() throws RemoteException {
		// Starts as "Idle", because stopped begins as true. Returns null when neither flag is set,
		// for example after setRunning(false).
		String result = null;
		if (isRunning()) {
			result = "Running";
		} else if (isStopped()) {
			result = "Idle";
		}
		return result;
	}
	public void setStateChanged(boolean newStateChanged) {
		stateChanged = newStateChanged;
	}
	public boolean isStateChanged() {
		return stateChanged;
	}

	public synchronized void UserLogOnEvent(UserSessionEvent event) {
		// Only successful log-ons are counted.
		if (event.isLogOnSuccessful()) {
			++usersLoggedOn;
		}
	}

	public synchronized void UserLogOffEvent(UserSessionEvent event) {
		// Every log-off decrements the count. Reaching zero while running stops the run, which
		// ends the main loop.
		usersLoggedOn--;    
		if (usersLoggedOn == 0 && isRunning()) {
			setStopped(true);
		}
	}

	public CoordinatorResult getRunStatistics()
	throws RemoteException {
		// A snapshot of the current totals sent to the coordinator, built fresh on each call.
		return new CoordinatorResult(config.getId(), dataSource.getTotalTPM(),
				dataSource.getAverageTPS(), 
				dataSource.getTotalUsersLoggedOn(),
				config.getHost(), config.getConnectString(),
				dataSource.getCurrentCPUOverview());

	}

	public Load getLoad() throws RemoteException {
		Database database = new Database(config.getConnectString(),
				config.getHost());
		Transactions transactions = new Transactions(
				dataSource.getTotalTPM(), dataSource.getTPS(),
				dataSource.getTotalUsersLoggedOn());
		return new Load(getId(), config.getGroupId(), database, transactions, dataSource.getCurrentCPU());
	}

	public Configuration getConfiguration()
	throws RemoteException {
		return config;
	}

	/**
	 * Changes the delay range first, and then adjusts the number of users.
	 */
	public void setConfiguration(Configuration configuration) {
		// userSessionManager must already exist, or this throws a NullPointerException. The user
		// count is compared with the current config, whose user count is then updated.
		userSessionManager.setDelayTime(configuration.getMinIntraDelay(),
				configuration.getMaxIntraDelay());
		int currentNumberOfUsers = config.getNumberOfUsers();
		// For example, with 10 current users, a request for 15 adds 5 with the listener lists, and
		// a request for 7 removes 3. An equal count changes only the delays.
		if (configuration.getNumberOfUsers() > currentNumberOfUsers) {
			userSessionManager.setAdditionalUsers(configuration.getNumberOfUsers()
					- currentNumberOfUsers, userSessionListeners, taskSessionListeners);
		} else if (configuration.getNumberOfUsers() < currentNumberOfUsers) {
			userSessionManager.setReducedUsers(currentNumberOfUsers
					- configuration.getNumberOfUsers());
		}
		// Recorded afterwards, so the next call compares against the new count.
		config.setNumberOfUsers(configuration.getNumberOfUsers());
	}

	public void setId(Integer i) throws RemoteException {
		config.setId(i);
	}

	/**
	 * @see com.ixnora.benchmarking.swingbench.coordinator.CoordinatorClientInterface#getId()
	 */
	public int getId() throws RemoteException {
		return config.getId();
	}

	/**
	 * @see com.ixnora.benchmarking.swingbench.coordinator.CoordinatorClientInterface#startLoadGeneration()
	 */
	public void startLoadGeneration()
	throws RemoteException {

		// The main loop initialises and starts the sessions on its next refresh.
		setRunning(true);
	}

	/**
	 * @see com.ixnora.benchmarking.swingbench.coordinator.CoordinatorClientInterface#stopLoadGeneration()
	 */
	public void stopLoadGeneration()
	throws RemoteException {
		setStopped(true);
	}

	/**
	 * @see com.ixnora.benchmarking.swingbench.coordinator.CoordinatorClientInterface
	 */
	public void die()
	throws RemoteException {
		// Exits at once, without waiting for sessions and without saving results.
		output.println(ansi().render("@|blue,bold Recieved abort signal from coordinator, exiting....|@").toString());
		System.exit(0);
	}

	/**
	 * Connect to the coordinator, and register with it.
	 * 
	 * @param coord
	 *                coordinator at coord
	 */
	public void connectToCoordinator(String coord) {
		try {
			// Port 0 exports the object on an anonymous port. It must be exported before being
			// passed to the coordinator, so the coordinator receives a remote stub it can call
			// back. Any failure ends the process with -1.
			UnicastRemoteObject.exportObject(this, 0);
			// export this so that coordinator calls back.
			CoordinatorInterface coordinator = (CoordinatorInterface) Naming
			.lookup(coord);
			coordinator.addCoordinatorClient(this);
		} catch (Exception e) {
			output.displayError("Unable to Connect to Coordinator, Is it started ? Exiting...", e);
			logger.log(Level.SEVERE, "Unable to connect to coordinator", e);
			System.exit(-1);
		}
	}

	public void ksInstance(String sid, String type) throws RemoteException {

	}

	public void balanceSession(String balanceSessionCount, String balanceType)
	throws RemoteException {
	}

	/**
	 * Polls System.in.available once a second, so it never blocks inside read. The first byte
	 * stops the run and ends the loop. An IOException is ignored and polling continues.
	 */
	private class SysInListener extends Thread {
		Thread thisThread = null;
		CharBench ct = null;
		public SysInListener(CharBench ct) {
			this.ct = ct;
			thisThread = new Thread(this);
		}
		public void run() {
			logger.fine("Starting StdIn listener");
			int k = 0;
			while (true) {
				try {
					if (System.in.available() > 0) {
						k = System.in.read();
						logger.fine("Got " + k);
						ct.setStopped(true);
						break;
					}
				} catch (IOException e) {
					;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					;
				}
			}
		} 
		public void startListening() {
			thisThread.start();
		}
	}
}
