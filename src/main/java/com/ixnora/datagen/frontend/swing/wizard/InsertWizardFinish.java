package com.ixnora.datagen.frontend.swing.wizard;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.frontend.swing.StatusCellRenderer;
import com.ixnora.datagen.jaxb.Table;
import com.ixnora.datagen.jaxb.TableDataGenerator;
import com.ixnora.datagen.kernel.DatabaseSizer;
import com.ixnora.datagen.kernel.GenerationManager;
import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusListener;
import com.ixnora.util.Utilities;
import com.ixnora.util.uicomponents.wizard.WizardPanel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * This component displays information about the insert of data into a database instance.
 * It implements Runnable so that the insertion is started and monitored on a separate
 * thread while the status table, progress and throughput are updated.
 * 
 */
public class InsertWizardFinish extends JPanel implements Runnable, StatusListener, WizardPanel {
	private static final Logger logger = Logger.getLogger(InsertWizardFinish.class.getName());
	private static final int TABLENAME = 0;
	private static final int SIZE = 1;
	private static final int STATUS = 2;
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	/**
	 * Seven columns and ten rows. Column 5 and row 8 grow, and the 3dlu entries are spacing gaps.
	 */
	private FormLayout formLayout2 = new FormLayout(
			"f:3dlu:n, f:24px:n, f:3dlu:n, " +
			"f:max(d;20dlu):n, f:max(d;20dlu):g, f:max(d;20dlu):n, f:3dlu:n",
			"c:3dlu:n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):g, c:3dlu:n, c:max(d;15dlu):n");
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JButton stopButton = new JButton();
	private JTable statusTable = new JTable();
	private static String[] columnNames = {"Table", "Size", "Precentage Complete"};
	private ImageIcon imageStop = new ImageIcon();	
	private AbstractTableModel statusModel;
	private Map<String, StatusInfo> statusInfoCache = new HashMap<String, StatusInfo>();
	private Map<String, Table> tableCache = new HashMap<String, Table>();
	private Map<String, String> tableSizes = new HashMap<String, String>();
	private GenerationManager gm = null;
	private Thread thisThread = null;
	private boolean isRunning = false;
	private boolean creatingOnlyDDL = false;
	
	private Map parameters = null;
	private TableDataGenerator tgt = null;
	private JLabel jLabel1 = new JLabel();
	private JLabel timingLabel = new JLabel();
	private JLabel statusLabel = new JLabel();
	private int percentageTotal = 0;
	private JPanel jPanel2 = new JPanel();
	private FormLayout formLayout1 = new FormLayout(
			"f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g, f:3dlu:n, f:max(d;20dlu):n", 
			"c:max(d;15dlu):n");
	private JProgressBar totalProgress = new JProgressBar();
	private JLabel jLabel2 = new JLabel();
	private JLabel percentComplete = new JLabel();
	private WizardLogWindow wizardLogWindow = new WizardLogWindow();
	private Connection connection = null;
	private JPanel jPanel3 = new JPanel();
	private FormLayout formLayout3 = new FormLayout(
			"f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):n",
			"c:max(d;15dlu):n");
	private JLabel jLabel3 = new JLabel();
	private JLabel insertsPerSecLabel = new JLabel();
	private JLabel formInfo = new JLabel();
	private long lastRowCount = 0;
	/**
	 * Milliseconds between throughput and timing refreshes. The throughput scaling in
	 * displayThroughput depends on this value.
	 */
	private static final long REFRESHRATE = 500;
	
	/** This is for getting commas to the numbers. Thousands place and higher */
	private static final NumberFormat nf = new DecimalFormat("#,##0");
	
	/**
	 * Constructor. Stores the incoming tables and parameters for future use
	 * @param tgt
	 * @param parameters
	 */
	public InsertWizardFinish(TableDataGenerator tgt, Map parameters) {		
		this.tgt = tgt;
		this.parameters = parameters;
		// Any failure here is only printed. The remaining steps are skipped and the monitoring
		// thread is never started.
		try {
			jbInit();
		
			// This FILE-type manager only supplies the table list for the caches and receives
			// setCreatingOnlyDDL calls. run() replaces it with a DATABASE-type manager once the
			// panel is flagged running.
			gm = new GenerationManager(tgt, parameters, Constants.GenerationType.FILE);
			
			// Establish the cache of status information
			establishCache(gm.getTables());
			
			// Set the max value of the progress bar
			totalProgress.setMaximum(statusInfoCache.size() * 100);
			
			// Display current status information
			displayStatus();

	    	// Start this thread
	    	thisThread = new Thread(this);
	    	thisThread.start();
		} catch(Exception e) {
			e.printStackTrace();
		}	    		
	}
	
	/**
	 * Establishes the cache for the current status. This is cached because we don't
	 * know how much information we will get about status from the insertion process.
	 * This prevents us from randomly jumping around inside the triggered events in the
	 * statusChanged(StatusEvent se) method
	 * @param tables
	 */
	private void establishCache(List<Table> tables){
		for(Table table : tables) {
			// Entries are keyed by table name, so two tables with the same name share one row and
			// the later one wins.
			statusInfoCache.put(table.getTableName(), new StatusInfo(table.getTableName(), new Integer(0)));
			tableCache.put(table.getTableName(), table);
			// The size is estimated once, at setup, and shown unchanged in the Size column.
			tableSizes.put(
					table.getTableName(),
					Utilities.humanReadableMemory(DatabaseSizer.getTablesEstimatedSize(tableCache
							.get(table.getTableName()))));
		}		
	}
	
	/**
	 * Waits until processing is flagged as running, then starts the database
	 * generation and periodically updates the throughput and elapsed time.
	 */
	public void run() {
		
		// Wait until the user presses the "Go" button, then start up the database.
		// Check to see if we should be starting up the database every 10ms
		while(!isRunning()) {
			try {
				// Interrupts are swallowed, so only setIsRunning(true) ends this wait. Listeners
				// are attached only after it ends, so no STARTING event can be what releases it.
				thisThread.sleep(10);
			} catch (InterruptedException ie){
			}
		}
		
		// Get a generation manager
		try {
			// If this fails, the failure is logged and reported in the status label, and no
			// processing is started.
			parameters.put(Constants.CommandLineOptions.GENERATIONTYPE, Constants.GenerationType.DATABASE);
			gm = new GenerationManager(tgt, parameters, Constants.GenerationType.DATABASE);
		} catch(Exception e) {
			logger.log(Level.SEVERE,"Unable to create Generation Manager : " , e);			
			statusLabel.setText("Unable to create Generation Manager");
			setIsRunning(false);
			return;
		}
		
		// Add listeners to the manager and start processing	
		gm.addStatusListener(this);
		gm.addStatusListener(wizardLogWindow);
		gm.startProcessing(tgt);

		// Calculate the time count
		long start = System.currentTimeMillis();
		
		// This loop never exits. Throughput keeps refreshing after COMPLETED, but the elapsed time
		// stops at the last tick while running.
		while(true) {
			try {
				thisThread.sleep(REFRESHRATE);
				
				// Calculate throughput
				displayThroughput();									

				// Calculate timing information
				if(isRunning()) {
					timingLabel.setText(
							Utilities.calcHMS(System.currentTimeMillis() - start, Utilities.Format.FULL));
				}
			} catch (InterruptedException ie){
			}
		}		
	}
	
	/**
	 * Calculates the number of rows inserted per second and displays it.
	 * 
	 */
	private void displayThroughput() {
		long rowCountDelta = gm.getRowsGenerated() - lastRowCount;
		lastRowCount = gm.getRowsGenerated();
		// The delta covers one REFRESHRATE interval and is scaled to rows per second. With 500 ms
		// the factor is 2, so 1,250 new rows show as "2,500". The factor uses integer division and
		// is only exact when REFRESHRATE divides 1000.
		insertsPerSecLabel.setText(nf.format(rowCountDelta * (1000/REFRESHRATE)));
	}
	
	/**
	 * Sets the number of threads used to perform operations
	 * @param threadCount The number of processing threads
	 */
	public void setThreadCount(int threadCount){
		// Parameter setters change the shared map that run() passes to the DATABASE manager, so
		// they must be called before the panel is flagged running.
		parameters.put(Constants.CommandLineOptions.THREADCOUNT, threadCount);
	}
	
	/**
	 * Handles status events from the generation manager, updating the
	 * progress display and the running flag
	 * @param se The status event
	 */
	public void statusChanged(StatusEvent se) {
		switch(se.getEventType()) {
		case RUNNING:
			// Events for table names missing from the cache are ignored and do not advance the
			// total progress.
			StatusInfo statusInfo = (StatusInfo) statusInfoCache.get(se.getTableBeingProcessed());
			if(statusInfo != null) {
				statusInfo.setPercentCompleted(new Integer(se.getPercentageCompleted()));
				
				// Update the progress total percentage
				totalProgress.setValue(++percentageTotal);
				// getPercentComplete returns a fraction from 0.0 to 1.0, which is truncated here
				// to a whole percentage.
				percentComplete.setText(((int)(totalProgress.getPercentComplete() * 100)) + "%");
				
				statusModel.fireTableDataChanged();
			}
			break;
			
		case STARTING:
			setIsRunning(true);
			break;
			
		case COMPLETED:
			logger.fine("Got completed message");
			setIsRunning(false);
			break;
			
		case INFO:
			statusLabel.setText(se.getMessage());
			break;
		}
	}
	

	
	/**
	 * Creates an abstract status table model for displaying the statuses.
	 * The cached status information is used to populate the rows and columns
	 * of information
	 *
	 */
	private void displayStatus() {
		 statusModel = new AbstractTableModel() {
		// This is a snapshot of the cache values taken when the model is built. Row order follows
		// HashMap iteration order. Rows hold the same StatusInfo objects, so setPercentCompleted
		// shows up after fireTableDataChanged.
		Object[] tableInfo = statusInfoCache.values().toArray();
		private Format formatter;
		
		public Class getColumnClass(int col) {
			Class result = null;
			
			if(col == 0) {
				result = String.class;
			}else if(col == 1) {
				result = String.class;
			} else if(col == 2){
				// Column 2 reports Integer so that the StatusCellRenderer installed below receives
				// the raw percentage.
				result = Integer.class;
			}
			return result;
		}
	
		public Object getValueAt(int row, int col) {
			Object result = null;
			// This guard keeps an empty cache from indexing into tableInfo.
			if(statusInfoCache.size() > 0) {
				StatusInfo statusInfo = (StatusInfo) tableInfo[row];
				
				if(col == 0) {
					result = statusInfo.getTableName();
				} else if (col == 1) {
					result = tableSizes.get(statusInfo.getTableName());
				} else {
					result = statusInfo.getPercentCompleted();
				}
			}
			
			return result;
		}
	
		public int getRowCount() {
			return statusInfoCache.size();
		}
	
		public int getColumnCount() {
			return 3;
		}
		
		public String getColumnName(int col) {
			return columnNames[col];	
		}
	
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	};
	
		statusTable.setModel(statusModel);
		// Renderer and widths are set by column index and must match the order in columnNames.
		statusTable.getColumnModel().getColumn(2).setCellRenderer(new StatusCellRenderer());
		statusTable.getColumnModel().getColumn(2).setPreferredWidth(300);
		statusTable.getColumnModel().getColumn(1).setPreferredWidth(100);
		statusTable.getColumnModel().getColumn(0).setPreferredWidth(200);
	
	}
	
	/**
	 * Initializes all the components of this wizard panel
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// get the classloader of this class
		ClassLoader cl = this.getClass().getClassLoader();
		
		// The icon is loaded from the classpath. If loading throws, jbInit fails and the
		// constructor skips the remaining setup.
		imageStop= new ImageIcon(cl.getResource("images/stop16.png"));
        setLayout(borderLayout1);
        setBounds(new Rectangle(10, 10, 400, 400));
        jPanel1.setLayout(formLayout2);
        jPanel2.setLayout(formLayout1);
        jScrollPane1.setPreferredSize(new Dimension(452, 200));
        stopButton.setBorderPainted(false);
        stopButton.setIcon(imageStop);

        stopButton.setPreferredSize(new Dimension(24, 24));
        stopButton.setSelected(true);
        stopButton.setMaximumSize(new Dimension(24, 24));
        stopButton.setMinimumSize(new Dimension(24, 24));
        stopButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            stopButtonActionPerformed(e);
          }
        });
        jLabel1.setText("Elapsed Time : ");
        jLabel1.setHorizontalTextPosition(SwingConstants.LEADING);
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        timingLabel.setText("0 hour(s) 0 minute(s) 0 second(s)");
        jLabel2.setText("Total Progress");
        percentComplete.setText("0%");
        percentComplete.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel3.setLayout(formLayout3);
        jLabel3.setText("Rows Inserted per Second");
        insertsPerSecLabel.setText("0");
        formInfo.setText("<html>Inserting data into specified database. This may take some time. Press the stop button below at any time to halt data insertion</html>");
        statusLabel.setText("Status");
        this.add(jPanel1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(statusTable, null);
        // The table spans columns 2 to 6 in row 8. Row 8 is the only growing row, so the table
        // takes the extra height.
        jPanel1.add(jScrollPane1, new CellConstraints(2, 8, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
        jPanel1.add(stopButton, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        jPanel1.add(jLabel1, new CellConstraints(5, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        jPanel1.add(timingLabel, new CellConstraints(6, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        jPanel1.add(statusLabel, new CellConstraints(4, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        jPanel1.add(jPanel2, new CellConstraints(2, 6, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
        jPanel3.add(jLabel3, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        jPanel3.add(insertsPerSecLabel, new CellConstraints(3, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        jPanel1.add(jPanel3, new CellConstraints(2, 10, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
        jPanel2.add(totalProgress, new CellConstraints(3, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        jPanel2.add(jLabel2, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        jPanel2.add(percentComplete, new CellConstraints(5, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        // The info text spans six columns, from column 2 through the trailing 3dlu gap.
        jPanel1.add(formInfo, new CellConstraints(2, 2, 6, 1, CellConstraints.FILL, CellConstraints.CENTER));
    }
	
  /**
   * Sets the isRunning flag.
   * @param isRunning
   */
  public void setIsRunning(boolean isRunning) {
    this.isRunning = isRunning;
  }
  
  /**
   * Returns the isRunning flag
   * @return isRunning flag
   */
  public boolean isRunning() {
    return isRunning;
  }
  
  /**
   * Sets whether or not insert append is used
   * @param usingInsertAppend
   */
  public void setUsingInsertAppend(boolean usingInsertAppend) {
    parameters.put(Constants.CommandLineOptions.INSERTAPPEND, usingInsertAppend);
  }
  
  /**
   * Set the batch size flag
   * @param batchSize
   */
  public void setBatchSize(int batchSize) {
    parameters.put(Constants.CommandLineOptions.BATCHSIZE, batchSize);
  }
  
  /**
   * Sets the commit size flag
   * @param commitSize
   */
  public void setCommitSize(int commitSize) {
    parameters.put(Constants.CommandLineOptions.COMMITSIZE, commitSize);
  }
  
  /**
   * Stops the database population process.
   * @param e
   */
  private void stopButtonActionPerformed(ActionEvent e) {
		// This only tells the current manager to stop. The panel's own refresh loop keeps running.
		gm.setRunning(false);
  }
  
  /**
   * Drop existing tables or not on generation
   * @param dropExistingTables
   */
  public void setDropExisitingTables(boolean dropExistingTables) {
    parameters.put(Constants.CommandLineOptions.DROPTABLES, dropExistingTables);
  }
  
  /**
   * Sets the wizard log window so this panel can use it to display 
   * diagnostic information
   * @param wizardLogWindow
   */
  public void setWizardLogWindow(WizardLogWindow wizardLogWindow) {
    this.wizardLogWindow = wizardLogWindow;
  }
  
  /**
   * Gets the wizard log window
   * @return
   */
  public WizardLogWindow getWizardLogWindow() {
    return wizardLogWindow;
  }
  
  /**
   * Sets the connection for this panel
   * @param connection
   */
  public void setConnection(Connection connection) {
    this.connection = connection;
  }
  
  /**
   * Returns the connection for this panel
   * @return
   */
  public Connection getConnection() {
    return connection;
  }
  
  /**
   * Sets the creating DDL flag on the panel to just calculate DDL as opposed to 
   * doing everything for data
   * @param creatingOnlyDDL
   */
  public void setCreatingOnlyDDL(boolean creatingOnlyDDL) {
    // The manager that run() creates reads the DDL option from the parameters.
    parameters.put(Constants.CommandLineOptions.DDL, creatingOnlyDDL);
    gm.setCreatingOnlyDDL(creatingOnlyDDL);
    this.creatingOnlyDDL = creatingOnlyDDL;
  }
  
  /**
   * Tests for creating DDL only
   * @return
   */
  public boolean isCreatingOnlyDDL() {
    return creatingOnlyDDL;
  }

	/**
	 * Returns the name for the wizard panel
	 * @return
	 */
	public String getName() {
		return "Database Wizard Finish";
	}

	
	/**
	 * Returns values from this wizard panel
	 * @return
	 */
	public HashMap<String, Object> getValues() { 
		return null;
	}

	
	/**
	 * Sets values on this wizard panel
	 * @param values
	 */
	public void setValues(HashMap<String, Object> values) {
	}

	/**
	 * Returns whether or not the panel is valid
	 * @return
	 */
	public boolean isValidValues() {
		return false;
	}

	
	/**
	 * Returns the display for this wizard panel
	 * @return
	 */
	public JPanel getDisplayPanel() {
		return this;
	}

	
	/**
	 * Returns the panel title
	 * @return
	 */
	public String getPanelTitle() { 
		return null;
	}

	
	/**
	 * Returns the previous wizard panel
	 * @return
	 */
	public String getPrevious() {
		return "Database Insert Wizard";
	}

	
	/**
	 * Returns the name of the next wizard panel
	 * @return
	 */
	public String getNext() {
		return null;
	}

	
	/**
	 * Returns whether or not the finish button is enabled
	 * @return
	 */
	public boolean isFinishEnabled(){
		return false;
	}
  
  /**
   * A mutable holder shared between statusInfoCache and the table model's snapshot. Updating it in
   * place is what lets the table refresh without rebuilding rows.
   */
  private class StatusInfo{
	  String tableName;
	  Integer percentCompleted;
	  
	  public StatusInfo(String tableName, Integer percentCompleted) {
		  this.tableName = tableName;
		  this.percentCompleted = percentCompleted;
	  }
	  
	  public void setTableName(String tableName){
		  this.tableName = tableName;
	  }
	  
	  public void setPercentCompleted(Integer percentCompleted) {
		  this.percentCompleted = percentCompleted;
	  }
	  
	  public String getTableName() {
		  return tableName;
	  }
	  
	  public Integer getPercentCompleted() {
		  return percentCompleted;
	  }
  }
}
