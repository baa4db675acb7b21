/*
 * Checks that each shipped workload file parses and that every transaction and job class it names
 * can be built as a SwingBenchTask.
 */
package com.ixnora.benchmarking.swingbench.benchmarks;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.configuration.DatabaseJob;
import com.ixnora.benchmarking.swingbench.configuration.DatabaseTransaction;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import static org.junit.jupiter.api.Assertions.*;

class WorkloadConfigsTest {

    /**
     * Each shipped workload configuration loads, and every class it names loads the way a user
     * session or the job manager loads it.
     */
    @ParameterizedTest
    @ValueSource(strings = {"tpcds_like.xml", "sales_history.xml", "sql_statement_runner.xml", "jobs.xml"})
    void everyNamedClassLoadsAsATask(String name) throws Exception {
        // The path is relative to the working directory, so the test runs from the directory that
        // holds configs.
        Configuration config = new Configuration(new File("configs", name));
        List<String> classNames = new ArrayList<>();
        config.getTransactionList().forEach((DatabaseTransaction t) -> classNames.add(t.getClassName()));
        config.getJobList().forEach((DatabaseJob j) -> classNames.add(j.getClassName()));
        // Stops a file that names no classes from passing with an empty loop.
        assertFalse(classNames.isEmpty());
        for (String className : classNames) {
            // Uses the system class loader and a no-argument constructor, so every named class
            // needs both.
            Class<?> c = ClassLoader.getSystemClassLoader().loadClass(className);
            // The class name is the failure message, pointing to the entry that failed.
            assertInstanceOf(SwingBenchTask.class, c.getDeclaredConstructor().newInstance(), className);
        }
    }
}
