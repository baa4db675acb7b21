/*
 * Checks that the tables, indexes, views, sequences and stored code named in a wizard schema
 * description exist in the connected database user's dictionary and are not marked INVALID. It
 * sorts each expected name into valid, invalid and missing lists per object type, then prints a
 * colored report. validate() reads the parameters, opens a connection and runs analyzeObjects once
 * for each of the five types. Each run replaces that type's entries in three shared maps.
 * isCreationSuccessful() and getReport() look up all five types in those maps, so they must run
 * after a full analysis, or after the three-map constructor supplies every type. Progress messages
 * go to the registered status listeners.
 */
package com.ixnora.benchmarking.swingbench.wizards.tpchlike;

import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.frontend.CharOutput;
import com.ixnora.benchmarking.swingbench.interfaces.OutputInterface;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.ObjectName;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SchemaDescription;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.WizardParameter;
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

public class TPCHLikeValidator implements ValidatorInterface {
	private final static Logger logger = Logger.getLogger(TPCHLikeValidator.class.getName());
	private List<StatusListener> statusListeners = new ArrayList<StatusListener>();
	@SuppressWarnings("unused")
	private StatusListener parent = null;
	private Map<WizardParameter,Object> parameters = null;
	/**
	 * Benchmark version that object versions are compared against in isIncludeded; stays 1.0 when
	 * the parameters give none.
	 */
	private Double version = 1.0;
	/**
	 * The three maps hold upper-cased object names per type; analyzeObjects overwrites one type's
	 * entry in each map per call.
	 */
	private Map<SchemaObjectType, List<String>> invalidObjects = new HashMap<SchemaObjectType, List<String>>();
	private Map<SchemaObjectType, List<String>> missingObjects = new HashMap<SchemaObjectType, List<String>>();
	private Map<SchemaObjectType, List<String>> validObjects = new HashMap<SchemaObjectType, List<String>>();
	private final OutputInterface output= new CharOutput();
	
	public TPCHLikeValidator() {
		logger.fine("New instance of OrderEntryValidator created");
	}

	/**
	 * The argument is not used. This constructor loads a fixed wizard configuration, connects,
	 * analyzes all five types and prints the result and report to standard output; any exception
	 * is printed rather than thrown.
	 */
	public TPCHLikeValidator(String s) {
		try {
			WizardConfiguration wc = new WizardConfiguration("/Users/exampleuser/java/sandbox/swingbench/home/shwizard.xml");
			parameters = wc.getParameters();
			version = (Double) checkForNull((Double)parameters.get(WizardParameter.BENCHMARK_VERSION),1.0);
			SchemaDescription sd = (SchemaDescription)parameters.get(WizardParameter.SCHEMADESCRIPTION);
			SchemaDescription.TableList tl = sd.getTableList();
			SchemaDescription.IndexList il = sd.getIndexList();
			SchemaDescription.SequenceList sl = sd.getSequenceList();
			SchemaDescription.CodeList cl = sd.getCodeList();
			SchemaDescription.ViewList vl= sd.getViewList();
			Connection connection = connect("jdbc:oracle:thin:@//dbhost.example/orcl","sh","<password>");
           	analyzeObjects(tl.getObjectName(), SchemaObjectType.Table, "select table_name, status from user_tables where table_name", connection);
           	analyzeObjects(il.getObjectName(), SchemaObjectType.Index, "select index_name, status from user_indexes where index_name", connection);
           	analyzeObjects(vl.getObjectName(), SchemaObjectType.View, "select view_name, 'VALID' from user_views where view_name", connection);
           	analyzeObjects(sl.getObjectName(), SchemaObjectType.Sequence, "select sequence_name, 'VALID' from user_sequences where sequence_name", connection);
           	analyzeObjects(cl.getObjectName(), SchemaObjectType.Code, "SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name", connection);
           	System.out.println("Creation successful is " + isCreationSuccessful());
           	getReport();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Adopts the caller's maps as they are, with no copy. They need entries for all five types
	 * before isCreationSuccessful or getReport is called.
	 */
	public TPCHLikeValidator(Map<SchemaObjectType, List<String>> valid, Map<SchemaObjectType, List<String>> invalid, Map<SchemaObjectType, List<String>> missing) {
		validObjects = valid;
		invalidObjects = invalid;
		missingObjects = missing;
	}
	
	/**
	 * Generic null-coalescing helper: checkForNull(null, 1.0) gives 1.0, and checkForNull(2.0,
	 * 1.0) gives 2.0.
	 */
	public static <T> T checkForNull(T value, T mydefault) {
		return value == null ? mydefault : value;
	}

	public void validate(StatusListener parent, Map<WizardParameter,Object> param) {
		logger.fine("Validator object created, beginning validate()");
		this.parent = parent;
		this.addStatusListener(parent);
		parameters = param;
		// Output mode and color must be set before getReport prints through the shared output
		// object.
		output.setOutputMode(param.get(WizardParameter.OUTPUT).toString());
		if (param.containsKey(WizardParameter.COLOROUTPUT))
			output.setColorOutput((Boolean) param.get(WizardParameter.COLOROUTPUT));
		version = checkForNull((Double) parameters.get(WizardParameter.BENCHMARK_VERSION), 1.0);
		SchemaDescription schemaDescription = (SchemaDescription)parameters.get(WizardParameter.SCHEMADESCRIPTION);
		List<ObjectName> tables = schemaDescription.getTableList().getObjectName();
		List<ObjectName> indexes = schemaDescription.getIndexList().getObjectName();
		List<ObjectName> views = schemaDescription.getViewList().getObjectName();
		List<ObjectName> sequences = schemaDescription.getSequenceList().getObjectName();
		List<ObjectName> code = schemaDescription.getCodeList().getObjectName();
		logger.fine("Number of tables to validate = " + tables.size());
		logger.fine("Number of indexes to validate = " + indexes.size());
		logger.fine("Number of views to validate = " + views.size());
		logger.fine("Number of code to validate = " + code.size());
		// A CONNECTIONTYPE of "thin" selects the thin driver prefix; any other value selects the
		// OCI prefix. CONNECTSTRING is appended directly after either prefix.
		String connectStringType = parameters.get(WizardParameter.CONNECTIONTYPE).equals("thin" )? "jdbc:oracle:thin:@" :"jdbc:oracle:oci8:@";
		Connection connection = connect(connectStringType + (String) parameters.get(WizardParameter.CONNECTSTRING), (String) parameters.get(WizardParameter.USERNAME), (String) parameters.get(WizardParameter.PASSWORD));
		// connect() returns null on failure, so the method stops here and the result maps keep
		// whatever they held before.
		if (connection == null) {
			fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Unable to connect to : " + connectStringType + parameters.get(WizardParameter.CONNECTSTRING)));
			return;
		}
       	analyzeObjects(tables, SchemaObjectType.Table, "select table_name, status from user_tables where table_name", connection);
       	analyzeObjects(indexes, SchemaObjectType.Index, "select index_name, status from user_indexes where index_name", connection);
       	analyzeObjects(views, SchemaObjectType.View, "select view_name, 'VALID' from user_views where view_name", connection);
       	analyzeObjects(sequences, SchemaObjectType.Sequence, "select sequence_name, 'VALID' from user_sequences where sequence_name", connection);
       	analyzeObjects(code, SchemaObjectType.Code, "SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name", connection);
       	// The connection is only read from, so closing it without a commit loses nothing; close
       	// errors are ignored.
       	try {connection.close();} catch (Exception e) {}
		logger.fine("OrderEntryValidator() completed validate()");
	}

	// "Post" objects are expected from their version onwards, all others only before it
	private boolean isIncludeded(String v, Double ov) {
		// A null valid tag counts as "Post" and a null version as 1.0, so an untagged object is
		// always expected. With benchmark version 1.0: version 2.0 and "Post" gives false; version
		// 2.0 with any other tag gives true; version 1.0 with a non-"Post" tag gives false.
		boolean result = true;
		String valid = checkForNull(v,"Post");
		Double objectVersion = (Double) checkForNull(ov, new Double(1.0 ));
		if (objectVersion <= version) {
			if (valid.equals("Post"))
				return true;
			else
				return false;
		} else {
			if (objectVersion > version) {
				if (valid.equals("Post"))
					return false;
				else
					return true;
			}
		}
		return result;
	}
	
	/**
	 * Builds the list of names expected at the current benchmark version. Names are upper-cased so
	 * they match, by exact string equality, the names the dictionary query returns for unquoted
	 * identifiers.
	 */
	private List<String> versionedCopyOf(List<ObjectName> l) {
		List<String> result = new ArrayList<String>();
		String name;
		for (ObjectName s : l) {
			name = s.getValue().toUpperCase();
			if (isIncludeded(s.getValid(), s.getVersion()))
				result.add(name);
		}
		return result;
	}
	
	/**
	 * Builds the SQL IN-list body, doubling embedded single quotes so a name cannot close its
	 * literal. For example, orders and o'x become 'ORDERS','O''X'. The trailing comma is removed;
	 * an empty list gives "".
	 */
	private String ObjectNameListToString (List<ObjectName> list) {
		StringBuffer sb = new StringBuffer();
		if (list.size() > 0) {
			for(ObjectName s : list)
				sb.append("'" + s.getValue().toUpperCase().replace("'", "''") + "',");
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	
    /**
     * Each SQL argument ends with the name column, and this method appends the IN list. The SQL
     * parameter is reassigned only locally, so callers can reuse the same base query.
     */
    private void analyzeObjects(List<ObjectName> objectNames, SchemaObjectType objectType, String SQL, Connection connection) {
		List<String> invalidObjects = null;
		List<String> validObjects = null;
		List<String> missingObjects = null;
    	ResultSet rs = null ;
        PreparedStatement ps = null;
        try {
        	// With no expected names, no query runs and the type still gets three empty lists,
        	// which the report methods depend on.
        	if (objectNames == null || objectNames.size() == 0) {
        		this.invalidObjects.put(objectType, new ArrayList<String>());
				this.missingObjects.put(objectType, new ArrayList<String>());
				this.validObjects.put(objectType, new ArrayList<String>());
        	} else {
    			invalidObjects = new ArrayList<String>();
    			// Valid and missing both start as the full expected list. Each returned row is
    			// struck from missing, and INVALID rows move from valid to invalid.
    			validObjects = versionedCopyOf(objectNames);
    			missingObjects = versionedCopyOf(objectNames);
    			String objectName;
    			String status;
    			// The IN list uses every listed name, including names the version filter excludes.
    			// Such a name found INVALID still lands in the invalid list, although it was never
    			// in valid or missing.
    			SQL += " in (" + ObjectNameListToString(objectNames) + ")";
		        logger.fine(SQL);
		  		ps = connection.prepareStatement(SQL); 
		        rs = ps.executeQuery();
        		// Worked case: expected A, B, C; the rows are A VALID and B INVALID. The result is
        		// invalid [B] and missing [C]. Valid holds A only after the loop below removes C.
        		while (rs.next()) {
        			objectName = rs.getString(1);
        	    	status = rs.getString(2);
	        		// Views and sequences select the literal 'VALID', so they can only end up
	        		// valid or missing.
	        		if (status.equals("INVALID")) {
	        			invalidObjects.add(objectName);
	        			validObjects.remove(objectName);
	        		}
	        		missingObjects.remove(objectName);
        		}
        		// Names never returned by the query are still in valid from its initial copy, so
        		// they are dropped here.
        		for (String s : missingObjects) {
        			validObjects.remove(s);
        		}
        		this.invalidObjects.put(objectType,invalidObjects);
				this.missingObjects.put(objectType,missingObjects);
				this.validObjects.put(objectType,validObjects);
        	}
        } catch (SQLException e) {
        	// A query failure is logged. Every expected name for this type is then recorded
        	// as missing, so each map still has an entry for it.
        	logger.log(Level.SEVERE, "Problem in analyzeObjects() : ", e);
        	this.invalidObjects.put(objectType, new ArrayList<String>());
        	this.missingObjects.put(objectType, versionedCopyOf(objectNames));
        	this.validObjects.put(objectType, new ArrayList<String>());
        } finally {
        	// rs and ps are still null if the failure came before they were created; the swallowed
        	// exception covers that case.
        	try {rs.close();} catch (Exception e) {}
        	try {ps.close();} catch (Exception e) {}
        }
    }

	/**
	 * True only when the invalid and missing lists for all five types are empty; the valid lists
	 * are not consulted.
	 */
	public boolean isCreationSuccessful() {
		return
			(invalidObjects.get(SchemaObjectType.Table).size() +
			invalidObjects.get(SchemaObjectType.Index).size() +
			invalidObjects.get(SchemaObjectType.View).size() +
			invalidObjects.get(SchemaObjectType.Sequence).size() +
			invalidObjects.get(SchemaObjectType.Code).size() +
			missingObjects.get(SchemaObjectType.Table).size() +
			missingObjects.get(SchemaObjectType.Index).size() +
			missingObjects.get(SchemaObjectType.View).size() +
			missingObjects.get(SchemaObjectType.Sequence).size() +
			missingObjects.get(SchemaObjectType.Code).size() <=0);
	}
	
	/**
	 * Prints a headline chosen by the combined invalid and missing count. The valid section always
	 * follows, and the invalid and missing sections only when that count is above zero. Jansi
	 * markup @|style text|@ applies the colors.
	 */
	public void getReport() {
		int invalCount = invalidObjects.get(SchemaObjectType.Table).size() +
		invalidObjects.get(SchemaObjectType.Index).size() +
		invalidObjects.get(SchemaObjectType.View).size() +
		invalidObjects.get(SchemaObjectType.Sequence).size() +
		invalidObjects.get(SchemaObjectType.Code).size();
		
		int missCount = missingObjects.get(SchemaObjectType.Table).size() +
			missingObjects.get(SchemaObjectType.Index).size() +
			missingObjects.get(SchemaObjectType.View).size() +
			missingObjects.get(SchemaObjectType.Sequence).size() +
			missingObjects.get(SchemaObjectType.Code).size();
		
		output.println(Ansi.ansi().render("@|yellow,bold Validation Report |@").toString());
		if (invalCount + missCount > 0) {
			output.println(Ansi.ansi().render("@|green The creation of the schema appears to have been |@@|red,bold unsuccessful.|@@|green See the following sections for further details.|@").toString());
		} else {
			output.println(Ansi.ansi().render("@|green The schema appears to have been created|@ @|green,bold successfully.|@").toString());
		}
		output.println("");
		output.println(Ansi.ansi().render("@|yellow,bold Valid Objects|@").toString());
		output.print(Ansi.ansi().render("@|green,bold Valid Tables :|@ @|cyan " + listToString(validObjects.get(SchemaObjectType.Table)) + "|@").toString()); 
		// print() adds no line break, so each later line in a section starts with an embedded
		// newline.
		output.print(Ansi.ansi().render("@|green,bold \nValid Indexes :|@ @|cyan " + listToString(validObjects.get(SchemaObjectType.Index)) + "|@").toString()); 
		output.print(Ansi.ansi().render("@|green,bold \nValid Views :|@ @|cyan " + listToString(validObjects.get(SchemaObjectType.View)) + "|@").toString());
		output.print(Ansi.ansi().render("@|green,bold \nValid Sequences :|@ @|cyan " + listToString(validObjects.get(SchemaObjectType.Sequence)) + "|@").toString());
		output.print(Ansi.ansi().render("@|green,bold \nValid Code :|@ @|cyan " + listToString(validObjects.get(SchemaObjectType.Code)) + "|@").toString());
		output.println("");
		if (invalCount + missCount > 0) {
			output.println(Ansi.ansi().render("@|yellow,bold \nInvalid Objects (" + invalCount + ")|@").toString());
			output.print(Ansi.ansi().render("@|green,bold Invalid Tables :|@ @|red " + listToString(invalidObjects.get(SchemaObjectType.Table)) + "|@").toString()); 
			output.print(Ansi.ansi().render("@|green,bold \nInvalid Indexes :|@ @|red " + listToString(invalidObjects.get(SchemaObjectType.Index)) + "|@").toString()); 
			output.print(Ansi.ansi().render("@|green,bold \nInvalid Views :|@ @|red " + listToString(invalidObjects.get(SchemaObjectType.View)) + "|@").toString());
			output.print(Ansi.ansi().render("@|green,bold \nInvalid Sequences :|@ @|red " + listToString(invalidObjects.get(SchemaObjectType.Sequence)) + "|@").toString());
			output.print(Ansi.ansi().render("@|green,bold \nInvalid Code :|@ @|red " + listToString(invalidObjects.get(SchemaObjectType.Code)) + "|@").toString());
			output.println("");
			output.println(Ansi.ansi().render("@|yellow,bold \nMissing Objects (" + missCount + ")|@").toString());
			output.print(Ansi.ansi().render("@|green,bold Missing Tables :|@ @|red " + listToString(missingObjects.get(SchemaObjectType.Table)) + "|@").toString()); 
			output.print(Ansi.ansi().render("@|green,bold \nMissing Indexes :|@ @|red " + listToString(missingObjects.get(SchemaObjectType.Index)) + "|@").toString()); 
			output.print(Ansi.ansi().render("@|green,bold \nMissing Views :|@ @|red " + listToString(missingObjects.get(SchemaObjectType.View)) + "|@").toString());
			output.print(Ansi.ansi().render("@|green,bold \nMissing Sequences :|@ @|red " + listToString(missingObjects.get(SchemaObjectType.Sequence)) + "|@").toString());
			output.print(Ansi.ansi().render("@|green,bold \nMissing Code :|@ @|red " + listToString(missingObjects.get(SchemaObjectType.Code)) + "|@").toString());
			output.println("");
		}
	}	
	
	private List<String> copyOf(List<ObjectName> l) {
		List<String> result = new ArrayList<String>();
		for (ObjectName s : l) {
			result.add(s.getValue());
		}
		return result;
	}
	
	/**
	 * Display-only formatting: names are quoted and comma-joined without escaping, and an empty
	 * list gives "".
	 */
	private String listToString (List<String> list) {
		StringBuffer sb = new StringBuffer();
		if (list.size() > 0) {
			for(String s : list)
				sb.append("'" + s.toUpperCase() + "',");
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
		
	public void addInformationListener(InformationListener informationListener) {
	}
	
	/**
	 * A listener that is already registered, by equals(), is not added again, so calling
	 * validate() repeatedly with the same parent does not make events fire twice.
	 */
	public synchronized void addStatusListener(StatusListener l) {
		if (!statusListeners.contains(l)) {
			statusListeners.add(l);
		} 
	}
	
	/**
	 * Listeners are called in registration order on the calling thread.
	 */
	protected void fireStatusChanged(StatusEvent e) {
		for (StatusListener sl : statusListeners) {
			sl.statusChanged(e);
		}
	}

	/**
	 * Failures are printed and null is returned, so every caller must check for null. Auto-commit
	 * is turned off before the "Connected" event is sent.
	 */
	private final Connection connect(String connectString, String username, String password) {
		Connection conn = null;
		try {
			if (conn == null) {
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO,"Connecting to : " + connectString));
				conn = OracleUtilities.getConnection(username, password, connectString);
				conn.setAutoCommit(false);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO,"Connected"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conn;
	}

	/**
	 * The getters return the live map fields, so callers see later updates from analyzeObjects.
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

	/**
	 * Runs the self-contained check in the String constructor.
	 */
	public static void main(String[] args) {
		new TPCHLikeValidator("Test");
	}

}
