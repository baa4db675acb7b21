package com.ixnora.benchmarking.swingbench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Starts charbench as bin/charbench does, from bin/, in a process of its own.
 */
class CharBenchTest {

    private static String[] run(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), CharBench.class.getName()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).directory(new File("bin")).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        return new String[]{Integer.toString(process.exitValue()), output};
    }

    @Test
    void withNoDatabaseTheConnectionCheckEndsTheRunAndHelpListsTheOptions() throws Exception {
        String[] result = run("-c", "../configs/tpcds_like.xml", "-cs", "//localhost:1521/x", "-u", "a", "-p", "b",
                "-uc", "2", "-rt", "0:0.2", "-v", "users,tpm,errs", "-nc");
        assertEquals("1", result[0], result[1]);
        assertTrue(result[1].contains("Unable to connect to database. See Error Below."), result[1]);
        assertTrue(result[1].contains("localhost port 1521"), result[1]);

        result = run("-h");
        assertEquals("0", result[0], result[1]);
        assertTrue(result[1].contains("-uc <user count>"), result[1]);
        assertTrue(result[1].contains("-vo <verboseOutput>"), result[1]);
    }
}
