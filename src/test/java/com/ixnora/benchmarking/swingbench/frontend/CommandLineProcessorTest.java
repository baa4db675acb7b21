/*
 * Parses a full argument list into a map, then applies that map to a loaded configuration with
 * overrideConfig and checks what each option changed. Parsing and overriding are separate steps,
 * so the test supplies the configuration itself rather than loading the path the parser returned.
 */
package com.ixnora.benchmarking.swingbench.frontend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.configuration.Configuration.DriverType;
import com.ixnora.benchmarking.swingbench.configuration.Configuration.PropertiesType;
import com.ixnora.benchmarking.swingbench.configuration.DatabaseTransaction;

import java.io.File;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CommandLineProcessorTest {

    @Test
    void theCommandLineOverridesTheConfigurationFile() throws Exception {
        // Run and stats times use the run-time format, so "0:0.2" is 2,000 ms and "0:0.1" is 1,000
        // ms. -D takes key=value pairs and -P takes key:value pairs, each separated by commas. -di
        // lists short names of transactions to disable.
        Map<String, Object> params = CommandLineProcessor.parseCommandLine(new Object(), new String[]{
            "-c", "../configs/tpcds_like.xml", "-u", "a", "-p", "b", "-cs", "//localhost:1521/x", "-uc", "2",
            "-rt", "0:0.2", "-bs", "0:0.1", "-dt", "oci", "-di", "NCS,NWS", "-min", "10", "-max", "20",
            "-D", "STJitter=5,CLEAN_UP_RETRIES=2", "-P", "FetchSize:50,TcpNoDelay:true", "-mt", "100"});
        // The path is kept exactly as given, even though the test loads the file from a different
        // relative path.
        assertEquals("../configs/tpcds_like.xml", params.get("swingConfigFile"));
        Configuration config = new Configuration(new File("configs/tpcds_like.xml"));
        // STJitter is set to 1 beforehand, so the "5" checked below shows that -D replaces an
        // existing value.
        config.getEnvironmentVariables().put("STJitter", "1");
        CommandLineProcessor.overrideConfig(config, params);

        assertEquals("a", config.getUserName());
        assertEquals("b", config.getPassword());
        assertEquals("//localhost:1521/x", config.getConnectString());
        assertEquals(DriverType.oci, config.getDriverType());
        // The driver prefix follows the driver type chosen with -dt.
        assertEquals("jdbc:oracle:oci:@", config.getDriverPrefix());
        assertEquals(2, config.getNumberOfUsers());
        assertEquals(2000L, config.getRunTime());
        assertEquals(1000L, config.getStatsCollectionStart());
        assertEquals(10, config.getMinIntraDelay());
        assertEquals(20, config.getMaxIntraDelay());
        assertEquals(100L, config.getMaxTasks());
        assertEquals("5", config.getEnvironmentVariables().get("STJitter"));
        assertEquals("2", config.getEnvironmentVariables().get("CLEAN_UP_RETRIES"));
        assertEquals("50", config.getConnectionProperties().get(PropertiesType.FetchSize));
        assertEquals("true", config.getConnectionProperties().get(PropertiesType.TcpNoDelay));
        for (DatabaseTransaction dt : config.getTransactionList()) {
            // Every transaction except NCS and NWS must stay enabled, with its short name as the
            // failure message.
            assertEquals(!dt.getShortName().equals("NCS") && !dt.getShortName().equals("NWS"), dt.isEnabled(), dt.getShortName());
        }
        // always put by the parser
        assertEquals("results.xml", config.getOutputFile());
        assertEquals("Short", config.getListingStyle());
        assertFalse(config.isSuppressResultsFile());
        assertTrue(config.isColourOutput());
    }
}
