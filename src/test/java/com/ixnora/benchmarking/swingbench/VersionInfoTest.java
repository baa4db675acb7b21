/*
 * Checks that VersionInfo reports the build number found in build.properties on the class path.
 */
package com.ixnora.benchmarking.swingbench;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.util.Properties;
import org.junit.jupiter.api.Test;

class VersionInfoTest {

    @Test
    void buildNumberComesFromBuildProperties() throws Exception {
        Properties expected = new Properties();
        // If the resource is absent the stream is null, and load throws instead of comparing.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("build.properties")) {
            expected.load(in);
        }
        assertEquals(expected.getProperty("build.number"), VersionInfo.getBuildNumber());
    }
}
