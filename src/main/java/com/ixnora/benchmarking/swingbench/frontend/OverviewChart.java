/*
 * Shows a panel of stacked rolling charts of benchmark metrics: transaction rates, response times,
 * CPU, disk I/O, logged-on users, database time split into twelve wait classes, and DML rates. The
 * constructor may create a wait-event analysis thread, installs the layout and starts a background
 * thread. That thread builds every chart on the Swing event thread, then loops forever: each cycle
 * it feeds fresh samples from the data source into the configured charts, equalises their y-axis
 * widths, sleeps for the configured refresh rate and then adopts the state last requested through
 * renderChartUpdates. revalidateAllCharts rebuilds the stacking from the same chart objects when
 * the configured selection changes.
 */
package com.ixnora.benchmarking.swingbench.frontend;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchDataSource;
import com.ixnora.benchmarking.swingbench.kernel.WaitEvent;
import com.ixnora.benchmarking.swingbench.kernel.WaitEventAnalysisThread;
import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.util.graphs.Chart;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class OverviewChart extends JPanel implements Runnable, InformationListener {

    private static final Logger logger = Logger.getLogger(OverviewChart.class.getName());
    /**
     * The number of datapoints to display on the graph
     */
    private static final int DATASETSIZE = 120;

    /**
     * RUNNING feeds data every cycle; STOPPED is handled once and then drops to DOINGNOTHING;
     * DOINGNOTHING has no case in the loop, so the thread just sleeps.
     */
    private enum State {

        RUNNING, STOPPED, DOINGNOTHING
    };

    private Chart cpuChart = null;
    private Chart ioChart = null;
    private Chart respChart = null;
    private Chart tpmChart = null;
    private Chart userChart = null;
    private Chart dbtimeChart = null;
    private Chart tpsChart = null;
    private Chart dmlChart = null;
    private Configuration config = null;
    /**
     * Columns are 3dlu margins around a 95px column, a growing middle column and a 92px column;
     * charts span columns 2 to 6. Rows 3 onward start as zero-height placeholders that chart rows
     * are inserted before.
     */
    private FormLayout mainLayout = new FormLayout(
            "f:3dlu:n, f:95px:n, f:3dlu:n, f:max(p;20dlu):g, f:3dlu:n, f:92px:n, f:3dlu:n",
            "c:3dlu:n, c:max(d;15dlu):n, c:0px:n, c:0dlu:n");
    /**
     * Filled by displayCharts in a fixed insertion order and null until then; keyed by chart type
     * so the layout code can look up the Chart for each configured type.
     */
    private LinkedHashMap<Configuration.OverviewChartType, Chart> chartList = null;
    /**
     * Written by renderChartUpdates and by the loop itself; only copied into state after each
     * sleep, so a request takes effect within one refresh interval.
     */
    private State requestedState = State.DOINGNOTHING;
    private State state = State.DOINGNOTHING;
    private SwingBenchDataSource dataSource = null;
    /**
     * Stays null when no system credentials are configured; getWaitEvents then returns zeros and
     * the CPU count falls back to 1.
     */
    private WaitEventAnalysisThread waitAnalysisThread;

    public OverviewChart(Configuration config, SwingBenchDataSource dataSource) {
        this.config = config;
        // Need to set a dataSource for the connections etc
        this.dataSource = dataSource;
        try {
            // Runs first so the background thread started below, and displayCharts, already see
            // whether the analysis thread exists.
            startWaitEventsAnaysisThread();
            jbInit();
            Thread.UncaughtExceptionHandler h = (Thread th, Throwable ex) -> logger.log(Level.FINE, "Unexpected Exception when starting Chart", ex);
            Thread thisThread = new Thread(this, "OverviewChart Thread");
            // Exceptions escaping run() itself are logged at FINE, while exceptions raised in this
            // constructor are logged as SEVERE below.
            thisThread.setUncaughtExceptionHandler(h);
            thisThread.start();
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unexpected Exception when starting Chart", e);
        }
    }

    private void startWaitEventsAnaysisThread() throws Exception {

        // Only want to start one of these threads
        // if there is no systemusername/password specified don't use the thread.
        if (!config.getSystemUserName().equals("") || !config.getSystemPassword().equals("")) {
            waitAnalysisThread = new WaitEventAnalysisThread(config);
        }
    }

    /**
     * Only the components are removed; the Chart objects remain in chartList, so
     * revalidateAllCharts can put them back with their data intact.
     */
    public synchronized void removeAllCharts() { 
        removeAll();
        revalidate();
        repaint();
    }
    
    public synchronized void revalidateAllCharts() { 
        try {
            // A fresh layout is needed because insertRow permanently adds rows to a layout, and
            // reusing the old one would keep rows from the previous arrangement.
            FormLayout newLayout = new FormLayout(
                "f:3dlu:n, f:95px:n, f:3dlu:n, f:max(p;20dlu):g, f:3dlu:n, f:92px:n, f:3dlu:n",
                "c:3dlu:n, c:max(d;15dlu):n, c:0px:n, c:0dlu:n");
            this.setLayout(newLayout);
            initMainPanel();
            config.getOverviewCharts().stream().filter((c) -> (c.isDisplayed())).forEach((chart) -> {
                // Each chart row has a minimum height of 14 dlu and a grow weight of 1.0, so
                // displayed charts share extra vertical space equally.
                RowSpec rs = new RowSpec(RowSpec.FILL, Sizes.dluX(14), 1.0);
                // Inserting at row 3 pushes charts added earlier further down, so the stack ends
                // up in reverse list order. For the list dml, dbtime, user, the panel shows user,
                // dbtime, dml from top to bottom.
                newLayout.insertRow(3, rs);
                // Column 2, row 3, spanning five columns and one row, filled in both directions.
                this.add(chartList.get(chart), new CellConstraints(2, 3, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
            });
            // Find the last Chart
            Configuration.OverviewChartType lastchart = config.getOverviewCharts().stream().filter((c) -> (c.isDisplayed())).findFirst().get();
            // clear x time from all charts
            chartList.forEach((k,v)->v.setDrawingXAxisTime(false));
            // Only the bottom chart draws the time axis, since all charts share the same x range.
            chartList.get(lastchart).setDrawingXAxisTime(true);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unexpected when validating charts layout", e);
        }
    }
    
    /**
     * Shared defaults for every chart. displayCharts calls it after setting title and label,
     * except for dbtimeChart, whose later setDrawingCurrentValue(false) depends on running after
     * this method.
     */
    private void setCommonChartProperties(Chart chart) {
        chart.setDrawingFloatingLegend(true);
        chart.setDrawingGrid(true);
        chart.setDrawingYAxisTicks(false);
        chart.setYAxisVisible(true);
        chart.setDrawingCurrentValue(true);
        chart.setDrawingXAxisTime(false);
        chart.setDrawOnlyNonZeroLegendValues(true);
        chart.getYAxis().setFont(new Font("Arial", Font.PLAIN, 10));
    }

    /**
     * Runs on the Swing event thread via invokeAndWait from run(). It creates all eight charts
     * whatever is displayed, so the loop can feed any configured type, and it lays them out into
     * mainLayout using the same reverse stacking as revalidateAllCharts.
     */
    private void displayCharts() {
        chartList = new LinkedHashMap<>();
        logger.fine("displayCharts() called");

        tpmChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 1, new Color[]{Color.red}, new String[]{"Transactions Per Minute"});
        tpmChart.setInsetTitle("Transactions Per Minute", Chart.ChartLocation.TOP_LEFT);
        tpmChart.setYAxisLabel("Tx/Min");
        setCommonChartProperties(tpmChart);
        chartList.put(Configuration.OverviewChartType.tpm, tpmChart);

        tpsChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 1, new Color[]{Color.yellow}, new String[]{"Transactions Per Second"});
        tpsChart.setInsetTitle("Transactions Per Second", Chart.ChartLocation.TOP_LEFT);
        tpsChart.setYAxisLabel("Tx/Sec");
        setCommonChartProperties(tpsChart);
        chartList.put(Configuration.OverviewChartType.tps, tpsChart);

        // One series per configured transaction; informationEventOccured can add more series
        // later.
        respChart = new Chart(Chart.ChartType.LINECHART, DATASETSIZE, config.getTransactionList().size(), Chart.getColorArray(config.getTransactionList().size()), dataSource.getTaskNames());
        respChart.setInsetTitle("Response Time (5 sec Moving Average)", Chart.ChartLocation.TOP_LEFT);
        respChart.setYAxisLabel(dataSource.getTimingsIn().toString());
        setCommonChartProperties(respChart);
        chartList.put(Configuration.OverviewChartType.responseTime, respChart);

        // The series order (I/O wait, system, user) matches the order in which convertCPU fills
        // its array, and the y maximum is fixed at 100 because the values are percentages.
        cpuChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 3, new Color[]{new Color(0, 0, 255), new Color(255, 0, 0), new Color(0, 255, 0)}, new String[]{"I/O Wait", "System", "User"});
        cpuChart.setInsetTitle("CPU", Chart.ChartLocation.TOP_LEFT);
        cpuChart.setMaxYValue(100.00);
        cpuChart.setYAxisLabel("Percentage Used");
        setCommonChartProperties(cpuChart);
        chartList.put(Configuration.OverviewChartType.cpu, cpuChart);

        // Series order write then read matches convertIO, which puts getBo() before getBi().
        ioChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 2, new Color[]{new Color(89, 131, 181), new Color(254, 231, 114)}, new String[]{"Write I/O", "Read I/O"});
        ioChart.setInsetTitle("Disk", Chart.ChartLocation.TOP_LEFT);
        ioChart.setYAxisLabel("I/O Rate");
        setCommonChartProperties(ioChart);
        chartList.put(Configuration.OverviewChartType.disk, ioChart);

        userChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 1, new Color[]{new Color(253, 175, 4)}, new String[]{"Logged On Users"});
        userChart.setInsetTitle("Logged on Users", Chart.ChartLocation.TOP_LEFT);
        userChart.setYAxisLabel("User Count");
        setCommonChartProperties(userChart);
        chartList.put(Configuration.OverviewChartType.user, userChart);

        int cpuCount = 0;
        if (waitAnalysisThread != null) {
            cpuCount = (waitAnalysisThread.getCpuCount() == 0) ? 1 : waitAnalysisThread.getCpuCount();
            logger.fine(String.format("CPU Count from waitAnalysisThread is %d", cpuCount));
        }

        // The twelve series names must stay in the same order as the indices filled by
        // convertWaits.
        dbtimeChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 12, new Color[]{new Color(4, 203, 0), new Color(204, 255, 207), new Color(0, 74, 231), new Color(0, 143, 234), new Color(142, 26, 3), new Color(192, 41, 2), new Color(226, 105, 00), new Color(91, 69, 9), new Color(115, 116, 85), new Color(162, 147, 116), new Color(196, 182, 156), new Color(240, 110, 170)}, new String[]{"CPU Time", "Scheduler", "User I/O", "System I/O", "Concurrency", "Application", "Commit", "Configuration", "Administrative", "Network", "Queuing", "Other"});
        setCommonChartProperties(dbtimeChart);
        
        dbtimeChart.setInsetTitle("Database Time", Chart.ChartLocation.TOP_LEFT);
        dbtimeChart.setYAxisLabel("Sessions");
        // The axis and the legend share the same scaler of 100, so both agree with each other and
        // with the CPUCores line, which run() stores as cpuCount * 100.
        dbtimeChart.getYAxis().setScaler(100.0);
        dbtimeChart.setLegendValueScaler(100.0);
        dbtimeChart.setDrawingCurrentValue(false);
        chartList.put(Configuration.OverviewChartType.dbtime, dbtimeChart);

        // The six series must match indices 0 to 5 of the array built by convertDML.
        dmlChart = new Chart(Chart.ChartType.LINECHART, DATASETSIZE, 6, new Color[]{new Color(4, 203, 0), new Color(0, 74, 231), new Color(192, 41, 2), new Color(226, 105, 00), new Color(162, 147, 116), new Color(240, 110, 170)}, new String[]{"Select", "Insert", "Update", "Delete", "Commit", "Rollback"});
        dmlChart.setInsetTitle("DML Operations", Chart.ChartLocation.TOP_LEFT);
        dmlChart.setYAxisLabel("DML/sec");
        setCommonChartProperties(dmlChart);
        chartList.put(Configuration.OverviewChartType.dml, dmlChart);

        // An empty selection is filled with all eight types in the shared configuration, so later
        // relayouts see them too. With this order, dml is inserted first and ends at the bottom
        // with the time axis, and tpm ends at the top.
        if (config.getOverviewCharts().size() == 0) {
            config.getOverviewCharts().add(Configuration.OverviewChartType.dml);
            config.getOverviewCharts().add(Configuration.OverviewChartType.dbtime);
            config.getOverviewCharts().add(Configuration.OverviewChartType.user);
            config.getOverviewCharts().add(Configuration.OverviewChartType.disk);
            config.getOverviewCharts().add(Configuration.OverviewChartType.cpu);
            config.getOverviewCharts().add(Configuration.OverviewChartType.responseTime);
            config.getOverviewCharts().add(Configuration.OverviewChartType.tps);
            config.getOverviewCharts().add(Configuration.OverviewChartType.tpm);
        }

        config.getOverviewCharts().stream().filter((c) -> (c.isDisplayed())).forEach((chart) -> {
            RowSpec rs = new RowSpec(RowSpec.FILL, Sizes.dluX(14), 1.0);
            mainLayout.insertRow(3, rs);
            add(chartList.get(chart), new CellConstraints(2, 3, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
        });
        
        // Find the last Chart
        Configuration.OverviewChartType lastchart = config.getOverviewCharts().stream().filter((c) -> (c.isDisplayed())).findFirst().get();
        // Draw x Axis time on the last Chart only
        chartList.get(lastchart).setDrawingXAxisTime(true);
    }

    /**
     * true requests RUNNING and false requests STOPPED; the loop applies it after its current
     * sleep.
     */
    public void renderChartUpdates(boolean value) {
        logger.fine("renderChartUpdates() called with value : " + value);
        requestedState = (value == true) ? State.RUNNING : State.STOPPED;
    }

    @Override
    public synchronized void informationEventOccured(InformationEvent event) {
        // Only events of type 9 are handled: their description becomes the name of a new
        // response-time series. All other event types are ignored.
        if (event.getType() == 9) {
            logger.fine("New Transaction created and needs to be added to charts");
            respChart.addNewSeries(event.getDescription());
        }
    }

    private void setDoingNothing() {
        requestedState = State.DOINGNOTHING;
    }

    @Override
    public void run() {
        // Counts loop cycles so the CPU count is rechecked on every fifth one.
        Integer checkCPUCountCounter = 0;
        // Fall back to a single CPU when the count is unknown
        Integer cpuCount = (waitAnalysisThread != null && waitAnalysisThread.getCpuCount() != 0) ? waitAnalysisThread.getCpuCount() : 1;
        HashMap<String, Integer> cpuInfo = new HashMap<>();
        // Get the cpu count * 100 - this is used to normalise the CPU count.
        cpuInfo.put("CPUCores", 100);
        try {
            // Blocks until the charts exist, so the chart fields are non-null before the loop
            // touches them.
            SwingUtilities.invokeAndWait(() -> displayCharts());
            int largestYAxisWidth;
            // Big ugly loop
            while (true) {
                checkCPUCountCounter++;
                // With a refresh rate of 1000 ms, this is every 5 seconds.
                if (checkCPUCountCounter % 5 == 0) {
                    // Every 5 cycles check the number of CPUs currently available
                    cpuCount = (waitAnalysisThread != null && waitAnalysisThread.getCpuCount() != 0) ? waitAnalysisThread.getCpuCount() : 1;
                    // Get the cpu count * 100 - this is used to normalise the CPU count.
                    cpuInfo.put("CPUCores", (cpuCount * 100));
                    dbtimeChart.setAdditionalValueLines(cpuInfo);
                }
                switch (state) {
                    case RUNNING:
                        // Iterates every configured type without checking isDisplayed, so hidden
                        // charts keep collecting data and look current when shown again.
                        for (Configuration.OverviewChartType overviewChart : config.getOverviewCharts()) {
                            switch (overviewChart) {
                                case tpm:
                                    tpmChart.putData(new Long[]{dataSource.getTotalTPM()});
                                    break;
                                case tps:
                                    tpsChart.putData(new Long[]{dataSource.getTPS()});
                                    break;
                                case responseTime:
                                    respChart.putData(dataSource.getResponseTimeRollingAverage());
                                    break;
                                case cpu:
                                    cpuChart.putData(convertCPU(dataSource.getCurrentCPU()));
                                    break;
                                case disk:
                                    // Disk and CPU both read from the same getCurrentCPU()
                                    // LoadInfo, using different fields.
                                    ioChart.putData(convertIO(dataSource.getCurrentCPU()));
                                    break;
                                case user:
                                    userChart.putData(new Long[]{dataSource.getTotalUsersLoggedOn()});
                                    break;
                                case dbtime:
                                    dbtimeChart.putData(getWaitEvents());
                                    break;
                                case dml:
                                    dmlChart.putData(convertDML(dataSource.getCurrentDMLTPS()));
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Aligns all plot areas. With y-axis widths 30, 42 and 35, the largest is
                        // 42: the first and third charts are set to 42, and the second, already at
                        // the largest width, is set to 0.
                        largestYAxisWidth = 0;
                        for (Chart chart : chartList.values()){
                            largestYAxisWidth = Math.max(largestYAxisWidth, chart.getYAxisTextAndTicksWidth());
                        }
                        for (Chart chart : chartList.values()){
                            if (chart.getYAxisTextAndTicksWidth() < largestYAxisWidth) {
                                chart.setYAxisWidth(largestYAxisWidth);
                            } else {
                                chart.setYAxisWidth(0);
                            }
                        }
                        // Set all the gap lengths the same
                        break;
                    case STOPPED:
                        // Leaves STOPPED after a single cycle by requesting DOINGNOTHING, which
                        // the next moveToRequestedState adopts.
                        setDoingNothing();
                        break;
                }
                // The refresh rate is in milliseconds, as Thread.sleep expects, and a new
                // requested state is applied only after this sleep.
                Thread.sleep(config.getRefreshRate());
                moveToRequestedState();
            }
        } catch (Exception e) {
            // Any exception, including an interrupted sleep, ends the loop for good, and the
            // charts stop updating.
            logger.log(Level.SEVERE, "Unexpected Exception in run()", e);
        }
    }

    /**
     * Index order must match the cpuChart series: wait, system, user.
     */
    private Integer[] convertCPU(LoadInfo cpu) {
        Integer[] value = new Integer[3];
        value[0] = cpu.getWait();
        value[1] = cpu.getSys();
        value[2] = cpu.getUsr();
        return value;
    }
    
     /**
      * Expects at least six elements, each of them a Long; other input throws and ends the run
      * loop.
      */
     private Long[] convertDML(Object[] dmldata) {
        Long[] value = new Long[6];
        value[0] = (Long)dmldata[0];
        value[1] = (Long)dmldata[1];
        value[2] = (Long)dmldata[2];
        value[3] = (Long)dmldata[3];
        value[4] = (Long)dmldata[4];
        value[5] = (Long)dmldata[5];
        return value;
    }

    /**
     * Index order must match the ioChart series: write (bo) then read (bi).
     */
    private Integer[] convertIO(LoadInfo cpu) {
        Integer[] value = new Integer[2];
        value[0] = cpu.getBo();
        value[1] = cpu.getBi();
        return value;
    }

    private Long[] getWaitEvents() {
        if (waitAnalysisThread != null) {
            return convertWaits(waitAnalysisThread.getWaitEventClasses());
        }
        // Twelve zeros keep the dbtime chart's series count satisfied when no analysis thread
        // exists.
        return new Long[]{0L,0L,0L,0L,0L,0L,0L,0L,0L,0L,0L,0L};
    }

    
    private Long[] convertWaits(Map<String,WaitEvent> map) {
        Long[] result = new Long[12];
        if (map != null) {
            // A wait class missing from the map contributes 0 rather than a gap.
            result[0] = (map.get("CPU Time") != null) ? map.get("CPU Time").getTimeWaited() : 0L;
            result[1] = (map.get("Scheduler") != null) ? map.get("Scheduler").getTimeWaited() : 0L;
            result[2] = (map.get("User I/O") != null) ? map.get("User I/O").getTimeWaited() : 0L;
            result[3] = (map.get("System I/O") != null) ? map.get("System I/O").getTimeWaited() : 0L;
            result[4] = (map.get("Concurrency") != null) ? map.get("Concurrency").getTimeWaited() : 0L;
            result[5] = (map.get("Application") != null) ? map.get("Application").getTimeWaited() : 0L;
            result[6] = (map.get("Commit") != null) ? map.get("Commit").getTimeWaited() : 0L;
            result[7] = (map.get("Configuration") != null) ? map.get("Configuration").getTimeWaited() : 0L;
            result[8] = (map.get("Administrative") != null) ? map.get("Administrative").getTimeWaited() : 0L;
            result[9] = (map.get("Network") != null) ? map.get("Network").getTimeWaited() : 0L;
            result[10] = (map.get("Queuing") != null) ? map.get("Queuing").getTimeWaited() : 0L;
            result[11] = (map.get("Other") != null) ? map.get("Other").getTimeWaited() : 0L;
        }
        return result;
    }

    /**
     * Called only from the loop after each sleep, which is the single point where state changes.
     */
    private void moveToRequestedState() {
        state = requestedState;
    }

    private void initMainPanel() throws Exception {
        // Shared by construction and relayout, so both start from the same size and white
        // background.
        this.setSize(new Dimension(783, 525));
        this.setBackground(Color.white);
    }
    
    private void jbInit() throws Exception {
        // Installs mainLayout, the layout that displayCharts later inserts chart rows into.
        this.setLayout(mainLayout);
        initMainPanel();
    }
}
