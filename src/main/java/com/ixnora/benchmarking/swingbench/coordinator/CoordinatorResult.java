/*
 * Carries one client's load figures, namely transaction count and rate, logged-on users and CPU
 * load, together with the host and node they came from. It is Serializable so it can be passed
 * through an RMI call.
 */
package com.ixnora.benchmarking.swingbench.coordinator;

import java.io.Serializable;

public class CoordinatorResult implements Serializable {
    private String host;
    private String node;
    private int cpuLoad;
    private int id;
    private long transactionCount;
    /**
     * Only the seven-argument constructor sets the rate and user count. The five-argument and
     * empty constructors leave them 0, and no setter changes them.
     */
    private long transactionsPerSec= 0;
    private long loggedOnUsers = 0;

    public CoordinatorResult() {
    }

    public CoordinatorResult(int id, long transactionCount, String host, String node, int cpuLoad) {
        this.id = id;
        this.transactionCount = transactionCount;
        this.host = host;
        this.node = node;
        this.cpuLoad = cpuLoad;
    }
    
    public CoordinatorResult(int id, long transactionCount, long transactionsPerSec, long loggedOnUsers, String host, String node, int cpuLoad) {
        this.id = id;
        this.transactionCount = transactionCount;
        this.transactionsPerSec = transactionsPerSec;
        this.loggedOnUsers = loggedOnUsers;
        this.host = host;
        this.node = node;
        this.cpuLoad = cpuLoad;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String newHost) {
        host = newHost;
    }


    public String getNode() {
        return node;
    }

    public void setNode(String newNode) {
        node = newNode;
    }

    public long getTransactionCount() {
        return transactionCount;
    }
    
    public long getTransactionsPerSec() {
        return transactionsPerSec;
    }
    
    public long getLoggedOnUsers() {
        return loggedOnUsers;
    }


    /**
     * Takes an int that is widened to the long field, so counts above Integer.MAX_VALUE can only
     * be set through a constructor.
     */
    public void setTransactionCount(int newTransactionCount) {
        transactionCount = newTransactionCount;
    }

    public int getId() {
        return id;
    }


    public void setId(int newId) {
        id = newId;
    }


    public int getCpuLoad() {
        return cpuLoad;
    }


    public void setCpuLoad(int cpuLoad) {
        this.cpuLoad = cpuLoad;
    }
}
