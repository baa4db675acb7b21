/*
 * Runs one decision-support query: a CUBE aggregate of sales by channel, week and country,
 * filtered by values picked at random from lookup data cached once for all instances. init fills
 * that cache. execute builds and runs the query, fetches the first row and reports a timed success
 * or failure event.
 */
package com.ixnora.benchmarking.swingbench.dsstransactions;

import com.ixnora.benchmarking.swingbench.event.JdbcTaskEvent;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchException;
import com.ixnora.util.OracleUtilities;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SalesCubeByWeek extends SalesHistory {

	private static final Logger logger = Logger.getLogger(SalesCubeByWeek.class.getName());
	
	public SalesCubeByWeek() {}
	

	public void init(Map param) throws SwingBenchException  {
// Cache the shared lookup data once
		try {
	        // The outer check skips the lock once data is cached; the inner one stops a second
	        // thread from caching again after waiting on the lock.
	        if (!isDataCached()) {
	            synchronized(lock) {
	                if (!isDataCached()) {
	                    Connection connection	= (Connection) param.get("jdbcConnection");
	                    cacheData(connection);
	                }
	            }
	        }        
		} catch (SQLException e) {
	        logger.log(Level.SEVERE, "Failed to cache data with the following exception : ", e);	      
	        // Caching failures reach the caller as SwingBenchException after being logged.
	        throw new SwingBenchException(e);
		}
		
	}
	
	public void execute(Map params) throws SwingBenchException {

		Connection connection = (Connection) params.get("jdbcConnection");
		initJdbcTask();
		// Timing starts after initJdbcTask, so the reported time covers setting module info,
		// building the SQL, the query and the fetch.
		long executeStart = System.nanoTime();
		Statement st = null;
		try
		{
			OracleUtilities.setModuleInfo(connection,"SalesCubeByWeek");
			st = connection.createStatement();
			// Each getRandomStringData call supplies quoted values from the cached lists; CUBE
			// returns subtotals for all eight groupings of the three columns, grand total
			// included.
			String sql = "SELECT channel_desc, calendar_week_number, countries.country_iso_code,"
			   + "\n      TO_CHAR(SUM(amount_sold), '9,999,999,999') SALES$"
			   + "\nFROM sales, customers, times, channels, countries"
			   + "\nWHERE sales.time_id=times.time_id AND sales.cust_id=customers.cust_id AND"
			   + "\n  sales.channel_id= channels.channel_id"
			   + "\n AND customers.country_id = countries.country_id"
			   + "\n AND channels.channel_desc IN"
			   + "\n  ("	+ getRandomStringData(1,3, getChannels(),"'") 
			   + ")  AND times.calendar_year = "
			   + getRandomStringData(1,2, getYears(),"'")
			   + " \n  AND times.calendar_week_number IN ("
			   + getRandomStringData(2,4, getWeeks(), "'")
			   + ") \n  AND countries.country_iso_code IN ("
			   + getRandomStringData(1, 4, getCountries(), "'")
			   + ")"
			   + "\nGROUP BY CUBE(channel_desc, calendar_week_number, countries.country_iso_code)";
		   
			logger.finest(sql);
			ResultSet rs = st.executeQuery(sql); 
			// Only the first row is fetched; if an exception is thrown before st.close, the finally
			// block closes the statement.
			rs.next();
			rs.close();
			st.close();
			// Counted only when the query succeeded.
			addSelectStatements(1);
		    processTransactionEvent(new JdbcTaskEvent(this, getId()	, System.nanoTime() - executeStart, true, getInfoArray()));
		} catch (SQLException ex) {
			// Failures are still timed and reported before the exception is rethrown.
			processTransactionEvent(new JdbcTaskEvent(this, getId(), System.nanoTime() - executeStart, false, getInfoArray()));
			throw new SwingBenchException(ex);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException ignored) {
				}
			}
		}
	}

	/**
	 * Nothing to release; the connection comes from the params map and is not closed here.
	 */
	public void close() {
	}

}
