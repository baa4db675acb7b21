package com.ixnora.util;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Connections and data dictionary look-ups against an Oracle database. Table and column names
 * that cannot be bound come from the callers' own fixed lists; they are quoted here only where
 * they are not plain identifiers.
 */
public class OracleUtilities {

	private static final Logger logger = Logger.getLogger(OracleUtilities.class.getName());

	/**
	 * Where the database runs. Anything but ON_PREMISES is a cloud service.
	 */
	public enum OraclePlatform {
		ON_PREMISES, ATP, ADW, OTHER_CLOUD
	}

	/**
	 * Opens a connection. The url is the full JDBC url (e.g. jdbc:oracle:thin:@//host:1521/svc or
	 * jdbc:oracle:oci:@alias); the user may be given as "sys as sysdba".
	 */
	public static Connection getConnection(String username, String password, String url) throws SQLException {
		logger.fine("Connecting to " + url + " as " + username);
		return DriverManager.getConnection(url, username, password);
	}

	/**
	 * @return "Valid" if a connection can be opened with these details, otherwise the reason it
	 *         could not
	 */
	public static String getConnectionValidity(String username, String password, String url) {
		try (Connection connection = getConnection(username, password, url)) {
			return "Valid";
		} catch (SQLException e) {
			return e.getMessage();
		}
	}

	/**
	 * Sets the module the database records for the session's work.
	 */
	public static void setModuleInfo(Connection connection, String module) throws SQLException {
		connection.setClientInfo("OCSID.MODULE", module);
	}

	public static boolean isContainerRoot(Connection connection) {
		try {
			return "CDB$ROOT".equals(queryString(connection, "select sys_context('USERENV','CON_NAME') from dual"));
		} catch (SQLException e) {
			// Releases before containers have no CON_NAME
			logger.log(Level.FINE, "Unable to read the container name", e);
			return false;
		}
	}

	public static OraclePlatform getPlatform(Connection connection) {
		String service;
		try {
			service = queryString(connection, "select sys_context('USERENV','CLOUD_SERVICE') from dual");
		} catch (SQLException e) {
			// Releases before the cloud services have no CLOUD_SERVICE
			logger.log(Level.FINE, "Unable to read the cloud service", e);
			return OraclePlatform.ON_PREMISES;
		}
		if (service == null)
			return OraclePlatform.ON_PREMISES;
		switch (service) {
		case "OLTP":
			return OraclePlatform.ATP;
		case "DWCS":
			return OraclePlatform.ADW;
		default:
			return OraclePlatform.OTHER_CLOUD;
		}
	}

	public static String getDefaultTempTablespace(Connection connection) {
		try {
			return queryString(connection,
					"select property_value from database_properties where property_name = ?", "DEFAULT_TEMP_TABLESPACE");
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Unable to read the default temporary tablespace, using TEMP", e);
			return "TEMP";
		}
	}

	public static boolean doesTablespaceExist(Connection connection, String tablespace) throws SQLException {
		return queryLong(connection, "select count(*) from dba_tablespaces where tablespace_name = ?", tablespace) > 0;
	}

	public static boolean doesUserExist(Connection connection, String username) throws SQLException {
		return queryLong(connection, "select count(*) from dba_users where username = ?", username) > 0;
	}

	public static boolean isUserLoggedOn(Connection connection, String username) throws SQLException {
		return queryLong(connection, "select count(*) from gv$session where username = upper(?)", username) > 0;
	}

	/**
	 * @return the major release of the database, e.g. 19
	 */
	public static int getOracleVersion(Connection connection) throws SQLException {
		return connection.getMetaData().getDatabaseMajorVersion();
	}

	/**
	 * @return the size of the default buffer cache in MB
	 */
	public static long getBufferCacheSize(Connection connection) throws SQLException {
		return queryLong(connection, "select current_size from v$sga_dynamic_components where component = ?",
				"DEFAULT buffer cache") / (1024 * 1024);
	}

	public static String getTablesTableSpace(Connection connection, String table) throws SQLException {
		// A partitioned table keeps its tablespace as the partitions' default
		return queryString(connection, "select nvl(t.tablespace_name, p.def_tablespace_name) from user_tables t "
				+ "left join user_part_tables p on p.table_name = t.table_name where t.table_name = ?", table);
	}

	public static boolean isTablePartitioned(String table, Connection connection) throws SQLException {
		return "YES".equals(queryString(connection, "select partitioned from user_tables where table_name = ?", table));
	}

	/**
	 * @return the user_sequences row of the sequence, keyed by column name (e.g. INCREMENT_BY)
	 */
	public static Map<String, String> getSequenceMetaData(Connection connection, String sequence) throws SQLException {
		Map<String, String> result = new HashMap<>();
		try (PreparedStatement ps = connection.prepareStatement("select * from user_sequences where sequence_name = ?")) {
			ps.setString(1, sequence);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					ResultSetMetaData md = rs.getMetaData();
					for (int i = 1; i <= md.getColumnCount(); i++)
						result.put(md.getColumnName(i), rs.getString(i));
				}
			}
		}
		return result;
	}

	public static long getRowCount(Connection connection, String table) throws SQLException {
		try (Statement st = connection.createStatement()) {
			return queryLong(connection, "select count(*) from " + st.enquoteIdentifier(table, false));
		}
	}

	public static long getMaxVal(Connection connection, String table, String column) throws SQLException {
		try (Statement st = connection.createStatement()) {
			return queryLong(connection, "select max(" + st.enquoteIdentifier(column, false) + ") from "
					+ st.enquoteIdentifier(table, false));
		}
	}

	/**
	 * @return the bytes allocated to the table's segments
	 */
	public static long getTableSize(Connection connection, String table) throws SQLException {
		return queryLong(connection, "select nvl(sum(bytes), 0) from user_segments where segment_name = ?", table);
	}

	/**
	 * Creates an empty table with the definition of another, partitioning included, in the given
	 * tablespace. Foreign keys are never copied; other constraints only when asked for.
	 */
	public static void createEmptyTableCopy(Connection connection, String source, String target, String tablespace,
			boolean withConstraints) throws SQLException {
		String ddl;
		try (Statement st = connection.createStatement()) {
			st.execute("begin dbms_metadata.set_transform_param(dbms_metadata.session_transform, 'CONSTRAINTS', "
					+ withConstraints + "); dbms_metadata.set_transform_param(dbms_metadata.session_transform, "
					+ "'REF_CONSTRAINTS', false); end;");
			try {
				ddl = queryString(connection, "select dbms_metadata.get_ddl('TABLE', ?) from dual", source);
			} finally {
				st.execute("begin dbms_metadata.set_transform_param(dbms_metadata.session_transform, 'DEFAULT'); end;");
			}
			ddl = ddl.replaceFirst(Pattern.quote(".\"" + source + "\""), Matcher.quoteReplacement(".\"" + target + "\""));
			if (tablespace != null)
				ddl = ddl.replaceAll("TABLESPACE \"[^\"]+\"", "TABLESPACE \"" + tablespace + "\"");
			logger.fine("Creating empty copy : " + ddl);
			st.execute(ddl);
		}
	}

	private static String queryString(Connection connection, String sql, String... binds) throws SQLException {
		try (PreparedStatement ps = connection.prepareStatement(sql)) {
			for (int i = 0; i < binds.length; i++)
				ps.setString(i + 1, binds[i]);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	private static long queryLong(Connection connection, String sql, String... binds) throws SQLException {
		String value = queryString(connection, sql, binds);
		return value == null ? 0 : new BigDecimal(value).longValue();
	}
}
