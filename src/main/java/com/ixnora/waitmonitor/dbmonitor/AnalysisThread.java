package com.ixnora.waitmonitor.dbmonitor;

import com.ixnora.benchmarking.swingbench.kernel.DatabaseAnalysisFactory;
import com.ixnora.benchmarking.swingbench.kernel.WaitEvent;
import com.ixnora.benchmarking.swingbench.kernel.WaitEventAnalysisThread;
import com.ixnora.util.SecurityUtils;
import com.ixnora.waitmonitor.Preference;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Samples one database over its own connection every refresh period of the preferences: the time
 * spent in each of the twelve wait classes (WaitEventAnalysisThread's reading), counting foreground
 * sessions only or background ones too as the preferences say, and the top ten wait events of the
 * period (DatabaseAnalysisFactory's, over all sessions). Class times are centiseconds
 * a second, so 100 is one session busy all the time. The sampling runs in a daemon thread started
 * by the constructor once the connection is open.
 */
public class AnalysisThread extends DatabaseAnalysisFactory implements Runnable {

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
    /**
     * Replaced whole after each sample, never written in place, so a reader sees either the old
     * array or the new one.
     */
    private volatile long[] waitClassTimes = new long[WaitEventAnalysisThread.WAIT_CLASSES.length];
    private volatile List<WaitEvent> topTenEvents = new ArrayList<>();

    /**
     * Connects; a failure is thrown. The password may be in the enc(...) form; a credentials
     * location, when given, is the cloud credentials zip the driver is pointed at.
     */
    public AnalysisThread(String username, String password, String connectString, String credentialsLocation,
                          Preference preferences) throws Exception {
        // withCredentials runs as an argument to super, so the cloud properties are set before the
        // superclass constructor connects.
        super(username, password, withCredentials(connectString, credentialsLocation), null);
        this.connectString = connectString;
        this.preferences = preferences;
        // Started last, once connectString and preferences are assigned, since run reads them.
        Thread thread = new Thread(this, "Wait analysis " + connectString);
        thread.setDaemon(true);
        thread.start();
    }

    private static String withCredentials(String connectString, String credentialsLocation) {
        // Without a credentials location the connect string is used as given.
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
            // The first reading only sets the previous totals; its zeros are discarded, so the
            // first published figures cover a full period.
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
        Map<String, long[]> read =
            WaitEventAnalysisThread.readWaitClasses(connection, eventTypes == Preference.EventTypes.ForegroundOnly);
        long[] totals = new long[WaitEventAnalysisThread.WAIT_CLASSES.length];
        for (int i = 0; i < totals.length; i++) {
            // A class missing from the reading counts as zero time; element 1 of each entry is the
            // time.
            totals[i] = read.getOrDefault(WaitEventAnalysisThread.WAIT_CLASSES[i], new long[2])[1];
        }
        long now = System.currentTimeMillis();
        long[] rates = new long[WaitEventAnalysisThread.WAIT_CLASSES.length];
        // After a change between foreground-only and all sessions, one period gives zeros rather
        // than a difference between two kinds of total.
        if (eventTypes == previousEventTypes) {
            for (int i = 0; i < rates.length; i++) {
                // 300 cs more over 3000 ms gives 300 × 1000 / 3000 = 100, one session busy all the
                // time. Math.max keeps two reads in the same millisecond from dividing by zero.
                rates[i] = (totals[i] - previousTotals[i]) * 1000 / Math.max(1, now - previousTime);
            }
        }
        previousTotals = totals;
        previousTime = now;
        previousEventTypes = eventTypes;
        return rates;
    }

    /**
     * Centiseconds a second in each of WaitEventAnalysisThread.WAIT_CLASSES over the last period.
     */
    public long[] getWaitClassTimes() {
        // Callers share this array and should not write to it.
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
