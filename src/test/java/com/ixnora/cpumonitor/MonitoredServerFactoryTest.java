/*
 * Checks MonitoredServerFactory against a live SSH server on this machine, and checks which
 * operating system names MonitoredServer.OperatingSystem accepts. assumeTrue skips the live test
 * when nothing accepts a connection on port 22, and the server is closed in finally. The test
 * polls the last reading because the one available right after creation can be all zeros.
 */
package com.ixnora.cpumonitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.ixnora.cpumonitor.osmonitor.MonitoredServer;
import java.net.Socket;
import org.junit.jupiter.api.Test;

/**
 * Runs against the SSH server on localhost with the account .ci/run creates (monuser/monpass).
 * Skipped where no SSH server listens.
 */
class MonitoredServerFactoryTest {

    @Test
    void aLinuxHostGivesItsHardwareAndLiveReadings() throws Exception {
        assumeTrue(sshdListens(), "no SSH server on localhost:22");
        MonitoredServer ms = MonitoredServerFactory.getMonitoredServerClear("monuser", "monpass", "localhost", null);
        try {
            assertEquals(MonitoredServer.OperatingSystem.Linux, ms.getOperatingSystem());
            assertEquals("localhost", ms.getHostname());
            // The monitored host is this machine, so its processor count must match what the JVM
            // reports.
            assertEquals(Runtime.getRuntime().availableProcessors(), ms.getCPUCount());
            assertNotNull(ms.getMemory());
            // Waits up to 10 seconds, reading every 200 ms, until the four percentages are not all
            // zero.
            long deadline = System.currentTimeMillis() + 10000;
            LoadInfo li = ms.getLastReading();
            while (li.getUsr() + li.getSys() + li.getWait() + li.getIdle() == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(200);
                li = ms.getLastReading();
            }
            int total = li.getUsr() + li.getSys() + li.getWait() + li.getIdle();
            // The four figures should add to about 100; the range 95 to 101 allows small
            // differences, and a reading still all zero at the deadline fails here.
            assertTrue(total >= 95 && total <= 101, "usr+sys+wait+idle = " + total);
        } finally {
            ms.close();
        }
    }

    @Test
    void onlyTheWatchedSystemsAreRecognised() {
        assertEquals(MonitoredServer.OperatingSystem.MacOS, MonitoredServer.OperatingSystem.getValue("Darwin"));
        assertEquals(MonitoredServer.OperatingSystem.Solaris, MonitoredServer.OperatingSystem.getValue("SunOS"));
        // A name outside the enum's set throws instead of mapping to a default.
        assertThrows(IllegalArgumentException.class, () -> MonitoredServer.OperatingSystem.getValue("AIX"));
    }

    private static boolean sshdListens() {
        // Opening and closing a plain socket shows whether port 22 accepts connections; any
        // failure counts as no server.
        try (Socket s = new Socket("localhost", 22)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
