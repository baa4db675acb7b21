package com.ixnora.benchmarking.swingbench.information;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Transaction rates of a load generator, with the response times of each transaction by id.
 */
public class Transactions implements Serializable {

    private final long tpm;
    /**
     * tps and users stay 0 when the one-argument constructor is used.
     */
    private long tps = 0L;
    private long users = 0L;
    private HashMap<String, ResponseTime> transactionResponseTimes = new HashMap<>();

    public Transactions(long tpm) {
        this.tpm = tpm;
    }

    public Transactions(long tpm, long tps, long users) {
        this.tpm = tpm;
        this.tps = tps;
        this.users = users;
    }

    /**
     * The map is stored as passed, so later changes by the caller show through; null is accepted.
     */
    public void setTransactionResponseTimes(HashMap<String, ResponseTime> transactionResponseTimes) {
        this.transactionResponseTimes = transactionResponseTimes;
    }
}
