/*
 * Tests CPUMonitorConfigFactory.getCPUMonitorFactory on a configuration written into a temporary
 * directory. The first load encrypts the clear password in the file and keeps an enc(...) value as
 * written. A second load reads the rewritten file, and SecurityUtils.decrypt checks the stored
 * password. A missing file yields an empty monitor with a default title.
 */
package com.ixnora.cpumonitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.cpumonitor.jaxb.CPUMonitor;
import com.ixnora.cpumonitor.jaxb.MonitoredNode;
import com.ixnora.util.SecurityUtils;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CPUMonitorConfigFactoryTest {

    @Test
    void clearPasswordsAreEncryptedInTheRewrittenFileAndEncOnesKept(@TempDir Path dir) throws Exception {
        // Already encrypted with SecurityUtils, so the factory must pass it through unchanged.
        String kept = "enc(" + SecurityUtils.encrypt("other") + ")";
        Path xml = dir.resolve("cpu.xml");
        Files.writeString(xml, "<CPUMonitor xmlns=\"http://www.cpumonitor.example/cpumonitor\" Title=\"Lab\">"
            + "<MonitoredNode><HostName>a</HostName><Username>u</Username><Password>secret</Password><Port>2222</Port></MonitoredNode>"
            + "<MonitoredNode><HostName>b</HostName><Username>u</Username><Password>" + kept + "</Password></MonitoredNode>"
            + "</CPUMonitor>");

        // Called only so that it rewrites the file; its result is not used.
        CPUMonitorConfigFactory.getCPUMonitorFactory(xml.toFile());
        String rewritten = Files.readString(xml);
        assertTrue(!rewritten.contains("secret"), rewritten);

        List<MonitoredNode> nodes = CPUMonitorConfigFactory.getCPUMonitorFactory(new File(xml.toString())).getMonitoredNode();
        assertTrue(nodes.get(0).getPassword().startsWith("enc("));
        // decrypt is given the whole enc(...) text, wrapper included, and must return the original
        // password.
        assertEquals("secret", SecurityUtils.decrypt(nodes.get(0).getPassword()));
        // The port survives the rewrite; the second node has no Port element.
        assertEquals(Integer.valueOf(2222), nodes.get(0).getPort());
        assertEquals(kept, nodes.get(1).getPassword());
    }

    @Test
    void aMissingFileGivesAnEmptyMonitor(@TempDir Path dir) throws Exception {
        CPUMonitor c = CPUMonitorConfigFactory.getCPUMonitorFactory(dir.resolve("none.xml").toFile());
        assertEquals(0, c.getMonitoredNode().size());
        assertEquals("CPU Monitor", c.getTitle());
    }
}
