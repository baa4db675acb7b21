/*
 * Progress page that runs schema creation or removal on a background thread and reports its
 * status. execute stores the parameters and starts run, which loads the EXECUTIONCLASS
 * implementation by name and passes it this page and the parameters. During a create, run then
 * polls the generation manager every 500 ms to show a rows-per-second figure. statusChanged
 * handles status events: it updates the labels, forwards INFO and ALERT messages to information
 * listeners, and on COMPLETED validates the new schema and shows its statistics, shows a drop
 * message, or exits the JVM in lights-out mode. The parameters and executor fields are shared
 * between the worker thread and these callbacks.
 */
package com.ixnora.benchmarking.swingbench.wizards.json;

import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.ixnora.benchmarking.swingbench.wizards.ExecutorInterface;
import com.ixnora.benchmarking.swingbench.wizards.StatsPanel;
import com.ixnora.benchmarking.swingbench.wizards.ValidatorInterface;
import com.ixnora.datagen.kernel.GenerationManager;
import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusListener;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class Step5 extends BasicStep implements Runnable,StatusListener {

	private static final Logger logger = Logger.getLogger(Step5.class.getName());

	private JLabel titleLabel=new JLabel();
	private JLabel statusLabel=new JLabel();

	/**
	 * Set by execute and read by run and statusChanged; null until execute is called.
	 */
	private Map<WizardParameter,Object> parameters=null;
	private ExecutorInterface executor = null;
	private ValidatorInterface validator = null;
	private JLabel iconLabel=new JLabel();
	private ImageIcon busyIcon=null;
	private JLabel operationStatusLabel = new JLabel();
	private Thread thisThread=null;	
	/**
	 * Row count at the previous poll; its difference from the current count gives the rate.
	 */
	private long lastRowCount=0;
	/**
	 * Polling interval in milliseconds; 1000 / REFRESHRATE is long division giving a factor of 2.
	 */
	private static final long REFRESHRATE=500;
	private static final NumberFormat nf = new DecimalFormat("#,##0");
	/**
	 * Last computed rate; while nonzero it stops INFO messages from replacing the rate text in
	 * operationStatusLabel.
	 */
	private long rowsInsertedPerSec = 0;
	private long startTime = 0;
	private int totalProgressTotal = 0;
	private int percentageTotal = 0;

	private FormLayout formLayout1 = new FormLayout(
			"f:3dlu:n, f:max(d;40px):n, f:max(d;20dlu):g, f:3dlu:n",
			"c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;32px):n, c:max(d;15dlu):n");

	/**
	 * Next step -1 and previous step 3; failures while building the UI are logged.
	 */
	public Step5() {
		try {
			setNextStep(-1);
			setPreviousStep(3);
			jbInit();
		} catch (Exception e) {
			logger.log(Level.SEVERE,"Exception when running Step5() : ", e);
		}
	}

	/**
	 * Returns true at once without waiting; the outcome is reported later through statusChanged.
	 */
	public boolean execute(Map<WizardParameter,Object> param) {
		boolean result = true;
		parameters = param;
		thisThread=new Thread(this);
		thisThread.start();
		return result;
	}

	public void run() {
		/* 
		 * Do Generation / Drop Schema here...
		 */
		/*
		 * Load the class that generates (or drops) the benchmark data and run it,
		 * then keep refreshing the throughput display. A failure to load the
		 * class is logged.
		 */
		try {
			logger.fine("VERBOSE = "+ parameters.get(WizardParameter.VERBOSE));
	 		logger.fine("Attempting to load generation code");
	 		String generationClass = (String)parameters.get(WizardParameter.EXECUTIONCLASS);
			// The class is resolved through the system class loader and built with its no-argument
			// constructor; a missing class or failed cast ends run through the outer catch.
			Class c = ClassLoader.getSystemClassLoader().loadClass(generationClass);
			executor = (ExecutorInterface)c.newInstance();
			startTime = System.currentTimeMillis();
			executor.execute(this,parameters);

			// The loop has no exit condition; it ends only when an exception reaches the outer
			// catch, such as an interrupt during sleep, or when the JVM exits.
			while (true) {
				Thread.sleep(REFRESHRATE);
				// Display failures are caught and logged inside the loop, so one failed poll does
				// not stop later polls.
				try {
					if (((String)parameters.get(WizardParameter.OPERATION)).equals("create"))
						displayThroughput();
				} catch (Exception e) {
					logger.log(Level.SEVERE,"Exception when attempting to display throughput",e);
				}
			}

		} catch (Exception ex) {
			logger.log(Level.SEVERE,"Unexpected exception in run()", ex);
		}
	}

	/**
	 * Example: 12,000 rows at one poll and 15,000 at the next give a delta of 3,000 and a rate of
	 * 6,000 per second. Nothing is shown until a generation manager exists, and a zero rate leaves
	 * the previous text in place.
	 */
	private void displayThroughput() throws Exception {
		if (executor.getGenerationManager() != null) { 
			long rowCountDelta = executor.getGenerationManager().getRowsGenerated() - lastRowCount;
			lastRowCount=executor.getGenerationManager().getRowsGenerated();
			rowsInsertedPerSec = rowCountDelta * (1000/ REFRESHRATE );
			if (rowsInsertedPerSec != 0)
				operationStatusLabel.setText("Rows being inserted per second = " + nf.format(rowsInsertedPerSec));
		}
	}

	private void fireInformationEvent(InformationEvent informationEvent) {
		for(InformationListener il : informationListeners)
			il.informationEventOccured(informationEvent);				
	}

	public void statusChanged(StatusEvent se) {
		try {
			switch (se.getEventType())   {
			// Only a drop changes the title; a create keeps the title set in jbInit.
			case STARTING:
				if (((String)parameters.get(WizardParameter.OPERATION)).equals("create")) {
					statusLabel.setText("<html>Bulilding the JSON Benchmark Schema this may take a while....</html>");
					logger.fine("Starting Generation");
				} else {
					titleLabel.setText("Dropping Schema");
					statusLabel.setText("<html>Dropping the JSON Benchmark Schema this may take a while....</html>");
					logger.fine("Dropping Schema");
				}
				break;
			// Clears the busy icon. RUNMODE is compared with LIGHTSOUT by reference, and in
			// lights-out mode the process exits with status 0 without showing any dialog.
			case COMPLETED:
				statusLabel.setText("");
				iconLabel.setIcon(null);
				if (parameters.get(WizardParameter.RUNMODE) != WizardParameter.LIGHTSOUT) {
					if (((String)parameters.get(WizardParameter.OPERATION)).equals("create"))	{
						iconLabel.setText("Completed JSON Benchmark Schema Generation");
						logger.fine("Completed datageneration");
						fireInformationEvent(new InformationEvent(this,(byte) 0,"Completed schema build"));
						/*
						 * Get the generation stats
						 */
						GenerationManager gm = executor.getGenerationManager();
						// Run statistics are read before validation and shown together with the
						// validator's result in a StatsPanel.
						Map results	= gm.getRunStats();
						String validatorClass = (String)parameters.get(WizardParameter.VALIDATORCLASS);					 			
						// VALIDATORCLASS is loaded and instantiated the same way as the execution
						// class, and this page is passed to the validator with the parameters.
						Class c = ClassLoader.getSystemClassLoader().loadClass(validatorClass);
						validator=(ValidatorInterface)c.newInstance();
						validator.validate(this, parameters);
						String message = null;
						if (validator.isCreationSuccessful())	{
							message="Completed schema successfully";
						} else  {
							message="The schema created but some of the objects are missing or invalid. Please see below";
						}
						StatsPanel sp = new StatsPanel(this,true,results,message,validator,"Schema Created");
						sp.setVisible(true);    
					} else {
						iconLabel.setText("JSON Benchmark Schema Dropped");
						JOptionPane.showMessageDialog(this, "JSON Benchmark Schema Dropped" , "Schema Dropped", JOptionPane.INFORMATION_MESSAGE);
					}
					logger.fine("Exiting Interactive Session");
				} else {
					logger.fine("Exiting LightsOut Session");
					System.exit(0);
				}
				break;
			// INFO messages are forwarded at level 0 and shown in the status label only while no
			// nonzero rate has been computed.
			case INFO:
				if (se != null) {
					fireInformationEvent(new InformationEvent(this,(byte) 0,se.getMessage()));
					if (rowsInsertedPerSec == 0)
						operationStatusLabel.setText(se.getMessage());
					logger.fine(se.getMessage());
				}
				break;
			// ALERT messages are forwarded at level 1 and logged but not shown on the page.
			case ALERT:
				fireInformationEvent(new InformationEvent(this,(byte) 1,se.getMessage()));
				logger.fine(se.getMessage());
				break;
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE,"Unexpected exception in statusChanged() : ",e);
			logger.fine("se : " + se.getTableBeingProcessed());
		}
	}

	/**
	 * Relays events from other sources to this page's own listeners unchanged.
	 */
	public void informationEventOccured(InformationEvent event) {
		fireInformationEvent(event);
	}

	/**
	 * images/busy.gif must be on the classpath; if it is missing, requireNonNull throws and the
	 * constructor logs it, leaving the layout unbuilt. The icon spans columns 2 and 3 of row 4,
	 * the same area where statusLabel sits.
	 */
	private void jbInit() throws Exception {
		ClassLoader cl = this.getClass().getClassLoader();
		busyIcon=new ImageIcon(Objects.requireNonNull(cl.getResource("images/busy.gif")));
		this.setLayout(formLayout1);
		titleLabel.setText("Building \"JSON SODA\" Schema");
		titleLabel.setFont(new java.awt.Font("Dialog", 1, 16));
		statusLabel.setText("<html>Building the JSON Benchmark Schema this may take a while....</html>");
		iconLabel.setIcon(busyIcon);
		iconLabel.setOpaque(false);
		operationStatusLabel.setText("");
		this.add(titleLabel, new CellConstraints(2, 2, 2, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(statusLabel, new CellConstraints(3, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(iconLabel, new CellConstraints(2, 4, 2, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(operationStatusLabel, new CellConstraints(3, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
	}

}
