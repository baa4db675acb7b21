/*
 * Runs one transaction by calling the database function pkg_tpcds_transactions.NewWebReturn
 * through JDBC. execute takes the connection and an optional query timeout from the parameter map,
 * passes the minimum and maximum sleep times, and maps the returned INTEGER_RETURN_ARRAY to an int
 * array. It raises a JdbcTaskEvent holding the elapsed nanoseconds and a success flag. Failures
 * are reported through that event and then rethrown.
 */
package com.ixnora.benchmarking.swingbench.benchmarks.tpcdstransactions;

import com.ixnora.benchmarking.swingbench.event.JdbcTaskEvent;
import com.ixnora.benchmarking.swingbench.kernel.DatabaseTransaction;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchException;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Map;

import oracle.jdbc.OracleTypes;

public class NewWebReturn extends DatabaseTransaction {

    @Override
    public void close() {
    }

    /**
     * Nothing is set up here, since the connection and timeout are read from the parameter map on
     * every execute.
     */
    @Override
    public void init(Map params) { 
    }

    @Override
    public void execute(Map params) throws SwingBenchException {
        CallableStatement cs = null;
        Connection connection = (Connection) params.get("jdbcConnection");
        int queryTimeOut = 60;
        // Without a queryTimeOut entry the limit is 60 seconds. Any supplied value must be an
        // Integer, or the cast fails.
        if (params.get("queryTimeOut")!=null){
            queryTimeOut = (int)params.get("queryTimeOut");
        }
        // The clock starts ahead of prepareCall, so preparation time is included in the reported
        // duration.
        long executeStart = System.nanoTime();
        int[] dmlArray = null;        
        try {
            String sql = "{? = call pkg_tpcds_transactions.NewWebReturn(?,?)}";
            try {
                cs = connection.prepareCall(sql);
                // The return value occupies index 1 and is declared as an INTEGER_RETURN_ARRAY
                // collection.
                cs.registerOutParameter(1, OracleTypes.ARRAY, "INTEGER_RETURN_ARRAY");
                // The minimum and maximum sleep times are cast to int and bound as the two inputs.
                cs.setInt(2,((int)getMinSleepTime()));
                cs.setInt(3,((int)getMaxSleepTime()));
                cs.setQueryTimeout(queryTimeOut);
                cs.executeUpdate();
                BigDecimal[] dmlArrayResult = (BigDecimal[]) cs.getArray(1).getArray();
                // Elements must be whole numbers within int range; intValueExact throws
                // ArithmeticException on values such as 0.5.
                dmlArray = Arrays.stream(dmlArrayResult).map(BigDecimal::intValueExact).mapToInt(Integer::intValue).toArray();
                // The statement is closed here on success, and in the finally block otherwise.
                cs.close();
            } catch (SQLException se) {
                // Only the message is kept, so the original SQLException is not attached as the
                // cause.
                throw new SwingBenchException(se.getMessage());
            } finally {
                if (cs != null) {
                    try {
                        cs.close();
                    } catch (SQLException ignored) {
                    }
                }
            }
            processTransactionEvent(new JdbcTaskEvent(this, this.getId(), (System.nanoTime() - executeStart), true, dmlArray));
        } catch (SwingBenchException ex) {
            // dmlArray is null in this event unless the failure occurred after the conversion.
            processTransactionEvent(new JdbcTaskEvent(this, this.getId(), (System.nanoTime() - executeStart), false, dmlArray));
            throw new SwingBenchException(ex);
        }
    }
}
