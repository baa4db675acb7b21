/*
 * Runs OS jobs against real shell commands in a temporary directory. The command and the output
 * log are read from OSJOB_COMMAND and OSJOB_COMMAND_OUTPUT, and a numbered job reads the same keys
 * with its number added. Each test registers a listener, calls init and then execute, and checks
 * the log file and the events.
 */
package com.ixnora.benchmarking.swingbench.jobs;

import com.ixnora.benchmarking.swingbench.event.TaskEvent;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class OSJobTest {

    /**
     * JUnit injects a new directory for each test.
     */
    @TempDir
    Path dir;

    /**
     * A numbered job reads its own keys, runs the command and appends its output to the log.
     */
    @Test
    void runsCommandAndAppendsOutput() throws Exception {
        Path log = dir.resolve("job1.log");
        // A line that is already there shows that the job appends to the log rather than
        // overwriting it.
        Files.writeString(log, "earlier run\n");
        Map<String, Object> params = new HashMap<>();
        // A decoy key: "wrong key" never appears in the log, so OSJob1 reads only its suffixed
        // keys.
        params.put("OSJOB_COMMAND", "echo wrong key");
        params.put("OSJOB_COMMAND_1", "echo hello from the job");
        params.put("OSJOB_COMMAND_1_OUTPUT", log.toString());
        OSJob job = new OSJob1();
        job.setId("Job 1");
        List<TaskEvent> events = new ArrayList<>();
        job.addTaskListener(events::add);

        job.init(params);
        job.execute(params);
        // Two runs give two output lines and two events.
        job.execute(params);
        job.close();

        assertEquals(List.of("earlier run", "hello from the job", "hello from the job"), Files.readAllLines(log));
        assertEquals(2, events.size());
        assertTrue(events.get(0).isSuccessful());
        assertEquals("Job 1", events.get(0).getId());
    }

    /**
     * A command that fills its error pipe still ends, and one that exits non-zero is a failure.
     */
    @Test
    @Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void commandWritingMuchToStandardErrorAndFailingIsReportedFailed() throws Exception {
        // The script writes 1,000,000 bytes to standard error, then "done" to standard output,
        // then exits with 3. The 30 s timeout on a separate thread turns a hang into a failure.
        Path script = Files.writeString(dir.resolve("fails.sh"), "#!/bin/sh\nhead -c 1000000 /dev/zero >&2\necho done\nexit 3\n");
        // The script must be executable, because the command is its bare path.
        script.toFile().setExecutable(true);
        Path log = dir.resolve("fails.log");
        Map<String, Object> params = new HashMap<>();
        params.put("OSJOB_COMMAND", script.toString());
        params.put("OSJOB_COMMAND_OUTPUT", log.toString());
        OSJob job = new OSJob();
        List<TaskEvent> events = new ArrayList<>();
        job.addTaskListener(events::add);
        job.init(params);

        job.execute(params);
        job.close();
        // Only standard output reaches the log; none of the bytes written to standard error
        // appear.
        assertEquals(List.of("done"), Files.readAllLines(log));
        // A non-zero exit gives a failed event without an exception, since execute here is not
        // inside assertThrows.
        assertFalse(events.get(0).isSuccessful());
    }

    @Test
    void commandThatCannotStartReportsFailure() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("OSJOB_COMMAND", dir.resolve("no-such-command").toString());
        params.put("OSJOB_COMMAND_OUTPUT", dir.resolve("osjob.log").toString());
        OSJob job = new OSJob();
        job.setId("Job");
        List<TaskEvent> events = new ArrayList<>();
        job.addTaskListener(events::add);
        job.init(params);

        // A command that cannot start throws, unlike a non-zero exit, and it first reports one
        // failed event under the job's id.
        assertThrows(SwingBenchException.class, () -> job.execute(params));
        assertEquals(1, events.size());
        assertFalse(events.get(0).isSuccessful());
        assertEquals("Job", events.get(0).getId());
    }
}
