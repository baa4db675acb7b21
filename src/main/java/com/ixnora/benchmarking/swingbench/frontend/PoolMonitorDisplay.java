/*
 * Charts a connection pool's available, borrowed and pending counts in a window. The Swing timer
 * does nothing until setConnectionPool hands over the pool and starts it; each tick then reads the
 * pool's statistics and adds one point per series.
 */
package com.ixnora.benchmarking.swingbench.frontend;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.util.graphs.Chart;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.Timer;

import oracle.ucp.jdbc.JDBCConnectionPoolStatistics;
import oracle.ucp.jdbc.PoolDataSource;

/**
 * A window charting the connection pool's available, borrowed and pending connection counts,
 * sampled at the configuration's refresh rate once the pool is handed over (at the first logon).
 */
public class PoolMonitorDisplay extends JFrame {

    /**
     * Passed to the chart as the data set size of each series.
     */
    private static final int DATASETSIZE = 120;
    private final Chart poolChart = new Chart(Chart.ChartType.LINECHART, DATASETSIZE, 3,
            new Color[]{new Color(4, 203, 0), new Color(0, 74, 231), new Color(192, 41, 2)},
            new String[]{"Available", "Borrowed", "Pending Requests"});
    private final Timer timer;
    private PoolDataSource connectionPool = null;

    public PoolMonitorDisplay(Configuration config) {
        setTitle("Connection Pool Monitor (" + config.getConnectString() + ")");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        poolChart.setInsetTitle("Connections", Chart.ChartLocation.TOP_LEFT);
        poolChart.setYAxisLabel("Connections");
        poolChart.setDrawingFloatingLegend(true);
        poolChart.setDrawingGrid(true);
        poolChart.setDrawingCurrentValue(true);
        poolChart.setDrawingXAxisTime(true);
        getContentPane().add(poolChart, BorderLayout.CENTER);
        // The refresh rate is cast to int milliseconds for the timer. Its ticks run sample on the
        // event dispatch thread, where the chart can be updated.
        timer = new Timer((int) config.getRefreshRate(), e -> sample());
    }

    public void setConnectionPool(PoolDataSource connectionPool) {
        this.connectionPool = connectionPool;
        timer.start();
    }

    private void sample() {
        // With no pool or no statistics the tick is skipped and the chart stays unchanged. The
        // values are added in legend order.
        JDBCConnectionPoolStatistics stats = connectionPool == null ? null : connectionPool.getStatistics();
        if (stats != null) {
            poolChart.putData(new Integer[]{stats.getAvailableConnectionsCount(), stats.getBorrowedConnectionsCount(), stats.getPendingRequestsCount()});
        }
    }
}
