/*
 * Checks that the tables, indexes, views, sequences and code units named in a schema description
 * exist in the database and are not flagged INVALID. It sorts each name into a valid, invalid or
 * missing list for its object type. validate() reads the wizard parameters and opens one JDBC
 * connection. It then runs analyzeObjects once per type, and each run queries the data dictionary
 * and fills the three shared maps. isCreationSuccessful() and getReport() only read those maps, so
 * they expect an entry for all five types. Status messages go to registered listeners, and the
 * report goes to a character output that renders Jansi colour markup.
 */
package com.ixnora.benchmarking.swingbench.wizards.shdg;

import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.frontend.CharOutput;
import com.ixnora.benchmarking.swingbench.interfaces.OutputInterface;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.ObjectName;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SchemaDescription;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface;
import com.ixnora.benchmarking.swingbench.wizards.ValidatorInterface;
import com.ixnora.benchmarking.swingbench.wizards.WizardConfiguration;
import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusListener;
import com.ixnora.util.OracleUtilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.fusesource.jansi.Ansi;

public class SalesHistoryValidator implements ValidatorInterface {

    private static final Logger logger = 
        Logger.getLogger(SalesHistoryValidator.class.getName());

    /**
     * Listeners that fireStatusChanged notifies in the order they were registered;
     * addStatusListener keeps duplicates out.
     */
    private List<StatusListener> statusListeners = 
        new ArrayList<StatusListener>();
    private StatusListener parent = null;
    /**
     * Wizard parameters, set either by validate() or by the standalone constructor from a
     * configuration file.
     */
    private Map<StepInterface.WizardParameter, Object> parameters = null;
    /**
     * Benchmark version that isIncludeded compares each object's version against; it falls back to
     * 1.0 when no BENCHMARK_VERSION parameter is given.
     */
    private Double version = 1.0d;

    /**
     * Per object type, the names whose dictionary status is INVALID; each analyzeObjects call
     * replaces the entry for its type.
     */
    private Map<ValidatorInterface.SchemaObjectType, 
                List<String>> invalidObjects =
        new HashMap<ValidatorInterface.SchemaObjectType, List<String>>();
    /**
     * Per object type, the expected names the dictionary query did not return.
     */
    private Map<ValidatorInterface.SchemaObjectType, 
                List<String>> missingObjects =
        new HashMap<ValidatorInterface.SchemaObjectType, List<String>>();

    /**
     * Per object type, the expected names that were returned and not flagged INVALID.
     */
    private Map<ValidatorInterface.SchemaObjectType, 
                List<String>> validObjects =
        new HashMap<ValidatorInterface.SchemaObjectType, List<String>>();
    private final OutputInterface output = new CharOutput();

    /**
     * The maps stay empty until validate() fills them.
     */
    public SalesHistoryValidator() {
        super();
        logger.fine("New instance of OrderEntryValidator created");
    }

    /**
     * Standalone check used by main: loads a wizard configuration and connects with fixed
     * settings. It analyses all five object types, then prints the success flag and the report.
     * Any exception is printed, and the object is left with whatever the maps held at that point.
     */
    public SalesHistoryValidator(String test) {
        try {
            WizardConfiguration wc = new WizardConfiguration("/Users/exampleuser/java/sandbox/swingbench/home/shwizard.xml");
            parameters = wc.getParameters();
            // A missing BENCHMARK_VERSION keeps version at 1.0, the same default validate() uses.
            version =
                    checkForNull((Double)parameters.get(StepInterface.WizardParameter.BENCHMARK_VERSION),
                                 1.0d);
            SchemaDescription sd =
                (SchemaDescription)parameters.get(StepInterface.WizardParameter.SCHEMADESCRIPTION);


            SchemaDescription.TableList tl = sd.getTableList();
            SchemaDescription.IndexList il = sd.getIndexList();
            SchemaDescription.SequenceList sl = sd.getSequenceList();
            SchemaDescription.CodeList cl = sd.getCodeList();
            SchemaDescription.ViewList vl = sd.getViewList();

            Connection connection = connect("jdbc:oracle:thin:@//dbhost.example/orcl",
                                            "sh",
                                            "sh");
            analyzeObjects(tl.getObjectName(),
                           ValidatorInterface.SchemaObjectType.Table,
                           "select table_name, status from user_tables where table_name",
                           connection);
            analyzeObjects(il.getObjectName(),
                           ValidatorInterface.SchemaObjectType.Index,
                           "select index_name, status from user_indexes where index_name",
                           connection);
            analyzeObjects(vl.getObjectName(),
                           ValidatorInterface.SchemaObjectType.View,
                           "select view_name, 'VALID' from user_views where view_name",
                           connection);
            analyzeObjects(sl.getObjectName(),
                           ValidatorInterface.SchemaObjectType.Sequence,
                           "select sequence_name, 'VALID' from user_sequences where sequence_name",
                           connection);
            analyzeObjects(cl.getObjectName(),
                           ValidatorInterface.SchemaObjectType.Code,
                           "SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name",
                           connection);
            
            // Must run after all five analyzeObjects calls, because isCreationSuccessful reads an
            // entry for every type.
            System.out.println("Creation successful is "+isCreationSuccessful());
          
            getReport();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the given map objects themselves, so a later analyzeObjects call would write into the
     * caller's maps.
     */
    public SalesHistoryValidator(Map<ValidatorInterface.SchemaObjectType, 
                                     List<String>> valid,
                                 Map<ValidatorInterface.SchemaObjectType, 
                                     List<String>> invalid,
                                 Map<ValidatorInterface.SchemaObjectType, 
                                     List<String>> missing) {
        this.validObjects = valid;
        this.invalidObjects = invalid;
        this.missingObjects = missing;
    }

    /**
     * Returns the fallback only for null; for example, checkForNull(null, 1.0) gives 1.0, and
     * checkForNull(2.0, 1.0) gives 2.0.
     */
    public static <T> T checkForNull(T value, T defaults) {
        return (value == null) ? defaults : value;
    }


    /**
     * Registers the caller as a status listener, then reads the version and output settings and
     * connects. It analyses the five object types in a fixed order and closes the connection. If
     * connecting fails, it sends an INFO status and returns without touching the result maps.
     */
    @Override
    public void validate(StatusListener parent,
                         Map<StepInterface.WizardParameter, Object> param) {
        logger.fine("Validator object created, beginning validate()");
        this.parent = parent;
        addStatusListener(parent);
        this.parameters = param;
        version =
                checkForNull((Double)parameters.get(StepInterface.WizardParameter.BENCHMARK_VERSION),
                             1.0d);
        // OUTPUT must be present because toString() is called on it unconditionally; COLOROUTPUT
        // is optional and leaves the output's colour setting alone when absent.
        output.setOutputMode(param.get(StepInterface.WizardParameter.OUTPUT).toString());
        if (param.containsKey(StepInterface.WizardParameter.COLOROUTPUT))
            output.setColorOutput((Boolean)param.get(StepInterface.WizardParameter.COLOROUTPUT));

        SchemaDescription schemaDescription =
            (SchemaDescription)parameters.get(StepInterface.WizardParameter.SCHEMADESCRIPTION);
        List<ObjectName> tables =
            schemaDescription.getTableList().getObjectName();
        List<ObjectName> indexes =
            schemaDescription.getIndexList().getObjectName();
        List<ObjectName> views =
            schemaDescription.getViewList().getObjectName();
        List<ObjectName> sequences =
            schemaDescription.getSequenceList().getObjectName();
        List<ObjectName> code = schemaDescription.getCodeList().getObjectName();
        logger.fine("Number of tables to validate = " + tables.size());
        logger.fine("Number of indexes to validate = " + indexes.size());
        logger.fine("Number of views to validate = " + views.size());
        logger.fine("Number of code to validate = " + code.size());

        // A CONNECTIONTYPE of "thin" selects the thin-driver URL prefix, and any other value
        // selects the OCI prefix; CONNECTSTRING is appended to the chosen prefix.
        String connectStringType =
            parameters.get(StepInterface.WizardParameter.CONNECTIONTYPE).equals("thin") ?
            "jdbc:oracle:thin:@" : "jdbc:oracle:oci8:@";
        Connection connection =
            connect(connectStringType + (String)parameters.get(StepInterface.WizardParameter.CONNECTSTRING),
                    (String)parameters.get(StepInterface.WizardParameter.USERNAME),
                    (String)parameters.get(StepInterface.WizardParameter.PASSWORD));
        // connect() returns null when opening the connection threw, so this guard keeps the
        // queries from running without a connection.
        if (connection == null) {
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Unable to connect to : " + connectStringType + parameters.get(StepInterface.WizardParameter.CONNECTSTRING)));
            return;
        }
        // Each call stores fresh lists for its type, so running validate() again replaces earlier
        // results rather than adding to them.
        analyzeObjects(tables, ValidatorInterface.SchemaObjectType.Table,
                       "select table_name, status from user_tables where table_name",
                       connection);
        analyzeObjects(indexes, ValidatorInterface.SchemaObjectType.Index,
                       "select index_name, status from user_indexes where index_name",
                       connection);
        analyzeObjects(views, ValidatorInterface.SchemaObjectType.View,
                       "select view_name, 'VALID' from user_views where view_name",
                       connection);
        analyzeObjects(sequences, ValidatorInterface.SchemaObjectType.Sequence,
                       "select sequence_name, 'VALID' from user_sequences where sequence_name",
                       connection);
        analyzeObjects(code, ValidatorInterface.SchemaObjectType.Code,
                       "SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name",
                       connection);
        // Errors on close are ignored because the results are already stored in the maps.
        try {
            connection.close();
        } catch (Exception e) {
        }
        logger.fine("OrderEntryValidator() completed validate()");
    }


    /**
     * Decides whether an object belongs to the current benchmark version. A null valid value
     * counts as "Post", and a null version counts as 1.0. A "Post" object is included when its
     * version is at or below the benchmark version; any other valid value reverses this. Example
     * with benchmark version 1.0: an object at version 2.0 marked "Post" is excluded, while the
     * same object with another valid value is included.
     */
    private boolean isIncludeded(String v, Double ov) {
        boolean result = true;
        String valid = checkForNull(v, "Post");
        Double objectVersion = checkForNull(ov, new Double(1.0d));
        if (objectVersion <= version)
            if (valid.equals("Post"))
                return true;
            else
                return false;
        else if (objectVersion > version)
            if (valid.equals("Post"))
                return false;
            else
                return true;
        return result;
    }

    /**
     * Upper-cases each name and keeps, in order, only those that isIncludeded accepts for the
     * current version.
     */
    private List<String> versionedCopyOf(List<ObjectName> l) {
        List<String> result = new ArrayList<String>();
        for (ObjectName s : l) {
            String name = s.getValue().toUpperCase();
            if (isIncludeded(s.getValid(), s.getVersion()))
                result.add(name);
        }
        return result;
    }

    /**
     * Builds a quoted, comma-separated SQL list, so [emp, dept] becomes 'EMP','DEPT'. The trailing
     * comma is removed, and an empty list yields an empty string.
     */
    private String ObjectNameListToString(List<ObjectName> list) {
        StringBuffer sb = new StringBuffer();
        if (list.size() > 0) {
            for (ObjectName s : list) {
                sb.append("'" + s.getValue().toUpperCase() + "',");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Sorts one type's expected names into valid, invalid and missing lists. SQL must select the
     * name and then a status, and it must end with the name column, because " in (...)" is
     * appended. Valid and missing both start as the versioned list. Each returned row removes its
     * name from missing, and an INVALID row also moves the name from valid to invalid. Example:
     * expecting A, B and C, with rows A VALID and B INVALID, gives valid [A], invalid [B] and
     * missing [C]. A null or empty name list stores three empty lists.
     */
    private void analyzeObjects(List<ObjectName> objectNames, 
                                ValidatorInterface.SchemaObjectType objectType,
                                String SQL, Connection connection) {
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            if (objectNames != null && objectNames.size() != 0) {
                List<String> invalidObjects = new ArrayList<String>();
                List<String> validObjects =
                    versionedCopyOf(objectNames);
                List<String> missingObjects =
                    versionedCopyOf(objectNames);
                SQL += " in (" + ObjectNameListToString(objectNames) + ")";
                logger.fine(SQL);
                ps = connection.prepareStatement(SQL);
                rs = ps.executeQuery();

                // List.remove matches by equals, so a row only clears an entry whose upper-cased
                // name is spelled identically.
                while (rs.next()) {
                    String objectName = rs.getString(1);
                    String status = rs.getString(2);
                    // Only the exact status INVALID counts; the view and sequence queries select
                    // the constant 'VALID', so those types can only end up valid or missing.
                    if (status.equals("INVALID")) {
                        invalidObjects.add(objectName);
                        validObjects.remove(objectName);
                    }
                    missingObjects.remove(objectName);
                }

                // Remove any missing objects from the valid object list
                for (String s : missingObjects)
                    validObjects.remove(s);

                this.invalidObjects.put(objectType, invalidObjects);
                this.missingObjects.put(objectType, missingObjects);
                this.validObjects.put(objectType, validObjects);
            } else {
                this.invalidObjects.put(objectType, new ArrayList<String>());
                this.missingObjects.put(objectType, new ArrayList<String>());
                this.validObjects.put(objectType, new ArrayList<String>());
            }
        } catch (SQLException e) {
            logger.log(Level.SEVERE, "Problem in analyzeObjects() : ", e);
            this.invalidObjects.put(objectType, new ArrayList<String>());
            this.missingObjects.put(objectType, versionedCopyOf(objectNames));
            this.validObjects.put(objectType, new ArrayList<String>());
        } finally {
            // rs or ps is still null if a failure happened before it was assigned; the empty
            // catches absorb that along with any close error.
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                ps.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adds up the invalid and missing counts over all five types and returns true only when the
     * total is zero. A type with no map entry makes get return null here.
     */
    @Override
    public boolean isCreationSuccessful() {
        return (invalidObjects.get(ValidatorInterface.SchemaObjectType.Table).size() +
                invalidObjects.get(ValidatorInterface.SchemaObjectType.Index).size() +
                invalidObjects.get(ValidatorInterface.SchemaObjectType.View).size() +
                invalidObjects.get(ValidatorInterface.SchemaObjectType.Sequence).size() +
                invalidObjects.get(ValidatorInterface.SchemaObjectType.Code).size() +
                missingObjects.get(ValidatorInterface.SchemaObjectType.Table).size()  +
                missingObjects.get(ValidatorInterface.SchemaObjectType.Index).size()  +
                missingObjects.get(ValidatorInterface.SchemaObjectType.View).size()  +
                missingObjects.get(ValidatorInterface.SchemaObjectType.Sequence).size()  +
                missingObjects.get(ValidatorInterface.SchemaObjectType.Code).size() <= 0);
    }

    /**
     * Prints a heading and an overall verdict, then the valid names for each type. The invalid and
     * missing sections, each with its count, are printed only when something is wrong. Text inside
     * @|style ...|@ is Jansi render markup that selects colours and weight.
     */
    @Override
    public void getReport() {

        int invalCount =
            (invalidObjects.get(ValidatorInterface.SchemaObjectType.Table).size() +
             invalidObjects.get(ValidatorInterface.SchemaObjectType.Index).size() +
             invalidObjects.get(ValidatorInterface.SchemaObjectType.View).size() +
             invalidObjects.get(ValidatorInterface.SchemaObjectType.Sequence).size() +
             invalidObjects.get(ValidatorInterface.SchemaObjectType.Code).size());
           int missCount =
            (missingObjects.get(ValidatorInterface.SchemaObjectType.Table).size() +
             missingObjects.get(ValidatorInterface.SchemaObjectType.Index).size() +
             missingObjects.get(ValidatorInterface.SchemaObjectType.View).size() +
             missingObjects.get(ValidatorInterface.SchemaObjectType.Sequence).size() +
             missingObjects.get(ValidatorInterface.SchemaObjectType.Code).size());

        output.println(Ansi.ansi().render("@|yellow,bold Validation Report |@").toString());
        // The same condition as isCreationSuccessful, computed from the two totals, so the verdict
        // and the flag agree.
        if ( invalCount + missCount > 0)
            output.println(Ansi.ansi().render("@|green The creation of the schema appears to have been |@@|red,bold unsuccessful.|@@|green See the following sections for further details.|@").toString());
        else
            output.println(Ansi.ansi().render("@|green The schema appears to have been created|@ @|green,bold successfully.|@").toString());
        output.println("");

        output.println(Ansi.ansi().render("@|yellow,bold Valid Objects|@").toString());
        output.print (Ansi.ansi().render("@|green,bold Valid Tables :|@ @|cyan " +
                     listToString(validObjects.get(ValidatorInterface.SchemaObjectType.Table))+"|@").toString());
        // The leading newline inside each label ends the previous print call's line, because these
        // calls use print rather than println.
        output.print(Ansi.ansi().render("@|green,bold \nValid Indexes :|@ @|cyan "+
                     listToString(validObjects.get(ValidatorInterface.SchemaObjectType.Index))+"|@").toString());

        output.print(Ansi.ansi().render("@|green,bold \nValid Views :|@ @|cyan "+
                     listToString(validObjects.get(ValidatorInterface.SchemaObjectType.View))+"|@").toString());

        output.print(Ansi.ansi().render("@|green,bold \nValid Sequences :|@ @|cyan "+
                     listToString(validObjects.get(ValidatorInterface.SchemaObjectType.Sequence))+"|@").toString());

        output.print(Ansi.ansi().render("@|green,bold \nValid Code :|@ @|cyan "+
                     listToString(validObjects.get(ValidatorInterface.SchemaObjectType.Code))+"|@").toString());

        
        output.println("");

        // The invalid and missing sections are skipped entirely on success, so a clean run shows
        // only the valid lists.
        if ( invalCount + missCount > 0){
            output.println(Ansi.ansi().render("@|yellow,bold \nInvalid Objects ("+invalCount+")|@").toString());
            output.print(Ansi.ansi().render("@|green,bold Invalid Tables :|@ @|red " +
                         listToString(invalidObjects.get(ValidatorInterface.SchemaObjectType.Table))+"|@").toString());
            output.print(Ansi.ansi().render("@|green,bold \nInvalid Indexes :|@ @|red " +
                         listToString(invalidObjects.get(ValidatorInterface.SchemaObjectType.Index))+"|@").toString());

            output.print(Ansi.ansi().render("@|green,bold \nInvalid Views :|@ @|red " +
                         listToString(invalidObjects.get(ValidatorInterface.SchemaObjectType.View))+"|@").toString());

            output.print(Ansi.ansi().render("@|green,bold \nInvalid Sequences :|@ @|red " +
                         listToString(invalidObjects.get(ValidatorInterface.SchemaObjectType.Sequence))+"|@").toString());

            output.print(Ansi.ansi().render("@|green,bold \nInvalid Code :|@ @|red " +
                         listToString(invalidObjects.get(ValidatorInterface.SchemaObjectType.Code))+"|@").toString());

            
            output.println("");
            output.println(Ansi.ansi().render("@|yellow,bold \nMissing Objects ("+missCount+")|@").toString());
            output.print(Ansi.ansi().render("@|green,bold Missing Tables :|@ @|red " +
                         listToString(missingObjects.get(ValidatorInterface.SchemaObjectType.Table))+"|@").toString());
            output.print(Ansi.ansi().render("@|green,bold \nMissing Indexes :|@ @|red " +
                         listToString(missingObjects.get(ValidatorInterface.SchemaObjectType.Index))+"|@").toString());

            output.print(Ansi.ansi().render("@|green,bold \nMissing Views :|@ @|red " +
                         listToString(missingObjects.get(ValidatorInterface.SchemaObjectType.View))+"|@").toString());

            output.print(Ansi.ansi().render("@|green,bold \nMissing Sequences :|@ @|red " +
                         listToString(missingObjects.get(ValidatorInterface.SchemaObjectType.Sequence))+"|@").toString());

            output.print(Ansi.ansi().render("@|green,bold \nMissing Code :|@ @|red " +
                         listToString(missingObjects.get(ValidatorInterface.SchemaObjectType.Code))+"|@").toString());

            
            output.println("");
        }
    }

    /**
     * Copies names in their original case without any version filtering.
     */
    private List<String> copyOf(List<ObjectName> l) {
        List<String> result = new ArrayList<String>();
        for (ObjectName s : l) {
            result.add(s.getValue());
        }
        return result;
    }

    /**
     * Formats names like ObjectNameListToString; for example, [a, b] becomes 'A','B', and an empty
     * list becomes an empty string.
     */
    private String listToString(List<String> list) {
        StringBuffer sb = new StringBuffer();
        if (list.size() > 0) {
            for (String s : list) {
                sb.append("'" + s.toUpperCase() + "',");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    /**
     * Information listeners are accepted but not stored; status messages go only to status
     * listeners.
     */
    @Override
    public void addInformationListener(InformationListener informationListener) {
    }


    /**
     * Synchronized, and a listener already in the list is not added a second time.
     */
    public synchronized void addStatusListener(StatusListener l) {
        if (!statusListeners.contains(l))
            statusListeners.add(l);
    }

    protected void fireStatusChanged(StatusEvent e) {
        for (StatusListener sl : statusListeners)
            sl.statusChanged(e);
    }


    /**
     * Sends a "Connecting to" status, opens the connection and turns auto-commit off, then sends
     * "Connected". Any exception is printed, and null is returned, which callers check.
     */
    private final Connection connect(String connectString, String username,
                                     String password) {
        Connection conn = null;
        try {
            if (conn == null) {
                fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO,
                                                  "Connecting to : " +
                                                  connectString));
                conn = OracleUtilities.getConnection(username, password, connectString);
                conn.setAutoCommit(false);
                fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Connected"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conn;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers are visible to the
     * report methods.
     */
    @Override
    public Map<ValidatorInterface.SchemaObjectType, 
               List<String>> getInvalidObjects() {
        return invalidObjects;
    }

    @Override
    public Map<ValidatorInterface.SchemaObjectType, 
               List<String>> getMissingObjects() {
        return missingObjects;
    }

    @Override
    public Map<ValidatorInterface.SchemaObjectType, 
               List<String>> getValidObjects() {
        return validObjects;
    }



    /**
     * Runs the standalone check through the single-String constructor; the argument's value is not
     * read.
     */
    public static void main(String[] args) {
        new SalesHistoryValidator("Test");
    }
}
