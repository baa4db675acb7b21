package com.ixnora.benchmarking.swingbench.event;

import java.util.EventObject;

/**
 * The outcome of one run of a task: its id, the time it took in nanoseconds and whether it
 * succeeded.
 */
public class TaskEvent extends EventObject {

    private String id = null;
    private long period = 0L;
    private boolean successful;

    /**
     * id stays null and period 0.
     */
    public TaskEvent(Object source, boolean successful) {
        super(source);
        this.successful = successful;
    }

    public TaskEvent(Object source, String id, long period, boolean successful) {
        super(source);
        this.id = id;
        this.period = period;
        this.successful = successful;
    }

    public String getId() {
        return id;
    }

    /**
     * Elapsed time of the task in nanoseconds.
     */
    public long getPeriod() {
        return period;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Think time spent inside the task in milliseconds; a plain task reports none.
     */
    public long getSleepTime() {
        // JdbcTaskEvent overrides this with its own count.
        return 0L;
    }
}
