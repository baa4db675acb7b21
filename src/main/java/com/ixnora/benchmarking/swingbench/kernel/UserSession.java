/*
 * Runs one simulated benchmark user as a thread: it logs on through a dedicated connection or a
 * shared pool, loads and initialises the configured transaction classes, then repeatedly picks a
 * random transaction, executes it and sleeps between iterations. Control is a small state machine:
 * callers record a wish in requestedState through setRunning, setStopped and similar methods, and
 * the thread copies it into state at the end of each run() pass, after each sleep in mySleep and
 * at the start of processException. Failures from any step go to processException, which logs,
 * raises information events and may request an unrecoverable-error or failed-logon state. The
 * pool, jitter, commit flag and some counters are static, so all sessions share them.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.configuration.DatabaseTransaction;
import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.event.JdbcTaskEvent;
import com.ixnora.benchmarking.swingbench.event.TaskEvent;
import com.ixnora.benchmarking.swingbench.event.TaskListener;
import com.ixnora.benchmarking.swingbench.event.UserSessionEvent;
import com.ixnora.benchmarking.swingbench.event.UserSessionListener;
import com.ixnora.benchmarking.swingbench.utilities.RandomGenerator;
import com.ixnora.util.SecurityUtils;
import com.ixnora.util.Utilities;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ucp.jdbc.PoolDataSource;
import oracle.ucp.jdbc.ValidConnection;

/**
 *
 * This class drives the creation and management of each individual user session
 *
 *
 */
class UserSession extends Thread {

    /**
     * After this number of errors for an error code, further messages for it are suppressed
     */
    private static final int ERRORS_BEFORE_SUPRESSION = 1;
    /**
     * Sentinel meaning there is no limit on failed transactions: MaximumTxRetries defaults to this
     * value when absent, and checkIfTransFailureCountTooHigh then skips its check.
     */
    private static final int RETRYCOUNT = -1;

    /**
     * Lifecycle states used by both state and requestedState. run() acts on NOTLOGGEDON, PAUSED,
     * RUNNING, STOPPED, UNRECOVERABLEERROR and FAILEDLOGON, and does nothing in any other state
     * until a new one is requested. RUNNING and RUNNING_IN_ERROR also record each transaction's
     * outcome in runState.
     */
    private enum State {

        NOTLOGGEDON, FAILEDLOGON, UNRECOVERABLEERROR, RUNNING, STOPPED, INITIALISING, LOGGINGON, PAUSED, RUNNING_IN_ERROR
    }
    private static final Logger logger = Logger.getLogger(UserSession.class.getName());
    private ArrayList<DatabaseTransaction> sampleArray = null;         // holds the tasks a transaction is randomly picked from in an iteration
    private ArrayList<InformationListener> informationListeners = new ArrayList<>();
    private ArrayList<TaskListener> taskListenerList = new ArrayList<>();
    private ArrayList<UserSessionListener> userSessionListenerList = new ArrayList<>();

    /**
     * Set once the logoff event has been sent to listeners; closeConnection checks it so the
     * logoff is not sent twice.
     */
    private boolean signalledLogoff = false;

    /**
     * Should be false under most normal circumstances and it's setting left to nobody 'cept SwingBench developers. If set to TRUE, more
     * verbose output will occur to Stdout such as slow connection times.
     */
    private boolean stDebugging = false;
    /**
     * Set only after initialiseConnection succeeds; closeConnection sends a logoff event only when
     * this is true, so a session that never logged on raises no logoff.
     */
    private boolean successfulLogon = false;

    private Configuration config = null;
    /**
     * Current JDBC connection. A dedicated session keeps it across transactions, while pooling or
     * log-out-post-transaction borrows or opens one per transaction and closes it afterwards.
     */
    private Connection connection = null;
    private SwingBenchConnectionFactory swingBenchConnectionFactory = new SwingBenchConnectionFactory();
    /**
     * Map handed to every task's init and execute; the jdbcConnection entry is replaced with the
     * current connection before each call.
     */
    private HashMap<String, Object> params = null;
    private HashMap<String, SwingBenchTask> taskCache = null;            // Holds a hashmap of loaded tasks keyed by class name
    /**
     * Occurrences per SQL error code since the session last recovered. It drives message
     * suppression and the recovery summary, and is replaced with an empty map after that summary.
     */
    private Map<Integer, Integer> errorCounts = new HashMap<>();
    /**
     * Number of transactions after which a dedicated connection is closed and reopened; compared
     * against txCountBeforeRefresh.
     */
    private int connectionRefresh = 0;
    /**
     * Count of failed executes. The shown code only increments it, so it totals all failures
     * rather than consecutive ones.
     */
    private int retriesAfterFailedTx = 0;
    /**
     * Limit read from the MaximumTxRetries connection property; the RETRYCOUNT value disables it.
     */
    private Integer maximumRetriesAfterFailedTx;

    // The settings below apply to use-configurable delays
    private long maxInterDelay = 0L;
    /**
     * Intra delays are the think time passed to each task through setThinkSleepTime; inter delays
     * bound the random sleep runTask takes after each transaction.
     */
    private long maxIntraDelay = 0L;
    private long minInterDelay = 0L;
    private long minIntraDelay = 0L;
    /**
     * The two parameters below are largely there to help diagnose problems in an installation of SwingBench. An environment variable,
     * STDebug can be added to the environment page with a value of TRUE.  What you'll get is to STOUT some timings of the individual
     * connection times. You can also adjust the 'tolerance' for extended connection times by setting stConnectionTolerance. This is a
     * whole number and considered to be a number of milliseconds to 'tolerate'. Normally this is set to 10secs.
     */
    private long stConnectionTolerance = 10000L;
    /**
     * Transactions completed since the last dedicated-connection refresh; incremented every
     * iteration and reset to 0 after a successful refresh.
     */
    private long txCountBeforeRefresh = 0;
    //
    private State requestedState = State.PAUSED;
    /**
     * run() acts on state, while requestedState (initially PAUSED) holds what callers ask for.
     * moveToRequestedState copies one into the other, so a new session logs on and then waits
     * paused unless setRunning was already called.
     */
    private State state = State.NOTLOGGEDON;
    //
    private State runState = State.NOTLOGGEDON;
    /**
     * Outcome of the previous transaction. A RUNNING_IN_ERROR followed by a RUNNING outcome
     * triggers the recovery summary in runTask.
     */
    private State previousRunState = State.NOTLOGGEDON;
    /**
     * As threads may bomb out for all kinds of reasons, we need to keep track of the number of failed threads.
     */
    private static int failedThreads = 0;
    /**
     * Static, so it counts dedicated-connection refreshes across all sessions; it only appears in
     * log messages.
     */
    private static int totalConnectionRefreshes = 0;
    private static final Object lock = new Object();
    /**
     * Lets the first constructed session log the effective settings. It is cleared there, so later
     * sessions skip that logging.
     */
    private static volatile boolean firstSession = true;


    // the following attributes relate to establishing the cached connections
    private static volatile PoolDataSource connectionCache = null;

    /**
     * This parameter controls whether the changes are commited on the client.
     */
    private static boolean commitClientSide = false;
    /**
     * Upper bound for the random busy-wait before each transaction. Like commitClientSide it is
     * static, so the value parsed by the most recently constructed session applies to every
     * session.
     */
    private static long jitter = 0L;
    /**
     * Owning manager, asked whether the run is still active and whether the benchmark has ended.
     */
    private UserSessionManager parent;
    /**
     * Receives each processed error's code and message for reporting, unless the benchmark has
     * already ended.
     */
    private ErrorCollectionManager ecm;
    private static boolean cacheInitialised = false;

    /**
     * Copies the configuration into fields and parses environment variables, with defaults STDebug
     * false, STConnectionTolerance 10000, STRetriesInterval 1000, COMMIT_CLIENT_SIDE true and
     * STJitter 0. Any exception, such as a non-numeric value, is only logged, and every field
     * after the failing step keeps its initial value.
     */
    public UserSession(Configuration config, ErrorCollectionManager ecm, ArrayList<DatabaseTransaction> sampleArray, UserSessionManager parent) {
        try {
            // Throwables that end this thread are logged at FINE level only.
            setUncaughtExceptionHandler((thread, ex) -> {
                logger.log(Level.FINE,"Uncaught Exception/Error when running UserSession",ex);
            });
            // Initialise variables
            this.sampleArray = sampleArray;
            this.config = config;
            this.parent = parent;
            this.ecm = ecm;
            minIntraDelay = config.getMinIntraDelay();
            maxIntraDelay = config.getMaxIntraDelay();
            minInterDelay = config.getMinInterDelay();
            maxInterDelay = config.getMaxInterDelay();
            connectionRefresh = config.getConnectionRefresh();
            taskCache = new HashMap<>();
            params = new HashMap<>();
            stDebugging = Boolean.parseBoolean(checkForNull(config.getEnvironmentVariables().get("STDebug"), "false"));
            stConnectionTolerance = Long.parseLong(checkForNull(config.getEnvironmentVariables().get("STConnectionTolerance"), "10000"));
            maximumRetriesAfterFailedTx = Integer.parseInt(checkForNull(config.getConnectionProperties().get(Configuration.PropertiesType.MaximumTxRetries), Integer.toString(RETRYCOUNT)));
            // STRetriesInterval is parsed here but is only used in the settings log below.
            long retriesInterval = Long.parseLong(checkForNull(config.getEnvironmentVariables().get("STRetriesInterval"), "1000"));
            commitClientSide = Boolean.parseBoolean(checkForNull(config.getEnvironmentVariables().get("COMMIT_CLIENT_SIDE"), "true"));
            jitter = Long.parseLong(checkForNull(config.getEnvironmentVariables().get("STJitter"), "0"));
            // Runs after commitClientSide is parsed, because it copies that flag into params.
            populateParams();
            if (firstSession == true) {
                synchronized (lock) {
                    firstSession = false;
                    logger.fine("STDebugging = " + stDebugging);
                    logger.fine("STConnectionTolerance = " + stConnectionTolerance);
                    logger.fine("MaximumTxRetries = " + maximumRetriesAfterFailedTx);
                    logger.fine("STRetriesInterval = " + retriesInterval);
                    logger.fine("STJitter = " + jitter);
                    logger.fine("maxInterDelay =  " + maxInterDelay);
                    logger.fine("maxIntraDelay =  " + maxIntraDelay);
                    logger.fine("minInterDelay =  " + minInterDelay);
                    logger.fine("minIntraDelay =  " + minIntraDelay);
                    logger.fine("CommitClientSide = " + commitClientSide);
                }
            }
        } catch (Exception e) {
            logger.log(Level.FINE, "Exception occured when initialising user Session", e);
        }
    }

    /**
     * Fills the task parameter map with a connection placeholder, query timeout, user count,
     * credentials with the password decrypted, connect string and commit flag, then every
     * environment variable. The environment variables are added last, so one named like a built-in
     * key, for example username, replaces that entry.
     */
    private void populateParams() throws Exception {
        params.put("jdbcConnection", null);
        params.put("queryTimeOut", config.getQueryTimeOut());
        params.put("userCount", config.getNumberOfUsers());
        params.put("username", config.getUserName());
        params.put("password", SecurityUtils.decrypt(config.getPassword()));
        params.put("connectString", config.getConnectString());
        params.put("CommitClientSide", Boolean.toString(commitClientSide));
        config.getEnvironmentVariables().keySet().forEach(key -> {
            String value = config.getEnvironmentVariables().get(key);
            params.put(key, value);
        });
    }

    /**
     * Main loop: each pass does the work for the current state, then adopts the requested state. A
     * logon failure goes through processException, which requests FAILEDLOGON. STOPPED and
     * UNRECOVERABLEERROR close the connection and send the logoff before returning, whereas
     * FAILEDLOGON returns without closing.
     */
    @Override
    public void run() {
        // Main run loop
        while (true) {
            try {
                switch (state) {
                    case NOTLOGGEDON:
                        try {
                            // If initialiseConnection throws, control jumps to the catch and
                            // loadAllTasks is skipped.
                            initialiseConnection();
                            loadAllTasks();
                        } catch (SwingBenchException sbe) {
                            processException(sbe, null);
                        }
                        break;
                    case PAUSED:
                        // While paused, the loop polls with a short random sleep; mySleep also
                        // adopts the requested state, so a setRunning call takes effect within one
                        // poll.
                        mySleep(RandomGenerator.randomLong(1, 100));
                        break;
                    case RUNNING:
                        runTask();
                        break;
                    case STOPPED:
                        closeConnection();
                        return;
                    case UNRECOVERABLEERROR:
                        logger.fine("Failed Threads doing nothing = " + ++failedThreads);
                        closeConnection();
                        return;
                    case FAILEDLOGON:
                        return;
                }
                // Applies any state requested during this pass, including requests made by
                // processException.
                moveToRequestedState();
            } catch (SwingBenchException sbe) {
                logger.fine(String.format("Got exception from run() whilst state = %s", state));
                processException(sbe, null);
            }
        }
    }

    /**
     * The shown code changes state to the requested value only here and at the end of
     * loadAllTasks. It is called from run, mySleep and processException; if several requests
     * arrive between calls, only the latest one survives.
     */
    private void moveToRequestedState() {
        logger.finest(String.format("Thread%d Asked to move from state = %s to state = %s", this.getId(), state, requestedState));
        state = requestedState;
    }

    /**
     * Besides answering, it sets state to STOPPED when the manager is no longer running.
     */
    public boolean isParentRunning() {
        if (parent.isRunning()) {
            return (true);
        } else {
            state = State.STOPPED;
            return (false);
        }
    }

    /**
     * One benchmark iteration: optional jitter, pick a random transaction, obtain a connection for
     * the connection mode, execute the cached task, track error recovery and the retry limit,
     * return or refresh the connection, then sleep a random inter-transaction delay. An exception
     * that escapes these steps closes any per-transaction connection and is passed to
     * processException with no task.
     */
    private void runTask() {
        // Are we suppose to be sleeping between at the beginning of each iteration?
        if (jitter > 0) {
            // Busy-waits instead of sleeping, for a random time between 1 and jitter.
            Utilities.busySleep(RandomGenerator.randomLong(1, jitter));
        }
        // Run the process
        if (state == State.RUNNING) {
            if (isParentRunning() != true) {
                return;
            }

            try {
                // The list size is passed as the upper bound, and the result is used directly as
                // an index into sampleArray.
                int sampleId = RandomGenerator.randomInteger(0, sampleArray.size());
                DatabaseTransaction task = sampleArray.get(sampleId);
                // In pooled mode a connection is borrowed for each transaction. A null result is
                // reported to task listeners as a failed JDBC event before the exception is
                // thrown.
                if (config.isUsingConnectionPooling()) {
                    connection = getCachedConnection();
                    if (connection == null) {
                        fireTaskEvent(new JdbcTaskEvent(this, false));
                        throw new SwingBenchException("Connection is null, probably caused because connection cache has been closed or there are no available connections", 3);
                    } 
                } 
                // Without pooling, log-out-post-transaction opens a new dedicated connection for
                // every transaction; otherwise the long-lived connection from logon is reused.
                if (config.isLogOutPostTransaction() && !config.isUsingConnectionPooling()) {
                    connection = swingBenchConnectionFactory.getDedicatedConnection(config);
                }
                SwingBenchTask sbt = getTask(task);
                params.put("jdbcConnection", connection);
                try {
                    // A SwingBenchException from the task marks this iteration RUNNING_IN_ERROR
                    // and counts toward the retry limit; other exceptions go to the outer catch.
                    sbt.execute(params);
                    runState = State.RUNNING;
                } catch (SwingBenchException sbe) {
                    runState = State.RUNNING_IN_ERROR;
                    processException(sbe, task);
                    incrementRetriesAfterFailedTx();
                }
                // Checked after every transaction. With MaximumTxRetries at 3, it throws on the
                // iteration whose failure brings the count to 3, and again on later iterations
                // while the count stays at 3. The exception reaches the outer catch.
                checkIfTransFailureCountTooHigh();
                // Recovery is detected when the previous transaction failed and this one
                // succeeded. The summary lists every counted code, for example "ORA-1234 occurred
                // 3 times, ", and counting then restarts.
                if (previousRunState == State.RUNNING_IN_ERROR && runState == State.RUNNING) {
                    StringBuilder sb = new StringBuilder();
                    for (Map.Entry<Integer, Integer> me : errorCounts.entrySet()) {
                        sb.append("ORA-").append(me.getKey()).append(" occurred ").append(me.getValue()).append(" times, ");
                    }
                    fireInformationEvent((byte) 1, "Thread " + this.getId() + " is no longer in error. Breakdown on error messages and counts : " + sb.toString());
                    errorCounts = new HashMap<>();
                }
                previousRunState = runState;
                // close the cached connection
                if (config.isUsingConnectionPooling() || config.isLogOutPostTransaction()) {
                    try {
                        if (state == State.RUNNING) {
                            connection.close();
                        }
                    } catch (Exception ex) {
                        logger.fine("Unexpected Exception when closing cached connection");
                    }
                }

                // Increment the cycle count - for connection refreshing

                incrementTxCount();
                // Reset the connection if we're not using connection pooling and have specified at least 1 transaction before connection refresh
                if (state == State.RUNNING) {
                    // Dedicated connections are refreshed when the count equals connectionRefresh.
                    // With 50, the 50th transaction closes and reopens the connection and resets
                    // the count to 0. The count is incremented before this test, so a setting of 0
                    // never matches.
                    if (config.isUsingConnectionPooling() == false) {
                        if (getTxCountBeforeRefresh() == connectionRefresh) {
                            try {
                                logger.fine("Refreshing connection");
                                connection.close();
                                connection = swingBenchConnectionFactory.getDedicatedConnection(config);
                                setTxCountBeforeRefresh(0);
                                setTotalConnectionRefreshes(getTotalConnectionRefreshes() + 1);
                            } catch (Exception ex) {
                                logger.log(Level.SEVERE, "Exception when trying to restablish connection (Total success reconnects = " + getTotalConnectionRefreshes() + ") : " + this.getId(), ex);
                            }
                        }
                    }
                }
                // Inter-transaction think time, drawn between minInterDelay and maxInterDelay; a
                // draw of 0 makes mySleep skip both the sleep and the state adoption.
                Long interSleepTime = RandomGenerator.randomLong(minInterDelay, maxInterDelay);
                mySleep(interSleepTime);
            } catch (Exception e) {
                // Closes a borrowed or per-transaction connection on failure so it is not left
                // open.
                if ((config.isUsingConnectionPooling() || config.isLogOutPostTransaction()) && connection != null) {
                    try {
                        connection.close();
                    } catch (Exception ex) {
                        logger.fine("Unexpected Exception when closing cached connection");
                    }
                }
                logger.log(Level.FINE, String.format("Exception thrown from runTask by thread : %d : %s", this.getId(), e.getMessage()));
                processException(new SwingBenchException(e), null);
            }
        }
    }

    /**
     * Throws a severity 1 exception once the failure count equals the configured maximum; a
     * maximum equal to RETRYCOUNT (-1) skips the check.
     */
    private void checkIfTransFailureCountTooHigh() throws SwingBenchException {

        if (maximumRetriesAfterFailedTx != RETRYCOUNT) {
            if (this.getRetriesAfterFailedTx().equals(maximumRetriesAfterFailedTx)) {
                throw new SwingBenchException(String.format("Transaction failures exceeded maximum specified by connection property MaximumTxRetries which is currently set to : %d", maximumRetriesAfterFailedTx), 1);
            }
        }
    }

    /**
     * Sleeps for the given time, then adopts the requested state. A zero time does neither. An
     * interrupt ends the sleep early and is only logged, also without adopting the state.
     */
    private void mySleep(Long sleepTime) {
        if (sleepTime != 0) {
            try {
                sleep(sleepTime);
                moveToRequestedState();
                logger.finest(String.format("Thread %d is sleeping for %dms", this.getId(), sleepTime));
            } catch (InterruptedException e) {
                logger.finest("Interrupt Exception in Inter Sleep phase");
            }
        }
    }

    /**
     * Borrows from the shared static pool and times the call with nanoTime. With STDebug on, a
     * wait above the tolerance is printed: 12,500,000,000 ns becomes 12500 ms, which exceeds the
     * default 10000. If the pool call throws, null is returned, and callers treat null as no
     * available connection.
     */
    private Connection getCachedConnection() throws SQLException {
        Connection cachedConnection = null;
        try {
            long gcs = System.nanoTime();
            cachedConnection = connectionCache.getConnection();
            long gce = System.nanoTime();
            if (stDebugging) {
                long time = (gce - gcs) / 1000000;
                if (time > stConnectionTolerance) {
                    stDebug(String.format("Thread %d : getConnection() took : %d ms", this.getId(), time));
                }
            }
        } catch (Exception e) {
            try {
                ((ValidConnection) connection).setInvalid();
                connection.close();
            } catch (Exception e1) {
            }
            if (state == State.RUNNING) {
                logger.finest("Unexpected exception when attempting to retrieve a connection from connection pool");
                logger.finest(MessageFormat.format("State of user session is {0}", state));
                logger.finest(String.format("Connection pool reports %d available connections", connectionCache.getAvailableConnectionsCount()));
                cachedConnection = null;
            } else {
                logger.fine("Attempted to get a connection whilst in a non running state. ignoring");
            }
        }
        return cachedConnection;
    }

    private boolean isConnected() {
        // The connection is always reported as open
        return (true);
    }

    /**
     * Writes a timestamped line with the thread id to standard output, only when STDebug is true.
     */
    private void stDebug(String output) {
        if (stDebugging) {
            System.out.printf("ST Debug (%s) : Thread %d ->  %s%n", DateFormat.getTimeInstance().format(System.currentTimeMillis()), this.getId(), output);
        }
    }

    /**
     * This method is responsible for processing exceptions that have been thrown during a transaction.  Some of these exceptions can be
     * expected, such as SQL errors we have classified as 'acceptable errors'. These can be ignored. The following cases will result in an
     * attempt to shutdown the session:
     *
     * - A database has stopped / shutdown - An unexpected exception is caught.
     *
     * @param sbe
     * @param task
     */
    private void processException(SwingBenchException sbe, DatabaseTransaction task) {
        // Because the requested state is adopted first, the checks below see, for example, STOPPED
        // when a stop was requested, so errors raised during shutdown are only logged.
        moveToRequestedState();
        // Once the benchmark has ended, nothing is recorded or reported.
        if (parent.isEndOfBenchmark()) {
            /**
             * TODO: Do we need to do anything here? this method could be called from a parent has signalled a LOGGEDOFF
             */
        } else {
            ecm.put(Integer.toString(sbe.getErrorCode()), sbe.getMessage());

            // While RUNNING, handling depends on the exception. Severity 1 ends the session:
            // UNRECOVERABLEERROR with a task, FAILEDLOGON without one. Severity 3 is reported as
            // information only. SQL errors are counted and suppressed, and anything else is logged
            // as unexpected.
            if (state == State.RUNNING) {
                logger.finest(String.format("Parent status is %b, this threads status is %s", isParentRunning(), state));
                // What was the source of the error?
                if (sbe.getSeverity() == 1) {
                    if (task != null) {
                        // A task that signals this exact message ends the session with a type 0
                        // event instead of an error report.
                        if (sbe.getMessage().equals("Finished running SQL Statements")) {
                            fireInformationEvent((byte) 0, "Thread finished running SQL Statements");
                            setUnRecoverableError();
                        } else {
                            logger.log(Level.SEVERE, String.format("Thread %d : Transaction signalled an unrecoverable error, see following message, stopping thread!", this.getId()));
                            logger.log(Level.SEVERE, String.format("Transaction %s failed : ", task.getClassName()), sbe);
                            fireInformationEvent((byte) 2, String.format("Connection has been closed during run, stopping session : %s", sbe.getMessage()));
                            setUnRecoverableError();
                        }
                    } else {
                        // Errors may have been thrown from userSession
                        logger.log(Level.SEVERE, "Thread " + this.getId() + " : UserSession signalled an unrecoverable error, see following message, stopping thread!");
                        fireInformationEvent((byte) 2, String.format("Could not establish/maintain connection : %s", sbe.getMessage()));
                        logger.log(Level.SEVERE, "Could not establish/maintain connection : ", sbe);
                        setFailedLogOn();
                    }
                } else if (sbe.getSeverity() == 3) {
                    logger.log(Level.FINEST, String.format("Thread %d : %s", this.getId(), sbe.getMessage()));
                    fireInformationEvent((byte) 1, String.format("%s", sbe.getMessage()));

                } else if (sbe.isSQLError()) {
                    // Codes found in config.getErrorCodes() are treated as acceptable and ignored.
                    // When that map is null, SQL errors are neither counted nor reported.
                    if (config.getErrorCodes() != null) {
                        // getErrorCodes() may be null, so test it before checking if the current error is ignorable
                        if (config.getErrorCodes().get(sbe.getErrorCode()) == null) {
                            // With ERRORS_BEFORE_SUPRESSION at 1, only the first occurrence of
                            // each code is logged: a code seen three times reaches counts 1, 2 and
                            // 3, and only count 1 passes the test.
                            errorCounts.merge(sbe.getErrorCode(), 1, Integer::sum);
                            if (errorCounts.get(sbe.getErrorCode()) <= ERRORS_BEFORE_SUPRESSION) {
                                logger.fine(String.format("Thread %d : Transaction %s failed (SQL) : %s", this.getId(), task == null ? "" : task.getClassName(), sbe.getMessage()));
                                fireInformationEvent((byte) 1, String.format("Transaction %s failed (SQL), Further messages will be supressed : %s", task == null ? "" : task.getClassName(), sbe.getMessage()));
                            }
                            if (!isConnected()) {
                                logger.fine(String.format("Thread %d : Connection has been closed during run, stopping thread", this.getId()));
                                fireInformationEvent((byte) 2, "Connection has been closed during run, stopping session");
                                setUnRecoverableError();
                            }

                        }
                    }
                } else if (task != null) {
                    logger.log(Level.SEVERE, String.format("Thread %d : Transaction %s failed (Unknown);", this.getId(), task.getClassName()), sbe);
                    fireInformationEvent((byte) 1, String.format("Unexpected Failure : %s", sbe.getMessage()));
                    if (!isConnected()) {
                        logger.log(Level.SEVERE, "Connection has been closed during run, stopping thread");
                        fireInformationEvent((byte) 2, "Connection has been closed during run, stopping session");
                        setUnRecoverableError();
                    }
                } else {
                    // Error may have been thrown from plug-in
                    logger.log(Level.SEVERE, String.format("Thread %d : Unexpected Failure : ", this.getId()), sbe);
                    fireInformationEvent((byte) 1, "Unexpected Failure : " + sbe.getMessage());
                    if (!isConnected()) {
                        logger.log(Level.SEVERE, String.format("Thread %d : Connection has been closed during run, stopping thread", this.getId()));
                        fireInformationEvent((byte) 2, "Connection has been closed during run, stopping session");
                        setUnRecoverableError();
                    }
                }
            } else if (state == State.STOPPED) {
                // A session already asked to stop only logs the exception.
                logger.fine(String.format("Thread %d : Was signalled to be stopped and threw this exception : %s", this.getId(), sbe.getMessage()));
            } else {
                // Errors may have been thrown from userSession
                logger.log(Level.SEVERE, String.format("Thread %d : UserSession signalled an unrecoverable error, see following message, stopping thread!", this.getId()));
                // Any other state, such as PAUSED while logging on or loading tasks, is treated as
                // a logon failure. It requests FAILEDLOGON, which makes run() return.
                fireInformationEvent((byte) 2, String.format("Could not establish/maintain connection : %s", sbe.getMessage()));
                logger.log(Level.SEVERE, "Could not establish/maintain connection :", sbe);
                setFailedLogOn();
            }
        }
    }

    /**
     * Instantiates each configured transaction class through the system class loader, registers
     * the session's task listeners, applies the intra delay, caches the task by class name and
     * calls init with params. In pooled mode a connection is borrowed for init and returned
     * afterwards. A failing class is reported through processException, and the loop continues
     * with the next one. Finally it sets state to PAUSED, which run() then replaces with the
     * requested state.
     */
    private void loadAllTasks() {
        for (DatabaseTransaction task : config.getTransactionList()) {
            try {
                // Load the new class etc.
                Class<?> c = ClassLoader.getSystemClassLoader().loadClass(task.getClassName());
                SwingBenchTask sbt = (SwingBenchTask) c.newInstance();
                sbt.setId(task.getId());
                // add the user listener and data listener
                for (TaskListener taskListener : taskListenerList) {
                    // Only listeners registered by this point are attached to the task; listeners
                    // added later reach only tasks created later by getTask.
                    sbt.addTaskListener(taskListener);
                }
                sbt.setThinkSleepTime(minIntraDelay, maxIntraDelay);
                taskCache.put(task.getClassName(), sbt);
                // If we're using connection pooling we need to unpool the connection to run the init method.
                if (config.isUsingConnectionPooling()) {
                    connection = getCachedConnection();
                    if (connection == null) {
                        throw new SwingBenchException("Got a null connection from the connection pool when attempting to initialise transaction", 1);
                    }
                }
                params.put("jdbcConnection", connection);

                sbt.init(params);
                if (config.isUsingConnectionPooling()) {
                    if (connection != null) {
                        connection.close();
                    }
                }
            } catch (SQLException | ClassNotFoundException | SwingBenchException | InstantiationException | IllegalAccessException e) {
                processException(new SwingBenchException(e), task);
            } finally {
                if (config.isUsingConnectionPooling() && connection != null) {
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        logger.fine("Unexpected Exception when closing cached connection");
                    }
                }
            }
        }
        state = State.PAUSED;
    }

    /**
     * Returns the cached instance for the class name. On a miss it creates and initialises one the
     * same way loadAllTasks does, using the current connection. Load or init failures are reported
     * as severity 1, which requests UNRECOVERABLEERROR while RUNNING, and null is returned.
     */
    private SwingBenchTask getTask(DatabaseTransaction task) {
        SwingBenchTask sbt = taskCache.get(task.getClassName());
        if (sbt == null) {
            try {
                // Load the new class etc.
                Class<?> c = ClassLoader.getSystemClassLoader().loadClass(task.getClassName());
                sbt = (SwingBenchTask) c.newInstance();
                sbt.setId(task.getId());
                // add the user listener and data listener
                for (TaskListener taskListener : taskListenerList) {
                    sbt.addTaskListener(taskListener);
                }
                sbt.setThinkSleepTime(minIntraDelay, maxIntraDelay);
                taskCache.put(task.getClassName(), sbt);
                params.put("jdbcConnection", connection);
                sbt.init(params);
            } catch (ClassNotFoundException cnfe) {
                processException(new SwingBenchException("Class Not Found", 1), task);
                sbt = null;
            } catch (IllegalAccessException iae) {
                processException(new SwingBenchException("Illegal Access", 1), task);
                sbt = null;
            } catch (InstantiationException ie) {
                processException(new SwingBenchException("Instantiation Exception", 1), task);
                sbt = null;
            } catch (SwingBenchException se) {
                processException(new SwingBenchException("Unexpected Exception", 1), task);
                sbt = null;
            }
        }
        return sbt;
    }

    /**
     * Pooled mode stores the factory's pool in the static connectionCache, which every session
     * shares; dedicated mode opens this session's own connection. Listeners receive a logon event
     * with the outcome. Both Errors and Exceptions are rethrown as severity 1
     * SwingBenchExceptions, which processException turns into a FAILEDLOGON request.
     */
    private void initialiseConnection() throws SwingBenchException {
        try {
            if (config.isUsingConnectionPooling()) {
                connectionCache = swingBenchConnectionFactory.getConnectionPool(config);
            }
            else {
                connection = swingBenchConnectionFactory.getDedicatedConnection(config);
            }

            successfulLogon = true;
            processUserLogonEvent(true);
        } catch (Error er) {
            logger.log(Level.SEVERE, "Thread " + this.getId() + " : Error in initialiseConnection() : " + er.getLocalizedMessage(), er.getStackTrace());
            SwingBenchException sbe = new SwingBenchException(new Exception(er.getLocalizedMessage()));
            sbe.setSeverity(1);
            processUserLogonEvent(false);
            throw sbe;
        } catch (Exception e) {
            // This should never occur, so catch / throw everything.
            logger.log(Level.SEVERE, "Thread " + this.getId() + " : Unhandled Exception in initialiseConnection() : ", e);
            SwingBenchException sbe = new SwingBenchException(e);
            sbe.setSeverity(1);
            processUserLogonEvent(false);
            throw sbe;
        }
    }

    /**
     * Dedicated connections are closed here; pooled ones were already returned after each
     * transaction. The logoff event goes out only if logon had succeeded, and sending it sets
     * signalledLogoff, which stops a second call from repeating it.
     */
    private void closeConnection() throws SwingBenchException {
        if (!isSignalledLogoff()) {
            if (config.isUsingConnectionPooling() == false) {
                setConnectionClosed();
            }
            if (successfulLogon) {
                processUserLogOffEvent();
            }
        }
    }

    // Getting/Settings and miscellaneous methods
    public boolean isNotLoggedOn() {
        return (state == State.NOTLOGGEDON);
    }

    /**
     * Requests a fresh logon. Like the other setters, it only records the request, and the thread
     * applies it the next time it adopts the requested state.
     */
    public void setNotLoggedON() {
        requestedState = State.NOTLOGGEDON;
    }

    private void setUnRecoverableError() {
        requestedState = State.UNRECOVERABLEERROR;
    }

    private void setFailedLogOn() {
        requestedState = State.FAILEDLOGON;
    }

    public boolean isRunning() {
        return (state == State.RUNNING);
    }

    public void setRunning() {
        requestedState = State.RUNNING;
    }

    public boolean isStopped() {
        return (state == State.STOPPED);
    }

    public void setStopped() {
        requestedState = State.STOPPED;
    }

    /**
     * Updates the intra delay of every cached task, and the fields copied into tasks created
     * later. It is synchronized like the listener registrations.
     */
    synchronized void setDelayTime(long minDelay, long maxDelay) {
        this.minIntraDelay = minDelay;
        this.maxIntraDelay = maxDelay;
        for (SwingBenchTask task : taskCache.values()) {
            task.setThinkSleepTime(minDelay, maxDelay);
        }
    }

    synchronized void addUserSessionListener(UserSessionListener userListener) {
        userSessionListenerList.add(userListener);
    }

    synchronized void addTaskListener(TaskListener taskListener) {
        taskListenerList.add(taskListener);
    }

    /**
     * Notifies each task listener synchronously on the calling thread.
     */
    private void fireTaskEvent(TaskEvent tev) {
        for (TaskListener tl : taskListenerList) {
            tl.taskEventOccured(tev);
        }
    }

    /**
     * Sends each session listener a logon event that carries success or failure.
     */
    private void processUserLogonEvent(boolean logonSuccessful) {
            UserSessionEvent ev = new UserSessionEvent(this);
            ev.setLogOnSuccessful(logonSuccessful);
            for (UserSessionListener ul : userSessionListenerList) {
                ul.UserLogOnEvent(ev);
            }

    }

    /**
     * Sends the logoff event, then records that it was sent so closeConnection does not repeat it.
     */
    private void processUserLogOffEvent() {

            UserSessionEvent ev = new UserSessionEvent(this);
            for (UserSessionListener ul : userSessionListenerList) {
                ul.UserLogOffEvent(ev);
            }
            setSignalledLogoff(true);

    }

    /**
     * Delivers a typed text message to every information listener on the calling thread; the shown
     * code uses types 0, 1 and 2.
     */
    private void fireInformationEvent(byte type, String desc) {

        InformationEvent ev = new InformationEvent(this, type, desc);
        for (InformationListener il : informationListeners) {
            il.informationEventOccured(ev);
        }

    }

    public void addInformationListener(InformationListener infoListener) {
        informationListeners.add(infoListener);
    }

    /**
     * Closes the dedicated connection if one exists; an SQLException from close is swallowed.
     */
    private void setConnectionClosed() {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                // do nothing for time being
            }
        }
    }

    private void setSignalledLogoff(boolean signalledLogoff) {
        this.signalledLogoff = signalledLogoff;
    }

    private boolean isSignalledLogoff() {
        return signalledLogoff;
    }

    private void setTxCountBeforeRefresh(long txCountBeforeRefresh) {
        this.txCountBeforeRefresh = txCountBeforeRefresh;
    }

    private long getTxCountBeforeRefresh() {
        return txCountBeforeRefresh;
    }

    private void incrementTxCount() {
        this.txCountBeforeRefresh++;
    }

    private void setTotalConnectionRefreshes(int totalConnectionRefreshes) {
        this.totalConnectionRefreshes = totalConnectionRefreshes;
    }

    private int getTotalConnectionRefreshes() {
        return totalConnectionRefreshes;
    }

    /**
     * Returns the default when the value is null; for example, a missing STJitter variable becomes
     * "0".
     */
    public static <T> T checkForNull(T value, T mydefault){
        return value == null ? mydefault : value;
    }

    private static void setCacheInitialised(boolean aCacheInitialised) {
        logger.fine("Setting cacheInitialised to " + aCacheInitialised);
        cacheInitialised = aCacheInitialised;
    }

    private Integer getRetriesAfterFailedTx() {
        return retriesAfterFailedTx;
    }

    private void incrementRetriesAfterFailedTx() {
        this.retriesAfterFailedTx++;
    }

    /**
     * Exposes the factory this session uses for dedicated connections and for the pool.
     */
    public SwingBenchConnectionFactory getSwingBenchConnectionFactory() {
        return (swingBenchConnectionFactory);
    }

    /**
     * Returns the static pool shared by all sessions; it is null until a pooled session has logged
     * on.
     */
    public static PoolDataSource getConnectionCache() {
        return connectionCache;
    }
}
