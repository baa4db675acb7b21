/*
 * Runs the Unix system monitor on its own thread and waits up to ten seconds for one LoadInfo
 * reading. It then calls stopMonitoring and checks that the thread has ended within ten more
 * seconds.
 */
package com.ixnora.benchmarking.swingbench.coordinator.cpumonitor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ixnora.cpumonitor.LoadInfo;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class GenericUnixSystemMonitorTest {

    /** Readings come from the local vmstat; stopping the monitor ends its thread, not the JVM. */
    @Test
    void readsVmstatUntilStopped() throws Exception {
        GenericUnixSystemMonitor monitor = new GenericUnixSystemMonitor(1);
        BlockingQueue<LoadInfo> readings = new LinkedBlockingQueue<>();
        // Readings go into a blocking queue, so the test thread can wait on poll instead of
        // sleeping.
        monitor.addCPUMonitorListener(readings::add);
        Thread thread = new Thread(monitor);
        thread.start();
        assertNotNull(readings.poll(10, TimeUnit.SECONDS), "no reading");

        monitor.stopMonitoring();
        // The timed join means a monitor that never stops fails the isAlive check instead of
        // hanging the test.
        thread.join(10000);
        assertFalse(thread.isAlive());
    }
}
