package com.ixnora.benchmarking.swingbench.kernel;

import java.io.Serializable;

/**
 * One transactions-per-second reading and the time it was taken.
 */
public class TPSInfo implements Serializable {

    /**
     * Renaming these fields changes the default serialized form.
     */
    public long TPS;
    public long time;

    public TPSInfo(long tps, long time) {
        this.TPS = tps;
        this.time = time;
    }
}
