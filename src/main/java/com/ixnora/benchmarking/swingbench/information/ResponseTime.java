package com.ixnora.benchmarking.swingbench.information;

import java.io.Serializable;

/**
 * Minimum, maximum and average response time of one transaction.
 */
public class ResponseTime implements Serializable {

    private final long min;
    private final long max;
    private final long avg;

    /**
     * Values are kept as given; nothing checks that min <= avg <= max.
     */
    public ResponseTime(long min, long max, long avg) {
        this.min = min;
        this.max = max;
        this.avg = avg;
    }
}
