/*
 * Wires a data source and a UserSessionManager together by hand, against a connect string where
 * nothing listens. Each test then waits for the information event of type 8, which these tests
 * treat as the end of the run. The first checks that both users fail to log on, are counted, are
 * reported in information events naming the host, and appear in the results XML. The second checks
 * that a run time ending while logons are still under way still ends the run. All listeners are
 * registered before setStartedRun and setRunning.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.event.TaskListener;
import com.ixnora.benchmarking.swingbench.event.UserSessionEvent;
import com.ixnora.benchmarking.swingbench.event.UserSessionListener;
import com.ixnora.benchmarking.swingbench.jaxb.results.ErrorSummaryType;
import com.ixnora.benchmarking.swingbench.jaxb.results.Results;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

/**
 * Runs the sample configuration through the engine as charbench joins it, against a local address
 * where no database listens.
 */
class EngineRunTest {

    @Test
    void usersThatCannotLogOnAreReportedAndTheRunEndsByItselfWithItsResults() throws Exception {
        Configuration config = new Configuration(new File("configs/tpcds_like.xml"));
        // What -cs //localhost:1521/x -u a -p b -uc 2 -rt 0:0.2 set
        config.setConnectString("//localhost:1521/x");
        config.setUserName("a");
        config.setPassword("b");
        config.setNumberOfUsers(2);
        // "0:0.2" is 2,000 ms.
        config.setRunTime(Configuration.parseRunTime("0:0.2"));

        // Events arrive on the engine's threads while the test thread reads them, hence the
        // copy-on-write lists.
        List<InformationEvent> events = new CopyOnWriteArrayList<>();
        List<UserSessionEvent> logOns = new CopyOnWriteArrayList<>();
        CountDownLatch ended = new CountDownLatch(1);
        // One object receives both information events and logon events, and it releases the latch
        // on the end-of-run event.
        class FrontEnd implements InformationListener, UserSessionListener {
            public void informationEventOccured(InformationEvent event) {
                events.add(event);
                if (event.getType() == 8) {
                    ended.countDown();
                }
            }

            public void UserLogOnEvent(UserSessionEvent event) {
                logOns.add(event);
            }

            /**
             * Log-offs are not checked.
             */
            public void UserLogOffEvent(UserSessionEvent event) {
            }
        }
        FrontEnd frontEnd = new FrontEnd();

        SwingBenchDataSource dataSource = new SwingBenchDataSource(config);
        dataSource.addInformationListener(frontEnd);
        UserSessionManager userSessionManager = new UserSessionManager();
        // The manager is started first, then given the configuration and data source before any
        // listener is added.
        userSessionManager.start();
        userSessionManager.init(config, dataSource);
        userSessionManager.addInformationListener(frontEnd);
        // The data source is both a task listener and a session listener, so failed logons reach
        // its results as well as the front end.
        userSessionManager.addAsTaskListener(List.<TaskListener>of(dataSource));
        userSessionManager.addAsUserSessionListener(List.<UserSessionListener>of(frontEnd, dataSource));
        dataSource.setStartedRun();
        userSessionManager.setRunning();

        // false means no end-of-run event came within 30 s.
        assertTrue(ended.await(30, TimeUnit.SECONDS), "the run time ends the run");
        assertEquals(2, logOns.stream().filter(e -> !e.isLogOnSuccessful()).count());
        assertEquals(2, userSessionManager.getTotalFailedLogons());
        assertEquals(2, events.stream().filter(e -> e.getType() == 2
                && e.getDescription().startsWith("Could not establish/maintain connection")
                && e.getDescription().contains("localhost")).count());

        // Results are read before stop, and the document is unmarshalled with JAXB to check its
        // values.
        Results results = (Results) JAXBContext.newInstance(Results.class).createUnmarshaller().unmarshal(dataSource.getResults());
        dataSource.stop();
        assertEquals("TPC-DS Like Workload", results.getOverview().getBenchmarkName());
        assertEquals(0, results.getOverview().getTotalCompletedTransactions());
        assertEquals(6, results.getTransactionResults().getResult().size());
        // The error counts add up to 2, one for each failed logon.
        assertEquals(2, results.getErrorsSummary().getErrorSummary().stream().mapToLong(ErrorSummaryType::getErrorCount).sum());
        assertEquals("//localhost:1521/x", results.getConfiguration().getConnectString());
    }

    @Test
    void aRunTimeThatEndsWhileTheUsersLogOnStillEndsTheRun() throws Exception {
        Configuration config = new Configuration(new File("configs/tpcds_like.xml"));
        config.setConnectString("//localhost:1521/x");
        config.setUserName("a");
        config.setPassword("b");
        // Three logons a second apart outlast a run time of two seconds
        config.setNumberOfUsers(3);
        config.setLogonDelay(1000);
        config.setRunTime(Configuration.parseRunTime("0:0.2"));

        CountDownLatch ended = new CountDownLatch(1);
        // Only the end-of-run event matters here, so a lambda is enough.
        InformationListener frontEnd = event -> {
            if (event.getType() == 8) {
                ended.countDown();
            }
        };
        SwingBenchDataSource dataSource = new SwingBenchDataSource(config);
        UserSessionManager userSessionManager = new UserSessionManager();
        userSessionManager.start();
        userSessionManager.init(config, dataSource);
        userSessionManager.addInformationListener(frontEnd);
        userSessionManager.addAsTaskListener(List.<TaskListener>of(dataSource));
        userSessionManager.addAsUserSessionListener(List.<UserSessionListener>of(dataSource));
        dataSource.setStartedRun();
        userSessionManager.setRunning();

        // The run must end even though its run time expired before all three logons were made.
        assertTrue(ended.await(30, TimeUnit.SECONDS), "the stop requested during the logons ends the run");
        dataSource.stop();
    }
}
