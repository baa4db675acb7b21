/*
 * Checks which of the expected tables, indexes, views, sequences and code objects exist in the
 * connected user's Oracle schema, and whether each is valid. validate reads the expected names
 * from the SchemaDescription in the wizard parameters and opens one JDBC connection. It then runs
 * one dictionary query per object type through analyzeObjects, which sorts the names into the
 * valid, invalid and missing maps keyed by type. Expected names are first filtered by their
 * version tags against the validator's own version. isCreationSuccessful, getReport and the
 * getters read those three maps, so they belong after validate or after the three-map constructor
 * has filled them.
 */
package com.ixnora.benchmarking.swingbench.wizards.cc;

import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.ObjectName;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SchemaDescription;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface;
import com.ixnora.benchmarking.swingbench.wizards.ValidatorInterface;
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

public class CCValidator implements ValidatorInterface {

    private static final Logger logger = Logger.getLogger(CCValidator.class.getName());
    private List<StatusListener> statusListeners = new ArrayList<StatusListener>();
    private StatusListener parent = null;
    /**
     * Version this validator checks for; isIncludeded compares each object's version tag against
     * it to decide whether the object is expected at all.
     */
    private Double version = 1.0;
    private Map<StepInterface.WizardParameter, Object> parameters = null;
    /**
     * Each of the three maps holds upper-case object names per object type; analyzeObjects
     * replaces a type's entry on every run rather than adding to it.
     */
    private Map<SchemaObjectType, List<String>> invalidObjects = new HashMap<SchemaObjectType, List<String>>();
    private Map<SchemaObjectType, List<String>> missingObjects = new HashMap<SchemaObjectType, List<String>>();
    private Map<SchemaObjectType, List<String>> validObjects = new HashMap<SchemaObjectType, List<String>>();


    public CCValidator() {
    }

    /**
     * Uses the given maps directly, not copies, so a caller can build a validator from earlier
     * results and ask for the report or success check without a database.
     */
    public CCValidator(Map<SchemaObjectType, List<String>> valid, Map<SchemaObjectType, List<String>> invalid, Map<SchemaObjectType, List<String>> missing) {
        validObjects = valid;
        invalidObjects = invalid;
        missingObjects = missing;
    }

    /**
     * Registers parent as a listener before connecting so it receives the messages fired from
     * connect. Each object type is then analyzed in turn on the same connection, and each call
     * fills that type's entry in all three maps.
     */
    public void validate(StatusListener parent, Map<StepInterface.WizardParameter, Object> param) {
        logger.fine("Validator object created Beginning run()");
        this.parent = parent;
        addStatusListener(parent);
        parameters = param;
        SchemaDescription schemaDescription = (SchemaDescription) parameters.get(StepInterface.WizardParameter.SCHEMADESCRIPTION);
        List<ObjectName> tables = schemaDescription.getTableList().getObjectName();
        List<ObjectName> indexes = schemaDescription.getIndexList().getObjectName();
        List<ObjectName> views = schemaDescription.getViewList().getObjectName();
        List<ObjectName> sequences = schemaDescription.getSequenceList().getObjectName();
        List<ObjectName> code = schemaDescription.getCodeList().getObjectName();
        logger.fine("Number of tables to validate = " + tables.size());
        logger.fine("Number of indexes to validate = " + indexes.size());
        logger.fine("Number of views to validate = " + views.size());
        logger.fine("Number of code to validate = " + code.size());
        Connection connection = null;

        // Any CONNECTIONTYPE other than "thin" selects the OCI prefix; the CONNECTSTRING parameter
        // is appended to whichever prefix is chosen.
        String connectStringType = parameters.get(StepInterface.WizardParameter.CONNECTIONTYPE).equals("thin") ? "jdbc:oracle:thin:@" : "jdbc:oracle:oci8:@";
        // connect returns null when it fails; the failure is then reported and no objects are
        // analyzed.
        connection = connect(connectStringType + (String) parameters.get(StepInterface.WizardParameter.CONNECTSTRING),
                (String) parameters.get(StepInterface.WizardParameter.USERNAME),
                (String) parameters.get(StepInterface.WizardParameter.PASSWORD));
        // On this early return the three maps are left as they were before the call.
        if (connection == null) {
            logger.log(Level.SEVERE, "Unable to connect to : " + connectStringType + parameters.get(StepInterface.WizardParameter.CONNECTSTRING));
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Unable to connect to : " + connectStringType + parameters.get(StepInterface.WizardParameter.CONNECTSTRING)));
            return;
        }
        // Each SQL fragment ends with the name column so analyzeObjects can append an IN list;
        // views and sequences have no status column here, so they select the constant 'VALID' and
        // can only come out valid or missing.
        analyzeObjects(tables, SchemaObjectType.Table, "select table_name, status from user_tables where table_name", connection);
        analyzeObjects(indexes, SchemaObjectType.Index, "select index_name, status from user_indexes where index_name", connection);
        analyzeObjects(views, SchemaObjectType.View, "select view_name, 'VALID' from user_views where view_name", connection);
        analyzeObjects(sequences, SchemaObjectType.Sequence, "select sequence_name, 'VALID' from user_sequences where sequence_name", connection);
        // A package and its body share a name, so one code name can return two rows; an INVALID on
        // either moves it to the invalid list, and two INVALID rows add it there twice.
        analyzeObjects(code, SchemaObjectType.Code, "SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name", connection);
        // Close errors are ignored; the results are already stored in the maps by this point.
        try {
            connection.close();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the three per-type lists from one query: valid and missing both start as the
     * version-filtered expected names, each returned row is struck from missing, and rows with
     * status INVALID also move from valid to invalid. For example, with expected EMP, DEPT and
     * BONUS and rows EMP VALID and DEPT INVALID, the result is valid [EMP], invalid [DEPT],
     * missing [BONUS].
     */
    private void analyzeObjects(List<ObjectName> objectNames, SchemaObjectType objectType, String SQL, Connection connection) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // A null or empty list skips the query and records empty lists, so every type still
            // gets an entry in each map.
            if ((objectNames != null) && (objectNames.size() != 0)) {
                List<String> invalidObjects = new ArrayList<String>();
                List<String> validObjects = versionedCopyOf(objectNames);
                List<String> missingObjects = versionedCopyOf(objectNames);
                // The IN list is built from every expected name, including those the version
                // filter left out of the valid and missing lists.
                SQL = SQL + " in (" + ObjectNameListToString(objectNames) + ")";
                logger.fine(SQL);
                ps = connection.prepareStatement(SQL);
                rs = ps.executeQuery();
                while (rs.next()) {
                    String objectName = rs.getString(1);
                    String status = rs.getString(2);
                    // Names come back from the dictionary views in upper case, as the valid and
                    // missing lists hold them.
                    if (status.equals("INVALID")) {
                        invalidObjects.add(objectName);
                        validObjects.remove(objectName);
                    }
                    missingObjects.remove(objectName);
                }
                // remove any objects that weren't there in the first place
                for (String s : missingObjects)
                    validObjects.remove(s);
                this.invalidObjects.put(objectType, invalidObjects);
                this.missingObjects.put(objectType, missingObjects);
                this.validObjects.put(objectType, validObjects);
            }
            else {
                this.invalidObjects.put(objectType, new ArrayList<String>());
                this.missingObjects.put(objectType, new ArrayList<String>());
                this.validObjects.put(objectType, new ArrayList<String>());
            }

        }
        catch (SQLException e) {
            // After a SQL failure every expected object of this type is recorded as missing.
            logger.log(Level.SEVERE, "Problem in analyzeObjects() : ", e);
            this.invalidObjects.put(objectType, new ArrayList<String>());
            // The version filter still applies, so only names expected for this version are
            // reported.
            this.missingObjects.put(objectType, versionedCopyOf(objectNames));
            this.validObjects.put(objectType, new ArrayList<String>());
        }
        finally {
            // When the list was empty or prepareStatement failed, rs and ps are null, and the
            // NullPointerException from closing them is absorbed by these empty catches.
            try {
                rs.close();
            }
            catch (Exception e) {

            }
            try {
                ps.close();
            }
            catch (Exception e) {

            }
        }

    }

    /* Copy the names of the objects that apply to the current version.
    */
    private List<String> versionedCopyOf(List<ObjectName> l) {
        List<String> result = new ArrayList<String>();
        for (ObjectName s : l) {
            // Names are upper-cased so they match the dictionary names that analyzeObjects removes
            // from these lists.
            String name = s.getValue().toUpperCase();
            if (isIncludeded(s.getValid(), s.getVersion()))
                result.add(name);
        }
        return result;
    }


    /**
     * An object with no tags counts as "Post" at version 1.0. Tagged "Post", it is expected only
     * up to this validator's version; any other tag reverses that, so it is expected only above
     * it. With version 1.0: no tag and version 2.0 gives false, tag "Pre" and version 2.0 gives
     * true, tag "Pre" and version 1.0 gives false.
     */
    private boolean isIncludeded(String v, Double ov) {
        boolean result = true;
        String valid = checkForNull(v, "Post");
        Double objectVersion = checkForNull(ov, 1.0);

        if (objectVersion <= version) {
            if (valid.equals("Post"))
                return true;
            else
                return false;
        }
        else if (objectVersion > version) {
            if (valid.equals("Post"))
                return false;
            else
                return true;
        }
        // Reached only when neither comparison holds, as with a NaN version, which is then
        // included.
        return result;
    }

    /**
     * Returns the default only for null; isIncludeded uses it for both the String tag and the
     * Double version.
     */
    public static <T> T checkForNull(T value, T mydefault) {
        return value == null ? mydefault : value;
    }

    /**
     * True only when every type's invalid and missing lists are empty; valid objects do not affect
     * the answer. Each of the five types needs an entry in both maps, since get returns null for
     * an absent key.
     */
    public boolean isCreationSuccessful() {
        return invalidObjects.get(SchemaObjectType.Table).size() +
                invalidObjects.get(SchemaObjectType.Index).size() +
                invalidObjects.get(SchemaObjectType.View).size() +
                invalidObjects.get(SchemaObjectType.Sequence).size() +
                invalidObjects.get(SchemaObjectType.Code).size() +
                missingObjects.get(SchemaObjectType.Table).size() +
                missingObjects.get(SchemaObjectType.Index).size() +
                missingObjects.get(SchemaObjectType.View).size() +
                missingObjects.get(SchemaObjectType.Sequence).size() +
                missingObjects.get(SchemaObjectType.Code).size() <= 0;
    }

    /**
     * Writes the report to standard output rather than to the status listeners. The invalid and
     * missing sections print only when their combined count is above zero, so a fully successful
     * run shows just the summary and the valid lists.
     */
    public void getReport() {
        int valCount = 0;
        int invalCount = 0;
        int missCount = 0;
        valCount = validObjects.get(SchemaObjectType.Table).size() +
                validObjects.get(SchemaObjectType.Index).size() +
                validObjects.get(SchemaObjectType.View).size() +
                validObjects.get(SchemaObjectType.Sequence).size() +
                validObjects.get(SchemaObjectType.Code).size();
        invalCount = invalidObjects.get(SchemaObjectType.Table).size() +
                invalidObjects.get(SchemaObjectType.Index).size() +
                invalidObjects.get(SchemaObjectType.View).size() +
                invalidObjects.get(SchemaObjectType.Sequence).size() +
                invalidObjects.get(SchemaObjectType.Code).size();
        missCount = missingObjects.get(SchemaObjectType.Table).size() +
                missingObjects.get(SchemaObjectType.Index).size() +
                missingObjects.get(SchemaObjectType.View).size() +
                missingObjects.get(SchemaObjectType.Sequence).size() +
                missingObjects.get(SchemaObjectType.Code).size();
        System.out.println("Post Creation Validation Report");
        System.out.println("===============================");
        // Same condition as isCreationSuccessful, computed from the same lists.
        if ((invalCount + missCount) > 0)
            System.out.println("The creation of the schema appears to have been unsuccessful. See the following sections for further details.");

        else
            System.out.println("The schema appears to have been created successfully.");
        System.out.println("");
        System.out.println("Valid Objects");
        System.out.println("=============");
        // An empty list prints nothing after its label.
        System.out.print("Valid Tables : " + listToString(validObjects.get(SchemaObjectType.Table)));
        System.out.print("\nValid Indexes : " + listToString(validObjects.get(SchemaObjectType.Index)));
        System.out.print("\nValid Views : " + listToString(validObjects.get(SchemaObjectType.View)));
        System.out.print("\nValid Sequences : " + listToString(validObjects.get(SchemaObjectType.Sequence)));
        System.out.print("\nValid Code : " + listToString(validObjects.get(SchemaObjectType.Code)));
        System.out.println();
        if ((invalCount + missCount) > 0) {
            System.out.println("\nInvalid Objects (" + invalCount + ")");
            System.out.println("================");
            System.out.print("Invalid Tables : " + listToString(invalidObjects.get(SchemaObjectType.Table)));
            System.out.print("\nInvalid Indexes : " + listToString(invalidObjects.get(SchemaObjectType.Index)));
            System.out.print("\nInvalid Views : " + listToString(invalidObjects.get(SchemaObjectType.View)));
            System.out.print("\nInvalid Sequences : " + listToString(invalidObjects.get(SchemaObjectType.Sequence)));
            System.out.print("\nInvalid Code : " + listToString(invalidObjects.get(SchemaObjectType.Code)));
            System.out.println();
            System.out.println("\nMissing Objects (" + missCount + ")");
            System.out.println("================");
            System.out.print("Missing Tables : " + listToString(missingObjects.get(SchemaObjectType.Table)));
            System.out.print("\nMissing Indexes : " + listToString(missingObjects.get(SchemaObjectType.Index)));
            System.out.print("\nMissing Views : " + listToString(missingObjects.get(SchemaObjectType.View)));
            System.out.print("\nMissing Sequences : " + listToString(missingObjects.get(SchemaObjectType.Sequence)));
            System.out.print("\nMissing Code : " + listToString(missingObjects.get(SchemaObjectType.Code)));
            System.out.println();
        }
    }

    private List<String> copyOf(List<String> l) {
        List<String> result = new ArrayList<String>();
        for (String s : l)
            result.add(s);
        return result;
    }

    /* Build a quoted, comma separated list of the object names for an SQL IN clause.
    */
    private String ObjectNameListToString(List<ObjectName> list) {
        StringBuffer sb = new StringBuffer();
        if (list.size() > 0) {
            for (ObjectName s : list)
                sb.append("'" + s.getValue().toUpperCase().replace("'", "''") + "',");
            // Drops the trailing comma, so EMP and DEPT give 'EMP','DEPT'; an empty list yields an
            // empty string.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    private String listToString(List<String> list) {
        StringBuffer sb = new StringBuffer();
        if (list.size() > 0) {
            for (String s : list)
                sb.append("'" + s.toUpperCase() + "',");
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public void addInformationListener(InformationListener informationListener) {
        
    }

    /**
     * Synchronized and duplicate-checked, so calling validate repeatedly with the same parent
     * registers it only once.
     */
    public synchronized void addStatusListener(StatusListener l) {
        if (!statusListeners.contains(l))
            statusListeners.add(l);
    }

    /**
     * Listeners are called synchronously on the calling thread, in registration order.
     */
    protected void fireStatusChanged(StatusEvent e) {
        for (StatusListener sl : statusListeners)
            sl.statusChanged(e);
    }

    /**
     * Any exception is printed and swallowed; if it comes from setAutoCommit, the connection
     * already obtained is still returned. The "Connected" event fires only after both steps
     * succeed.
     */
    private final Connection connect(String connectString, String username, String password) {
        Connection conn = null;
        try {
            if (conn == null) {
                fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Connecting to : " + connectString));
                conn = OracleUtilities.getConnection(username, password, connectString);
                conn.setAutoCommit(false);
                fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Connected"));
            }
        }
        catch (Exception e) {
            e.printStackTrace();

        }
        return conn;
    }

    /**
     * The getters hand out the maps themselves, so changes a caller makes are seen by
     * isCreationSuccessful and getReport.
     */
    public Map<SchemaObjectType, List<String>> getInvalidObjects() {
        return invalidObjects;
    }

    public Map<SchemaObjectType, List<String>> getMissingObjects() {
        return missingObjects;
    }

    public Map<SchemaObjectType, List<String>> getValidObjects() {
        return validObjects;
    }
}
