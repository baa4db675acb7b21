/*
 * Holds shared string constants and enums for configuration, column data types, the choice of
 * random generator and JDBC connection setup. A static block fills DataTypeMap with fifteen type
 * names and then inverts it into DataTypeStringMap, so both maps are ready once the class loads.
 * RandomType and ConnectionType each keep a string-keyed map that turns configuration or
 * command-line text back into a constant. RandomType returns null for unknown text, while
 * ConnectionType falls back to thin.
 */
package com.ixnora.datagen.constants;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

public class Constants {

	private final static Logger logger = Logger.getLogger(Constants.class.getName());
	
	/**
	 * Maps fifteen of the DataType constants to their SQL names, and each name equals the
	 * constant's own name. Types such as BLOB, CLOB and ROWID have no entry here.
	 */
	public static EnumMap<DataType, String> DataTypeMap = new EnumMap<DataType, String>(
			DataType.class);
	
	/**
	 * The reverse of DataTypeMap, from name to type. It is filled in the static block with the
	 * same fifteen entries, so a lookup of any other name returns null.
	 */
	public static HashMap<String, DataType> DataTypeStringMap = new HashMap<String, DataType>();
	
	public static final String TABLEPREFIX = "TABLE";

	public static final String COLUMNPREFIX = "COLUMN";

	public static final String DGPREFIX = "DG";

	public static final String DEFAULTCONFIGFILE = "datagenerator.xml";

	public static final String CONFIGFILE = "ConfigFile";

	public static final String DEFAULTOUTPUTFILE = "table.dat";
	
	public static final String STARTED = "Started";
	
	public static final String STOPPED = "Stopped";
	
	public static final String RUNNING = "Running";
	
	public static final String DEFAULTSCHEMALOCATION = "schema/data.xsd";
	
	public static final String DROPEXISTINGTABLES = "DropExisitingTables";
	
	public static final String DELIMITER = ",";
	
	public static final String ALPHA = "Alpha";
	
	public static final String ALPHALOWER = "AlphaLower";
	
	public static final String ALPHANUMERIC = "AlphaNumeric";
	
	public static final String ALPHANUMERICLOWER = "AlphaNumericLower";
	
	public static final String NUMERIC = "Numeric";
	
	public static final String DEFAULTDDLFILE = "createtables.sql";
	
	public static final String VARCHAR = "VARCHAR";
	
	public static final String VARCHAR2 = "VARCHAR2";
	
	public static final String CHAR = "CHAR";
	
	public static final String NUMBER = "NUMBER";
	
	public static final String DATE = "DATE";
	
	public static final String FLOAT = "FLOAT";

	public static final String BLOB = "BLOB";

	public static final String DOUBLE = "DOUBLE";

	public static final String BINARY_DOUBLE = "BINARY_DOUBLE";

	public static final String INTEGER = "INTEGER";
	
	public static final String TIMESTAMP = "TIMESTAMP";
	
	public static final String INTERVAL = "INTERVAL";

	public static final String DEFAULTOUTPUTDIR = "generateddata";
	
	public static final String DEFAULTDROPTABLEFILE = "droptables.sql";
	
	public static final String CHARACTERGENERATOR = "Character";
	
	public static final String DATEGENERATOR = "Date";
	
	public static final String NUMBERGENERATOR = "Number";
	
	public static final String FILEGENERATOR = "File";
	
	public static final String DBGENERATOR = "Database";
	
	public static final String ENUMERATIONGENERATOR = "Enumeration";
	
	public static final String FLOATGENERATOR = "Float";
	
	public static final String REPEATERGENERATOR = "Repeater";
	
	public static final String UUIDGENERATOR = "UUID";

	public static final String EMAILGENERATOR = "Email";

	public static final String DICTIONARYGENERATOR = "Dictionary";

	public static final String INTERVALGENERATOR = "Interval";

	/**
	 * Assigned once in the static block, where it is set to 2.
	 */
	public static final Integer THREADS;

	static {
		// Static initializers run in textual order, so this block relies on the two maps having
		// been created by their field initializers above.
		DataTypeMap.put(DataType.NUMBER, "NUMBER");
		DataTypeMap.put(DataType.CHAR, "CHAR");
		DataTypeMap.put(DataType.DATE, "DATE");
		DataTypeMap.put(DataType.VARCHAR, "VARCHAR");
		DataTypeMap.put(DataType.VARCHAR2, "VARCHAR2");
		DataTypeMap.put(DataType.NVARCHAR2, "NVARCHAR2");
		DataTypeMap.put(DataType.NVARCHAR, "NVARCHAR");
		DataTypeMap.put(DataType.NCHAR, "NCHAR");
		DataTypeMap.put(DataType.INTEGER, "INTEGER");
		DataTypeMap.put(DataType.FLOAT, "FLOAT");
		DataTypeMap.put(DataType.BINARY_DOUBLE, "BINARY_DOUBLE");
		DataTypeMap.put(DataType.BINARY_FLOAT, "BINARY_FLOAT");
		DataTypeMap.put(DataType.DOUBLE, "DOUBLE");
		DataTypeMap.put(DataType.TIMESTAMP, "TIMESTAMP");
		DataTypeMap.put(DataType.INTERVAL, "INTERVAL");
		// Reverse lookup from type name to data type
		for (DataType dt : DataTypeMap.keySet()) {
			DataTypeStringMap.put(DataTypeMap.get(dt), dt);
		}
		THREADS = 2;
	}
	
	/**
	 * Selects the random-number implementation. randMap and toString use the same lowercase
	 * strings, so getValue(t.toString()) returns t for every constant.
	 */
	public enum RandomType  {
		NATIVE,
		MERSENNE,
		SIMPLE,
		SPLITTABLERANDOM,
		XORRANDOM;

		public static Map<String, RandomType> randMap;

		private static final String NATIVE_S = "native";
		private static final String MERSENNE_S = "mersenne";
		private static final String SIMPLE_S = "simple";
		private static final String SPLIT_TABLE_S = "splittablerandom";
		private static final String XORRANDOM_S = "xorrandom";

		static {
			// LinkedHashMap keeps insertion order, so any iteration over randMap sees the types in
			// this order.
			randMap = new LinkedHashMap<String, RandomType>();
			randMap.put(NATIVE_S, NATIVE);
			randMap.put(MERSENNE_S, MERSENNE);
			randMap.put(SIMPLE_S, SIMPLE);
			randMap.put(SPLIT_TABLE_S, SPLITTABLERANDOM);
			randMap.put(XORRANDOM_S, XORRANDOM);
		}
		
		@Override
		public String toString() {
			switch (this) {
				case NATIVE:
					return NATIVE_S;
				case MERSENNE:
					return MERSENNE_S;
				case SIMPLE:
					return SIMPLE_S;
				case SPLITTABLERANDOM:
					return SPLIT_TABLE_S;
				case XORRANDOM:
					return XORRANDOM_S;
				default:
					return "ERROR";
			}
		}

		/**
		 * The lookup is exact and case-sensitive. "Native" or unknown text returns null rather
		 * than throwing.
		 */
		public static RandomType getValue(String value) {
			return randMap.get(value);
		}
	}

	public enum ConnectionType {
		thin,
		oci,
		ttdirect,
		ttclient,
		thin11,
		oci11;

		public static Map<String, ConnectionType> connectionMap;

		private static final String THIN = "Oracle Type IV jdbc driver (thin)";
		private static final String THINS = "thin";
		private static final String OCI = "Oracle Type II jdbc driver (oci)";
		private static final String OCIS = "oci";
		private static final String TTDIRECT = "TimesTen jdbc driver (direct)";
		private static final String TTCLIENT = "TimesTen jdbc driver (client)";

		static {
			// Both the long descriptive names and the short names map to thin and oci, so either
			// form is accepted. thin11 and oci11 have no key, so getValue never returns them.
			connectionMap = new LinkedHashMap<String, ConnectionType>();
			connectionMap.put(THIN, thin);
			connectionMap.put(OCI, oci);
			connectionMap.put(THINS, thin);
			connectionMap.put(OCIS, oci);
			connectionMap.put(TTDIRECT, ttdirect);
			connectionMap.put(TTCLIENT, ttclient);
		}

		/**
		 * thin gives the short "thin", while oci and the two TimesTen types give their long
		 * descriptions. thin11 and oci11 reach the default, "THIN".
		 */
		@Override
		public String toString() {
			switch (this) {
				case thin:
					return THINS;
				case oci:
					return OCI;
				case ttdirect:
					return TTDIRECT;
				case ttclient:
					return TTCLIENT;
				default:
					return "THIN";
			}
		}

		/**
		 * Gives the short name for each driver; thin11 and oci11 fall back to "thin".
		 */
		public String getSimpleString() {
			switch (this) {
				case thin:
					return THINS;
				case oci:
					return OCIS;
				case ttdirect:
					return "ttdirect";
				case ttclient:
					return "ttclient";
				default:
					return THINS;
			}
		}

		// Builds the jdbc url for the given driver, unknown drivers fall back to thin
		public static String getConnectionURL(String connectionString, String driverType) {
			// getValue never returns null, so the switch always receives a constant. For example,
			// driverType "oci" with connectionString "dbhost:1521/svc" gives
			// "jdbc:oracle:oci:@dbhost:1521/svc", and an unrecognised driverType gives the thin
			// form.
			ConnectionType ct = getValue(driverType);
			String cs = null;
			switch (ct) {
				case thin:
				case thin11:
					cs = "jdbc:oracle:thin:@" + connectionString;
					break;
				case oci:
				case oci11:
					cs = "jdbc:oracle:oci:@" + connectionString;
					break;
				case ttdirect:
					cs = "jdbc:timesten:direct:" + connectionString;
					break;
				case ttclient:
					cs = "jdbc:timesten:client:" + connectionString;
					break;
				default:
					break;
			}
			logger.fine("Connection url = " + cs);
			return cs;
		}

		public static ConnectionType getValue(String value) {
			// A LinkedHashMap returns null for unknown text and also for a null key, and both
			// cases become thin.
			ConnectionType ct = connectionMap.get(value);
			if (ct == null) {
				ct = thin;
			}
			return ct;
		}
	}

	public enum DataType {
		CHAR,
		NUMBER,
		DATE,
		VARCHAR2,
		NCHAR,
		NVARCHAR2,
		NVARCHAR,
		TIMESTAMP,
		FLOAT,
		DOUBLE,
		BINARY_DOUBLE,
		BINARY_FLOAT,
		INTEGER,
		VARCHAR,
		INTERVAL,
		BFILE,
		BLOB,
		CLOB,
		NCLOB,
		ROWID,
		UROWID,
		EMAIL;

		// Types carrying precision or qualifiers are matched by their prefix
		public static DataType getValue(String value) {
			// For example, "timestamp(6) with time zone" gives TIMESTAMP and "Date" gives DATE.
			// Other text must match a constant name exactly after upper-casing, or valueOf throws
			// IllegalArgumentException. A null value throws NullPointerException at the first
			// toUpperCase.
			if (value.toUpperCase().startsWith("TIMESTAMP")) {
				return TIMESTAMP;
			}
			if (value.toUpperCase().startsWith("INTERVAL")) {
				return INTERVAL;
			}
			if (value.toUpperCase().startsWith("DATE")) {
				return DATE;
			}
			if (value.toUpperCase().startsWith("BLOB")) {
				return BLOB;
			}
			return valueOf(value.toUpperCase());
		}
	}

	/**
	 * Names for the settings the program accepts. Its DELIMITER constant is separate from the
	 * string field DELIMITER declared above.
	 */
	public enum CommandLineOptions {
		STARTMODE,
		OUTPUTMODE,
		CONFIGFILE,
		OUTPUTFILE,
		OUTPUTDIR,
		USERNAME,
		PASSWORD,
		CONNECTSTRING,
		COMPRESSOUTPUT,
		GENERATIONTYPE,
		THREADCOUNT,
		FRONTEND,
		DRIVERTYPE,
		DEBUG,
		SCALE,
		DROPTABLES,
		DDL,
		NODDL,
		BATCHSIZE,
		COMMITSIZE,
		INSERTAPPEND,
		ASYNCCOMMITS,
		NOINDEXES,
		NOCONSTRAINTS,
		NOSEQUENCES,
		RANDALGORITHM,
		RUNPRESCRIPTS,
		RUNPOSTSCRIPTS,
		TRUNCATE,
		NOGENERATE,
		PARTITIONCOUNT,
		VERBOSE,
		ORACLE11G_OR_LATER,
		SEQUENCE_GROUPS,
		BIG_THREADS_FIRST,
		CREDENTIALS_FILE,
		CSV_HEADERS,
		STRING_SURROUND,
		DATE_FORMAT,
		MAX_FILE_OUTPUT_SIZE,
		DELIMITER
	}

	public enum StartMode {
		MANUAL,
		AUTOMATIC
	}

	public enum Output {
		SILENT,
		VERBOSE
	}

	public enum GenerationType {
		FILE,
		DATABASE
	}

	public enum Timings {
		DATABASECONECTION,
		DDL,
		RUNTIMESTART,
		RUNTIMEEND,
		DATAGENSTART,
		DATAGENEND
	}

	public enum FrontEnd {
		COMMANDLINE,
		GRAPHICAL
	}
}
