package com.ixnora.benchmarking.swingbench.wizards;

import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusEvent.EventType;
import com.ixnora.datagen.kernel.StatusListener;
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
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import oracle.jdbc.driver.OracleDriver;

/**
 * A class for running a script of SQL statements against some JDBC connection.
 *
 */
public class SwingBenchSQLScriptRunner {

    private final static Logger logger = Logger.getLogger(SwingBenchSQLScriptRunner.class.getName());
    private transient List<StatusListener> statusListeners = new ArrayList<>();
    /**
     * True only while the four-argument runScript is running. Both runScript variants read it
     * before raising an ALERT for a failed statement.
     */
    private boolean fireWarnings = false;

    private enum SQLType {

        CREATE, DROP, CREATE_PACKAGE, ALTER, PLSQL, UNKNOWN
    }

    /**
     * Constructor to create the SQLScriptRunner
     *
     * @param connectString the JDBC connection string
     * @param username the schema owner
     * @param password the schema owners password
     * @param fileName the script file
     */
    public SwingBenchSQLScriptRunner(String connectString, String username, String password, String fileName) {
        Connection connection = connect(connectString, username, password);
        if (connection != null) {
            runScript(connection, fileName);
            try {
                connection.commit();
            } catch (SQLException e) {
                logger.fine(e.getMessage());
            } finally {
                try {
                    connection.close();
                } catch (SQLException e) {
                }
            }
        }
    }

    /**
     * A Constructor to create the SQLRunner
     *
     * @param conn An JDBC connection
     * @param fileName The script file to run
     */
    public SwingBenchSQLScriptRunner(Connection conn, String fileName) {
        runScript(conn, fileName);
    }

    /**
     * A no-argument constructor.
     */
    public SwingBenchSQLScriptRunner() {
    }

    /**
     * Inside the Oracle server JVM (oracle.jserver.version is set), the credentials are ignored
     * and the session's default connection is used. Returns null if connecting fails.
     */
    private final Connection connect(String connectString, String username, String password) {
        Connection conn = null;
        try {
            if (conn == null) {
                fireStatusChanged(new StatusEvent(EventType.INFO, "Connecting to database : " + connectString));
                DriverManager.registerDriver(new OracleDriver());
                if (System.getProperty("oracle.jserver.version") == null) {
                    conn = DriverManager.getConnection(connectString, username, password);
                } else {
                    conn = DriverManager.getConnection("jdbc:default:connection:");
                }
                // Only the four-argument constructor commits, so DML run through runScript stays
                // uncommitted unless the caller commits. Oracle DDL commits on its own.
                conn.setAutoCommit(false);
                fireStatusChanged(new StatusEvent(EventType.INFO, "SQLScriptRunner Connected"));
            }
        } catch (SQLException e) {
            fireStatusChanged(new StatusEvent(EventType.ALERT, "SQLException in connect() of SQLScriptRunner : " + e.getMessage()));
        }
        return conn;
    }

    /**
     * A method to analyse a line of SQL to judge its type. Handles specific
     * types of PL/SQL statements
     *
     * @param sql the SQL statement
     * @return the type of SQL statement
     */
    private SQLType analyzeSQL(String sql) {

        SQLType result = null;
        // A statement that starts with BEGIN or DECLARE counts as PL/SQL, and CREATE for a package,
        // procedure, function or trigger keeps its trailing ';'. A CREATE for a kind not listed
        // here gives UNKNOWN, so runScript strips its trailing ';'. The patterns are compiled anew on every call.
        Pattern createpackagePattern = Pattern.compile("^[\\s]{0,}create[\\s]+(or[\\s]+replace[\\s]+)?(package|procedure|function|trigger)", Pattern.CASE_INSENSITIVE);
        Pattern createPattern = Pattern.compile("^[\\s]{0,}create[\\s]+(table|or replace view|index|view|unique index|bitmap index|user|tablespace|bigfile tablespace)", Pattern.CASE_INSENSITIVE);
        Pattern dropPattern = Pattern.compile("^[\\s]{0,}drop", Pattern.CASE_INSENSITIVE);
        Pattern alterPattern = Pattern.compile("^[\\s]{0,}alter", Pattern.CASE_INSENSITIVE);
        Pattern beginPattern = Pattern.compile("^[\\s]{0,}(begin|declare)", Pattern.CASE_INSENSITIVE);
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
     * A method for running a SQL script
     *
     * @param connection the connection to run the script over
     * @param fileName the script to run
     * @return true on success else false
     */
    public boolean runScript(Connection connection, String fileName) {
        // Only an I/O failure makes this false. A failed SQL statement is logged and skipped, and
        // the script carries on.
        boolean result = true;
        boolean supress_warinings = false;
        fireStatusChanged(new StatusEvent(EventType.INFO, "Running script " + fileName));
        long start = System.currentTimeMillis();
        try {
            File file = new File(fileName);
            BufferedReader br = new BufferedReader(new FileReader(file));
            String fetchedLine = null;
            StringBuffer SQLStatement = new StringBuffer(100);
            int statementLength = 0;
            // A statement is built from consecutive non-comment lines and runs when an empty line
            // or the end of the file follows it. Empty lines before a statement are skipped. Comment lines are those
            // starting with rem, REM or --.
            while ((fetchedLine = br.readLine()) != null || statementLength != 0) {
                // The end of the file ends a buffered statement as an empty line would
                if (fetchedLine == null) {
                    fetchedLine = "";
                }
                // Turn off warning reporting for specified commands
                if (fetchedLine.toUpperCase().contains("SUPPRESS WARNINGS") && (supress_warinings == false)) {
                    logger.fine("Supressing errors");
                    supress_warinings = true;
                }
                // This check comes after the start check because END SUPPRESS WARNINGS also
                // contains SUPPRESS WARNINGS. In this order, suppression ends up off on the end
                // line.
                if (fetchedLine.toUpperCase().contains("END SUPPRESS WARNINGS")) {
                    logger.fine("Supressing errors off");
                    supress_warinings = false;
                }
                // Drop comment lines
                if (!((fetchedLine.startsWith("rem") || fetchedLine.startsWith("REM")) || fetchedLine.startsWith("--"))) {
                    if (!((statementLength == 0) && (fetchedLine.length() == 0))) {
                        if ((statementLength != 0) && (fetchedLine.length() == 0)) {
                            statementLength = 0;
                            // Trimming first lets the endsWith checks see the real last character
                            // rather than the space and newline added after each line.
                            SQLStatement = new StringBuffer(SQLStatement.toString().trim());
                            String tempStatement = SQLStatement.toString();
                            // remove any trailing "/" and, except for PL/SQL, any trailing ";"
                            if (tempStatement.endsWith("/")) {
                                // indexOf from length-1 can only find the final '/', so a '/'
                                // inside the statement is kept.
                                SQLStatement = SQLStatement.deleteCharAt(tempStatement.indexOf("/", tempStatement.length() - 1));
                                tempStatement = SQLStatement.toString();
                            }
                            SQLType sqlType = analyzeSQL(SQLStatement.toString());
                            if (tempStatement.endsWith(";") && !(sqlType == SQLType.CREATE_PACKAGE || sqlType == SQLType.PLSQL)) {
                                SQLStatement = SQLStatement.deleteCharAt(tempStatement.lastIndexOf(";"));
                            }

                            Statement st = null;
                            try {
                                logger.fine("Executing statement ==> " + SQLStatement.toString());
                                st = connection.createStatement();
                                st.execute(SQLStatement.toString());
                            } catch (SQLException ex) {
                                if (fireWarnings && (supress_warinings == false)) {
                                    fireStatusChanged(new StatusEvent(EventType.ALERT, "The following statement failed : " + SQLStatement + " : Due to : " + ex.getMessage()));
                                }
                                logger.fine("SQL error in statement : " + ex.getMessage());
                            } finally {
                                try {
                                    // Catching Exception also absorbs the NullPointerException
                                    // raised when createStatement failed and st is still null.
                                    st.close();
                                } catch (Exception e) {
                                }
                            }
                            SQLStatement = new StringBuffer(100);
                        } else {
                            // The space and newline keep the last word of one line apart from the
                            // first word of the next.
                            SQLStatement = SQLStatement.append(fetchedLine + " \n");
                            statementLength++;
                        }
                    }
                }
            }
            br.close();
        } catch (IOException ex) {
            result = false;
            fireStatusChanged(new StatusEvent(EventType.ALERT, "Failed to run script : " + ex.getMessage()));
            logger.fine(ex.getMessage());
        }
        fireStatusChanged(new StatusEvent(EventType.INFO, "Script completed in " + Utilities.calcHMSM(System.currentTimeMillis() - start)));
        return result;
    }

    /**
     * A method for running a SQL script
     *
     * @param connection the connection to run the script over
     * @param fileName the script to run
     * @param parameters a list of substitution variables to use
     * @param fireWarnings indicate whether warnings should be reported or not
     * @return true on success else false
     */
    public boolean runScript(Connection connection, String fileName, Map<String, String> parameters, boolean fireWarnings) {
        // Reset to false afterwards, so the setting lasts for this call only.
        this.fireWarnings = fireWarnings;
        boolean result = runScript(connection, fileName, parameters);
        this.fireWarnings = false;
        return result;
    }

    /**
     * A method for running a SQL script
     *
     * @param connection the connection to run the script over
     * @param fileName the script to run
     * @param parameters a list of substitution variables to use
     * @return true on success else false
     */
    public boolean runScript(Connection connection, String fileName, Map<String, String> parameters) {
        boolean result = true;
        boolean supress_warinings = false;
        fireStatusChanged(new StatusEvent(EventType.INFO, "Running script " + fileName));
        long start = System.currentTimeMillis();
        try {
            File file = new File(fileName);
            BufferedReader br = new BufferedReader(new FileReader(file));
            String fetchedLine = null;
            StringBuffer SQLStatement = new StringBuffer(100);
            int statementLength = 0;
            while ((fetchedLine = br.readLine()) != null || statementLength != 0) {
                // The end of the file ends a buffered statement as an empty line would
                if (fetchedLine == null) {
                    fetchedLine = "";
                }
                // Turn off warning reporting for specified commands
                if (fetchedLine.toUpperCase().contains("SUPPRESS WARNINGS") && (supress_warinings == false)) {
                    logger.fine("Supressing errors");
                    supress_warinings = true;
                }
                if (fetchedLine.toUpperCase().contains("END SUPPRESS WARNINGS")) {
                    logger.fine("Supressing errors off");
                    supress_warinings = false;
                }
                // Drop comment lines
                if (!((fetchedLine.startsWith("rem") || fetchedLine.startsWith("REM")) || fetchedLine.startsWith("--"))) {
                    if (!((statementLength == 0) && (fetchedLine.length() == 0))) {
                        if ((statementLength != 0) && (fetchedLine.length() == 0)) {
                            statementLength = 0;
                            SQLStatement = new StringBuffer(SQLStatement.toString().trim());
                            String tempStatement = SQLStatement.toString();
                            // Each token holding '&' has the text after the '&' looked up in
                            // parameters, and any text before the '&' is kept. Tokens end at
                            // spaces, quotes, brackets, '.', ',', ';' and whitespace. For example,
                            // with owner=SOE, "grant select on &owner.orders to x" becomes "grant
                            // select on SOE.orders to x". A name missing from the map inserts the
                            // text null.
                            if (tempStatement.indexOf((int) '&') != -1) {
                                StringTokenizer st = new StringTokenizer(tempStatement, " '().,;\t\n\r\f");
                                String token = null;
                                while (st.hasMoreTokens()) {
                                    token = st.nextToken();
                                    int amperLoc = -1;
                                    if ((amperLoc = token.indexOf("&")) != -1) {
                                        String paramString = token.substring(amperLoc + 1, token.length());
                                        String param = parameters.get(paramString);
                                        if (amperLoc != 0) {
                                            param = token.substring(0, amperLoc) + param;
                                        }

                                        // Replaces the first occurrence of the token. For a
                                        // repeated token, that is the next one not yet replaced,
                                        // because the earlier ones no longer contain it.
                                        tempStatement = tempStatement.substring(0, tempStatement.indexOf(token)) + param + tempStatement.substring(tempStatement.indexOf(token) + token.length(), tempStatement.length());
                                    }
                                }
                                SQLStatement = new StringBuffer(tempStatement);
                            }

                            // remove any trailing "/" and, except for PL/SQL, any trailing ";"
                            if (tempStatement.endsWith("/")) {
                                SQLStatement = SQLStatement.deleteCharAt(tempStatement.indexOf("/", tempStatement.length() - 1));
                                tempStatement = SQLStatement.toString();
                            }
                            // Classified after the '/' is removed. PL/SQL blocks and packages keep
                            // their final ';' because the closing END; needs it.
                            SQLType sqlType = analyzeSQL(SQLStatement.toString());
                            if (!(sqlType == SQLType.CREATE_PACKAGE || sqlType == SQLType.PLSQL)) {
                                if (tempStatement.endsWith(";")) {
                                    SQLStatement = SQLStatement.deleteCharAt(tempStatement.lastIndexOf(";"));
                                }
                            }
                            Statement st = null;
                            try {
                                logger.fine("Executing statement ==> " + SQLStatement.toString());
                                st = connection.createStatement();
                                st.execute(SQLStatement.toString());
                            } catch (SQLException ex) {
                                if (fireWarnings && (supress_warinings == false)) {
                                    fireStatusChanged(new StatusEvent(EventType.ALERT, "The following statement failed : " + SQLStatement + " : Due to : " + ex.getMessage()));
                                }
                                logger.fine("SQL error in statement : " + ex.getMessage());
                            } finally {
                                try {
                                    st.close();
                                } catch (Exception e) {
                                }
                            }
                            SQLStatement = new StringBuffer(100);
                        } else {
                            SQLStatement = SQLStatement.append(fetchedLine + " \n");
                            statementLength++;
                        }
                    }
                }
            }
            br.close();
        } catch (IOException ex) {
            result = false;
            fireStatusChanged(new StatusEvent(EventType.ALERT, "Failed to run script : " + ex.getMessage()));
            logger.fine(ex.getMessage());
        }
        fireStatusChanged(new StatusEvent(EventType.INFO, "Script completed in " + Utilities.calcHMSM(System.currentTimeMillis() - start)));
        return result;
    }

    /**
     * Adding a listener that is already present does nothing.
     */
    public synchronized void addStatusListener(StatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void addStatusListener(List<StatusListener> statusListeners) {
        // Replaces the list with the caller's own, so later add and remove calls change that list.
        // Its contents are not checked for duplicates.
        this.statusListeners = statusListeners;
    }

    public synchronized void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    protected void fireStatusChanged(StatusEvent e) {
        for (StatusListener sl : statusListeners) {
            sl.statusChanged(e);
        }
    }

    public static void main(String[] args) {
    }
}
