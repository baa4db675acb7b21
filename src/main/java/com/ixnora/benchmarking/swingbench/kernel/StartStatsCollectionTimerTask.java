/*
 * Opens the benchmark window on the SwingBenchDataSource passed at construction whenever the
 * java.util.Timer it is scheduled on fires, logging at FINE before calling startBenchmarkWindow.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import java.util.TimerTask;
import java.util.logging.Logger;

public class StartStatsCollectionTimerTask extends TimerTask {

    private static final Logger logger = Logger.getLogger(StartStatsCollectionTimerTask.class.getName());

    SwingBenchDataSource swingbenchDataSource = null;

    public StartStatsCollectionTimerTask(SwingBenchDataSource swingbenchDataSource) {
        this.swingbenchDataSource = swingbenchDataSource;
    }

    public void run() {
        logger.fine("Starting stats collection from timer");
        this.swingbenchDataSource.startBenchmarkWindow();
    }
}
