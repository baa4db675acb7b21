package com.ixnora.benchmarking.swingbench.event;

import java.util.EventListener;

/**
 * Receives an event each time a task (transaction or job) completes or fails.
 */
public interface TaskListener extends EventListener {

    /**
     * Failed runs arrive here too; isSuccessful tells them apart.
     */
    void taskEventOccured(TaskEvent event);
}
