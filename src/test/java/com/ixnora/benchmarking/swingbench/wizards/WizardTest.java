package com.ixnora.benchmarking.swingbench.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.benchmarking.swingbench.ProgramRun;

import org.junit.jupiter.api.Test;

/**
 * Starts the wizard in character mode as the bin/ launchers do, from bin/, in a process of its
 * own, against a local address where no database listens.
 */
class WizardTest {

    /**
     * As the asserts read it, result[0] is the exit status as text and result[1] is the output.
     */
    private static String[] run(String... args) throws Exception {
        return ProgramRun.run(Wizard.class, args);
    }

    @Test
    void aFailedConnectionIsReportedAndEndsTheRunInsteadOfHanging() throws Exception {
        // the failure is caught by the sales history executor
        String[] result = run("-c", "../wizardconfigs/shwizard.xml", "-cl", "-create", "-cs", "//localhost:1521/x", "-nc");
        // The run must end with status 255 instead of hanging or exiting 0. The output is attached
        // to the message for diagnosis.
        assertEquals("255", result[0], result[1]);
        assertTrue(result[1].contains("ERROR : Cannot connect to the database using the details provided."), result[1]);
        assertTrue(result[1].contains("ERROR : Unable to proceed."), result[1]);

        // the failure escapes the JSON executor's thread
        result = run("-c", "../wizardconfigs/jsonwizard.xml", "-cl", "-drop", "-cs", "//localhost:1521/x", "-nc");
        assertEquals("255", result[0], result[1]);
        assertTrue(result[1].contains("ERROR : Cannot connect to the database using the details provided."), result[1]);
        assertTrue(result[1].contains("ERROR : Unable to proceed."), result[1]);
    }
}
