/*
 * A Swing panel that shows live benchmark charts for transactions per minute, transactions per
 * second, per-transaction response times, CPU load and disk I/O. Each chart sits in its own row,
 * beside a title and a legend or figures panel. jbInit builds the sub-panels, and displayCharts
 * creates the charts and adds a row for each type the Configuration marks as displayed.
 * revalidateAllCharts can later rebuild those rows from the maps that displayCharts fills. A
 * render thread, started by the constructor, loops forever: in the RUNNING state it pulls current
 * figures from the SwingBenchDataSource into the charts and labels, then evens out the Y axis
 * widths. renderChartUpdates only records a requested state, which the thread adopts after its
 * next sleep.
 */
package com.ixnora.benchmarking.swingbench.frontend;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchDataSource;
import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.util.graphs.Chart;
import com.ixnora.util.graphs.GradientLabel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Acts as its own render loop through Runnable, and as an information listener so that
 * transactions created after the charts are built get their own response-time series.
 */
public class OverviewChartOld extends JPanel implements Runnable,  InformationListener {

    /**
     * RUNNING feeds data on each pass, STOPPED lasts a single pass and then asks for DOINGNOTHING,
     * and DOINGNOTHING only sleeps.
     */
    private enum State {RUNNING, STOPPED, DOINGNOTHING}

    private static final Logger logger = Logger.getLogger(OverviewChartOld.class.getName());

    /**
     * Passed to every Chart constructor as its data set size, so all five charts are built with
     * the same size.
     */
    private static final int DATASETSIZE = 120;
    private AntiAliasedJLabel averageTPMKeyLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel averageTPMLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel averageTPSLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel avgAvgResponseLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel blockReadKeyLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel blockWriteKeyLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel cpuLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel diskIOLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel ioWaitLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel jLabel12 = new AntiAliasedJLabel();
    private AntiAliasedJLabel jLabel14 = new AntiAliasedJLabel();
    private AntiAliasedJLabel jLabel15 = new AntiAliasedJLabel();
    private AntiAliasedJLabel jLabel4 = new AntiAliasedJLabel();
    private AntiAliasedJLabel jLabel9 = new AntiAliasedJLabel();
    private AntiAliasedJLabel mainChartLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel maxAvgResponseLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel maximumTPMKeyLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel maximumTPMLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel maximumTPSLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel systemLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel timingLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel tpmLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel tpsLabel = new AntiAliasedJLabel();
    private AntiAliasedJLabel tpsResultsPanel = new AntiAliasedJLabel();
    private AntiAliasedJLabel usrCPULabel = new AntiAliasedJLabel();
    private Chart cpuChart = null;
    private Chart ioChart = null;
    private Chart respChart = null;
    private Chart tpmChart = null;
    private Chart tpsChart = null;
    private Configuration config = null;
    private FormLayout averageResponseLayout = new FormLayout("f:max(d;20dlu):g", "c:min(d;15dlu):n, c:min(d;15dlu):n, c:min(d;15dlu):n, c:min(d;15dlu):n");
    private FormLayout cpuLegendLayout = new FormLayout("f:13px:n, f:3dlu:n, f:max(d;20dlu):g", "c:min(m;15dlu):n, c:min(m;15dlu):n, c:min(d;15dlu):n");
    /**
     * The five chart panels share one column pattern: the title in column 1, the growing chart in
     * column 3, and a fixed-width legend or figures panel in column 5, with 3dlu gaps between
     * them.
     */
    private FormLayout cpuPanelLayout = new FormLayout("f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g, f:3dlu:n, f:max(d;20dlu):n", "c:max(d;15dlu):g");
    private FormLayout diskPanelLayout = new FormLayout("f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g, f:3dlu:n, f:max(d;20dlu):n", "c:max(d;15dlu):g");
    private FormLayout formLayout2 = new FormLayout("f:max(d;20dlu):n", "c:min(d;15dlu):g, c:min(d;15dlu):n");
    private FormLayout formLayout3 = new FormLayout("f:max(d;20dlu):g", "c:min(d;15dlu):n, c:min(d;15dlu):n, c:min(d;15dlu):n, c:min(d;15dlu):n");
    private FormLayout formLayout4 = new FormLayout("f:max(d;20dlu):g", "c:min(d;15dlu):n, c:min(d;15dlu):n, c:min(d;15dlu):n, c:min(d;15dlu):n");
    private FormLayout ioLegendLayout = new FormLayout("f:13px:n, f:3dlu:n, f:max(d;20dlu):g", "c:min(d;15dlu):n, c:min(d;15dlu):n");
    /**
     * Seven columns with 3dlu margins. The rows are a 3dlu top gap, the title row and two
     * zero-height rows. displayCharts inserts one 14dlu row with grow weight 1 at index 3 for each
     * displayed chart, so the displayed charts share spare height equally.
     */
    private FormLayout mainLayout = new FormLayout("f:3dlu:n, f:95px:n, f:3dlu:n, f:max(p;20dlu):g, f:3dlu:n, f:92px:n, f:3dlu:n", "c:3dlu:n, c:max(d;15dlu):n, c:0px:n, c:0dlu:n");
    private FormLayout responsePanelLayout = new FormLayout("f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g, f:3dlu:n, f:max(d;20dlu):n", "c:max(d;15dlu):g");
    private FormLayout tpmPanelLayout = new FormLayout("f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g, f:3dlu:n, f:max(d;20dlu):n", "c:max(d;15dlu):g");
    private FormLayout tpsPanelLayout = new FormLayout("f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g, f:3dlu:n, f:max(d;20dlu):n", "c:max(d;15dlu):g");
    private GradientLabel ioLabel = new GradientLabel();
    private GradientLabel readKeyLabel = new GradientLabel();
    private GradientLabel sysLabel = new GradientLabel();
    private GradientLabel usrLabel = new GradientLabel();
    private GradientLabel writeKeyLabel = new GradientLabel();
    private JPanel cpuLegend = new JPanel();
    private JPanel cpuPanel = new JPanel();
    private JPanel diskPanel = new JPanel();
    private JPanel ioLegend = new JPanel();
    private JPanel responsePanel = new JPanel();
    private JPanel responseTimePanel = new JPanel();
    private JPanel responseTitlePanel = new JPanel();
    private JPanel tpmPanel = new JPanel();
    private JPanel tpmResultsPanel = new JPanel();
    private JPanel tpsPanel = new JPanel();
    /**
     * Holds the charts whose Y axes are aligned on each RUNNING pass. It is volatile because the
     * render thread iterates it while revalidateAllCharts may replace it.
     */
    private volatile List<Chart> chartList = new ArrayList<>();
    /**
     * Both maps get an entry for every chart type, whether it is displayed or not, so
     * revalidateAllCharts can find the panel and chart for any type later.
     */
    private Map<Configuration.OverviewChartType, JPanel> chartPanelMap = new HashMap<>();
    private Map<Configuration.OverviewChartType, Chart> chartChartMap = new HashMap<>();
    /**
     * requestedState is written by renderChartUpdates and setDoingNothing. state is what the
     * render loop acts on, and it is copied from requestedState once per loop pass.
     */
    private State requestedState = State.DOINGNOTHING;
    private State state = State.DOINGNOTHING;
    private static final Color GRIDCOLOR = new Color(146, 146, 146, 125);
    private SwingBenchDataSource dataSource = null;
    /**
     * Built with this panel as its Runnable. Each constructor starts it, but only if setup has not
     * thrown first.
     */
    private Thread thisThread = new Thread(this);

    /**
     * Builds the panels and charts on the calling thread, then starts the render thread. That
     * thread's run() calls displayCharts a second time, on the event dispatch thread.
     */
    public OverviewChartOld() {
        try {
            jbInit();
            // Set up initial charts to display the key indicators
            displayCharts();
            thisThread.start();
        } catch (Exception e) {
            // Setup failures are only printed. If the failure came before start(), the render
            // thread never runs.
            e.printStackTrace();
        }
    }

    /**
     * Applied to each chart right after it is created, so all five render alike. The CPU chart's
     * fixed maximum of 100 is set before this call and is not changed by it.
     */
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
     * Detaches every child, including the title label; revalidateAllCharts adds the title and the
     * displayed panels back.
     */
    public synchronized void removeAllCharts() {
        removeAll();
        revalidate();
        repaint();
    }

    /**
     * Rebuilds the rows from the current configuration without creating new charts. It installs a
     * fresh layout with the same specs as mainLayout, adds the title again, then inserts one row
     * and panel per displayed type, taken from the maps that displayCharts filled. Children
     * already present are not removed here; removeAllCharts is what clears them.
     */
    public synchronized void revalidateAllCharts() {
        try {
            FormLayout newLayout = new FormLayout("f:3dlu:n, f:95px:n, f:3dlu:n, f:max(p;20dlu):g, f:3dlu:n, f:92px:n, f:3dlu:n", "c:3dlu:n, c:max(d;15dlu):n, c:0px:n, c:0dlu:n");
            setLayout(newLayout);
            // Adding the title again registers its cell constraints with the new layout.
            initMainPanel();
            List<Chart> newChartList = new ArrayList<>();
            for (Configuration.OverviewChartType overviewChart : config.getOverviewCharts()) {
                if (overviewChart.isDisplayed()) {
                    RowSpec rs = new RowSpec(RowSpec.FILL, Sizes.dluX(14), 1);
                    // Each row is inserted at index 3, which pushes rows inserted earlier further
                    // down. The panel added at row 3 is therefore always the newest, and the last
                    // displayed type in the list ends up at the top.
                    newLayout.insertRow(3, rs);
                    newChartList.add(chartChartMap.get(overviewChart));
                    add(chartPanelMap.get(overviewChart), new CellConstraints(2, 3, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
                }
            }
            // Replaced in a single assignment, so the render loop sees either the old list or the
            // complete new one.
            chartList = newChartList;
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Creates the five charts and places each in the middle column of its sub-panel. It then adds
     * the sub-panel of every displayed type as a new main-layout row. config and dataSource must
     * be set, because the response chart takes its series count from the transaction list and its
     * names from the task names.
     */
    private void displayCharts() {
        logger.fine("displayCharts() called");


        tpmChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 1, new Color[]{Color.red}, new String[]{"Transactions Per Minute"});
        tpmPanel.add(tpmChart, new CellConstraints(3, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        setCommonChartProperties(tpmChart);

        tpsChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 1, new Color[]{Color.yellow}, new String[]{"Transactions Per Second"});
        tpsPanel.add(tpsChart, new CellConstraints(3, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        setCommonChartProperties(tpsChart);

        // One line series per configured transaction, coloured by Chart.getColorArray for that
        // count. Series for transactions created later are added through informationEventOccured.
        respChart = new Chart(Chart.ChartType.LINECHART, DATASETSIZE, config.getTransactionList().size(), Chart.getColorArray(config.getTransactionList().size()), dataSource.getTaskNames());
        responseTimePanel.add(respChart, new CellConstraints(3, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        setCommonChartProperties(respChart);

        // The series order wait, system, user matches convertCPU and the blue, red and green
        // legend keys set in jbInit. The Y maximum is fixed at 100.
        cpuChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 3, new Color[]{new Color(0, 0, 255), new Color(255, 0, 0), new Color(0, 255, 0)}, new String[]{"I/O Wait", "System", "User"});
        cpuPanel.add(cpuChart, new CellConstraints(3, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        cpuChart.setMaxYValue(100);
        setCommonChartProperties(cpuChart);

        // Write comes before read to match convertIO and the two key colours in the disk legend.
        ioChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 2, new Color[]{new Color(89, 131, 181), new Color(254, 231, 114)}, new String[]{"Write I/O", "Read I/O"});
        diskPanel.add(ioChart, new CellConstraints(3, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        setCommonChartProperties(ioChart);

        // When the configured list is empty, all five types are added to the list the
        // configuration returns. With rows inserted at index 3, tpm then appears at the top and
        // disk at the bottom, provided both are marked displayed.
        if (config.getOverviewCharts().size() == 0) {
            config.getOverviewCharts().add(Configuration.OverviewChartType.disk);
            config.getOverviewCharts().add(Configuration.OverviewChartType.cpu);
            config.getOverviewCharts().add(Configuration.OverviewChartType.responseTime);
            config.getOverviewCharts().add(Configuration.OverviewChartType.tps);
            config.getOverviewCharts().add(Configuration.OverviewChartType.tpm);
        }

        // A row is inserted only for a displayed type, and every type is still put into both maps
        // below.
        for (Configuration.OverviewChartType overviewChart : config.getOverviewCharts()) {
            if (overviewChart.isDisplayed()) {
                RowSpec rs = new RowSpec(RowSpec.FILL, Sizes.dluX(14), 1);
                mainLayout.insertRow(3, rs);
            }

            switch (overviewChart) {
                case tpm: {
                    if (overviewChart.isDisplayed()) {
                        add(tpmPanel, new CellConstraints(2, 3, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
                        // A configured bound of Integer.MAX_VALUE means none is set, so the
                        // chart's limit is left untouched.
                        if (overviewChart.getMinValue() != Integer.MAX_VALUE)
                            tpmChart.setMinYValue(overviewChart.getMinValue());
                        if (overviewChart.getMaxValue() != Integer.MAX_VALUE)
                            tpmChart.setMaxYValue(overviewChart.getMaxValue());
                        chartList.add(tpmChart);
                    }
                    chartChartMap.put(Configuration.OverviewChartType.tpm, tpmChart);
                    chartPanelMap.put(Configuration.OverviewChartType.tpm, tpmPanel);
                    break;
                }
                case tps:
                    if (overviewChart.isDisplayed()) {
                        add(tpsPanel, new CellConstraints(2, 3, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
                        if (overviewChart.getMinValue() != Integer.MAX_VALUE)
                            tpsChart.setMinYValue(overviewChart.getMinValue());
                        if (overviewChart.getMaxValue() != Integer.MAX_VALUE)
                            tpsChart.setMaxYValue(overviewChart.getMaxValue());
                        chartList.add(tpsChart);
                    }
                    chartChartMap.put(Configuration.OverviewChartType.tps, tpsChart);
                    chartPanelMap.put(Configuration.OverviewChartType.tps, tpsPanel);
                    break;
                case responseTime:
                    if (overviewChart.isDisplayed()) {
                        add(responseTimePanel, new CellConstraints(2, 3, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
                        if (overviewChart.getMinValue() != Integer.MAX_VALUE)
                            respChart.setMinYValue(overviewChart.getMinValue());
                        // For the response chart, a configured maximum of 0 is skipped as well,
                        // leaving that limit unset.
                        if (overviewChart.getMaxValue() != Integer.MAX_VALUE && overviewChart.getMaxValue()!=0)
                            respChart.setMaxYValue(overviewChart.getMaxValue());
                        chartList.add(respChart);
                    }
                    chartChartMap.put(Configuration.OverviewChartType.responseTime, respChart);
                    chartPanelMap.put(Configuration.OverviewChartType.responseTime, responseTimePanel);
                    break;
                // The CPU and disk charts take no configured bounds.
                case cpu:
                    if (overviewChart.isDisplayed()) {
                        add(cpuPanel, new CellConstraints(2, 3, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
                        chartList.add(cpuChart);
                    }
                    chartChartMap.put(Configuration.OverviewChartType.cpu, cpuChart);
                    chartPanelMap.put(Configuration.OverviewChartType.cpu, cpuPanel);
                    break;
                case disk:
                    if (overviewChart.isDisplayed()) {
                        add(diskPanel, new CellConstraints(2, 3, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
                        chartList.add(ioChart);
                    }
                    chartChartMap.put(Configuration.OverviewChartType.disk, ioChart);
                    chartPanelMap.put(Configuration.OverviewChartType.disk, diskPanel);
                    break;
            }
        }
    }

    /**
     * Stores the configuration and data source before jbInit and leaves displayCharts to the
     * render thread, which runs it on the event dispatch thread before its first pass.
     */
    public OverviewChartOld(final Configuration config, final SwingBenchDataSource dataSource) {
        super();
        this.config = config;
        this.dataSource = dataSource;
        try {
            jbInit();
            thisThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records the request. The loop adopts it after its current sleep, so the change takes
     * effect within one to two refresh periods, depending on the state the loop is in.
     */
    public void renderChartUpdates(boolean value) {
        logger.fine("renderChartUpdates() called with value : " + value);
        requestedState = (value == true) ? State.RUNNING : State.STOPPED;
    }

    /**
     * Synchronized like the two public rebuild methods. It adds a response-time series named by
     * the event description, so respChart must already have been created by displayCharts.
     */
    @Override
    public synchronized void informationEventOccured(final InformationEvent event) {
        // Event type 9 signals a newly created transaction
        if (event.getType() == 9) {
            logger.fine("New Transaction created and needs to be added to charts");
            respChart.addNewSeries(event.getDescription());
        }
    }

    private void setDoingNothing() {
        requestedState = State.DOINGNOTHING;
    }

    /**
     * Builds the charts on the event dispatch thread and waits for that to finish. It then loops:
     * update the timing label, act on the current state, sleep for the configured refresh rate,
     * and adopt the requested state.
     */
    public void run() {
        try {
            SwingUtilities.invokeAndWait(() -> displayCharts());
            int largestYAxisWidth = 0;
            while (true) {

                // Refreshed on every pass, whatever the state.
                timingLabel.setText(dataSource.getTimingsIn().toString());
                // Check to see if the render engine needs to be stopped
                switch (state) {
                    // Feeds every type in the configured list, displayed or not, so hidden charts
                    // keep receiving data while revalidateAllCharts may show them later.
                    case RUNNING:
                        //Display the correct data
                        for (Configuration.OverviewChartType overviewChart : config.getOverviewCharts()) {
                            switch (overviewChart) {
                                case tpm:
                                    tpmChart.putData(new Long[]{dataSource.getTotalTPM()});
                                    maximumTPMLabel.setText(Integer.toString(dataSource.getMaximumTPM()));
                                    averageTPMLabel.setText(Long.toString(dataSource.getAverageTPM()));
                                    break;
                                case tps:
                                    maximumTPSLabel.setText(Integer.toString(dataSource.getMaximumTPS()));
                                    averageTPSLabel.setText(Long.toString(dataSource.getAverageTPS()));
                                    tpsChart.putData(new Long[]{dataSource.getTPS()});
                                    break;
                                case responseTime:
                                    // The maximum shown is the response chart's own largest Y
                                    // value, while the average comes from the data source.
                                    maxAvgResponseLabel.setText(Double.toString(respChart.getMaxYVal().doubleValue()));
                                    avgAvgResponseLabel.setText(Integer.toString(dataSource.getCurrentAverageResponseTime()));
                                    respChart.putData(dataSource.getResponseTimeRollingAverage());
                                    break;
                                case cpu:
                                    cpuChart.putData(convertCPU(dataSource.getCurrentCPU()));
                                    break;
                                case disk:
                                    ioChart.putData(convertIO(dataSource.getCurrentCPU()));
                                    break;
                            }
                        }

                        // Quick fix to try and make the yaxis completeley line up on all charts
                        largestYAxisWidth = 0;
                        // Widths are measured only over charts in chartList, and the chart or
                        // charts at the widest width get 0. For example, widths 30, 42 and 35 give
                        // a largest value of 42, so the first and third charts are set to 42 and
                        // the 42-wide chart is given 0.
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
                    // STOPPED asks for DOINGNOTHING, and the loop adopts that after the sleep
                    // below, unless renderChartUpdates requests another state during that sleep.
                    case STOPPED:
                        setDoingNothing();
                        break;
                    case DOINGNOTHING:
                        // Thread.sleep is static, so this pauses the thread running run(), here
                        // the render thread. Together with the sleep below, an idle pass lasts two
                        // refresh periods.
                        thisThread.sleep(config.getRefreshRate());
                        break;
                }
                thisThread.sleep(config.getRefreshRate());
                moveToRequestedState();
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE,"Unexpected Exception in run()", e);
        }
    }

    /**
     * Packs one LoadInfo reading into the order the CPU chart's series were created in: wait, sys,
     * usr.
     */
    private Integer[] convertCPU(LoadInfo cpu) {
        Integer[] value = new Integer[3];
        value[0] = cpu.getWait();
        value[1] = cpu.getSys();
        value[2] = cpu.getUsr();
        return value;
    }

    /**
     * Disk figures come from the same LoadInfo that getCurrentCPU returns. bo goes first and bi
     * second, matching the chart's Write I/O then Read I/O series.
     */
    private Integer[] convertIO(LoadInfo cpu) {
        Integer[] value = new Integer[2];
        value[0] = cpu.getBo();
        value[1] = cpu.getBi();
        return value;
    }

    /**
     * The only place state changes; the render loop calls it after each sleep.
     */
    private void moveToRequestedState() {
        state = requestedState;
    }


    /**
     * Shared by jbInit and revalidateAllCharts. The title sits at column 4 of row 2, which stays
     * above all inserted chart rows.
     */
    private void initMainPanel() throws Exception{
        this.setSize(new Dimension(783, 525));
        this.setBackground(Color.white);

        mainChartLabel.setText("Overview Chart");
        mainChartLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        mainChartLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.add(mainChartLabel, new CellConstraints(4, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
    }


    /**
     * Lays out the five sub-panels with their titles, legends and figure labels, but adds none of
     * them to the main panel and creates no charts; displayCharts does both.
     */
    private void jbInit() throws Exception {
        this.setLayout(mainLayout);

        initMainPanel();

        responsePanel.setLayout(averageResponseLayout);
        tpmResultsPanel.setLayout(formLayout3);
        ioLegend.setLayout(ioLegendLayout);

        usrCPULabel.setText("Usr");
        systemLabel.setText("System");
        ioWaitLabel.setText("I/O Wait");

        // The read and write key colours must match the two ioChart series colours set in
        // displayCharts.
        readKeyLabel.setBackground(new Color(254, 231, 114));
        readKeyLabel.setOpaque(true);

        writeKeyLabel.setBackground(new Color(89, 131, 181));
        writeKeyLabel.setOpaque(true);

        blockReadKeyLabel.setText("Block Read");
        blockWriteKeyLabel.setText("Block Write");

        responseTitlePanel.setBackground(Color.white);

        maximumTPSLabel.setText("0");
        maximumTPSLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        averageTPMKeyLabel.setText("Average TPM");
        averageTPMKeyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        averageTPMKeyLabel.setMaximumSize(new Dimension(92, 16));
        averageTPMKeyLabel.setMinimumSize(new Dimension(92, 16));
        averageTPMKeyLabel.setPreferredSize(new Dimension(92, 16));

        // The value labels start at "0" and keep that text until the first RUNNING pass of the
        // render loop overwrites them.
        maximumTPMLabel.setText("0");
        maximumTPMLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        maximumTPMLabel.setPreferredSize(new Dimension(92, 16));
        maximumTPMLabel.setMaximumSize(new Dimension(92, 16));
        maximumTPMLabel.setMinimumSize(new Dimension(92, 16));

        averageTPMLabel.setText("0");
        averageTPMLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        averageTPMLabel.setMinimumSize(new Dimension(92, 16));
        averageTPMLabel.setMaximumSize(new Dimension(92, 16));
        averageTPMLabel.setPreferredSize(new Dimension(92, 16));

        maximumTPMKeyLabel.setText("Maximum TPM");
        maximumTPMKeyLabel.setToolTipText("null");
        maximumTPMKeyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        
        avgAvgResponseLabel.setText("0");
        avgAvgResponseLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        tpmResultsPanel.setBackground(Color.white);
        tpmResultsPanel.setMaximumSize(new Dimension(92, Integer.MAX_VALUE));

        jLabel4.setText("<html>Response Time (5 second Rolling Window)</html>");
        jLabel4.setPreferredSize(new Dimension(95, 48));
        jLabel4.setMaximumSize(new Dimension(Integer.MAX_VALUE, 48));

        // The render loop replaces this text on every pass with the data source's timing unit.
        timingLabel.setText("centiseconds");
        timingLabel.setMinimumSize(new Dimension(95, 16));
        timingLabel.setMaximumSize(new Dimension(95, 16));
        timingLabel.setPreferredSize(new Dimension(95, 16));

        maxAvgResponseLabel.setText("0");
        maxAvgResponseLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel14.setText("Average");
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel12.setText("Maximum");
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);

        responsePanel.setBackground(Color.white);
        responsePanel.setPreferredSize(new Dimension(92, 64));
        responsePanel.setMaximumSize(new Dimension(92, Integer.MAX_VALUE));
        responsePanel.setMinimumSize(new Dimension(92, 64));

        // Green for user and red for system match the third and second CPU series.
        usrLabel.setBackground(new Color(0, 255, 0));
        usrLabel.setOpaque(true);

        sysLabel.setBackground(new Color(255, 0, 0));
        sysLabel.setOpaque(true);

        tpmPanel.setLayout(tpmPanelLayout);
        tpmPanel.setBackground(Color.white);
        tpmPanel.setPreferredSize(new Dimension(227, 10));

        tpmPanel.add(tpmLabel, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        tpmLabel.setText("<html>Transactions Per Minute</html>");
        tpmLabel.setPreferredSize(new Dimension(95, 32));

        // The results column alternates key and value in rows 1 to 4: maximum key, maximum value,
        // average key, average value.
        tpmResultsPanel.add(maximumTPMKeyLabel, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        tpmResultsPanel.add(averageTPMKeyLabel, new CellConstraints(1, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));

        tpmResultsPanel.add(maximumTPMLabel, new CellConstraints(1, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        tpmResultsPanel.add(averageTPMLabel, new CellConstraints(1, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        tpmPanel.add(tpmResultsPanel, new CellConstraints(5, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));

        cpuLegend.setBackground(Color.white);

        cpuLabel.setText("CPU");
        cpuLabel.setMaximumSize(new Dimension(95, 16));
        cpuLabel.setMinimumSize(new Dimension(95, 16));
        cpuLabel.setPreferredSize(new Dimension(95, 16));

        cpuPanel.setBackground(Color.white);
        cpuPanel.setLayout(cpuPanelLayout);
        cpuPanel.setPreferredSize(new Dimension(227, 10));

        cpuLegend.setLayout(cpuLegendLayout);
        cpuLegend.setPreferredSize(new Dimension(92, 48));
        cpuLegend.setMaximumSize(new Dimension(92, Integer.MAX_VALUE));
        cpuLegend.setMinimumSize(new Dimension(92, 48));

        cpuLegend.add(usrLabel, new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        cpuLegend.add(sysLabel, new CellConstraints(1, 2, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        cpuLegend.add(ioLabel, new CellConstraints(1, 3, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        cpuLegend.add(usrCPULabel, new CellConstraints(3, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        cpuLegend.add(systemLabel, new CellConstraints(3, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        cpuLegend.add(ioWaitLabel, new CellConstraints(3, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        cpuPanel.add(cpuLabel, new CellConstraints(1, 1, 1, 1, CellConstraints.LEFT, CellConstraints.CENTER));
        cpuPanel.add(cpuLegend, new CellConstraints(5, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));

        diskPanel.setBackground(Color.white);
        diskPanel.setLayout(diskPanelLayout);
        diskPanel.setPreferredSize(new Dimension(227, 10));

        diskIOLabel.setText("Disk IO");
        diskIOLabel.setPreferredSize(new Dimension(95, 16));

        ioLegend.setPreferredSize(new Dimension(92, 40));
        ioLegend.setBackground(Color.white);
        ioLegend.setMaximumSize(new Dimension(92, Integer.MAX_VALUE));
        ioLegend.setMinimumSize(new Dimension(92, 32));

        // Although it is set next to the disk panel, ioLabel is the blue I/O wait key in the CPU
        // legend, matching the first CPU series.
        ioLabel.setBackground(new Color(0, 0, 255));
        ioLabel.setOpaque(true);

        diskPanel.add(diskIOLabel, new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        ioLegend.add(readKeyLabel, new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        ioLegend.add(writeKeyLabel, new CellConstraints(1, 2, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        ioLegend.add(blockReadKeyLabel, new CellConstraints(3, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        ioLegend.add(blockWriteKeyLabel, new CellConstraints(3, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        diskPanel.add(ioLegend, new CellConstraints(5, 1, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));

        tpsPanel.setBackground(Color.white);
        tpsPanel.setLayout(tpsPanelLayout);
        tpsPanel.setPreferredSize(new Dimension(227, 10));

        tpsPanel.add(tpsLabel, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        tpsLabel.setText("<html>Transactions Per Second</html>");
        tpsLabel.setPreferredSize(new Dimension(95, 32));

        averageTPSLabel.setText("0");
        averageTPSLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel9.setText("Maximum TPS");
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);

        tpsResultsPanel.setBackground(Color.white);
        tpsResultsPanel.setLayout(formLayout4);
        tpsResultsPanel.setPreferredSize(new Dimension(92, 64));
        tpsResultsPanel.setMaximumSize(new Dimension(92, Integer.MAX_VALUE));
        tpsResultsPanel.setMinimumSize(new Dimension(92, 64));

        jLabel15.setText("Average TPS");
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);

        tpsResultsPanel.add(jLabel9, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        tpsResultsPanel.add(maximumTPSLabel, new CellConstraints(1, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        tpsResultsPanel.add(jLabel15, new CellConstraints(1, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        tpsResultsPanel.add(averageTPSLabel, new CellConstraints(1, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        tpsPanel.add(tpsResultsPanel, new CellConstraints(5, 1, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));

        responseTimePanel.setLayout(responsePanelLayout);
        responseTimePanel.setBackground(Color.white);
        responseTimePanel.setPreferredSize(new Dimension(227, 10));

        // The row numbers, not the order of the add calls, decide placement: the Maximum key in
        // row 1, its value in row 2, the Average key in row 3 and its value in row 4.
        responseTimePanel.add(responsePanel, new CellConstraints(5, 1, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        responsePanel.add(jLabel12, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        responsePanel.add(jLabel14, new CellConstraints(1, 3, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        responsePanel.add(avgAvgResponseLabel, new CellConstraints(1, 4, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        responsePanel.add(maxAvgResponseLabel, new CellConstraints(1, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        responseTitlePanel.setLayout(formLayout2);
        responseTitlePanel.setMaximumSize(new Dimension(95, Integer.MAX_VALUE));
        responseTitlePanel.setPreferredSize(new Dimension(95, 64));

        responseTitlePanel.add(jLabel4, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        responseTitlePanel.add(timingLabel, new CellConstraints(1, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        // The title column stacks the wrapped response-time heading above the timing-unit label.
        responseTimePanel.add(responseTitlePanel, new CellConstraints(1, 1, 1, 1, CellConstraints.CENTER, CellConstraints.CENTER));
    }
}
