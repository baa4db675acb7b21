package com.ixnora.benchmarking.swingbench.dsstransactions;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SalesHistoryTest {

    private final SalesHistory query = new SalesCubeByWeek();
    private final List<String> weeks = List.of("1", "2", "3", "4", "5", "6");

    /**
     * Picks from min up to but not including max distinct values of the list, each quoted.
     */
    @Test
    void picksDistinctQuotedValuesInRange() {
        // The picks are random, so many runs are needed to exercise both allowed sizes and the
        // distinctness rule.
        for (int i = 0; i < 200; i++) {
            // Values come back joined by commas, each wrapped in the given quote.
            List<String> picked = Arrays.asList(query.getRandomStringData(2, 4, weeks, "'").split(","));
            assertTrue(picked.size() == 2 || picked.size() == 3, picked.toString());
            assertEquals(picked.size(), new HashSet<>(picked).size(), picked.toString());
            for (String value : picked) {
                assertTrue(value.matches("'[1-6]'"), value);
            }
        }
        // One value for an equality, such as the calendar year.
        assertTrue(query.getRandomStringData(1, 2, weeks, "'").matches("'[1-6]'"));
        // Never more values than the list holds.
        assertEquals(2, query.getRandomStringData(3, 5, List.of("a", "b"), "").split(",").length);
    }
}
