package com.ixnora.benchmarking.swingbench.utilities;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Random numbers for the engine's threads.
 */
public class RandomGenerator {

    /**
     * A random int from lo up to but not including hi, so it can index a list of size hi. Returns
     * lo when hi is not above lo.
     */
    public static int randomInteger(long lo, long hi) {
        // hi is excluded. A result outside the int range is truncated by the cast.
        return (int) (hi <= lo ? lo : ThreadLocalRandom.current().nextLong(lo, hi));
    }

    /**
     * A random long from lo to hi inclusive. Returns lo when hi is not above lo.
     */
    public static long randomLong(long lo, long hi) {
        // Adding 1 makes hi itself reachable: (1, 3) gives 1, 2 or 3.
        return hi <= lo ? lo : ThreadLocalRandom.current().nextLong(lo, hi + 1);
    }
}
