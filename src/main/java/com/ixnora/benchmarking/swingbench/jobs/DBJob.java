/*
 * Runs a benchmark task that executes one PL/SQL block to refresh the materialized view
 * COUNTY_ORDER_BREAKDOWN with method 'f', over the JDBC connection passed in. init and close do
 * nothing, and SQL errors are rethrown wrapped in SwingBenchException.
 */
package com.ixnora.benchmarking.swingbench.jobs;

import com.ixnora.benchmarking.swingbench.kernel.BasicTask;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

public class DBJob extends BasicTask {

    @Override
    public void init(Map params) throws SwingBenchException {
    }

    @Override
    public void execute(Map params) throws SwingBenchException {
        // The caller must supply an open Connection under "jdbcConnection". If it is missing, the
        // NullPointerException escapes unwrapped.
        Connection connection = (Connection) params.get("jdbcConnection");
        try (Statement st = connection.createStatement();) {
            st.execute("begin DBMS_MVIEW.REFRESH('COUNTY_ORDER_BREAKDOWN', 'f'); end;");
        } catch (SQLException e) {
            throw new SwingBenchException(e);
        }
    }

    @Override
    public void close() {

    }
}
