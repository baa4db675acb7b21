/*
 * Runs one configured database job each time its Timer fires, up to a limit. Each firing loads the
 * job's class through the system class loader and creates a fresh SwingBenchTask. It then wires in
 * the shared task listeners and calls init, execute and close with the same parameter map. Success
 * or failure is reported to the information listeners only when the job asks for events.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.configuration.DatabaseJob;
import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.event.TaskEvent;
import com.ixnora.benchmarking.swingbench.event.TaskListener;

import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JobTimerTask extends TimerTask {

    private static final Logger logger = Logger.getLogger(JobTimerTask.class.getName());

    private DatabaseJob job = null;

    private Map parameters = null;

    private List<InformationListener> informationListeners = null;

    private List<TaskListener> taskListeners = null;

    private int timesToRun = 0;

    private int executions = 0;

    /**
     * Create a timer task that runs a database job
     *
     * @param job                  the job to be run
     * @param parameters           the parameters passed to the job's task
     * @param informationListeners the listeners notified when the job completes or fails
     * @param taskListeners        the listeners added to the job's task
     */
    public JobTimerTask(DatabaseJob job, Map parameters, List<InformationListener> informationListeners,
            List<TaskListener> taskListeners) {
        this.job = job;
        this.parameters = parameters;
        this.informationListeners = informationListeners;
        this.taskListeners = taskListeners;
        // A configured count of 0 means no limit, so Integer.MAX_VALUE is used instead.
        this.timesToRun = job.getTimesToRun() == 0 ? Integer.MAX_VALUE : job.getTimesToRun();
    }

    @Override
    public void run() {

        // Once the limit is reached, later firings return without doing anything, while the task
        // stays scheduled.
        if (executions < timesToRun) {
            try {
                Class c = ClassLoader.getSystemClassLoader().loadClass(job.getClassName());
                // The class needs an accessible no-argument constructor and must implement
                // SwingBenchTask, or the exception falls through to the catch below.
                SwingBenchTask sbt = (SwingBenchTask) c.newInstance();
                sbt.setId(job.getId());
                for (TaskListener taskListener : taskListeners) {
                    sbt.addTaskListener(taskListener);

                }
                // If init or execute throws, close is skipped for this instance.
                sbt.init(parameters);
                sbt.execute(parameters);
                sbt.close();
                if (job.isFiringEvent()) {
                    // Events of type 0 mark completion, and the catch below uses type 1 for
                    // failure.
                    fireInformationEvent(
                            (byte) 0, "Completed job \"" + job.getId() + "\"");
                    logger.fine("Completed job \"" + job.getId() + "\"");
                }
            } catch (Exception e) {
                if (job.isFiringEvent()) {
                    fireInformationEvent((byte) 1,
                            "Failure in running job \"" + job.getId() + "\"");
                }
                logger.log(Level.SEVERE,"Failure in running job \"" + job.getId() + "\"",e);
            } finally {
                // Counted in finally, so failed runs use up the limit too; with getTimesToRun 3,
                // the first three firings run the job whatever their outcome.
                executions++;
            }
        }
    }

    private void fireInformationEvent(byte type, String desc) {
        for (InformationListener infoListener : informationListeners) {
            infoListener.informationEventOccured(new InformationEvent(this, type, desc));
        }
    }

    private void fireTaskEvent(TaskEvent taskEvent) {
        for (TaskListener taskListener : taskListeners) {
            taskListener.taskEventOccured(taskEvent);
        }
    }
}
