/*
 * Checks that a benchmark schema listed in the wizard's schema description exists in an Oracle
 * database, and reports which objects are valid, invalid or missing. validate takes the wizard
 * parameters, opens a JDBC connection and runs analyzeObjects once for each object type: tables,
 * indexes, views, sequences, then code. Each run queries a user dictionary view with an IN list of
 * the expected names and sorts those names into three per-type maps. Which names are expected
 * depends on comparing the benchmark version with each object's own version and valid flag.
 * isCreationSuccessful and getReport read the maps afterwards, and status messages go to the
 * listeners added through addStatusListener.
 */
package com.ixnora.benchmarking.swingbench.wizards.tpcdslike;

import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.frontend.CharOutput;
import com.ixnora.benchmarking.swingbench.interfaces.OutputInterface;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.ObjectName;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SchemaDescription;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SchemaDescription.CodeList;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SchemaDescription.IndexList;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SchemaDescription.SequenceList;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SchemaDescription.TableList;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SchemaDescription.ViewList;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.WizardParameter;
import com.ixnora.benchmarking.swingbench.wizards.ValidatorInterface;
import com.ixnora.benchmarking.swingbench.wizards.WizardConfiguration;
import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusEvent.EventType;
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

public class TPCDSLikeValidator implements ValidatorInterface{
    private static final Logger logger = Logger.getLogger(TPCDSLikeValidator.class.getName());
	/**
	 * Receives the connect messages from fireStatusChanged; validate adds its parent here, and
	 * addStatusListener keeps out duplicates.
	 */
	private List<StatusListener> statusListeners = new ArrayList<StatusListener>();
	private StatusListener parent = null;
	private Map<WizardParameter, Object> parameters = null;
	/**
	 * Benchmark version that isIncludeded compares with each object's version; it stays 1.0 when
	 * the parameters give none.
	 */
	private Double version = 1.0;
	/**
	 * The three result maps are keyed by object type, and analyzeObjects replaces the entry for
	 * its type each time it runs. Each list holds upper-cased names.
	 */
	private	Map<SchemaObjectType, List<String>> invalidObjects = new HashMap<SchemaObjectType, List<String>>();
	private	Map<SchemaObjectType, List<String>> missingObjects = new HashMap<SchemaObjectType, List<String>>();
	private	Map<SchemaObjectType, List<String>> validObjects = new HashMap<SchemaObjectType, List<String>>();
    /**
     * validate sets the output mode and colour of this output, and getReport writes the report to
     * it.
     */
    private final OutputInterface output = new CharOutput();




    /**
     * Leaves the result maps empty, so validate must run for every type before
     * isCreationSuccessful or getReport is called.
     */
    public TPCDSLikeValidator() {
	    logger.fine("New instance of OrderEntryValidator created");
    }
    
	/**
	 * Standalone run used by main: it loads a wizard configuration from a fixed file, connects
	 * with fixed details, runs the same five checks as validate and prints the outcome and the
	 * report. Any exception is only printed.
	 */
	public TPCDSLikeValidator(String name) { 
		try {
			// for testing
			WizardConfiguration wc = new WizardConfiguration("/Users/someuser/java/sandbox/swingbench/home/shwizard.xml");
			parameters = wc.getParameters();
			version = checkForNull((Double)parameters.get(WizardParameter.BENCHMARK_VERSION), 1.0);
			SchemaDescription sd = (SchemaDescription) parameters.get(WizardParameter.SCHEMADESCRIPTION);
			TableList tl = sd.getTableList();
			IndexList il = sd.getIndexList();
			SequenceList sl = sd.getSequenceList();
			CodeList cl = sd.getCodeList();
			ViewList vl = sd.getViewList();
			Connection connection = connect("jdbc:oracle:thin:@//dbhost.example/orcl","sh","password");
	        analyzeObjects(tl.getObjectName(), SchemaObjectType.Table, 
						   "select table_name, status from user_tables where table_name", connection);
	        analyzeObjects(il.getObjectName(), SchemaObjectType.Index, 
						   "select index_name, status from user_indexes where index_name", connection);
	        analyzeObjects(vl.getObjectName(), SchemaObjectType.View, 
			               "select view_name, 'VALID' from user_views where view_name", connection);
	        analyzeObjects(sl.getObjectName(), SchemaObjectType.Sequence, 
						   "select sequence_name, 'VALID' from user_sequences where sequence_name", connection);
	        analyzeObjects(cl.getObjectName(), SchemaObjectType.Code, 
						   "SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name", connection);
    		System.out.println("Creation successful is " + this.isCreationSuccessful());
			this.getReport();;
	     } catch (Exception ex) {
             ex.printStackTrace();
         }
	}
	
	/**
	 * Takes result maps that were built elsewhere and keeps the caller's map objects themselves,
	 * so later changes on either side are shared.
	 */
	public TPCDSLikeValidator(Map<SchemaObjectType, List<String>> valid, Map<SchemaObjectType, List<String>> invalid, Map<SchemaObjectType, List<String>> missing)
	{
        validObjects = valid;
        invalidObjects = invalid;
        missingObjects = missing;
	}
	
	/**
	 * Generic fallback: for example, a null BENCHMARK_VERSION gives 1.0, and any non-null value is
	 * returned unchanged.
	 */
	public static<T> T checkForNull(T value, T mydefault) {
		return value == null?  mydefault : value;
	}
	
	/**
	 * Entry point from the wizard. It records the listener and parameters, reads the schema
	 * description, connects, and fills the three maps for all five object types in a fixed order.
	 */
	@Override
	public void validate(StatusListener parent, Map<WizardParameter, Object> param) {
		logger.fine("Validator object created, beginning validate()");
		this.parent = parent;
		this.addStatusListener(parent);
		this.parameters = param;
        // OUTPUT must be present, since toString is called on it. COLOROUTPUT is optional.
        output.setOutputMode(param.get(WizardParameter.OUTPUT).toString());
        if (param.containsKey(WizardParameter.COLOROUTPUT)) {
            output.setColorOutput((Boolean) param.get(WizardParameter.COLOROUTPUT));
        }


  		// This has to be set before any analyzeObjects call, because isIncludeded reads it to
  		// decide which objects are expected.
  		version = checkForNull((Double)parameters.get(WizardParameter.BENCHMARK_VERSION), 1.0);
		SchemaDescription schemaDescription = (SchemaDescription) parameters.get(WizardParameter.SCHEMADESCRIPTION);
		List<ObjectName> tables = schemaDescription.getTableList().getObjectName();
        List<ObjectName> indexes = schemaDescription.getIndexList().getObjectName();
        List<ObjectName> views = schemaDescription.getViewList().getObjectName();
        List<ObjectName> sequences = schemaDescription.getSequenceList().getObjectName();
        List<ObjectName> code = schemaDescription.getCodeList().getObjectName();
         
        logger.fine("Number of tables to validate = " + tables.size());
        logger.fine("Number of indexes to validate = " + indexes.size());
        logger.fine("Number of views to validate = " + views.size());
        logger.fine("Number of code to validate = " + code.size());
		// Only the exact value "thin" picks the thin driver prefix; any other value uses the OCI
		// prefix, which is then joined directly to CONNECTSTRING.
		String connectStringType = (parameters.get(WizardParameter.CONNECTIONTYPE).equals("thin"))? "jdbc:oracle:thin:@" : "jdbc:oracle:oci8:@";
		// connect returns null on failure, which is then reported and no objects are analyzed.
		Connection connection = connect(connectStringType + (String)param.get(WizardParameter.CONNECTSTRING), 
				                        (String)param.get(WizardParameter.USERNAME), (String)param.get(WizardParameter.PASSWORD));
		// Returning here leaves the maps without entries for these types, so a later
		// isCreationSuccessful or getReport would throw NullPointerException on the missing lists.
		if (connection == null) {
			fireStatusChanged(new StatusEvent(EventType.INFO, "Unable to connect to : " + connectStringType + param.get(WizardParameter.CONNECTSTRING)));
			return;
		}
        // Each SQL string ends at a name column, and analyzeObjects appends the IN list to it.
        // Views and sequences select a constant 'VALID', so their objects can only come out valid
        // or missing.
        analyzeObjects(tables, SchemaObjectType.Table, 
        				"select table_name, status from user_tables where table_name", connection);
        analyzeObjects(indexes, SchemaObjectType.Index, 
				"select index_name, status from user_indexes where index_name", connection);
        analyzeObjects(views, SchemaObjectType.View, 
        			   "select view_name, 'VALID' from user_views where view_name", connection);
        analyzeObjects(sequences, SchemaObjectType.Sequence, 
				"select sequence_name, 'VALID' from user_sequences where sequence_name", connection);
		analyzeObjects(code, SchemaObjectType.Code, 
				"SELECT OBJECT_NAME, STATUS FROM user_objects WHERE object_type IN ('PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'FUNCTION') AND object_name", connection);
        // Errors on close are ignored, because the results are already stored in the maps.
        try {
            connection.close();
        } catch (Exception e) {}
        logger.fine("OrderEntryValidator() completed validate()");
	}
	
	/**
	 * Decides whether an object counts for the current version. A null flag defaults to "Post" and
	 * a null version defaults to 1.0. If the object's version is at or below the benchmark
	 * version, only "Post" objects count; if it is above, only non-"Post" objects count. Example
	 * with version 1.0: an object at 2.0 with no flag is skipped, one at 2.0 flagged "Pre" counts,
	 * and one at 1.0 flagged "Pre" is skipped.
	 */
	private boolean isIncludeded(final String v, final Double ov) {
		boolean result=true;
		String valid = checkForNull(v, "Post");
		Double objectVersion = checkForNull(ov,new Double(1.0));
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
		// Reached only when a NaN version makes both comparisons false, in which case the object
		// counts.
		return result;
	}
	
	
	/**
	 * Gives the upper-cased names that isIncludeded accepts, in their original order, and is the
	 * basis of the valid and missing lists.
	 */
	private List<String> versionedCopyOf(final List<ObjectName>objects)
	{
		List<String> result = new ArrayList<String>();
		for (ObjectName object : objects) {
			String name = object.getValue().toUpperCase();
			if (isIncludeded(object.getValid(), object.getVersion())) {
				result.add(name);
			}
		}
		return result;
	}
	
	/**
	 * Builds the quoted, comma-separated body of the IN list from every name, whether or not its
	 * version makes it count. Example: a and b give 'A','B'.
	 */
	private String ObjectNameListToString(final List<ObjectName> list) {
		StringBuffer sb = new StringBuffer();
		if (list.size() > 0) {
			for (ObjectName s : list) {
				// quotes are doubled so a name can't break out of its SQL literal
				sb.append("'" + s.getValue().toUpperCase().replace("'", "''") + "',");
			}
			// Drops the trailing comma; an empty list gives an empty string.
			sb.deleteCharAt(sb.length() -1);
		}
		return sb.toString();
	}
    
	/**
	 * Sorts the expected names of one type by querying SQL plus an IN list over connection. On
	 * null or empty input, or on an SQLException, it still stores lists for the type, so later
	 * readers find an entry.
	 */
	private void analyzeObjects(List<ObjectName>objectNames, 
			                    SchemaObjectType objectType,
			                    String SQL, Connection connection) {
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    try {
	    	if ((objectNames != null) && (objectNames.size() != 0)) { 
		    	List<String> invalidObjects = new ArrayList<String>();
		        // Valid and missing both start as the full versioned list and are narrowed by the
		        // rows the query returns.
		        List<String> validObjects = versionedCopyOf(objectNames);
		        List<String> missingObjects = versionedCopyOf(objectNames);	
		        // For example, tables A and B turn the query into "... where table_name in
		        // ('A','B')".
		        SQL +=" in ("+ ObjectNameListToString(objectNames) + ")";
		        logger.fine(SQL);
		        ps = connection.prepareStatement(SQL);
		        rs = ps.executeQuery();
		        while (rs.next()) {
		        	String objectName = rs.getString(1);
		        	String status = rs.getString(2);
		        	// An INVALID row is recorded even when its name was filtered out by version,
		        	// because the IN list holds every name. Removing a name that is not in the
		        	// list changes nothing.
		        	if (status.equals("INVALID")) {
		        		invalidObjects.add(objectName);
		        		validObjects.remove(objectName);
		        	}
		        	// Any returned row, whatever its status, proves that the object exists.
		        	// List.remove takes out one copy only, so a duplicated name stays missing
		        	// once.
		        	missingObjects.remove(objectName);
		        }
		        // Names that no row matched cannot be valid. Example: with expected A, B and C,
		        // and rows A VALID and B INVALID, this gives valid [A], invalid [B] and missing
		        // [C].
		        for(String s : missingObjects) {
		            validObjects.remove(s);
		        } 
				this.invalidObjects.put(objectType, invalidObjects);
				this.missingObjects.put(objectType, missingObjects);
				this.validObjects.put(objectType, validObjects);
	    	} else { 
	    			this.invalidObjects.put(objectType, new ArrayList<String>());
	    			this.missingObjects.put(objectType, new ArrayList<String>());
	    			this.validObjects.put(objectType, new ArrayList<String>());;    	
	    		}
    	} catch (SQLException e) {
	    		// If the query fails, every versioned name is reported missing, so the schema is
	    		// judged unsuccessful.
	    		logger.log(Level.SEVERE, "Problem in analyzeObjects() : ", e);
	    		this.invalidObjects.put(objectType, new ArrayList<String>());
	    		this.missingObjects.put(objectType, versionedCopyOf(objectNames));
	    		this.validObjects.put(objectType, new ArrayList<String>());
	    	} finally {
	    		// rs or ps may still be null if the query failed early; the catch blocks absorb
	    		// the resulting exception.
	    		try {
	    			rs.close();
	    		} catch (Exception e) {}
	    		try {
    			ps.close();
	    		} catch (Exception e) {}
	      }
	    
	}

	/**
	 * True only when all five types have empty invalid and missing lists. Each map must hold an
	 * entry for every type, or a NullPointerException follows.
	 */
	@Override
	public boolean isCreationSuccessful() {
		return  (invalidObjects.get(SchemaObjectType.Table).size() + 
				    invalidObjects.get(SchemaObjectType.Index).size() + 
				 	invalidObjects.get(SchemaObjectType.View).size() +
					invalidObjects.get(SchemaObjectType.Sequence).size() +
					invalidObjects.get(SchemaObjectType.Code).size() +
					 
					missingObjects.get(SchemaObjectType.Table).size() +
				 	missingObjects.get(SchemaObjectType.Index).size() +
				 	missingObjects.get(SchemaObjectType.View).size() +
					missingObjects.get(SchemaObjectType.Sequence).size() +
					missingObjects.get(SchemaObjectType.Code).size()) > 0 ? 
							false : true;
	}
	
	/**
	 * Writes a coloured report using Jansi markup, where each @|style text|@ pair is rendered as
	 * that style. The valid section always appears; the invalid and missing sections appear only
	 * when one of their totals is above zero.
	 */
	@Override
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
		// Same test as isCreationSuccessful, based on the totals computed above.
		if ((invalCount + missCount) > 0) {
                output.println(Ansi.ansi().render("@|green The creation of the schema appears to have been |@@|red,bold unsuccessful.|@@|green See the following sections for further details.|@").toString());
        } else {
                output.println(Ansi.ansi().render("@|green The schema appears to have been created|@ @|green,bold successfully.|@").toString());
        }
		output.println("");
			    
			output.println(Ansi.ansi().render("@|yellow,bold Valid Objects|@").toString());
			output.print(Ansi.ansi().render("@|green,bold Valid Tables :|@ @|cyan " +
										listToString(validObjects.get(SchemaObjectType.Table)) + "|@").toString());
			output.print(Ansi.ansi().render("@|green,bold \nValid Indexes :|@ @|cyan " +
					                    listToString(validObjects.get(SchemaObjectType.Index)) + "|@").toString());
			output.print(Ansi.ansi().render("@|green,bold \nValid Views :|@ @|cyan " +
					                    listToString(validObjects.get(SchemaObjectType.View)) + "|@").toString());
			output.print(Ansi.ansi().render("@|green,bold \nValid Sequences :|@ @|cyan " +
                    						listToString(validObjects.get(SchemaObjectType.Sequence)) + "|@").toString());
			output.print(Ansi.ansi().render("@|green,bold \nValid Code :|@ @|cyan " +
											listToString(validObjects.get(SchemaObjectType.Code)) + "|@").toString());
		    output.println("");
		    // Both sections are shown together, even if only one of them has entries.
		    if ((invalCount + missCount) > 0) {				    
			    output.println(Ansi.ansi().render("@|yellow,bold \nInvalid Objects ("+ invalCount +")|@").toString());
			    output.print(Ansi.ansi().render("@|green,bold Invalid Tables :|@ @|red " +
			                    	  listToString(invalidObjects.get(SchemaObjectType.Table)) + "|@").toString());
			    output.print(Ansi.ansi().render("@|green,bold \nInvalid Indexes :|@ @|red " +
					                        listToString(invalidObjects.get(SchemaObjectType.Index)) + "|@").toString());
			    output.print(Ansi.ansi().render("@|green,bold \nInvalid Views :|@ @|red " +
					                        listToString(invalidObjects.get(SchemaObjectType.View)) + "|@").toString());
			    output.print(Ansi.ansi().render("@|green,bold \nInvalid Sequences :|@ @|red " +
                            					listToString(invalidObjects.get(SchemaObjectType.Sequence)) + "|@").toString());
			    output.print(Ansi.ansi().render("@|green,bold \nInvalid Code :|@ @|red " +
		            						listToString(invalidObjects.get(SchemaObjectType.Code)) + "|@").toString());
				output.println("");
				output.println(Ansi.ansi().render("@|yellow,bold \nMissing Objects ("+ missCount +")|@").toString());
				output.print(Ansi.ansi().render("@|green,bold Missing Tables :|@ @|red " +
          	    						listToString(missingObjects.get(SchemaObjectType.Table)) + "|@").toString());
				output.print(Ansi.ansi().render("@|green,bold \nMissing Indexes :|@ @|red " +
				               			listToString(missingObjects.get(SchemaObjectType.Index)) + "|@").toString());
				output.print(Ansi.ansi().render("@|green,bold \nMissing Views :|@ @|red " +
			                    	listToString(missingObjects.get(SchemaObjectType.View)) + "|@").toString());
				output.print(Ansi.ansi().render("@|green,bold \nMissing Sequences :|@ @|red " +
            								listToString(missingObjects.get(SchemaObjectType.Sequence)) + "|@").toString());
				output.print(Ansi.ansi().render("@|green,bold \nMissing Code :|@ @|red " +
	    								listToString(missingObjects.get(SchemaObjectType.Code)) + "|@").toString());
				output.println("");
		    } 
	}

	private List<String> copyOf(List<ObjectName> objects) {
		List<String> result = new ArrayList<String>();
		for (ObjectName object : objects) {
			result.add(object.getValue());
		}
		return result;
	}
	
	/**
	 * Joins names as upper-cased quoted items, such as 'A','B', or gives an empty string for an
	 * empty list.
	 */
	private String listToString(List<String> list) {
		StringBuffer sb = new StringBuffer();
		if (list.size() > 0) {
			for (String s : list) {
				sb.append("'" + s.toUpperCase() + "',");
			}
			sb.deleteCharAt(sb.length() -1);
		}
		return sb.toString();
	}

	@Override
	public void addInformationListener(InformationListener informationListener) {
		
	}
	
	/**
	 * Duplicates are found with contains, so a listener added twice is notified only once.
	 */
	public synchronized void addStatusListener(StatusListener l ) {
		if (!statusListeners.contains(l))
			statusListeners.add(l);
	}
	
	/**
	 * Notifies listeners in the order they were added, on the calling thread.
	 */
	protected void fireStatusChanged(StatusEvent e) {
		for (StatusListener sl : statusListeners) {
			sl.statusChanged(e);
		}
	}
	
	/* Connection Stuff */

	private final Connection connect(String connectString, String username, String password) {
		Connection conn = null;
		try {
			if (conn == null ) {
				fireStatusChanged(new StatusEvent(EventType.INFO, "Connecting to : " + connectString));
				// A "Connecting to" message is always sent first, but "Connected" is sent only if
				// the connection and the auto-commit change both succeed.
				conn = OracleUtilities.getConnection(username, password, connectString);
				// Auto-commit is turned off; the validator only runs queries.
				conn.setAutoCommit(false);
				fireStatusChanged(new StatusEvent(EventType.INFO, "Connected"));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Null here means the connection failed, and validate checks for it before running any
		// queries.
		return conn;
	}
	
	/**
	 * Runs the standalone constructor.
	 */
	public static void main(String[] args) {
		new TPCDSLikeValidator("Test");
	}

	/**
	 * The three getters return the live maps, so callers see later changes and can make them too.
	 */
	@Override
	public Map<SchemaObjectType, List<String>> getInvalidObjects() {
		return invalidObjects;
	}

	@Override
	public Map<SchemaObjectType, List<String>> getMissingObjects() {
		return missingObjects;
	}

	@Override
	public Map<SchemaObjectType, List<String>> getValidObjects() {
		return validObjects;
	}

}
