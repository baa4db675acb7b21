package com.ixnora.benchmarking.swingbench.kernel;

import java.util.TimerTask;
import java.util.logging.Logger;

/**
 * Timer task that closes the statistics window of a data source when its time is up.
 */
public class HaltStatsCollectionTimerTask extends TimerTask {

	private static final Logger logger = Logger.getLogger(HaltStatsCollectionTimerTask.class.getName());

	SwingBenchDataSource swingbenchDataSource = null;

	/**
	 * Create a timer task that stops the stats collection
	 *
	 * @param swingbenchDataSource
	 *            the data source whose benchmark window is to be stopped
	 */
	public HaltStatsCollectionTimerTask(SwingBenchDataSource swingbenchDataSource) {
		this.swingbenchDataSource = swingbenchDataSource;
	}

	@Override
	public void run() {
		logger.fine("Finishing stats collection from timer");
		swingbenchDataSource.stopBencharkWindow();
	}
}
