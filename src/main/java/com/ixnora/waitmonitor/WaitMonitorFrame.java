/*
 * Builds a Swing window with one chart panel per configured database, stacks the panels vertically
 * in a scroll pane, and runs a background loop that refreshes a table model and, while recording,
 * appends one comma-separated line per cycle to a file. The constructor runs the setup in a fixed
 * order. initSources creates an AnalysisThread and WaitChart for each MonitoredDatabase, or an
 * ErrorPanel when that fails, and reports progress to connection listeners. jbInit then builds the
 * buttons and layout, displayCharts adds the panels, and the background thread starts last.
 * chartList is shared by setup, display, recording and the run loop. outputFileWriter is shared
 * between the Swing event thread (record toggle, window closing) and the background loop.
 */
package com.ixnora.waitmonitor;

import com.ixnora.util.layoutmanagers.VerticalFlowLayout;
import com.ixnora.waitmonitor.dbmonitor.AnalysisThread;
import com.ixnora.waitmonitor.jaxb.MonitoredDatabase;
import com.ixnora.waitmonitor.jaxb.WaitMonitor;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * Main window for Wait Monitor Application which displays a chart representing
 * the different wait time classes over the last intervals for each database
 * specified and a table of the tope ten wait times for each database
 * 
 * The program is configured with an XML file which specifies the databases
 * which should be monitored
 * 
 * Has events which get fired when a connection attempt has been made
 * 
 * The records can be recorded to a file
 * 
 */

public class WaitMonitorFrame extends JFrame implements Runnable, PreferenceListener {
  
  
  /**
   * run fires a data-changed event on this model each cycle, but only when it is non-null.
   */
  private AbstractTableModel monitorAbstractTable = null;

  /**
   * Three preferred-size columns, each followed by a 3dlu gap; the buttons sit in columns 1, 3 and
   * 5 of the single row.
   */
  private final FormLayout buttonLayout =
    new FormLayout("f:p:n, f:3dlu:n, f:p:n, f:3dlu:n, f:p:n, f:3dlu:n",
                   "c:p:n");
/****************************************************************************
 *  Layout for the header labels
 ***************************************************************************/
  private final FormLayout formLayout1 =
    new FormLayout("f:p:g, f:p:n",
                   "c:max(d;15dlu):n, c:3dlu:n, c:3dlu:n");
  /**
   * One growing column with four rows: buttons in row 1, header labels in row 2, a 3dlu spacer in
   * row 3 and the chart scroll pane in row 4, which takes the extra height.
   */
  private final FormLayout mainFormLayout =
    new FormLayout("f:max(d;20dlu):g", "c:max(d;12dlu):n, c:max(d;11dlu):n, c:3dlu:n, c:max(d;15dlu):g");
  /**
   * These placeholders are replaced in jbInit with images loaded from the classpath.
   */
  private ImageIcon imageBigRecord = new ImageIcon();
  private ImageIcon imageColor = new ImageIcon();
  private ImageIcon imagePreferences = new ImageIcon();
  private ImageIcon imageRecord = new ImageIcon();
  private JButton keyButton = new JButton();
  private JButton preferencesButton = new JButton();
  private final JLabel topTenHeaderLabel = new JLabel();
  private final JLabel waitClassHeaderLabel = new JLabel();
  private final JPanel buttonPanel = new JPanel();
  private final JPanel chartParentPanel = new JPanel();
  private final JPanel headerLabelsPanel = new JPanel();
  private final JPanel myContentPanel = new JPanel();
  private JScrollPane tableScrollPanel = new JScrollPane();
  private JToggleButton recordButton = new JToggleButton();
  /**
   * Holds a WaitChart for each database that connected and an ErrorPanel for each that failed, in
   * configuration order; that order sets the on-screen stacking and the column order in recorded
   * files.
   */
  private List<JPanel> chartList = new LinkedList<JPanel>();
  private static final Logger logger = 
    Logger.getLogger(WaitMonitorFrame.class.getName());
  /**
   * Runs this frame's run loop; it is started only after the panels are built.
   */
  private Thread thisThread = null;


  /**
   * Listeners are called during initSources; anything registered after construction receives no
   * progress events.
   */
  private transient List<ConnectionListener> connectionListeners = 
    new ArrayList<ConnectionListener>();
  /**
   * One instance is passed to every AnalysisThread, WaitChart and PreferencesFrame, and run
   * rereads its refresh rate on every cycle.
   */
  private transient Preference preferences = new Preference(2, true, Preference.EventTypes.ForegroundOnly);
  /**
   * Non-null only while a recording file is open; the record toggle sets and clears it, and the
   * background loop also reads it.
   */
  private transient PrintWriter outputFileWriter = null;
  private VerticalFlowLayout verticalFlowLayout = new VerticalFlowLayout();

  private WaitMonitor waitMonitor = null;
  /**
   * initSources reassigns this to each newly built chart, so after construction it refers to the
   * last chart created, or to this default if every connection failed.
   */
  WaitChart wc = new WaitChart();
  /**
   * Constructor
   * 
   * @param waitMonitor JAXB Binding object to access config information
   * @param splash Splash window; follows the connections to the databases
   */
  public WaitMonitorFrame(WaitMonitor waitMonitor, SplashWindow splash) {
    this.waitMonitor = waitMonitor;
    // The splash is registered before initSources runs, so it receives every progress event,
    // including the final 100.
    addConnectionListener(splash);
    // The order matters: charts must exist before displayCharts places them, and the thread starts
    // last. If any step throws, the later steps are skipped and only the stack trace is printed.
    try {
      initSources();
      jbInit();
      displayCharts();
      thisThread = new Thread(this);
      preferences.addPreferenceListener(this);
      thisThread.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }






/********************************************************************************
 * Draws a separator line just above the chart area
 *
 * @param g
 *******************************************************************************/
  public void paint(Graphics g) {
    super.paint(g);
    // Semi-transparent grey (alpha 125 out of 255), so the line blends with the black background.
    g.setColor(new Color(146, 146, 146, 125));
    // The table location is relative to the content pane, while g paints in frame coordinates; the
    // height difference converts between the two. Example: a 600-pixel frame with a 570-pixel
    // content pane gives 30, so a scroll pane at y=50 puts the line at y=76, inside the 3dlu
    // spacer row.
    int titleBarHeight = this.getHeight() - this.getContentPane().getHeight();
    g.drawLine(0, 
               (int)this.tableScrollPanel.getLocation().getY() + titleBarHeight - 4, 
               this.getWidth(), 
               (int)this.tableScrollPanel.getLocation().getY() + titleBarHeight - 4);
  }
  
  /**************************************************************************
   * 
   *  Adds a connection listener which will be fired as the program 
   * attempts to connect to each server
   * 
   * @param cl
   **************************************************************************/
  public void addConnectionListener(ConnectionListener cl) {
    // No duplicate check is made; a listener added twice receives each event twice.
    this.connectionListeners.add(cl);
  }
  
  /**************************************************************************
   * Sends an event to all connection listeners to say that 
   * percentageConnected of the servers have been connected to.
   * 
   * @param percentageConnected
   **************************************************************************/
  private void fireConnectionEvent(int percentageConnected) {
    // Listeners are called synchronously, in registration order, on the caller's thread, which is
    // the constructor's thread during setup.
    for (ConnectionListener cl: connectionListeners) {
      cl.connectionEventOccured(percentageConnected);
    }
    
  }

  /****************************************************************************
   * Called when preferences have been changed. Logs a message. Nothing 
   * much else happens.
   ***************************************************************************/
  public void preferenceChanged() {
    // Nothing needs restarting here, because run reads the refresh rate again before each sleep.
    logger.fine("Changing refresh rate");
  }

  /**
   * Initialize sources required for wait monitor and sets up wait objects
   * 
   * @throws Exception
   */
  private void initSources() throws Exception {
    // With no configured databases the loop body never runs, so the division below is never
    // reached with zero.
    int numberOfServers = this.waitMonitor.getMonitoredDatabase().size();
    int serversConnected=0;
    int percentageComplete;
    AnalysisThread at;
    at = null;
    
    logger.fine("Init sources : " +
                waitMonitor.getMonitoredDatabase().size());
    
    /******************************************************************
     * Iterate through the servers specified in the XML configuration
     * files and create objects to handle getting the information from
     * the v$views. Also create a seperate chart class to display the
     * results
     ******************************************************************/
    for (MonitoredDatabase md : waitMonitor.getMonitoredDatabase()) {
     try {
        // The configured connect string supplies only the part after the Oracle thin-driver prefix
        // added here.
        at = new AnalysisThread(md.getUsername(), 
                                md.getPassword(),
                                "jdbc:oracle:thin:@" +
                                md.getConnectString(), 
                                md.getCredentialsLocation(),
                                preferences);
       wc = new WaitChart(at, md.getDisplayName(), preferences);
       this.chartList.add(wc);
      } catch (Exception e) {
       ErrorPanel ep = 
          new ErrorPanel((md.getDisplayName() == null) ? md.getConnectString() : md.getDisplayName(), 
                         "Unable to conect to server : " + e.getMessage());
       ep.setOpaque(true);
       ep.setBackground(Color.BLACK);
       this.chartList.add(ep); 
       logger.log(Level.SEVERE, "Failed to connect to database : " + md.getConnectString(), e);
      }
      // Failed servers are counted too, so progress still reaches 100 on the last database.
      // Example with three servers: 1/3*100 truncates to 33, then 66, then exactly 100.
      serversConnected++;
      percentageComplete = (int)((double)serversConnected / (double)numberOfServers * 100);
      
      /***************************************************************************************
       * Fire event so that any listeners can update their progress
       **************************************************************************************/
      this.fireConnectionEvent(percentageComplete);
    }
  }

  /**
   * Displays all the created charts by placing them inside a container panel
   */
  private void displayCharts() {
    JPanel wc;
    this.chartParentPanel.setBackground(Color.black);
    // No gaps, so stacked charts sit edge to edge on the black background.
    this.verticalFlowLayout.setVgap(0);
    this.verticalFlowLayout.setHgap(0);
    this.verticalFlowLayout.setMaximizeOtherDimension(true);
    
    for (Iterator it = this.chartList.iterator(); it.hasNext();) {      
      wc = (JPanel)it.next();
      // Charts and error panels get the same preferred size, so a failed database takes up a slot
      // as tall as a working one.
      wc.setPreferredSize(new Dimension(400, 167));
      this.chartParentPanel.add(wc);
    }
  }

  /**
   * Refreshes the table and, while recording, writes the latest results to the file
   */
  public void run() {
    // The loop never exits; an interrupt only cuts the current sleep short, and the next cycle
    // starts at once.
    while (true)
      try {
        if (monitorAbstractTable != null) {
          monitorAbstractTable.fireTableDataChanged();
        }
        // Both checks are needed: the toggle can be selected while no writer exists, for example
        // when opening the file failed.
        if(recordButton.isSelected() &&
           outputFileWriter != null) {
          // Each cycle is one line: a time stamp, then each WaitChart's results; ErrorPanels are
          // skipped.
          outputFileWriter.print(DateFormat.getTimeInstance().format(new Date(System.currentTimeMillis())));
          for (JPanel chart: this.chartList) {
            if (chart instanceof WaitChart) {
              // Each WaitChart adds ", " and its formatted results, so its fields follow the
              // per-chart header block written when recording starts.
              outputFileWriter.print(", " + ((WaitChart)chart).getFormattedResults());
            }
          }
          outputFileWriter.println();
        }
       
        // Thread.sleep takes milliseconds, so the refresh rate is used here as a millisecond
        // interval.
        Thread.sleep(preferences.getRefreshRate());
      } catch (InterruptedException e) {}
  }

  /**
   * 
   * Displays the preferences window so that the user can make some changes
   * 
   * @param e
   */
  private void preferencesButtonActionPerformed(ActionEvent e) {
    // The frame gets the same Preference instance used by the charts and by run, not a separate
    // copy.
    PreferencesFrame pf = new PreferencesFrame(this.preferences);
    // Disposing on close releases only this window; the main frame keeps running.
    pf.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    centerAndShow(pf);
  }

  /**
   * Center and show a particular frame
   * @param aWindow
   */
  public static void centerAndShow (Window aWindow) {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension window = aWindow.getSize();

    // Clamping keeps an oversized window's top-left corner on screen. Only the position computed
    // here changes; the window is never resized.
    if (window.height > screen.height)
      window.height = screen.height;

    if (window.width > screen.width)
      window.width = screen.width;    

    // Example: a 1920x1080 screen and a 400x300 window give a location of (760, 390).
    int xCoord = (screen.width / 2) - (window.width / 2);
    int yCoord = (screen.height / 2) - (window.height / 2);

    aWindow.setLocation(xCoord, yCoord);
    aWindow.setVisible (true);
  }
  
  
  
  /**
   * Writes wait information to a comma delimited file
   * 
   * @param e
   */
  private void recordButtonActionPerformed(ActionEvent e) {
    File monitorFile;
    String OUTPUTFILE = "waits";
    String fileName;
    try {
     if (recordButton.isSelected()) {
       // The name is "waits" followed by the locale's date-time text. The \W pattern then removes
       // every character that is not an ASCII letter, digit or underscore, so spaces, commas,
       // colons and slashes drop out.
       fileName = OUTPUTFILE + DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis()));
       // Get rid of all non-alphanumeric characters
       fileName = fileName.replaceAll("[\\W]","");
       // The path is relative, so the file lands in the process's working directory.
       monitorFile = new File(fileName + ".csv");
       logger.fine("Creating output file " + fileName + ".csv");
       // FileWriter truncates any existing file with the same name. If opening fails, the
       // IOException is logged below, the writer stays unset and run writes nothing.
       outputFileWriter = new PrintWriter(new BufferedWriter(new FileWriter(monitorFile)));

       // The first line lists one connect string per WaitChart, separated by tabs. ErrorPanels are
       // skipped here as in run, so the columns match the data rows.
       for (JPanel chart: this.chartList) {
         if (chart instanceof WaitChart) {
           outputFileWriter.print(((WaitChart)chart).getConnectString() + "\t");
         }
       }
       outputFileWriter.println();
       // The second line is "Time" followed by the same twelve wait-class names for each
       // WaitChart, in chart order.
       outputFileWriter.print("Time");
       for (JPanel chart: this.chartList) {
         if (chart instanceof WaitChart) {
           outputFileWriter.print(", CPU Time, Scheduler, User I/O, System I/O, Concurrency, Application, Commit, Configuration, Administrative, Network, Queuing, Other");
         }
       }
       outputFileWriter.println();
       
       // This dialog is modal on the event thread, but the background loop can already write rows
       // while it is showing, because the writer is set and the toggle is selected.
       JOptionPane.showMessageDialog(this,
                                     "Recording data into file " + fileName + ".csv.\nPressing the record button " + 
                                     "again will halt the recording", "Recording",
                                     JOptionPane.INFORMATION_MESSAGE,
                                     imageBigRecord);

      } else {
        // Closing flushes the buffered rows to disk. Setting the field to null stops run from
        // writing and prevents a second close.
        if (outputFileWriter != null) {
            outputFileWriter.close();
            outputFileWriter = null;
        }
        JOptionPane.showMessageDialog(this,
                                      "Stopping recording", "Recording",
                                      JOptionPane.INFORMATION_MESSAGE,
                                      this.imageBigRecord);
      }
    } catch (IOException ex) {
      logger.log(Level.SEVERE, "Unable to write to results file", ex);
    }
  }

  /**
   * 
   * Displays a panel explaining the color scheme used for the charts
   * 
   * @param e
   */
  private void keyButtonActionPerformed(ActionEvent e) {
    WaitEventKeyFrame wekf = new WaitEventKeyFrame();
    centerAndShow(wekf);
  }

  private void jbInit() throws Exception {
  // Images are loaded from the classpath. A missing resource makes requireNonNull throw, which
  // ends jbInit and, through the constructor's catch, skips displayCharts and the thread start.
  ClassLoader classloader = getClass().getClassLoader();
    
    this.myContentPanel.setBackground(Color.black);
    this.myContentPanel.setOpaque(true);
    this.setContentPane(myContentPanel);

    this.imageRecord = 
        new ImageIcon(Objects.requireNonNull(classloader.getResource("images/record3.png")));
    this.imagePreferences =
        new ImageIcon(Objects.requireNonNull(classloader.getResource("images/preferences3.png")));
    this.imageBigRecord =
        new ImageIcon(Objects.requireNonNull(classloader.getResource("images/bigrecord.png")));
    this.imageColor =
        new ImageIcon(Objects.requireNonNull(classloader.getResource("images/colorwheel.png")));
    recordButton.setIcon(imageRecord);
    recordButton.setBorderPainted(false);
    recordButton.setToolTipText("Record Load : Press to start recording load info to a file");
    // Each icon button is 16x16 and borderless, so only the icon shows on the black panel.
    recordButton.setPreferredSize(new Dimension(16, 16));
    recordButton.setOpaque(true);
    recordButton.setBackground(Color.black);

    recordButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          recordButtonActionPerformed(e);
        }
      });
    preferencesButton.setIcon(imagePreferences);
    preferencesButton.setBorderPainted(false);
    preferencesButton.setToolTipText("Preferences : Press to change settings  ");
    preferencesButton.setPreferredSize(new Dimension(16, 16));
    preferencesButton.setOpaque(true);
    preferencesButton.setBackground(Color.black);
    preferencesButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          preferencesButtonActionPerformed(e);
        }
      });
    keyButton.setIcon(imageColor);
    keyButton.setBorderPainted(false);
    keyButton.setToolTipText("Color Descriptions");
    keyButton.setPreferredSize(new Dimension(16, 16));
    keyButton.setOpaque(true);
    keyButton.setBackground(Color.black);
    keyButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          keyButtonActionPerformed(e);
        }
      });
     
    // Buttons go in columns 1, 3 and 5; columns 2, 4 and 6 are the 3dlu gaps.
    this.buttonPanel.setLayout(buttonLayout);
    this.buttonPanel.add(recordButton,
                         new CellConstraints(1, 1, 1, 1,
                                             CellConstraints.CENTER,
                                             CellConstraints.CENTER));
    this.buttonPanel.add(preferencesButton,
                         new CellConstraints(3, 1, 1, 1,
                                             CellConstraints.DEFAULT,
                                             CellConstraints.DEFAULT));
    this.buttonPanel.add(this.keyButton,
                         new CellConstraints(5, 1, 1, 1,
                                             CellConstraints.DEFAULT,
                                             CellConstraints.DEFAULT));
    this.buttonPanel.setBackground(Color.black);
    this.tableScrollPanel.getViewport().setBackground(Color.black);
   
    // The preferred width is nominal, since the FILL constraint in the growing main column
    // stretches the panel to full width.
    this.headerLabelsPanel.setPreferredSize(new Dimension(10, 15));
    this.headerLabelsPanel.setLayout(formLayout1);
    this.headerLabelsPanel.setBackground(Color.black);
    this.waitClassHeaderLabel.setText("Wait Event Classes over Time");
    this.waitClassHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
    this.waitClassHeaderLabel.setPreferredSize(new Dimension(400, 13));
    this.waitClassHeaderLabel.setFont(new java.awt.Font("Arial", Font.BOLD, 11));
    this.waitClassHeaderLabel.setForeground(new Color(45, 247, 14));
    this.topTenHeaderLabel.setText("Top Ten Wait Events ");
    this.topTenHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
    // The content pane is myContentPanel, set above, so the main layout applies to that panel.
    this.getContentPane().setLayout(mainFormLayout);
    this.topTenHeaderLabel.setFont(new java.awt.Font("Arial", Font.BOLD, 11));
    this.topTenHeaderLabel.setForeground(new Color(45, 247, 14));
    this.topTenHeaderLabel.setPreferredSize(new Dimension(350, 200));
    this.getContentPane().add(buttonPanel,
                              new CellConstraints(1, 1, 1, 1,
                                                  CellConstraints.FILL,
                                                  CellConstraints.FILL));
    this.headerLabelsPanel.add(waitClassHeaderLabel,
                               new CellConstraints(1, 1, 1, 1,
                                                   CellConstraints.CENTER,
                                                   CellConstraints.CENTER));
    this.headerLabelsPanel.add(topTenHeaderLabel,
                               new CellConstraints(2, 1, 1, 1,
                                                   CellConstraints.DEFAULT,
                                                   CellConstraints.DEFAULT));
    this.getContentPane().add(headerLabelsPanel,
                              new CellConstraints(1, 2, 1, 1,
                                                  CellConstraints.FILL,
                                                  CellConstraints.FILL));

    // On window closing, any recording in progress is flushed and its file closed.
    this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          this_windowClosing(e);
        }
      });

    this.chartParentPanel.setLayout(this.verticalFlowLayout);
    // The chart stack sits inside the scroll pane's viewport, so a stack taller than the view can
    // be scrolled.
    this.tableScrollPanel.getViewport().add(chartParentPanel, null);
    // Row 4 is the only growing row in mainFormLayout, so the chart area takes the extra height.
    this.getContentPane().add(this.tableScrollPanel,
                              new CellConstraints(1, 4, 1, 1,
                                                  CellConstraints.FILL,
                                                  CellConstraints.FILL));
    this.tableScrollPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    // With a fixed frame size, the separator position computed in paint stays tied to the initial
    // layout.
    this.setResizable(false);
  }

  private void this_windowClosing(WindowEvent e) {
    logger.fine("WaitMonitorFrameClosing");
    // Closing flushes the buffered rows, so the file keeps everything written up to the last
    // completed cycle.
    if (outputFileWriter != null) {
      outputFileWriter.close();
    }
  }
}
