/*
 * Runs the main window of a database load generator. It loads a benchmark configuration, lays out
 * tabs for configuration, preferences, output and events above a chart area, and drives runs from
 * its own background loop thread. Buttons, automatic start mode, the last user logging off and
 * remote coordinator calls do not call initRun() or completeRun() themselves. Instead they post a
 * requested State under the frame's lock, and run() picks it up on its next pass. A run copies
 * panel edits into the shared Configuration, resets the data source and hands the three listener
 * lists to the user session manager. When a run ends, or a statistics event arrives, the results
 * XML is shown in the Output tab and written to the configured output file, and completeRun()
 * skips writing if an event already did.
 */
package com.ixnora.benchmarking.swingbench.frontend;

import com.ixnora.benchmarking.swingbench.VersionInfo;
import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorClientInterface;
import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorResult;
import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.event.LoadPanelListener;
import com.ixnora.benchmarking.swingbench.event.UserSessionEvent;
import com.ixnora.benchmarking.swingbench.event.UserSessionListener;
import com.ixnora.benchmarking.swingbench.frontend.components.BenchmarkChooser;
import com.ixnora.benchmarking.swingbench.frontend.components.ConfigurationPanel;
import com.ixnora.benchmarking.swingbench.frontend.components.EventsPanel;
import com.ixnora.benchmarking.swingbench.frontend.components.OutputPanel;
import com.ixnora.benchmarking.swingbench.frontend.components.PreferencesPanel;
import com.ixnora.benchmarking.swingbench.frontend.components.TransactionPanel;
import com.ixnora.benchmarking.swingbench.information.Database;
import com.ixnora.benchmarking.swingbench.information.Load;
import com.ixnora.benchmarking.swingbench.information.Transactions;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchDataSource;
import com.ixnora.benchmarking.swingbench.kernel.UserSessionManager;
import com.ixnora.benchmarking.swingbench.utilities.ExtensionFilter;
import com.ixnora.benchmarking.swingbench.utilities.FileFactory;
import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.util.XMLUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.xml.transform.TransformerException;

import oracle.jdeveloper.layout.BoxLayout2;

import org.w3c.dom.Document;

/**
 * Listens for user session, information and load panel events and acts as the client side of a
 * coordinator interface; its run() is the body of the "Swingbench Frame" thread started in init().
 * The state request methods and the logon and logoff handlers are synchronized on the frame, so
 * requests from buttons, coordinator calls and session events do not interleave with the loop's
 * read of requestedState.
 */
public class SwingBenchFrame extends JFrame implements Runnable, UserSessionListener, InformationListener, CoordinatorClientInterface,
        LoadPanelListener
{
    private final static Logger logger = Logger.getLogger(SwingBenchFrame.class.getName());
    /**
     * Directory and default benchmark name handed to BenchmarkChooser when the frame is built
     * without a configuration file.
     */
    private final static String DEFAULT_CONFIG_DIR = "../configs";
    private final static String DEFAULT_CONFIG_FILE = "SOE_Server_Side_V2";
    /**
     * Fraction of the window height given to the upper pane of the vertical splitter in
     * setDisplay(); with an 800-pixel-high window the divider lands at (int)(0.3 * 800) = 240.
     */
    private static final double SPLITTERRATIO = 0.3;

    /**
     * Values that run() dispatches on: RUNNING triggers initRun(), STOPPED triggers completeRun(),
     * and DOINGNOTHING sleeps for 100 ms between passes.
     */
    private enum State
    {
        RUNNING, STOPPED, DOINGNOTHING
    }

    /**
     * Static lookups between driver types and display strings, kept in both directions; being
     * static, they are shared by every frame instance.
     */
    public static Map<Configuration.DriverType, String> DisplayConnectionTypes = new EnumMap<>(Configuration.DriverType.class);
    public static Map<String, Configuration.DriverType> ConnectionTypesDisplay = new HashMap<>();
    private AntiAliasedJLabel infoField1 = new AntiAliasedJLabel();
    private AntiAliasedJLabel infoField2 = new AntiAliasedJLabel();
    private AntiAliasedJLabel infoField3 = new AntiAliasedJLabel();
    /**
     * Raw lists handed to the user session manager at each run start and whenever users are added.
     * setListenerProfile() fills them, and openNewConfig() empties them before refilling, so the
     * same list objects are reused across configurations.
     */
    private ArrayList informationListeners = new ArrayList();
    private ArrayList taskSessionListeners = new ArrayList();
    private ArrayList userSessionListeners = new ArrayList();
    /**
     * Tracks what was last requested rather than what the loop has done. setRunning() and
     * setStopped() change it at once, so button state and getStatus() run ahead of the loop thread
     * by up to one pass.
     */
    private boolean running = false;
    /**
     * Keeps results from being written twice in one run: initRun() clears it, and both
     * completeRun() and a statistics event set it when they write the results.
     */
    private boolean statisticsCollected = false;
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout19 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout21 = new BorderLayout();
    private BorderLayout borderLayout23 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private BoxLayout2 boxLayout21 = new BoxLayout2();
    /**
     * Shared by every part of the frame. The panels copy their edits into it through save(), the
     * constructors and openNewConfig() replace it, and the coordinator reads it through
     * getConfiguration().
     */
    private Configuration config = new Configuration();
    private ConfigurationPanel configurationPanel = new ConfigurationPanel();
    private EventsPanel eventsPanel = new EventsPanel();
    private ImageIcon imageAlert = new ImageIcon();
    private ImageIcon imageCritical = new ImageIcon();
    private ImageIcon imageHelpSmall = new ImageIcon();
    private ImageIcon imageInformation = new ImageIcon();
    private ImageIcon imageOpen = new ImageIcon();
    private ImageIcon imageOpenSmall = new ImageIcon();
    private ImageIcon imageSaveAsSmall = new ImageIcon();
    private ImageIcon imageSaveConfig = new ImageIcon();
    private ImageIcon imageSaveSmall = new ImageIcon();
    private ImageIcon imageStart = new ImageIcon();
    private ImageIcon imageStop = new ImageIcon();
    private ImageIcon imagePreferences = new ImageIcon();
    private ImageIcon graphPreferences = new ImageIcon();

    private JButton openConfigButton = new JButton();
    private JButton saveConfig = new JButton();
    private JButton startButton = new JButton();
    private JButton stopButton = new JButton();
    private JButton chartSelectionPrefButton = new JButton();
    private JComboBox chartSelectionCombo = new JComboBox();
    /**
     * Holds only the most recently created popup item; each item's listener finds its own item
     * through the event source, not through this field.
     */
    private JCheckBoxMenuItem overviewChartSelectionMenu = null;
    private JLabel jLabel12 = new JLabel();
    private JLabel userLabel = new JLabel();
    private JMenu fileMenu = new JMenu();
    private JMenu helpMenu = new JMenu();
    private JMenuBar menuBar = new JMenuBar();
    private JPopupMenu chartSelectionMenu = new JPopupMenu();
    private JMenuItem aboutSwingBenchMenuItem = new JMenuItem();
    private JMenuItem exitMenuItem = new JMenuItem();
    private JMenuItem openBenchmarkMenuItem = new JMenuItem();
    private JMenuItem saveBenchMarkAsMenuItem = new JMenuItem();
    private JMenuItem saveBenchmarkMenuItem = new JMenuItem();
    private JMenuItem saveGraphAsMenuItem = new JMenuItem();
    private JMenuItem saveResultsMenuItem = new JMenuItem();
    private JMenuItem saveTasksResultsMenuItem = new JMenuItem();

    private JPanel conectionsPanel = new JPanel();
    private JPanel graphPanel = new JPanel();
    private JPanel infoPanel = new JPanel();
    private JPanel outputTab = new JPanel();
    private JPanel preferencesTab = new JPanel();
    private JPanel tabPanelHolder = new JPanel();

    private JProgressBar userProgressBar = new JProgressBar();

    private JScrollPane tableScroller = new JScrollPane();

    private JSplitPane mainSplitterPane = new JSplitPane();
    private JSplitPane splitterPane = new JSplitPane();

    private JTabbedPane tabbedPanel = new JTabbedPane();

    private JToolBar chartToolBar = new JToolBar();
    private JToolBar jToolBar2 = new JToolBar();

    /**
     * Supplies localized strings. The constructors set it before init() runs, because jbInit() and
     * the error paths look up text through it.
     */
    private LingualResource res = null;

    private OutputPanel outputPanel = new OutputPanel();
    /**
     * Created in init() and swapped by tidyUpOverviewChart(); it is also registered directly as an
     * information listener of the data source.
     */
    private OverviewChart overviewChart = null;

    private PreferencesPanel preferencesPanel = new PreferencesPanel();

    private State currentState = State.DOINGNOTHING;
    /**
     * Written by setRunning(), setStopped() and setDoingNothing(); clearRequest() resets it once
     * the matching step finishes.
     */
    private State requestedState = State.DOINGNOTHING;
    /**
     * The state that run() acts on in the current pass; only moveToRequestedState() changes it, by
     * copying requestedState at the end of each pass.
     */
    private State state = State.DOINGNOTHING;

    /**
     * Shown in graphPanel in place of the main chart when that chart reports no data for the
     * selected type.
     */
    private SwingBenchBlankChart blankPanel = new SwingBenchBlankChart();
    private SwingBenchChart chart = null;
    /**
     * Created in init() from config and replaced by openNewConfig(). It feeds the charts and the
     * events panel, and it supplies the results, TPM and CPU figures reported to the coordinator.
     */
    private SwingBenchDataSource dataSource = null;
    private Thread thisThread = null;
    private TransactionPanel transactionPanel = new TransactionPanel();
    /**
     * Created and started by the loop thread at the top of run(), so it is null until that thread
     * gets going; the load panel handlers and setConfiguration() dereference it.
     */
    private UserSessionManager userSessionManager = null;

    /**
     * Uses the given configuration as it stands, with no chooser and no command-line overrides.
     */
    public SwingBenchFrame(Configuration config)
    {
        res = LingualResource.getInstance();
        this.config = config;
        init();
    }

    public SwingBenchFrame(File newConfigFile, HashMap commandLineParameters)
    {
        try
        {
            res = LingualResource.getInstance();
            // With no file given, the chooser is shown centred on screen and its selection is read
            // straight after centerAndShow() returns; a null selection falls through to a default
            // Configuration.
            if (newConfigFile == null)
            {
                logger.fine("No benchmark config file selected, Launching benchmark chooser");
                BenchmarkChooser bmc = new BenchmarkChooser(this, SwingBenchFrame.DEFAULT_CONFIG_DIR,
                        SwingBenchFrame.DEFAULT_CONFIG_FILE);
                bmc.pack();
                bmc.setSize(new Dimension(500, 400));
                SwingBenchFrame.centerAndShow(bmc);
                newConfigFile = bmc.getSelectedBenchMark();
            }
                // Both branches leave config non-null before init(), which builds the data source
                // and the panels from it.
                if (newConfigFile != null)
                {
                    config = new Configuration(newConfigFile);
                    // Records the path so that Save Benchmark and the save toolbar button write
                    // back to the same file.
                    config.setConfigFile(newConfigFile.getPath());
                }
                else
                {
                    config = new Configuration();
                }
                // Overrides are applied after the file is parsed, so command-line values win over
                // file values, and before init(), so the panels display the overridden values.
                CommandLineProcessor.overrideConfig(config, commandLineParameters);
                init();
            }
        catch (Exception e)
        {
            // Reports the parse failure in a dialog and in the log, then ends the process with
            // status -1.
            try
            {
                JOptionPane.showMessageDialog(this,
                        res.getLocaleString("Unable to parse ") + newConfigFile.getPath() + res
                                .getLocaleString(". Please correct the errors and try again"),
                        res.getLocaleString("SwingBench Exception"), JOptionPane.ERROR_MESSAGE);
                logger.log(Level.SEVERE, (res.getLocaleString("Unable to parse ") + newConfigFile.getPath()), e);
                System.exit(-1);
            }
            catch (Exception e1)
            {
                // ignored
            }
        }
    }

    /**
     * Builds the frame from a default Configuration without showing the chooser.
     */
    public SwingBenchFrame()
    {
        config = new Configuration();
        res = LingualResource.getInstance();
        init();
    }

    /**
     * Order matters. The data source must exist before the charts and setListenerProfile() use it.
     * jbInit() must build the components before the popup and the loop thread use them. The panels
     * are filled before the loop thread starts, since it reads the coordinator from them.
     * Exceptions are logged and leave the frame partly built.
     */
    public void init()
    {
        try
        {
            this.dataSource = new SwingBenchDataSource(config);
            this.chart = new SwingBenchChart(config, dataSource);
            this.overviewChart = new OverviewChart(config, dataSource);
            this.chart.setRefreshRate(config.getRefreshRate());
            setListenerProfile();
            jbInit();
            setChartPopUp();
            displayParameters();
            thisThread = new Thread(this, "Swingbench Frame");
            thisThread.start();
            displayInfoBar();
            // Automatic start mode only posts a RUNNING request here; the loop thread, already
            // started, begins the run on a later pass after moveToRequestedState() copies the
            // request.
            setStartMode();
            setWindowTitle();
            eventsPanel.setDataSource(dataSource);
            // Setting the selection makes the combo fire the action listener registered in
            // jbInit(), which runs chartSelectionComboActionPerformed() for the configured
            // default.
            chartSelectionCombo.setSelectedItem(config.getDefaultChart());
        }
        catch (Exception e)
        {
            logger.log(Level.SEVERE, res.getLocaleString("Exception in init()"), e);
        }
    }

    private void setChartPopUp()
    {
        logger.fine("Call to setChartPopUp() to reset chart menu");
        // A non-empty chart list from the configuration drives the menu. The list is walked from
        // its end with previous(), so the menu order is the reverse of the list: entries [A, B, C]
        // yield items C, B, A, each checked according to isDisplayed().
        if (config.getOverviewCharts().size() != 0)
        {
            // Removes items left over from the previous configuration when openNewConfig() calls
            // this method again.
            chartSelectionMenu.removeAll();
            ListIterator<Configuration.OverviewChartType> li = config.getOverviewCharts()
                    .listIterator(config.getOverviewCharts().size());
            while (li.hasPrevious())
            {
                Configuration.OverviewChartType overviewChart = li.previous();
                logger.fine(String.format("Adding chart selection item : %s", overviewChart.getString()));
                overviewChartSelectionMenu = new JCheckBoxMenuItem(overviewChart.getString());
                overviewChartSelectionMenu.setState(overviewChart.isDisplayed());
                // The item's text is the chart type's string, and Swing uses that text as the
                // item's default action command, which chartSelectionAction() maps back to a chart
                // type.
                overviewChartSelectionMenu.addActionListener(new AbstractAction(overviewChart.getString())
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        chartSelectionAction(e);
                    }
                });
                chartSelectionMenu.add(overviewChartSelectionMenu);
            }
        }
        else
        {
            // Without configured overview charts, one checked item is made for each chart type
            // constant.
            Arrays.stream(Configuration.OverviewChartType.values())
                    .forEach(oct ->
                    {
                        overviewChartSelectionMenu = new JCheckBoxMenuItem(oct.getString());
                        overviewChartSelectionMenu.setState(true);
                        overviewChartSelectionMenu.addActionListener(new AbstractAction(oct.getString())
                        {
                            public void actionPerformed(ActionEvent e)
                            {
                                chartSelectionAction(e);
                            }
                        });
                        chartSelectionMenu.add(overviewChartSelectionMenu);
                    });
        }
        // The popup opens below the preferences button, placed at the button's x and at its y plus
        // its height.
        chartSelectionPrefButton.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                chartSelectionMenu.show(e.getComponent(), e.getComponent().getX(), e.getComponent().getY() + e.getComponent().getHeight());
            }
        });
    }

    /**
     * Looks up the configured chart type whose string matches the clicked item's action command
     * and stores the item's new check state on it. It then asks the overview chart to remove and
     * revalidate all of its charts. When the configured list is empty, no flag changes, but the
     * remove and revalidate still run.
     */
    private void chartSelectionAction(ActionEvent e)
    {
        JCheckBoxMenuItem selectedItem = (JCheckBoxMenuItem) e.getSource();
        logger.fine(String.format("Item Selected = %s and is %b", selectedItem.getActionCommand(), selectedItem.getState()));
        for (Configuration.OverviewChartType overviewChart : config.getOverviewCharts())
        {
            if (overviewChart == Configuration.OverviewChartType.getValue(selectedItem.getActionCommand()))
            {
                overviewChart.setDisplayed(selectedItem.getState());
                logger.fine(String.format("Changed state of %s chart", selectedItem.getActionCommand()));
            }
        }
        this.overviewChart.removeAllCharts();
        this.overviewChart.revalidateAllCharts();
    }

    /**
     * Returns the fallback only when the value is null; for example, checkForNull(null, "x") gives
     * "x" and checkForNull("y", "x") gives "y".
     */
    public static <T> T checkForNull(T instance, T defaultInstance)
    {
        return instance == null ? defaultInstance : instance;
    }

    /**
     * A title set in the configuration wins; otherwise the title is built from the build number
     * and the connect string.
     */
    public void setWindowTitle()
    {
        setTitle(checkForNull(config.getWindowTitle(), "SwingBench 2.7.0." + VersionInfo.getBuildNumber() + "  (" + config
                .getConnectString() + ")"));
    }

    /**
     * A stored position of (0, 0) ends up at the top-left corner either way. A size counts as
     * unset only when width and height are both zero, in which case the frame takes the screen
     * size reported by the toolkit; a size of 0 by 500 is passed through as given.
     */
    public void setSizeAndLocation()
    {
        logger.entering(SwingBenchFrame.class.getName(), "setSizeAndLocation");
        if ((config.getPosx() == 0) && (config.getPosy() == 0))
        {
            this.setLocation(0, 0);
        }
        else
        {
            this.setLocation(config.getPosx(), config.getPosy());
        }
        if ((config.getWidth() == 0) && (config.getHeight() == 0))
        {
            setDisplay(Toolkit.getDefaultToolkit().getScreenSize());
        }
        else
        {
            setDisplay(new Dimension(config.getWidth(), config.getHeight()));
        }
        logger.exiting(SwingBenchFrame.class.getName(), "setSizeAndLocation");
    }

    /**
     * The main splitter's divider is fixed at 450 pixels, while the vertical splitter's divider
     * scales with the height. pack() lays the components out first, then setSize() replaces the
     * packed size with the requested one before the frame is made visible.
     */
    public void setDisplay(Dimension size)
    {
        int splitterWidth = 450 ;
        logger.fine("Splitter width = " + splitterWidth);
        int splitterHeight = (int) (SPLITTERRATIO * size.height);
        int width = size.width;
        int height = size.height;
        mainSplitterPane.setDividerLocation(splitterWidth);
        splitterPane.setDividerLocation(splitterHeight);
        pack();
        setSize(width, height);
        setVisible(true);
    }

    /**
     * Registers the frame, the data source, the events panel and the overview chart for user, task
     * and information events. openNewConfig() empties the three lists before calling this again.
     */
    private void setListenerProfile()
    {
        userSessionListeners.add(this);
        userSessionListeners.add(dataSource);
        taskSessionListeners.add(dataSource);
        informationListeners.add(this);
        informationListeners.add(eventsPanel);
        // Besides filling the lists, this registers three objects with the data source, which
        // passes its information events straight to the events panel, this frame and the overview
        // chart. The informationListeners list is what the session manager and the configuration
        // panel receive at run start.
        dataSource.addInformationListener(eventsPanel);
        dataSource.addInformationListener(this);
        dataSource.addInformationListener(overviewChart);
    }

    /**
     * Only the automatic start mode has an effect; in any other mode the frame waits for the Start
     * button or the coordinator.
     */
    public void setStartMode()
    {
        if (config.getStartMode() == Configuration.StartMode.automatic)
        {
            setRunning(true);
            setButtonState();
        }
    }

    /**
     * Returns the frame's config field itself.
     */
    public Configuration getConfiguration() throws java.rmi.RemoteException
    {
        return config;
    }

    public void setId(Integer i) throws java.rmi.RemoteException
    {
        config.setId(i);
    }

    public int getId() throws java.rmi.RemoteException
    {
        return config.getId();
    }

    /**
     * Applies another configuration to the live session manager. The think-time range goes to the
     * manager first, then the difference in user counts adds or removes sessions: going from 10 to
     * 15 users adds 5 sessions, and going from 10 to 6 removes 4. Afterwards only the user count
     * is copied into config.
     */
    public void setConfiguration(Configuration configuration)
    {
        userSessionManager.setDelayTime(configuration.getMinIntraDelay(), configuration.getMaxIntraDelay());
        if (configuration.getNumberOfUsers() > config.getNumberOfUsers())
        {
            userSessionManager
                    .setAdditionalUsers(configuration.getNumberOfUsers() - config.getNumberOfUsers(), userSessionListeners, taskSessionListeners);
        }
        else if (configuration.getNumberOfUsers() < config.getNumberOfUsers())
        {
            userSessionManager.setReducedUsers(config.getNumberOfUsers() - configuration.getNumberOfUsers());
        }
        config.setNumberOfUsers(configuration.getNumberOfUsers());
    }

    public Configuration getSwingBenchConfig()
    {
        return config;
    }

    /** 
     * Interface methods here
     */
    public CoordinatorResult getRunStatistics() throws java.rmi.RemoteException
    {
        // Bundles the id, the current total TPM, the host, the connect string and the CPU
        // overview. The host is the name recorded by connectToCoordinator() when a coordinator is
        // configured.
        return new CoordinatorResult(config.getId(), dataSource.getTotalTPM(), config.getHost(), config.getConnectString(), dataSource.getCurrentCPUOverview());
    }

    /**
     * Reports the same figures as getRunStatistics(), but wrapped as a Load with the group id and
     * using the plain CPU figure instead of the overview.
     */
    public Load getLoad() throws RemoteException
    {
        Database database = new Database(config.getConnectString(), config.getHost());
        Transactions transactions = new Transactions(dataSource.getTotalTPM());
        return new Load(getId(), config.getGroupId(), database, transactions, dataSource.getCurrentCPU());
    }

    /**
     * Each logoff lowers the bar by one and redraws its "value/maximum" text, and at zero a stop
     * is requested if a run is active. For example, with a maximum of 10 and a value of 1, a
     * logoff shows "0/10" and posts STOPPED. Once the bar reaches zero, the buttons are reset
     * whether or not a stop was posted.
     */
    synchronized public void UserLogOffEvent(UserSessionEvent event)
    {
        synchronized (userProgressBar)
        {
            // The bar itself is also locked around the update, so its value and its text change
            // together.
            userProgressBar.setValue(userProgressBar.getValue() - 1);
            userProgressBar.setString(userProgressBar.getValue() + "/" + userProgressBar.getMaximum());
        }
        if (userProgressBar.getValue() == 0)
            {
                if (isRunning())
                {
                    setStopped(true);
                }
                setButtonState();
            }
    }

    /**
     * Failed logons leave the bar unchanged, so the bar counts only sessions that logged on.
     */
    synchronized public void UserLogOnEvent(UserSessionEvent event)
    {
        if (event.isLogOnSuccessful())
        {
            userProgressBar.setValue(userProgressBar.getValue() + 1);
            userProgressBar.setString(userProgressBar.getValue() + "/" + userProgressBar.getMaximum());
        }
    }

    /**
     * Index 3 is the Events tab, the fourth tab added in jbInit(); both run buttons and the
     * configuration panel's fields are disabled.
     */
    public void disableControls()
    {
        startButton.setEnabled(false);
        stopButton.setEnabled(false);
        tabbedPanel.setSelectedIndex(3);
        configurationPanel.setComponentsEnabled(false);
    }

    void startButton_actionPerformed(ActionEvent e)
    {
        setRunning(true);
        setButtonState();
    }

    /**
     * Driven by the running flag, so the buttons reflect the latest request even before the loop
     * thread acts on it.
     */
    private void setButtonState()
    {
        if (isRunning())
        {
            startButton.setEnabled(false);
            stopButton.setEnabled(true);
        }
        else
        {
            startButton.setEnabled(true);
            stopButton.setEnabled(false);
        }
    }

    /**
     * Copies the values shown in the three panels into config; this must happen before a run or a
     * save, or panel edits would not reach the run or the file.
     */
    private void setSwingBenchConfig()
    {
        configurationPanel.save();
        preferencesPanel.save();
        transactionPanel.save();
    }

    /**
     * Does nothing unless a non-empty coordinator name is configured. Otherwise it locks the
     * controls, records this machine's host name in config for the figures sent back, and asks the
     * configuration panel to connect with this frame as the client.
     */
    public void connectToCoordinator() throws Exception
    {
        if ((config.getCoordinator()!=null)&&(config.getCoordinator().length() > 0))
        {
            disableControls();
            config.setHost(java.net.InetAddress.getLocalHost().getHostName());
            configurationPanel.connectoToCordinator(this);
        }
    }

    /**
     * Runs on the frame's own thread until it is interrupted or an exception ends it; exceptions
     * are logged, and the loop is not restarted.
     */
    public void run()
    {
        try
        {
            logger.fine(res.getLocaleString("Beginning Run"));
            // The coordinator link is set up before the session manager exists, and the manager is
            // started once here and then reused by every run.
            connectToCoordinator();
            userSessionManager = new UserSessionManager();
            userSessionManager.start();
            // Each pass acts on state, clears the request if it still names the step just done,
            // refreshes the info bar, then adopts the request. Trace: Start posts RUNNING; an idle
            // pass sleeps and then copies RUNNING into state. The next pass calls initRun(),
            // clears the request back to DOINGNOTHING, and the copy sets the loop idle again. A
            // Stop posted during initRun() is not cleared, so the following pass runs
            // completeRun().
            while (true)
            {
                switch (state)
                {
                    case RUNNING:
                        initRun();
                        clearRequest(State.RUNNING);
                        break;
                    case STOPPED:
                        completeRun();
                        clearRequest(State.STOPPED);
                        break;
                    case DOINGNOTHING:
                        Thread thisThread = this.thisThread;
                        // The pause keeps an idle loop from spinning while it waits for a request.
                        Thread.sleep(100);
                        break;
                    default:
                        break;
                }
                displayInfoBar();
                moveToRequestedState();
            }
        }
        catch (InterruptedException ignored)
        {
        }
        catch (Exception e)
        {
            logger.log(Level.SEVERE, res.getLocaleString("Exception in run()"), e);
        }
    }

    /**
     * The order matters. Panel edits are saved before config is read, and the bar range comes from
     * the saved user count. The data source is reset before the manager is initialised with it,
     * and all listener lists are handed over before setRunning() is called on the manager.
     */
    private void initRun()
    {
        this.statisticsCollected = false;
        setSwingBenchConfig();
        // The bar runs from 0 to the configured user count, so a full logon of 50 users shows
        // "50/50".
        userProgressBar.setMinimum(0);
        userProgressBar.setMaximum(config.getNumberOfUsers());
        dataSource.init(config);
        dataSource.setStartedRun();
        overviewChart.renderChartUpdates(true);
        userSessionManager.init(config, dataSource);
        userSessionManager.addAsUserSessionListener(userSessionListeners);
        userSessionManager.addAsTaskListener(taskSessionListeners);
        userSessionManager.addInformationListener(informationListeners);
        configurationPanel.setInformationListeners(informationListeners);
        userSessionManager.setRunning();
        logger.fine(res.getLocaleString("Got Running"));
    }

    /**
     * Stops the session manager if it is still running, and writes the results unless a statistics
     * event already did.
     */
    private void completeRun() throws Exception
    {
        logger.fine("Completed Run : Stopping userSessionManager and writing statistics");
        if (userSessionManager.isRunning())
        {
            userSessionManager.setStopped();
        }
        if (!statisticsCollected)
        {
            writeStatistics();
            statisticsCollected = true;
        }
    }

    /**
     * Enables the save items, shows the results XML in the Output tab and writes it to the output
     * file. Transaction results can be saved only when statistics collection was full.
     */
    public void writeStatistics() throws Exception
    {
        // From this point on the summary results can be saved, whatever the statistics level.
        saveResultsMenuItem.setEnabled(true);
        // Enable the save transaction results button
        if (config.getStatsCollection() == Configuration.StatsLevel.full)
        {
            saveTasksResultsMenuItem.setEnabled(true);
        }
        else
        {
            saveTasksResultsMenuItem.setEnabled(false);
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The results document is rendered into memory for the Output tab; writeResultsToFile()
        // then asks the data source for it again to print it to disk.
        Document xmlDoc = dataSource.getResults();
        XMLUtilities.printDocument(xmlDoc, os);
        outputPanel.setText(os.toString());
        writeResultsToFile();
    }

    /**
     * Shares the frame lock with setRunning() and setStopped(), so the requests they post are
     * visible to the loop thread.
     */
    private synchronized void moveToRequestedState()
    {
        this.state = this.requestedState;
    }

    /**
     * A request is cleared only if it still names the step just finished; a request posted
     * meanwhile, such as a Stop during initRun(), survives to the next pass.
     */
    private synchronized void clearRequest(State done)
    {
        if (this.requestedState == done)
        {
            this.requestedState = State.DOINGNOTHING;
        }
    }

    public void setDoingNothing()
    {
        this.requestedState = State.DOINGNOTHING;
    }

    /**
     * Posts a STOPPED request and clears the running flag at once; the loop performs the stop on a
     * later pass.
     */
    public synchronized void setStopped(boolean newStopped)
    {
        State state = this.state;
        this.requestedState = State.STOPPED;
        running = false;
    }

    /**
     * Posts a RUNNING request and sets the running flag at once; the loop starts the run on a
     * later pass.
     */
    public synchronized void setRunning(boolean newRunning)
    {
        State state = this.state;
        this.requestedState = State.RUNNING;
        running = true;
    }

    /**
     * Answers from the running flag, so "Running" is reported as soon as a start is requested.
     */
    public String getStatus() throws java.rmi.RemoteException
    {
        String result = null;
        if (isRunning())
        {
            result = res.getLocaleString("Running");
        }
        else
        {
            result = res.getLocaleString("Idle");
        }
        return result;
    }

    /**
     * Results go to the configured output file, made absolute; when that file already exists, the
     * file returned by FileFactory.laterVerisonOfFile() is used instead. I/O and XML transform
     * failures are logged at SEVERE with the details at FINE, and are not passed to the caller.
     */
    private void writeResultsToFile()
    {
        File file = new File(config.getOutputFile());
        file = file.getAbsoluteFile();
        try
        {
            // Check to see if the file exists
            if (file.exists())
            {
                // Check to see if there is a > version of the same file
                file = FileFactory.laterVerisonOfFile(file);
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            Document doc = dataSource.getResults();
            XMLUtilities.printDocument(doc, bos);
            bos.close();
        }
        catch (IOException e)
        {
            logger.log(Level.SEVERE, res.getLocaleString("Error writing results to file : ") + file.getName());
            logger.log(Level.FINE, res.getLocaleString("Error writing results to file : ") + file.getName(), e);
        }
        catch (TransformerException te)
        {
            logger.log(Level.SEVERE, res.getLocaleString("Unable to transform results into XML output."));
            logger.log(Level.FINE, res.getLocaleString("Unable to transform results into XML output."), te);
        }
    }

    /**
     * Refreshed on every loop pass: the left field shows the benchmark name and the right field
     * the data source's count of logged-on users.
     */
    private void displayInfoBar()
    {
        infoField1.setText("   " + config.getName());
        infoField3.setText(res.getLocaleString("Users Logged On : ") + dataSource.getTotalUsersLoggedOn());
    }

    /**
     * The coordinator's start only posts the request; unlike the Start button, it leaves the
     * button state as it is.
     */
    public void startLoadGeneration() throws RemoteException
    {
        setRunning(true);
    }

    /**
     * The coordinator's stop only posts the request and, like the coordinator's start, leaves the
     * buttons as they are.
     */
    public void stopLoadGeneration() throws RemoteException
    {
        setStopped(true);
    }

    /**
     * The combo holds ChartType values, so the cast holds. Only the overview chart type changes
     * graphPanel; any other type leaves it as it is.
     */
    void chartSelectionComboActionPerformed()
    {
        HashMap chartProperties = null;
        if (config != null)
        {
            chartProperties = config.getChartProperties();
        }
        SwingBenchChart.ChartType chartType = (SwingBenchChart.ChartType) chartSelectionCombo.getSelectedItem();
        switch (chartType)
        {
            case overviewchart:
                isDataAvailable(chartType);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps what occupies the centre of graphPanel, removing whichever of the other two components
     * is currently on screen. Outside the overview case, the main chart is shown when it reports
     * data for the selected type, and the blank panel is shown otherwise.
     */
    private void isDataAvailable(SwingBenchChart.ChartType selectedChart)
    {
        switch (selectedChart)
        {
            case overviewchart:
                if (blankPanel.isShowing())
                {
                    graphPanel.remove(blankPanel);
                }
                else if (chart.isShowing())
                {
                    graphPanel.remove(chart);
                }
                graphPanel.add(overviewChart, BorderLayout.CENTER);
                // updateUI() resets the panel's UI delegate, which revalidates and repaints it so
                // the new child gets laid out.
                graphPanel.updateUI();
                break;
            default:
                if (graphPanel.isShowing())
                {
                }
                if (chart.isDataAvailable(selectedChart))
                {
                    if (blankPanel.isShowing())
                    {
                        graphPanel.remove(blankPanel);
                    }
                    else if (overviewChart.isShowing())
                    {
                        graphPanel.remove(overviewChart);
                    }
                    graphPanel.add(chart, BorderLayout.CENTER);
                    graphPanel.updateUI();
                }
                else
                {
                    if (chart.isShowing())
                    {
                        graphPanel.remove(chart);
                    }
                    else if (overviewChart.isShowing())
                    {
                        graphPanel.remove(overviewChart);
                    }
                    graphPanel.add(blankPanel, BorderLayout.CENTER);
                    graphPanel.updateUI();
                }
        }
    }

    /**
     * Replaces both the field and the component in graphPanel, so later popup actions and chart
     * swaps act on the new overview chart.
     */
    private void tidyUpOverviewChart(OverviewChart oldChart, OverviewChart newChart)
    {
        graphPanel.remove(oldChart);
        overviewChart = newChart;
        graphPanel.add(newChart, BorderLayout.CENTER);
        graphPanel.updateUI();
    }

    /**
     * Posts the stop and updates the buttons straight away; completeRun() follows on the loop's
     * next pass.
     */
    void stopButton_actionPerformed(ActionEvent e)
    {
        setStopped(true);
        setButtonState();
    }

    private boolean isRunning()
    {
        return running;
    }

    private void aboutSwingBenchMenuItem_actionPerformed(ActionEvent e)
    {
        JOptionPane.showMessageDialog(this, new SwingBenchAboutPanel(), res.getLocaleString("About SwingBench"), JOptionPane.PLAIN_MESSAGE);
    }

    /**
     * Loads the three panels from config and resets the bar text to "0/N" for the configured N
     * users; openNewConfig() calls this again after a new file is loaded.
     */
    private void displayParameters()
    {
        configurationPanel.setValues(config);
        preferencesPanel.setValues(config);
        transactionPanel.setValues(config);
        userProgressBar.setString("0/" + config.getNumberOfUsers());
        addFieldListeners();
    }

    private void addFieldListeners()
    {
        configurationPanel.addLoadPanelListeners(this);
    }

    /**
     * Acts only while the session manager runs. Raising the count from 20 to 25 lifts the bar
     * maximum to 25 and adds 5 sessions. Lowering it removes the difference and leaves the bar to
     * fall as users log off. Equal counts change nothing.
     */
    private void updateUserCount(int newValue)
    {
        int userCount = newValue;
        if (userSessionManager.isRunning())
        {
            if (userCount > config.getNumberOfUsers())
            {
                userProgressBar.setMaximum(userCount);
                userSessionManager.setAdditionalUsers(userCount - config.getNumberOfUsers(), userSessionListeners, taskSessionListeners);
                config.setNumberOfUsers(userCount);
            }
            else if (userCount < config.getNumberOfUsers())
            {
                // The progress bar is updated as the users log off.
                userSessionManager.setReducedUsers(config.getNumberOfUsers() - userCount);
                config.setNumberOfUsers(userCount);
            }
        }
    }

    /**
     * Each handled event carries an Integer value, which is unboxed here; other event types are
     * ignored.
     */
    public void LoadPanelEventOccured(LoadPanelListener.LoadPanelEventType event, Object value)
    {
        switch (event)
        {
            case USERCHANGE:
                updateUserCount(((Integer) value).intValue());
                break;
            case MINDELAYCHANGE:
                updateMinThinkTime(((Integer) value).intValue());
                break;
            case MAXDELAYCHANGE:
                updateMaxThinkTime(((Integer) value).intValue());
                break;
            default:
                break;
        }
    }

    /**
     * Applies only while sessions run; the maximum of the range is taken from config.
     */
    private void updateMinThinkTime(int minDelay)
    {
        if (userSessionManager.isRunning())
        {
            userSessionManager.setDelayTime(minDelay, config.getMaxIntraDelay());
        }
    }

    /**
     * Mirrors updateMinThinkTime(), keeping the configured minimum as the lower bound.
     */
    private void updateMaxThinkTime(int maxDelay)
    {
        if (userSessionManager.isRunning())
        {
            userSessionManager.setDelayTime(config.getMinIntraDelay(), maxDelay);
        }
    }

    private void exitMenuItem_actionPerformed(ActionEvent e)
    {
        logger.fine("Finished Swingbench");
        System.exit(0);
    }

    /**
     * Builds the whole window: icons, toolbars, menus, tabs and splitters. Each image must be on
     * the class path; a missing one gives a null URL, the ImageIcon constructor throws, and the
     * exception propagates to init().
     */
    private void jbInit() throws Exception
    {
        // Load the Images        
        ClassLoader cl = this.getClass().getClassLoader();
        imageSaveConfig = new ImageIcon(cl.getResource("images/save16.png"));
        imageStart = new ImageIcon(cl.getResource("images/start16.png"));
        imageStop = new ImageIcon(cl.getResource("images/stop16.png"));
        imageSaveSmall = new ImageIcon(cl.getResource("images/save16.png"));
        imageOpenSmall = new ImageIcon(cl.getResource("images/open16.png"));
        imageSaveAsSmall = new ImageIcon(cl.getResource("images/saveas.png"));
        imageHelpSmall = new ImageIcon(cl.getResource("images/help.gif"));
        imageOpen = new ImageIcon(cl.getResource("images/open16.png"));
        imageInformation = new ImageIcon(cl.getResource("images/info.gif"));
        imageAlert = new ImageIcon(cl.getResource("images/warning.gif"));
        imageCritical = new ImageIcon(cl.getResource("images/alarm.gif"));
        imagePreferences = new ImageIcon(cl.getResource("images/preferences3.png"));
        graphPreferences = new ImageIcon(cl.getResource("images/smallgraph.png"));
        getContentPane().setLayout(borderLayout1);
        // A first title only; init() replaces it through setWindowTitle() once the components
        // exist.
        setTitle(res.getLocaleString("SwingBench") + " 2.7.0." + VersionInfo.getBuildNumber());
        setJMenuBar(menuBar);
        setSize(new Dimension(663, 603));
        graphPanel.setLayout(borderLayout4);
        splitterPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitterPane.setOneTouchExpandable(true);
        mainSplitterPane.setOneTouchExpandable(true);
        chartToolBar.setPreferredSize(new Dimension(347, 28));
        chartToolBar.setMinimumSize(new Dimension(203, 28));
        chartToolBar.setLayout(boxLayout21);
        chartToolBar.setBounds(new Rectangle(0, 0, 81, 28));
        chartToolBar.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setFloatable(false);
        jToolBar2.setPreferredSize(new Dimension(112, 28));
        jToolBar2.setMinimumSize(new Dimension(112, 28));
        jToolBar2.setMaximumSize(new Dimension(112, 28));
        saveConfig.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e)
            {
                saveConfig_mouseReleased(e);
            }
        });
        saveConfig.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        chartSelectionCombo.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                chartSelectionComboActionPerformed();
            }
        });
        tabPanelHolder.setPreferredSize(new Dimension(295, 69));
        tabPanelHolder.setLayout(borderLayout5);
        tabPanelHolder.setMinimumSize(new Dimension(295, 69));
        userProgressBar.setStringPainted(true);
        userProgressBar.setString("0/0");
        startButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                startButton_actionPerformed(e);
            }
        });
        startButton.setIcon(imageStart);
        startButton.setPreferredSize(new Dimension(27, 27));
        startButton.setMaximumSize(new Dimension(27, 27));
        startButton.setMinimumSize(new Dimension(27, 27));
        startButton.setToolTipText(res.getLocaleString("Start Benchmark Run"));
        startButton.setRolloverEnabled(true);
        startButton.setBorderPainted(false);
        stopButton.setIcon(imageStop);
        stopButton.setPreferredSize(new Dimension(27, 27));
        stopButton.setMaximumSize(new Dimension(27, 27));
        stopButton.setEnabled(false);
        stopButton.setMinimumSize(new Dimension(27, 27));
        stopButton.setToolTipText(res.getLocaleString("Stop Benchmark Run"));
        stopButton.setBorderPainted(false);
        stopButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                stopButton_actionPerformed(e);
            }
        });
        saveConfig.setMinimumSize(new Dimension(27, 27));
        saveConfig.setMaximumSize(new Dimension(27, 27));
        saveConfig.setPreferredSize(new Dimension(27, 27));
        saveConfig.setIcon(imageSaveConfig);
        saveConfig.setToolTipText(res.getLocaleString("Save BenchMark Configuration File"));
        saveConfig.setRolloverEnabled(true);
        saveConfig.setBorderPainted(false);
        // JFrame forwards setLayout() to its content pane, so this border layout replaces the one
        // set at the top of the method, before any child is added to the pane.
        setLayout(borderLayout2);
        tableScroller.getViewport();
        preferencesTab.setLayout(borderLayout19);
        outputTab.setLayout(borderLayout3);
        conectionsPanel.setLayout(borderLayout23);
        jLabel12.setText(res.getLocaleString("Chart Type "));
        userLabel.setText("     Logged on Sessions  ");
        saveGraphAsMenuItem.setText(res.getLocaleString("Save Current Graph As"));
        saveGraphAsMenuItem.setIcon(imageSaveSmall);
        saveGraphAsMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                saveGraphAsMenuItem_actionPerformed(e);
            }
        });
        infoPanel.setMaximumSize(new Dimension(32767, 21));
        infoPanel.setMinimumSize(new Dimension(10, 21));
        infoPanel.setPreferredSize(new Dimension(10, 21));
        infoPanel.setBackground(Color.white);
        infoField1.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        infoField2.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        infoField2.setHorizontalTextPosition(SwingConstants.LEADING);
        infoField2.setHorizontalAlignment(SwingConstants.CENTER);
        infoField3.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        openConfigButton.setPreferredSize(new Dimension(27, 27));
        openConfigButton.setMinimumSize(new Dimension(27, 27));
        openConfigButton.setMaximumSize(new Dimension(27, 27));
        openConfigButton.setIcon(imageOpen);
        openConfigButton.setToolTipText(res.getLocaleString("Open BenchMark Configuration File"));
        openConfigButton.setRolloverEnabled(true);
        openConfigButton.setBorderPainted(false);
        openConfigButton.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e)
            {
                openConfigButton_mouseReleased(e);
            }
        });
        saveTasksResultsMenuItem.setText(res.getLocaleString("Save Transaction Results"));
        saveTasksResultsMenuItem.setEnabled(false);
        saveTasksResultsMenuItem.setIcon(imageSaveSmall);
        saveTasksResultsMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                saveTaskResultsMenuItem(e);
            }
        });
        fileMenu.setText(res.getLocaleString("File"));
        openBenchmarkMenuItem.setText(res.getLocaleString("Open Benchmark"));
        openBenchmarkMenuItem.setIcon(imageOpenSmall);
        openBenchmarkMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                openBenchmarkMenuItem_actionPerformed(e);
            }
        });
        saveBenchmarkMenuItem.setText(res.getLocaleString("Save Benchmark"));
        saveBenchmarkMenuItem.setIcon(imageSaveSmall);
        saveBenchmarkMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                saveBenchmarkMenuItem_actionPerformed(e);
            }
        });
        exitMenuItem.setText(res.getLocaleString("Exit"));
        exitMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                exitMenuItem_actionPerformed(e);
            }
        });
        saveBenchMarkAsMenuItem.setText(res.getLocaleString("Save BenchMark As"));
        saveBenchMarkAsMenuItem.setIcon(imageSaveAsSmall);
        saveBenchMarkAsMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                saveBenchMarkAsMenuItem_actionPerformed(e);
            }
        });
        saveResultsMenuItem.setText(res.getLocaleString("Save Summary Results"));
        saveResultsMenuItem.setEnabled(false);
        saveResultsMenuItem.setIcon(imageSaveSmall);
        saveResultsMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                saveResultsMenuItem_actionPerformed(e);
            }
        });
        helpMenu.setText(res.getLocaleString("Help"));
        aboutSwingBenchMenuItem.setText(res.getLocaleString("About SwingBench"));
        aboutSwingBenchMenuItem.setIcon(imageHelpSmall);
        aboutSwingBenchMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                aboutSwingBenchMenuItem_actionPerformed(e);
            }
        });
        // Window structure: the main splitter holds the toolbar and tabs on one side and a
        // vertical splitter on the other, which stacks the transaction panel above the graph
        // panel.
        getContentPane().add(mainSplitterPane, BorderLayout.CENTER);
        mainSplitterPane.add(splitterPane, JSplitPane.BOTTOM);
        splitterPane.add(transactionPanel, JSplitPane.TOP);
        infoPanel.setLayout(borderLayout21);
        infoPanel.add(infoField3, BorderLayout.EAST);
        infoPanel.add(infoField2, BorderLayout.CENTER);
        infoPanel.add(infoField1, BorderLayout.WEST);
        splitterPane.add(graphPanel, JSplitPane.BOTTOM);
        graphPanel.add(chartToolBar, BorderLayout.NORTH);
        graphPanel.add(infoPanel, BorderLayout.SOUTH);
        chartToolBar.addSeparator();
        chartSelectionPrefButton.setIcon(imagePreferences);
        chartSelectionPrefButton.setText("Chart Preferences");
        chartToolBar.add(chartSelectionPrefButton);
        chartToolBar.addSeparator();
        chartToolBar.add(userLabel, null);
        chartToolBar.add(userProgressBar, null);
        mainSplitterPane.add(tabPanelHolder, JSplitPane.TOP);
        conectionsPanel.add(configurationPanel, BorderLayout.CENTER);
        outputTab.add(outputPanel, BorderLayout.CENTER);
        preferencesTab.add(preferencesPanel, BorderLayout.CENTER);
        // The tab order fixes the indices used elsewhere: 0 Configuration, 1 Preferences, 2
        // Output, 3 Events.
        tabbedPanel.addTab("Configuration", conectionsPanel);
        tabbedPanel.addTab("Preferences", preferencesTab);
        tabbedPanel.addTab("Output", outputTab);
        tabbedPanel.addTab("Events", eventsPanel);
        tabPanelHolder.add(tabbedPanel, BorderLayout.CENTER);
        tabPanelHolder.add(jToolBar2, BorderLayout.NORTH);
        jToolBar2.add(openConfigButton, null);
        jToolBar2.add(saveConfig, null);
        jToolBar2.add(startButton, null);
        jToolBar2.add(stopButton, null);
        // The combo is filled with ChartType values, which chartSelectionComboActionPerformed()
        // relies on when it casts the selection.
        for (SwingBenchChart.ChartType value : SwingBenchChart.ChartType.values())
        {
            chartSelectionCombo.addItem(value);
        }
        fileMenu.add(openBenchmarkMenuItem);
        fileMenu.add(saveBenchmarkMenuItem);
        fileMenu.add(saveBenchMarkAsMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(saveGraphAsMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(saveResultsMenuItem);
        fileMenu.add(saveTasksResultsMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(exitMenuItem);
        menuBar.add(fileMenu);
        helpMenu.add(aboutSwingBenchMenuItem);
        menuBar.add(helpMenu);
        pack();
    }

    private void openBenchmarkMenuItem_actionPerformed(ActionEvent e)
    {
        openNewConfig();
    }

    private void openConfigButton_mouseReleased(MouseEvent e)
    {
        openNewConfig();
    }

    /**
     * Replaces config only when the chosen file's task count is not zero; a zero count raises the
     * error dialog and keeps the current configuration. Once accepted, the old data source is
     * stopped and the listener lists are emptied. A new data source, popup menu, overview chart
     * and set of panel values are then built from the new config before setListenerProfile()
     * registers the new objects.
     */
    private void openNewConfig()
    {
        try
        {
            try
            {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setCurrentDirectory(new File("."));
                fileChooser.setFileFilter(new ExtensionFilter("xml"));
                fileChooser.showOpenDialog(this);
                File chosenFile = fileChooser.getSelectedFile();
                Configuration newSwingBenchConfig = new Configuration(chosenFile);
                int transCount = newSwingBenchConfig.getTaskCount();
                if (transCount == 0)
                {
                    throw (new Exception(res.getLocaleString("SwingBench Configuration problem")));
                }
                else
                {
                    config = newSwingBenchConfig;
                    config.setConfigFile(chosenFile.getPath());
                }
                // The old data source is stopped and the lists are emptied, so no listener from
                // the previous configuration is handed to the session manager at the next run.
                dataSource.stop();
                userSessionListeners.clear();
                taskSessionListeners.clear();
                informationListeners.clear();
                dataSource = new SwingBenchDataSource(config);
                eventsPanel.setDataSource(dataSource);
                setChartPopUp();
                tidyUpOverviewChart(overviewChart, new OverviewChart(config, dataSource));
                chart.setRefreshRate(config.getRefreshRate());
                setListenerProfile();
                displayParameters();
                setWindowTitle();
            }
            catch (Exception ex)
            {
                JOptionPane.showMessageDialog(this, res
                        .getLocaleString("Unable to use selected configuration file, please check its syntax and try again"), res
                        .getLocaleString("Error with Selected File"), JOptionPane.ERROR_MESSAGE);
                logger.fine(res.getLocaleString("Unable to open selected File"));
            }
        }
        finally
        {
        }
    }

    /**
     * Writes the panel values to the file that config was loaded from or last saved as.
     */
    void saveConfig_mouseReleased(MouseEvent e)
    {
        setSwingBenchConfig();
        try
        {
            logger.fine("Saving config file to : " + config.getConfigFile());
            config.saveConfigToXML(config.getConfigFile());
        }
        catch (Exception ex)
        {
            logger.log(Level.SEVERE, "Exception when attempting to save results : ", ex);
        }
    }

    /**
     * Appends ".xml" when the chosen name lacks it, so "bench" becomes "bench.xml" and "bench.xml"
     * is kept as is. The saved name then becomes the config file, so later plain saves go to it.
     */
    private void saveBenchMarkAsMenuItem_actionPerformed(ActionEvent e)
    {
        try
        {
            try
            {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setCurrentDirectory(new File("."));
                fileChooser.setFileFilter(new ExtensionFilter("xml"));
                fileChooser.showSaveDialog(this);
                File chosenFile = fileChooser.getSelectedFile();
                String fileName = chosenFile.getAbsolutePath().endsWith(".xml") ? chosenFile.getAbsolutePath() : (chosenFile.getAbsolutePath() + ".xml");
                setSwingBenchConfig();
                logger.fine("Saving config file to : " + config.getConfigFile());
                config.saveConfigToXML(fileName);
                config.setConfigFile(fileName);
            }
            catch (Exception ex)
            {
                logger.log(Level.SEVERE, "Unable to save configuration", ex);
            }
        }
        finally
        {
        }
    }

    private void saveBenchmarkMenuItem_actionPerformed(ActionEvent e)
    {
        setSwingBenchConfig();
        try
        {
            logger.fine("Saving config file to : " + config.getConfigFile());
            config.saveConfigToXML(config.getConfigFile());
        }
        catch (Exception ex)
        {
            logger.log(Level.SEVERE, "Exception when attempting to save results : ", ex);
        }
    }

    /**
     * Writes the current results document as XML to the chosen file, with results.xml suggested;
     * failures are logged and not shown to the user.
     */
    private void saveResultsMenuItem_actionPerformed(ActionEvent e)
    {
        try
        {
            try
            {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setCurrentDirectory(new File("."));
                fileChooser.setFileFilter(new ExtensionFilter("xml"));
                fileChooser.setSelectedFile(new File("results.xml"));
                fileChooser.showSaveDialog(this);
                File chosenFile = fileChooser.getSelectedFile();
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(chosenFile));
                XMLUtilities.printDocument(dataSource.getResults(), bos);
                bos.close();
            }
            catch (Exception ex)
            {
                logger.log(Level.SEVERE, "Unable to save results");
                logger.log(Level.FINE, "Unable to save results", ex);
            }
        }
        finally
        {
        }
    }

    /**
     * Writes the data source's per-task results through a PrintWriter to the chosen file, with
     * taskresults.xml suggested.
     */
    private void saveTaskResultsMenuItem(ActionEvent e)
    {
        try
        {
            try
            {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setCurrentDirectory(new File("."));
                fileChooser.setFileFilter(new ExtensionFilter("xml"));
                fileChooser.setSelectedFile(new File("taskresults.xml"));
                fileChooser.showSaveDialog(this);
                File chosenFile = fileChooser.getSelectedFile();
                PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(chosenFile)));
                dataSource.printTaskResults(pw);
                pw.close();
            }
            catch (Exception ex)
            {
                logger.log(Level.SEVERE, "Unable to save task results");
                logger.log(Level.FINE, "Unable to save task results", ex);
            }
        }
        finally
        {
        }
    }

    /**
     * Offers a save dialog filtered to gif files, with graph.gif suggested.
     */
    private void saveGraphAsMenuItem_actionPerformed(ActionEvent e)
    {
        try
        {
            try
            {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setCurrentDirectory(new File("."));
                fileChooser.setFileFilter(new ExtensionFilter("gif"));
                fileChooser.setSelectedFile(new File("graph.gif"));
                fileChooser.showSaveDialog(this);
                File chosenFile = fileChooser.getSelectedFile();
            }
            catch (Exception ex)
            {
                logger.log(Level.SEVERE, "Unable to save graph");
                logger.log(Level.FINE, "Unable to save graph", ex);
            }
        }
        finally
        {
        }
    }

    /**
     * When the configuration asks for it, any information event brings the Events tab (index 3) to
     * the front. An event of type 5 marks the statistics as collected before writing them, so
     * completeRun() does not write them again in the same run.
     */
    public void informationEventOccured(InformationEvent event)
    {
        if (config.isJumpToEvents())
        {
            if (tabbedPanel.getSelectedIndex() != 3)
            {
                tabbedPanel.setSelectedIndex(3);
            }
        }
        if (event.getType() == 5)
        {
            logger.fine("Recieved event.STATISTICSCOLLECTED : writing statistics");
            statisticsCollected = true;
            try
            {
                writeStatistics();
            }
            catch (Exception e)
            {
                logger.log(Level.SEVERE, "Unable to write statistics");
            }
        }
    }

    /**
     * Clamps the window to the screen and centres it: for a 1920 by 1080 screen and a 500 by 400
     * window, x = 960 - 250 = 710 and y = 540 - 200 = 340. Only the local size copy is clamped and
     * only the location is applied, so an oversized window keeps its size.
     */
    public static void centerAndShow(Window aWindow)
    {
        Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        Dimension window = aWindow.getSize();
        if (window.height > screen.height)
        {
            window.height = screen.height;
        }
        if (window.width > screen.width)
        {
            window.width = screen.width;
        }
        int xCoord = ((screen.width / 2) - (window.width / 2));
        int yCoord = ((screen.height / 2) - (window.height / 2));
        aWindow.setLocation(xCoord, yCoord);
        aWindow.setVisible(true);
    }

    /**
     * Exits at once with status 0 when the coordinator sends an abort.
     */
    public void die() throws RemoteException
    {
        logger.fine(res.getLocaleString("Recieved abort signal from coordinator, exiting...."));
        System.exit(0);
    }

    @Override
    public void ksInstance(String sid, String type) throws RemoteException
    {
        // This method does nothing in the client
    }

    @Override
    public void balanceSession(String balanceSessionCount, String balanceType) throws RemoteException
    {
        // This method does nothing in the client
    }
}
