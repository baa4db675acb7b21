/*
 * Checks which SQL the statement runner sends to a recording JDBC connection for each run mode,
 * using a list of four statements read from an XML resource. Each test calls init with a mode: it
 * fills the shared parameter map, registers the event list as a listener and initialises the
 * runner. The test then calls execute with the same map. The recorder's sql and binds lists keep,
 * in order, what reached the driver, and the events list keeps what the runner reported.
 */
package com.ixnora.benchmarking.swingbench.benchmarks.statementrunner;

import com.ixnora.benchmarking.swingbench.benchmarks.JdbcRecorder;
import com.ixnora.benchmarking.swingbench.event.JdbcTaskEvent;
import com.ixnora.benchmarking.swingbench.event.TaskEvent;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class SQLStatementRunnerTest {

    /**
     * The exact SQL texts the recorder must see, so any change to the XML statements or to how
     * literals are written into the SQL shows up here.
     */
    private static final String OBJECTS = "SELECT object_name FROM user_objects WHERE rownum <= 5";
    /**
     * Three placeholders, which match the three binds "1=", "2=" and "3=" expected in the first
     * test.
     */
    private static final String TABLES = "SELECT table_name FROM user_tables WHERE table_name = ? AND num_rows > ? AND last_analyzed > ?";
    private static final String COMMIT = "commit";

    /**
     * JUnit creates a new test instance for each method, so these fields start empty in every
     * test.
     */
    private final JdbcRecorder db = new JdbcRecorder();
    private final List<TaskEvent> events = new ArrayList<>();
    private final Map<String, Object> params = new HashMap<>();
    private final SQLStatementRunner runner = new SQLStatementRunner();

    /**
     * The connection, file path and mode must all be in the map before runner.init reads it. The
     * listener goes on first so that every event from execute is caught.
     */
    private void init(String mode) throws Exception {
        params.put("jdbcConnection", db.connection());
        // The resource URL goes through a URI to a file path, because the runner takes the path as
        // a string.
        params.put("STATEMENTS_CONFIG_FILE", Paths.get(getClass().getResource("/statements/four_statements.xml").toURI()).toString());
        params.put("STATEMENTS_RUN_MODE", mode);
        runner.addTaskListener(events::add);
        runner.init(params);
    }

    /**
     * serial_once (and any unknown mode, such as "serial") runs one statement a call in list order,
     * passing over the disabled one and starting again after the last; literal parameters are
     * written into the SQL, bound ones set by name, and each statement is its own transaction.
     */
    @Test
    void serialOnceTakesOneStatementACall() throws Exception {
        init("serial");
        // Five calls, but the assertions below expect four statements and four events, so one call
        // sends nothing.
        for (int i = 0; i < 5; i++) {
            runner.execute(params);
        }
        assertEquals(List.of(OBJECTS, TABLES, COMMIT, OBJECTS), db.sql);
        // Compared as a set because bind order is not checked; each entry is the parameter index,
        // then "=", then the value.
        assertEquals(Set.of("1=SALES", "2=10", "3=2020-01-01"), new HashSet<>(db.binds));
        assertEquals(List.of("Objects", "Tables", "Commit", "Objects"), events.stream().map(TaskEvent::getId).toList());
        assertTrue(events.stream().allMatch(TaskEvent::isSuccessful));
        // Event 1 is "Tables", which counts one select, and event 2 is "Commit", which counts one
        // commit.
        assertEquals(1, ((JdbcTaskEvent) events.get(1)).getSelectStatements());
        assertEquals(1, ((JdbcTaskEvent) events.get(2)).getCommitStatements());
    }

    @Test
    void serialLoopedRunsTheListEachCall() throws Exception {
        // Each call runs all three enabled statements, so two calls give six.
        init("serial_looped");
        runner.execute(params);
        runner.execute(params);
        assertEquals(List.of(OBJECTS, TABLES, COMMIT, OBJECTS, TABLES, COMMIT), db.sql);
    }

    @Test
    void serialCompleteRunsTheListOnceThenFinishes() throws Exception {
        init("serial_complete");
        runner.execute(params);
        assertEquals(List.of(OBJECTS, TABLES, COMMIT), db.sql);
        // Once the list has run, the next call throws with severity 1, and the size check below
        // shows it sent nothing more.
        SwingBenchException finished = assertThrows(SwingBenchException.class, () -> runner.execute(params));
        assertEquals("Finished running SQL Statements", finished.getMessage());
        assertEquals(1, finished.getSeverity());
        assertEquals(3, db.sql.size());
    }

    @Test
    void randomRunsEachEnabledStatementOnce() throws Exception {
        init("random");
        runner.execute(params);
        // Three statements and no repeats, with the disabled one left out. The order is not
        // checked.
        assertEquals(3, db.sql.size());
        assertEquals(Set.of(OBJECTS, TABLES, COMMIT), new HashSet<>(db.sql));
    }

    @Test
    void failingStatementIsReportedUnderItsName() throws Exception {
        init("serial_once");
        // failOn names the JDBC method the recorder makes fail. The first statement is a query, so
        // its event is the failed one.
        db.failOn = "executeQuery";
        assertThrows(SwingBenchException.class, () -> runner.execute(params));
        assertEquals("Objects", events.get(0).getId());
        assertFalse(events.get(0).isSuccessful());
    }

    @Test
    void fileThatBreaksTheSchemaIsRefused(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("bad.xml");
        // The statement holds only id, name and shortname, which the schema check during init must
        // refuse.
        Files.writeString(file, "<SQLStatementList xmlns=\"http://www.benchmarks.example/swingbench/SQLStatements\">"
                + "<SQLStatement><id>1</id><name>No SQL</name><shortname>NS</shortname></SQLStatement></SQLStatementList>");
        // Only the file path is replaced; the refusal must come from reading the file.
        params.put("STATEMENTS_CONFIG_FILE", file.toString());
        assertThrows(SwingBenchException.class, () -> runner.init(params));
    }
}
