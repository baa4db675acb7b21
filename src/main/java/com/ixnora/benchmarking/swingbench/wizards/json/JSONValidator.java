/*
 * Checks that the database objects listed in a wizard's schema description exist and are valid in
 * the connected schema, then reports the results. validate reads the schema description, the
 * benchmark version and the connection details from the wizard parameters. It opens one JDBC
 * connection and runs analyzeObjects once for each of five object types: tables, indexes, views,
 * sequences and code. Each run queries a user dictionary view for the listed names and sorts the
 * version-filtered names into valid, invalid and missing lists, held in three maps keyed by type.
 * isCreationSuccessful and getReport read those maps afterwards, so all five types must be
 * analyzed first; status messages go to registered StatusListeners.
 */
package com.ixnora.benchmarking.swingbench.wizards.json;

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

public class JSONValidator implements ValidatorInterface {
	
	
	private static final Logger logger = Logger.getLogger(JSONValidator.class.getName());
	private List<StatusListener> statusListeners = new ArrayList<StatusListener>();
	private StatusListener parent = null;
	private Map<StepInterface.WizardParameter, Object> parameters = null;
	/**
	 * Benchmark version of the schema being checked, which isIncludeded compares against each
	 * object's version. It starts at 1.0 and is replaced from BENCHMARK_VERSION, falling back to
	 * 1.0 when that parameter is absent.
	 */
	private Double version = 1.0;
	
	/**
	 * Result maps keyed by object type, each list holding upper-cased names. analyzeObjects
	 * replaces the entries for its type on every path, including empty input and SQL failure.
	 */
	private Map<SchemaObjectType, List<String>> invalidObjects = new HashMap<SchemaObjectType, List<String>>();
	private Map<SchemaObjectType, List<String>> missingObjects = new HashMap<SchemaObjectType, List<String>>();
	private Map<SchemaObjectType, List<String>> validObjects   = new HashMap<SchemaObjectType, List<String>>();
	
	/**
	 * Printer for the report; validate sets its output mode and optional colour setting from the
	 * parameters.
	 */
	private final OutputInterface output = new CharOutput();
		
	public JSONValidator() {
		logger.fine("New instance of JSONValidator created");
	}
	
	
	
	/**
	 * Constructor for doing simple tests against a fixed configuration and database
	 * @param name
	 */
	public JSONValidator(String name) {
		try {
			WizardConfiguration wc = new WizardConfiguration("/Users/exampleuser/java/sandbox/swingbench/home/oewizard.xml");		
			parameters = wc.getParameters();
			version = checkForNull((Double)parameters.get(StepInterface.WizardParameter.BENCHMARK_VERSION),1.0d);
			SchemaDescription sd = (SchemaDescription) parameters.get(StepInterface.WizardParameter.SCHEMADESCRIPTION);
			
			SchemaDescription.TableList tl = sd.getTableList();
			SchemaDescription.IndexList il = sd.getIndexList();
			SchemaDescription.SequenceList sl = sd.getSequenceList();
			SchemaDescription.CodeList cl = sd.getCodeList();
			SchemaDescription.ViewList vl = sd.getViewList();
			
			Connection connection = connect("jdbc:oracle:thin:@//dbhost.example/orcl","soe","<password>");

			analyzeObjects(tl.getObjectName(), SchemaObjectType.Table, 
					"select table_name, status from user_tables where table_name",connection); 
			
			analyzeObjects(il.getObjectName(),SchemaObjectType.Index,
					"select index_name, status from user_indexes where index_name",connection);
			
			analyzeObjects(vl.getObjectName(),SchemaObjectType.View,
					"select view_name, 'VALID' from user_views where view_name",connection);
			
			analyzeObjects(sl.getObjectName(),SchemaObjectType.Sequence,
					"select sequence_name, 'VALID' from user_sequences where sequence_name",connection);
			
			analyzeObjects(cl.getObjectName(),SchemaObjectType.Code,
					"SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name",connection);

			// isCreationSuccessful can read every type here because all five analyzeObjects calls
			// above have filled the maps.
			System.out.println("Creation successful is " + isCreationSuccessful());
			getReport();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	
	/**
	 * Builds a validator around results produced elsewhere, so isCreationSuccessful and getReport
	 * can run without a database. Each map must hold a list for all five types, since both methods
	 * call size() on every entry.
	 */
	public JSONValidator(Map<SchemaObjectType, List<String>> valid, Map<SchemaObjectType, List<String>> invalid, Map<SchemaObjectType, List<String>> missing) {
		
		validObjects = valid;
		invalidObjects = invalid;
		missingObjects = missing;
	}
	
	
	/**
	 * Returns value, or mydefault when value is null; used to default the benchmark version and
	 * each object's valid and version attributes.
	 */
	public static <T> T checkForNull(T value,T mydefault) {
		return value==null ? mydefault:value;
	}
	
	
	
	@Override
	public void validate(StatusListener parent, Map<StepInterface.WizardParameter, Object> param) {

		logger.fine("Validator object created, beginning validate()");
		
		// The parent is registered as a listener so connection progress and connection failure
		// messages reach it.
		this.parent = parent;
		addStatusListener(parent);
		parameters=param;
		version = checkForNull((Double)parameters.get(StepInterface.WizardParameter.BENCHMARK_VERSION),1.0d);
		// OUTPUT must be present because toString is called on it; COLOROUTPUT is optional, and
		// when absent the output keeps its own colour setting.
		output.setOutputMode(param.get(StepInterface.WizardParameter.OUTPUT).toString());
		if (param.containsKey(StepInterface.WizardParameter.COLOROUTPUT))
			output.setColorOutput((Boolean)param.get(StepInterface.WizardParameter.COLOROUTPUT));
    	
		SchemaDescription schemaDescription = (SchemaDescription)parameters.get(StepInterface.WizardParameter.SCHEMADESCRIPTION);
		
		List<ObjectName> tables = schemaDescription.getTableList().getObjectName();
		List<ObjectName> indexes = schemaDescription.getIndexList().getObjectName();
		List<ObjectName> views = schemaDescription.getViewList().getObjectName();
		List<ObjectName> sequences = schemaDescription.getSequenceList().getObjectName();
		List<ObjectName> code = schemaDescription.getCodeList().getObjectName();

		logger.fine("Number of tables to validate = " + tables.size());
		logger.fine("Number of indexes to validate = " + indexes.size());
		logger.fine("Number of views to validate = " + views.size());
		logger.fine("Number of code to validate = " + code.size());
		
		// Any CONNECTIONTYPE other than "thin" selects the OCI prefix. The connect string is
		// appended to the chosen prefix, e.g. "thin" with "//host/svc" gives
		// jdbc:oracle:thin:@//host/svc.
		String connectStringType = parameters.get(StepInterface.WizardParameter.CONNECTIONTYPE).equals("thin")?"jdbc:oracle:thin:@":"jdbc:oracle:oci8:@";

		Connection connection = connect(connectStringType+(String)parameters.get(StepInterface.WizardParameter.CONNECTSTRING),
				(String)parameters.get(StepInterface.WizardParameter.USERNAME),(String)parameters.get(StepInterface.WizardParameter.PASSWORD));
		// On a failed connection validate returns before any analyzeObjects call, so the result
		// maps get no entries for these types, while isCreationSuccessful and getReport expect one
		// per type.
		if (connection == null) {
			fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Unable to connect to : " + connectStringType + parameters.get(StepInterface.WizardParameter.CONNECTSTRING)));
			return;
		}
		
		analyzeObjects(tables, SchemaObjectType.Table,
				"select table_name, status from user_tables where table_name",connection);
		
		analyzeObjects(indexes, SchemaObjectType.Index,
				"select index_name, status from user_indexes where index_name",connection);
		
		analyzeObjects(views, SchemaObjectType.View,
				"select view_name, 'VALID' from user_views where view_name",connection);

		analyzeObjects(sequences, SchemaObjectType.Sequence,
				"select sequence_name, 'VALID' from user_sequences where sequence_name",connection);
		
		analyzeObjects(code, SchemaObjectType.Code,
				"SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name",connection);
		// The connection is closed only after all five types are analyzed; errors from close are
		// ignored.
		try {connection.close();} catch (Exception e) {}

		logger.fine("OrderEntryValidator() completed validate()");
	}
	
	
	// "Post" objects are expected from their version onwards, all others only before it
	private boolean isIncludeded(String v, Double ov) {

		// With version 2.0, a "Post" object of version 1.5 is included and one of version 2.5 is
		// not. Any other valid value gives the reverse: a version 1.5 object is excluded and a 2.5
		// one included. A null valid counts as "Post" and a null version as 1.0. result is reached
		// only when neither comparison holds, as when a version is NaN.
		boolean result = true;
		String valid = checkForNull(v, "Post");
		Double objectVersion = checkForNull(ov, new Double(1.0d));

		if (objectVersion <= version) {
			if (valid.equals("Post")) {
				return true;
			} else {
				return false;
			}
		} else if (objectVersion > version) {
			if (valid.equals("Post")) {
				return false;
			} else {
				return true;
			}
		}
		return result;
	}
	
	
	/**
	 * Returns a fresh list of upper-cased names for only the objects isIncludeded keeps at the
	 * current version; analyzeObjects removes from it. Upper-casing makes the names compare equal
	 * to those Oracle's dictionary views hold for unquoted identifiers.
	 */
	private List<String> versionedCopyOf(List<ObjectName> objectNames) {
		List<String> result = new ArrayList<String>();
		for (ObjectName s : objectNames) {
			String name = s.getValue().toUpperCase();
			if (isIncludeded(s.getValid(),s.getVersion())) {
				result.add(name);
			}
		}
		return result;
	}
		
	
	/**
	 * Builds the body of the SQL IN list from every name, not only the version-included ones. Each
	 * name is upper-cased, has single quotes doubled and is wrapped in quotes, then the trailing
	 * comma is dropped; orders and o'x give 'ORDERS','O''X'. An empty list gives an empty string.
	 */
	private String ObjectNameListToString(List<ObjectName> list) {
		
		StringBuffer sb = new StringBuffer();
		if (list.size()>0) {
			for (ObjectName s : list) {
				sb.append("\'" +s.getValue().toUpperCase().replace("'", "''") + "\',");
			}
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	
	
	/**
	 * SQL must select the name and then the status, and must end with the name column so the
	 * appended IN clause filters on it.
	 */
	private void analyzeObjects(List<ObjectName> objectNames, SchemaObjectType objectType, String SQL, Connection connection) {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			// A null or empty name list stores three empty lists for the type, so that type counts
			// as successful.
			if ((objectNames!=null) && (objectNames.size()!=0)) {
				// Create a modifiable list
				List<String> invalidObjects = new ArrayList<String>();
				// Valid and missing both start as the versioned names. Expected A, B, C with rows
				// A VALID and B INVALID end as valid A, invalid B and missing C; C is taken out of
				// valid by the loop below.
				List<String> validObjects = versionedCopyOf(objectNames);
				List<String> missingObjects = versionedCopyOf(objectNames);

				SQL = SQL + " in (" + ObjectNameListToString(objectNames) +")" ;
				logger.fine(SQL);

				ps = connection.prepareStatement(SQL);
				rs = ps.executeQuery();
				while(rs.next()) {
					String objectName = rs.getString(1);
					String status = rs.getString(2);
					// Views and sequences select a literal 'VALID', so they end up only valid or
					// missing. A package yields one row for its spec and one for its body, so a
					// code name can be added to invalid twice. The IN list covers all names, so an
					// invalid row can also belong to a name excluded by version.
					if (status.equals("INVALID")) {
						invalidObjects.add(objectName);
						validObjects.remove(objectName);
					}						
					// remove(Object) drops one occurrence per returned row; a row whose name is
					// not in the list changes nothing.
					missingObjects.remove(objectName);
				} 
				// Names the query never returned cannot be valid, so they are also taken out of
				// the valid list.
				for (String s : missingObjects) {
					validObjects.remove(s);
				}

				this.invalidObjects.put(objectType, invalidObjects);
				this.missingObjects.put(objectType, missingObjects);
				this.validObjects.put(objectType, validObjects);

			} else {	
				this.invalidObjects.put(objectType, new ArrayList<String>());
				this.missingObjects.put(objectType, new ArrayList<String>());
				this.validObjects.put(objectType, new ArrayList<String>());
			}
		} catch (SQLException e) {
			logger.log(Level.SEVERE,"Problem in analyzeObjects() : ",e);
			// When the query fails, the whole type is reported as missing, using the
			// version-filtered names, and nothing is valid or invalid.
			this.invalidObjects.put(objectType, new ArrayList<String>());
			this.missingObjects.put(objectType, versionedCopyOf(objectNames));
			this.validObjects.put(objectType, new ArrayList<String>());
		} finally {
			// rs and ps are still null if preparing or running the statement failed; the catch
			// swallows the resulting exception along with any error from close.
			try {rs.close();} catch (Exception ex) {}
			try {ps.close();} catch (Exception ex) {}
		}
	}
	
	
	@Override
	public boolean isCreationSuccessful() {
		
		// True only when the invalid and missing lists of all five types are empty; valid lists
		// are not consulted.
		return ((invalidObjects.get(SchemaObjectType.Table).size() + 
				invalidObjects.get(SchemaObjectType.Index).size() +
				invalidObjects.get(SchemaObjectType.View).size() +
				invalidObjects.get(SchemaObjectType.Sequence).size() + 
				invalidObjects.get(SchemaObjectType.Code).size() + 
				
				missingObjects.get(SchemaObjectType.Table).size() + 
				missingObjects.get(SchemaObjectType.Index).size() +
				missingObjects.get(SchemaObjectType.View).size() +
				missingObjects.get(SchemaObjectType.Sequence).size() + 
				missingObjects.get(SchemaObjectType.Code).size()) > 0 ? false : true) ;
	}
	
	
	@Override
	public void getReport() {

		// These sums decide both the headline and whether the invalid and missing sections are
		// printed; the valid section is always printed.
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
			if ((invalCount + missCount) > 0) {
				output.println(Ansi.ansi().render("@|green The creation of the schema appears to have been |@"
						+ "@|red,bold unsuccessful.|@" + "@|green See the following sections for further details.|@").toString());
			} else {
				output.println(Ansi.ansi().render("@|green The schema appears to have been created|@" + 
							" @|green,bold successfully.|@").toString());
			}

			output.println("");
			// Ansi render turns @|style text|@ markup into styled text. Each category is printed
			// without a trailing newline and the next begins with \n inside its markup, so they
			// form consecutive lines; the println after the last one ends the block.
			output.println(Ansi.ansi().render("@|yellow,bold Valid Objects|@").toString());
			
			// Valid Tables
			output.print(Ansi.ansi().render("@|green,bold Valid Tables :|@" + 
					" @|cyan " + listToString(validObjects.get(SchemaObjectType.Table))+"|@").toString());

			// Valid Indexes
			output.print(Ansi.ansi().render("@|green,bold \nValid Indexes :|@" + 
					" @|cyan " + listToString(validObjects.get(SchemaObjectType.Index))+"|@").toString());
		
			// Valid Views
			output.print(Ansi.ansi().render("@|green,bold \nValid Views :|@" + 
					" @|cyan " + listToString(validObjects.get(SchemaObjectType.View))+"|@").toString());

			// Valid Sequences
			output.print(Ansi.ansi().render("@|green,bold \nValid Sequences :|@" + 
					" @|cyan " + listToString(validObjects.get(SchemaObjectType.Sequence))+"|@").toString());

			// Valid Code
			output.print(Ansi.ansi().render("@|green,bold \nValid Code :|@" + 
					" @|cyan " + listToString(validObjects.get(SchemaObjectType.Code))+"|@").toString());
			
			output.println("");
			
			if ((invalCount + missCount)>0) {
			
				// Invalid Objects
				output.println(Ansi.ansi().render("@|yellow,bold \nInvalid Objects (" + invalCount + ")|@").toString());
				
				// Invalid Tables
				output.print(Ansi.ansi().render("@|green,bold Invalid Tables :|@" +
						" @|red " + listToString(invalidObjects.get(SchemaObjectType.Table))+"|@").toString());

				// Invalid Indexes
				output.print(Ansi.ansi().render("@|green,bold \nInvalid Indexes :|@" +
						" @|red " + listToString(invalidObjects.get(SchemaObjectType.Index))+"|@").toString());

				// Invalid Views
				output.print(Ansi.ansi().render("@|green,bold \nInvalid Views :|@" +
						" @|red " + listToString(invalidObjects.get(SchemaObjectType.View))+"|@").toString());

				// Invalid Sequences
				output.print(Ansi.ansi().render("@|green,bold \nInvalid Sequences :|@" +
						" @|red " + listToString(invalidObjects.get(SchemaObjectType.Sequence))+"|@").toString());

				// Invalid Code
				output.print(Ansi.ansi().render("@|green,bold \nInvalid Code :|@" +
						" @|red " + listToString(invalidObjects.get(SchemaObjectType.Code))+"|@").toString());

				output.println("");
				
				// Missing Objects
				output.println(Ansi.ansi().render("@|yellow,bold \nMissing Objects (" + missCount + ")|@").toString());

				output.print(Ansi.ansi().render("@|green,bold Missing Tables :|@" +
						" @|red " + listToString(missingObjects.get(SchemaObjectType.Table)) +"|@").toString());

				// Missing Indexes
				output.print(Ansi.ansi().render("@|green,bold \nMissing Indexes :|@" +
						" @|red " + listToString(missingObjects.get(SchemaObjectType.Index)) +"|@").toString());

				// Missing Views
				output.print(Ansi.ansi().render("@|green,bold \nMissing Views :|@" +
						" @|red " + listToString(missingObjects.get(SchemaObjectType.View)) +"|@").toString());

				// Missing Sequences
				output.print(Ansi.ansi().render("@|green,bold \nMissing Sequences :|@" +
						" @|red " + listToString(missingObjects.get(SchemaObjectType.Sequence)) +"|@").toString());

				// Missing Code
				output.print(Ansi.ansi().render("@|green,bold \nMissing Code :|@" +
						" @|red " + listToString(missingObjects.get(SchemaObjectType.Code)) +"|@").toString());

				output.println("");
		}
	}
	
	
	/**
	 * Copies the names exactly as given, without upper-casing or version filtering.
	 */
	private List<String> copyOf(List<ObjectName> objectNames) {
		List<String> result = new ArrayList<String>();
		for (ObjectName s : objectNames) {
			result.add(s.getValue());
		}
		return result;
	}
	

	/**
	 * Formats names as a comma-separated quoted list, e.g. a and B give 'A','B'; an empty list
	 * gives an empty string, so the report shows nothing after the label. Unlike
	 * ObjectNameListToString, it does not double embedded quotes.
	 */
	private String listToString(List<String> list) {
		
		StringBuffer sb = new StringBuffer();
		if (list.size()>0) {
			for (String s : list) {
				sb.append("\'" +s.toUpperCase() + "\',");
			}
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	
	
	
	
	@Override
	public void addInformationListener(InformationListener informationListener) {
	}

	
	
	
	/**
	 * A listener already present is not added again, so repeated validate calls with the same
	 * parent register it once.
	 */
	public synchronized void addStatusListener(StatusListener l) {

		if (!statusListeners.contains(l)) {
			statusListeners.add(l);
		}
	}
	
	
	
	
	/**
	 * Delivers the event to every registered listener in the order they were added.
	 */
	protected void fireStatusChanged(StatusEvent e) {
		for (StatusListener sl : statusListeners) {
			sl.statusChanged(e);
		}
	}
	
	
	
	
	/**
	 * Opens a connection with autocommit off and reports progress to listeners. On any failure the
	 * stack trace is printed, no "Connected" event is sent and null is returned, which validate
	 * checks for.
	 */
	private final Connection connect(String connectString, String username, String password)  {

		Connection conn = null;
		try {
			if (conn == null) {
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Connecting to : " + connectString));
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
	 * Returns the validator's own map rather than a copy, so changes made by the caller show up in
	 * later isCreationSuccessful and getReport results.
	 */
	@Override
	public Map<SchemaObjectType, List<String>> getInvalidObjects() {
		return invalidObjects;
	}



	/**
	 * Same live map that isCreationSuccessful and getReport read for missing objects.
	 */
	@Override
	public Map<SchemaObjectType, List<String>> getMissingObjects() {
		return missingObjects;
	}



	/**
	 * Same live map that getReport prints as the valid section.
	 */
	@Override
	public Map<SchemaObjectType, List<String>> getValidObjects() {
		return validObjects;
	}
	
	
	/**
	 * Runs a simple test of the validator
	 * @param args
	 */
	public static void main(String[] args)  {
		
		// The fixed-configuration constructor analyzes everything, then prints the success flag
		// and the report itself.
		new JSONValidator("Test");
	}
}
