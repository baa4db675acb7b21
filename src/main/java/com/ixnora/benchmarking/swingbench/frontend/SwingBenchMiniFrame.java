/*
 * A small window that loads a benchmark configuration and shows its main settings in a read-only
 * table below a chart panel. It drives load generation from start and stop buttons, from an
 * automatic start mode, or from a coordinator that calls it over RMI. Construction loads the
 * configuration, through a chooser if no file is given, and init then builds the data source,
 * charts and widgets and starts a background thread running run(). Buttons and remote calls only
 * change the volatile state flags; the thread polls every two seconds, starting or stopping the
 * user session manager and writing results when it sees a change. Results are written once per
 * run, either by the loop on stop or when the data source raises its type 5 event, and the
 * resultsSaved flag stops the second attempt.
 */
package com.ixnora.benchmarking.swingbench.frontend;

import com.ixnora.benchmarking.swingbench.VersionInfo;
import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorClientInterface;
import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorInterface;
import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorResult;
import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.event.UserSessionEvent;
import com.ixnora.benchmarking.swingbench.event.UserSessionListener;
import com.ixnora.benchmarking.swingbench.frontend.components.BenchmarkChooser;
import com.ixnora.benchmarking.swingbench.information.Database;
import com.ixnora.benchmarking.swingbench.information.Load;
import com.ixnora.benchmarking.swingbench.information.ResponseTime;
import com.ixnora.benchmarking.swingbench.information.Transactions;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchDataSource;
import com.ixnora.benchmarking.swingbench.kernel.UserSessionManager;
import com.ixnora.benchmarking.swingbench.utilities.FileFactory;
import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.util.Utilities;
import com.ixnora.util.XMLUtilities;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import org.w3c.dom.Document;

public class SwingBenchMiniFrame extends JFrame
		implements Runnable, CoordinatorClientInterface, UserSessionListener, InformationListener {

	/**
	 * Directory and benchmark name handed to the chooser when the constructor gets no config file.
	 */
	private static final String DEFAULT_CONFIG_DIR = "../configs";
	private static final String DEFAULT_CONFIG_FILE = "SOE_Server_Side_V2";

	/**
	 * Created in init before jbInit places it in the split pane; later also subscribed to the data
	 * source's information events in setListenerProfile.
	 */
	MiniOverviewChart overviewChart;
	private AbstractTableModel propertyModel = null;
	/**
	 * Read from the STPoolMonitor environment variable. It is cleared on the first successful log
	 * on, so the connection pool is handed to the monitor only once.
	 */
	private boolean showPoolMonitorThread = false;
	private BorderLayout borderLayout3 = new BorderLayout();
	private File configFile = null;
	/**
	 * Four columns, filled in jbInit with start, stop, the chart menu button and exit, in that
	 * order.
	 */
	private FormLayout buttonLayout = new FormLayout("f:25px:n, f:25px:n, f:40px:n, f:25px:n", "c:22px:n, c:15px:g");

	private FormLayout mainFormLayout = new FormLayout("f:441px:g", "c:26px:n, c:144px:g");
	private FormLayout timeForm = new FormLayout("f:99px:g, f:m:n", "c:22px:n, c:15px:g");
	private ImageIcon imageExit = new ImageIcon();
	private ImageIcon imageStart = new ImageIcon();
	private ImageIcon imageStop = new ImageIcon();

	private ImageIcon imagePreferences = new ImageIcon();
	/**
	 * Raised on each successful log on and lowered on each log off; when it reaches 0 a run in
	 * progress is stopped.
	 */
	private int userCount = 0;
	private JButton exitButton = new JButton();
	private JLabel cpuLabel = new JLabel();
	private JLabel diskLabel = new JLabel();
	private JLabel nTpmLabel = new JLabel();
	private JLabel timeRemainingLabel = new JLabel();
	private JLabel timeRemainingValue = new JLabel();
	private JLabel tpmLabel = new JLabel();
	private JLabel userLabel = new JLabel();
	private JPanel buttonPanel = new JPanel();

	private JPanel timeRemainingPanel = new JPanel();
	private JScrollPane detailsPanel = new JScrollPane();
	private JSplitPane splitPane = new JSplitPane();
	private JTable propertyTable = new JTable();
	private JToolBar toolBarPanel = new JToolBar();

	private LingualResource res = null;

	/**
	 * Counted down by REFRESHWAIT on each poll, the same amount the loop sleeps in milliseconds.
	 */
	private long timeRemaining = 0;
	private PoolMonitorDisplay pmt = null;
	private static final int HEIGHT = 500;
	private static final int WIDTH = 500;
	private static final Logger logger = Logger.getLogger(SwingBenchMiniFrame.class.getName());
	/**
	 * Poll period of the run loop in milliseconds; it is also the step of the countdown.
	 */
	private static final long REFRESHWAIT = 2000;
	private static final String DEFAULT_OUTPUT_FILE = "results.xml";
	// Table Variables
	private static final String[] columnNames = { "Property", "Value" };
	/**
	 * Sorted by the localized label, so the table rows appear in key order, not in the order
	 * configToPoperties adds them.
	 */
	private TreeMap properties = new TreeMap();

	protected ArrayList eventsArray = new ArrayList();
	/**
	 * These three listener lists are filled once in setListenerProfile and handed to the user
	 * session manager again at the start of each run.
	 */
	protected ArrayList informationListeners = new ArrayList();
	private ArrayList taskSessionListeners = new ArrayList();
	private ArrayList userSessionListeners = new ArrayList();
	/**
	 * The state flags are volatile because the Swing event thread and RMI threads write them while
	 * the polling thread reads them.
	 */
	private volatile boolean paused = false;
	protected volatile boolean running = false;
	private volatile boolean stateChanged = false;
	protected volatile boolean stopped = true;
	private boolean statisticsCollected = false;
	/**
	 * Set before a write and cleared when a run starts; writeResultsToFile checks it.
	 */
	private boolean resultsSaved = false;
	protected JButton chartSelectionPrefButton = new JButton();
	private JPopupMenu chartSelectionMenu = new JPopupMenu();
	private JCheckBoxMenuItem overviewChartSelectionMenu = null;
	protected Configuration config = null;

	protected JButton startButton = new JButton();
	protected JButton stopButton = new JButton();
	protected SwingBenchDataSource dataSource = null;

	protected Thread thisThread = null;
	protected UserSessionManager userSessionManager = null;

	/**
	 * The command-line parameters override values from the loaded file. When loading fails, the
	 * window falls back to a default configuration with the same overrides.
	 */
	public SwingBenchMiniFrame(File newConfigFile, HashMap commandLineParameters) {
		configFile = newConfigFile;
		try {
			res = LingualResource.getInstance();
			// With no file given, the chooser is shown centred and its selection is used; if it
			// yields null, a default Configuration is built instead.
			if (newConfigFile == null) {
				logger.fine("No benchmark config file selected, Launching benchmark chooser");
				BenchmarkChooser bmc = new BenchmarkChooser(this, DEFAULT_CONFIG_DIR, DEFAULT_CONFIG_FILE);
				bmc.pack();
				bmc.setSize(new Dimension(500, 400));
				centerAndShow(bmc);
				newConfigFile = bmc.getSelectedBenchMark();
			}

			if (newConfigFile != null) {
				configFile = newConfigFile;
				config = new Configuration(newConfigFile);
				config.setConfigFile(newConfigFile.getPath());

			} else
				config = new Configuration();

			// Applied after loading and before init, so command-line values win over the file and
			// are already in place when the data source and table are built.
			CommandLineProcessor.overrideConfig(config, commandLineParameters);
			init();

		} catch (Exception e) {
			try {
				// configFile holds the file being loaded, whether passed in or supplied by the
				// benchmark chooser.
				JOptionPane.showMessageDialog(this,
						res.getLocaleString("Unable to parse ") + configFile.getPath(),
						res.getLocaleString("MiniBench Exception"), JOptionPane.ERROR_MESSAGE);
				logger.log(Level.SEVERE, res.getLocaleString("Unable to parse ") + configFile.getPath());
				// The window then opens on the default configuration, as when no file is given.
				config = new Configuration();
				CommandLineProcessor.overrideConfig(config, commandLineParameters);
				init();

			} catch (Exception e1) {
				// ignore
			}
			Thread.UncaughtExceptionHandler h = (thread, ex) -> logger.log(Level.FINE,
					"Unexpected Exception when starting Chart", ex);
			// This thread is never started: init above started the polling loop.
			Thread thisThread = new Thread(this, "OverviewChart Thread");
			thisThread.setUncaughtExceptionHandler(h);
			// An automatic start mode still requests a run after the recovery path.
			setStartMode();

		}

	}

	/**
	 * Builds the chart menu from the configured overview charts, adding them from last to first,
	 * with each check box set from the chart's displayed flag. When the configuration lists no
	 * charts, there is one item for every chart type, all checked. Each item calls
	 * chartSelectionAction.
	 */
	private void setChartPopUp() {
		logger.fine("Call to setChartPopUp() to reset chart menu");
		if (config.getOverviewCharts().size() != 0) {
			chartSelectionMenu.removeAll();
			ListIterator<Configuration.OverviewChartType> li = config.getOverviewCharts()
					.listIterator(config.getOverviewCharts().size());
			while (li.hasPrevious()) {
				Configuration.OverviewChartType overviewChart = li.previous();
				logger.fine(String.format("Adding chart selection item : %s", overviewChart.getString()));
				overviewChartSelectionMenu = new JCheckBoxMenuItem(overviewChart.getString());
				overviewChartSelectionMenu.setState(overviewChart.isDisplayed());
				overviewChartSelectionMenu
						.addActionListener(new AbstractAction(overviewChart.getString()) {

							@Override
							public void actionPerformed(ActionEvent e) {
								chartSelectionAction(e);

							}
						});
				chartSelectionMenu.add(overviewChartSelectionMenu);
			}
		} else
			Arrays.stream(Configuration.OverviewChartType.values()).forEach(oct -> {
				overviewChartSelectionMenu = new JCheckBoxMenuItem(oct.getString());
				overviewChartSelectionMenu.setState(true);
				overviewChartSelectionMenu
						.addActionListener(new AbstractAction(oct.getString()) {

							@Override
							public void actionPerformed(ActionEvent e) {
								chartSelectionAction(e);

							}
						});
				chartSelectionMenu.add(overviewChartSelectionMenu);

			});

		// add listener to allow the menu to be shown
		chartSelectionPrefButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Opens on mouse press, placed below the button by adding the button's height to
				// its position.
				chartSelectionMenu.show(e.getComponent(), e.getComponent().getX(),
						e.getComponent().getY() + e.getComponent().getHeight());
			}
		});
	}

	/**
	 * Maps the item's action command, the chart's display string, back to its chart type with
	 * getValue, and sets the displayed flag of the matching configured chart. It then clears and
	 * rebuilds the chart panel so the flags take effect. When the configuration lists no charts,
	 * the loop updates nothing and only the rebuild runs.
	 */
	private void chartSelectionAction(ActionEvent e) {
		JCheckBoxMenuItem selectedItem = ((JCheckBoxMenuItem) e.getSource());

		logger.fine(String.format("Item Selected = %s and is %b", selectedItem.getActionCommand(),
				selectedItem.getState()));
		for (Configuration.OverviewChartType overviewChart : config.getOverviewCharts()) {
			if (overviewChart == Configuration.OverviewChartType.getValue(selectedItem.getActionCommand())) {
				overviewChart.setDisplayed(selectedItem.getState());
				logger.fine(String.format("Changed state of %s chart", selectedItem.getActionCommand()));
			}
		}
		overviewChart.removeAllCharts();

		overviewChart.revalidateAllCharts();

	}

	/**
	 * Uses a default configuration with no chooser and no command-line overrides.
	 */
	public SwingBenchMiniFrame() {
		config = new Configuration();
		res = LingualResource.getInstance();
		init();

	}

	/**
	 * The order matters: the properties map must be filled before displayTable copies it, the
	 * chart must exist before jbInit adds it, and setSizeAndLocation runs after jbInit so the
	 * configured size replaces the fixed size set there. Any exception is logged here and not
	 * rethrown, so the constructor's recovery path only covers failures before init.
	 */
	protected void init() {
		try {

			statisticsCollected = false;
			dataSource = new SwingBenchDataSource(config);
			dataSource.addInformationListener(this);
			configToPoperties();
			overviewChart = new MiniOverviewChart(config, dataSource);
			jbInit();
			setWindowTitle();

			setSizeAndLocation();
			displayTable();
			initDisplay();
			setChartPopUp();

			Thread.UncaughtExceptionHandler h = (thread, ex) -> logger.log(Level.FINE,
					"Unexpected Exception when starting Chart", ex);
			// The polling thread is started before setStartMode; a start request made afterwards
			// stays in the flags until the loop's next pass sees it.
			Thread thisThread = new Thread(this, "OverviewChart Thread");
			thisThread.setUncaughtExceptionHandler(h);
			thisThread.start();

			setStartMode();
			showPoolMonitor();

			overviewChart.revalidateAllCharts();

		} catch (Exception e) {
			logger.log(Level.SEVERE, res.getLocaleString("Exception in init()"), e);
			e.printStackTrace();

		}

	}

	/**
	 * A configured window title is used as is; otherwise the title is built from the build number
	 * and the connect string.
	 */
	public void setWindowTitle() {
		setTitle(
				checkForNull(config.getWindowTitle(),
						"SwingBench 2.7.0." + VersionInfo.getBuildNumber() +
								"  (" + config.getConnectString() + ")"));
	}

	/**
	 * An absent STPoolMonitor variable counts as false. The monitor opens 500 by 500, to the right
	 * of the main window: with posx 100 and posy 50 it is placed at (600, 50). A zero posx and
	 * posy puts it at (500, 0).
	 */
	private void showPoolMonitor() {
		showPoolMonitorThread = Boolean.parseBoolean(checkForNull((String) config.getEnvironmentVariables().get("STPoolMonitor"), "false"));
		if (showPoolMonitorThread) {
			pmt = new PoolMonitorDisplay(config);
			// Check if the mother window is sitting in its default location
			if ((config.getPosx() == 0) && (config.getPosy() == 0))
				pmt.setLocation(WIDTH, 0);
			else
				pmt.setLocation(config.getPosx() + WIDTH, config.getPosy());
			pmt.setSize(WIDTH, HEIGHT);
			pmt.setVisible(true);
		}
	}

	/**
	 * Returns the default only when the value is null; any non-null value, including an empty
	 * string, is returned unchanged.
	 */
	public static <T> T checkForNull(T value, T mydefault) {
		return value == null ? mydefault : value;
	}

	/**
	 * A zero posx and posy, or a zero width and height, is treated as unset. With the default 500
	 * by 500 size the divider sits at 250; with a configured height of 825 it sits at (825 - 25) /
	 * 2 = 400.
	 */
	private void setSizeAndLocation() {
		if ((config.getPosx() == 0) && (config.getPosy() == 0))
			setLocation(0, 0);
		else
			setLocation(config.getPosx(), config.getPosy());
		if ((config.getWidth() == 0) && (config.getHeight() == 0)) {
			setSize(WIDTH, HEIGHT);
			splitPane.setDividerLocation(HEIGHT / 2);
		} else {
			setSize(config.getWidth(), config.getHeight());
			splitPane.setDividerLocation((config.getHeight() - 25) / 2);
		}
		if (config.isMaximiseCharts()) {
			logger.fine("Maximising chart display");
			// A location far beyond any configured height pushes the divider down so the charts
			// take the split pane.
			splitPane.setDividerLocation(10000);
		}
	}

	/**
	 * Only timed runs (a non-zero run time) re-add the countdown labels with insets and show the
	 * starting time; untimed runs keep the 0:00:00 text set in jbInit.
	 */
	private void initDisplay() {
		if (config.getRunTime() != 0) {
			timeRemaining = config.getRunTime();
			timeRemainingPanel.add(timeRemainingLabel,
					new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT,
							new Insets(5, 5, 0, 0)));
			timeRemainingPanel.add(timeRemainingValue,
					new CellConstraints(2, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT,
							new Insets(5, 0, 0, 0)));
			timeRemainingValue.setText(Utilities.calcHMS(timeRemaining, Utilities.Format.SIMPLE));
		}
	}

	/**
	 * Keys are localized labels and values are strings, so displayTable can cast both columns to
	 * String.
	 */
	private void configToPoperties() {
		properties.put(res.getLocaleString("Coordinator"), config.getCoordinator());
		properties.put(res.getLocaleString("User Count"), Integer.toString(config.getNumberOfUsers()));
		properties.put(res.getLocaleString("Driver Type"), config.getDriverType().toString());
		properties.put(res.getLocaleString("User Name"), config.getUserName());
		properties.put(res.getLocaleString("Connect String"), config.getConnectString());
		properties.put(res.getLocaleString("Minimum Think Time"), Integer.toString(config.getMinIntraDelay()));
		properties.put(res.getLocaleString("Query Time Out"), Integer.toString(config.getQueryTimeOut()));
		properties.put(res.getLocaleString("Maximum Think Time"), Integer.toString(config.getMaxIntraDelay()));
		properties.put(res.getLocaleString("Benchmark Name"), config.getName());
	}

	/**
	 * Exports the frame on an anonymous port (0) before registering it, so the coordinator
	 * receives a remote reference it can call back through getLoad, startLoadGeneration and the
	 * other interface methods.
	 */
	public void connect(String coordServer) throws Exception {

		UnicastRemoteObject.exportObject(this, 0);
		CoordinatorInterface coordinatorServer = (CoordinatorInterface) Naming.lookup(coordServer);
		coordinatorServer.addCoordinatorClient(this);
	}

	/**
	 * Runs on the polling thread until an exception ends it. The coordinator connection, listener
	 * set-up and session manager creation happen once; each run afterwards reuses the same manager
	 * through init.
	 */
	public void run() {
		try {
			logger.fine(res.getLocaleString("Beginning Run"));
			if (config.getCoordinator() != null) {
				connectToCoordinator();

			}

			setListenerProfile();
			userSessionManager = new UserSessionManager();
			userSessionManager.start();
			while (true) {
				// With setRunning(false), or after a pause, neither branch applies, so the change
				// is consumed without any action.
				if (isStateChanged()) {
					// Cleared before the transition is handled, so a state change made by a
					// button during handling is picked up on the next pass.
					setStateChanged(false);
					if (isRunning()) {
						statisticsCollected = false;
						resultsSaved = false;
						// The data source is re-initialised and marked as started before the
						// session manager gets the listener lists and is set running, so counting
						// begins before users log on.
						dataSource.init(config);
						dataSource.setStartedRun();
						overviewChart.renderChartUpdates(true);
						userSessionManager.init(config, dataSource);
						userSessionManager.addAsUserSessionListener(userSessionListeners);
						userSessionManager.addAsTaskListener(taskSessionListeners);
						userSessionManager.addInformationListener(informationListeners);
						userSessionManager.setRunning();
						logger.fine(res.getLocaleString("Got Running"));

					} else if (isStopped()) {
						// The stop runs on its own thread so the wait can be bounded: 60 seconds
						// when waiting for log off is configured, otherwise 0, in which case
						// awaitTermination returns at once and results are written while sessions
						// may still be stopping.
						final int waitTime = config.isWaitForLogOff() ? 60 : 0;
						ExecutorService sessionWaitService = Executors.newSingleThreadExecutor();
						sessionWaitService.execute(() -> {
							if (userSessionManager.isRunning())
								userSessionManager.setStopped();
						});
						sessionWaitService.shutdown();
						try {
							sessionWaitService.awaitTermination(waitTime, TimeUnit.SECONDS);
						} catch (InterruptedException e1) {

						}
						// If the type 5 event has already saved the results, this call does
						// nothing.
						writeResultsToFile();
					}

				}

				Thread.sleep(REFRESHWAIT);
				// The countdown is refreshed on this polling thread after every sleep, whether or
				// not the state changed.
				displayInfo();
			}

		} catch (InterruptedException ie) {
			logger.log(Level.SEVERE, res.getLocaleString("Exception in run()"), ie);

		} catch (Exception e) {
			logger.log(Level.SEVERE, res.getLocaleString("Exception in run()"), e);

		}

	}

	/**
	 * Both buttons are disabled first and not re-enabled here, since runs are then started and
	 * stopped through the coordinator. The local host name is recorded so getRunStatistics and
	 * getLoad can report it. If it cannot be resolved, the configured host is left unchanged.
	 */
	private void connectToCoordinator() {
		disableControls();
		try {
			InetAddress localAddress = InetAddress.getLocalHost();
			config.setHost(localAddress.getHostName());
		} catch (UnknownHostException uhe) {
			logger.log(Level.SEVERE, res.getLocaleString("Can't get host name from system"));
		}
		try {
			// A coordinator value of hostA gives the lookup name //hostA/CoordinatorServer.
			connect("//" + config.getCoordinator() + "/CoordinatorServer");
			logger.fine(res.getLocaleString("Connected to Coordinator"));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this,
					res.getLocaleString("Unable to connect to Coordinator ") + config.getCoordinator(),
					res.getLocaleString("MiniBench Exception"), JOptionPane.ERROR_MESSAGE);
			logger.log(Level.SEVERE,
					res.getLocaleString("Unable to connect to Coordinator : ") + config.getCoordinator());
		}

	}

	/**
	 * Synchronized on the frame, like informationEventOccured, so the polling thread and the event
	 * thread cannot both get past the flag check.
	 */
	private synchronized void writeResultsToFile() {
		// resultsSaved is set before writing and is reset when a run starts, so only one results
		// file is produced per run, and a failed write is not retried.
		if (!resultsSaved) {
			resultsSaved = true;
			logger.fine("Writing results to file");
			try {
				// Results are fetched even when the results file is suppressed.
				Document results = dataSource.getResults();
				if (!config.isSuppressResultsFile()) {
					File file = new File(config.getOutputFile());
					file = file.getAbsoluteFile();
					if (file.exists())
						file = FileFactory.laterVerisonOfFile(file);
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
					logger.fine("Results file (" + file.getName() + ") created, getting results");
					XMLUtilities.printDocument(results, bos);
					logger.fine("Results written, closing file");
					bos.close();
					// Transaction results are dumped only when a results file is written.
					if (config.isDumpTransactionResults())
						dataSource.dumpTransactionResults();

				}
			} catch (Exception e) {
				logger.log(Level.SEVERE, res.getLocaleString("Error retrieving results : "), e);
			}
		}
	}

	@Override
	public synchronized void informationEventOccured(InformationEvent event) {
		// Only events of type 5, which this handler logs as statistics collected, trigger the
		// results write.
		if (event.getType() == 5) {
			logger.fine("Statistics collected");
			writeResultsToFile();
		}

	}

	/**
	 * Counts down only during a timed run. A run time of 6000 shows 4000, 2000 and then 0, and
	 * once the value is not positive it is held at 0.
	 */
	private void displayInfo() {
		if ((config.getRunTime() != 0) && isRunning()) {
			long l = 0;
			if (timeRemaining > 0) {
				timeRemaining = l = (timeRemaining - REFRESHWAIT);
			}
			timeRemaining = l;
			timeRemainingValue.setText(Utilities.calcHMS(timeRemaining, Utilities.Format.SIMPLE));
		}
	}

	/**
	 * Packs the load figures in the order wait, sys, usr.
	 */
	private Integer[] convertCPU(LoadInfo cpu) {
		Integer[] value = new Integer[3];
		value[0] = Integer.valueOf(cpu.getWait());
		value[1] = Integer.valueOf(cpu.getSys());
		value[2] = Integer.valueOf(cpu.getUsr());
		return value;
	}

	/**
	 * Packs the block figures in the order bi, bo.
	 */
	private Integer[] convertIO(LoadInfo cpu) {
		Integer[] value = new Integer[2];
		value[0] = Integer.valueOf(cpu.getBi());
		value[1] = Integer.valueOf(cpu.getBo());
		return value;
	}

	/**
	 * The frame and data source receive session events, the data source receives task events, the
	 * frame receives the manager's information events, and the chart follows the data source. Each
	 * call appends to the lists again, and run calls it once.
	 */
	private void setListenerProfile() {

		userSessionListeners.add(this);
		userSessionListeners.add(dataSource);
		taskSessionListeners.add(dataSource);
		informationListeners.add(this);
		dataSource.addInformationListener(overviewChart);

	}

	/**
	 * Builds the widgets: a 26 pixel toolbar row above a growing split pane, with the chart on top
	 * and the property table below. The stop button starts disabled, and the three action buttons
	 * are wired to handlers that only change state flags or exit.
	 */
	protected void jbInit() throws Exception {
		ClassLoader cl = getClass().getClassLoader();
		imageStart = new ImageIcon(cl.getResource("images/play24.png"));
		imageStop = new ImageIcon(cl.getResource("images/stop224.png"));
		imageExit = new ImageIcon(cl.getResource("images/exit24.png"));
		imagePreferences = new ImageIcon(cl.getResource("images/preferences3.png"));
		getContentPane().setLayout(mainFormLayout);
		setSize(new Dimension(445, 341));
		toolBarPanel.setRollover(true);
		toolBarPanel.setFloatable(false);
		toolBarPanel.setMinimumSize(new Dimension(58, 20));
		toolBarPanel.setPreferredSize(new Dimension(58, 27));
		toolBarPanel.setLayout(borderLayout3);
		cpuLabel.setText(res.getLocaleString("CPU"));
		cpuLabel.setPreferredSize(new Dimension(100, 20));

		userLabel.setText(res.getLocaleString("Users"));
		userLabel.setPreferredSize(new Dimension(100, 20));

		tpmLabel.setText("Transactions per Minute");
		buttonPanel.setLayout(buttonLayout);
		buttonPanel.setPreferredSize(new Dimension(120, 37));
		timeRemainingPanel.setLayout(timeForm);
		timeRemainingPanel.setPreferredSize(new Dimension(180, 37));
		timeRemainingLabel.setText("Time Remaining : ");
		timeRemainingLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		timeRemainingValue.setText("0:00:00");
		// Placed here without insets; initDisplay adds them again with insets for timed runs,
		// which moves them into the new constraints.
		timeRemainingPanel.add(timeRemainingLabel,
				new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		timeRemainingPanel.add(timeRemainingValue,
				new CellConstraints(2, 1, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));

		timeRemainingValue.setSize(new Dimension(24, 14));
		timeRemainingValue.setHorizontalAlignment(SwingConstants.RIGHT);
		chartSelectionPrefButton.setIcon(imagePreferences);
		chartSelectionPrefButton.setPreferredSize(new Dimension(20, 20));
		chartSelectionPrefButton.setMaximumSize(new Dimension(20, 20));
		chartSelectionPrefButton.setMinimumSize(new Dimension(20, 20));
		chartSelectionPrefButton.setRolloverEnabled(true);
		chartSelectionPrefButton.setFocusable(false);
		chartSelectionPrefButton.setToolTipText(res.getLocaleString("Select charts to display"));
		chartSelectionPrefButton.setSize(new Dimension(20, 20));
		chartSelectionPrefButton.setIconTextGap(0);
		chartSelectionPrefButton.setMargin(new Insets(0, 0, 0, 0));
		chartSelectionPrefButton.setBounds(new Rectangle(0, 0, 20, 20));
		chartSelectionPrefButton.setBorderPainted(false);
		startButton.setIcon(imageStart);
		startButton.setPreferredSize(new Dimension(20, 20));
		startButton.setMaximumSize(new Dimension(20, 20));
		startButton.setMinimumSize(new Dimension(20, 20));
		startButton.setRolloverEnabled(true);
		startButton.setFocusable(false);
		startButton.setToolTipText(res.getLocaleString("Start Benchmark Run"));
		startButton.setSize(new Dimension(20, 20));
		startButton.setIconTextGap(0);
		startButton.setMargin(new Insets(0, 0, 0, 0));
		startButton.setBounds(new Rectangle(0, 0, 20, 20));
		startButton.setBorderPainted(false);
		startButton.addActionListener(e -> startButton_actionPerformed(e));
		stopButton.setIcon(imageStop);
		stopButton.setMaximumSize(new Dimension(20, 20));
		stopButton.setMinimumSize(new Dimension(20, 20));
		stopButton.setPreferredSize(new Dimension(20, 20));
		stopButton.setEnabled(false);
		stopButton.setRolloverEnabled(true);
		stopButton.setToolTipText(res.getLocaleString("Stop Benchmark Run"));
		stopButton.setBorderPainted(false);
		stopButton.addActionListener(e -> stopButton_actionPerformed(e));

		diskLabel.setText("Disk Activity");
		exitButton.setPreferredSize(new Dimension(20, 20));
		exitButton.setBorderPainted(false);
		exitButton.setSize(new Dimension(20, 20));
		exitButton.setIcon(imageExit);
		exitButton.addActionListener(e -> exitButtonActionPerformed(e));
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		nTpmLabel.setText("Transactions per Second");
		nTpmLabel.setPreferredSize(new Dimension(170, 20));
		nTpmLabel.setMinimumSize(new Dimension(150, 0));
		detailsPanel.getViewport();
		detailsPanel.getViewport();
		buttonPanel.add(startButton, new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
		buttonPanel.add(stopButton, new CellConstraints(2, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
		buttonPanel.add(chartSelectionPrefButton,
				new CellConstraints(3, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		buttonPanel.add(exitButton,
				new CellConstraints(4, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		toolBarPanel.add(buttonPanel, BorderLayout.WEST);
		toolBarPanel.add(timeRemainingPanel, BorderLayout.EAST);
		getContentPane().add(toolBarPanel,
				new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
		splitPane.setOneTouchExpandable(true);
		detailsPanel.getViewport().add(propertyTable, null);
		splitPane.add(overviewChart, JSplitPane.TOP);
		splitPane.updateUI();
		splitPane.add(detailsPanel, JSplitPane.BOTTOM);
		getContentPane().add(splitPane,
				new CellConstraints(1, 2, 1, 1, CellConstraints.FILL, CellConstraints.FILL));

	}

	void fileExit_ActionPerformed(ActionEvent e) {
		System.exit(0);
	}

	private void disableControls() {
		stopButton.setEnabled(false);
		startButton.setEnabled(false);
	}

	/**
	 * Paused is handled like stopped; if no flag is set, the buttons keep their current state.
	 */
	protected void setButtonState() {
		if (isRunning()) {
			startButton.setEnabled(false);
			stopButton.setEnabled(true);
		} else if (isStopped()) {
			startButton.setEnabled(true);
			stopButton.setEnabled(false);
		} else if (isPaused()) {
			startButton.setEnabled(true);
			stopButton.setEnabled(false);
		}

	}

	/**
	 * The start and stop handlers only set flags; the polling loop does the actual work within one
	 * REFRESHWAIT.
	 */
	private void startButton_actionPerformed(ActionEvent e) {
		setRunning(true);
		setButtonState();
	}

	private void stopButton_actionPerformed(ActionEvent e) {
		setStopped(true);
		setButtonState();
	}

	public synchronized void UserLogOffEvent(UserSessionEvent event) {
		// Synchronized like UserLogOnEvent, so concurrent log offs and log ons keep the count
		// consistent. When the count reaches 0 a run in progress is stopped.
		userCount--;
		if (userCount == 0) {
			logger.fine("All users logged off");
			if (isRunning())
				setStopped(true);
			setButtonState();
		}
	}

	/**
	 * Failed log ons are not counted. The first successful one hands the session manager's
	 * connection cache to the pool monitor window, if it is shown.
	 */
	public synchronized void UserLogOnEvent(UserSessionEvent event) {
		if (event.isLogOnSuccessful()) {
			userCount++;
			if (showPoolMonitorThread) {
				showPoolMonitorThread = false;
				pmt.setConnectionPool(userSessionManager.getConnectionCache());
			}
		}
	}

	/**
	 * The model copies the keys and values into arrays when it is created, so later changes to
	 * properties do not show. Row i pairs key i with value i because a TreeMap's keys and values
	 * iterate in the same key order.
	 */
	private void displayTable() {
		propertyModel = new AbstractTableModel() {
			Object[] pa = properties.keySet().toArray();
			Object[] va = properties.values().toArray();

			public Class getColumnClass(int col) {
				return String.class;
			}

			public Object getValueAt(int row, int col) {
				String result = res.getLocaleString("Unknown");
				if (col == 0)
					result = (String) pa[row];
				else if (col == 1)
					result = (String) va[row];
				return result;
			}

			public int getColumnCount() {
				return columnNames.length;
			}

			public String getColumnName(int col) {
				return res.getLocaleString(columnNames[col]);

			}

			public boolean isCellEditable(int row, int col) {
				return false;

			}

			public int getRowCount() {
				return pa.length;

			}

		};
		propertyTable.setModel(propertyModel);

	}

	/**
	 * Only the automatic start mode requests a run; otherwise the frame waits for the start button
	 * or the coordinator.
	 */
	public void setStartMode() {
		if (config.getStartMode() == Configuration.StartMode.automatic) {
			setRunning(true);
			setButtonState();
		}
	}

	/**
	 * Returns null when the frame is neither running nor stopped.
	 */
	public String getStatus() throws RemoteException {
		String result = null;
		if (isRunning())
			result = res.getLocaleString("Running");
		else if (isStopped())
			result = res.getLocaleString("Idle");
		return result;
	}

	public void setPaused(boolean newPaused) {
		paused = newPaused;
		running = false;
		paused = false;
		stateChanged = true;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Clears stopped and paused before setting running, and writes stateChanged last, so a poller
	 * that sees the change through the volatile write also sees the new flags.
	 */
	public void setRunning(boolean newRunning) {
		stopped = false;
		paused = false;
		running = newRunning;
		stateChanged = true;
	}

	protected boolean isRunning() {
		return running;
	}

	public void setStateChanged(boolean newStateChanged) {
		stateChanged = newStateChanged;
	}

	public boolean isStateChanged() {
		return stateChanged;
	}

	/**
	 * Clears running and paused and raises stateChanged, so the loop takes its stop branch on the
	 * next pass.
	 */
	public void setStopped(boolean newStopped) {
		stopped = newStopped;
		running = false;
		paused = false;
		stateChanged = true;
	}

	public boolean isStopped() {
		return stopped;
	}

	/**
	 * Exits the JVM at once on the coordinator's request, without writing results.
	 */
	public void die() throws RemoteException {
		logger.fine(res.getLocaleString("Recieved abort signal from coordinator, exiting...."));
		System.exit(0);
	}

	public Configuration getConfiguration() throws RemoteException {
		return config;

	}

	/**
	 * Needs the session manager created by run, and applies only the think-time range and the user
	 * count from the new configuration. With 10 users configured, a new count of 15 adds 5 users
	 * and a count of 8 removes 2.
	 */
	public void setConfiguration(Configuration config) {

		userSessionManager.setDelayTime(config.getMinIntraDelay(), config.getMaxIntraDelay());
		// Only the difference in user count is applied, using the current config as the baseline.
		// The stored user count is then updated, so repeated calls are measured against the latest
		// count.
		if (config.getNumberOfUsers() > this.config.getNumberOfUsers())
			userSessionManager.setAdditionalUsers(config.getNumberOfUsers() - this.config.getNumberOfUsers(),
					userSessionListeners, taskSessionListeners);
		else if (config.getNumberOfUsers() < this.config.getNumberOfUsers())
			userSessionManager.setReducedUsers(this.config.getNumberOfUsers() - config.getNumberOfUsers());
		this.config.setNumberOfUsers(config.getNumberOfUsers());

	}

	/**
	 * A snapshot of id, total transactions per minute, host, connect string and CPU overview for
	 * the coordinator.
	 */
	public CoordinatorResult getRunStatistics() throws RemoteException {
		return new CoordinatorResult(config.getId(), dataSource.getTotalTPM(), config.getHost(),
				config.getConnectString(), dataSource.getCurrentCPUOverview());

	}

	/**
	 * The size is clamped to the screen only to compute the position; the window keeps its own
	 * size. A 500 by 400 window on a 1920 by 1080 screen is placed at (710, 340).
	 */
	public static void centerAndShow(Window aWindow) {

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension window = aWindow.getSize();

		if (window.height > screen.height)
			window.height = screen.height;
		if (window.width > screen.width)
			window.width = screen.width;
		int xCoord = (screen.width / 2) - (window.width / 2);
		int yCoord = (screen.height / 2) - (window.height / 2);
		aWindow.setLocation(xCoord, yCoord);
		aWindow.setVisible(true);
	}

	@Override
	public Load getLoad() throws RemoteException {
		Database database = new Database(config.getConnectString(), config.getHost());
		Transactions transactions = new Transactions(dataSource.getTotalTPM(), dataSource.getTPS(),
				dataSource.getTotalUsersLoggedOn());
		// Grab the minimum, average and maximum times for each transaction
		Object[][] responseTimes = dataSource.getMaxMinAverage();
		Object[] transactionNames = dataSource.getTaskNames();

		HashMap<String, ResponseTime> timings = new HashMap<String, ResponseTime>();
		for (int i = 0; i < transactionNames.length; i++) {
			ResponseTime rt = new ResponseTime(((Long) responseTimes[i][0]).longValue(),
					((Long) responseTimes[i][2]).longValue(),
					Math.round(((Double) responseTimes[i][1]).doubleValue()));
			timings.put((String) transactionNames[i], rt);
		}
		transactions.setTransactionResponseTimes(timings);
		return new Load(getId(), config.getGroupId(), database, transactions, dataSource.getCurrentCPU());
	}

	@Override
	public void setId(Integer i) throws RemoteException {
		config.setId(i);
	}

	@Override
	public int getId() throws RemoteException {

		return config.getId();
	}

	@Override
	public void startLoadGeneration() throws RemoteException {
		setRunning(true);
	}

	@Override
	public void stopLoadGeneration() throws RemoteException {
		setStopped(true);
	}

	@Override
	public void ksInstance(String sid, String type) throws RemoteException {

	}

	@Override
	public void balanceSession(String balanceSessionCount, String balanceType) throws RemoteException {

	}

	/**
	 * Exits immediately; results are not written.
	 */
	private void exitButtonActionPerformed(ActionEvent e) {
		System.exit(0);
	}

}
