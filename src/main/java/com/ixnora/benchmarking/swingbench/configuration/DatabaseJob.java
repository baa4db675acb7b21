package com.ixnora.benchmarking.swingbench.configuration;

import java.io.Serializable;

/**
 * A job of the load as the configuration holds it: the class that runs it, how often (in
 * milliseconds), how many times (0 is without limit), whether it fires an information event and
 * whether it is enabled.
 */
public class DatabaseJob implements Serializable {

    /**
     * A new job has no id or class, an interval of 0, a run count of 0, fires no event and is
     * disabled until the setters fill it in.
     */
    private String id = null;
    private String shortName = null;
    private String className = null;
    private long runEvery = 0L;
    private int timesToRun = 0;
    private boolean firingEvent = false;
    private boolean enabled = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getRunEvery() {
        return runEvery;
    }

    /**
     * In milliseconds.
     */
    public void setRunEvery(long runEvery) {
        this.runEvery = runEvery;
    }

    public int getTimesToRun() {
        return timesToRun;
    }

    /**
     * 0 means the job runs without limit.
     */
    public void setTimesToRun(int timesToRun) {
        this.timesToRun = timesToRun;
    }

    public boolean isFiringEvent() {
        return firingEvent;
    }

    public void setFiringEvent(boolean firingEvent) {
        this.firingEvent = firingEvent;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
