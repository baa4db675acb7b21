package com.ixnora.waitmonitor.dbmonitor;

import com.ixnora.benchmarking.swingbench.kernel.DatabaseAnalysisFactory;
import com.ixnora.benchmarking.swingbench.kernel.WaitEvent;
import com.ixnora.util.SecurityUtils;
import com.ixnora.waitmonitor.Preference;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Samples one database over its own connection every refresh period of the preferences: the time
 * spent in each of the twelve wait classes ("CPU Time" being the CPU used by the database), counting
 * foreground sessions only or background ones too as the preferences say, and the top ten wait
 * events of the period (DatabaseAnalysisFactory's, over all sessions). Class times are centiseconds
 * a second, so 100 is one session busy all the time. The sampling runs in a daemon thread started
 * by the constructor once the connection is open.
 */
public class AnalysisThread extends DatabaseAnalysisFactory implements Runnable {

    public static final String[] WAIT_CLASSES = { "CPU Time", "Scheduler", "User I/O", "System I/O", "Concurrency",
        "Application", "Commit", "Configuration", "Administrative", "Network", "Queuing", "Other" };

    /** Classes that are not among the twelve (Cluster) count as Other. */
    private static final int OTHER = WAIT_CLASSES.length - 1;

    /** Time waited and CPU time in centiseconds since startup, per wait class. */
    private static final String WAIT_CLASS_SQL =
        "SELECT DECODE(wait_class, 'Queueing', 'Queuing', wait_class), "
        + "SUM(DECODE(?, 'ForegroundOnly', time_waited_fg, time_waited)) "
        + "FROM v$system_event WHERE wait_class != 'Idle' GROUP BY wait_class "
        + "UNION ALL SELECT 'CPU Time', SUM(value) / 10000 FROM v$sys_time_model "
        + "WHERE stat_name = 'DB CPU' OR (stat_name = 'background cpu time' AND ? != 'ForegroundOnly')";

    private static final Logger logger = Logger.getLogger(AnalysisThread.class.getName());

    /**
     * Set by connect(), which the factory's constructor calls before this class's fields are
     * initialised: so it has no initialiser.
     */
    private Connection connection;

    private final String connectString;
    private final Preference preferences;
    private long[] previousTotals;
    private long previousTime;
    private Preference.EventTypes previousEventTypes;
    private volatile long[] waitClassTimes = new long[WAIT_CLASSES.length];
    private volatile List<WaitEvent> topTenEvents = new ArrayList<>();

    /**
     * Connects; a failure is thrown. The password may be in the enc(...) form; a credentials
     * location, when given, is the cloud credentials zip the driver is pointed at.
     */
    public AnalysisThread(String username, String password, String connectString, String credentialsLocation,
                          Preference preferences) throws Exception {
        super(username, password, withCredentials(connectString, credentialsLocation), null);
        this.connectString = connectString;
        this.preferences = preferences;
        Thread thread = new Thread(this, "Wait analysis " + connectString);
        thread.setDaemon(true);
        thread.start();
    }

    private static String withCredentials(String connectString, String credentialsLocation) {
        if (credentialsLocation != null) {
            SecurityUtils.setupSecureOracleCloudProperties("<WALLET_PASSWORD>", credentialsLocation, true);
        }
        return connectString;
    }

    @Override
    public Connection connect(String username, String password, String connectString) throws Exception {
        connection = super.connect(username, password, connectString);
        return connection;
    }

    @Override
    public void run() {
        try {
            collectSystemStats();
            sampleWaitClasses();
            while (true) {
                Thread.sleep(preferences.getRefreshRate());
                topTenEvents = getWaitEvents();
                collectSystemStats();
                waitClassTimes = sampleWaitClasses();
            }
        } catch (InterruptedException e) {
            logger.fine("Wait analysis of " + connectString + " interrupted");
        } catch (SQLException e) {
            logger.log(Level.SEVERE, "Wait analysis of " + connectString + " stopped", e);
        }
    }

    /**
     * Reads the class totals and returns the centiseconds a second spent in each class since the
     * previous call; zeros when there was none or it counted other sessions.
     */
    private long[] sampleWaitClasses() throws SQLException {
        Preference.EventTypes eventTypes = preferences.getMonitoredEvents();
        long[] totals = new long[WAIT_CLASSES.length];
        try (PreparedStatement ps = connection.prepareStatement(WAIT_CLASS_SQL)) {
            ps.setString(1, eventTypes.name());
            ps.setString(2, eventTypes.name());
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    int i = Arrays.asList(WAIT_CLASSES).indexOf(rs.getString(1));
                    totals[i < 0 ? OTHER : i] += rs.getLong(2);
                }
            }
        }
        long now = System.currentTimeMillis();
        long[] rates = new long[WAIT_CLASSES.length];
        if (eventTypes == previousEventTypes) {
            for (int i = 0; i < rates.length; i++) {
                rates[i] = (totals[i] - previousTotals[i]) * 1000 / Math.max(1, now - previousTime);
            }
        }
        previousTotals = totals;
        previousTime = now;
        previousEventTypes = eventTypes;
        return rates;
    }

    /**
     * Centiseconds a second in each of WAIT_CLASSES over the last period.
     */
    public long[] getWaitClassTimes() {
        return waitClassTimes;
    }

    /**
     * The wait events with the most time in the last period, largest first, CPU Time among them.
     */
    public List<WaitEvent> getTopTenEvents() {
        return topTenEvents;
    }

    public String getConnectString() {
        return connectString;
    }
}
