/*
 * Feeds a captured vmstat output file through LinuxMonitoredServer.readVmstat and checks the
 * readings it hands to the consumer. The resource holds four samples. The first, which covers the
 * time since boot, is dropped.
 */
package com.ixnora.cpumonitor.osmonitor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixnora.cpumonitor.LoadInfo;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class LinuxMonitoredServerTest {

    /** vmstat.txt is real `vmstat -n 1 4` output taken while a file was being written. */
    @Test
    void vmstatLinesAfterTheSinceBootOneBecomeReadings() throws Exception {
        List<LoadInfo> readings = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/vmstat.txt")))) {
            LinuxMonitoredServer.readVmstat(in, this, readings::add);
        }
        // Four samples less the since-boot one leave three readings.
        assertEquals(3, readings.size());
        // Each array is usr, sys, wait, idle, bi and bo, in the order figures builds it.
        assertArrayEquals(new int[] {89, 5, 0, 6, 36, 406596}, figures(readings.get(0)));
        assertArrayEquals(new int[] {93, 4, 0, 3, 28, 104}, figures(readings.get(2)));
    }

    private static int[] figures(LoadInfo li) {
        return new int[] {li.getUsr(), li.getSys(), li.getWait(), li.getIdle(), li.getBi(), li.getBo()};
    }
}
