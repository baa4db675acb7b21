package com.ixnora.benchmarking.swingbench.kernel;

import java.util.Comparator;

/**
 * Orders wait events by the time waited, shortest first.
 */
public class WaitEventComparator implements Comparator<WaitEvent> {

    @Override
    public int compare(WaitEvent first, WaitEvent second) {
        // Long.compare avoids the overflow that subtracting large times could give.
        return Long.compare(first.getTimeWaited(), second.getTimeWaited());
    }
}
