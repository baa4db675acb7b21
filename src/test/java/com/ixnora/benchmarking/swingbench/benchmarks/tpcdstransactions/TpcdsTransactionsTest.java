/*
 * Loads each of the six TPC-DS-like transaction classes by name from this package and runs it
 * against a recorder whose executeUpdate fails. Every class must send exactly one call to its own
 * function, report one failed event under the id it was given, and throw.
 */
package com.ixnora.benchmarking.swingbench.benchmarks.tpcdstransactions;

import com.ixnora.benchmarking.swingbench.benchmarks.JdbcRecorder;
import com.ixnora.benchmarking.swingbench.event.JdbcTaskEvent;
import com.ixnora.benchmarking.swingbench.event.TaskEvent;
import com.ixnora.benchmarking.swingbench.kernel.DatabaseTransaction;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import static org.junit.jupiter.api.Assertions.*;

class TpcdsTransactionsTest {

    /**
     * Each transaction calls its own function of pkg_tpcds_transactions; when the call fails it
     * reports a failed event under its id and throws.
     */
    @ParameterizedTest
    @ValueSource(strings = {"NewCatalogReturn", "NewCatalogSales", "NewInventory", "NewStoreReturn", "NewWebReturn", "NewWebSales"})
    void failedCallReportsFailedEventWithId(String name) throws Exception {
        // The class name is the package name plus the parameter, so each value must match a class
        // exactly, and the class needs a no-argument constructor.
        DatabaseTransaction tx = (DatabaseTransaction) Class.forName(getClass().getPackageName() + "." + name)
                .getDeclaredConstructor().newInstance();
        tx.setId(name + " id");
        List<TaskEvent> events = new ArrayList<>();
        tx.addTaskListener(events::add);
        JdbcRecorder db = new JdbcRecorder();
        // The first executeUpdate fails, so only one statement reaches the recorder.
        db.failOn = "executeUpdate";
        Map<String, Object> params = new HashMap<>();
        params.put("jdbcConnection", db.connection());
        tx.init(params);

        assertThrows(SwingBenchException.class, () -> tx.execute(params));

        // PL/SQL names are not case sensitive.
        assertEquals(1, db.sql.size());
        // The leading "? =" receives the function's result and the two inner "?" are its
        // arguments. The SQL is passed as the failure message.
        assertTrue(db.sql.get(0).equalsIgnoreCase("{? = call pkg_tpcds_transactions." + name + "(?,?)}"), db.sql.get(0));
        // Exactly one event, so the failure is neither reported twice nor lost.
        assertEquals(1, events.size());
        JdbcTaskEvent event = (JdbcTaskEvent) events.get(0);
        assertFalse(event.isSuccessful());
        assertEquals(name + " id", event.getId());
    }
}
