/*
 * Shows a compact window with one table row per configured node and a summary strip of averaged
 * CPU and summed disk figures. The constructor connects to each node in turn, reports progress to
 * ConnectionListeners, and stores either a live chart or an error panel per node in chartList,
 * which the table model reads directly. A background thread then repeats at the preference refresh
 * rate: it repaints the table, appends a CSV row while recording is on, and recomputes the
 * summary. The record button opens or closes the CSV writer that this loop writes to, and
 * preference changes are pushed to every live chart.
 */
package com.ixnora.cpumonitor.gui;

import com.ixnora.cpumonitor.CPUMonitorConfigFactory;
import com.ixnora.cpumonitor.ConnectionListener;
import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.cpumonitor.MonitoredServerFactory;
import com.ixnora.cpumonitor.Preference;
import com.ixnora.cpumonitor.PreferenceListener;
import com.ixnora.cpumonitor.jaxb.CPUMonitor;
import com.ixnora.cpumonitor.jaxb.MonitoredNode;
import com.ixnora.cpumonitor.osmonitor.MonitoredServer;
import com.ixnora.cpumonitor.utilities.ExtensionFilter;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * Creates a mini overview of the health of a collection of nodes.
 */
public class CPUMiniFrame extends JFrame implements Runnable,
		PreferenceListener {
	private static final Logger logger = Logger.getLogger(CPUMiniFrame.class
			.getName());

	/* Various panels and windows */
	private JScrollPane tableScrollPanel = new JScrollPane();
	private JTable monitorTable = new JTable();
	private AbstractTableModel monitorAbstractTable = null;

	/* Information about the nodes */
	private CPUMonitor cpuMonitor = null;
	/**
	 * Single column name returned by the model's getColumnName; initTable hides the header and
	 * gives it zero height.
	 */
	private String[] columns = new String[] { "Column1" };
	/**
	 * One entry per node attempted, in configuration order: a MiniOverviewChart when the
	 * connection succeeded, a SimpleErrorPanel otherwise. The table rows, the CSV columns and the
	 * summary all come from this list, and each consumer filters with instanceof MiniOverviewChart
	 * so error panels are skipped.
	 */
	private List<JPanel> chartList = new LinkedList<JPanel>();
	private List<ConnectionListener> connectionListeners = new ArrayList<ConnectionListener>();
	private Thread thisThread = null;

	/* Various `labels` and buttons */
	private JToggleButton recordButton = new JToggleButton();
	private JButton preferencesButton = new JButton();
	private ImageIcon imageRecord = new ImageIcon();
	private ImageIcon imagePreferences = new ImageIcon();
	private ImageIcon imageBigRecord = new ImageIcon();
	private StatsDetail diskReadDetail = new StatsDetail();
	private StatsDetail diskWriteDetail = new StatsDetail();
	private StatsDetail averageCPUUserDetail = new StatsDetail();
	private StatsDetail averageCPUSystemDetail = new StatsDetail();
	private StatsDetail averageCPUWaitDetail = new StatsDetail();
	private JPanel ioHolderPanel = new JPanel();
	private JPanel cpuHolderPanel = new JPanel();
	/**
	 * Four columns with 3dlu spacers in columns 1 and 3; ioHolderPanel uses it and puts its Read
	 * and Write details in columns 2 and 4.
	 */
	private FormLayout cpuLayout = new FormLayout(
			"f:3dlu:n, f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g", "c:p:n");
	private FormLayout buttonLayout = new FormLayout(
			"f:p:n, f:3dlu:n, f:p:n, f:3dlu:n", "c:p:n");
	/**
	 * Three columns, one each for the User, Sys and Wait details that cpuHolderPanel holds.
	 */
	private FormLayout ioLayout = new FormLayout(
			"f:max(d;20dlu):n, f:max(d;20dlu):n, f:max(d;20dlu):n", "c:p:n");
	/**
	 * Same column spec as overviewFormLayout, so the CPU and I/O headings in columns 3 and 4 sit
	 * directly above the summary panels placed in the same columns.
	 */
	private FormLayout formLayout1 = new FormLayout(
			"f:3dlu:n, f:100px:n, f:max(d;20dlu):g, f:max(d;20dlu):g", "c:p:n");
	private FormLayout overviewFormLayout = new FormLayout(
			"f:3dlu:n, f:100px:n, f:max(d;20dlu):g, f:max(d;20dlu):g",
			"c:p:n,c:1dlu:n");
	/**
	 * Row 1 stays empty, the headings go in row 2, the summary strip in row 3 and the table, the
	 * only growing row, in row 4.
	 */
	private FormLayout mainFormLayout = new FormLayout("f:max(d;20dlu):g",
			"c:p:n, c:p:n, c:p:n, c:max(d;15dlu):g");

	/* Preference Information */
	private Preference preferences = new Preference();
	/**
	 * Open only while recording. recordButtonActionPerformed sets it, and it is closed and nulled
	 * on stop or window close; run() checks it for null before writing.
	 */
	private PrintWriter outputFileWriter = null;
	/**
	 * Prefix of the recording file name; a stripped timestamp and ".csv" are appended.
	 */
	private final String OUTPUTFILE = "cpu";
	/**
	 * One decimal with grouping, so 2441.40625 is shown as "2,441.4" in an English locale.
	 */
	private final NumberFormat nf = new DecimalFormat("###,##0.0");

	private JPanel overviewPanel = new JPanel();
	private JLabel hostnameLabel = new JLabel();
	private JPanel labelPanel = new JPanel();
	private JLabel cpuLabel = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private PrettyChart.LookAndFeel lookAndFeel = PrettyChart.LookAndFeel.WHITE;
	private JPanel buttonPanel = new JPanel();

	/**
	 * The steps run in a fixed order: jbInit builds the panels that setLookAndFeel colours,
	 * initSources fills chartList before initTable logs its size, and the thread starts last
	 * because run() calls the model that initTable creates. An exception skips the remaining steps
	 * and is only logged, so the frame can appear with no rows or no refresh thread.
	 */
	public CPUMiniFrame(CPUMonitor cpuMonitor, ConnectionListener cl) {
		// Added before initSources runs, so this is the only listener that receives the connection
		// events fired during construction.
		connectionListeners.add(cl);
		this.cpuMonitor = cpuMonitor;

		try {

			/* Initialize the gui components */
			jbInit();
			setLookAndFeel(PrettyChart.LookAndFeel.BLACK);

			/* Init the monitored servers */
			initSources();

			/* Init the table */
			initTable();

			/* Listen out for any preference change information */
			preferences.addPreferenceListener(this);

			/* Start the thread */
			thisThread = new Thread(this, "CPUMonitorFrame");
			thisThread.start();

		} catch (Exception e) {
			logger.log(Level.INFO, "Unexpected error in CPUMonitorFrame()", e);
		}
	}

	/**
	 * Closes any open output file when the window is closed
	 */
	private void this_windowClosing(WindowEvent e) {
		logger.finest("Closing the window");
		// Closing the writer flushes the rows still held in its BufferedWriter to the file.
		if (outputFileWriter != null) {
			outputFileWriter.close();
			outputFileWriter = null;
		}
	}

	/*
	 * -------------------------------------------------------------------------
	 * -
	 * 
	 * Methods needed to propagate events
	 * 
	 * --------------------------------------------------------------------------
	 * -
	 */
	public void addConnectionListener(ConnectionListener cl) {
		connectionListeners.add(cl);
	}

	/**
	 * Listeners are called in the order they were added. An exception from one skips the rest and
	 * reaches initSources' outer catch, which ends the connection loop.
	 */
	private void fireConnectionEvent(int percentageConnected) {
		for (ConnectionListener cl : connectionListeners) {
			cl.connectionEventOccured(percentageConnected);
		}
	}

	private void fireConnectingToHostEvent(String hostname) {
		for (ConnectionListener cl : connectionListeners) {
			cl.connectingToEventOccured(hostname);
		}
	}

	/**
	 * Loops until the process ends. An exception in one pass is logged and the loop continues, but
	 * that pass skips its sleep, so the next pass starts at once.
	 */
	public void run() {
		while (true) {
			try {

				/* Refresh the main table */
				monitorAbstractTable.fireTableDataChanged();

				/* Write the chartList status out to file */
				if (recordButton.isSelected() && outputFileWriter != null) {
					// Both the button and the writer are checked because the click selects the
					// button before the file is opened, and a failed open deselects it. Each row
					// holds the local time, then five values per live chart in the order
					// Usr,Sys,Wait,Bi,Bo, matching the header written by
					// recordButtonActionPerformed; the two must change together.
					outputFileWriter.print(DateFormat.getTimeInstance().format(
							new Date(System.currentTimeMillis())));
					for (JPanel chart : chartList) {
						if (chart instanceof MiniOverviewChart) {
							// The CSV takes the server's last reading, while summariseMetrics uses
							// the chart's getLoadInfo.
							LoadInfo li = ((MiniOverviewChart) chart)
									.getMonitoredServer().getLastReading();
							outputFileWriter.print("," + li.getUsr() + ","
									+ li.getSys() + "," + li.getWait() + ","
									+ li.getBi() + "," + li.getBo());
						}
					}
					// Rows stay in the BufferedWriter until it fills or the writer is closed.
					outputFileWriter.println();
				}

				summariseMetrics();

				/* Put the thread to sleep */
				Thread.sleep(preferences.getRefreshRate());
			} catch (Exception ex) {
				logger.log(Level.INFO, "Unexpected error in CPUMonitorFrame()",
						ex);
			}
		}
	}

	/**
	 * Centers the window on the screen and shows it
	 * 
	 * @param aWindow
	 */
	public static void centerAndShow(Window aWindow) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension window = aWindow.getSize();

		if (window.height > screen.height) {
			window.height = screen.height;
		}
		if (window.width > screen.width) {
			window.width = screen.width;
		}

		// A 600x200 window on a 1920x1080 screen is placed at (660, 440). getSize returns a copy,
		// so the clamping above only affects placement: a 2000-pixel-wide window is treated as
		// 1920 wide and placed at x = 0 instead of a negative x, and it keeps its size.
		int xCoord = screen.width / 2 - window.width / 2;
		int yCoord = screen.height / 2 - window.height / 2;
		aWindow.setLocation(xCoord, yCoord);
		aWindow.setVisible(true);
	}

	/**
	 * Runs on the refresh thread on each pass. It sums the CPU and block I/O readings of every
	 * live chart and refreshes each chart's labels. The summary then shows CPU values as averages
	 * and disk values as totals.
	 */
	private void summariseMetrics() throws Exception {
		float usr = 0;
		float sys = 0;
		float wai = 0;
		float dr = 0;
		float dw = 0;
		int connected = 0;

		for (JPanel chart : chartList) {
			if (chart instanceof MiniOverviewChart) {
				LoadInfo loadinfo = ((MiniOverviewChart) chart).getLoadInfo();
				usr += (float) loadinfo.getUsr();
				sys += (float) loadinfo.getSys();
				wai += (float) loadinfo.getWait();

				// dr collects Bo and dw collects Bi; below, dw is shown under Read and dr under
				// Write.
				dr += (float) loadinfo.getBo();
				dw += (float) loadinfo.getBi();

				((MiniOverviewChart) chart).setLabels();
				// Counts live charts only; the CPU averages below divide by this count.
				connected++;
			}
		}

		// The CPU sums are divided by the number of connected nodes, so error panels do not pull
		// the average down: usr totals of 50 and 30 across three rows, one an error panel, show
		// "40%". The fraction is truncated, not rounded. With no connected nodes the division is
		// 0/0 and the int cast of NaN gives "0%".
		averageCPUUserDetail.setValue(((int) (usr / (float) connected))
				+ "%");
		averageCPUSystemDetail.setValue(((int) (sys / (float) connected))
				+ "%");
		averageCPUWaitDetail.setValue(((int) (wai / (float) connected))
				+ "%");

		// Disk figures are totals across nodes, divided by 1024. Bi readings of 512 and 1536 give
		// 2048 / 1024 = 2.0, shown as "2.0 MB/s". With no live charts, both read "0.0 MB/s".
		diskReadDetail.setValue(nf.format(dw / 1024f) + " MB/s");
		diskWriteDetail.setValue(nf.format(dr / 1024f) + " MB/s");
	}

	/**
	 * Connects to each configured node one at a time, on the calling thread, and adds one entry to
	 * chartList for each node attempted.
	 */
	private void initSources() {

		logger.finest("initSources()");

		// With an empty node list, the loop does not run and no event is fired.
		int numberOfServers = cpuMonitor.getMonitoredNode().size();
		int serversConnected = 0;

		for (MonitoredNode monitioredNode : cpuMonitor.getMonitoredNode()) {

			try {

				fireConnectingToHostEvent(monitioredNode.getHostName());
				logger.finest("Getting new MonitoredServer for server : "
						+ monitioredNode.getHostName() + " , username : "
						+ monitioredNode.getUsername());

				/* Create the Monitored Server */
				boolean sucessfulConnection = false;
				// Kept if no exception occurs; on failure it is replaced by the exception's
				// message, which may be null.
				String errorMessage = "Unknown reason";
				MonitoredServer ms = null;
				try {
					ms = MonitoredServerFactory.getMonitoredServerClear(
							monitioredNode.getUsername(),
							monitioredNode.getPassword(),
							monitioredNode.getHostName(),
							monitioredNode.getPort(),
							monitioredNode.getPrivateKey());
					sucessfulConnection = true;
				} catch (Exception e) {
					sucessfulConnection = false;
					errorMessage = e.getMessage();
					logger.log(Level.INFO,
							"Failed to connect to server "
									+ monitioredNode.getHostName() + " : "
									+ e.getMessage());
				}

				// Counts attempts, whether or not they succeeded, so the percentage reaches 100 on
				// the last node.
				serversConnected++;

				// Truncated: after 2 of 3 nodes, 2 / 3 * 100 = 66.67 gives 66.
				int percentageComplete = (int) ((double) serversConnected / (double) numberOfServers * 100f);

				/* Create a new chart */
				if (sucessfulConnection) {
					// Progress is reported only after a successful connection; a failed node fires
					// no progress event.
					fireConnectionEvent(percentageComplete);
					logger.finest("Got MonitoredServer : " + ms.getHostname());
					ms.setComment(monitioredNode.getComment());
					MiniOverviewChart ovc = new MiniOverviewChart(ms);
					// The run loop calls setLabels again on every pass; this first call fills the
					// labels before the thread starts.
					ovc.setLabels();
					ovc.setLookAndFeel(PrettyChart.LookAndFeel.BLACK);
					chartList.add(ovc);
				} else {
					// A failed node still gets a row, showing its host name and the reason.
					SimpleErrorPanel ep = new SimpleErrorPanel(
							monitioredNode.getHostName(),
							"Unable to connect to server : " + errorMessage);
					ep.setLookAndFeel(PrettyChart.LookAndFeel.BLACK);
					chartList.add(ep);
				}
			} catch (Exception e) {
				// An exception outside the connection attempt, such as one thrown by a listener,
				// ends the loop, so later nodes get no row.
				logger.log(Level.INFO, "Connection issue to node "
						+ monitioredNode.getHostName(), e);
				break;
			}
		}
	}

	/**
	 * The model keeps no copy of the data. The row count and cell values are read from chartList
	 * on each call, so run()'s fireTableDataChanged is enough to show the charts' current state.
	 */
	private void initTable() {

		logger.finest("initTable()");
		logger.finest("Expecting " + chartList.size() + " nodes to monitor");

		/* Create the Table */
		monitorAbstractTable = new AbstractTableModel() {
			public int getRowCount() {
				int result = 0;

				// Zero rows while cpuMonitor is null.
				if (cpuMonitor != null) {
					result = chartList.size();
				}
				return result;
			}

			public int getColumnCount() {
				return 1;
			}

			public Object getValueAt(int row, int column) {

				JPanel result = null;

				// The cell value is the node's panel itself, which is handed to the column's
				// renderer.
				if (cpuMonitor != null && chartList.size() != 0) {
					result = chartList.get(row);
				}
				return result;
			}

			public String getColumnName(int column) {
				return columns[column];
			}

			public boolean isCellEditable(int row, int column) {
				return false;
			}

			public Class getColumnClass(int column) {
				return JPanel.class;
			}
		};

		monitorTable.setModel(monitorAbstractTable);
		// A single separate MiniOverviewChart instance serves as the renderer for every row of the
		// only column.
		monitorTable.getColumnModel().getColumn(0)
				.setCellRenderer(new MiniOverviewChart());
		monitorTable.setRowHeight(30);
		monitorTable.getTableHeader().setVisible(false);
		// The zero preferred height keeps the hidden header from taking space above the rows.
		monitorTable.getTableHeader().setPreferredSize(new Dimension(3220000, 0));
		monitorTable.setShowHorizontalLines(false);
		monitorTable.setShowVerticalLines(false);
	}

	/**
	 * Loads the button icons from images/ on the classpath, wires the window and button listeners,
	 * starts each summary detail at zero, and nests the panels into the main form.
	 */
	private void jbInit() throws Exception {

		/* Load some images */
		ClassLoader classloader = this.getClass().getClassLoader();
		imageRecord = new ImageIcon(classloader
				.getResource("images/record3.png"));
		imagePreferences = new ImageIcon(classloader
				.getResource("images/preferences3.png"));
		imageBigRecord = new ImageIcon(classloader
				.getResource("images/bigrecord.png"));

		this.getContentPane().setLayout(mainFormLayout);
		this.setSize(new Dimension(600, 200));
		// Routes window closing to this_windowClosing, so an open recording file is closed.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		tableScrollPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		monitorTable.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		recordButton.setIcon(imageRecord);
		recordButton.setBorderPainted(false);
		recordButton
				.setToolTipText("Record Load : Press to start recording load info to a file");
		recordButton.setPreferredSize(new Dimension(16, 16));
		recordButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				recordButtonActionPerformed(e);
			}
		});
		preferencesButton.setIcon(imagePreferences);
		preferencesButton.setBorderPainted(false);
		preferencesButton
				.setToolTipText("Preferences : Press to change settings  ");
		preferencesButton.setPreferredSize(new Dimension(16, 16));
		preferencesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preferencesButtonActionPerformed(e);
			}
		});
		// These starting values show until the first summariseMetrics pass replaces them with
		// nf-formatted values that have one decimal.
		diskReadDetail.setkeyColor(new Color(254, 231, 114, 175));
		diskReadDetail.setDescription("Read");
		diskReadDetail.setValue("0 MB/s");
		diskWriteDetail.setkeyColor(new Color(89, 131, 181, 175));
		diskWriteDetail.setDescription("Write");
		diskWriteDetail.setValue("0 MB/s");
		averageCPUUserDetail.setkeyColor(new Color(0, 255, 0, 255));
		averageCPUUserDetail.setDescription("User");
		averageCPUUserDetail.setValue("0%");
		averageCPUSystemDetail.setkeyColor(new Color(255, 0, 0, 255));
		averageCPUSystemDetail.setDescription("Sys");
		averageCPUSystemDetail.setValue("0%");
		averageCPUWaitDetail.setkeyColor(new Color(0, 0, 255, 255));
		averageCPUWaitDetail.setDescription("Wait");
		averageCPUWaitDetail.setValue("0%");
		// ioHolderPanel takes the four-column cpuLayout and cpuHolderPanel the three-column
		// ioLayout. Each layout's column count matches what the panel holds: the disk pair with
		// spacers, or the CPU trio.
		ioHolderPanel.setLayout(cpuLayout);
		ioHolderPanel.setPreferredSize(new Dimension(200, 12));
		cpuHolderPanel.setLayout(ioLayout);
		cpuHolderPanel.setPreferredSize(new Dimension(200, 12));
		cpuHolderPanel.add(averageCPUUserDetail, new CellConstraints(1, 1, 1,
				1, CellConstraints.FILL, CellConstraints.CENTER));
		cpuHolderPanel.add(averageCPUSystemDetail, new CellConstraints(2, 1, 1,
				1, CellConstraints.FILL, CellConstraints.CENTER));
		cpuHolderPanel.add(averageCPUWaitDetail, new CellConstraints(3, 1, 1, 1,
				CellConstraints.FILL, CellConstraints.CENTER));
		ioHolderPanel.add(diskReadDetail, new CellConstraints(2, 1, 1, 1,
				CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		ioHolderPanel.add(diskWriteDetail, new CellConstraints(4, 1, 1, 1,
				CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		overviewPanel.setPreferredSize(new Dimension(523, 14));
		overviewPanel.setLayout(overviewFormLayout);
		// cpuHolderPanel goes in column 3 and ioHolderPanel in column 4, under the CPU and I/O
		// headings that labelPanel places in the same columns.
		overviewPanel.add(cpuHolderPanel, new CellConstraints(3, 1, 1, 1,
				CellConstraints.CENTER, CellConstraints.CENTER));
		overviewPanel.add(ioHolderPanel, new CellConstraints(4, 1, 1, 1,
				CellConstraints.CENTER, CellConstraints.CENTER));
		overviewPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		hostnameLabel.setText("Hostname");
		hostnameLabel.setFont(new java.awt.Font("Lucida Sans", 1, 9));
		hostnameLabel.setPreferredSize(new Dimension(200, 12));
		labelPanel.setLayout(formLayout1);
		cpuLabel.setText("CPU");
		cpuLabel.setHorizontalAlignment(SwingConstants.CENTER);
		cpuLabel.setMinimumSize(new Dimension(200, 16));
		cpuLabel.setPreferredSize(new Dimension(200, 12));
		cpuLabel.setFont(new java.awt.Font("Lucida Sans", 1, 9));
		jLabel3.setText("I/O");
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setPreferredSize(new Dimension(200, 12));
		jLabel3.setFont(new java.awt.Font("Lucida Sans", 1, 9));
		buttonPanel.setLayout(buttonLayout);
		labelPanel.add(cpuLabel, new CellConstraints(3, 1, 1, 1,
				CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		labelPanel.add(jLabel3, new CellConstraints(4, 1, 1, 1,
				CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		buttonPanel.add(recordButton, new CellConstraints(1, 1, 1, 1,
				CellConstraints.CENTER, CellConstraints.CENTER));
		buttonPanel.add(preferencesButton, new CellConstraints(3, 1, 1, 1,
				CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		// The buttons sit in the 100px column 2, to the left of the headings.
		labelPanel.add(buttonPanel, new CellConstraints(2, 1, 1, 1,
				CellConstraints.LEFT, CellConstraints.CENTER));
		getContentPane().add(labelPanel, new CellConstraints(1, 2, 1, 1,
				CellConstraints.FILL, CellConstraints.FILL));
		tableScrollPanel.getViewport().add(monitorTable, null);
		getContentPane().add(tableScrollPanel,
				new CellConstraints(1, 4, 1, 1, CellConstraints.FILL,
						CellConstraints.FILL));
		getContentPane().add(overviewPanel, new CellConstraints(1, 3, 1, 1,
				CellConstraints.FILL, CellConstraints.FILL));
	}

	/**
	 * The preferences window edits the same Preference object that this frame reads its refresh
	 * rate from; DISPOSE_ON_CLOSE releases that window when it closes.
	 */
	private void preferencesButtonActionPerformed(ActionEvent e) {
		PreferencesFrame pf = new PreferencesFrame(preferences);
		pf.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		centerAndShow(pf);
	}

	/**
	 * Pushes the current refresh rate and reset flag to each live chart and skips error panels.
	 * The run loop needs no push, since it reads the refresh rate on every pass.
	 */
	public void preferenceChanged() {
		for (JPanel chart : chartList) {
			if (chart instanceof MiniOverviewChart) {
				((MiniOverviewChart) chart).setRefreshRate(preferences
						.getRefreshRate());
				((MiniOverviewChart) chart).setDynamicallyReset(preferences
						.isDynamicallyReset());
			}
		}
	}

	/**
	 * Colours only the frame's own panels and details; the node charts get their look separately
	 * in initSources.
	 */
	public void setLookAndFeel(PrettyChart.LookAndFeel lookAndFeel) {
		this.lookAndFeel = lookAndFeel;
		switch (lookAndFeel) {
		case WHITE: {
			setBackground(Color.white);
			overviewPanel.setBackground(Color.white);
			setPanelFontAndColor(labelPanel, new Font("Arial", Font.BOLD, 9),
					Color.black, Color.white);
			setPanelFontAndColor(averageCPUSystemDetail, new Font("Arial",
					Font.BOLD, 9), Color.black, Color.white);
			setPanelFontAndColor(averageCPUUserDetail, new Font("Arial",
					Font.BOLD, 9), Color.black, Color.white);
			setPanelFontAndColor(averageCPUWaitDetail, new Font("Arial",
					Font.BOLD, 9), Color.black, Color.white);
			setPanelFontAndColor(diskReadDetail, new Font("Arial", Font.BOLD, 9),
					Color.black, Color.white);
			setPanelFontAndColor(diskWriteDetail, new Font("Arial", Font.BOLD, 9),
					Color.black, Color.white);
			setPanelFontAndColor(buttonPanel, new Font("Arial", Font.BOLD, 9),
					Color.black, Color.white);
			setPanelFontAndColor(overviewPanel, new Font("Arial", Font.BOLD, 9),
					Color.black, Color.white);
			break;
		}
		case BLACK: {
			setBackground(Color.black);
			tableScrollPanel.setBackground(Color.black);
			monitorTable.setBackground(Color.black);
			recordButton.setBackground(Color.black);
			preferencesButton.setBackground(Color.black);
			setPanelFontAndColor(buttonPanel, new Font("Arial", Font.BOLD, 9),
					new Color(45, 247, 14), Color.black);
			setPanelFontAndColor(overviewPanel, new Font("Arial", Font.BOLD, 9),
					new Color(45, 247, 14), Color.black);
			setPanelFontAndColor(averageCPUSystemDetail, new Font("Arial",
					Font.BOLD, 9), new Color(45, 247, 14), Color.black);
			setPanelFontAndColor(averageCPUUserDetail, new Font("Arial",
					Font.BOLD, 9), new Color(45, 247, 14), Color.black);
			setPanelFontAndColor(averageCPUWaitDetail, new Font("Arial",
					Font.BOLD, 9), new Color(45, 247, 14), Color.black);
			setPanelFontAndColor(diskReadDetail, new Font("Arial", Font.BOLD, 9),
					new Color(45, 247, 14), Color.black);
			setPanelFontAndColor(diskWriteDetail, new Font("Arial", Font.BOLD,
					9), new Color(45, 247, 14), Color.black);
			setPanelFontAndColor(labelPanel, new Font("Arial", Font.BOLD, 9),
					new Color(45, 247, 14), Color.black);
			// The holder panels need their own calls because setPanelFontAndColor does not reach
			// labels inside nested panels, such as those in overviewPanel.
			setPanelFontAndColor(ioHolderPanel, new Font("Arial", Font.BOLD, 9),
					new Color(45, 247, 14), Color.black);
			setPanelFontAndColor(cpuHolderPanel, new Font("Arial", Font.BOLD,
					9), new Color(45, 247, 14), Color.black);
			break;
		}
		}
	}

	/**
	 * Sets the background of a panel and the font and foreground color of
	 * the labels it contains.
	 */
	private void setPanelFontAndColor(JPanel panel, Font font, Color fcolor,
			Color bcolor) {
		logger.finest("setPanelFontAndColor(JPanel panel, Font font, Color color) : "
				+ fcolor.toString());
		// Opaque is set so the background colour is actually painted.
		panel.setOpaque(true);
		panel.setBackground(bcolor);
		// Only direct JLabel children are changed; labels inside child panels need a separate call
		// on that panel.
		for (Component component : panel.getComponents()) {
			if (component instanceof JLabel) {
				component.setForeground(fcolor);
				component.setFont(font);
			}
		}
	}

	private void openTableButtonActionPerformed(ActionEvent e) {
		try {
			JFileChooser jfilechooser = new JFileChooser();
			jfilechooser.setCurrentDirectory(new File("."));
			jfilechooser.setFileFilter(new ExtensionFilter("xml"));
			jfilechooser.showOpenDialog(this);
			File file = jfilechooser.getSelectedFile();
			try {
				CPUMonitor newCpuMonitor = CPUMonitorConfigFactory
						.getCPUMonitorFactory(file);
				cpuMonitor = newCpuMonitor;

				/* Init the monitored servers */
				initSources();

				/* Init the table */
				initTable();
			} catch (Exception e1) {
				JOptionPane
						.showMessageDialog(
								this,
								"Unable to use selected configuration file, please check its syntax and try again",
								"Error with Selected File",
								JOptionPane.ERROR_MESSAGE);
				logger.log(Level.INFO, "Error in MainFrame init : ", e1);
			}
		} catch (Exception exception) {
			JOptionPane
					.showMessageDialog(
							this,
							"Unable to use selected configuration file, please check its syntax and try again",
							"Error with Selected File",
							JOptionPane.ERROR_MESSAGE);
			logger.info("Unable to open selected File");
		}
	}

	/**
	 * Called after the toggle has changed state, so isSelected() tells whether recording is
	 * starting or stopping. Starting opens a new CSV file, writes two header rows and shows a
	 * notice; stopping closes the writer.
	 */
	synchronized private void recordButtonActionPerformed(ActionEvent e) {
		try {
			if (recordButton.isSelected()) {

				String fileName = OUTPUTFILE
						+ DateFormat.getDateTimeInstance().format(
								new Date(System.currentTimeMillis()));
				// [\W] removes each character that is not a letter, digit or underscore, so the
				// spaces, commas, colons and slashes of the formatted timestamp are dropped.
				fileName = fileName.replaceAll("[\\W]", "");
				// The path is relative, so the file is created in the process's working directory.
				File monitorFile = new File(fileName + ".csv");
				logger.log(Level.FINEST, "Creating output file " + fileName
						+ ".csv");

				/* Open the file */
				outputFileWriter = new PrintWriter(new BufferedWriter(
						new FileWriter(monitorFile)));

				/* Write the header out */
				StringBuffer sb = new StringBuffer();
				// First header row: the host names of the live charts, comma-separated. Error
				// panels add no columns.
				for (JPanel chart : chartList) {
					if (chart instanceof MiniOverviewChart) {
						sb.append(((MiniOverviewChart) chart)
								.getMonitoredServer().getHostname()
								+ ",");
					}
				}
				// strip the trailing separator, if any
				int s = sb.length() - 1;
				// Each appended piece ends with a comma, so dropping the last character removes
				// the trailing one. With no live charts, an empty line is written.
				outputFileWriter.println(sb.length() > 0 ? sb.toString().substring(0,
						sb.length() - 1) : "");

				/* Write the fields out */
				outputFileWriter.print("Time,");
				// After "Time", five field names are added per live chart, in the same order that
				// run() prints the values.
				sb = new StringBuffer();
				for (JPanel chart : chartList) {
					if (chart instanceof MiniOverviewChart) {
						sb.append("Usr,Sys,Wait,Bi,Bo,");
					}
				}
				outputFileWriter.println(sb.length() > 0 ? sb.toString().substring(0,
						sb.length() - 1) : "");

				JOptionPane.showMessageDialog(this, "Recording data into file "
						+ fileName
						+ ".csv.\nPressing the record button again will halt the recording",
						"Recording", JOptionPane.INFORMATION_MESSAGE,
						imageBigRecord);
			} else {
				// The null check covers a stop after a failed start, when no writer was assigned.
				if (outputFileWriter != null) {
					outputFileWriter.close();
					outputFileWriter = null;
				}
				JOptionPane.showMessageDialog(this, "Stopping recording",
						"Recording", JOptionPane.INFORMATION_MESSAGE,
						imageBigRecord);
			}
		} catch (Exception ex) {
			// Unselecting the button makes the run loop write no rows, and the next click tries to
			// start recording again.
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			logger.log(Level.INFO, "Unable to write to results file", ex);
			recordButton.setSelected(false);
			JOptionPane.showMessageDialog(this, "Unable to create the recording file : " + ex.getMessage(), "Recording", JOptionPane.ERROR_MESSAGE);
		}
	}
}
