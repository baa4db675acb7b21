/*
 * Samples Oracle performance views over one connection opened at construction, both for a single
 * monitored database user and for the instance as a whole. snap returns a zero-valued map keyed by
 * every statistic name, while getResults sums each statistic over the monitored user's sessions.
 * collectSystemStats stores a baseline of non-idle wait events in the events map and a DB time
 * reading in previousDBTime. getWaitEvents must run after it, since it updates those same baseline
 * objects from fresh readings and ranks them. AWRsnap asks the database to take a workload
 * repository snapshot.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.util.OracleUtilities;
import com.ixnora.util.SecurityUtils;
import com.ixnora.util.Utilities;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DatabaseAnalysisFactory {

	private static final Logger logger = Logger.getLogger(DatabaseAnalysisFactory.class.getName());

	private String monitoredUser;

	private Connection connection;

	/**
	 * DB time read by collectSystemStats; getWaitEvents subtracts it from a fresh reading to get
	 * the DB time of the interval.
	 */
	private int previousDBTime = 0;
	
	/**
	 * Baseline wait events keyed by event name, filled by collectSystemStats and updated in place
	 * by getWaitEvents; entries persist across calls.
	 */
	private Map<String, WaitEvent> events = new HashMap<>();

	/**
	 * Create a Database Analysis Factory
	 */
	public DatabaseAnalysisFactory(String username, String password, String connectString, String monitoredUser) throws Exception, Error {
		try {
			this.monitoredUser = monitoredUser;
			logger.fine(username + " " + connectString);
			// The stored password is decrypted before connecting, and any Exception or Error from
			// here is logged and rethrown unchanged, so no partly built factory is returned.
			connection = connect(username, SecurityUtils.decrypt(password), connectString);
		} catch (Exception e) {
			logger.fine("Creation of DatabaseAnalysisFactory failed with Exception, rethrowing Exception : ");
			throw e;
		} catch (Error er) {
			logger.fine("Creation of DatabaseAnalysisFactory failed with Error, rethrowing Error : ");
			throw er;
		}
	}

	/**
	 * Create a new AWR snapshot
	 * @throws SQLException
	 */
	public synchronized void AWRsnap() throws SQLException {
		CallableStatement cs = connection.prepareCall("{call DBMS_WORKLOAD_REPOSITORY.CREATE_SNAPSHOT()}");
		cs.execute();
	}

	/**
	 * Take a snapshot of the database statistics.
	 * @throws SQLException
	 */
	public synchronized HashMap<String, Long> snap() throws SQLException {
		logger.fine("Selecting stats from v$statname");
		// Every statistic name maps to 0, because the query selects the constant 0 rather than a
		// statistic value.
		HashMap<String, Long> results = new HashMap<>(400);
		try (PreparedStatement ps = connection.prepareStatement("SELECT name, 0 value FROM v$statname");
				ResultSet rs = ps.executeQuery();) {
			while (rs.next()) {
				results.put(rs.getString(1), rs.getLong(2));
			}
			logger.fine(String.format("Got stats from v$statname, size = %d",results.size()));
			return results;
		}
	}

	private HashMap<String, Long> getDBStats() throws SQLException {
		HashMap<String, Long> results = new HashMap<>(400);
		try (PreparedStatement ps = 
				connection.prepareStatement("SELECT c.name name, SUM(b.VALUE) value FROM v$session a, v$sesstat b,\n" + 
						"  v$statname c\n" + 
						"WHERE a.username = ?\n" + 
						" AND a.sid = b.sid\n" + 
						" AND b.statistic# = c.statistic#\n" + 
						"GROUP BY c.name")) {
			// The name is upper-cased before binding, and a null monitoredUser throws
			// NullPointerException here.
			ps.setString(1, monitoredUser.toUpperCase());
			try (ResultSet rs = ps.executeQuery()) {
				String k = null;
				Long v = null;
				while (rs.next()) {
					// A failure reading one row is logged with the last key and value read, and
					// only that row is skipped, so the map can be partial.
					try {
						k = rs.getString(1);
						v = rs.getLong(2);
						results.put(k, v);
					} catch(SQLException sqle) {
						logger.log(Level.SEVERE,"Exception thrown in  getResults() : " + sqle);
						logger.fine("k = " + k);
						logger.fine("v = " + v);
					}
				}
				return results;
			}
		}
	}

	/**
	 * Get a comparative set of database statistics.
	 * @throws SQLException
	 */
	public synchronized HashMap<String, Long> getResults() throws SQLException {
		logger.fine("Attempting to get stats from database");
		Long start = System.currentTimeMillis();
		HashMap<String, Long> results = getDBStats();
		// An empty map is still returned as is when no sessions of the monitored user are present.
		if(results.size() == 0) {
			logger.fine("We got zero results returned from the database. This is usually because users session have logged off before collection took place");
		} else {
			logger.fine(String.format("Got stats from database, size = %d in %s", results.size(), Utilities.calcHMSM(System.currentTimeMillis() - start, Utilities.Format.SIMPLE)));
		}
		return results;
	}

	public synchronized void collectSystemStats()  throws SQLException {
		logger.fine("Started collecting system event statistics");
		long start = System.currentTimeMillis();
		// rs reads the DB time query (ps2) and rs2 reads the wait events (ps); only the first DB
		// time row is kept.
		try (PreparedStatement ps = connection.prepareStatement("SELECT v$system_event.event,  v$system_event.total_waits, v$system_event.time_waited FROM v$system_event where wait_class != 'Idle'");
			 PreparedStatement ps2 = connection.prepareStatement("select value/10000 from V$sys_time_model where stat_name = 'DB time'");
				ResultSet rs = ps2.executeQuery();
				ResultSet rs2 = ps.executeQuery();) {
			// get the first value of the stats
			if(rs.next()) {
				previousDBTime = rs.getInt(1);
			}		
			while (rs2.next()) {
				String event  = rs2.getString(1);
				long totalWaits = rs2.getLong(2);
				long timeWaited = rs2.getLong(3);
				WaitEvent waitEvent = new WaitEvent(event, totalWaits, timeWaited);
				// A later row with the same event name replaces the earlier one, and calling this
				// method again replaces each baseline entry with a new object.
				events.put(event, waitEvent);
			}
		} finally {
			// In finally, so the size and elapsed time are logged even when a query fails.
			logger.fine(String.format("Completed collecting system event statistics of size %d in %s",
					events.size(), Utilities.calcHMSM(System.currentTimeMillis() - start, Utilities.Format.SIMPLE)));
		}
	}

	public List<WaitEvent> getWaitEvents() throws SQLException {
		int deltaDBTime = 0;
		try (PreparedStatement ps = connection.prepareStatement("SELECT v$system_event.event,  v$system_event.total_waits, v$system_event.time_waited FROM v$system_event where wait_class != 'Idle'");
				PreparedStatement ps2 = connection.prepareStatement("select value/10000 from V$sys_time_model where stat_name = 'DB time'")) {
			try(ResultSet rs = ps.executeQuery();) {
				while (rs.next()) {
					String event  = rs.getString(1);
					long totalWaits = rs.getLong(2);
					long timeWaited = rs.getLong(3);						
					WaitEvent waitEvent = events.get(event);
					// if the event did not existing when we started this could be null
					if(waitEvent != null) {
						waitEvent.setDelta(totalWaits, timeWaited);
					}

				}
			}

			try(ResultSet rs2 = ps2.executeQuery();) {
				if (rs2.next()) {
					// With no DB time row, deltaDBTime stays 0.
					deltaDBTime = rs2.getInt(1) - previousDBTime;
					logger.fine("DB Time = " + deltaDBTime);
				}
			} 

			List<WaitEvent> sortedList = Collections.list(Collections.enumeration(events.values()));
			// Sorting with the reversed comparator puts the greatest events first, so the loop
			// below keeps the first ten of them.
			sortedList.sort(Collections.reverseOrder(new WaitEventComparator()));

			List<WaitEvent> topTen = new ArrayList<>();
			int i = 0;
			for(WaitEvent we : sortedList) {
				if(i >= 10 ) break;
				topTen.add(we);
				i++;
			}
			// CPU time is the DB time not spent in wait events
			int totalTimeWaited = sortedList
					.stream()
					.mapToInt(we -> (int) we.getTimeWaited())
					.sum();
			// totalTimeWaited sums every baseline event, not only the ten kept, and each value is
			// cast to int before summing.
			logger.fine("Total Wait Time = "+totalTimeWaited);
			// CPU time is DB time minus total waits; it is held at zero when
			// waits exceed DB time, e.g. 500 - 620 gives 0.
			long CPUTime = Math.max(0, deltaDBTime - totalTimeWaited);
			DecimalFormat df = new DecimalFormat ("#0.00");

			for(WaitEvent we : sortedList) {
				// Each share is time waited over interval DB time as a percentage rounded to two
				// places; for example, 120 waited against a deltaDBTime of 500 gives 24.0.
				we.setPercentageCallTime(Utilities.round((double) we.getTimeWaited() / deltaDBTime * 100, 2));
			}

			// CPU time becomes a synthetic event with a zero baseline, given CPUTime through
			// setDelta and a share worked out the same way.
			WaitEvent cpuTime = new WaitEvent("CPU Time",0L,0L);
			cpuTime.setDelta(1L, CPUTime);
			cpuTime.setPercentageCallTime(Utilities.round((double) cpuTime.getTimeWaited() / deltaDBTime * 100, 2));
			// add it to the list
			topTen.add(cpuTime);
			// It is appended after the top ten are chosen and the list is then re-sorted, so up to
			// eleven entries come back, with CPU ranked among the events.
			topTen.sort(Collections.reverseOrder(new WaitEventComparator()));
			logger.fine("Collected system event statistics");
			return topTen;		
		} 
	}

	public Connection connect(String username, String password, String connectString) throws Exception {
		// Connection creation is delegated to OracleUtilities.getConnection; the constructor calls
		// this method.
		return OracleUtilities.getConnection(username, password, connectString);
	}
}
