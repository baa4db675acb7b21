/*
 * Runs one Calling Circle wizard operation against an Oracle database on a background thread:
 * creating the schema through SQL scripts, dropping its user, or starting data generation. execute
 * records the caller as a status listener, keeps the parameter map and starts a thread. That
 * thread's run method turns the scale factor into script values, opens connections and then
 * branches on the OPERATION value. Progress and results reach listeners through fireStatusChanged.
 * For data generation, GenData reports back through GenDataEventOccured, which measures elapsed
 * time from the runStart set in run. run also writes back into the shared parameter map: the
 * parsed scale, and in lights-out mode the connections and the customer count.
 */
package com.ixnora.benchmarking.swingbench.wizards.cc;

import com.ixnora.benchmarking.swingbench.wizards.ExecutorInterface;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.TablespaceModel;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.WizardParameter;
import com.ixnora.benchmarking.swingbench.wizards.SwingBenchSQLScriptRunner;
import com.ixnora.datagen.kernel.GenerationManager;
import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusListener;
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
import java.util.logging.Level;
import java.util.logging.Logger;

public class CCGenerate implements ExecutorInterface, Runnable, GenDataListener
{
	private static final Logger logger = Logger.getLogger(CCGenerate.class.getName());
	/**
	 * Shared with the caller and with GenData, and written to by run (SCALE, DBACONNECTION,
	 * CONNECTION, CUSTOMERCOUNT), so the map passed to execute must accept puts.
	 */
	private Map<WizardParameter, Object> parameters = null;
	/**
	 * Multiplier for the tablespace size in megabytes. At scale 1.0 this gives 1.7 * 1.0 * 1024 =
	 * 1740.8, which nf rounds to 1741, so TABLESPACESIZE becomes 1741M.
	 */
	private final double indexToDataRatio = 1.7;
	/**
	 * Formats with no fraction digits, rounding to a whole number, so both sizes and counts reach
	 * the scripts as plain integers.
	 */
	private final NumberFormat nf = new DecimalFormat("#####0");
	private List<StatusListener> statusListeners = new ArrayList<StatusListener>();
	private StatusListener parent = null;
	/**
	 * Base number of customer accounts at scale 1.0; scale 2.5 gives 2500000 and scale 0.5 gives
	 * 500000.
	 */
	private int customerAccounts = 1000000;
	/**
	 * Starts true and is combined with each create step's result; it decides between COMPLETED and
	 * CRITICAL at the end of the create path.
	 */
	private boolean hasExecutedSuccessfully = true;
	/**
	 * Set in run just before the database work, and read again by GenDataEventOccured, so the
	 * reported times include the connection steps.
	 */
	private long runStart = 0;

	/**
	 * Returns at once: all work happens on the new thread in run. The parent is added through
	 * addStatusListener, so registering the same listener again does not duplicate it.
	 */
	public void execute(StatusListener parent, Map<WizardParameter, Object> param)
	{
		logger.fine("Generation object created Beginning run()");
		this.parent = parent;
		addStatusListener(parent);
		parameters = param;
		Thread thisThread = new Thread(this);
		thisThread.start();
	}

	public void run()
	{
		// STARTING goes out before any parameter is read, so listeners see it even if the run
		// fails right away.
		fireStatusChanged(new StatusEvent(StatusEvent.EventType.STARTING, "Starting"));
		try
		{
			logger.fine("Wizard Parameters");
			// Logs each wizard parameter at fine level, printing asterisks in place of both
			// password values.
			for (Map.Entry me : parameters.entrySet())
				logger.fine(me.getKey()+ " = " + ((me.getKey() == WizardParameter.PASSWORD || me.getKey() == WizardParameter.DBAPASSWORD) ? "********" : me.getValue()));

			// Work out the scale factor, defaulting to 1.0
			Double scale = 1.0;
			// SCALE may arrive as a String or a Double. A String is parsed and the Double is
			// stored back for later readers such as GenData. A non-numeric String throws
			// NumberFormatException, which lands in the outer catch as CRITICAL. Any other type
			// leaves scale at 1.0 without writing it back.
			Object s = parameters.get(WizardParameter.SCALE);
			if (s != null)
			{
				if (s instanceof String)
				{
					scale = Double.parseDouble((String)s);
					parameters.put(WizardParameter.SCALE, scale);
				}
				else
					if (s instanceof Double)
						scale = (Double)s;
			}
			else
				parameters.put(WizardParameter.SCALE, scale);
					
			// Worked example at scale 2.0: dataSize is 1.7 * 2.0 * 1024 = 3481.6, formatted as
			// 3482, and custAcc is 2000000.
			String dataSize = nf.format((indexToDataRatio * scale) * 1024);
			String custAcc = nf.format((scale * customerAccounts));

			// Set some additional parameters.
			Map<String, String> scriptParameters = new HashMap<String, String>();

			// A non-empty DATAFILE is wrapped in single quotes for the scripts, so /u01/cc.dbf
			// becomes '/u01/cc.dbf'. A null or empty value gives an empty string instead.
			if ((parameters.get(WizardParameter.DATAFILE) != null
					&& (!((String)parameters.get(WizardParameter.DATAFILE)).equals(""))))
				scriptParameters.put(WizardParameter.getString(WizardParameter.DATAFILE),"'" + (String)parameters.get(WizardParameter.DATAFILE) + "'");
			else
				scriptParameters.put(WizardParameter.getString(WizardParameter.DATAFILE),"");

			// Only a TABLESPACE_MODEL that is present and not bigfile gives an empty value. A
			// missing value falls to the "bigfile" branch, just as BIGFILE_TABLESPACE does.
			if ((parameters.get(WizardParameter.TABLESPACE_MODEL) != null
					&& (parameters.get(WizardParameter.TABLESPACE_MODEL) != TablespaceModel.BIGFILE_TABLESPACE)))
				scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACE_MODEL),"");
			else
				scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACE_MODEL),"bigfile");

			// These values are cast straight from the wizard map, so each must be a String; an
			// absent one is stored as null.
			scriptParameters.put(WizardParameter.getString(WizardParameter.USERNAME),(String)parameters.get(WizardParameter.USERNAME));
			scriptParameters.put(WizardParameter.getString(WizardParameter.PASSWORD),(String)parameters.get(WizardParameter.PASSWORD));
			scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACESIZE),dataSize + "M");
			scriptParameters.put(WizardParameter.getString(WizardParameter.TABLESPACE),(String)parameters.get(WizardParameter.TABLESPACE));
			scriptParameters.put(WizardParameter.getString(WizardParameter.NOCUSTACCOUNTS),custAcc);

			// Logs the script substitutions, masking only the schema password.
			logger.fine("Script Parameters");
			for (Map.Entry me : scriptParameters.entrySet())
				logger.fine(me.getKey()+ " = " + (me.getKey().equals(WizardParameter.getString(WizardParameter.PASSWORD)) ? "********" : me.getValue()));
			// Data Generation .........
			runStart = System.currentTimeMillis();
			Connection dbaConnection = null;
			// Only the exact value "thin" selects the thin driver prefix; any other value selects
			// OCI. CONNECTIONTYPE must be present, or the equals call throws and the outer catch
			// ends the run.
			String connectStringType = (parameters.get(WizardParameter.CONNECTIONTYPE).equals("thin")) ? "jdbc:oracle:thin:@" : "jdbc:oracle:oci8:@";
			// RUNMODE is compared by reference with LIGHTSOUT. In lights-out mode run opens its
			// own administrator connection and publishes it in the map for later steps. Otherwise
			// it takes the connection the caller already put there.
			if (parameters.get(WizardParameter.RUNMODE) == WizardParameter.LIGHTSOUT)
			{
				try	{
					dbaConnection = connect(connectStringType + (String)parameters.get(WizardParameter.CONNECTSTRING),
							(String)parameters.get(WizardParameter.DBAUSERNAME), 
							(String)parameters.get(WizardParameter.DBAPASSWORD));
					parameters.put(WizardParameter.DBACONNECTION, dbaConnection);
				}
				catch (SQLException sqle)
				{
            		// A failed administrator connection is only reported; run goes on with
            		// dbaConnection still null.
            		fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL,"Unable to connect to the administrator account : " + sqle.getMessage()));
				}
			}
			else
				dbaConnection = (Connection)parameters.get(WizardParameter.DBACONNECTION);
				
			// The runner is given this object's listener list, so script events reach the same
			// listeners as this class's own events.
			SwingBenchSQLScriptRunner scr = new SwingBenchSQLScriptRunner();
			scr.addStatusListener(statusListeners);
			
			// The create path runs its scripts in a fixed order: tablespace and user first as the
			// administrator, then tables, data, indexes, packages and statistics as the schema
			// user. Later scripts depend on the objects made by earlier ones.
			// hasExecutedSuccessfully is cleared by the first script that fails, and the scripts
			// after it are then skipped. The package and procedure scripts are optional: a missing
			// one is reported and does not count.
			if (((String)parameters.get(WizardParameter.OPERATION)).equals("create"))
			{
				// Carry out tablespace and user creation steps
				scriptParameters.put("noCallPackages","10");
				scriptParameters.put("noSlotsPerPackage","10");				
				// Runs as the administrator. Its result is assigned rather than combined, so it
				// sets the starting value of the flag for this run.
				hasExecutedSuccessfully = scr.runScript(dbaConnection, "../sql/CreTspc.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Tablespace script completed"));

				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(dbaConnection, "../sql/CreUser.sql", scriptParameters);
				logger.fine("Create user script completed");
	        	// The INFO events in this path are sent after every step, even when the step
	        	// before them was skipped.
	        	fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Create user script completed"));
	
	        	// Connect to the schema user.
				Connection connection = null;
				// If the schema user cannot connect, connection stays null and is still passed to
				// the scripts that follow.
				try 
				{
					connection = connect(connectStringType + (String)parameters.get(WizardParameter.CONNECTSTRING), 
								(String)parameters.get(WizardParameter.USERNAME), 
								(String)parameters.get(WizardParameter.PASSWORD));
				}
				catch (SQLException sqle)
				{
            		fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL,"Unable to connect to the Calling Circle account. Is it installed correctly? : " + sqle.getMessage()));
				}

				logger.fine("Connected to schema user");
				// From here on every script runs as the schema user, not the administrator.
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreTabs.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Starting data generation"));
	
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreData1.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreData1.sql Completed"));

				// CreData2.sql runs ten times, each with its own caSeq/ccSeq pair from
				// caSeq0/ccSeq0 up to caSeq9/ccSeq9. The map keeps the last pair, so CreData3 and
				// later scripts see caSeq9 and ccSeq9.
				scriptParameters.put("caSeq", "caSeq0");
				scriptParameters.put("ccSeq", "ccSeq0");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreData2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreData2.sql Completed, run 1"));

				scriptParameters.put("caSeq", "caSeq1");
				scriptParameters.put("ccSeq", "ccSeq1");				
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreData2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreData2.sql Completed, run 2"));

				scriptParameters.put("caSeq", "caSeq2");
				scriptParameters.put("ccSeq", "ccSeq2");				
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreData2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreData2.sql Completed, run 3"));

				scriptParameters.put("caSeq", "caSeq3");
				scriptParameters.put("ccSeq", "ccSeq3");				
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreData2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreData2.sql Completed, run 4"));

				scriptParameters.put("caSeq", "caSeq4");
				scriptParameters.put("ccSeq", "ccSeq4");				
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreData2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreData2.sql Completed, run 5"));

				scriptParameters.put("caSeq", "caSeq5");
				scriptParameters.put("ccSeq", "ccSeq5");				
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreData2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreData2.sql Completed, run 6"));

				scriptParameters.put("caSeq", "caSeq6");
				scriptParameters.put("ccSeq", "ccSeq6");				
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreData2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreData2.sql Completed, run 7"));

				scriptParameters.put("caSeq", "caSeq7");
				scriptParameters.put("ccSeq", "ccSeq7");				
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreData2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreData2.sql Completed, run 8"));

				scriptParameters.put("caSeq", "caSeq8");
				scriptParameters.put("ccSeq", "ccSeq8");				
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreData2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreData2.sql Completed, run 9"));

				scriptParameters.put("caSeq", "caSeq9");
				scriptParameters.put("ccSeq", "ccSeq9");				
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreData2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreData2.sql Completed, run 10"));

				// Runs only after all ten CreData2 passes, and uses the same connection.
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreData3.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreData3.sql Completed"));
				logger.fine("Starting index generation");

				// Indexes are built after the data is loaded. CreInds2 then follows with its own
				// runs.
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds Completed" ));

				// CreInds2.sql runs sixteen times with pc set to the two-digit values pc01 through
				// pc16; after the last run, pc16 stays in the map.
				scriptParameters.put("pc", "pc01");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(1)" ));

				scriptParameters.put("pc", "pc02");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(2)" ));

				scriptParameters.put("pc", "pc03");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(3)" ));

				scriptParameters.put("pc", "pc04");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(4)" ));

				scriptParameters.put("pc", "pc05");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(5)" ));

				scriptParameters.put("pc", "pc06");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(6)" ));

				scriptParameters.put("pc", "pc07");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(7)" ));

				scriptParameters.put("pc", "pc08");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(8)" ));

				scriptParameters.put("pc", "pc09");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(9)" ));

				scriptParameters.put("pc", "pc10");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(10)" ));

				scriptParameters.put("pc", "pc11");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(11)" ));

				scriptParameters.put("pc", "pc12");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(12)" ));

				scriptParameters.put("pc", "pc13");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(13)" ));

				scriptParameters.put("pc", "pc14");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(14)" ));

				scriptParameters.put("pc", "pc15");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(15)" ));

				scriptParameters.put("pc", "pc16");
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/CreInds2.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "CreInds2 Completed, run(16)" ));

				// Each package header runs before its body, because Oracle compiles a package body
				// against its specification. Their results are not combined into
				// hasExecutedSuccessfully.
				scr.runScript(connection, "../sql/CreMiscPkgHdr.sql", scriptParameters);
				scr.runScript(connection, "../sql/CreMiscPkgBdy.sql", scriptParameters);
				scr.runScript(connection, "../sql/CreDataPkgHdr.sql", scriptParameters);
				scr.runScript(connection, "../sql/CreDataPkgBdy.sql", scriptParameters);
				scr.runScript(connection, "../sql/CreAppPkgHdr.sql", scriptParameters);
				scr.runScript(connection, "../sql/CreAppPkgBdy.sql", scriptParameters);

				// CreAppPrc.sql runs ten times with cpId set to the strings "1" through "10"; "10"
				// stays in the map afterwards.
				scriptParameters.put("cpId", "1");
				scr.runScript(connection, "../sql/CreAppPrc.sql", scriptParameters);
				scriptParameters.put("cpId", "2");
				scr.runScript(connection, "../sql/CreAppPrc.sql", scriptParameters);
				scriptParameters.put("cpId", "3");
				scr.runScript(connection, "../sql/CreAppPrc.sql", scriptParameters);
				scriptParameters.put("cpId", "4");
				scr.runScript(connection, "../sql/CreAppPrc.sql", scriptParameters);
				scriptParameters.put("cpId", "5");
				scr.runScript(connection, "../sql/CreAppPrc.sql", scriptParameters);
				scriptParameters.put("cpId", "6");
				scr.runScript(connection, "../sql/CreAppPrc.sql", scriptParameters);
				scriptParameters.put("cpId", "7");
				scr.runScript(connection, "../sql/CreAppPrc.sql", scriptParameters);
				scriptParameters.put("cpId", "8");
				scr.runScript(connection, "../sql/CreAppPrc.sql", scriptParameters);
				scriptParameters.put("cpId", "9");
				scr.runScript(connection, "../sql/CreAppPrc.sql", scriptParameters);
				scriptParameters.put("cpId", "10");
				scr.runScript(connection, "../sql/CreAppPrc.sql", scriptParameters);
				
				// Sent no matter how the package and procedure scripts turned out.
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Packages build"));
	
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Starting Analyze"));
				// Statistics are gathered last, once tables, indexes and packages exist.
				hasExecutedSuccessfully = hasExecutedSuccessfully && scr.runScript(connection, "../sql/analyzecc.sql", scriptParameters);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Analyze Completed"));
				
        		// COMPLETED is sent after the analyze step when every script succeeded, with the time
        		// measured from runStart, which is set just before the database work begins.
        		if (hasExecutedSuccessfully)
        			fireStatusChanged(new StatusEvent(StatusEvent.EventType.COMPLETED, "Calling Circle Schema Created in " + Utilities.calcHMSM((System.currentTimeMillis() - runStart))));
        		else
        			fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL, "Unable to create the Calling Circle schema. A script did not complete successfully"));
				// Any exception from close, including one caused by a null connection, is logged
				// at fine level only and does not change the status already sent.
				try	{
					connection.close();
				}
				catch (Exception ex){logger.fine(ex.getMessage());}
			}
			else
				if (((String)parameters.get(WizardParameter.OPERATION)).equals("drop"))
				{
					// The administrator connection always comes from the map here. In lights-out
					// mode that is the one run opened and stored above.
					dbaConnection = (Connection)parameters.get(WizardParameter.DBACONNECTION);
					try
				    {
						// A user who is still logged on is not dropped. Listeners get an ALERT
						// instead of COMPLETED or CRITICAL.
						if (!OracleUtilities.isUserLoggedOn(dbaConnection, (String)parameters.get(WizardParameter.USERNAME)))
						{
							if (scr.runScript(dbaConnection, "../sql/DropUser.sql", scriptParameters))
							{
	        					fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "User Dropped"));
							    // The drop time is measured from runStart, like the create time.
							    fireStatusChanged(new StatusEvent(StatusEvent.EventType.COMPLETED, "Calling Circle Schema Dropped in " + Utilities.calcHMSM((System.currentTimeMillis() - runStart))));
							}
							else
								fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL, "Unable to drop user " + (String)parameters.get(WizardParameter.USERNAME)));
						}
						else
							fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT, "User " + (String)parameters.get(WizardParameter.USERNAME) + " is connected. It's not possible to drop a user whilst they are connected"));					
				
				    }
				    catch (SQLException e)
				    {
				    	// A SQLException in this branch is only logged. No status event is sent,
				    	// so listeners get neither COMPLETED nor CRITICAL for it.
				    	logger.log(Level.SEVERE, "Unable to drop user",e);
				    }					
				}
				else
				{
					// No create or drop operation was requested, so run
					// data generation.
					logger.fine("Starting data generation");
					// Any OPERATION other than create or drop leads here.
					Connection connection = null;
					// Only in lights-out mode does run open the schema connection and look up the
					// customer count. Otherwise GenData receives the map unchanged.
					if (parameters.get(WizardParameter.RUNMODE) == WizardParameter.LIGHTSOUT)
					{
						try 
						{
							connection = connect(connectStringType + (String)parameters.get(WizardParameter.CONNECTSTRING), 
									(String)parameters.get(WizardParameter.USERNAME), 
									(String)parameters.get(WizardParameter.PASSWORD));
						}
						catch (SQLException sqle)
						{
							fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL,"Unable to connect to the Calling Circle schema, is it installed? Is the username/password correctly specified?"));
						}
						
						// Add the connection to the parameters
						parameters.put(WizardParameter.CONNECTION, connection);
						try
						{
							// Reads the customer count as a string from cc_params. If no row
							// matches, CUSTOMERCOUNT is left unset.
							PreparedStatement ps = connection.prepareStatement("select value from cc_params where key = 'customer count'");
							ResultSet rs = ps.executeQuery();
							if(rs.next()) 
							{
								String customerCount = rs.getString(1);
								parameters.put(WizardParameter.CUSTOMERCOUNT, customerCount);
							}
						}
						catch (SQLException se)
						{
        					// Reported as CRITICAL, but the branch still goes on to start GenData.
        					fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL,"The Calling Circle Schema does not appear to be correctly installed"));
						}						
					}				
					fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Starting data generation"));
					// GenData gets the shared map, including any connection and customer count
					// stored above. Its outcome comes back through GenDataEventOccured, because
					// this object registers as its listener.
					GenData gd = new GenData(parameters);
					gd.addToListenerList(this);
					gd.start();
					logger.fine("Data generation thread started");
				}			
		}
		catch (Exception ex)
		{
			// Catches anything thrown in run, such as a bad SCALE string or a missing parameter.
			// The exception is logged at severe level, a CRITICAL event is sent, and the thread
			// then ends.
			logger.log(Level.SEVERE,"Fatal Exception occured : Thread closing",ex);
			fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL, "Unable to proceed. An unrecoverable error occured : " + ex.getMessage()));
		}
		
	}

	/**
	 * Progress is forwarded only when the percentage is an exact multiple of 5, to limit the
	 * number of events. When generation finishes, the key hit ratio goes out twice: once as INFO
	 * and once as the COMPLETED event. A failed run is reported as CRITICAL.
	 */
	public void GenDataEventOccured(GenDataEvent gde)
	{
		// The error message is checked first, so an event carrying one is reported as CRITICAL
		// even if it also claims completion.
		if (gde.getErrorMessage() != null)
			fireStatusChanged(new StatusEvent(StatusEvent.EventType.CRITICAL, "Unable to generate the Calling Circle data : " + gde.getErrorMessage()));
		else if (!gde.isCompleted())
		{
			// For example, 40 is forwarded and 42 is dropped. The same multiple, if reported
			// twice, is forwarded twice.
			if ((gde.getPercentageComplete() % 5) == 0)
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Data Generation " + gde.getPercentageComplete() + "%"));
		}
		else
		{
			fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Calling Circle Data Generated in " + Utilities.calcHMSM((System.currentTimeMillis() - runStart))));
			// One fraction digit at most, so a ratio of 12.34 is shown as 12.3.
			DecimalFormat fdper = new DecimalFormat("##.#");
			fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Key Hit Ratio = " + fdper.format(gde.getKeyHitRatio()) +
			        "%. Consider rebuilding the schema if the ratio exceeds 30%"));
			fireStatusChanged(new StatusEvent(StatusEvent.EventType.COMPLETED, "Key Hit Ratio = " + fdper.format(gde.getKeyHitRatio()) +
			        "%. Consider rebuilding the schema if the ratio exceeds 30%"));
		}
	}

	/**
	 * Passes its arguments to OracleUtilities.getConnection in a different order: username,
	 * password, then connect string. If that call throws, the SQLException reaches the caller and
	 * the "Connected" event is not sent.
	 */
	private final Connection connect(final String connectString, final String username, final String password)
			throws SQLException
	{
		// Open a new database connection with auto commit disabled
		Connection conn = null;
		if (conn == null)
		{
			fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Connecting to : " + connectString + " as " + username));
			conn = OracleUtilities.getConnection(username, password, connectString);
			conn.setAutoCommit(false);
			fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Connected"));
		}
		return conn;
	}

	
	/**
	 * Always returns null; this class keeps no GenerationManager.
	 */
	public GenerationManager getGenerationManager() {
		return null;
	}

	   /**
	    * Synchronized, and the contains check uses equals, so each distinct listener is kept once
	    * and gets each event once.
	    */
	   public synchronized void addStatusListener(StatusListener l) 
	    {
	        if (!statusListeners.contains(l))
	            statusListeners.add(l);
	    }
	    
	    /**
	     * Listeners are called in registration order on the thread that fires the event, which is
	     * the run thread or whatever thread GenData reports from. A slow listener therefore delays
	     * that work.
	     */
	    protected void fireStatusChanged(StatusEvent e) 
	    {
	    	for (StatusListener sl : statusListeners)
	    		sl.statusChanged(e);
	    }	

}
