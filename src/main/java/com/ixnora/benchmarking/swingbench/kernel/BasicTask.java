/*
 * Subclasses read minSleepTime and maxSleepTime directly after setThinkSleepTime sets them, and
 * report outcomes by calling processTransactionEvent.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.event.TaskEvent;
import com.ixnora.benchmarking.swingbench.event.TaskListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tasks: holds the id and think times, and hands each task event to the listeners.
 */
public abstract class BasicTask implements SwingBenchTask {

    /**
     * Both bounds start at 0 and are stored exactly as passed; nothing checks that the minimum
     * does not exceed the maximum.
     */
    protected long minSleepTime = 0L;
    protected long maxSleepTime = 0L;
    private String id = null;
    private final List<TaskListener> taskListeners = new ArrayList<>();

    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void addTaskListener(TaskListener taskListener) {
        taskListeners.add(taskListener);
    }

    @Override
    public void setThinkSleepTime(long minSleepTime, long maxSleepTime) {
        this.minSleepTime = minSleepTime;
        this.maxSleepTime = maxSleepTime;
    }

    /**
     * Calls each listener synchronously on the caller's thread in registration order; a listener
     * added twice is called twice, and an exception from one stops the rest.
     */
    public void processTransactionEvent(TaskEvent taskEvent) {
        for (TaskListener taskListener : taskListeners) {
            taskListener.taskEventOccured(taskEvent);
        }
    }
}
