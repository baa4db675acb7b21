/*
 * Round-trips the sample configuration through saveConfigToXML and the File constructor, and
 * checks how parseRunTime reads run times. The first test reads a few values, changes something in
 * most sections (pooling, environment, connection properties, session commands, coordinator,
 * monitor, jobs, transactions), saves to a temporary file and compares the reloaded copy field by
 * field. The password is written as enc(...) and read back only through SecurityUtils.decrypt.
 */
package com.ixnora.benchmarking.swingbench.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.benchmarking.swingbench.configuration.Configuration.PropertiesType;
import com.ixnora.util.SecurityUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationTest {

    @Test
    void aSavedConfigurationLoadsBackTheSameWithItsPasswordEncrypted(@TempDir Path dir) throws Exception {
        // A path relative to the working directory, so the test must run from the module root.
        Configuration config = new Configuration(new File("configs/tpcds_like.xml"));
        assertEquals("TPC-DS Like Workload", config.getName());
        assertEquals("jdbc:oracle:thin:@", config.getDriverPrefix());
        // Run times are held in milliseconds: 5 minutes is 300,000.
        assertEquals(5 * 60 * 1000L, config.getRunTime());
        assertEquals(6, config.getTransactionList().size());
        config.setPassword("secret");
        config.setUsingConnectionPooling(true);
        config.setPooledMaxLimit(20);
        config.getEnvironmentVariables().put("STJitter", "5");
        config.getConnectionProperties().put(PropertiesType.FetchSize, "50");
        config.getSqlConnectionCommands().add("alter session set optimizer_mode = all_rows");
        config.setCoordinator("localhost");
        config.setSysMonHostname("localhost");
        config.setSysMonPort(2222);
        // "1:30" is 1 hour 30 minutes, 5,400,000 ms, which is checked after the reload.
        config.setRunTime(Configuration.parseRunTime("1:30"));
        DatabaseJob job = new DatabaseJob();
        job.setId("Refresh");
        job.setShortName("RF");
        job.setClassName("com.ixnora.benchmarking.swingbench.jobs.DBJob");
        // "0:10" is 10 minutes, 600,000 ms.
        job.setRunEvery(Configuration.parseRunTime("0:10"));
        job.setTimesToRun(3);
        job.setEnabled(true);
        config.getJobList().add(job);
        // Disabling the second transaction checks that the enabled flag survives the save.
        config.getTransactionList().get(1).setEnabled(false);

        File saved = dir.resolve("saved.xml").toFile();
        config.saveConfigToXML(saved.getPath());
        String text = Files.readString(saved.toPath());
        // The whole file is the failure message, so a failure shows what was written.
        assertTrue(text.contains("<Password>enc("), text);

        Configuration reloaded = new Configuration(saved);
        // The reloaded password is still in its encrypted form, so only decrypting gives back
        // "secret".
        assertEquals("secret", SecurityUtils.decrypt(reloaded.getPassword()));
        assertEquals(config.getConnectString(), reloaded.getConnectString());
        assertTrue(reloaded.isUsingConnectionPooling());
        assertEquals(20, reloaded.getPooledMaxLimit());
        assertEquals("5", reloaded.getEnvironmentVariables().get("STJitter"));
        assertEquals("50", reloaded.getConnectionProperties().get(PropertiesType.FetchSize));
        assertEquals(List.of("alter session set optimizer_mode = all_rows"), reloaded.getSqlConnectionCommands());
        assertEquals("localhost", reloaded.getCoordinator());
        assertEquals(Integer.valueOf(2222), reloaded.getSysMonPort());
        assertEquals(90 * 60 * 1000L, reloaded.getRunTime());
        assertEquals(config.getNumberOfUsers(), reloaded.getNumberOfUsers());
        assertEquals(10 * 60 * 1000L, reloaded.getJobList().get(0).getRunEvery());
        assertEquals(3, reloaded.getJobList().get(0).getTimesToRun());
        assertEquals(6, reloaded.getTransactionList().size());
        DatabaseTransaction second = reloaded.getTransactionList().get(1);
        assertEquals("New Catalog Sales", second.getId());
        assertEquals("com.ixnora.benchmarking.swingbench.benchmarks.tpcdstransactions.NewCatalogSales", second.getClassName());
        assertEquals(20, second.getWeight());
        assertEquals(false, second.isEnabled());
        assertEquals(config.getDefaultChart(), reloaded.getDefaultChart());
    }

    @Test
    void runTimesAreHoursAndMinutesWithOptionalSeconds() {
        // "0:0.2" is 0 hours, 0 minutes and 2 seconds, 2,000 ms.
        assertEquals(2000L, Configuration.parseRunTime("0:0.2"));
        // 1 h = 3,600,000, plus 30 min = 1,800,000, plus 15 s = 15,000, making 5,415,000 ms.
        assertEquals(5415000L, Configuration.parseRunTime("1:30.15"));
        assertEquals(0L, Configuration.parseRunTime(null));
        // 60 is rejected in the minutes place, where the test expects a NumberFormatException.
        assertThrows(NumberFormatException.class, () -> Configuration.parseRunTime("0:60"));
    }
}
