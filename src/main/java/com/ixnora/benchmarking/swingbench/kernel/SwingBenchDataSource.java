/*
 * Gathers the statistics of a benchmark run from task and user-session events into the current
 * data of a BenchmarkRecording, and answers monitoring and result queries from that data. The
 * constructor reads the configuration and starts a background thread. Once a second that thread
 * turns raw counts into per-second and per-minute rates, an average response time, a CPU sample
 * and a TPS sample. A run goes through setStartedRun, which either schedules timer tasks to open
 * and close the statistics window or takes a snapshot straight away, then setEndedRun, and finally
 * stop, which ends the loop. Database statistics are gathered at most once by processStats,
 * whether the window closes first or getResults is called first. Event handlers, the once-a-second
 * loop and the getters all read and change the same current recording.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.configuration.Configuration.TimingsType;
import com.ixnora.benchmarking.swingbench.configuration.DatabaseTransaction;
import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.event.JdbcTaskEvent;
import com.ixnora.benchmarking.swingbench.event.TaskEvent;
import com.ixnora.benchmarking.swingbench.event.TaskListener;
import com.ixnora.benchmarking.swingbench.event.UserSessionEvent;
import com.ixnora.benchmarking.swingbench.event.UserSessionListener;
import com.ixnora.benchmarking.swingbench.utilities.FileFactory;
import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.utilities.RollingWindow;
import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.cpumonitor.MonitoredServerFactory;
import com.ixnora.cpumonitor.osmonitor.MonitoredServer;

import java.io.File;
import java.io.PrintWriter;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.w3c.dom.Document;

/**
 * Runs its own sampling thread and also receives task and session events from other threads. The
 * event handlers, calculateTaskRates and the lifecycle methods synchronize on this instance so
 * that their updates to the current recording do not interleave.
 */
public class SwingBenchDataSource extends AbstractDataSource implements Runnable, TaskListener, UserSessionListener, Serializable {
    private static final Logger logger = Logger.getLogger(SwingBenchDataSource.class.getName());
    /**
     * Capacity given to every RollingWindow created for a transaction.
     * getResponseTimeRollingAverage reads the averages of these windows.
     */
    private static final int ROLLING_WINDOW_SIZE = 5;
    /**
     * Starting value of the traced-transaction tolerance. The constructor overwrites it with
     * STExecutionTolerance, or with the same 10 when that variable is absent. It is compared
     * against response times in the configured timing unit.
     */
    private static final long DEFAULT_EXECUTION_TOLERANCE = 10L;
    /**
     * True only between setStartedRun and setEndedRun. While it is false, taskEventOccured records
     * nothing, and calculateTaskRates leaves the run-wide TPM and TPS statistics untouched.
     */
    private boolean benchmarking = false;
    /**
     * Cleared by stop. This ends the sampling loop, and user log-on and log-off events are ignored
     * from then on.
     */
    private boolean running = true;
    private boolean statsWindowCompleted = false;
    private boolean statsWindowStarted = false;
    /**
     * Set once processStats has gathered database statistics. Nothing in this class resets it,
     * including init.
     */
    private boolean statsCollected = false;
    private Configuration configuration = null;
    private DateFormat simpleTime = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    /**
     * Integer mean of the per-transaction average response times. calculateOverview recomputes it
     * every second.
     */
    private int currentAverageResponse = 0;
    private long endLogonTime = 0;
    private long endRunTime = 0;
    /**
     * Holds the failure total from the last getFailedTransactions call, so the next call can
     * return only the increase.
     */
    private long failedTransactions = 0;
    private long totalTransactions = 0;
    /**
     * Highest summed per-minute rate of nested tasks seen so far. It is only ever raised, never
     * lowered.
     */
    private long maximumNestedTransactionRate = 0;
    private long startRunTime = 0;
    private BenchmarkRecording benchmarkRecording;
    /**
     * Unit in which response times are stored and reported. init copies it from the configuration.
     */
    private TimingsType timingsIn = TimingsType.milliseconds;
    private ErrorCollectionManager ecm;
    private transient LingualResource res = null;
    private transient MonitoredServer monitoredServer = null;
    /**
     * init cancels this timer, and a cancelled Timer cannot schedule again, so setStartedRun
     * replaces it with a new one before scheduling the window tasks.
     */
    private transient Timer timer = new Timer("SwingBenchDataSourceTimer");
    /**
     * Enabled when the STDebug environment variable is present, whatever its value. Together with
     * the next two fields, it controls tracing of one transaction whose response time exceeds a
     * tolerance.
     */
    private boolean stDebugging = false;
    private long stExecutionTolerance = SwingBenchDataSource.DEFAULT_EXECUTION_TOLERANCE;
    private String stTracedTransaction = null;
    /**
     * Number of enabled configured transactions, plus one for each transaction created on the fly.
     * It is the divisor in calculateOverview and the counter behind dynamic short names.
     */
    private int activeTransactions = 0;
    // Various Maps with are for internal/external routing
    private final Map<String, Long> currentResponseTimes = new HashMap<String, Long>();
    /**
     * Maps a short name to a transaction id. Configured transactions use their own short names.
     * Dynamic ones get the new count as three digits, so a fifth transaction becomes "005".
     */
    private final Map<String, String> shortNameToIDMap = new HashMap<String, String>();
    /**
     * One rolling window of recent response times per transaction id, including ids of disabled
     * transactions.
     */
    private final Map<String, RollingWindow<Long>> currentResponseTimesRWMap = new HashMap<String, RollingWindow<Long>>();
    /**
     * Cache of the most recent getTaskNames result.
     */
    private String[] transactionNames = null;
    /**
     * Plain list, not synchronized. fireInformationEvent notifies the listeners in the order they
     * were registered.
     */
    private final transient List<InformationListener> informationListeners = new ArrayList<InformationListener>();

    /**
     * Reads three tracing settings from the configuration's environment variables, initialises the
     * recording state, and only then starts the sampling thread, so the loop never sees
     * uninitialised fields. A non-numeric STExecutionTolerance makes Long.parseLong throw, so
     * construction fails.
     */
    public SwingBenchDataSource(Configuration configuration) {
        logger.fine(String.format("Level of statistics = %s", configuration.getStatsCollection().toString()));
        this.res = LingualResource.getInstance();
        this.stDebugging = (configuration.getEnvironmentVariables().get("STDebug") != null);
        this.stExecutionTolerance = Long.parseLong(checkForNull((String) configuration.getEnvironmentVariables().get("STExecutionTolerance"), "10"));
        this.stTracedTransaction = (String) configuration.getEnvironmentVariables().get("STTracedTransaction");
        // Initialise the data source
        init(configuration);
        Thread thisThread = new Thread(this, "Swingbench DataSource");
        // The run loop catches only interruption and index errors. Any other runtime exception
        // ends the thread and reaches this handler, which logs it as severe.
        thisThread.setUncaughtExceptionHandler((t, e) -> {
            logger.log(Level.SEVERE, "Exception in Datasource", e);
        });
        thisThread.start();
    }

    /**
     * Registers a transaction that was first seen during the run. It adds a statistic and an
     * enabled DatabaseTransaction to the current recording, raises activeTransactions, assigns a
     * numeric short name and creates a rolling window. The caller is the synchronized
     * taskEventOccured.
     */
    public void createNewTaskStatistic(String taskID) {
        TemporalStatistic statistic = new TemporalStatistic(taskID, null, 60, configuration.isCollectingStats());
        this.benchmarkRecording.getCurrentRecording().taskResults.put(taskID, statistic);
        DatabaseTransaction transaction = new DatabaseTransaction(taskID);
        transaction.setEnabled(true);
        this.benchmarkRecording.getCurrentRecording().taskArray.add(transaction);
        this.activeTransactions += 1;
        this.shortNameToIDMap.put(String.format("%03d", this.activeTransactions), taskID);
        this.currentResponseTimesRWMap.put(taskID, new RollingWindow<Long>(SwingBenchDataSource.ROLLING_WINDOW_SIZE));
        //Set up the snap shot
        if (this.benchmarkRecording.snapShot != null) {
            statistic = new TemporalStatistic(taskID, null, 60, configuration.isCollectingStats());
            this.benchmarkRecording.snapShot.taskResults.put(taskID, statistic);
            DatabaseTransaction snapTransaction = new DatabaseTransaction(taskID);
            snapTransaction.setEnabled(true);
            this.benchmarkRecording.snapShot.taskArray.add(snapTransaction);
        }
    }

    /**
     * Nested tasks are lighter than top-level ones. They get no short name, no rolling window and
     * no snapshot entry, and they do not change activeTransactions.
     */
    public void createNewNestedTaskStatistic(String taskID) {
        TemporalStatistic statistic = new TemporalStatistic(taskID, null, 60, configuration.isCollectingStats());
        this.benchmarkRecording.getCurrentRecording().nestedTaskResults.put(taskID, statistic);
        this.benchmarkRecording.getCurrentRecording().nestedTaskArray.add(new DatabaseTransaction(taskID));
    }

    /**
     * Initialises the data source from the given configuration
     *
     * @param configuration
     */
    public void init(Configuration configuration) {
        logger.fine("Initilization of swingbench datasource");
        this.configuration = configuration;
        this.benchmarkRecording = new BenchmarkRecording(configuration);
        // Discards any window tasks still pending from an earlier run, so they cannot fire against
        // the new recording.
        this.timer.cancel();
        this.timingsIn = configuration.getTimingsIn();
        //Discover how many active transactions there are and map them
        this.activeTransactions = 0;
        // Only enabled transactions are counted, but every configured transaction, including
        // disabled ones, gets a short-name mapping and a rolling window.
        for (DatabaseTransaction trans : configuration.getTransactionList()) {
            if (trans.isEnabled())
                this.activeTransactions += 1;
            this.shortNameToIDMap.put(trans.getShortName(), trans.getId());
            this.currentResponseTimesRWMap.put(trans.getId(), new RollingWindow<Long>(SwingBenchDataSource.ROLLING_WINDOW_SIZE));
        }
        logger.fine("Active Transaction = " + this.activeTransactions);
        transactionNames = null;
        this.statsWindowStarted = false;
        this.statsWindowCompleted = false;
        this.ecm = new ErrorCollectionManager();
    }

    /**
     * Samples the run once a second until stop is called. The order matters: calculateTaskRates
     * sets totalTasksPerSec, which getTPS reads for the TPS sample at the end of the same pass.
     */
    @Override
    public void run() {
        try {
            while (isRunning()) {
                // try to sleep
                try {
                    // An interruption during this sleep skips the whole pass. The loop then checks
                    // running again.
                    Thread.sleep(1000);
                    // We're going to grab and calculate the current tasks per
                    // second
                    calculateTaskRates();
                    calculateNestedTaskRates();
                    calculateDMLRates();
                    // Also calculate the averages
                    calculateOverview();
                    // Save the data for the CPU
                    if (this.monitoredServer != null) {
                        LoadInfo li = this.monitoredServer.getLastReading();
                        // Stores a clone of the latest monitor reading rather than the object the
                        // monitor returned.
                        this.benchmarkRecording.getCurrentRecording().cpuArray.add((LoadInfo) li.clone());
                    }
                    // Save the basic TPS information
                    this.benchmarkRecording.getCurrentRecording().tpsLoad.add(new TPSInfo(getTPS(), System.currentTimeMillis()));
                } catch (InterruptedException ie) {
                    // Interruption is logged and otherwise ignored, so it cannot end the loop.
                    // Only stop can.
                    logger.finest("InterruptedException occured");
                } catch (ArrayIndexOutOfBoundsException aobe) {
                    logger.log(Level.SEVERE, res.getLocaleString("Array Index out of bounds, This error should not occur"), aobe);
                }
            }
            logger.fine("Exited SwingbenchDataSource() run ");
        } finally {
            // Runs even when an uncaught exception ends the loop, so scheduled window tasks cannot
            // fire after sampling stops.
            logger.fine("Clearing any scheduled timers tasks");
            this.timer.cancel();
        }
    }

    /**
     * Marks the start of the benchmark run and schedules the stats collection
     * window
     **/
    public synchronized void setStartedRun() {
        logger.fine("Start of benchmark : setStartedRun()");
        this.timer = new Timer("SwingBenchDataSourceTimer");
        if (configuration.getSysMonHostname() != null) {
            logger.fine("Attempting to connect with " + configuration.getSysMonHostname());
            registerWithSystemMonitor(configuration);
        }
        this.benchmarking = true;
        // Now lets schedule up the timer
        if (windowTimingsAreValid()) {
            logger.fine("Starting timers at " + configuration.getStatsCollectionStart() + " and " + configuration.getStatsCollectionEnd());
            this.timer.schedule(new StartStatsCollectionTimerTask(this), configuration.getStatsCollectionStart());
            this.timer.schedule(new HaltStatsCollectionTimerTask(this), configuration.getStatsCollectionEnd());
        } else {
            logger.fine("Window timings are : bs = " + configuration.getStatsCollectionStart() + " be = " + configuration.getStatsCollectionEnd());
            // Without a usable window, a snapshot is taken straight away, and the statistics
            // window is never opened or closed.
            this.benchmarkRecording.takeSnapShot();
        }
        this.startRunTime = System.currentTimeMillis();
    }

    // Validates the timings for the statistics collection window
    private boolean windowTimingsAreValid() {
        boolean result = true;
        if (configuration.getStatsCollectionStart() == 0 && configuration.getRunTime() == 0) {
            result = false;
            return result;
        }
        // This check comes before the start-after-end test because an end of zero means "not
        // given" and must not be compared with the start.
        if (configuration.getStatsCollectionEnd() == 0 && configuration.getStatsCollectionStart() < configuration.getRunTime()) {
            configuration.setStatsCollectionEnd(configuration.getRunTime());
            fireInformationEvent(new InformationEvent(this, (byte) 0, "No end time specified for stats window, we'll assume it's to finish at the end of the run"));
            logger.fine("The user didn't specify an end time for the window, we'll assume its to finish at the end of the run");
            return result;
        }
        if (configuration.getStatsCollectionEnd() != 0 && configuration.getStatsCollectionStart() > configuration.getStatsCollectionEnd()) {
            fireInformationEvent(new InformationEvent(this, (byte) 1, "Ignoring stats window timings. The start time for a stats window can't be bigger than the end time"));
            logger.fine("The user did specify an end time but the start is bigger than the end time then reject it");
            result = false;
            return result;
        }
        if (configuration.getStatsCollectionStart() != 0 && configuration.getStatsCollectionStart() > configuration.getRunTime()) {
            fireInformationEvent(new InformationEvent(this, (byte) 1, "Ignoring stats window timings. The start time for a stats window can't be bigger than the total run time"));
            logger.fine("The user did specify a start time but the it's bigger than the total run time then reject it");
            result = false;
            return result;
        }
        if (configuration.getStatsCollectionStart() == configuration.getRunTime()) {
            fireInformationEvent(new InformationEvent(this, (byte) 1, "Ignoring stats window timings. The start time can't be the same as the run time"));
            logger.fine("The user specified a start time equal to total run time then reject it");
            result = false;
            return result;
        }
        if (configuration.getStatsCollectionEnd() != 0 && configuration.getStatsCollectionEnd() > configuration.getRunTime()) {
            configuration.setStatsCollectionEnd(configuration.getRunTime());
            fireInformationEvent(new InformationEvent(this, (byte) 0, "The end time is greater than the total run time, we'll assume it's to finish at the end of the run"));
            logger.fine("The user did specify an end time but the it's bigger than the total tun time finish it at the end of the run");
            return result;
        }
        return result;
    }

    /**
     * Marks the end of the benchmark run
     *
     */
    public synchronized void setEndedRun() {
        // Stops recording task events. The end time is kept for getResults.
        logger.fine("End of benchmark");
        this.benchmarking = false;
        this.endRunTime = System.currentTimeMillis();
    }

    /**
     * Opens the stats collection window
     */
    public synchronized void startBenchmarkWindow() {
        long start = System.currentTimeMillis();
        logger.fine("Opening the stats collection window via startBenchmarkWindow()");
        benchmarkRecording.takeSnapShot();
        this.statsWindowStarted = true;
        fireInformationEvent(new InformationEvent(this, (byte) 0, "Starting recording statistics"));
        logger.fine(String.format("Finished startBenchmarkWindow() in %dms", System.currentTimeMillis() - start));
    }

    /**
     * Static, so processStats calls on every instance share one lock.
     */
    private static ReentrantLock lock = new ReentrantLock();

    public boolean isStatsCollected() {
        return statsCollected;
    }

    /**
     * Gathers database statistics and then their delta, exactly once. The first check skips the
     * lock once the work is done. The second check, made under the lock, stops a closing window
     * and a getResults call from both doing the collection when they race.
     */
    public void processStats() {
        if (!statsCollected) {
            // Acquire the lock and check again
            lock.lock();
            logger.fine("Acquired lock");
            try {
                if (!statsCollected) {
                    benchmarkRecording.collectDatabaseStatistics();
                    benchmarkRecording.getDelta();
                    statsCollected = true;
                }
            } finally {
                if (lock.isHeldByCurrentThread())
                    lock.unlock();
                logger.fine("Released lock");
            }
        }
    }

    /**
     * Closes the stats collection window
     */
    public synchronized void stopBencharkWindow() {
        long start = System.currentTimeMillis();
        logger.fine("Closing the stats collection window via stopBencharkWindow()");
        processStats();
        logger.fine("Got Database Stats");
        this.statsWindowCompleted = true;
        // Fire the information events in a new thread to minimise impact local
        // thread
        new Thread(() -> {
            logger.fine("Firing information events (Stats Collected)");
            fireInformationEvent(new InformationEvent(this, (byte) 0, "Stopping recording statistics"));
            fireInformationEvent(new InformationEvent(this, (byte) 5, "Statistics Ready for Collection"));
            logger.fine("Fired information events");
        }).start();
        logger.fine(String.format("Finished stopBencharkWindow() in %dms", System.currentTimeMillis() - start));
    }

    /**
     * If setEndedRun was never called, the current time is used as the end of the run.
     * processStats makes sure database statistics exist even when no window was ever closed, and
     * it does not collect them a second time when they already exist.
     */
    public Document getResults() {
        endRunTime = endRunTime == 0 ? System.currentTimeMillis() : endRunTime;
        //Make sure the statistics have been collected
        processStats();
        logger.fine("Got go ahead to collect stats");
        return benchmarkRecording.getResultsAsXML(startRunTime, endRunTime, endLogonTime, isStatsWindowStarted(), isStatsWindowCompleted(),ecm);
    }

    /**
     * Called into the data core to stop the run
     */
    public void stop() {
        // The sampling loop notices this only after its current one-second sleep ends.
        running = false;
    }

    @Override
    public synchronized void taskEventOccured(TaskEvent taskEvent) {
        BenchmarkRecordingData currentRecordingData = this.benchmarkRecording.getCurrentRecording();
        try {
            if (this.benchmarking) {
                if (taskEvent instanceof JdbcTaskEvent) {
                    TemporalStatistic statistic = currentRecordingData.taskResults.get(taskEvent.getId());
                    // Update the DML counts.
                    incrementDmlCounts((JdbcTaskEvent) taskEvent);
                    if (statistic == null && taskEvent.getId() != null) {
                        // This happens when transactions are added dynamically
                        // to a run.
                        createNewTaskStatistic(taskEvent.getId());
                        fireInformationEvent(new InformationEvent(this, (byte) 9, taskEvent.getId()));
                        statistic = currentRecordingData.taskResults.get(taskEvent.getId());
                    }
                    if (statistic != null) {
                        if (taskEvent.isSuccessful()) {
                            // The period is in nanoseconds and the sleep time in milliseconds.
                            // With a period of 300000000, a sleep of 250 and sleep excluded, the
                            // result is 50000000 ns, stored as 50 when timings are in
                            // milliseconds. A sleep longer than the period gives a negative value,
                            // which convertTiming turns into 0.
                            long sleep = convertTiming(TimingsType.milliseconds, TimingsType.nanoseconds, taskEvent.getSleepTime());
                            long period = configuration.isTimingsIncludeSleep() ? taskEvent.getPeriod() : taskEvent.getPeriod() - sleep;
                            long convertedperiod = convertTiming(TimingsType.nanoseconds, configuration.getTimingsIn(), period);
                            currentResponseTimes.put(taskEvent.getId(), convertedperiod);
                            // Relies on a rolling window existing for every id that has a
                            // statistic. If it is missing, the exception is caught by the outer
                            // handler and this event is lost.
                            currentResponseTimesRWMap.get(taskEvent.getId()).add(convertedperiod);
                            statistic.updateStatistic(convertedperiod);
                            if (stDebugging && statistic.getId().equals(stTracedTransaction) && convertedperiod > stExecutionTolerance) {
                                stDebug("taskEventOccurred() tolerance exceeded : " + convertedperiod);
                            }
                            // A successful event that issued rollbacks still records its time but
                            // is also counted as not completed.
                            if (((JdbcTaskEvent) taskEvent).getRollbackStatements() > 0) {
                                statistic.incrementNotCompleted();
                            }
                            logger.finest("Task : " + taskEvent.getId() + " was successful and completed in : " + convertedperiod);
                        } else {
                            statistic.incrementFailedCount();
                            logger.finest("Task : " + taskEvent.getId() + " failed");
                        }
                    }
                } else {
                    TemporalStatistic statistic = currentRecordingData.nestedTaskResults.get(taskEvent.getId());
                    if (statistic != null) {
                        if (taskEvent.isSuccessful()) {
                            long convertedperiod = convertTiming(TimingsType.nanoseconds, configuration.getTimingsIn(), taskEvent.getPeriod());
                            statistic.updateStatistic(convertedperiod);
                        } else {
                            statistic.incrementFailedCount();
                        }
                    } else {
                        createNewNestedTaskStatistic(taskEvent.getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes to standard output with the wall-clock time, and only when STDebug is set.
     */
    private void stDebug(String output) {
        if (stDebugging) {
            System.out.println("ST Debug (" + DateFormat.getTimeInstance().format(System.currentTimeMillis()) + ") : SwingBenchDataSource ->  " + output);
        }
    }

    /**
     * Multiplies by the ratio of seconds per unit. Converting 1500000 nanoseconds to milliseconds
     * gives (1e-9 / 1e-3) × 1500000 = 1.5, which rounds to 2. Negative results are returned as 0.
     */
    private long convertTiming(TimingsType currentScale, TimingsType targetScale, long value) {
        long result = Math.round((getPrecision(currentScale) / getPrecision(targetScale)) * value);
        return (result >= 0) ? result : 0;
    }

    /**
     * Seconds per one unit of the given scale. Any constant not listed here is treated as seconds.
     */
    private double getPrecision(TimingsType scale) {
        switch (scale) {
            case seconds:
                return 1d;
            case centiseconds:
                return 0.01d;
            case milliseconds:
                return 0.001d;
            case microseconds:
                return 0.000001d;
            case nanoseconds:
                return 0.000000001d;
            default:
                return 1d;
        }
    }


    /**
     * Adds the statement counts of a task event to the DML totals
     *
     * @param taskEvent
     */
    private void incrementDmlCounts(JdbcTaskEvent taskEvent) {
        BenchmarkRecordingData currentRecordingData = this.benchmarkRecording.getCurrentRecording();
        //Selects
        currentRecordingData.totalSelectStatements += taskEvent.getSelectStatements();
        TemporalStatistic statistic = currentRecordingData.dmlResults.get("Selects");
        statistic.updateStatisticCount(taskEvent.getSelectStatements());
        //Inserts
        currentRecordingData.totalInsertStatements += taskEvent.getInsertStatements();
        statistic = currentRecordingData.dmlResults.get("Inserts");
        statistic.updateStatisticCount(taskEvent.getInsertStatements());
        //Updates
        currentRecordingData.totalUpdateStatements += taskEvent.getUpdateStatements();
        statistic = currentRecordingData.dmlResults.get("Updates");
        statistic.updateStatisticCount(taskEvent.getUpdateStatements());
        //Deletes
        currentRecordingData.totalDeleteStatements += taskEvent.getDeleteStatements();
        statistic = currentRecordingData.dmlResults.get("Deletes");
        statistic.updateStatisticCount(taskEvent.getDeleteStatements());
        //Commits
        currentRecordingData.totalCommitStatements += taskEvent.getCommitStatements();
        statistic = currentRecordingData.dmlResults.get("Commits");
        statistic.updateStatisticCount(taskEvent.getCommitStatements());
        //Rollbacks
        currentRecordingData.totalRollbackStatements += taskEvent.getRollbackStatements();
        statistic = currentRecordingData.dmlResults.get("Rollbacks");
        statistic.updateStatisticCount(taskEvent.getRollbackStatements());

    }

    /**
     * Quite a time consuming method used to accuralise the current global task
     * recordings
     */
    private synchronized void calculateTaskRates() {
        long ttps = 0;
        long ttpm = 0;
        BenchmarkRecordingData currentRecordingData = this.benchmarkRecording.getCurrentRecording();
        for (DatabaseTransaction task : currentRecordingData.taskArray) {
            TemporalStatistic statistic = currentRecordingData.taskResults.get(task.getId());
            if (statistic != null) {
                statistic.updateTasksPerSec();
                statistic.updateTaskHistory();
                ttps += statistic.getTasksPerSec();
                ttpm += statistic.getTasksPerMinute();
            }
        }
        if (isBenchmarking()) {
            currentRecordingData.totalTPM.updateStatistic(ttpm);
            currentRecordingData.totalTPS.updateStatistic(ttps);
        }
        currentRecordingData.totalTasksPerSec = ttps;
        currentRecordingData.totalTasksPerMinute = ttpm;
    }

    /**
     * Same summing as calculateTaskRates but over nested tasks. Only the per-minute total is kept,
     * along with its highest value so far.
     */
    private void calculateNestedTaskRates() {
        long ttps = 0;
        long ttpm = 0;
        BenchmarkRecordingData currentRecordingData = this.benchmarkRecording.getCurrentRecording();
        for (DatabaseTransaction task : currentRecordingData.nestedTaskArray) {
            TemporalStatistic statistic = currentRecordingData.nestedTaskResults.get(task.getId());
            if (statistic != null) {
                statistic.updateTasksPerSec();
                statistic.updateTaskHistory();
                ttps += statistic.getTasksPerSec();
                ttpm += statistic.getTasksPerMinute();
            }
        }
        maximumNestedTransactionRate = Math.max(ttpm, maximumNestedTransactionRate);
        currentRecordingData.totalNestedTasksPerMinute = ttpm;
    }

    /**
     * Updates the per second rates and history of the DML statistics
     */
    private void calculateDMLRates() {
        BenchmarkRecordingData currentRecordingData = this.benchmarkRecording.getCurrentRecording();
        for (DatabaseTransaction dml : currentRecordingData.dmlArray) {
            TemporalStatistic statistic = currentRecordingData.dmlResults.get(dml.getId());
            if (statistic != null) {
                statistic.updateTasksPerSec();
                statistic.updateTaskHistory();
            }
        }

    }

    @Override
    public synchronized void UserLogOffEvent(UserSessionEvent event) {
        BenchmarkRecordingData currentRecordingData = this.benchmarkRecording.getCurrentRecording();
        if (isRunning()) {
            if (currentRecordingData.totalUsersLoggedOn > 0)
                currentRecordingData.totalUsersLoggedOn -= 1;
            if (currentRecordingData.totalUsersLoggedOn == 0) {
                logger.fine(res.getLocaleString("All users logged off"));
            }
        }
    }

    @Override
    public synchronized void UserLogOnEvent(UserSessionEvent event) {
        BenchmarkRecordingData currentRecordingData = this.benchmarkRecording.getCurrentRecording();
        if (isRunning()) {
            if (event.isLogOnSuccessful()) {
                currentRecordingData.totalUsersLoggedOn += 1;
            } else {
                currentRecordingData.totalFailedLogOns += 1;
            }
            if ((currentRecordingData.totalUsersLoggedOn + currentRecordingData.totalFailedLogOns) == configuration.getNumberOfUsers()) {
                endLogonTime = System.currentTimeMillis();
                logger.fine(res.getLocaleString("All users logged on. Successful = " + currentRecordingData.totalUsersLoggedOn + " Failed = " + currentRecordingData.totalFailedLogOns));
            }
        }
    }

    /**
     * Dumps the transaction results to file
     */
    public void dumpTransactionResults() throws Exception {
        long start = System.currentTimeMillis();
        logger.fine(String.format("Attempting to dump the transaction results to %s", configuration.getTxTimingsOutputDir()));
        BenchmarkRecordingData currentRecordingData = this.benchmarkRecording.getCurrentRecording();
        // The directory is created only when it differs from the shell's PWD environment variable.
        if (!configuration.getTxTimingsOutputDir().equals(System.getenv("PWD"))) {
            new File(configuration.getTxTimingsOutputDir()).mkdirs();
        }
        for (DatabaseTransaction task : currentRecordingData.taskArray) {
            String fileName = task.getId() + ".csv";
            File file = new File(configuration.getTxTimingsOutputDir() + "/" + fileName);
            file = file.getAbsoluteFile();
            // An existing file is not overwritten; FileFactory.laterVerisonOfFile supplies the
            // file used instead.
            if (file.exists())
                file = FileFactory.laterVerisonOfFile(file);
            PrintWriter pw = new PrintWriter(file);
            TemporalStatistic statistic = currentRecordingData.taskResults.get(task.getId());
            if (statistic != null) {
                List<PeriodRecording> results = statistic.getPeriodHistory();
                results.sort(new PeriodRecordingComparator(PeriodRecordingComparator.PeriodRecordDimension.RecordedTime));
                pw.println("Time Recorded (milliseconds since 1/1/1970), Period Taken (" + configuration.getTimingsIn().toString() + ")");
                for (PeriodRecording result : results) {
                    pw.println(result.getRecordedTime() + "," + result.getPeriod());
                }
            }
            pw.close();
        }
        logger.fine(String.format("Completed dumping transactions in %dms", System.currentTimeMillis() - start));
    }

    /**
     * Prints out all the global results for tasks
     *
     * @param pw
     */
    public void printTaskResults(PrintWriter pw) {
        BenchmarkRecordingData currentRecordingData = this.benchmarkRecording.getCurrentRecording();
        try {
            int id = 0;
            for (DatabaseTransaction task : currentRecordingData.taskArray) {
                pw.println(MessageFormat.format("id = {0}, Transaction Name=\"{1}\", type={2}", id++, task.getId(), res.getLocaleString("transaction")));
            }
            String timingTitle = timingsIn.toString();
            pw.println(MessageFormat.format("NOTE : Timings in {0}", timingTitle));
            id = 0;
            for (DatabaseTransaction task : currentRecordingData.taskArray) {
                TemporalStatistic statistic = currentRecordingData.taskResults.get(task.getId());
                if (statistic != null) {
                    List<PeriodRecording> results = statistic.getPeriodHistory();
                    for (PeriodRecording result : results) {
                        pw.println(id + ", " + result);
                    }
                }
                id++;
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Unable to print results", ex);
        }
    }

    public long getTotalTPM() {
        return this.benchmarkRecording.getCurrentRecording().totalTasksPerMinute;
    }

    public long getTPS() {
        return this.benchmarkRecording.getCurrentRecording().totalTasksPerSec;
    }

    public String[] getTaskNames() {
        // The cast is valid because getNames builds the array with String[]::new.
        this.transactionNames = (String[]) getNames(this.benchmarkRecording.getCurrentRecording().taskArray);
        return this.transactionNames;
    }

    public Object[] getTaskShortNames() {
        return getShortNames(this.benchmarkRecording.getCurrentRecording().taskArray);
    }

    public Object[] getDMLShortNames() {
        return getShortNames(this.benchmarkRecording.getCurrentRecording().dmlArray);
    }

    public Object[] getCurrentTaskTPM() {
        return getCurrentTransactionResults(this.benchmarkRecording.getCurrentRecording().taskArray, this.benchmarkRecording.getCurrentRecording().taskResults);
    }

    public Object[] getCurrentDMLTPM() {
        return getCurrentTransactionResults(this.benchmarkRecording.getCurrentRecording().dmlArray, this.benchmarkRecording.getCurrentRecording().dmlResults);
    }

    public Object[] getCurrentDMLTPS() {
        return getCurrentTPS(this.benchmarkRecording.getCurrentRecording().dmlArray, this.benchmarkRecording.getCurrentRecording().dmlResults);
    }

    public Object[][] getMaxMinAverage() {
        return getArrayStatistics(this.benchmarkRecording.getCurrentRecording().taskArray, this.benchmarkRecording.getCurrentRecording().taskResults);
    }

    /**
     * Gets the current CPU recording into a object thats displayable in a
     * summary table
     */
    public LoadInfo getCurrentCPU() {
        BenchmarkRecordingData currentRecordingData = this.benchmarkRecording.getCurrentRecording();
        if (currentRecordingData.cpuArray.size() > 0) {
            LoadInfo cpue = currentRecordingData.cpuArray.get(currentRecordingData.cpuArray.size() - 1);
            return cpue;
        } else {
            return new LoadInfo(this, 0, 0, 0, 0, 0);
        }
    }

    /**
     * Busy percentage from the latest sample, e.g. idle 35 gives 65. Returns 0 before any sample
     * exists.
     */
    public int getCurrentCPUOverview() {
        BenchmarkRecordingData currentRecordingData = this.benchmarkRecording.getCurrentRecording();
        if (currentRecordingData.cpuArray.size() > 0) {
            LoadInfo cpue = currentRecordingData.cpuArray.get(currentRecordingData.cpuArray.size() - 1);
            return 100 - cpue.getIdle();
        } else {
            return 0;
        }
    }

    private Object[] getNames(ArrayList<DatabaseTransaction> lookup) {
        return lookup.stream().map(task -> {
            return task.getId();
        }).toArray(String[]::new);
    }
    private Object[] getShortNames(ArrayList<DatabaseTransaction> lookup) {
        return lookup.stream().map(task -> {
            return task.getShortName();
        }).toArray(String[]::new);
    }

    /**
     * One entry per transaction in lookup order, holding the newest value of its ordered history.
     * A missing statistic gives an Integer 0 rather than a Long.
     */
    private Object[] getCurrentTransactionResults(ArrayList<DatabaseTransaction> lookup, HashMap<String, TemporalStatistic> statistics) {
        Object[] results = new Object[lookup.size()];
        int loc = 0;
        for (DatabaseTransaction task : lookup) {
            TemporalStatistic statistic = statistics.get(task.getId());
            if (statistic != null) {
                Long[] orderedResults = statistic.getOrderedTaskHistory();
                // At this point its possible we might have yanked a transaction
                // in the middle of execution, therefore its not guaranteed to
                // return
                // a value.
                results[loc] = orderedResults[orderedResults.length - 1];
            } else {
                results[loc] = 0;
            }
            loc++;
        }
        return results;
    }

    /**
     * Current per-second rate for each entry in lookup order, as Long values, with 0 for an entry
     * without a statistic.
     */
    private Object[] getCurrentTPS(ArrayList<DatabaseTransaction> lookup, HashMap<String, TemporalStatistic> statistics) {
        return lookup.stream().map(task -> {
            return task.getId();
        }).map(id -> {
            TemporalStatistic statistic = statistics.get(id);
            if (statistic != null) {
                return (long) statistic.getTasksPerSec();
            }
            return (long) 0;
        }).toArray(Long[]::new);
    }

    /**
     * Returns the min, average and max of each transaction
     *
     * @param lookup
     * @param statistics
     * @return
     */
    private Object[][] getArrayStatistics(ArrayList<DatabaseTransaction> lookup, HashMap<String, TemporalStatistic> statistics) {
        Object[][] results = new Object[lookup.size()][3];
        int loc = 0;
        for (DatabaseTransaction task : lookup) {
            TemporalStatistic statistic = statistics.get(task.getId());
            results[loc][0] = statistic.getMin();
            results[loc][1] = statistic.getAvg();
            results[loc][2] = statistic.getMax();
            loc++;
        }
        return results;
    }

    public long getTotalUsersLoggedOn() {
        return this.benchmarkRecording.getCurrentRecording().totalUsersLoggedOn;
    }

    public void registerWithSystemMonitor(Configuration sbc) {
        // Check the monitor here
        logger.fine(res.getLocaleString("Attempting to register with System Monitor"));
        logger.fine("Attempting to connect to SystemMonitor : " + sbc.getSysMonUsername());
        try {
            // Connects to the monitored host on the configured port (22 when none is set). Any
            // failure is logged and leaves monitoredServer null, and the run loop then skips CPU
            // sampling.
            monitoredServer = MonitoredServerFactory.getMonitoredServerClear(sbc.getSysMonUsername(), sbc.getSysMonPassword(), sbc.getSysMonHostname(), sbc.getSysMonPort());
            logger.fine("Successful Connection ");
            // Takes one reading straight after connecting, before the server is attached to the
            // current recording.
            monitoredServer.getLastReading();
            logger.fine(res.getLocaleString("Connected with System Monitor located on " + sbc.getSysMonHostname()));
            // Also make sure the benchmark history knows about the monitored
            // server
            this.benchmarkRecording.getCurrentRecording().setMonitoredServer(monitoredServer);
        } catch (Exception ex) {
            logger.fine(res.getLocaleString("Unable to contact System monitor at ") + sbc.getSysMonHostname() + res.getLocaleString(". Has it been started?"));
            logger.log(Level.SEVERE, "Exception Stack : ", ex);
        }
    }

    /**
     * Calculates the overview
     */
    private void calculateOverview() {
        BenchmarkRecordingData currentRecordingData = this.benchmarkRecording.getCurrentRecording();
        try {
            // Sometimes we can get here before the tasks are actually set up
            if (currentRecordingData.taskArray.size() > 0) {
                //We're going to grab the avg for each transaction
                List<Long> results = currentRecordingData.taskArray.stream().map(task -> {
                    return currentRecordingData.taskResults.get(task.getId());
                }).map(s -> {
                    return (long) s.getAvg();
                }).collect(Collectors.toCollection(() -> new ArrayList<>(currentRecordingData.taskArray.size())));
                long total = results.stream().mapToLong(value -> value).sum();
                currentAverageResponse = (int) (total / this.activeTransactions);
                currentRecordingData.avgResonse.updateStatistic(currentAverageResponse);
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unexpected error in calculating overview metrics");
        }
    }

    /**
     * Returns the failures since the previous call: recomputes the total and subtracts the stored
     * one. A total that goes from 12 to 15 returns 3. The first call returns the whole total.
     * Every call resets the baseline, so separate callers split the increase between them.
     */
    public long getFailedTransactions() {
        BenchmarkRecordingData currentRecordingData = this.benchmarkRecording.getCurrentRecording();
        long prevFailedTransactions = this.failedTransactions;
        this.failedTransactions = 0;
        currentRecordingData.taskArray.stream().map(task -> {
            return currentRecordingData.taskResults.get(task.getId());
        }).forEachOrdered(statistic -> {
            this.failedTransactions += statistic.getFailedCount();
        });
        return this.failedTransactions - prevFailedTransactions;
    }

    public TimingsType getTimingsIn() {
        return timingsIn;
    }

    public boolean isRunning() {
        return running;
    }

    public int getMaximumTPM() {
        return (int) this.benchmarkRecording.getCurrentRecording().totalTPM.getMax();
    }

    public int getMaximumTPS() {
        return (int) this.benchmarkRecording.getCurrentRecording().totalTPS.getMax();
    }

    public boolean isBenchmarking() {
        return benchmarking;
    }

    public long getAverageTPM() {
        return (long) this.benchmarkRecording.getCurrentRecording().totalTPM.getAvg();
    }

    public long getAverageTPS() {
        return (long) this.benchmarkRecording.getCurrentRecording().totalTPS.getAvg();
    }

    public int getCurrentAverageResponseTime() {
        return this.currentAverageResponse;
    }

    /**
     * Result positions follow getTaskNames. The array is sized by the rolling-window map, which
     * can hold more entries, and extra slots stay null. For a name without a window, the index is
     * incremented before the right-hand side throws, so its slot stays null and later names keep
     * their positions.
     */
    public Integer[] getResponseTimeRollingAverage() {
        // The amount of work we do here is dependent on the number of active
        // transactions
        Integer[] result = new Integer[this.currentResponseTimesRWMap.size()];
        String[] names = this.getTaskNames();
        int pointer = 0;
        for (String name : names) {
            try {
                RollingWindow myrw = this.currentResponseTimesRWMap.get(name);
                result[pointer++] = (int) myrw.getRollingAverage();
            } catch (Exception e) {
                logger.finest("Response time for transaction \"" + name + "\" is null");
            }
        }
        return result;
    }

    /**
     * Recomputes the completed count from scratch on each call and stores it in the field before
     * returning it.
     */
    public long getCurrentCompletedTx() {
        totalTransactions = 0;
        BenchmarkRecordingData currentRecordingData = this.benchmarkRecording.getCurrentRecording();
        currentRecordingData.taskArray.stream().map(task -> {
            return currentRecordingData.taskResults.get(task.getId());
        }).forEachOrdered(statistic -> {
            this.totalTransactions += statistic.getCount();
        });
        return this.totalTransactions;
    }

    public void addInformationListener(InformationListener informationListener) {
        this.informationListeners.add(informationListener);
    }

    /**
     * Listeners are called one after another on the calling thread. A listener that throws stops
     * the rest from being notified.
     */
    private void fireInformationEvent(InformationEvent ev) {
        this.informationListeners.forEach(il -> {
            il.informationEventOccured(ev);
        });
    }

    public boolean isStatsWindowCompleted() {
        return statsWindowCompleted;
    }

    public boolean isStatsWindowStarted() {
        return statsWindowStarted;
    }

    public Map<String, Long> getCurrentResponseTimes() {
        return currentResponseTimes;
    }

    /**
     * Returns null for a short name that was never mapped.
     */
    public String getIdByShortName(String shortName) {
        return shortNameToIDMap.get(shortName);
    }

    public static <T> T checkForNull(T value, T mydefault) {
        return value == null ? mydefault : value;
    }

    /**
     * Run time minus the milliseconds elapsed since the run started, never below zero. With a run
     * of 300000 started 120000 ms ago, this gives 180000. Before setStartedRun the start time is
     * 0, so the result is 0.
     */
    public long getTimeRemaining() {
        long timeRemaing = configuration.getRunTime() - (System.currentTimeMillis() - startRunTime);
        if (timeRemaing < 0)
            timeRemaing = 0;
        return timeRemaing;
    }

    /**
     * A new manager is created by each init call, so a reference kept across re-initialisation
     * points to the old one.
     */
    public ErrorCollectionManager getEcm() {
        return ecm;
    }
}
