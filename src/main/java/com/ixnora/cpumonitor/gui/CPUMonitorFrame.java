/*
 * Builds and runs the main monitoring window, where each node in the loaded configuration gets one
 * row in a single-column table. The row holds an OverviewChart when its connection succeeds and an
 * ErrorPanel when it fails. The constructor lays out the components, applies the black theme,
 * tries each configured node while reporting progress to ConnectionListeners, builds the table
 * model over chartList, and then starts a background thread. That thread refreshes the table,
 * appends a CSV row while recording is on, and recomputes the overview bar figures, sleeping for
 * the preference refresh rate between passes. chartList is the state shared by the table model,
 * the loop, the recorder and the preference handler.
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
import java.io.IOException;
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
 * The frame of the application, which contains the main components of the UI
 * Each node that is to be monitored has a row in the table. The rows are filled with
 * OverviewCharts, or ErrorPanels for nodes that could not be connected to
 */
public class CPUMonitorFrame extends JFrame implements Runnable, PreferenceListener {

    /**
     * Where the table is stored
     */
    private JScrollPane tableScrollPanel = new JScrollPane();

    /**
     * The table which contains the individual charts
     */
    private JTable monitorTable = new JTable();

    /**
     * Model of the table
     */
    private AbstractTableModel monitorAbstractTable = null;

    /**
     * The cpumonitor which holds the details of the nodes to monitor, as got through
     * the configuration file
     */
    private transient CPUMonitor cpuMonitor = null;

    /**
     * Column names
     */
    private String[] columns = {"Column1"};

    /**
     * The list of providers of data for the graphs
     */
    private List<JPanel> chartList = new LinkedList<JPanel>();

    /**
     * Receivers of connection progress during initSources; the listener passed to the constructor
     * is added before any connection is tried, so it sees every event.
     */
    private transient List<ConnectionListener> connectionListeners = new ArrayList<ConnectionListener>();

    /**
     * The main thread which causes the update of the graphs
     */
    private transient Thread thisThread = null;


    /**
     * The toggle button, which when set starts the recording process
     */
    private JToggleButton recordButton = new JToggleButton();

    /**
     * The button which opens the preferences frame
     */
    private JButton preferencesButton = new JButton();

    /**
     * The image of the record button
     */
    private ImageIcon imageRecord = new ImageIcon();

    /**
     * The image of the preferences button
     */
    private ImageIcon imagePreferences = new ImageIcon();

    /**
     * The large record image shown in the recording dialogs
     */
    private ImageIcon imageBigRecord = new ImageIcon();

    /**
     * The detail bar for disk reads
     */
    private StatsDetail diskReadDetail = new StatsDetail();

    /**
     * The detail bar for disk writes
     */
    private StatsDetail diskWriteDetail = new StatsDetail();

    /**
     * The detail bar for avg CPU stats
     */
    private StatsDetail averageCPUUserDetail = new StatsDetail();

    /**
     * The detail bar for avg CPU stats
     */
    private StatsDetail averageCPUSystemDetail = new StatsDetail();

    /**
     * The detail bar for avg CPU stats
     */
    private StatsDetail averageCPUWaitDetail = new StatsDetail();

    /**
     * The number format to apply to the values in the toolbar
     */
    private final NumberFormat nf = new DecimalFormat("###,##0.0");

    /**
     * The detail panel which records the overall io stats
     */
    private JPanel ioHolderPanel = new JPanel();

    /**
     * The detail panel which records the overall cpu stats
     */
    private JPanel cpuHolderPanel = new JPanel();

    /**
     * Layout of io toolbar
     */
    private FormLayout cpuLayout = new FormLayout("f:3dlu:n, f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g", "c:p:n");

    /**
     * Layout of button toolbar
     */
    private FormLayout buttonLayout = new FormLayout("f:p:n, f:3dlu:n, f:p:n, f:3dlu:n", "c:p:n");

    /**
     * Layout of cpu toolbar
     */
    private FormLayout ioLayout = new FormLayout("f:max(d;20dlu):n, f:max(d;20dlu):n, f:max(d;20dlu):n", "c:p:n");

    /**
     * Column layout of labelPanel: a gap, a fixed 100px cell for the buttons, then two growing
     * cells for the CPU and I/O captions.
     */
    private FormLayout formLayout1 = new FormLayout("f:3dlu:n, f:100px:n, f:max(d;20dlu):g, f:max(d;20dlu):g", "c:p:n");

    /**
     * Same columns as formLayout1, so the averaged CPU and I/O bars in overviewPanel line up under
     * the captions in labelPanel.
     */
    private FormLayout overviewFormLayout = new FormLayout("f:3dlu:n, f:100px:n, f:max(d;20dlu):g, f:max(d;20dlu):g", "c:p:n,c:1dlu:n");

    /**
     * One growing column with four rows: labelPanel goes in row 1, overviewPanel in row 3 and the
     * table in row 4, which is the only row that grows; row 2 is left empty.
     */
    private FormLayout mainFormLayout = new FormLayout("f:max(d;20dlu):g", "c:p:n, c:p:n, c:p:n, c:max(d;15dlu):g");

    /**
     * Details of the current preferences
     */
    private transient Preference preferences = new Preference();

    /**
     * The writer to which the statistics are being recorded
     */
    private transient PrintWriter outputFileWriter = null;

    /**
     * The root of the output file
     */
    private final String OUTPUTFILE = "cpu";

    /**
     * Holds the panel of average stats
     */
    private JPanel overviewPanel = new JPanel();

    /**
     * Hostname label
     */
    private JLabel hostnameLabel = new JLabel();

    /**
     * Label holding panel
     */
    private JPanel labelPanel = new JPanel();

    /**
     * Label for cpu stats
     */
    private JLabel cpuLabel = new JLabel();

    /**
     * Label for iostats
     */
    private JLabel jLabel3 = new JLabel();

    /**
     * The look and feel of the application
     */
    private PrettyChart.LookAndFeel lookAndFeel = PrettyChart.LookAndFeel.WHITE;

    /**
     * Holds the record and preferences buttons; it sits in the 100px column of labelPanel.
     */
    private JPanel buttonPanel = new JPanel();

    private static final Logger logger = java.util.logging.Logger.getLogger(CPUMonitorFrame.class.getName());

    /**
	 * Constructor for the frame
	 * @param cpuMonitor the description of the nodes to monitor
	 * @param cl listener informed of the connection progress
	 */
	public CPUMonitorFrame(CPUMonitor cpuMonitor, ConnectionListener cl) {
        // The listener is stored before jbInit so that initSources, which runs later, can report
        // to it.
        logger.entering(CPUMonitorFrame.class.getName(), "CPUMonitorFrame");
        this.connectionListeners.add(cl);
		this.cpuMonitor = cpuMonitor;
		try {
			// Components must be built and added first, because setLookAndFeel only restyles
			// labels that are already children of the panels.
			jbInit();
            setLookAndFeel(PrettyChart.LookAndFeel.BLACK);
			// Fills chartList, which initTable and the update thread both read, so it must run
			// before them.
			initSources();
			initTable();
			preferences.addPreferenceListener(this);
			// The thread starts last because run calls fireTableDataChanged on
			// monitorAbstractTable, which stays null until initTable has run.
			thisThread = new Thread(this, "CPUMonitorFrame");
			thisThread.start();

		}
		catch (Exception e) {
            // Any failure during setup is only logged, so the frame may still be shown with a
            // partial layout and no update thread.
            logger.log(Level.INFO, "Unexpected error in CPUMonitorFrame()", e);
		}
        logger.exiting(CPUMonitorFrame.class.getName(), "CPUMonitorFrame");
    }


    /**
     * Called from the window listener added in jbInit; closing the PrintWriter also flushes its
     * BufferedWriter, so rows still in the buffer reach the CSV file.
     */
    private void this_windowClosing(WindowEvent e)
    {
        logger.log(Level.FINEST, "Closing the window");
        if (outputFileWriter != null)
        {
           outputFileWriter.close();
           // Setting the writer to null makes the update loop stop writing rows even if the record
           // button is still selected.
           outputFileWriter = null;
        }
    }

    /**
     * Listeners added after the constructor returns miss the progress events, since initSources
     * has already run by then.
     */
    public void addConnectionListener(ConnectionListener cl)
    {
        this.connectionListeners.add(cl);
    }

    /**
     * The value passed is a whole-number percentage from 0 to 100, computed in initSources.
     */
    private void fireConnectionEvent(int percentageComplete)
    {
        for (ConnectionListener cl: connectionListeners)
        {
            cl.connectionEventOccured(percentageComplete);
        }
    }

    /**
     * Sent before each connection attempt, so listeners can show which host is being tried.
     */
    private void fireConnectingToHostEvent(String hostname)
    {
        for (ConnectionListener cl: connectionListeners)
        {
            cl.connectingToEventOccured(hostname);
        }
    }

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
    public void run()
	{
        // Runs for the life of the application on the thread started in the constructor.
        logger.entering(CPUMonitorFrame.class.getName(), "run");
		while (true)
		{
			try {
				// Makes the table repaint its rows, so each chart panel is drawn again through the
				// cell renderer.
				monitorAbstractTable.fireTableDataChanged();

				// A row is written only while the button is selected and a file is open;
				// recordButtonActionPerformed opens and closes the writer as the button changes.
				if (recordButton.isSelected() && (outputFileWriter != null))
				{
					// Each CSV row starts with the current time in the default locale's time
					// format, matching the "Time" column of the header.
					outputFileWriter.print(DateFormat.getTimeInstance().format(new Date(System.currentTimeMillis())));
					for (JPanel chart: chartList)
					{
						// ErrorPanels are skipped both here and in the header, so the five values
						// per host stay aligned with the host names in the first line.
						if (chart instanceof OverviewChart)
						{
							LoadInfo li = ((OverviewChart)chart).getMonitoredServer().getLastReading();
							// The column order Usr, Sys, Wait, Bi, Bo matches the second header
							// line written when recording starts.
							outputFileWriter.print("," + li.getUsr() + "," + li.getSys() + "," + li.getWait() + "," + li.getBi() + "," + li.getBo());
						}
					}
					outputFileWriter.println();
				}
				// Also calls setLabels on each chart, so the per-row labels are refreshed once per
				// pass.
				summariseMetrics();
				// The rate is read from the preferences on every pass, so a change in the
				// preferences frame takes effect from the next sleep.
				Thread.sleep(preferences.getRefreshRate());
			} catch (Exception ex) {

                // Exceptions and Errors are both caught and logged at FINEST, so a failing pass
                // never ends the update thread.
                logger.log(Level.FINEST, "Unexpected exception in CPUMonitorFrame()");
                logger.log(Level.FINEST, "Unexpected exception in CPUMonitorFrame()", ex);
			}
            catch (Error er)
            {
                logger.log(Level.FINEST, "Unexpected error in CPUMonitorFrame()");
                logger.log(Level.FINEST, "Unexpected exception in CPUMonitorFrame()", er);
            }

		}
	}

	/**
	 * Opens the Preferences Frame
	 * @param e the action event
	 */
	private void preferencesButtonActionPerformed(ActionEvent e)
	{
		// The preferences frame edits the same Preference object that this frame listens to, so
		// its changes arrive through preferenceChanged.
		PreferencesFrame pf = new PreferencesFrame(preferences);
		// Dispose on close releases only the preferences frame and leaves the application running.
		pf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		CPUMonitorFrame.centerAndShow(pf);
	}

	/**
	 * Inform all of the charts that the preferences have changed
	 */
	@Override
	public void preferenceChanged()
	{
		// Only OverviewCharts receive the new settings; ErrorPanels have no refresh behaviour.
		for (JPanel chart : chartList)
		{
			if (chart instanceof OverviewChart)
			{
				((OverviewChart)chart).setRefreshRate(preferences.getRefreshRate());
				((OverviewChart)chart).setDynamicallyReset(preferences.isDynamicallyReset());
			}
		}
	}

	/**
	 * Utility method to display the frame to be displayed centred on the screen
	 * @param aWindow the frame to be displayed
	 */
	public static void centerAndShow(Window aWindow) {
		// Clamping the window size to the screen affects only the position calculation; the window
		// itself is not resized. For a 1920x1080 screen and a 600x200 window, the location is x =
		// 960 - 300 = 660 and y = 540 - 100 = 440.
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension window = aWindow.getSize();
		if(window.height > screen.height)
			window.height = screen.height;

		if(window.width > screen.width)
			window.width  = screen.width;

		int xCoord = screen.width  / 2 - window.width  / 2;
		int yCoord = screen.height / 2 - window.height / 2;

		aWindow.setLocation(xCoord, yCoord);
		aWindow.setVisible(true);
	}




	/**
	 * Averages the user, system and wait CPU percentages over chartList, and sums the disk figures
	 * and divides them by 1024 for the MB/sec display. The read bar shows the summed Bi values and
	 * the write bar shows the summed Bo values.
	 */
	private void summariseMetrics() throws Exception
	{
		float usr = 0;
		float sys = 0;
		float wai = 0;
		float dr = 0;
		float dw = 0;
		for (JPanel chart: chartList)
		{
			if (chart instanceof OverviewChart)
			{
				// getLoadInfo is read from the chart, whereas the recorder uses
				// getMonitoredServer().getLastReading(); both are taken from the same chart
				// objects.
				LoadInfo loadinfo = ((OverviewChart)chart).getLoadInfo();
				usr += (float)loadinfo.getUsr();
				sys += (float)loadinfo.getSys();
				wai += (float)loadinfo.getWait();
				dr += (float)loadinfo.getBo();
				dw += (float)loadinfo.getBi();
				((OverviewChart)chart).setLabels();
			}
		}

		// The divisor is the size of chartList, ErrorPanels included. With two charts at 30% and
		// 50% user and one ErrorPanel, this gives (int)(80 / 3) = 26%. The cast to int truncates
		// rather than rounds.
		averageCPUUserDetail.setValue((int)(usr/chartList.size())+"%");
		averageCPUSystemDetail.setValue((int)(sys/chartList.size())+"%");
		averageCPUWaitDetail.setValue((int)(wai/chartList.size())+"%");
		// The 1024 divisor turns the summed values into the MB/sec units shown. For example, a
		// total Bi of 2048 shows as 2.0 MB/sec with the ###,##0.0 format.
		diskReadDetail.setValue(nf.format(dw/1024)+" MB/sec");
		diskWriteDetail.setValue(nf.format(dr/1024)+" MB/sec");
	}

    /**
     * Init the monitoring sources, ie connect to them
     */
    private void initSources()
    {
        logger.log(Level.FINEST, "Starting initSources()");
        // Used only to compute the progress percentage reported after each attempt.
        int numberOfServers = cpuMonitor.getMonitoredNode().size();
        int serversConnected = 0;
        for (MonitoredNode monitioredNode: cpuMonitor.getMonitoredNode())
        {
            try {
                // Listeners learn which host is being tried before the attempt, which may block
                // until the connection succeeds or fails.
                fireConnectingToHostEvent(monitioredNode.getHostName());
                logger.log(Level.FINEST, "Getting new MonitoredServer for server : " + monitioredNode.getHostName() +
                        " , username : " +  monitioredNode.getUsername());
                boolean sucessfulConnection = false;
                String errorMessage = "Unknown reason";
                MonitoredServer ms = null;
                try {
                    // Any exception from the factory is treated as a failed connection. Its
                    // message is kept so that it can be shown in the ErrorPanel for that row.
                    ms = MonitoredServerFactory.getMonitoredServerClear(monitioredNode.getUsername(),
                            monitioredNode.getPassword(),
                            monitioredNode.getHostName(),
                            monitioredNode.getPort(),
                            monitioredNode.getPrivateKey());
                    sucessfulConnection = true;
                }
                catch (Exception e)
                {
                    sucessfulConnection = false;
                    errorMessage = e.getMessage();
                    logger.log(Level.INFO, "Failed to connect to server " + monitioredNode.getHostName() + " : " + e.getMessage());
                }
                // The count includes failed attempts, so progress reaches 100% once every node has
                // been tried. With three nodes, the second attempt reports (int)(2 / 3 * 100) =
                // 66.
                serversConnected++;
                int percentageComplete = (int)((double)serversConnected/numberOfServers*100d);
                fireConnectionEvent(percentageComplete);
                if (sucessfulConnection)
                {
                    logger.log(Level.FINEST, "Got MonitoredServer : " + ms.getHostname());
                    // The comment from the configuration is copied onto the server object before
                    // the chart is created from it.
                    ms.setComment(monitioredNode.getComment());
                    OverviewChart ovc = new OverviewChart(ms);
                    ovc.setLabels();
                    // Charts are created with the black look and feel to match the theme set in
                    // the constructor.
                    ovc.setLookAndFeel(PrettyChart.LookAndFeel.BLACK);
                    // Rows appear in the table in the same order as the nodes in the
                    // configuration, because the table model indexes chartList directly.
                    chartList.add(ovc);
                }
                else
                {
                    logger.log(Level.FINEST, "Failed to connect to : " + monitioredNode.getUsername());
                    // A failed node still gets a row, so the table always has one row for each
                    // node that was tried.
                    ErrorPanel ep = new ErrorPanel(monitioredNode.getHostName(), "Unable to connect to server : " + errorMessage);
                    ep.setLookAndFeel(PrettyChart.LookAndFeel.BLACK);
                    chartList.add(ep);
                }
                logger.finest("Leaving initSources() after successful completion");
            }
            catch (Exception e)
            {
                logger.log(Level.INFO, "Connection issue to node " + monitioredNode.getHostName(), e);
                // An unexpected exception outside the connection attempt stops the loop, so later
                // nodes get no row. An Error is only logged, and the loop goes on to the next
                // node.
                break;
            }
            catch (Error err)
            {
                logger.log(Level.INFO, "Error thrown " + monitioredNode.getHostName(), err);

            }
            finally
            {
                logger.finest("Cleaning up initSources()");
            }
        }
    }

	/**
	 * Create the table structure through the abstract table model
	 */
	private void initTable()
	{
        logger.log(Level.FINEST, "initTable()");
        logger.log(Level.FINEST, "Expecting " + chartList.size() + " nodes to monitor");
		// The model exposes chartList as a single column, with one row per entry. The panels
		// themselves are returned as cell values for the renderer to draw.
		monitorAbstractTable = new AbstractTableModel() {
			@Override
            public int getRowCount() {
				int result = 0;
				// With no configuration loaded, the table shows no rows, even if chartList has
				// entries.
				if (cpuMonitor != null)
				{
					result = chartList.size();
				}
				return result;
			}

			@Override
            public int getColumnCount() {
				return 1;
			}

			@Override
            public Object getValueAt(int row, int column) {
				JPanel result = null;
				// Returns null when chartList is empty. Otherwise row must be a valid index into
				// chartList.
				if ((cpuMonitor != null) && (chartList.size() != 0))
				{
					result = chartList.get(row);
				}
				return result;
			}

			@Override
            public String getColumnName(int column) {
				// columns has one entry, matching the single column reported by getColumnCount.
				return columns[column];
			}

			@Override
            public boolean isCellEditable(int row, int column) {
				return true;
			}

			@Override
            public Class getColumnClass(int column) {
				return String.class;
			}
		};

		monitorTable.setModel(monitorAbstractTable);
		// A single no-argument OverviewChart is used as the renderer for every cell. It draws
		// whichever panel getValueAt returns for the row being painted.
		monitorTable.getColumnModel().getColumn(0).setCellRenderer(new OverviewChart());

		// A fixed row height of 110 pixels gives each node's chart the same vertical space.
		monitorTable.setRowHeight(110);
        monitorTable.setBackground(Color.black);

        monitorTable.getTableHeader().setVisible(false);
        // A zero preferred height collapses the header, so no column-name strip takes up space
        // above the charts.
        monitorTable.getTableHeader().setPreferredSize(new Dimension(3220000, 0));

		monitorTable.setShowHorizontalLines(false);
		monitorTable.setShowVerticalLines(false);

	}



	/**
	 * Set the look and feel of the frame
	 * @param lookAndFeel the look and feel of the frame
	 */
	public void setLookAndFeel(PrettyChart.LookAndFeel lookAndFeel) {
		this.lookAndFeel = lookAndFeel;
	    // Both themes use one bold 9-point font for every label that setPanelFontAndColor reaches.
	    Font ukcFont = new Font("Arial", Font.BOLD, 9);
		switch (lookAndFeel)
		{
			// The white branch does not restyle the scroll pane, the table, the buttons or the two
			// holder panels, so those keep whatever colours they had before.
			case WHITE:
                logger.log(Level.FINEST, "Setting LookAndFeel to White");
				setBackground(Color.white);
				overviewPanel.setBackground(Color.white);
				setPanelFontAndColor(labelPanel, ukcFont, Color.black, Color.white);
				setPanelFontAndColor(averageCPUSystemDetail, ukcFont, Color.black, Color.white);
				setPanelFontAndColor(averageCPUUserDetail, ukcFont, Color.black, Color.white);
				setPanelFontAndColor(averageCPUWaitDetail, ukcFont, Color.black, Color.white);
				setPanelFontAndColor(diskReadDetail, ukcFont, Color.black, Color.white);
				setPanelFontAndColor(diskWriteDetail, ukcFont, Color.black, Color.white);
				setPanelFontAndColor(buttonPanel, ukcFont, Color.black, Color.white);
				setPanelFontAndColor(overviewPanel, ukcFont, Color.black, Color.white);
				break;
			case BLACK :
                logger.log(Level.FINEST, "Setting LookAndFeel to Black");
				// The black branch also darkens the scroll pane, the table and both buttons, and
				// draws labels in green on black.
				setBackground(Color.black);
                tableScrollPanel.setBackground(Color.black);
                monitorTable.setBackground(Color.black);
                recordButton.setBackground(Color.black);
                preferencesButton.setBackground(Color.black);
                setPanelFontAndColor(buttonPanel, ukcFont, new Color(45 ,247 , 14), Color.black);
                setPanelFontAndColor(overviewPanel, ukcFont, new Color(45 ,247 , 14), Color.black);
                setPanelFontAndColor(averageCPUSystemDetail, ukcFont, new Color(45 ,247 , 14), Color.black);
                setPanelFontAndColor(averageCPUUserDetail, ukcFont, new Color(45 ,247 , 14), Color.black);
                setPanelFontAndColor(averageCPUWaitDetail, ukcFont, new Color(45 ,247 , 14), Color.black);
                setPanelFontAndColor(diskReadDetail, ukcFont, new Color(45 ,247 , 14), Color.black);
                setPanelFontAndColor(diskWriteDetail, ukcFont, new Color(45 ,247 , 14), Color.black);
                setPanelFontAndColor(labelPanel, ukcFont, new Color(45 ,247 , 14), Color.black);
                setPanelFontAndColor(ioHolderPanel, ukcFont, new Color(45 ,247 , 14), Color.black);
                setPanelFontAndColor(cpuHolderPanel, ukcFont, new Color(45 ,247 , 14), Color.black);
				break;
		default:
			break;
		}
	}

	/**
	 * Makes the panel opaque so its background is painted. Only direct JLabel children get the new
	 * font and foreground; components nested deeper are left unchanged.
	 */
	private void setPanelFontAndColor(JPanel panel, Font font, Color fcolor, Color bcolor)
	{
		panel.setOpaque(true);
		panel.setBackground(bcolor);
		for (Component component : panel.getComponents())
		{
			if (component instanceof JLabel)
			{
				((JLabel)component).setForeground(fcolor);
				((JLabel)component).setFont(font);
			}
		}
	}

	/**
	 * Builds the full component tree and wires the window and button listeners. It must run before
	 * setLookAndFeel, which relies on the children already being added.
	 */
	private void jbInit() throws Exception {

		ClassLoader classloader = this.getClass().getClassLoader();
		// The icons are loaded from the classpath through this class's loader, so the images
		// folder must be on the classpath.
		imageRecord = new ImageIcon(classloader.getResource("images/record3.png"));
		imagePreferences = new ImageIcon(classloader.getResource("images/preferences3.png"));
		imageBigRecord = new ImageIcon(classloader.getResource("images/bigrecord.png"));
		getContentPane().setLayout(mainFormLayout);
		setSize(new Dimension(600, 200));
		// The window listener lets an open recording file be closed when the user closes the
		// frame.
		addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                this_windowClosing(e);
            }
        });

		tableScrollPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		monitorTable.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		recordButton.setIcon(imageRecord);
		recordButton.setBorderPainted(false);
		recordButton.setToolTipText("Record Load : Press to start recording load info to a file");
		recordButton.setPreferredSize(new Dimension(16, 16));
		recordButton.setOpaque(true);
		recordButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                recordButtonActionPerformed(e);
            }
        });

		preferencesButton.setIcon(imagePreferences);
		preferencesButton.setBorderPainted(false);
		preferencesButton.setToolTipText("Preferences : Press to change settings  ");

		preferencesButton.setPreferredSize(new Dimension(16, 16));

		preferencesButton.setOpaque(true);
		preferencesButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                preferencesButtonActionPerformed(e);
            }
        });

		// Each StatsDetail has a key colour, a short caption and an initial zero value.
		// summariseMetrics replaces the value on every pass of the update loop.
		diskReadDetail.setkeyColor(new java.awt.Color(254, 231, 114));
		diskReadDetail.setDescription("Read");
		diskReadDetail.setValue("0 MB/s");

		diskWriteDetail.setkeyColor(new java.awt.Color(89, 131, 181));
		diskWriteDetail.setDescription("Write");
		diskWriteDetail.setValue("0 MB/s");

		averageCPUUserDetail.setkeyColor(new java.awt.Color(0, 255, 0,255));
		averageCPUUserDetail.setDescription("User");
		averageCPUUserDetail.setValue("0%");

		averageCPUSystemDetail.setkeyColor(new java.awt.Color(255, 0, 0, 255));
		averageCPUSystemDetail.setDescription("Sys");
		averageCPUSystemDetail.setValue("0%");

		averageCPUWaitDetail.setkeyColor(new java.awt.Color(0, 0, 255, 255));
		averageCPUWaitDetail.setDescription("Wait");
		averageCPUWaitDetail.setValue("0%");



		// ioHolderPanel uses cpuLayout, whose four columns put 3dlu gaps before the read and write
		// bars in columns 2 and 4.
		ioHolderPanel.setLayout(cpuLayout);
		ioHolderPanel.setPreferredSize(new Dimension(200, 12));

		// cpuHolderPanel uses ioLayout, whose three equal columns hold the user, system and wait
		// bars side by side.
		cpuHolderPanel.setLayout(ioLayout);
		cpuHolderPanel.setPreferredSize(new Dimension(200, 12));


		cpuHolderPanel.add(averageCPUUserDetail, new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		cpuHolderPanel.add(averageCPUSystemDetail, new CellConstraints(2, 1, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		cpuHolderPanel.add(averageCPUWaitDetail, new CellConstraints(3, 1, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));


		ioHolderPanel.add(diskReadDetail, new CellConstraints(2, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		ioHolderPanel.add(diskWriteDetail, new CellConstraints(4, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));

		overviewPanel.setPreferredSize(new Dimension(523, 14));
		overviewPanel.setLayout(overviewFormLayout);
		// Columns 3 and 4 of overviewFormLayout match columns 3 and 4 of formLayout1, which places
		// these panels under the CPU and I/O captions.
		overviewPanel.add(cpuHolderPanel, new CellConstraints(3, 1, 1, 1, CellConstraints.CENTER, CellConstraints.CENTER));
		overviewPanel.add(ioHolderPanel, new CellConstraints(4, 1, 1, 1, CellConstraints.CENTER, CellConstraints.CENTER));

		overviewPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


		hostnameLabel.setText("Hostname");
		hostnameLabel.setFont(new java.awt.Font("Lucida Sans", Font.BOLD, 9));


		hostnameLabel.setPreferredSize(new Dimension(200, 12));

		labelPanel.setLayout(formLayout1);
		cpuLabel.setText("CPU");
		cpuLabel.setHorizontalAlignment(SwingConstants.CENTER);
		cpuLabel.setMinimumSize(new Dimension(200, 16));
		cpuLabel.setPreferredSize(new Dimension(200, 12));
		cpuLabel.setFont(new java.awt.Font("Lucida Sans", Font.BOLD, 9));



		jLabel3.setText("I/O");
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setPreferredSize(new Dimension(200, 12));
		jLabel3.setFont(new java.awt.Font("Lucida Sans", Font.BOLD, 9));



		buttonPanel.setLayout(buttonLayout);


		labelPanel.add(cpuLabel, new CellConstraints(3, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		labelPanel.add(jLabel3, new CellConstraints(4, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		// buttonPanel goes into the fixed 100px column, to the left of the captions.
		labelPanel.add(buttonPanel, new CellConstraints(2, 1, 1, 1,  CellConstraints.LEFT, CellConstraints.CENTER));

		buttonPanel.add(recordButton, new CellConstraints(1, 1, 1, 1, CellConstraints.CENTER, CellConstraints.CENTER));
		buttonPanel.add(preferencesButton, new CellConstraints(3, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));


		// The table is placed in the scroll pane's viewport, so rows beyond the window height can
		// be scrolled.
		tableScrollPanel.getViewport().add(monitorTable, null);

		getContentPane().add(labelPanel, new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
		// The components are added in the order labels, table, overview, but their vertical
		// positions come from the row numbers in the constraints, not from this order.
		getContentPane().add(tableScrollPanel, new CellConstraints(1, 4, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
		getContentPane().add(overviewPanel, new CellConstraints(1, 3, 1, 1, CellConstraints.FILL, CellConstraints.FILL));

	}


	/**
	 * Loads another XML configuration through a file chooser, then connects to its nodes and
	 * rebuilds the table model. chartList is not cleared here, so the new rows are added after the
	 * existing ones.
	 */
	private void openTableButtonActionPerformed(ActionEvent e)
	{
		try
		{
			try {
				JFileChooser fileChooser = new JFileChooser();
				// The chooser starts in the working directory and shows only files accepted by an
				// "xml" ExtensionFilter.
				fileChooser.setCurrentDirectory(new File("."));
				fileChooser.setFileFilter(new ExtensionFilter("xml"));
				fileChooser.showOpenDialog(this);
				File file = fileChooser.getSelectedFile();

				try {
					CPUMonitor newCpuMonitor = CPUMonitorConfigFactory.getCPUMonitorFactory(file);
                    // The new configuration replaces the current one only after the factory has
                    // parsed it; if parsing throws, the old configuration stays.
                    cpuMonitor = newCpuMonitor;
					initSources();
					initTable();
				} catch (Exception loadEx) {
					// Both failure paths show the same message, whether the file could not be
					// loaded or the chooser itself failed.
					JOptionPane.showMessageDialog(this, "Unable to use selected configuration file, please check its syntax and try again", "Error with Selected File", JOptionPane.ERROR_MESSAGE);
                    logger.log(Level.FINEST, "Error in MainFrame init : ", loadEx);
				}

			} catch (Exception chooserEx) {
				JOptionPane.showMessageDialog(this, "Unable to use selected configuration file, please check its syntax and try again", "Error with Selected File", JOptionPane.ERROR_MESSAGE);
                logger.log(Level.FINEST, "Unable to open selected File");
			}
		}
		finally
		{
		}
	}

	/**
	 * Set the frame in Recording mode for outputting data to file
	 * @param e the action event
	 */
	private void recordButtonActionPerformed(ActionEvent e)
	{
		try {
			if (recordButton.isSelected())
			{
				// The file name is "cpu" followed by the current date and time in the default
				// locale format. Every non-word character, such as spaces, commas, colons and
				// slashes, is then removed, leaving a name made of letters, digits and
				// underscores.
				String fileName = OUTPUTFILE + DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis()));
				fileName = fileName.replaceAll("[\\W]", "");
				File monitorFile = new File(fileName + ".csv");
                logger.log(Level.FINEST, "Creating output file " + fileName + ".csv");
				// A new file is created for each recording, and FileWriter replaces any file with
				// the same name. The writer is buffered, so rows reach the disk in blocks or on
				// close.
				outputFileWriter = new PrintWriter(new BufferedWriter(new FileWriter(monitorFile)));
				StringBuffer sb = new StringBuffer();

				for (JPanel chart : chartList)
				{
					if (chart instanceof OverviewChart)
					{
						// The first header line lists one host name per connected chart, in
						// chartList order.
						sb.append(((OverviewChart)chart).getMonitoredServer().getHostname()+",");
					}
				}
				// strip the trailing separator, if any
				outputFileWriter.println(sb.length() > 0 ? sb.toString().substring(0, sb.length()-1) : "");

				// The second header line has one "Usr,Sys,Wait,Bi,Bo" group per connected host.
				// When no host is connected, the line is just "Time,".
				outputFileWriter.print("Time,");
				sb = new StringBuffer();
				for (JPanel chart : chartList)
				{
					if (chart instanceof OverviewChart)
					{
						sb.append("Usr,Sys,Wait,Bi,Bo,");
					}
				}
				outputFileWriter.println(sb.length() > 0 ? sb.toString().substring(0, sb.length()-1) : "");
                // The dialog is shown after both header lines are written, so the file is ready
                // before the user sees the confirmation.
                JOptionPane.showMessageDialog(this, "Recording data into file " + fileName + ".csv.\nPressing the record button again will halt the recording", "Recording", JOptionPane.INFORMATION_MESSAGE, imageBigRecord);
            }
			else
			{
				// Closing the writer flushes the buffered rows, and setting it to null stops the
				// update loop from writing.
				if (outputFileWriter != null)
				{
					outputFileWriter.close();
					outputFileWriter = null;
				}
				JOptionPane.showMessageDialog(this, "Stopping recording", "Recording", JOptionPane.INFORMATION_MESSAGE, imageBigRecord);
			}
		} catch (IOException ex) {
            logger.log(Level.INFO, "Unable to write to results file", ex);
            // If the file cannot be created, the button is deselected, so the button state matches
            // the fact that no recording is running.
            recordButton.setSelected(false);
            JOptionPane.showMessageDialog(this, "Unable to create the recording file : " + ex.getMessage(), "Recording", JOptionPane.ERROR_MESSAGE);
        }
	}
}
