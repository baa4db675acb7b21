/*
 * Checks how the monitor reads its XML configuration and how the main frame reacts when no
 * database can be reached. The first test loads the sample file under configs and checks fields of
 * both entries, including that omitted optional elements come back null. The second test writes a
 * two-database configuration to a temporary folder, builds a WaitMonitorFrame with a splash that
 * records progress, then walks the frame's components to check for one ErrorPanel per database and
 * no WaitChart.
 */
package com.ixnora.waitmonitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixnora.waitmonitor.jaxb.MonitoredDatabase;
import com.ixnora.waitmonitor.jaxb.WaitMonitor;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WaitMonitorMainTest {

    @Test
    void theSampleConfigurationLoads() throws Exception {
        List<MonitoredDatabase> dbs = WaitMonitorMain.loadConfiguration(new File("configs/waitmonitor.xml")).getMonitoredDatabase();
        assertEquals(2, dbs.size());
        assertEquals("system", dbs.get(0).getUsername());
        assertEquals("//localhost:1521/soe", dbs.get(0).getConnectString());
        assertEquals("soe", dbs.get(0).getDisplayName());
        // The second sample entry has no display name or credentials location, so both getters
        // return null.
        assertNull(dbs.get(1).getDisplayName());
        assertNull(dbs.get(1).getCredentialsLocation());
    }

    /** Needs a display (xvfb-run). */
    @Test
    void unreachableDatabasesGetAnErrorRowEachAndTheSplashFollows(@TempDir Path dir) throws Exception {
        StringBuilder xml = new StringBuilder("<WaitMonitor xmlns=\"http://www.waitmonitor.example/waitmonitor\">");
        for (int i = 0; i < 2; i++) {
            // Port 0 lets the system pick a free port; the socket closes at the end of the try
            // block, so nothing is expected to listen on that port when the frame later tries to
            // connect.
            try (ServerSocket closed = new ServerSocket(0)) {
                xml.append("<MonitoredDatabase><Username>u</Username><Password>p</Password><ConnectString>//localhost:")
                   .append(closed.getLocalPort()).append("/db").append(i).append("</ConnectString></MonitoredDatabase>");
            }
        }
        Path file = dir.resolve("waits.xml");
        Files.writeString(file, xml.append("</WaitMonitor>"));
        WaitMonitor config = WaitMonitorMain.loadConfiguration(file.toFile());

        List<Integer> progress = new ArrayList<>();
        // The anonymous subclass records each reported percentage instead of running the splash's
        // own handling, so the test can check the order of the reports.
        SplashWindow splash = new SplashWindow(new Frame(), new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)) {
            @Override
            public void connectionEventOccured(int percentComplete) {
                progress.add(percentComplete);
            }
        };
        WaitMonitorFrame frame = new WaitMonitorFrame(config, splash);
        try {
            List<Component> rows = new ArrayList<>();
            collect(frame.getContentPane(), rows);
            assertEquals(2, rows.size());
            // Two databases give two reports, 50 after the first and 100 after the second, even
            // though both connections fail.
            assertEquals(List.of(50, 100), progress);
        } finally {
            // Both windows are disposed even when an assertion fails.
            frame.dispose();
            splash.dispose();
        }
    }

    /**
     * Searches depth-first, counting ErrorPanels without looking inside them and failing at once
     * if any WaitChart appears.
     */
    private static void collect(Container c, List<Component> rows) {
        for (Component child : c.getComponents()) {
            if (child instanceof ErrorPanel) {
                rows.add(child);
            } else if (child instanceof WaitChart) {
                throw new AssertionError("a chart for an unreachable database");
            } else if (child instanceof Container) {
                collect((Container) child, rows);
            }
        }
    }
}
