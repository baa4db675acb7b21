/*
 * Shows a stack of rolling charts for a benchmark run: transactions per minute and per second,
 * users, response times, CPU and disk I/O. The two-argument constructor sets the layout and starts
 * a background thread. That thread first builds the charts on the event thread, then loops once
 * per refresh interval, copying values from the data source into the charts the configuration
 * selects. Other threads steer the loop through renderChartUpdates, which only records a request;
 * the loop adopts it after each sleep.
 */
package com.ixnora.benchmarking.swingbench.frontend;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchDataSource;
import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.util.graphs.Chart;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class MiniOverviewChartCopy extends JPanel implements Runnable {

    /**
     * RUNNING pushes one sample per pass, STOPPED lasts a single pass before falling back to
     * DOINGNOTHING, and DOINGNOTHING just sleeps.
     */
    private enum State {

        RUNNING, STOPPED, DOINGNOTHING
    };

    private static final Logger logger = Logger.getLogger(MiniOverviewChartCopy.class.getName());
    /**
     * Passed as the second argument to every Chart constructor in displayCharts.
     */
    private static final int DATASETSIZE = 120;
    private Chart cpuChart = null;
    private Chart ioChart = null;
    private Chart respChart = null;
    private Chart tpmChart = null;
    private Chart tpsChart = null;
    private Chart userChart = null;
    private Configuration config = null;
    /**
     * Two columns: a fixed 75px label column and a growing chart column. It starts with one 1px
     * row, and displayCharts inserts rows above it.
     */
    private FormLayout mainLayout = new FormLayout("f:75px:n, f:p:g",
            "c:1px:n");
    /**
     * Holds only the charts actually placed on the panel; the run loop aligns Y axis widths across
     * this list.
     */
    private List<Chart> chartList = new ArrayList<>();
    /**
     * Written by renderChartUpdates, setDoingNothing and the constructor; copied into state only
     * by moveToRequestedState.
     */
    private State requestedState = State.DOINGNOTHING;
    private State state = State.DOINGNOTHING;
    private SwingBenchDataSource dataSource = null;
    /**
     * Runs this panel's run method; only the two-argument constructor starts it.
     */
    private Thread thisThread = new Thread(this);

    private void setCommonChartProperties(Chart chart) {
        chart.setDrawingFloatingLegend(true);
        chart.setDrawingGrid(true);
        chart.setDrawingYAxisTicks(false);
        chart.setYAxisVisible(true);
        chart.setDrawingCurrentValue(true);
        chart.setDrawingXAxisTime(false);
        chart.getYAxis().setFont(new Font("Arial", Font.PLAIN, 10));
        chart.setDrawOnlyNonZeroLegendValues(true);
    }

    /**
     * Must run on the event thread, as run arranges with invokeAndWait. All six charts are always
     * built, but only those named in the configuration are added. Each one goes into row 1 after
     * new rows are inserted at 1 and 2, so FormLayout pushes earlier charts down and the last
     * listed chart ends on top.
     */
    private void displayCharts() {
        logger.fine("displayCharts() called");

        tpmChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 1,
                new Color[]{Color.red}, new String[]{"Transactions Per Minute"});
        setCommonChartProperties(tpmChart);
        tpsChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 1,
                new Color[]{Color.yellow}, new String[]{"Transactions Per Second"});
        setCommonChartProperties(tpsChart);

        userChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 1, new Color[]{Color.red}, new String[]{"Users Logged On"});
        setCommonChartProperties(userChart);

        // One line per transaction in the configuration, with colours from Chart.getColorArray and
        // legend names from the data source.
        respChart = new Chart(Chart.ChartType.LINECHART, DATASETSIZE, config.getTransactionList().size(),
                Chart.getColorArray(config.getTransactionList().size()), dataSource.getTaskNames());
        setCommonChartProperties(respChart);

        cpuChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 3,
                new Color[]{new Color(0, 0, 255), new Color(255, 0, 0), new Color(0, 255, 0)},
                new String[]{"I/O Wait", "System", "User"});
        // CPU series are percentages, so the axis is capped at 100.
        cpuChart.setMaxYValue(100);
        setCommonChartProperties(cpuChart);
        ioChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 2,
                new Color[]{new Color(89, 131, 181), new Color(254, 231, 114)}, new String[]{"Write I/O", "Read I/O"});
        setCommonChartProperties(ioChart);

        // An empty list is filled with all six types and written back into the configuration. The
        // run loop later iterates this same list. With this default order, disk ends at the bottom
        // and user at the top.
        if (config.getOverviewCharts().size() == 0) {
            config.getOverviewCharts().add(Configuration.OverviewChartType.disk);
            config.getOverviewCharts().add(Configuration.OverviewChartType.cpu);
            config.getOverviewCharts().add(Configuration.OverviewChartType.responseTime);
            config.getOverviewCharts().add(Configuration.OverviewChartType.tps);
            config.getOverviewCharts().add(Configuration.OverviewChartType.tpm);
            config.getOverviewCharts().add(Configuration.OverviewChartType.user);
        }
        for (Configuration.OverviewChartType overviewChart : config.getOverviewCharts()) {
            // Chart rows have grow weight 1 and spacer rows weight 0, so the charts share any
            // spare height equally.
            RowSpec rs = new RowSpec(RowSpec.FILL, Sizes.dluX(1), 1);
            mainLayout.insertRow(1, rs);
            RowSpec spacer = new RowSpec(RowSpec.CENTER, Sizes.dluX(2), 0);
            mainLayout.insertRow(2, spacer);
            logger.fine("Adding new row to overviewchart : "
                    + mainLayout.getRowCount());

            switch (overviewChart) {
                case tpm:
                    add(tpmChart, new CellConstraints(2, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
                    add(new JLabel("<html>Transactions per min</html>"), new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
                    // Integer.MAX_VALUE means no bound was configured, so the chart keeps its own
                    // scale.
                    if (overviewChart.getMinValue() != Integer.MAX_VALUE) {
                        tpmChart.setMinYValue(overviewChart.getMinValue());
                    }
                    if (overviewChart.getMaxValue() != Integer.MAX_VALUE) {
                        tpmChart.setMaxYValue(overviewChart.getMaxValue());
                    }
                    chartList.add(tpmChart);
                    break;
                case tps:
                    add(tpsChart, new CellConstraints(2, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
                    add(new JLabel("<html>Transactions per sec</html>"), new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
                    if (overviewChart.getMinValue() != Integer.MAX_VALUE) {
                        tpsChart.setMinYValue(overviewChart.getMinValue());
                    }
                    if (overviewChart.getMaxValue() != Integer.MAX_VALUE) {
                        tpsChart.setMaxYValue(overviewChart.getMaxValue());
                    }
                    chartList.add(tpsChart);
                    break;
                case cpu:
                    add(cpuChart, new CellConstraints(2, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
                    add(new JLabel("CPU"), new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
                    chartList.add(cpuChart);
                    break;
                case disk:
                    add(ioChart, new CellConstraints(2, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
                    add(new JLabel("Disk IO"), new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
                    chartList.add(ioChart);
                    break;
                case user:
                    add(new JLabel("Users"), new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
                    add(userChart, new CellConstraints(2, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
                    chartList.add(userChart);
                    break;

                case responseTime:
                    add(new JLabel("<html>Rolling Average Response Time</html>"), new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
                    add(respChart, new CellConstraints(2, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
                    logger.fine("respChart.setMinYValue((double)overviewChart.getMinValue()); : " + overviewChart.getMinValue());
                    if (overviewChart.getMinValue() != Integer.MAX_VALUE) {
                        respChart.setMinYValue(overviewChart.getMinValue());
                    }
                    if (overviewChart.getMaxValue() != Integer.MAX_VALUE) {
                        respChart.setMaxYValue(overviewChart.getMaxValue());
                    }
                    chartList.add(respChart);
                    break;
            }
        }
        // Revalidates so the layout takes in the rows and components added above.
        this.revalidate();
    }

    /**
     * true asks for RUNNING and false for STOPPED. The loop acts on the request only after its
     * next sleep, so the change can lag by up to one refresh interval.
     */
    public void renderChartUpdates(boolean value) {
        requestedState = value ? State.RUNNING : State.STOPPED;
    }

    private void setDoingNothing() {
        requestedState = State.DOINGNOTHING;
    }

    /**
     * The charts are built on the event thread before the loop starts. Each RUNNING pass
     * pushes one sample per chart and then realigns the Y axes.
     */
    public void run() {
        try {
            int largestYAxisWidth = 0;

            // Blocks until every chart field is set, so the loop below never sees a null chart.
            SwingUtilities.invokeAndWait(() -> displayCharts());
            cpuChart.setMaxYValue(100);
            // Never exits normally. An InterruptedException from either sleep, or any other
            // exception, ends up in the catch below and ends the thread.
            while (true) {
                switch (state) {
                    case STOPPED:
                        setDoingNothing();
                        break;
                    case RUNNING:
                        // The user chart gets a sample on every RUNNING pass, even when it is not
                        // shown, because the switch below has no user case.
                        userChart.putData(new Long[]{dataSource.getTotalUsersLoggedOn()});
                        for (Configuration.OverviewChartType overviewChart : config.getOverviewCharts()) {
                            switch (overviewChart) {
                                case tpm:
                                    tpmChart.putData(new Long[]{dataSource.getTotalTPM()});
                                    break;
                                case tps:
                                    tpsChart.putData(new Long[]{dataSource.getTPS()});
                                    break;
                                case cpu:
                                    cpuChart.putData(convertCPU(dataSource.getCurrentCPU()));
                                    break;
                                case disk:
                                    // The same LoadInfo object supplies both the CPU and the disk
                                    // samples.
                                    ioChart.putData(convertIO(dataSource.getCurrentCPU()));
                                    break;
                                case responseTime:
                                    respChart.putData(dataSource.getResponseTimeRollingAverage());
                                    break;
                            }
                        }
                        // Calculate largest width of Yaxis panel
                        largestYAxisWidth = 0;
                        // First finds the widest Y axis among the shown charts. Then every
                        // narrower chart is widened to match, and the widest (and any tied with
                        // it) is passed 0. For example, widths 30 and 42 are set to 42 and 0.
                        for (Chart chart : chartList) {
                            largestYAxisWidth = Math.max(largestYAxisWidth, chart.getYAxisTextAndTicksWidth());
                        }
                        for (Chart chart : chartList) {
                            if (chart.getYAxisTextAndTicksWidth() < largestYAxisWidth) {
                                chart.setYAxisWidth(largestYAxisWidth);
                            } else {
                                chart.setYAxisWidth(0);
                            }
                        }
                        break;
                    case DOINGNOTHING:
                        // Together with the sleep after the switch, an idle pass waits two refresh
                        // intervals.
                        Thread.sleep(config.getRefreshRate());
                        break;
                }
                // Sleeps first and then adopts the requested state, so the state seen by the next
                // pass is always the one requested before this sleep.
                Thread.sleep(config.getRefreshRate());
                moveToRequestedState();
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unexpected Exception", e);
        }
    }

    /**
     * Only the loop thread calls this, so state changes only at the end of a pass.
     */
    private void moveToRequestedState() {
        state = requestedState;
    }

    /**
     * Slot order (wait, sys, usr) matches the cpu chart's series order: I/O Wait, System, User.
     */
    private Integer[] convertCPU(LoadInfo cpu) {
        Integer[] value = new Integer[3];
        value[0] = cpu.getWait();
        value[1] = cpu.getSys();
        value[2] = cpu.getUsr();
        return value;
    }

    /**
     * Slots 0 and 1 feed the io chart's two series in the order they were declared in
     * displayCharts.
     */
    private Integer[] convertIO(LoadInfo cpu) {
        Integer[] value = new Integer[2];
        value[0] = cpu.getBi();
        value[1] = cpu.getBo();
        return value;
    }

    /**
     * The layout must be set before the thread starts, because displayCharts inserts rows into
     * mainLayout. The loop starts in DOINGNOTHING and picks up the RUNNING request after its first
     * sleep. If jbInit throws, the exception is printed and the thread is not started.
     */
    public MiniOverviewChartCopy(Configuration config, SwingBenchDataSource dataSource) {
        super();
        this.config = config;
        this.dataSource = dataSource;
        try {
            jbInit();
            thisThread.start();
            requestedState = State.RUNNING;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the configuration and data source null, sets no layout and never starts the thread.
     */
    public MiniOverviewChartCopy() {
        super();
    }

    private void jbInit() throws Exception {
        this.setLayout(mainLayout);
        this.setBackground(Color.white);
    }
}
