/*
 * Shows a stack of live performance charts for a benchmark run inside one Swing panel. The
 * constructor optionally creates a wait-event analysis source, sets the layout and starts a
 * background thread. That thread builds every chart, lays out the displayed ones, then loops
 * forever: each pass it pulls figures from the data source and the wait-event source, feeds every
 * configured chart, and sleeps for the configured refresh rate. Callers steer the loop through
 * renderChartUpdates, which sets a requested state that the loop adopts only after each sleep. The
 * chart map built on that thread is shared with revalidateAllCharts and the transaction event
 * handler.
 */
package com.ixnora.benchmarking.swingbench.frontend;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchDataSource;
import com.ixnora.benchmarking.swingbench.kernel.WaitEvent;
import com.ixnora.benchmarking.swingbench.kernel.WaitEventAnalysisThread;
import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.util.graphsdynamic.DynamicChart;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Color;
import java.awt.Dimension;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class OverviewChartFX extends JPanel implements Runnable, InformationListener {

	/**
	 * RUNNING feeds the charts on each pass. STOPPED lasts one pass and then turns into
	 * DOINGNOTHING, where the loop only sleeps.
	 */
	private static enum State {
		RUNNING, STOPPED, DOINGNOTHING
	};

	private final static Logger logger = Logger.getLogger(OverviewChartFX.class.getName());
	private static final int DATASETSIZE = 120;
	private DynamicChart cpuChart = null;
	private DynamicChart ioChart = null;
	private DynamicChart respChart = null;
	private DynamicChart tpmChart = null;
	private DynamicChart userChart = null;
	private DynamicChart dbtimeChart = null;
	private DynamicChart tpsChart = null;
	private DynamicChart dmlChart = null;
	private Configuration config = null;

	/**
	 * Seven columns: narrow gaps surround a fixed left column, a growing middle column and a fixed
	 * right column. Charts span columns 2 to 6. Chart rows are inserted at row 3, between the
	 * header rows and the trailing zero-height rows.
	 */
	private FormLayout mainLayout = new FormLayout("f:3dlu:n, f:95px:n, f:3dlu:n, f:max(p;20dlu):g, f:3dlu:n, f:92px:n, f:3dlu:n", "c:3dlu:n, c:max(d;15dlu):n, c:0px:n, c:0dlu:n");
	/**
	 * Holds every chart keyed by its type, whether displayed or not. It is filled by displayCharts
	 * on the chart thread and read by the layout methods and the update loop.
	 */
	private LinkedHashMap<Configuration.OverviewChartType, DynamicChart> chartList = null;
	/**
	 * Written by callers and by the loop itself; the loop copies it into state only after each
	 * sleep, so a change takes effect on the next pass.
	 */
	private State requestedState = State.DOINGNOTHING;
	private State state = State.DOINGNOTHING;
	private SwingBenchDataSource dataSource = null;
	private WaitEventAnalysisThread waitAnalysisThread;

	public OverviewChartFX(Configuration config, SwingBenchDataSource dataSource) {
		super();
		this.config = config;
		this.dataSource = dataSource;

		try {
			// The wait-event source must exist before the chart thread starts, because
			// displayCharts and run read its CPU count.
			startWaitEventsAnaysisThread();
			jbInit();
			// Logs anything that escapes run() at FINE level. Exceptions thrown in the constructor
			// body are logged as SEVERE by the catch below.
			Thread.UncaughtExceptionHandler h = (Thread th, Throwable ex) -> {
				logger.log(Level.FINE, "Unexpected Exception when starting Dynamic Chart", ex);
			};
			Thread thisThread = new Thread(this, "OverviewChart Thread");
			thisThread.setUncaughtExceptionHandler(h);
			thisThread.start();

		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unexpected Exception when starting Dynamic Chart", e);
		}
	}

	private void startWaitEventsAnaysisThread() throws Exception {
		// The wait-event source is created only when a system user name or password is configured.
		// Otherwise it stays null and the database-time chart gets zeros.
		if (!config.getSystemUserName().equals("") || !config.getSystemPassword().equals(""))
			waitAnalysisThread = new WaitEventAnalysisThread(config);
	}

	/**
	 * Clears every component, including the charts. revalidateAllCharts adds them back from the
	 * chart map.
	 */
	public synchronized void removeAllCharts() {
		removeAll();
		revalidate();
		repaint();

	}
	
	/**
	 * Rebuilds the layout from the same column and row specs and re-adds each displayed chart. It
	 * does not remove existing components itself; removeAllCharts is the method that clears them.
	 */
	public synchronized void revalidateAllCharts() {
		try {
			FormLayout newLayout = new FormLayout("f:3dlu:n, f:95px:n, f:3dlu:n, f:max(p;20dlu):g, f:3dlu:n, f:92px:n, f:3dlu:n", "c:3dlu:n, c:max(d;15dlu):n, c:0px:n, c:0dlu:n");
			setLayout(newLayout);
			initMainPanel();
			config.getOverviewCharts().stream().filter(c -> c.isDisplayed()).forEach(chart -> {
				RowSpec rs = new RowSpec(RowSpec.FILL, Sizes.dluX(14), 1);
				// Inserting each new row at index 3 pushes earlier charts down. The on-screen
				// order is therefore the reverse of the configured order, and the first displayed
				// chart ends up at the bottom.
				newLayout.insertRow(3, rs);
				add((DynamicChart) chartList.get(chart),
						new CellConstraints(2, 3, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
			});
	
			// The first displayed type is the bottom chart, so it alone shows X tick labels. If
			// nothing is displayed, get() throws NoSuchElementException, and the catch below logs
			// it.
			Configuration.OverviewChartType lastchart = (Configuration.OverviewChartType) config.getOverviewCharts().stream().filter(c -> c.isDisplayed()).findFirst().get();
			chartList.get(lastchart).showXTickLabelValues(true);
		}catch (Exception e) {
			logger.log(Level.SEVERE, "Unexpected when validating charts layout", e);
		}
		
	}

	/**
	 * Builds all eight charts and registers each one in chartList under its type, whatever the
	 * configuration says. Then it places only the displayed ones in the panel. It runs once, at
	 * the start of run().
	 */
	private void displayCharts() {
		// Add the charts based on user preference
		chartList = new LinkedHashMap<Configuration.OverviewChartType, DynamicChart>();
		logger.fine("displayCharts() called");
		tpmChart = new DynamicChart.ChartBuilder().seriesNames(new String[] { "TPM" })
				.seriesColors(new Color[] { Color.red }).style(DynamicChart.ColorStyle.WHITE)
				.chartTitle("Transactions Per Minute").yAxisLabel("TPM").showXTrackingLine(false)
				.showYTrackingLine(false).showFloatingLegend(true)
				.setChartTitlePosition(DynamicChart.Position.TOPLEFT).showXTickLabelValues(false)
				.showYTickLabelValues(true).showDisplayValue(true)
				.chartType(DynamicChart.ChartType.AREACHART)
				.build();
		chartList.put(Configuration.OverviewChartType.tpm, tpmChart);

		tpsChart = new DynamicChart.ChartBuilder().seriesNames(new String[] { "TPS" }).seriesColors(new Color[] { Color.yellow })
				.style(DynamicChart.ColorStyle.WHITE).chartTitle("Transactions Per Second")
				.yAxisLabel("TPS").showXTrackingLine(false)
				.showYTrackingLine(false).showFloatingLegend(true)
				.setChartTitlePosition(DynamicChart.Position.TOPLEFT).showXTickLabelValues(false)
				.showYTickLabelValues(true).showDisplayValue(true)
				.chartType(DynamicChart.ChartType.AREACHART)
				.build();
		chartList.put(Configuration.OverviewChartType.tps, tpsChart);

		// Has one series per task name from the data source and no fixed colours. Series for
		// transactions created later are added by informationEventOccured.
		respChart = new DynamicChart.ChartBuilder().seriesNames(dataSource.getTaskNames())
				.style(DynamicChart.ColorStyle.WHITE).chartTitle("Response Time. (5 sec Moving Average)  ")
				.yAxisLabel(dataSource.getTimingsIn().toString()).showXTrackingLine(false)
				.showYTrackingLine(false).showFloatingLegend(true)
				.setChartTitlePosition(DynamicChart.Position.TOPLEFT).showXTickLabelValues(false)
				.showYTickLabelValues(true).showDisplayValue(false)
				.chartType(DynamicChart.ChartType.LINECHART)
				.build();

		chartList.put(Configuration.OverviewChartType.responseTime, respChart);

		// CPU chart
		cpuChart = new DynamicChart.ChartBuilder().seriesNames(new String[] {"I/O Wait",  "System", "User"})
				.seriesColors(
						new Color[] { new Color(0, 0, 255),
								new Color(255, 0, 0), new Color(0, 255, 0) })
				.style(DynamicChart.ColorStyle.WHITE).chartTitle("CPU Usage")
				.yAxisLabel("Percentage Used").showXTrackingLine(false)
				.showYTrackingLine(false).showFloatingLegend(true)
				.setChartTitlePosition(DynamicChart.Position.TOPLEFT).showXTickLabelValues(false)
				.showYTickLabelValues(true).showDisplayValue(true)
				.setMaximumYValue(100).setMinimumYValue(0)
				.chartType(DynamicChart.ChartType.AREACHART)
				.build();

		chartList.put(Configuration.OverviewChartType.cpu, cpuChart);

		// The series order matches convertIO: block-out values as writes, block-in values as
		// reads.
		ioChart = new DynamicChart.ChartBuilder().seriesNames(new String[] { "Write I/O", "Read I/O" })
				.seriesColors(
						new Color[] { new Color(89, 131, 181), new Color(254, 231, 114) })
				.style(DynamicChart.ColorStyle.WHITE).chartTitle("I/O Workload")
				.yAxisLabel("I/O Rate").showXTrackingLine(false)
				.showYTrackingLine(false).showFloatingLegend(true)
				.setChartTitlePosition(DynamicChart.Position.TOPLEFT).showXTickLabelValues(false)
				.showYTickLabelValues(true).showDisplayValue(true)
				.chartType(DynamicChart.ChartType.AREACHART)
				.build();

		chartList.put(Configuration.OverviewChartType.disk, ioChart);

		userChart = new DynamicChart.ChartBuilder().seriesNames(new String[] { "Logged On Users" })
				.seriesColors(new Color[] { new Color(253, 175, 4) })
				.style(DynamicChart.ColorStyle.WHITE).chartTitle("Logged On Users")
				.yAxisLabel("User Count").showXTrackingLine(false)
				.showYTrackingLine(false).showFloatingLegend(true)
				.setChartTitlePosition(DynamicChart.Position.TOPLEFT).showXTickLabelValues(false)
				.showYTickLabelValues(true).showDisplayValue(true)
				.chartType(DynamicChart.ChartType.AREACHART)
				.build();

		chartList.put(Configuration.OverviewChartType.user, userChart);
		
		// The marker line starts at 0 when there is no wait-event source. A reported count of 0 is
		// raised to 1. run() refreshes the marker every fifth pass.
		int cpuCount =0;
		if (waitAnalysisThread != null) {
			cpuCount = (waitAnalysisThread.getCpuCount() == 0 ? 1 : waitAnalysisThread.getCpuCount());
			logger.fine(String.format("CPU Count from waitAnalysisThread is %d", cpuCount));
		}
		// These twelve series names line up index by index with the wait classes that convertWaits
		// extracts.
		dbtimeChart = new DynamicChart.ChartBuilder().seriesNames(new String[] { "CPU Time", "Scheduler", "User I/O", "System I/O", "Concurrency", "Application", "Commit", "Configuration", "Administrative",  "Network", "Queuing", "Other" })
				.seriesColors(
						new Color[] { new Color(4, 203, 0), new Color(204, 255, 207), new Color(0, 74, 231), new Color(0, 143, 234), new Color(142, 26, 3), new Color(192, 41, 2), new Color(226, 105, 0), new Color(91, 69, 9), new Color(115, 116, 85), new Color(162, 147, 116), new Color(196, 182, 156), new Color(240, 110, 170) })
				.style(DynamicChart.ColorStyle.WHITE)
				.yAxisLabel("Sessions").chartTitle("Database Time")
				.setChartTitlePosition(DynamicChart.Position.TOPLEFT)
				.showXTrackingLine(false).showYTrackingLine(false)
				.showFloatingLegend(true).showXTickLabelValues(false).showYTickLabelValues(true)
				.showDisplayValue(false).yMarkerLineValue(cpuCount)
				.yMarkerLineText("CPU Cores")
				.chartType(DynamicChart.ChartType.AREACHART)
				
				.build();
		
		
		chartList.put(Configuration.OverviewChartType.dbtime, dbtimeChart);

		dmlChart = new DynamicChart.ChartBuilder().seriesNames(new String[] { "Select", "Insert", "Update", "Delete", "Commit", "Rollback" })
				.seriesColors(new Color[] { new Color(4, 203, 0), new Color(0, 74, 231), new Color(192, 41, 2), new Color(226, 105, 0), new Color(162, 147, 116), new Color(240, 110, 170) })
				.style(DynamicChart.ColorStyle.WHITE).chartTitle("DML Operations Per Second")
				.yAxisLabel("DML").showXTrackingLine(false)
				.showYTrackingLine(false).showFloatingLegend(true)
				.setChartTitlePosition(DynamicChart.Position.TOPLEFT).showXTickLabelValues(false).showYTickLabelValues(true)
				.showDisplayValue(false)
				.chartType(DynamicChart.ChartType.LINECHART)
				.build();

		chartList.put(Configuration.OverviewChartType.dml, dmlChart);

		// An empty configuration is filled with all eight types. Because of the row insertion
		// order, tpm ends up at the top and dml at the bottom.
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

		config.getOverviewCharts().stream().filter(c -> c.isDisplayed()).forEach(chart -> {
			RowSpec rs = new RowSpec(RowSpec.FILL, Sizes.dluX(14), 1);
			// Works the same way as in revalidateAllCharts: each insert at row 3 places the new
			// chart above the ones already added.
			mainLayout.insertRow(3, rs);
			add((DynamicChart) chartList.get(chart),
					new CellConstraints(2, 3, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
		});

		// If no chart is displayed, no chart is given X tick labels here.
		logger.fine("Chart Title is " + dbtimeChart.isTitleShowing());
		config.getOverviewCharts().stream().filter(c -> c.isDisplayed()).findFirst()
				.ifPresent(lastchart -> chartList.get(lastchart).showXTickLabelValues(true));
	}

	public void renderChartUpdates(boolean value) {
		logger.fine("renderChartUpdates() called with value : " + value);
		// Only records the request. The loop thread applies it after its current sleep.
		requestedState = value ? State.RUNNING : State.STOPPED;
	}

	@Override
	public synchronized void informationEventOccured(InformationEvent event) {
		// type 9 signals a newly created transaction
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
		Integer checkCPUCountCounter = 0;
		// Falls back to 1 when there is no wait-event source or it reports 0 CPUs, so the
		// database-time marker never sits at 0 during updates.
		Integer cpuCount = ((waitAnalysisThread == null || waitAnalysisThread.getCpuCount() == 0) ? 1 : waitAnalysisThread.getCpuCount());
		try {
			displayCharts();
			double largestYAxisWidth = 0.0;
			while (true) {

				checkCPUCountCounter ++;
				// Re-reads the CPU count on every fifth pass, for example passes 5, 10 and 15,
				// rather than on every refresh.
				if (checkCPUCountCounter % 5 == 0) 
					cpuCount = ((waitAnalysisThread == null || waitAnalysisThread.getCpuCount() == 0) ? 1 : waitAnalysisThread.getCpuCount());
		
			switch (state) {
					case RUNNING:

						// Feeds every configured type, including charts that are not displayed, so
						// hidden charts keep collecting data.
						for (Configuration.OverviewChartType overviewChart : config.getOverviewCharts()) {
							switch (overviewChart) {
							case tpm:
								tpmChart.addData(new Long[] { dataSource.getTotalTPM() });
								break;
							case tps:
								tpsChart.addData(new Long[] { dataSource.getTPS() });
								break;
							case responseTime:
								respChart.addData(dataSource.getResponseTimeRollingAverage());
								break;
							case cpu:
								cpuChart.addData(convertCPU(dataSource.getCurrentCPU()));
								break;
							case disk:
								ioChart.addData(convertIO(dataSource.getCurrentCPU()));
								break;
							case user:
								userChart.addData(new Long[] { dataSource.getTotalUsersLoggedOn() });
								break;
							case dbtime:
								dbtimeChart.setYMarkerLineValue(cpuCount);
								dbtimeChart.addData(getWaitEvents());
								break;
							case dml:
								dmlChart.addData(convertDML(dataSource.getCurrentDMLTPS()));
								break;
							default:
								break;
							}
						}
						
						// Aligns the Y axes of all charts. When the widest axis grows, every
						// chart's maximum axis width is set to that width plus 20. For example,
						// widths of 40 and 55 give a limit of 75 for all charts. After that, the
						// widest axis must exceed 75 before the limit is raised again.
						double currentlargestYAxisWidth = 0.0;
						for (DynamicChart chart : chartList.values()) {
							currentlargestYAxisWidth = Math.max(currentlargestYAxisWidth, chart.getYAxisWidth());
						}
						
						if (currentlargestYAxisWidth > largestYAxisWidth) {
							for (DynamicChart chart : chartList.values()) {
								chart.setMaximumYAxisWidth(currentlargestYAxisWidth + 20);
							}
							largestYAxisWidth = currentlargestYAxisWidth+20;
						}
						
						break;
					case STOPPED:
						// STOPPED requests DOINGNOTHING, so after the next sleep the loop idles
						// until another RUNNING request arrives.
						setDoingNothing();
						break;
					default:
						break;
				}
				// Sleeps for the configured refresh rate between passes. Any exception, including
				// an interrupt here, leaves the loop and ends the thread after it is logged.
				Thread.sleep(config.getRefreshRate());
				moveToRequestedState();
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unexpected Exception in run()", e);
		}

	}

	/**
	 * Orders the values as wait, system, user, matching the CPU chart's series names.
	 */
	private Integer[] convertCPU(LoadInfo cpu) {
		Integer[] value = new Integer[3];
		value[0] = cpu.getWait();
		value[1] = cpu.getSys();
		value[2] = cpu.getUsr();
		return value;
	}

	/**
	 * Expects at least six elements, each a Long, in the order select, insert, update, delete,
	 * commit, rollback. An element of another type causes a ClassCastException, which ends the
	 * update loop.
	 */
	private Long[] convertDML(Object[] dmldata) {
		Long[] value = new Long[6];
		value[0] = (Long) dmldata[0];
		value[1] = (Long) dmldata[1];
		value[2] = (Long) dmldata[2];
		value[3] = (Long) dmldata[3];
		value[4] = (Long) dmldata[4];
		value[5] = (Long) dmldata[5];
		return value;
	}

	private Integer[] convertIO(LoadInfo cpu) {
		Integer[] value = new Integer[2];
		value[0] = cpu.getBo();
		value[1] = cpu.getBi();
		return value;
	}

	/**
	 * Without a wait-event source, it returns twelve zeros so the database-time chart still
	 * receives one value per series.
	 */
	private Double[] getWaitEvents() {
		if (waitAnalysisThread != null)
			return convertWaits(waitAnalysisThread.getWaitEventClasses());
		else
			return new Double[] { 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d };
	}

	/**
	 * Looks up each of the twelve wait classes by name. A missing class contributes 0. A null map
	 * leaves all twelve entries null.
	 */
	private Double[] convertWaits(Map<String, WaitEvent> map) {
		Double[] result = new Double[12];
		if (map != null) {
			// The cast truncates the time waited to an int before dividing by 100.0, so 250
			// becomes 2.5 and any fractional part of the original value is dropped.
			result[0] = map.get("CPU Time") != null ? (int) map.get("CPU Time").getTimeWaited() / 100.0 : 0d;
			result[1] = map.get("Scheduler") != null ? (int) map.get("Scheduler").getTimeWaited() / 100.0 : 0d;
			result[2] = map.get("User I/O") != null ? (int) map.get("User I/O").getTimeWaited() / 100.0 : 0d;
			result[3] = map.get("System I/O") != null ? (int) map.get("System I/O").getTimeWaited() / 100.0 : 0d;
			result[4] = map.get("Concurrency") != null ? (int) map.get("Concurrency").getTimeWaited() / 100.0 : 0d;
			result[5] = map.get("Application") != null ? (int) map.get("Application").getTimeWaited() / 100.0 : 0d;
			result[6] = map.get("Commit") != null ? (int) map.get("Commit").getTimeWaited() / 100.0 : 0d;
			result[7] = map.get("Configuration") != null ? (int) map.get("Configuration").getTimeWaited() / 100.0 : 0d;
			result[8] = map.get("Administrative") != null ? (int) map.get("Administrative").getTimeWaited() / 100.0 : 0d;
			result[9] = map.get("Network") != null ? (int) map.get("Network").getTimeWaited() / 100.0 : 0d;
			result[10] = map.get("Queuing") != null ? (int) map.get("Queuing").getTimeWaited() / 100.0 : 0d;
			result[11] = map.get("Other") != null ? (int) map.get("Other").getTimeWaited() / 100.0 : 0d;
		}
		return result;
	}

	private void moveToRequestedState() {
		// Called only by the loop after each sleep. A request set during a pass therefore takes
		// effect on the following pass.
		state = requestedState;
	}

	private void initMainPanel() throws Exception {
		// Sets the panel to 783 by 525 pixels with a white background. Both layout paths call this
		// after installing their layout.
		this.setSize(new Dimension(783, 525));
		this.setBackground(Color.white);
	}

	private void jbInit() throws Exception {
		// Installs the field layout that displayCharts later grows by inserting rows.
		// revalidateAllCharts installs a fresh copy instead.
		this.setLayout(mainLayout);
		initMainPanel();
	}

}
