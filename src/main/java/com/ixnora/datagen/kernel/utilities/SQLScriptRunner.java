package com.ixnora.datagen.kernel.utilities;

import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusListener;
import com.ixnora.util.OracleUtilities;
import com.ixnora.util.Utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import oracle.jdbc.driver.OracleDriver;

/**
 * Very generic SQLScript running utility - not intended for batch
 * 
 * If placed within a database uses the internal server connection.
 */

public class SQLScriptRunner  {
	
	private final static Logger logger = Logger.getLogger(SQLScriptRunner.class.getName());
	
	
	private enum SQLType {
		CREATE,
		DROP,
		CREATE_PACKAGE,
		ALTER,
		PLSQL,
		UNKNOWN		
	}

	
     private transient List<StatusListener> statusListeners = new ArrayList<StatusListener>();
     private boolean fireWarnings = false; 

     
	
	/**
	 * 
	 * @param connectString - oracle jdbc connect string
	 * @param username
	 * @param password
	 * @param fileName
	 */
	public SQLScriptRunner(String connectString,String username, String password, String fileName) {
		// Both constructors run the script straight away with no parameters and no alerts for
		// failed statements; listeners cannot be added first, so only the no-argument constructor
		// lets a caller see status events.
		Connection connection = connect(connectString, username, password);
		if (connection != null) {
			runScript(connection, fileName, new HashMap<String,Object>(), false);
			try {
				connection.commit();
				connection.close();
			} catch (SQLException e) {
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT,"SQLException closing connection in SQLScriptRunner : " + e.getMessage()));
			}
		}
	}

	public SQLScriptRunner(Connection conn, String fileName) {
		runScript(conn, fileName, new HashMap<String,Object>(), false);		
	}
	
	public SQLScriptRunner() {
	}
	
	/**
	 * Connects to the database
	 * 
	 * @param connectString
	 * @param username
	 * @param password
	 * @return the connection, or null if connecting failed
	 */
	private final Connection connect(String connectString,String username, String password) {
		Connection conn = null;
		try {
			if (conn == null) {
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO,"Connecting to database : " + connectString));
				DriverManager.registerDriver(new OracleDriver());
				// The oracle.jserver.version property is set only inside the database's own JVM;
				// there the default server connection is used and the connect string, username and
				// password are ignored.
				if (System.getProperty("oracle.jserver.version") == null) {   
					conn = DriverManager.getConnection(connectString, username, password);
				}
				else {
					conn = DriverManager.getConnection ("jdbc:default:connection:");
				}
				// Autocommit is turned off and only the connect string constructor commits, so on a
				// caller's connection only DDL, which commits implicitly, is sure to persist unless
				// the caller commits.
				conn.setAutoCommit(false);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO,"SQLScriptRunner Connected"));
			}
		}catch (SQLException e) {
			// On failure the method returns null, and the constructor then runs no script.
			fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT,"SQLException in connect() of SQLScriptRunner : " + e.getMessage()));
		}	 
		return conn;
	}
	
	private SQLType analyzeSQL(String sql) {
		SQLType result = null;
		// Order matters: a package, procedure, function or trigger is tested before the general
		// create pattern so its END keeps its trailing semicolon.
		Pattern createpackagePattern = Pattern.compile("^[\\s]{0,}create[\\s]+(or[\\s]+replace[\\s]+)?(package|procedure|function|trigger)",Pattern.CASE_INSENSITIVE);
		Pattern createPattern = Pattern.compile("^[\\s]{0,}create[\\s]+(table|or replace view|index|view|unique index|bitmap index|user|tablespace|bigfile tablespace)",Pattern.CASE_INSENSITIVE);
		Pattern dropPattern = Pattern.compile("^[\\s]{0,}drop",Pattern.CASE_INSENSITIVE);
		Pattern alterPattern = Pattern.compile("^[\\s]{0,}alter",Pattern.CASE_INSENSITIVE);
		Pattern beginPattern = Pattern.compile("^[\\s]{0,}(begin|declare)",Pattern.CASE_INSENSITIVE);
		if (createpackagePattern.matcher(sql).find()) {
			return SQLType.CREATE_PACKAGE;
		} else if (createPattern.matcher(sql).find()) {
			return SQLType.CREATE;
		} else if (dropPattern.matcher(sql).find()) {
			return SQLType.DROP;
		} else if (alterPattern.matcher(sql).find()) {
			return SQLType.ALTER;
		} else if (beginPattern.matcher(sql).find()) {
			return SQLType.PLSQL;
		} else {
			return SQLType.UNKNOWN;			
		}		
	}
	
	/**
	 * Runs a script, reporting failed statements as alerts if fireWarnings is set
	 * @param connection
	 * @param fileName
	 * @param parameters
	 * @param fireWarnings
	 * @return true if all go well false if not
	 */
	public boolean runScript(Connection connection, String fileName, Map<String,Object> parameters, boolean fireWarnings) {
		this.fireWarnings = fireWarnings;
		boolean result = runScript(connection,fileName,parameters);
		this.fireWarnings = false;
		return result;
	}

	 
	/**
	 * Runs a script based on the connection and filename with the parameters substitued if required
	 * @param connection
	 * @param fileName
	 * @param parameters
	 * @return true if all go well false if not
	 */
	public boolean runScript(Connection connection, String fileName, Map<String,Object> parameters) {
		boolean result = true;
		fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO,"Starting script " + fileName));
		long start = System.currentTimeMillis();
		try{
			File file = new File(fileName);
			BufferedReader br = new BufferedReader(new FileReader(file));
			String fetchedLine = null;
			StringBuffer SQLStatement = new StringBuffer(100);
			int statementLength = 0;
			// A statement ends at the first blank line after its text or at the end of the file.
			while ((fetchedLine = br.readLine()) != null || statementLength != 0) {
				if (fetchedLine == null) fetchedLine = "";
				// Comment lines are dropped only when the marker is in the first column; indented
				// or mixed-case "Rem" lines become part of the statement.
				if ((!fetchedLine.startsWith("rem")) && (!fetchedLine.startsWith("REM")) && (!fetchedLine.startsWith("--"))) {
					if ((statementLength == 0) && (fetchedLine.length() == 0)) {
						// Do nothing - we want to get rid of some blank lines
					} else {
						if ((statementLength != 0) && (fetchedLine.length() == 0)) {
							statementLength = 0;
							SQLStatement = new StringBuffer(SQLStatement.toString().trim());
							String tempStatement = SQLStatement.toString();
							// Substitute &name tokens with values from the parameters map
							if (tempStatement.indexOf('&') != -1) {
								// Quotes, brackets and punctuation split tokens, so "'&name'"
								// yields the token "&name" and the quotes are kept around the
								// substituted value.
								StringTokenizer st = new StringTokenizer(tempStatement," '().,;\t\n\r\f");
								String paramString = null;
								String param = null;
								String token = null;
								while (st.hasMoreTokens()) {
									token = st.nextToken();
									int amperLoc = -1;
									if ((amperLoc = token.indexOf("&")) != -1) {
										paramString = token.substring(amperLoc+1, token.length());
										// A name missing from the map substitutes the text "null";
										// a non-String value throws ClassCastException, which is
										// not caught here and leaves the method.
										param = (String) parameters.get(paramString);
										// Text before the ampersand in the same token is kept,
										// e.g. "x&tablespace" with tablespace=SH becomes "xSH".
										if (amperLoc != 0)
											param = token.substring(0,amperLoc) + param;
										// Only the first occurrence of the token text is replaced
										// on each pass, and a later token that also appears
										// earlier in the statement replaces that earlier text
										// instead.
										tempStatement = tempStatement.substring(0,tempStatement.indexOf(token)) + param + tempStatement.substring(tempStatement.indexOf(token)+token.length(),tempStatement.length());
									}
								}
								SQLStatement = new StringBuffer(tempStatement);
							}
							// A trailing "/" ends PL/SQL blocks in script files and is not valid
							// SQL for JDBC, so it is removed before the type is analysed.
							if (tempStatement.endsWith("/")) {
								SQLStatement = SQLStatement.deleteCharAt(tempStatement.indexOf("/",tempStatement.length() -1));
								tempStatement = SQLStatement.toString();
							}
							SQLType sqlType = analyzeSQL(SQLStatement.toString());
							// PL/SQL blocks and packages need their final semicolon; plain
							// statements are rejected by the driver if it is left in.
							if ((sqlType != SQLType.CREATE_PACKAGE) && (sqlType != SQLType.PLSQL) && tempStatement.endsWith(";")) 
								SQLStatement = SQLStatement.deleteCharAt(tempStatement.lastIndexOf(";"));
							Statement st = null;
							try {
								logger.fine("Executing statement ==> " + SQLStatement.toString());	
								st = connection.createStatement();
								st.execute(SQLStatement.toString());
							} catch (SQLException ex) {
								if (this.fireWarnings)
								 fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT,"The following statement failed : " + SQLStatement + " : Due to : " + ex.getMessage()));
								logger.fine("SQL error in statement : " + ex.getMessage());
							} catch (Exception e) {
								fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT,"An unexpected exception occured when executing : " + SQLStatement + " : Due to : "+ e.getMessage()));
								logger.fine("Unexpected exception error in statement : " + e.getMessage());
							} finally {
								try {
									// If createStatement failed, st is null and the resulting
									// exception is swallowed here.
									st.close();
								} catch (Exception e) {}
							}
							SQLStatement = new StringBuffer(100);
						}
						else {
							SQLStatement = SQLStatement.append(fetchedLine + " \n");
							statementLength++;						
						}
					}
				}
			}
			br.close();
		} catch (IOException ex) {
			// Only a failure to read the file makes the result false; failed statements still
			// return true.
			result = false;
			fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT,"Failed to run script : " + ex.getMessage()));
			logger.fine(ex.getMessage());
		}
		fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO,"Script completed in " + Utilities.calcHMSM(System.currentTimeMillis() - start)));
		return result;
	}
	
	public synchronized void addStatusListener(StatusListener l) {
	    if (!statusListeners.contains(l)) {
	    	statusListeners.add(l);
	    }
	}		 

    public synchronized void removeStatusListener(StatusListener l) {        
    	statusListeners.remove(l);
    }

    /**
     * Listeners are invoked on the calling thread without holding the lock used by add and remove.
     */
    protected void fireStatusChanged(StatusEvent e) {
    	for (StatusListener sl : statusListeners)
    		sl.statusChanged(e);
    }
	 
	
	public static void main(String[] args) {
		try {

			// Unit Testing
			System.setProperty("java.util.logging.config.class","com.ixnora.util.logging.LoggerConfig");
			LogManager.getLogManager().readConfiguration();
			Connection connection = OracleUtilities.getConnection("sys as sysdba","<password>","jdbc:oracle:thin:@//db.example/orcl");
			
			SQLScriptRunner scr = new SQLScriptRunner();
			Map<String,Object> parameters = new HashMap<String,Object>();
			parameters.put("username", "sh");
			parameters.put("password", "sh");
			parameters.put("tablespace", "SH");
			
			scr.runScript(connection, "/Users/user/swingbench/sql/shdg_createuser.sql", parameters, true);	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
