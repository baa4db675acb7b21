package com.ixnora.datagen.datasource;

import com.ixnora.datagen.constants.Constants.ConnectionType;
import com.ixnora.datagen.jaxb.DatabaseConnectionInformation;
import com.ixnora.util.OracleUtilities;

import java.sql.Connection;

/**
 * Opens the single connections the generator uses for DDL and scripts, beside its connection pool.
 */
public class DatabaseDataSourceFactory {

	/**
	 * Connects with the username, password, connect string and driver type given; the connection
	 * has autocommit off.
	 */
	public static Connection establishConnection(DatabaseConnectionInformation dci) throws Exception {
		// The URL form depends on the driver type given.
		String url = ConnectionType.getConnectionURL(dci.getConnectString(), dci.getDriverType());
		Connection connection = OracleUtilities.getConnection(dci.getUsername(), dci.getPassword(), url);
		// Every change on this connection needs an explicit commit.
		connection.setAutoCommit(false);
		return connection;
	}
}
