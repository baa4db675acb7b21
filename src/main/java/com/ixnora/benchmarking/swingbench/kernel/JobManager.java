/*
 * Schedules the configuration's enabled database jobs, giving each one its own dedicated
 * connection, parameter map and Timer, and stopScheduledJobs tears them all down together. The
 * listener lists registered here are handed to every JobTimerTask as the same list objects, so
 * listeners added later are seen too. The constructor starts a thread whose loop sleeps in 100 ms
 * steps while runningJobs is true.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.configuration.DatabaseJob;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.event.TaskListener;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JobManager implements Runnable {

	private static final Logger logger = Logger.getLogger(JobManager.class.getName());

	private final List<Timer> timerList = new ArrayList<>();
	private final List<Connection> connectionList = new ArrayList<>();

	private Configuration config = null;

	private final transient List<InformationListener> informationListeners = new ArrayList<>();
	private final transient List<TaskListener> taskListenerList = new ArrayList<>();

	private boolean runningJobs;

	public JobManager(Configuration config) {
		this.config = config;
		Thread thread = new Thread(this, "Job Manager");
		thread.setUncaughtExceptionHandler((t,e) ->logger.log(Level.SEVERE,"Exception in Job Manager thread",e));
		thread.start();
	}

	/**
	 * Environment variables are added after the two fixed entries, so one named jdbcConnection or
	 * queryTimeOut replaces it; each value is cast to String.
	 */
	private Map<String, Object> populateParams(Connection connection) {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("jdbcConnection", connection);
		params.put("queryTimeOut", config.getQueryTimeOut());
		for (String key : config.getEnvironmentVariables().keySet()) {
			String value = (String) config.getEnvironmentVariables().get(key);
			params.put(key, value);
		}
		return params;
	}

	@Override
	public void run() {
		while(runningJobs) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
	}

	public void scheduleJobs() throws SwingBenchException  {
		logger.fine("Scheduling jobs");
		for (DatabaseJob job : config.getJobList()) {
			if(job.isEnabled()) {
				SwingBenchConnectionFactory sbcf = new SwingBenchConnectionFactory();
				Connection connection = sbcf.getDedicatedConnection(config);
				connectionList.add(connection);
				Map<String, Object> parameters = populateParams(connection);
				Timer timer = new Timer(job.getShortName() + "Timer");
				// The first run comes getRunEvery milliseconds after scheduling, and each later
				// run follows that same delay after the one before; a Timer runs its tasks on one
				// thread, so a slow job delays its next run.
				timer.schedule(new JobTimerTask(job, parameters, informationListeners, taskListenerList),
						job.getRunEvery(), job.getRunEvery());
				timerList.add(timer);
			}
			// Set inside the loop, so it becomes true when the job list has any entry, enabled or
			// not, and stays false for an empty list.
			runningJobs = true;
		}
	}

	public void stopScheduledJobs() {
		logger.fine("Stopping Jobs");
		for (Timer timer : timerList) {
			// Cancelling the timers; the dedicated connections are closed below.
			timer.cancel();
		}
		// Connections are closed after their timers are cancelled, and a failed close is logged
		// while the rest are still closed.
		for (Connection connection : connectionList) {
			try {
				connection.close();
			} catch (SQLException e) {
				logger.log(Level.FINE, "Unable to close job connection", e);
			}
		}
		connectionList.clear();
		runningJobs = false;
	}

	public synchronized void addInformationListener(InformationListener informationListener) {
		informationListeners.add(informationListener);
	}

	public synchronized void addTaskListener(TaskListener taskListener) {
		taskListenerList.add(taskListener);
	}
}
