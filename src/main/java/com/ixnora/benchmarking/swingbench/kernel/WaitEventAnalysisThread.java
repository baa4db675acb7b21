package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.util.OracleUtilities;
import com.ixnora.util.SecurityUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Polls the database once a second, as the system user of the configuration, for the time spent in
 * each wait class ("CPU Time" being the DB CPU). Each wait event holds the change over the last
 * interval in centiseconds, so 100 is one session busy all the time. It also reads the CPU count.
 */
public class WaitEventAnalysisThread extends Thread {

    private static final Logger logger = Logger.getLogger(WaitEventAnalysisThread.class.getName());
    private static final long POLL_INTERVAL = 1000L;

    private final Connection connection;
    private volatile Map<String, WaitEvent> waitEventClasses = new HashMap<>();
    private final Map<String, long[]> previous = new HashMap<>();
    private volatile int cpuCount = 0;

    public WaitEventAnalysisThread(Configuration config) throws Exception {
        super("Wait Event Analysis");
        connection = OracleUtilities.getConnection(config.getSystemUserName(), SecurityUtils.decrypt(config.getSystemPassword()),
                config.getDriverPrefix() + config.getConnectString());
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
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
        try (PreparedStatement ps = connection.prepareStatement(
                "SELECT wait_class, SUM(total_waits), SUM(time_waited) FROM v$system_event WHERE wait_class != 'Idle' GROUP BY wait_class "
                + "UNION ALL SELECT 'CPU Time', 0, value / 10000 FROM v$sys_time_model WHERE stat_name = 'DB CPU'");
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                String waitClass = rs.getString(1);
                long totalWaits = rs.getLong(2);
                long timeWaited = rs.getLong(3);
                long[] last = previous.getOrDefault(waitClass, new long[]{totalWaits, timeWaited});
                WaitEvent we = new WaitEvent(waitClass, last[0], last[1], waitClass);
                we.setDelta(totalWaits, timeWaited);
                current.put(waitClass, we);
                previous.put(waitClass, new long[]{totalWaits, timeWaited});
            }
        }
        try (PreparedStatement ps = connection.prepareStatement("SELECT value FROM v$osstat WHERE stat_name = 'NUM_CPUS'");
                ResultSet rs = ps.executeQuery()) {
            if (rs.next()) {
                cpuCount = rs.getInt(1);
            }
        }
        waitEventClasses = current;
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
