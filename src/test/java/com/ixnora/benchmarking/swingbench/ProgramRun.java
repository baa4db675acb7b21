package com.ixnora.benchmarking.swingbench;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts a program's main class as the bin/ launchers do, from bin/, in a process of its own.
 */
public class ProgramRun {

    /** Returns the exit code and the output (standard out and error together). */
    public static String[] run(Class<?> main, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), main.getName()));
        command.addAll(List.of(args));
        // Relative paths in the arguments, such as ../configs, resolve against bin/.
        Process process = new ProcessBuilder(command).directory(new File("bin")).redirectErrorStream(true).start();
        // The output is read to the end before waiting, so a full pipe cannot stall the child; the
        // read returns when the process closes its output.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The test fails if the process has not exited within 60 seconds.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        return new String[]{Integer.toString(process.exitValue()), output};
    }
}
