/*
 * Builds a Swing panel of stacked time-series charts for throughput, response time, CPU, disk,
 * logged-on users, database time and DML rates, and feeds them from its own background thread. The
 * constructor creates all eight charts, lays out the configured ones, optionally creates a
 * wait-event analysis thread and starts the polling thread. That thread samples the data source
 * once per refresh interval while in the RUNNING state. renderChartUpdates only records a
 * requested state, which the loop adopts after each sleep. Information events add series to the
 * response-time chart, and revalidateAllCharts and removeAllCharts rebuild the layout.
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

public class MiniOverviewChart  extends JPanel implements Runnable, InformationListener {

	private static final Logger logger = Logger.getLogger(MiniOverviewChart.class.getName());
	/**
	 * Passed as the size argument to every Chart created in displayCharts.
	 */
	private static final int DATASETSIZE = 120;
	/**
	 * RUNNING samples data each cycle; STOPPED lasts one cycle and then requests DOINGNOTHING;
	 * DOINGNOTHING idles.
	 */
	private enum State {
		RUNNING, STOPPED, DOINGNOTHING
	}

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
	 * Seven columns with 3dlu gutters around a 95px column, a growing column and a 92px column.
	 * Each chart spans columns 2 to 6, so only the outer gutters stay empty.
	 */
	private FormLayout mainLayout = new FormLayout("f:3dlu:n, f:95px:n, f:3dlu:n, f:max(p;20dlu):g, f:3dlu:n, f:92px:n, f:3dlu:n","c:3dlu:n, c:max(d;15dlu):n, c:0px:n, c:0dlu:n");
	/**
	 * Keyed by chart type in creation order (tpm, tps, responseTime, cpu, disk, user, dbtime,
	 * dml). Used to find a chart for a configured type and for the Y-axis width pass in run.
	 */
	private LinkedHashMap<Configuration.OverviewChartType,Chart> chartList = null;
	/**
	 * Written by callers through renderChartUpdates and copied into state only by
	 * moveToRequestedState, so requests take effect at most one refresh interval later.
	 */
	private State requestedState = State.DOINGNOTHING;
	private State state = State.DOINGNOTHING;
	private SwingBenchDataSource dataSource = null;
	private WaitEventAnalysisThread waitAnalysisThread;
	
	/**
	 * Shared defaults. Callers that need a different setting, such as dbtime's current value or
	 * the bottom chart's time axis, must change it after this call or it is overwritten.
	 */
	private void setCommonChartProperties(Chart chart) {		
		chart.setDrawingFloatingLegend(true);
		chart.setDrawingGrid(true);
		chart.setDrawingYAxisTicks(false);
		chart.setYAxisVisible(true);
		chart.setDrawingCurrentValue(true);
		chart.setDrawingXAxisTime(false);
		chart.setDrawOnlyNonZeroLegendValues(true);
		chart.getYAxis().setFont(new Font("Arial",Font.PLAIN,10));
	}

	/**
	 * If any step throws, the exception is logged and the refresh thread is never started. One
	 * case is displayCharts finding no displayed chart type.
	 */
	public MiniOverviewChart(Configuration config, SwingBenchDataSource dataSource) {
		this.config = config;
		this.dataSource = dataSource;
		try {
			displayCharts();
			//Method jbInit can cause Exceptions
			startWaitEventsAnaysisThread();
			jbInit();
			// Exceptions escaping run on the refresh thread are logged at FINE instead of going to
			// the default handler.
			Thread.UncaughtExceptionHandler h = (thread, ex) -> {
				logger.log(Level.FINE,"Unexpected Exception when starting Chart",ex);
			};
			Thread thisThread = new Thread(this,"OverviewChart Thread");
			thisThread.setUncaughtExceptionHandler(h);
			thisThread.start();
		} catch (Exception e){
			logger.log(Level.SEVERE,"Unexpected Exception when starting Chart",e);
		} 
	}
	
	private void startWaitEventsAnaysisThread() throws Exception {
		// The analysis thread is created unless both the system user name and the password are
		// empty. When it is absent, getWaitEvents supplies zeros and the CPU count falls back to
		// 1.
		if (!(config.getSystemUserName().equals("") && config.getSystemPassword().equals("")))
			waitAnalysisThread = new WaitEventAnalysisThread(config);
	}
	
	/**
	 * Builds a fresh layout with a 1dlu top row and re-adds every displayed chart without removing
	 * anything itself; removeAllCharts is the member that empties the panel.
	 */
	public synchronized void revalidateAllCharts() {
		try {
			FormLayout newLayout = new FormLayout("f:3dlu:n, f:95px:n, f:3dlu:n, f:max(p;20dlu):g, f:3dlu:n, f:92px:n, f:3dlu:n","c:1dlu:n, c:max(d;1dlu):n, c:0px:n, c:0dlu:n");
			setLayout(newLayout);
			config.getOverviewCharts().stream()
						   			  .filter(c -> c.isDisplayed())
						   			  .forEach(chart -> {
						   				  RowSpec rs = new RowSpec(RowSpec.FILL,Sizes.dluX(14),1);
						   				  // Inserting at row 1 each time pushes charts added
						   				  // earlier downward, so the first displayed type in the
						   				  // list ends up at the bottom.
						   				  newLayout.insertRow(1, rs);
										  add(chartList.get(chart),new CellConstraints(2,1,5,1,CellConstraints.FILL,CellConstraints.FILL));						  
									 
			});
			// The first displayed type sits at the bottom, so only it draws time labels on its X
			// axis. When no type is displayed, get() throws and the catch below logs it.
			Configuration.OverviewChartType lastchart = config.getOverviewCharts().stream()
					  .filter(c -> c.isDisplayed())
					  .findFirst()
					  .get();
			chartList.get(lastchart).setDrawingXAxisTime(true);
		} catch (Exception e){
			logger.log(Level.SEVERE,"Unexpected when validating charts layout",e);
		}
	}
	public void displayCharts() {
		chartList = new LinkedHashMap<Configuration.OverviewChartType, Chart>();
		logger.fine("displayCharts() called");
		tpmChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 1, new Color[] {Color.red}, new String[] {"Transactions Per Minute"});
		tpmChart.setInsetTitle("Transactions Per Minute",Chart.ChartLocation.TOP_LEFT);
		tpmChart.setYAxisLabel("Tx/Min");
		setCommonChartProperties(tpmChart);
		chartList.put(Configuration.OverviewChartType.tpm, tpmChart);
		tpsChart = new Chart(Chart.ChartType.AREACHART, DATASETSIZE, 1, new Color[] {Color.yellow}, new String[] {"Transactions Per Second"});
		tpsChart.setInsetTitle("Transactions Per Second",Chart.ChartLocation.TOP_LEFT);
		tpsChart.setYAxisLabel("Tx/Sec");
		setCommonChartProperties(tpsChart);
		chartList.put(Configuration.OverviewChartType.tps, tpsChart);
		// Has one series per configured transaction, named by the data source's task names.
		// informationEventOccured can add more series later.
		respChart = new Chart(Chart.ChartType.LINECHART, DATASETSIZE, config.getTransactionList().size(), Chart.getColorArray(config.getTransactionList().size()), dataSource.getTaskNames());
		respChart.setInsetTitle("Response Time (5 sec Moving Average)",Chart.ChartLocation.TOP_LEFT);
		// The axis label is the data source's timing unit.
		respChart.setYAxisLabel(dataSource.getTimingsIn().toString());
		setCommonChartProperties(respChart);
		chartList.put(Configuration.OverviewChartType.responseTime, respChart);
		// Series order I/O Wait, System, User must match the order convertCPU fills its array.
		cpuChart = new Chart(Chart.ChartType.AREACHART,DATASETSIZE, 3, 
							 new Color[] { new Color(0, 0, 255), new Color(255, 0, 0), new Color(0, 255, 0) },
							 new String[] {"I/O Wait","System","User"});
		cpuChart.setInsetTitle("CPU",Chart.ChartLocation.TOP_LEFT);
		// Fixed at 100 because the values are percentages.
		cpuChart.setMaxYValue(100);
		cpuChart.setYAxisLabel("Percentage Used");
		setCommonChartProperties(cpuChart);
		chartList.put(Configuration.OverviewChartType.cpu, cpuChart);
		ioChart = new Chart(Chart.ChartType.AREACHART,DATASETSIZE, 2, new Color[] { new Color(89, 131, 181), new Color(254, 231,
				114) } , new String[] {"Write I/O","Read I/O"});
		ioChart.setInsetTitle("Disk",Chart.ChartLocation.TOP_LEFT);
		ioChart.setYAxisLabel("I/O Rate");
		setCommonChartProperties(ioChart);
		chartList.put(Configuration.OverviewChartType.disk, ioChart);
		userChart = new Chart(Chart.ChartType.AREACHART,DATASETSIZE, 1, new Color[] {new Color(253, 175, 4)}, new String[] {"Logged On Users"});
		userChart.setInsetTitle("Logged on Users",Chart.ChartLocation.TOP_LEFT);
		userChart.setYAxisLabel("User Count");
		setCommonChartProperties(userChart);
		chartList.put(Configuration.OverviewChartType.user, userChart);
		int cpuCount = 0;
		if(waitAnalysisThread != null) {
			cpuCount = waitAnalysisThread.getCpuCount() == 0 ? 1 : waitAnalysisThread.getCpuCount();
			logger.fine(String.format("CPU Count from waitAnalysisThread is %d", cpuCount));
		}
		// The twelve series names double as the keys convertWaits looks up, in the same order.
		dbtimeChart = new Chart(Chart.ChartType.AREACHART,DATASETSIZE, 12, new Color[] { 
				new Color(4, 203, 0), 
				new Color(204, 255, 207),
				new Color(0, 74, 231),
				new Color(0, 143, 234),
				new Color(142, 26, 3),
				new Color(192, 41, 2),
				new Color(226, 105, 0),
				new Color(91, 69, 9),
				new Color(115, 116, 85),
				new Color(162, 147, 116),
				new Color(196, 182, 156),
				new Color(240, 110, 170) }, 
				new String[] {	"CPU Time",
						  		"Scheduler",
						  		"User I/O",
						  		"System I/O",
						  		"Concurrency",
						  		"Application",
						  		"Commit",
						  		"Configuration",
						  		"Administrative",
						  		"Network",
						  		"Queuing",
						  		"Other"});
		setCommonChartProperties(dbtimeChart);
		dbtimeChart.setInsetTitle("Database Time",Chart.ChartLocation.TOP_LEFT);
		dbtimeChart.setYAxisLabel("Sessions");
		// These 100 scalers pair with the CPUCores line, which run sets to cpuCount times 100.
		dbtimeChart.getYAxis().setScaler(100.0);
		dbtimeChart.setLegendValueScaler(100);
		// Must follow setCommonChartProperties, which switches current-value drawing on.
		dbtimeChart.setDrawingCurrentValue(false);
		chartList.put(Configuration.OverviewChartType.dbtime, dbtimeChart);
		dmlChart = new Chart(Chart.ChartType.LINECHART,DATASETSIZE, 6, new Color[] {
				new Color(4, 203, 0), 
				new Color(0, 74, 231),
				new Color(192, 41, 2),
				new Color(226, 105, 0),
				new Color(162, 147, 116),
				new Color(240, 110, 170) }, 
				new String[] {"Select", "Insert", "Update", "Delete", "Commit", "Rollback"});
		dmlChart.setInsetTitle("DML Operations",Chart.ChartLocation.TOP_LEFT);
		dmlChart.setYAxisLabel("DML/sec");
		setCommonChartProperties(dmlChart);
		chartList.put(Configuration.OverviewChartType.dml, dmlChart);
		// An empty configuration is filled with all eight types. The dml type comes first, so it
		// lands at the bottom and tpm at the top.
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
						  
		config.getOverviewCharts().stream()
					   			  .filter(c -> c.isDisplayed())
					   			  .forEach(chart -> {
					   				  RowSpec rs = new RowSpec(RowSpec.FILL,Sizes.dluX(14),1);
					   				  // Each insert at row 3 shifts charts already placed there
					   				  // downward, reversing the list order on screen. For example,
					   				  // the list dml, dbtime, ..., tpm shows tpm on top.
					   				  mainLayout.insertRow(3, rs);
									  add(chartList.get(chart),new CellConstraints(2,3,5,1,CellConstraints.FILL,CellConstraints.FILL));						  
								 
		});
		Configuration.OverviewChartType lastchart = config.getOverviewCharts().stream()
													  .filter(c -> c.isDisplayed())
													  .findFirst()
													  .get();
		// Must follow setCommonChartProperties, which turns X-axis time off for every chart.
		chartList.get(lastchart).setDrawingXAxisTime(true);

	}
	public void renderChartUpdates(boolean value) {
		logger.fine("renderChartUpdates() called with value : " + value);
		// Only records the request; the run loop applies it after its next sleep.
		requestedState = value ? State.RUNNING : State.STOPPED;
	}
	
	@Override
	public synchronized void informationEventOccured(InformationEvent event) {
		// event type 9 signals a newly created transaction
		if (event.getType() == 9) {		  
			logger.fine("New Transaction created and needs to be added to charts");
			// The event description becomes the new series name.
			respChart.addNewSeries(event.getDescription());
		}		
	}
	
	private void setDoingNothing() {
		requestedState = State.DOINGNOTHING;
	}

	@Override
	public void run() {
		Integer checkCPUCountCounter = 0;
		// Falls back to 1 when there is no analysis thread or it reports zero CPUs.
		Integer cpuCount = waitAnalysisThread == null || waitAnalysisThread.getCpuCount() == 0 ? 1 : waitAnalysisThread.getCpuCount();
		HashMap<String,Integer> cpuInfo = new HashMap<String,Integer>();
		cpuInfo.put("CPUCores", 100);
		try {
			int largestYAxisWidth = 0;
			while (true) {
				checkCPUCountCounter++;
				// Re-reads the CPU count every fifth cycle. The first update comes on the fifth
				// pass, and until then dbtime has no CPUCores line. For example, 4 CPUs gives a
				// line at 400.
				if (checkCPUCountCounter % 5 == 0) {
					cpuCount = waitAnalysisThread == null || waitAnalysisThread.getCpuCount() == 0 ? 1 : waitAnalysisThread.getCpuCount();
					cpuInfo.put("CPUCores", cpuCount * 100);
					dbtimeChart.setAdditionalValueLines(cpuInfo);
				}
				switch (state) {
						case RUNNING :
							// Every configured type gets a sample, whether or not it is currently
							// displayed.
							for (Configuration.OverviewChartType overviewChart : config.getOverviewCharts()) {
							switch (overviewChart) {
								case tpm : tpmChart.putData(new Long[] {dataSource.getTotalTPM()}); break;
								case tps : tpsChart.putData(new Long[] { dataSource.getTPS()}); break;
								case responseTime : respChart.putData(dataSource.getResponseTimeRollingAverage()); break;
								case cpu : cpuChart.putData(convertCPU(dataSource.getCurrentCPU())); break;
								case disk : ioChart.putData(convertIO(dataSource.getCurrentCPU())); break;
								case user : userChart.putData(new Long[] { dataSource.getTotalUsersLoggedOn()}); break;
								case dbtime : dbtimeChart.putData(getWaitEvents()); break;
								case dml : dmlChart.putData(convertDML(dataSource.getCurrentDMLTPS())); break;
								default : break;
							}
							}
							// Aligns the charts' plot areas. For example, with axis widths 30, 42
							// and 35, the two narrower charts are set to 42 and the 42-wide chart
							// is reset to 0.
							largestYAxisWidth = 0;
							for (Chart chart : chartList.values()) {
								largestYAxisWidth = Math.max(largestYAxisWidth, chart.getYAxisTextAndTicksWidth());
							}
							for (Chart chart : chartList.values()) {
								if (chart.getYAxisTextAndTicksWidth() < largestYAxisWidth) {
									chart.setYAxisWidth(largestYAxisWidth);
								}
								else {
									chart.setYAxisWidth(0);
								}
							}
							break;
						case STOPPED :
							// Requests DOINGNOTHING, so STOPPED is left after one cycle.
							setDoingNothing();
							break;
						default :
							break;
					}
					// Any exception, including an interrupt during this sleep, leaves the loop,
					// and the thread ends after logging it.
					Thread.sleep(config.getRefreshRate());
				moveToRequestedState();
			}

		}
		catch (Exception e) {
			logger.log(Level.SEVERE, "Unexpected Exception in run()", e);
		}
	}

	/**
	 * Empties the panel. revalidateAllCharts can then lay the charts out again.
	 */
	public synchronized void removeAllCharts() {
		removeAll();
		revalidate();
		repaint();	
	}

	/**
	 * Slot order wait, sys, usr matches cpuChart's legend: I/O Wait, System, User.
	 */
	private Integer[] convertCPU(LoadInfo cpu) {
		Integer[] value = new Integer[3];
		value[0] = cpu.getWait();
		value[1] = cpu.getSys();
		value[2] = cpu.getUsr();
		return value;
	}
	
	/**
	 * The first six elements must be Longs in the order Select, Insert, Update, Delete, Commit,
	 * Rollback. A shorter array or another element type throws, which ends the run loop.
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

	/**
	 * The first and second slots feed the legend entries Write I/O and Read I/O.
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
		else {
			// Twelve zeros, one per dbtime series.
			return new Long[] {0l ,0l ,0l , 0l , 0l , 0l , 0l , 0l , 0l , 0l ,0l ,0l };
		}
	}
	
	/**
	 * Looks up each wait class by the same names as dbtime's legend, using 0 for a class missing
	 * from the map. A null map returns the array with all twelve slots still null.
	 */
	private Long[] convertWaits(Map<String,WaitEvent> map) {
		Long[] result = new Long[12]; 
		if (map != null) {
			result[0] = map.get("CPU Time") != null ? map.get("CPU Time").getTimeWaited() : 0l;
			result[1] = map.get("Scheduler") != null ? map.get("Scheduler").getTimeWaited() : 0l;
			result[2] = map.get("User I/O") != null ? map.get("User I/O").getTimeWaited() : 0l;
			result[3] = map.get("System I/O") != null ? map.get("System I/O").getTimeWaited() : 0l;
			result[4] = map.get("Concurrency") != null ? map.get("Concurrency").getTimeWaited() : 0l;										
			result[5] = map.get("Application") != null ? map.get("Application").getTimeWaited() : 0l;
			result[6] = map.get("Commit") != null ? map.get("Commit").getTimeWaited() : 0l;
			result[7] = map.get("Configuration") != null ? map.get("Configuration").getTimeWaited() : 0l;
			result[8] = map.get("Administrative") != null ? map.get("Administrative").getTimeWaited() : 0l;
			result[9] = map.get("Network") != null ? map.get("Network").getTimeWaited() : 0l;
			result[10] = map.get("Queuing") != null ? map.get("Queuing").getTimeWaited() : 0l;
			result[11] = map.get("Other") != null ? map.get("Other").getTimeWaited() : 0l;
		}
		return result;
	}

	private void moveToRequestedState() {
		state = requestedState;
	}

	private void initMainPanel() throws Exception {
		// A fixed 400 by 600 size and a white background.
		setSize(new Dimension(400,600));
		setBackground(java.awt.Color.white);
	}

	private void jbInit() throws Exception {
		// Installs the layout that displayCharts has already extended with one row per displayed
		// chart.
		this.setLayout(mainLayout);
		initMainPanel();
	}


}
