/*
 * Standalone program that drives the SQL statement runner once against an Oracle connection. One
 * parameter map carries the open connection, the statements configuration file and the run mode.
 * The same map goes first to init and then to execute, so execute is reached only if init returns
 * without throwing.
 */
package com.ixnora.benchmarking.swingbench.scratch;

import com.ixnora.benchmarking.swingbench.benchmarks.statementrunner.SQLStatementRunner;
import com.ixnora.util.OracleUtilities;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class RunStatementRunner {
	
	public static void main(String[] args) {
		Logger logger=Logger.getLogger(RunStatementRunner .class.getName());
		SQLStatementRunner sr = new SQLStatementRunner();
	
		try{

			logger.setLevel(Level.FINE);
			System.setProperty("java.util.logging.config.class", "com.ixnora.util.logging.LoggerFinestConfig");
			LogManager.getLogManager().readConfiguration();

			Map<String,Object> params = new HashMap<String,Object>();			
			Connection connection = OracleUtilities.getConnection("tpcds", "<password>", "jdbc:oracle:thin:@//dbserver.example/tpc");
			params.put("jdbcConnection", connection);
			params.put("STATEMENTS_CONFIG_FILE", "/Users/jdoe/java/swingbench/home/queries.xml");
			params.put("STATEMENTS_RUN_MODE", "serial");
			sr.init(params);
			sr.execute(params);
		}
		catch(Exception e){
			// Exceptions from connecting, init or execute are printed, and then the program ends.
			e.printStackTrace();
		}
	}
}
