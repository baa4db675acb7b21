package com.ixnora.cpumonitor.gui;

/**
 * Interface for prettyMonitor Chart implementations
 */
public interface MonitorChartInterface {
    /**
     * Run-loop states used by chart threads.
     */
    public enum State {
        /** Chart is running, i.e. refreshing data */
        RUNNING,

        /** Chart has been asked to stop updating */
        STOPPED,

        /** Chart is idle and not updating */
        DOINGNOTHING
    }
}
