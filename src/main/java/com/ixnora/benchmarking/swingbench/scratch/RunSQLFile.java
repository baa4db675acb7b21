/*
 * Standalone program that opens an Oracle JDBC connection and runs two SQL script files against
 * it, a drop script and then the package script, so the package is rebuilt from scratch. The most
 * verbose logging configuration is loaded while connecting, and the normal one is loaded again
 * before the scripts run.
 */
package com.ixnora.benchmarking.swingbench.scratch;

import com.ixnora.datagen.kernel.utilities.SQLScriptRunner;
import com.ixnora.util.OracleUtilities;

import java.sql.Connection;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class RunSQLFile {

	
	public static void main(String[] args) {
		Logger logger=Logger.getLogger(RunStatementRunner .class.getName());
		try{

			logger.setLevel(Level.FINE);
			System.setProperty("java.util.logging.config.class", "com.ixnora.util.logging.LoggerFinestConfig");
			LogManager.getLogManager().readConfiguration();

			Connection connection = OracleUtilities.getConnection("tpcdslike", "<password>", "jdbc:oracle:thin:@//dbserver.example/tpc");
			
			System.setProperty("java.util.logging.config.class", "com.ixnora.util.logging.LoggerConfig");
			LogManager.getLogManager().readConfiguration();
			
			SQLScriptRunner scr = new SQLScriptRunner();
			// The drop script must run before the create script so the package starts from a clean
			// state; each call gets its own empty parameter map.
			scr.runScript(connection, "/Users/jdoe/java/swingbench/sql/tpcds_transactions_pkg_drop.sql", new HashMap<String, Object>(), true);
			scr.runScript(connection, "/Users/jdoe/java/swingbench/sql/tpcds_transactions_pkg.sql", new HashMap<String, Object>(), true);
		}
		catch(Exception e){
			// A failure in connecting or in either script ends here and is logged only at FINE
			// level.
			logger.fine("Exception : " + e.getMessage());
		}
	}

}
