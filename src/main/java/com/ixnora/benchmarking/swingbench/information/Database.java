package com.ixnora.benchmarking.swingbench.information;

import java.io.Serializable;

/**
 * The database a load generator drives and the host it runs on.
 */
public class Database implements Serializable {

    /**
     * Both fields are set once, when it is built.
     */
    private final String connectString;
    private final String host;

    public Database(String connectString, String host) {
        this.connectString = connectString;
        this.host = host;
    }
}
