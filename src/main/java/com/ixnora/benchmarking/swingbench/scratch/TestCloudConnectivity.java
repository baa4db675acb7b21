/*
 * Command-line check that an Oracle cloud database can be reached. It prepares secure connection
 * properties from a client credentials archive, then opens a JDBC connection through
 * getConnection.
 */
package com.ixnora.benchmarking.swingbench.scratch;

import com.ixnora.util.SecurityUtils;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.pool.OracleDataSource;

public class TestCloudConnectivity {
	
	/**
	 * Returns a new connection with auto-commit off and fast application notification disabled,
	 * both set through the data source's connection properties. The caller owns the connection and
	 * must close it.
	 */
	public static java.sql.Connection getConnection(String un,String pw,String cs) throws SQLException, Error {
		Connection connection = null;
		OracleDataSource ods = new OracleDataSource();
	    Properties connectionProperties = new Properties();
	    connectionProperties.setProperty("autoCommit", "false");
	    connectionProperties.setProperty("oracle.jdbc.fanEnabled","false");
	    ods.setConnectionProperties(connectionProperties);
	    ods.setUser(un);
	    ods.setPassword(pw);
	    ods.setURL(cs);
	    connection = ods.getConnection();
	    return connection;
	}

	public static void main(String[] args) {
		try {

			Path tmpPath = null;			
			tmpPath = SecurityUtils.setupSecureOracleCloudProperties("<password>","/Users/jdoe/sqlcl/bin/client_credentials.zip", new Boolean(false));
			getConnection("tpcdslike","<password>","jdbc:oracle:thin:@dbaccess");
		} catch (SQLException e) {
			e.printStackTrace();
		} 
	}

}
