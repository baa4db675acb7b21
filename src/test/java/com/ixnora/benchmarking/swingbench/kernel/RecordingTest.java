/*
 * Covers the recording data's snapshot delta and the results document SwingBenchDataSource builds
 * from task events and its error map. The first test fills CPU, TPS and per-transaction
 * statistics, clones the data as a snapshot, records more, and checks that getDelta keeps only
 * what was recorded after the clone. The second feeds four task events and two errors, then checks
 * counts, response times, DML totals and the error summary in the unmarshalled Results. The third
 * stops before the statistics window opens and still expects its completed transaction to be
 * counted.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.configuration.Configuration.StatsLevel;
import com.ixnora.benchmarking.swingbench.event.JdbcTaskEvent;
import com.ixnora.benchmarking.swingbench.jaxb.results.ResultType;
import com.ixnora.benchmarking.swingbench.jaxb.results.Results;
import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.cpumonitor.osmonitor.MonitoredServer;

import java.io.BufferedReader;
import java.io.File;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

/**
 * The statistics window of a run and the results document built from it.
 */
class RecordingTest {

    /**
     * A transaction id from the sample configuration, so taskResults already holds a statistic
     * under it.
     */
    private static final String TX = "New Catalog Sales";

    @Test
    void theDeltaHoldsWhatWasRecordedAfterTheSnapShot() throws Exception {
        Configuration config = new Configuration(new File("configs/tpcds_like.xml"));
        config.setStatsCollection(StatsLevel.full);
        BenchmarkRecordingData current = new BenchmarkRecordingData(config);
        // The monitored server reports Linux and reads no samples, so nothing outside the test
        // feeds the CPU data.
        current.setMonitoredServer(new MonitoredServer(null) {
            public OperatingSystem getOperatingSystem() {
                return OperatingSystem.Linux;
            }

            protected void readSamples(BufferedReader in) {
            }
        });
        // Each of the three rounds adds one CPU reading, one TPS reading and a response of 100 to
        // the baseline.
        for (int i = 0; i < 3; i++) {
            current.cpuArray.add(new LoadInfo(this, i, 10, 5, 1, 84));
            current.tpsLoad.add(new TPSInfo(5, i));
            current.taskResults.get(TX).updateStatistic(100);
        }
        current.totalSelectStatements = 40;
        // The delta below is taken against this copy.
        BenchmarkRecordingData snapShot = (BenchmarkRecordingData) current.clone();

        // Two readings after the snapshot, so the delta has 2, the first with usr 20.
        current.cpuArray.add(new LoadInfo(this, 3, 20, 10, 2, 68));
        current.cpuArray.add(new LoadInfo(this, 4, 30, 10, 2, 58));
        current.tpsLoad.add(new TPSInfo(7, 3));
        current.taskResults.get(TX).updateStatistic(10);
        current.taskResults.get(TX).updateStatistic(10);
        // 47 - 40 = 7 selects belong to the delta.
        current.totalSelectStatements += 7;
        // a job's statistic first recorded after the snapshot is all the delta's
        TemporalStatistic job = new TemporalStatistic("Uptime", null, 60, true);
        job.updateStatistic(4);
        current.nestedTaskResults.put("Uptime", job);

        BenchmarkRecordingData delta = current.getDelta(snapShot);
        assertEquals(2, delta.cpuArray.size());
        assertEquals(20, delta.cpuArray.get(0).getUsr());
        assertEquals(1, delta.tpsLoad.size());
        assertEquals(7, delta.tpsLoad.get(0).TPS);
        assertEquals(7, delta.totalSelectStatements);
        assertEquals(2, delta.taskResults.get(TX).getCount());
        // Both responses after the snapshot are 10, so the 90th percentile is 10, and the earlier
        // 100s are left out.
        assertEquals(10, delta.taskResults.get(TX).getPercentile(90));
        assertEquals(1, delta.nestedTaskResults.get("Uptime").getCount());
    }

    @Test
    void theResultsDocumentCarriesEachTransactionTheDmlAndTheErrors() throws Exception {
        Configuration config = new Configuration(new File("configs/tpcds_like.xml"));
        // The run time is set to 0.
        config.setRunTime(0);
        SwingBenchDataSource dataSource = new SwingBenchDataSource(config);
        dataSource.setStartedRun();
        // periods in nanoseconds; the last slot of the DML array is the think time in milliseconds
        dataSource.taskEventOccured(new JdbcTaskEvent(this, TX, 5_000_000L, true, new int[]{2, 1, 0, 0, 1, 0, 2}));
        dataSource.taskEventOccured(new JdbcTaskEvent(this, TX, 9_000_000L, true, new int[]{1, 0, 1, 0, 0, 1, 0}));
        dataSource.taskEventOccured(new JdbcTaskEvent(this, TX, 7_000_000L, true, new int[]{1, 0, 0, 0, 1, 0, 0}));
        dataSource.taskEventOccured(new JdbcTaskEvent(this, TX, 1_000_000L, false, null));
        String error = "ORA-00001: unique constraint violated";
        // The same error is put twice under the same key, so it is counted 2 times.
        dataSource.getEcm().put("1", error);
        dataSource.getEcm().put("1", error);
        // a user session reports the error in a longer description, as charbench and the events panel read it
        assertEquals(2, dataSource.getEcm().getErrorCount("Transaction " + TX + " failed (SQL), Further messages will be supressed : " + error));
        // An error that was never put has a count of 0.
        assertEquals(0, dataSource.getEcm().getErrorCount("Ignoring stats window timings"));

        Results results = (Results) JAXBContext.newInstance(Results.class).createUnmarshaller().unmarshal(dataSource.getResults());
        dataSource.stop();
        // The result for this transaction is found by id among those of every configured
        // transaction.
        ResultType result = results.getTransactionResults().getResult().stream().filter(r -> r.getId().equals(TX)).findFirst().get();
        assertEquals(3, result.getTransactionCount());
        assertEquals(1, result.getFailedTransactionCount());
        assertEquals(1, result.getRollbackCount());
        assertEquals(3, result.getMinimumResponse());
        assertEquals(9, result.getMaximumResponse());
        // (3 + 9 + 7) / 3.
        assertEquals(19 / 3.0, result.getAverageResponse(), 1e-9);
        assertEquals(7L, result.getFiftythPercentile());
        // Only the three successful events count as completed; the failed one is counted apart.
        assertEquals(3, results.getOverview().getTotalCompletedTransactions());
        assertEquals(1, results.getOverview().getTotalFailedTransactions());
        assertEquals(0, results.getOverview().getAverageTransactionsPerSecond());
        assertEquals(4, results.getDMLResults().getSelectStatements());
        assertEquals(2, results.getDMLResults().getCommitStatements());
        assertEquals(1, results.getDMLResults().getRollbackStatements());
        assertEquals(error, results.getErrorsSummary().getErrorSummary().get(0).getErrorDescription());
        assertEquals(2L, results.getErrorsSummary().getErrorSummary().get(0).getErrorCount());
        assertEquals(4, results.getConfiguration().getNumberOfUsers());
    }

    @Test
    void aRunStoppedBeforeItsStatisticsWindowStillGivesResults() throws Exception {
        Configuration config = new Configuration(new File("configs/tpcds_like.xml"));
        // The run lasts 120,000 ms and statistics start at 60,000 ms, with an end of 0.
        config.setRunTime(120_000);
        config.setStatsCollectionStart(60_000);
        config.setStatsCollectionEnd(0);
        SwingBenchDataSource dataSource = new SwingBenchDataSource(config);
        dataSource.setStartedRun();
        dataSource.taskEventOccured(new JdbcTaskEvent(this, TX, 5_000_000L, true, new int[]{1, 0, 0, 0, 1, 0, 0}));
        // Statistics are processed before the window opens, yet the completed transaction must
        // still reach the results.
        dataSource.processStats();
        Results results = (Results) JAXBContext.newInstance(Results.class).createUnmarshaller().unmarshal(dataSource.getResults());
        dataSource.stop();
        assertEquals(1, results.getOverview().getTotalCompletedTransactions());
    }
}
