/*
 * Checks that a benchmark schema was built as described. For each of five object kinds (tables,
 * indexes, views, sequences and code), it takes the expected names from a schema description in
 * the wizard parameters, queries the Oracle data dictionary of the connected user, and sorts the
 * names into valid, invalid and missing lists. validate() reads the parameters, opens one
 * connection, runs analyzeObjects once per kind and closes the connection. isCreationSuccessful(),
 * getReport() and the getters then read the three per-kind maps those runs filled. A benchmark
 * version decides which versioned objects are expected, and progress and connection failures reach
 * registered status listeners as events.
 */
package com.ixnora.benchmarking.swingbench.wizards.tpce;

import com.ixnora.benchmarking.swingbench.event.InformationListener;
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

/**
 * Results are kept per object kind in three maps. A later analysis of the same kind replaces that
 * kind's lists rather than merging into them.
 */
public class TPCEValidator  implements ValidatorInterface
{

    private final static Logger logger = Logger.getLogger(TPCEValidator.class.getName());
    /**
     * Listeners notified by fireStatusChanged in registration order. addStatusListener keeps each
     * listener at most once.
     */
    private List<StatusListener> statusListeners = new ArrayList<StatusListener>();
    private StatusListener parent = null;
    /**
     * Wizard parameters from the last validate() call, or loaded from a configuration file by the
     * stand-alone constructor.
     */
    private Map<StepInterface.WizardParameter, Object> parameters = null;
    /**
     * Benchmark version compared with each object's version in isIncludeded. It stays 1.0 when the
     * parameters give none.
     */
    private Double version = new Double(1.0d);
    /**
     * Per-kind lists of upper-cased names that exist but report status INVALID.
     */
    private Map<SchemaObjectType, List<String>> invalidObjects = new HashMap<SchemaObjectType, List<String>>();
    /**
     * Per-kind lists of expected names the dictionary query did not return, or every expected name
     * of a kind whose query failed.
     */
    private Map<SchemaObjectType, List<String>> missingObjects = new HashMap<SchemaObjectType, List<String>>();
    /**
     * Per-kind lists of expected names that were found and not reported INVALID.
     */
    private Map<SchemaObjectType, List<String>> validObjects = new HashMap<SchemaObjectType, List<String>>();

    public TPCEValidator()
    {
        super();
        logger.fine("New instance of TPCEValidator created");
    }

    /**
     * Stand-alone run used by main: loads wizard parameters from a fixed configuration file,
     * connects with fixed settings, analyzes all five kinds, then prints the outcome and report.
     * The argument is not read, and any exception is printed, leaving the instance partly filled.
     */
    public TPCEValidator(String test)
    {
        super();
        try
        {
            WizardConfiguration wc = new WizardConfiguration("/Users/jdoe/java/sandbox/swingbench/home/shwizard.xml");
            parameters = wc.getParameters();
            version = TPCEValidator.checkForNull((Double) parameters.get(StepInterface.WizardParameter.BENCHMARK_VERSION), new Double(1.0));
            SchemaDescription sd = (SchemaDescription) parameters.get(StepInterface.WizardParameter.SCHEMADESCRIPTION);
            SchemaDescription.TableList tl = sd.getTableList();
            SchemaDescription.IndexList il = sd.getIndexList();
            SchemaDescription.SequenceList sl = sd.getSequenceList();
            SchemaDescription.CodeList cl = sd.getCodeList();
            SchemaDescription.ViewList vl = sd.getViewList();
            Connection connection = connect("jdbc:oracle:thin:@//dbhost.example/orcl", "sh", "sh");
            analyzeObjects(tl.getObjectName(), SchemaObjectType.Table,
                            "select table_name, status from user_tables where table_name", connection);
            analyzeObjects(il.getObjectName(), SchemaObjectType.Index,
                            "select index_name, status from user_indexes where index_name", connection);
            analyzeObjects(vl.getObjectName(), SchemaObjectType.View,
                            "select view_name, 'VALID' from user_views where view_name", connection);
            analyzeObjects(sl.getObjectName(), SchemaObjectType.Sequence,
                            "select sequence_name, 'VALID' from user_sequences where sequence_name",
                            connection);
            analyzeObjects(cl.getObjectName(), SchemaObjectType.Code,
                            "SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name", connection);
            System.out.println("Creation successful is " + isCreationSuccessful());
            getReport();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Wraps results computed elsewhere so the report and success check can run without a database.
     * The given maps are stored as they are, not copied.
     */
    public TPCEValidator(Map<SchemaObjectType, List<String>> valid, Map<SchemaObjectType, List<String>> invalid, Map<SchemaObjectType, List<String>> missing)
    {
        super();
        validObjects = valid;
        invalidObjects = invalid;
        missingObjects = missing;
    }

    /**
     * Generic default helper, e.g. checkForNull(null, 1.0) gives 1.0 and checkForNull(2.0, 1.0)
     * gives 2.0.
     */
    public static <T> T checkForNull(T value, T mydefault)
    {
        return value == null ? mydefault : value;
    }

    @Override
    public void validate(StatusListener parent, Map<StepInterface.WizardParameter, Object> param)
    {
        logger.fine("Validator object created, beginning validate()");
        this.parent = parent;
        // Registering the parent here lets connect() and the failure message below reach it. A
        // parent already registered is not added twice.
        addStatusListener(parent);
        parameters = param;
        version = TPCEValidator.checkForNull((Double) parameters.get(StepInterface.WizardParameter.BENCHMARK_VERSION), new Double(1.0));
        SchemaDescription schemaDescription = (SchemaDescription) parameters.get(StepInterface.WizardParameter.SCHEMADESCRIPTION);
        // Each of the five lists must be present in the description, since getObjectName is called
        // on each directly.
        List<ObjectName> tables = schemaDescription.getTableList().getObjectName();
        List<ObjectName> indexes = schemaDescription.getIndexList().getObjectName();
        List<ObjectName> views = schemaDescription.getViewList().getObjectName();
        List<ObjectName> sequences = schemaDescription.getSequenceList().getObjectName();
        List<ObjectName> code = schemaDescription.getCodeList().getObjectName();
        logger.fine("Number of tables to validate = " + tables.size());
        logger.fine("Number of indexes to validate = " + indexes.size());
        logger.fine("Number of views to validate = " + views.size());
        logger.fine("Number of code to validate = " + code.size());
        // Any CONNECTIONTYPE other than "thin" selects the OCI driver prefix. The value must be
        // present because equals is called on it.
        String connectStringType = parameters.get(StepInterface.WizardParameter.CONNECTIONTYPE).equals("thin") ? "jdbc:oracle:thin:@" : "jdbc:oracle:oci8:@";
        // connect() returns null on failure, which is then reported and no objects are analyzed.
        Connection connection = connect(connectStringType + (String) parameters.get(StepInterface.WizardParameter.CONNECTSTRING), (String) parameters.get(StepInterface.WizardParameter.USERNAME), (String) parameters.get(StepInterface.WizardParameter.PASSWORD));
        if (connection == null)
        {
            fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Unable to connect to : " + connectStringType + parameters.get(StepInterface.WizardParameter.CONNECTSTRING)));
            return;
        }
        // Each type's result is written independently. A type whose query fails records all its
        // expected objects as missing.
        analyzeObjects(tables,
                        SchemaObjectType.Table, "select table_name, status from user_tables where table_name",
                        connection);
        analyzeObjects(indexes,
                        SchemaObjectType.Index, "select index_name, status from user_indexes where index_name",
                        connection);
        analyzeObjects(views,
                        SchemaObjectType.View, "select view_name, 'VALID' from user_views where view_name",
                        connection);
        analyzeObjects(sequences,
                        SchemaObjectType.Sequence, "select sequence_name, 'VALID' from user_sequences where sequence_name", connection);
        analyzeObjects(code,
                        SchemaObjectType.Code, "SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name", connection);
        // Close failures are ignored because all results are already stored by this point.
        try
        {
            connection.close();
        }
        catch (Exception e)
        {
        }
        logger.fine("OrderEntryValidator() completed validate()");
    }

    // Objects marked "Post" are expected once the benchmark version reaches the object's version;
    // any other marker means the object is only expected before that version.
    private boolean isIncludeded(String v, Double ov)
    {
        boolean result = true;
        String valid = TPCEValidator.checkForNull(v, "Post");
        Double objectVersion = TPCEValidator.checkForNull(ov, new Double(1.0));
        // Worked example with benchmark version 1.0: an object of version 2.0 marked Post is
        // excluded, the same object with another marker is included, and an object of version 1.0
        // marked Post is included. A missing marker counts as Post and a missing object version as
        // 1.0.
        if (objectVersion <= version)
            if (valid.equals("Post"))
                return true;
            else
                return false;
        if (objectVersion > version)
        {
            if (valid.equals("Post"))
                return false;
            else
                return true;
        }
        return result;
    }

    /**
     * Returns the upper-cased names of objects expected at the current version, in input order.
     * These lists are the starting point for the valid and missing results.
     */
    private List<String> versionedCopyOf(List<ObjectName> l)
    {
        List<String> result = new ArrayList<String>();
        for (ObjectName s : l)
        {
            String name = s.getValue();
            if (isIncludeded(s.getValid(), s.getVersion()))
                result.add(name.toUpperCase());
        }
        return result;
    }
    
    /**
     * Builds the SQL IN list from every name, not only those expected at this version. Each name
     * is upper-cased, single quotes are doubled and entries are comma separated, so [ab, o'k]
     * becomes 'AB','O''K'. An empty list gives an empty string.
     */
    private String ObjectNameListToString(List<ObjectName> list)
    {
        StringBuffer sb = new StringBuffer();
        if (list.size() > 0)
        {
            for (ObjectName s : list)
                sb.append("'" + s.getValue().toUpperCase().replace("'", "''") + "',");
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    // Sorts the expected objects of one type into valid, invalid and missing lists by querying the data dictionary.
    private void analyzeObjects(List<ObjectName> objectNames, SchemaObjectType objectType, String SQL, Connection connection)
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            // Null or empty input skips the query and records three empty lists, so later map
            // lookups for this kind still find an entry.
            if ((objectNames != null) && (objectNames.size() != 0))
            {
                List<String> invalidObjects = new ArrayList<String>();
                // Valid and missing both start as the full versioned list and are narrowed by the
                // query rows.
                List<String> validObjects = versionedCopyOf(objectNames);
                List<String> missingObjects = versionedCopyOf(objectNames);
                // Names are compared upper-cased because the dictionary views store unquoted
                // identifiers in upper case and the removes below match exact strings.
                SQL = SQL + " in (" + ObjectNameListToString(objectNames) + ")";
                logger.fine(SQL);
                ps = connection.prepareStatement(SQL); 
                rs = ps.executeQuery();
                // Each returned row leaves the missing list, and an INVALID row also moves from
                // the valid list to the invalid one. Views and sequences select a literal VALID,
                // so they never become invalid. Example: expected T1, T2, T3 with rows T1 VALID
                // and T2 INVALID give invalid [T2], missing [T3] and, after the loop below, valid
                // [T1].
                while (rs.next())
                {
                    String objectName = rs.getString(1);
                    String status = rs.getString(2);
                    if (status.equals("INVALID"))
                    {
                        invalidObjects.add(objectName);
                        // remove drops only the first equal entry, so a name listed twice in the
                        // description keeps one copy.
                        validObjects.remove(objectName);
                    }
                    missingObjects.remove(objectName);
                }
                // Names never returned are still in the valid list from its initial copy and are
                // taken out here.
                for (String s : missingObjects)
                    validObjects.remove(s);
                // These puts replace any earlier lists for this kind.
                this.invalidObjects.put(objectType, invalidObjects);
                this.missingObjects.put(objectType, missingObjects);
                this.validObjects.put(objectType, validObjects);
            }
            else
            {
                this.invalidObjects.put(objectType, new ArrayList<String>());
                this.missingObjects.put(objectType, new ArrayList<String>());
                this.validObjects.put(objectType, new ArrayList<String>());
            }
        }
        catch (SQLException e)
        {
            logger.log(Level.SEVERE, "Problem in analyzeObjects() : ", e);
            this.invalidObjects.put(objectType, new ArrayList<String>());
            // isCreationSuccessful then returns false whenever any object of this kind was
            // expected at the current version.
            this.missingObjects.put(objectType, versionedCopyOf(objectNames));
            this.validObjects.put(objectType, new ArrayList<String>());
        }
        finally
        {
            // rs and ps are still null when no query ran. The empty catch blocks absorb that as
            // well as any close error.
            try
            {
                rs.close();
            }
            catch (Exception e)
            {
            }
            try
            {
                ps.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    @Override
    public boolean isCreationSuccessful()
    {
        // Sums invalid and missing counts over all five kinds, and success means the total is
        // zero. Every kind must already have an entry in both maps, as after a complete validate()
        // or when built from full maps, or the lookup yields null.
        return (invalidObjects.get(SchemaObjectType.Table).size() + invalidObjects.get(
                        SchemaObjectType.Index).size() + invalidObjects.get(SchemaObjectType.View).size() +
                invalidObjects.get(SchemaObjectType.Sequence).size() + invalidObjects.get(SchemaObjectType.Code).size() +
                missingObjects.get(SchemaObjectType.Table).size() + missingObjects.get(
                        SchemaObjectType.Index).size() + missingObjects.get(SchemaObjectType.View).size() +
                missingObjects.get(SchemaObjectType.Sequence).size() + missingObjects.get(SchemaObjectType.Code).size() <= 0);
    }

    @Override
    public void getReport()
    {
        int valCount = 0;
        int invalCount = 0;
        int missCount = 0;
        // Counts are summed over the five kinds, with the same requirement that every kind has an
        // entry as in isCreationSuccessful.
        valCount =
                validObjects.get(SchemaObjectType.Table).size() + validObjects.get(SchemaObjectType.Index).size() +
                validObjects.get(SchemaObjectType.View).size() +
                validObjects.get(SchemaObjectType.Sequence).size() +
                validObjects.get(SchemaObjectType.Code).size();
        invalCount =
                invalidObjects.get(SchemaObjectType.Table).size() + invalidObjects.get(SchemaObjectType.Index).size() +
                invalidObjects.get(SchemaObjectType.View).size() +
                invalidObjects.get(SchemaObjectType.Sequence).size() +
                invalidObjects.get(SchemaObjectType.Code).size();
        missCount =
                missingObjects.get(SchemaObjectType.Table).size() + missingObjects.get(SchemaObjectType.Index).size() +
                missingObjects.get(SchemaObjectType.View).size() +
                missingObjects.get(SchemaObjectType.Sequence).size() +
                missingObjects.get(SchemaObjectType.Code).size();
        System.out.println("Post Creation Validation Report");
        System.out.println("===============================");
        // The invalid and missing sections below print only when this sum is positive.
        if ((invalCount + missCount) > 0)
            System.out.println("The creation of the schema appears to have been unsuccessful. See the following sections for further details.");
        else
            System.out.println("The schema appears to have been created successfully.");
        System.out.println("");
        System.out.println("Valid Objects");
        System.out.println("=============");
        // Each line lists names quoted and comma separated by listToString, and an empty kind
        // prints nothing after the colon.
        System.out.print("Valid Tables : " + listToString(validObjects.get(SchemaObjectType.Table)));
        System.out.print("\nValid Indexes : " + listToString(validObjects.get(SchemaObjectType.Index)));
        System.out.print("\nValid Views : " + listToString(validObjects.get(SchemaObjectType.View)));
        System.out.print("\nValid Sequences : " +
                         listToString(validObjects.get(SchemaObjectType.Sequence)));
        System.out.print("\nValid Code : " + listToString(validObjects.get(SchemaObjectType.Code)));
        System.out.println();
        if ((invalCount + missCount) > 0)
        {
            System.out.println("\nInvalid Objects (" + invalCount + ")");
            System.out.println("================");
            System.out.print("Invalid Tables : " + listToString(invalidObjects.get(SchemaObjectType.Table)));
            System.out.print("\nInvalid Indexes : " + listToString(invalidObjects.get(SchemaObjectType.Index)));
            System.out.print("\nInvalid Views : " + listToString(invalidObjects.get(SchemaObjectType.View)));
            System.out.print("\nInvalid Sequences : " +
                             listToString(invalidObjects.get(SchemaObjectType.Sequence)));
            System.out.print("\nInvalid Code : " + listToString(invalidObjects.get(SchemaObjectType.Code)));
            System.out.println();
            System.out.println("\nMissing Objects (" + missCount + ")");
            System.out.println("================");
            System.out.print("Missing Tables : " + listToString(missingObjects.get(SchemaObjectType.Table)));
            System.out.print("\nMissing Indexes : " + listToString(missingObjects.get(SchemaObjectType.Index)));
            System.out.print("\nMissing Views : " + listToString(missingObjects.get(SchemaObjectType.View)));
            System.out.print("\nMissing Sequences : " +
                             listToString(missingObjects.get(SchemaObjectType.Sequence)));
            System.out.print("\nMissing Code : " + listToString(missingObjects.get(SchemaObjectType.Code)));
            System.out.println();
        }
    }

    /**
     * Copies names as given, without the upper-casing or version filter that versionedCopyOf
     * applies.
     */
    private List<String> copyOf(List<ObjectName> l)
    {
        List<String> result = new ArrayList<String>();
        for (ObjectName s : l)
            result.add(s.getValue());
        return result;
    }

    /**
     * Quotes and upper-cases each name, e.g. [T1, t2] gives 'T1','T2'. Unlike
     * ObjectNameListToString it does not double embedded quotes, as the result is printed, not
     * sent to the database.
     */
    private String listToString(List<String> list)
    {
        StringBuffer sb = new StringBuffer();
        if (list.size() > 0)
        {
            for (String s : list)
                sb.append("'" + s.toUpperCase() + "',");
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Information listeners are not stored, and only status listeners receive events.
     */
    @Override
    public void addInformationListener(InformationListener informationListener)
    {
    }

    /**
     * synchronized keeps the contains-then-add check from racing with a concurrent registration.
     */
    public synchronized void addStatusListener(StatusListener l)
    {
        if (!statusListeners.contains(l))
            statusListeners.add(l);
    }

    /**
     * Delivers the event synchronously on the calling thread to each listener in registration
     * order.
     */
    protected void fireStatusChanged(StatusEvent e)
    {
        for (StatusListener sl : statusListeners)
            sl.statusChanged(e);
    }

    /**
     * Sends a status event before and after connecting and turns off auto-commit. On any exception
     * it prints the trace and returns null without sending the Connected event.
     */
    private final Connection connect(String connectString, String username, String password)
    {
        Connection conn = null;
        try
        {
            if (conn == null)
            {
                fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Connecting to : " + connectString));
                conn = OracleUtilities.getConnection(username, password, connectString);
                conn.setAutoCommit(false);
                fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Connected"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return conn;
    }

    /**
     * Returns the live map, so a later validate() changes what a caller already holds; the other
     * two getters behave the same way.
     */
    @Override
    public Map<SchemaObjectType, List<String>> getInvalidObjects()
    {
        return invalidObjects;
    }

    @Override
    public Map<SchemaObjectType, List<String>> getMissingObjects()
    {
        return missingObjects;
    }

    @Override
    public Map<SchemaObjectType, List<String>> getValidObjects()
    {
        return validObjects;
    }

    
    /**
     * Command-line entry that runs the stand-alone constructor, whose argument value is not used.
     */
    public static void main(String[] args)
    {
        new TPCEValidator("Test");
    }
    
}
