package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.event.TaskListener;

import java.util.Map;

/**
 * A transaction or job loaded by class name from the configuration. It needs a public no-argument
 * constructor. The parameters carry the connection ("jdbcConnection"), "queryTimeOut", "userCount",
 * "username", "password", "connectString", "CommitClientSide" and every environment variable.
 */
public interface SwingBenchTask {

    void setId(String id);

    void addTaskListener(TaskListener taskListener);

    /**
     * Think time inside the task, in milliseconds.
     */
    void setThinkSleepTime(long minSleepTime, long maxSleepTime);

    void init(Map params) throws SwingBenchException;

    /**
     * Failures come back as a SwingBenchException, whose severity tells the user session whether
     * to end or go on.
     */
    void execute(Map params) throws SwingBenchException;

    void close();
}
