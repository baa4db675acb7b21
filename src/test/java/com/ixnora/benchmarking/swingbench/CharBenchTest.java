/*
 * Tests charbench as an end user would start it: in its own process from bin/, checking the exit
 * code and the text it prints.
 */
package com.ixnora.benchmarking.swingbench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Starts charbench as bin/charbench does, from bin/, in a process of its own.
 */
class CharBenchTest {

    /**
     * Returns the exit code in result[0] and the combined standard output and error in result[1].
     */
    private static String[] run(String... args) throws Exception {
        return ProgramRun.run(CharBench.class, args);
    }

    @Test
    void withNoDatabaseTheConnectionCheckEndsTheRunAndHelpListsTheOptions() throws Exception {
        // The test expects no database at localhost:1521, so charbench must fail its connection
        // check.
        String[] result = run("-c", "../configs/tpcds_like.xml", "-cs", "//localhost:1521/x", "-u", "a", "-p", "b",
                "-uc", "2", "-rt", "0:0.2", "-v", "users,tpm,errs", "-nc");
        // The output is given as the failure message, so a wrong exit code shows what charbench
        // printed.
        assertEquals("1", result[0], result[1]);
        assertTrue(result[1].contains("Unable to connect to database. See Error Below."), result[1]);
        assertTrue(result[1].contains("localhost port 1521"), result[1]);

        // Help must exit with 0 and list the user count and verbose output options.
        result = run("-h");
        assertEquals("0", result[0], result[1]);
        assertTrue(result[1].contains("-uc <user count>"), result[1]);
        assertTrue(result[1].contains("-vo <verboseOutput>"), result[1]);
    }
}
