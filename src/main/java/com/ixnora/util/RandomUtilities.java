package com.ixnora.util;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Random numbers for the tasks.
 */
public class RandomUtilities {

    /**
     * A random int from lo to hi, both included.
     */
    public static int randomInteger(int lo, int hi) {
        // nextInt excludes its upper bound, so hi + 1 makes hi reachable.
        return ThreadLocalRandom.current().nextInt(lo, hi + 1);
    }
}
