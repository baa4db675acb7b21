package com.ixnora.benchmarking.swingbench.benchmarks.statementrunner;

import com.ixnora.benchmarking.swingbench.jaxb.SQLStatements.SQLStatementListType;
import com.ixnora.benchmarking.swingbench.kernel.StatementRunner;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchException;

import java.io.File;
import java.sql.Connection;
import java.util.Map;

/**
 * Runs the SQL statements listed in the file named by STATEMENTS_CONFIG_FILE, in the mode named by
 * STATEMENTS_RUN_MODE (serial_looped, serial_once, serial_complete or random). In serial_complete
 * the list runs once, and the next run tells the session it has finished.
 */
public class SQLStatementRunner extends StatementRunner {

    private SQLStatementListType statements = null;
    private RunMode runMode = null;
    private boolean completed = false;

    @Override
    public void init(Map params) throws SwingBenchException {
        statements = initStatements(new File((String) params.get("STATEMENTS_CONFIG_FILE")));
        runMode = RunMode.getModeForString((String) params.get("STATEMENTS_RUN_MODE"));
        // serial_once takes one statement a run, counting the runs here.
        params.putIfAbsent("COUNTER", 0);
    }

    @Override
    public void execute(Map params) throws SwingBenchException {
        if (completed) {
            throw new SwingBenchException("Finished running SQL Statements", 1);
        }
        executeStatements((Connection) params.get("jdbcConnection"), statements, runMode, params);
        // Set only after executeStatements returns, so a run that throws leaves completed false.
        // In every mode but serial_complete it stays false.
        completed = runMode == RunMode.SERIAL_COMPLETE;
    }

    @Override
    public void close() {
    }
}
