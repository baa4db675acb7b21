package com.ixnora.benchmarking.swingbench.configuration;

import java.io.Serializable;

/**
 * A transaction of the load as the configuration holds it: its id, short name, the class that runs
 * it, its weight in the mix and whether it is enabled. Also used for the DML rows ("Selects"/"S"
 * and so on) and for transactions first seen during a run.
 */
public class DatabaseTransaction implements Serializable {

    private String id = null;
    private String shortName = null;
    private String className = null;
    private int weight = 0;
    private boolean enabled = false;

    /**
     * Every field keeps its default: no id, short name or class, weight 0, disabled.
     */
    public DatabaseTransaction() {
    }

    /**
     * For a transaction first seen during a run, known only by its id.
     */
    public DatabaseTransaction(String id) {
        this.id = id;
    }

    /**
     * For the DML rows, such as id "Selects" with short name "S". The class name stays null and
     * the weight 0.
     */
    public DatabaseTransaction(String id, String shortName) {
        this.id = id;
        this.shortName = shortName;
    }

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

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
