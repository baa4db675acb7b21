package com.ixnora.benchmarking.swingbench.coordinator;

/**
 * Where the coordinator reports what happens to its clients: events by type (0 client added,
 * 1 and 2 information, 3 alert, 4 critical) and problems with their exception.
 */
public interface CoordinatorDisplayInterface {

    /**
     * type is one of the codes listed above.
     */
    public void displayEvent(String desc, int type);

    /**
     * desc summarises the problem; e carries the cause.
     */
    public void displayProblem(String desc, Exception e);
}
