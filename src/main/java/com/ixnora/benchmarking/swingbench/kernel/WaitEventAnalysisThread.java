package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.util.OracleUtilities;
import com.ixnora.util.SecurityUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Polls the database once a second, as the system user of the configuration, for the time all its
 * sessions spent in each wait class ("CPU Time" being the CPU they used). Each wait event holds the change over the last
 * interval in centiseconds, so 100 is one session busy all the time. It also reads the CPU count.
 */
public class WaitEventAnalysisThread extends Thread {

    private static final Logger logger = Logger.getLogger(WaitEventAnalysisThread.class.getName());
    private static final long POLL_INTERVAL = 1000L;

    /** The wait classes, in the order the charts stack them. */
    public static final String[] WAIT_CLASSES = { "CPU Time", "Scheduler", "User I/O", "System I/O", "Concurrency",
        "Application", "Commit", "Configuration", "Administrative", "Network", "Queuing", "Other" };

    /**
     * All three placeholders take the same "FG" or "ALL". The time model holds microseconds, so
     * dividing by 10000 gives centiseconds like time_waited: 2,500,000 becomes 250. Background CPU
     * is counted only when all sessions are.
     */
    private static final String WAIT_CLASS_SQL =
        "SELECT DECODE(wait_class, 'Queueing', 'Queuing', wait_class), "
        + "SUM(DECODE(?, 'FG', total_waits_fg, total_waits)), SUM(DECODE(?, 'FG', time_waited_fg, time_waited)) "
        + "FROM v$system_event WHERE wait_class != 'Idle' GROUP BY wait_class "
        + "UNION ALL SELECT 'CPU Time', 0, SUM(value) / 10000 FROM v$sys_time_model "
        + "WHERE stat_name = 'DB CPU' OR (stat_name = 'background cpu time' AND ? != 'FG')";

    private final Connection connection;
    /**
     * Each poll replaces the whole map and never changes it afterwards, so readers on other
     * threads always see a complete map.
     */
    private volatile Map<String, WaitEvent> waitEventClasses = new HashMap<>();
    private final Map<String, long[]> previous = new HashMap<>();
    private volatile int cpuCount = 0;

    public WaitEventAnalysisThread(Configuration config) throws Exception {
        super("Wait Event Analysis");
        connection = OracleUtilities.getConnection(config.getSystemUserName(), SecurityUtils.decrypt(config.getSystemPassword()),
                config.getDriverPrefix() + config.getConnectString());
        // Must come before start(). As a daemon the thread does not keep the JVM alive.
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
        // Ends on an interrupt or a failed query. Either way the connection is closed, and the
        // last published map stays as it was.
        try {
            while (true) {
                poll();
                Thread.sleep(POLL_INTERVAL);
            }
        } catch (InterruptedException ie) {
            logger.fine("Wait event analysis interrupted");
        } catch (SQLException se) {
            logger.log(Level.SEVERE, "Wait event analysis stopped", se);
        } finally {
            try {
                connection.close();
            } catch (SQLException e) {
                logger.fine("Unable to close the wait event connection");
            }
        }
    }

    private void poll() throws SQLException {
        Map<String, WaitEvent> current = new HashMap<>();
        for (Map.Entry<String, long[]> entry : readWaitClasses(connection, false).entrySet()) {
            String waitClass = entry.getKey();
            long[] totals = entry.getValue();
            // A class seen for the first time is its own previous reading, so its first delta is
            // 0.
            long[] last = previous.getOrDefault(waitClass, totals);
            WaitEvent we = new WaitEvent(waitClass, last[0], last[1], waitClass);
            we.setDelta(totals[0], totals[1]);
            current.put(waitClass, we);
            previous.put(waitClass, totals);
        }
        try (PreparedStatement ps = connection.prepareStatement("SELECT value FROM v$osstat WHERE stat_name = 'NUM_CPUS'");
                ResultSet rs = ps.executeQuery()) {
            if (rs.next()) {
                cpuCount = rs.getInt(1);
            }
        }
        // Published last, so no map from a poll whose CPU count query failed is ever handed out.
        waitEventClasses = current;
    }

    /**
     * The total waits and the time waited in centiseconds since startup of each of WAIT_CLASSES
     * ("CPU Time" being the CPU the database used, with no waits), counting foreground sessions
     * only or all of them. The database's "Queueing" class is given as "Queuing", and classes
     * outside the twelve (Cluster) count as "Other".
     */
    public static Map<String, long[]> readWaitClasses(Connection connection, boolean foregroundOnly) throws SQLException {
        Map<String, long[]> totals = new HashMap<>();
        try (PreparedStatement ps = connection.prepareStatement(WAIT_CLASS_SQL)) {
            String sessions = foregroundOnly ? "FG" : "ALL";
            // One value per placeholder in WAIT_CLASS_SQL; this count must change with the query.
            for (int i = 1; i <= 3; i++) {
                ps.setString(i, sessions);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String waitClass = Arrays.asList(WAIT_CLASSES).contains(rs.getString(1)) ? rs.getString(1) : "Other";
                    // Database classes mapped to "Other" add up both their waits and their times.
                    totals.merge(waitClass, new long[]{rs.getLong(2), rs.getLong(3)},
                            (a, b) -> new long[]{a[0] + b[0], a[1] + b[1]});
                }
            }
        }
        return totals;
    }

    public int getCpuCount() {
        return cpuCount;
    }

    /**
     * Wait events keyed by wait class ("CPU Time", "User I/O", "Commit" and so on) for the last
     * interval.
     */
    public Map<String, WaitEvent> getWaitEventClasses() {
        return waitEventClasses;
    }
}
