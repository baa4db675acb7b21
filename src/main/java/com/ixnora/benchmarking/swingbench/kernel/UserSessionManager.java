/*
 * Runs as its own thread driving a set of UserSession threads built from a Configuration. Other
 * threads ask for a state through setRunning or setStopped, which only change requestedState; the
 * run loop carries the request out, logging sessions on in groups and later stopping and
 * interrupting them, and records the outcome in realState for isRunning and isStopped. Sessions
 * report back through the listener callbacks, which count logons, logoffs and completed tasks and
 * can start all sessions at once or request the stop. Information, session and task listeners are
 * spread to the job manager and to each session.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.configuration.DatabaseTransaction;
import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.event.TaskEvent;
import com.ixnora.benchmarking.swingbench.event.TaskListener;
import com.ixnora.benchmarking.swingbench.event.UserSessionEvent;
import com.ixnora.benchmarking.swingbench.event.UserSessionListener;
import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.util.SecurityUtils;
import com.ixnora.util.Utilities;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ucp.jdbc.PoolDataSource;

/**
 * This is a statefull class that manages a collection of user sessions.
 * <p>The primary purpose of this class is to ensure that the sessions
 * have all been started correctly and to manage the state of each
 * user session.
 * <p>Additional users can be added if required and a new schedule
 * of events can be created and distributed to each of the existing user
 * sessions.
 * <p>The class needs to respond to a suite of UserSession events. One
 * important one is the events whereby each user logs on, this can be
 * counted and once all sessions have been started an event can be
 * fired to indeicate this.
 */
public class UserSessionManager extends Thread implements UserSessionListener, TaskListener {
    /**
     * RUNNING and STOPPED are actions for the run loop, DOINGNOTHING means no action is pending.
     */
    private enum State {RUNNING, STOPPED, DOINGNOTHING}

    private static final Logger logger = Logger.getLogger(UserSessionManager.class.getName());

    private ArrayList<InformationListener> informationListeners = new ArrayList<>();
    private ArrayList<DatabaseTransaction> sampleArray = new ArrayList<>();
    private ArrayList<UserSession> userSessions = new ArrayList<>();
    private Configuration config = null;
    /**
     * The last state the loop acted on; it keeps its value while the loop idles in DOINGNOTHING.
     */
    private State realState = State.DOINGNOTHING;
    /**
     * Written by the setters from other threads and read by the loop.
     */
    private State requestedState = State.DOINGNOTHING;
    /**
     * What the run loop acts on in its current pass.
     */
    private State state = State.DOINGNOTHING;
    private int taskCount = 0;
    private int totalUsersLoggedOn = 0;
    private int totalFailedLogons = 0;
    private LingualResource res = null;
    private SwingBenchDataSource dataSource = null;
    /**
     * A cancelled Timer cannot take new tasks, which is why init creates a fresh one.
     */
    private Timer timer = new Timer("UserSessionManagerTime");
    private JobManager jobManager = null;
    private ErrorCollectionManager ecm;
    private boolean isSecureConnectionEnvInitialised = false;

    /**
     * Constructor for the Session Manager class.
     */
    public UserSessionManager() {
        // Leaves config and dataSource null, so init must be called before the thread is started.
        res = LingualResource.getInstance();
    }

    /**
     * Constructor for the Session Manager class. Creates the user sessions for the given configuration.
     */
    public UserSessionManager(Configuration config, SwingBenchDataSource dataSource) {
        res = LingualResource.getInstance();
        this.config = config;
        this.dataSource = dataSource;
        jobManager = new JobManager(config);
        // The error collection manager is taken from the data source before initSessions, which
        // hands it to every session.
        ecm = this.dataSource.getEcm();
        initSessions();
    }

    /**
     * Initialisation for the Session Manager class
     */
    public void init(Configuration config, SwingBenchDataSource dataSource) {

        logger.fine("Initilization UserSessionManager()");
        this.config = config;
        this.dataSource = dataSource;
        this.setName("Session Manager");
        // The collections are replaced before initSessions because that method appends to
        // sampleArray and userSessions, and a second call on the old lists would double both.
        userSessions = new ArrayList<>();
        sampleArray = new ArrayList<>();
        informationListeners = new ArrayList<>();
        taskCount = 0;
        totalUsersLoggedOn = 0;
        totalFailedLogons = 0;
        realState = State.DOINGNOTHING;
        requestedState = State.DOINGNOTHING;
        state = State.DOINGNOTHING;
        timer = new Timer("UserSessionManagerTime");
        jobManager = new JobManager(config);
        ecm=this.dataSource.getEcm();
        initSessions();
        dumpState();
    }

    private void dumpState() {
        logger.finest("realState = " + realState);
        logger.finest("requestedState = " + requestedState);
        logger.finest("state = " + state);
        logger.finest("totalUsersLoggedOn = " + totalUsersLoggedOn);
        logger.finest("totalFailedLogons = " + totalFailedLogons);
        logger.finest("config.isWaitTillAllLogon() = " + config.isWaitTillAllLogon());
        logger.finest("config.getRunTime() = " + config.getRunTime());
        logger.finest("config.getLogonGroupCount() = " + config.getLogonGroupCount());
        logger.finest("config.getLogonDelay() = " + config.getLogonDelay());
        logger.finest("realState = " + realState);
        logger.finest("taskCount = " + taskCount);
    }

    private void initSessions() {
        logger.fine(String.format("Initialising all of the sessions, creating %d new sessions", config.getNumberOfUsers()));
        if (config.getCrendentialsFile() !=null) {
            SecurityUtils.setupSecureOracleCloudProperties("<WALLET_PASSWORD>", config.getCrendentialsFile(), true);
        }
        //-- each enabled transaction appears once per unit of weight
        List<DatabaseTransaction> ta = config.getTransactionList();
        // Example: enabled transactions with weights 3 and 1 give four entries, three of them the
        // first transaction.
        for (DatabaseTransaction task : ta) {
            if (task.isEnabled()) {
                for (int x = 0; x < task.getWeight(); x++) {
                    sampleArray.add(task);
                }
            }
        }
        // Every session receives the same sampleArray list and this manager, and is created but
        // not started here.
        for (int i = 0; i < config.getNumberOfUsers(); i++) {
            UserSession us = new UserSession(config, ecm, sampleArray, this);
            us.setName("UserSession" + Integer.toString(i));
            us.addUserSessionListener(this);
            us.addTaskListener(this);
            userSessions.add(us);
        }
    }

    /**
     * Main loop of the manager thread, acting on the current state
     */

    public void run() {
        try {
            while (true) {
                // Example of a start: setRunning makes requestedState RUNNING, the idle pass then
                // moves state to RUNNING, and the next pass starts the sessions; the RUNNING case
                // has no sleep, as it ends after one pass.
                switch (state) {
                    case RUNNING:
                        startAllUserSessions();
                        clearRequest(State.RUNNING);
                        break;
                    case STOPPED:
                        // The STOPPED case falls through into DOINGNOTHING, so the loop sleeps 50
                        // ms after stopping.
                        stopAllUserSession();
                        clearRequest(State.STOPPED);
                    case DOINGNOTHING:
                        sleep(50);
                        break;

                }
                moveToRequestedState();
            }
        } catch (Exception e) {
            // Any exception, including a failed job schedule, ends the loop and with it this
            // thread.
            logger.log(Level.SEVERE, res.getLocaleString("Unexpected Exception"), e);
        }


    }

    private void startAllUserSessions() throws SwingBenchException {
        // Called while state is RUNNING, so this makes realState RUNNING before the logons,
        // letting isRunning and the task counter see a running workload during them.
        moveToRequestedState();
        try {
            jobManager.scheduleJobs();
        } catch (SwingBenchException e) {
            logger.fine(String.format("The jobs failed to initialise properly : %s",e.getMessage()));
            throw new SwingBenchException(e);
        }

        logger.fine("Run time is : " + Utilities.calcHMS(config.getRunTime(), Utilities.Format.SIMPLE));
        // A run time of zero means no timed halt; otherwise the task fires after that many
        // milliseconds.
        if (config.getRunTime() != 0) {
            timer.schedule(new HaltRunTimerTask(this), config.getRunTime());
        }
        int logonCount = 0;
        for (UserSession us : userSessions ) {
            // Sessions already logged on, such as ones from an earlier run request, are not
            // started again.
            if (us.isNotLoggedOn()) {
                us.start();
                logonCount++;
                // Pauses for the logon delay after every group of getLogonGroupCount sessions; a
                // group count below one counts as one.
                if ((logonCount % Math.max(1, config.getLogonGroupCount())) == 0) {
                    try {
                        Thread.sleep(config.getLogonDelay());
                    } catch (Exception e) {
                    }
                }
                // Without waiting for all logons each session is released at once, unless a stop
                // has been requested in the meantime; with waiting, UserLogOnEvent releases them
                // all together.
                if (config.isWaitTillAllLogon() == false) {
                    if (requestedState != State.STOPPED) {
                        us.setRunning();
                    }
                }
            }
        }
        logger.fine("Finished startAllUserSessions()");
    }

    private void stopAllUserSession() {
        long start = System.currentTimeMillis();
        logger.fine("+-----------------------------------------------------------------------+");
        logger.fine(String.format("| Starting stopAllUserSession(). State of UserSessionManager is %s |", state));
        logger.fine("+-----------------------------------------------------------------------+");
        fireInformationEvent((byte) 8, "End of benchmark requested");
        // Defaults to 5 retries; a value that is not an integer makes parseInt throw, which ends
        // the run loop.
        int retries = config.getEnvironmentVariables().get("CLEAN_UP_RETRIES") == null ? 5 : Integer.parseInt((String) config.getEnvironmentVariables().get("CLEAN_UP_RETRIES"));

        // Jobs and the run-time timer are stopped before statistics are processed so neither fires
        // after the end of the run.
        jobManager.stopScheduledJobs();
        timer.cancel();
        logger.fine("Ask the data source to stop collecting statistics");
        dataSource.processStats();
        logger.fine(String.format("The datasource has collected stats -> %b", dataSource.isStatsCollected()));
        logger.fine("Asked the threads to stop running");
        userSessions.stream().filter(UserSession::isRunning).forEach(us -> {
            us.setStopped();
            // The interrupt wakes a session blocked in a sleep or wait so it can see the stop.
            us.interrupt();
        });
        try {
            //-- retry until all sessions have stopped or the retries are used up
            for (int i = 1; i < retries + 1; i++) {
                boolean stillRunning = false;
                int threadsStillRunning = 0;
                for (UserSession us : userSessions) {
                    if (us.isRunning()) {
                        stillRunning = true;
                        threadsStillRunning++;
                    }
                }
                if (!stillRunning) {
                    logger.fine("All threads have stopped.");
                    break;
                } else {
                    logger.fine("Not all threads have stopped [" + threadsStillRunning + "]. Sleeping for a bit : " + 500 * i + "ms");
                    sleep(500 * i);
                }
            }
        } catch (InterruptedException e) {
        }
        if (config.isUsingConnectionPooling()) {
            // Needs at least one session, since get(0) throws on an empty list.
            UserSession us = userSessions.get(0);
            SwingBenchConnectionFactory sbcf = us.getSwingBenchConnectionFactory();
            try {
                sbcf.close();
            } catch (SQLException e) {
                logger.fine("Unable to close the connection factory");
            }
        }
        logger.fine(String.format("Finshed stopAllUserSession() in %dms", (System.currentTimeMillis() - start )));
    }

    private void startUserSessionsRunning() {
        // Checks realState so that sessions are not released once the loop has carried out a stop.
        if (realState != State.STOPPED) {
            for (UserSession us : userSessions) {
                us.setRunning();
            }


        }
    }

    public void setDelayTime(long min, long max) {
        for (UserSession us : userSessions) {
            us.setDelayTime(min, max);
        }
    }

    /**
     * Adds and starts sessions straight away, each released to run without logon grouping or the
     * wait for all logons. The elements of ul and tl are cast to listener types, so another
     * element type throws ClassCastException.
     */
    public void setAdditionalUsers(int addUsers, List ul, List tl) {
        for (int i = 0; i < addUsers; i++) {
            UserSession us = new UserSession(config, ecm, sampleArray, this);
            // The number in the name is the loop index plus the list size, which grows by one on
            // each pass.
            us.setName("UserSession" + Integer.toString(i + userSessions.size()));
            us.addUserSessionListener(this);
            us.addTaskListener(this);
            for (int x = 0; x < ul.size(); x++) {
                us.addUserSessionListener((UserSessionListener) ul.get(x));
            }
            for (int x = 0; x < tl.size(); x++) {
                us.addTaskListener((TaskListener) tl.get(x));
            }
            userSessions.add(us);
            us.start();
            us.setRunning();
        }
    }

    /**
     * Stops the first redUsers running sessions in list order, or fewer if not that many are
     * running; they stay in the list and are not interrupted.
     */
    public void setReducedUsers(int redUsers) {
        int currLoc = 0;
        int usersLoggedOff = 0;
        while ((usersLoggedOff < redUsers) && (currLoc < userSessions.size())) {
            UserSession us = (UserSession) userSessions.get(currLoc);
            if (us.isRunning()) {
                us.setStopped();
                usersLoggedOff++;
            }
            currLoc++;
        }
    }

    private void moveToRequestedState() {
        // A DOINGNOTHING pass leaves realState as it was, so it records the last action taken, not
        // the idle loop.
        realState = ((state == State.DOINGNOTHING) ? realState : state);
        state = requestedState;
    }

    public boolean isRunning() {
        // Reads realState, so it becomes true only after the loop has acted on the request, not
        // when setRunning is called.
        return (realState == State.RUNNING);
    }

    public synchronized void setRunning() {
        requestedState = State.RUNNING;
    }

    /**
     * Drops the request that was just carried out, but not one made while it ran, such as a stop
     * during the logons.
     */
    private synchronized void clearRequest(State done) {
        if (requestedState == done) {
            requestedState = State.DOINGNOTHING;
        }
    }

    public void setDoingNothing() {
        requestedState = State.DOINGNOTHING;
    }

    public boolean isStopped() {
        return (realState == State.STOPPED);
    }

    public boolean isEndOfBenchmark() {
        // True from the pass in which the loop acts on a stop until its next move, unlike
        // isStopped which stays true afterwards.
        return (state == State.STOPPED);
    }

    public synchronized void setStopped() {
        logger.fine("Requested to stop running workload");
        requestedState = State.STOPPED;
    }

    public void addAsUserSessionListener(List<UserSessionListener> usl) {
        for (UserSessionListener uslist : usl) {
            if (userSessions != null) {
                for (UserSession us : userSessions) {
                    if (us != null) {
                        us.addUserSessionListener(uslist);
                    }
                }
            } else {
                logger.fine(res.getLocaleString("userSessions was null"));
            }
        }
    }

    public void addAsTaskListener(List<TaskListener> tl) {
        for (TaskListener taskListener : tl) {
            jobManager.addTaskListener(taskListener);
            if (userSessions != null) {
                // Walks only the first getNumberOfUsers sessions, those created from the
                // configuration.
                for (int i = 0; i < config.getNumberOfUsers(); i++) {
                    UserSession us = (UserSession) userSessions.get(i);
                    if (us != null) {
                        us.addTaskListener(taskListener);
                    }
                }
            } else {
                logger.fine(res.getLocaleString("userSessions was null"));
            }
        }
    }

    public void taskEventOccured(TaskEvent tev) {
        // A max task count of zero or less turns the limit off and nothing is counted.
        if (config.getMaxTasks() > 0) {
            taskCount++;
            // The isRunning check stops repeat triggers once the loop has moved realState to
            // STOPPED.
            if ((taskCount >= config.getMaxTasks()) && isRunning()) {
                setStopped();
                logger.fine(res.getLocaleString("All transactions complete"));
                fireInformationEvent((byte) 0, res.getLocaleString("All transactions complete"));
            }
        }
    }

    /**
     * Synchronized because sessions report from their own threads and the counters must not lose
     * updates.
     */
    public synchronized void UserLogOnEvent(UserSessionEvent event) {

        if (event.isLogOnSuccessful() == true) {
            totalUsersLoggedOn++;
            logger.finest("Session Logged On : Total Users Logged On = " + totalUsersLoggedOn);
            // Example: 10 users all logging on releases the sessions on the 10th successful event.
            if (totalUsersLoggedOn == config.getNumberOfUsers()) {
                if (config.isWaitTillAllLogon() == true) {
                    startUserSessionsRunning();
                }
                logger.fine(res.getLocaleString("All users logged on : State = " + state + " Real State = " + realState));
                fireInformationEvent((byte) 0, res.getLocaleString("All users logged on"));
            }
        } else {
            logger.finest("Session Failed to Logon : Total Users Logged On = " + totalUsersLoggedOn);
            totalFailedLogons++;
        }
        // With failures the sessions are released once every session has reported; with 10 users,
        // 8 successes and 2 failures the 10th event releases them.
        if (((totalUsersLoggedOn + totalFailedLogons) >= config.getNumberOfUsers()) && (totalFailedLogons > 0)) {
            logger.fine("All users attempted to logon but with some failures. Total Count = " + (totalUsersLoggedOn + totalFailedLogons));
            if (config.isWaitTillAllLogon() == true) {
                startUserSessionsRunning();
            }
        }
    }

    public synchronized void UserLogOffEvent(UserSessionEvent event) {
        logger.finest("Session Logged Off : Total Users Logged On = " + totalUsersLoggedOn);

        // The count never goes below zero, so extra logoff events cannot make it negative.
        if (totalUsersLoggedOn > 0) {
            totalUsersLoggedOn--;
        }
        // When the last logged-on session logs off the data source is told the run has ended.
        if (totalUsersLoggedOn == 0) {
            dataSource.setEndedRun();
            logger.fine(res.getLocaleString("All users logged off"));
            fireInformationEvent((byte) 0, res.getLocaleString("All users logged off"));
        }

    }

    private void fireInformationEvent(byte type, String desc) {
        for (InformationListener infoListener : informationListeners) {
            // Each listener receives its own event object.
            infoListener.informationEventOccured(new InformationEvent(this, type, desc));
        }
    }

    /**
     * Registers each listener with this manager, the job manager and every session that exists at
     * the time of the call.
     */
    public void addInformationListener(ArrayList<InformationListener> informationList) {
        for (InformationListener listener : informationList) {
            informationListeners.add(listener);
            if (jobManager != null) {
                jobManager.addInformationListener(listener);
            }
            if (userSessions != null) {
                for (UserSession us : userSessions) {
                    if (us != null) {
                        us.addInformationListener(listener);
                    }
                }
            }
        }
    }

    public void addInformationListener(InformationListener listener) {
        informationListeners.add(listener);
        if (jobManager != null) {
            jobManager.addInformationListener(listener);
        }
        if (userSessions != null) {
            for (UserSession us : userSessions) {
                if (us != null) {
                    us.addInformationListener(listener);
                }
            }
        }
    }


    public PoolDataSource getConnectionCache() {
        if (userSessions != null) {
            // The cache is read from the first session; an empty list makes get(0) throw.
            UserSession session = userSessions.get(0);
            return (session.getConnectionCache());
        } else {
            return (null);
        }
    }

    public int getTotalFailedLogons() {
        return totalFailedLogons;
    }


}
