/*
 * Runs a ROLLUP aggregate of sales by channel, week and country, filtered by values drawn at
 * random from lookup data that is cached once and shared by all instances. init fills the cache.
 * execute builds the query, reads its first row and reports how long it took and whether it
 * succeeded.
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

public class SalesRollupByWeek extends SalesHistory {

	private static final Logger logger = Logger.getLogger(SalesRollupByWeek.class.getName());
	
	
	public SalesRollupByWeek() {}
	

	public void init(Map param) throws SwingBenchException  {
// Cache the shared lookup data once
		try {
	        // Locks only while the cache is empty, and the repeated check inside makes sure only
	        // one of several racing threads caches the data.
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
	        // Logged, then wrapped so the caller sees a SwingBenchException.
	        throw new SwingBenchException(e);
		}
		
	}
	
	public void execute(Map params) throws SwingBenchException {

		Connection connection = (Connection) params.get("jdbcConnection");
		initJdbcTask();
		// Started after initJdbcTask, so the elapsed time includes setting module info, building
		// the SQL and running the query.
		long executeStart = System.nanoTime();
		Statement st = null;
		try
		{
			OracleUtilities.setModuleInfo(connection,"SalesRollupByWeek");
			st = connection.createStatement();
			// ROLLUP gives subtotals along the column order: per channel, week and country, per
			// channel and week, per channel, and a grand total.
			String sql = "SELECT channels.channel_desc, calendar_week_number, "
			   + "\n       countries.country_iso_code,"
				+ "\n       TO_CHAR(SUM(amount_sold), '9,999,999,999') SALES$"
				+ "\nFROM sales, customers, times, channels, countries"
			   + "\nWHERE sales.time_id=times.time_id "	
			   + "\n  AND sales.cust_id=customers.cust_id "
			   + "\n  AND customers.country_id = countries.country_id"
			   + "\n  AND sales.channel_id = channels.channel_id "
			   + "\n  AND channels.channel_desc IN ("
			   + getRandomStringData(1,3, getChannels(),"'") 
			   + ") "
			   + "\n  AND times.calendar_year = "
			   + getRandomStringData(1,2, getYears(),"'")
			   + " \n  AND times.calendar_week_number IN ("
			   + getRandomStringData(2,4, getWeeks(), "'")
			   + ") \n  AND countries.country_iso_code IN ("
			   + getRandomStringData(1, 4, getCountries(), "'")
			   + ")"
			   + "\nGROUP BY "  
			   + "\n  ROLLUP(channels.channel_desc, calendar_week_number, countries.country_iso_code)";
		   
			
			logger.finest(sql);
			ResultSet rs = st.executeQuery(sql); 
			// Just one row is read; the finally block still closes the statement when an exception
			// interrupts this sequence.
			rs.next();
			rs.close();
			st.close();
			// One select is counted, and only on success.
			addSelectStatements(1);
		    processTransactionEvent(new JdbcTaskEvent(this, getId()	, System.nanoTime() - executeStart, true, getInfoArray()));
		} catch (SQLException ex) {
			// A failed run is timed and reported as unsuccessful, then rethrown wrapped.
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
	 * Holds no resources of its own; the connection taken from params stays open.
	 */
	public void close() {
	}

}
