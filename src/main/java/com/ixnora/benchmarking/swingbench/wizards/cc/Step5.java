/*
 * Runs the Calling Circle build, drop or data-generation job and shows its progress. execute
 * stores the parameter map and starts a thread whose run loads the executor class named under
 * EXECUTIONCLASS and calls it with this step. The job reports back through statusChanged, which
 * changes the labels on STARTING, relays INFO messages to the information listeners, and on
 * COMPLETED either exits the JVM in lights-out mode or shows a result for the operation. After a
 * create, a validator class named under VALIDATORCLASS checks the schema, and its result is shown
 * in a StatsPanel.
 */
package com.ixnora.benchmarking.swingbench.wizards.cc;

import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.ixnora.benchmarking.swingbench.wizards.ExecutorInterface;
import com.ixnora.benchmarking.swingbench.wizards.StatsPanel;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface;
import com.ixnora.benchmarking.swingbench.wizards.ValidatorInterface;
import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusListener;
import com.ixnora.util.OracleUtilities;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Font;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class Step5 extends BasicStep implements Runnable, StatusListener
{

	private final static Logger logger = Logger.getLogger(Step5.class.getName());

	/**
	 * Set by execute before the worker thread starts, then read by run and by every statusChanged
	 * call.
	 */
	private Map<WizardParameter, Object>parameters = null;
	private Thread thisThread = null;
	private FormLayout formLayout1 = new FormLayout(
			"f:3dlu:n, f:max(d;40px):n, f:max(d;20dlu):g, f:3dlu:n",
			"c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;32px):n");
	private JLabel titleLabel = new JLabel();
	private JLabel statusLabel = new JLabel();
	private ExecutorInterface executor = null;
	private ValidatorInterface validator = null;
	private JLabel iconLabel = new JLabel();
	private ImageIcon busyIcon = null;

	private List<StatusListener> statusListeners = new ArrayList<StatusListener>();
	private LingualResource res;
	
	public Step5()
	{
		try
		{
			res = LingualResource.getInstance();
			setNextStep(-1);
			setPreviousStep(3);
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Loads the class by name through the system class loader, so it must be on the application
	 * class path and have a public no-argument constructor. Any failure is logged at SEVERE, and
	 * no status event is raised here.
	 */
	public void run()
	{
		try
		{
			// Attempt to load specified generation class from SystemClassLoader
			logger.fine("Attempting to load generation code");
			String generationClass = (String)parameters.get(WizardParameter.EXECUTIONCLASS);
			Class<?> c = ClassLoader.getSystemClassLoader().loadClass(generationClass);
			executor = (ExecutorInterface)c.newInstance();
			// Passes this step to the executor together with the parameter map, which is the step
			// that receives its status events.
			executor.execute(this, parameters);
			
		} catch (Exception ex)
		{
			logger.log(Level.SEVERE,"Unexpected exception in run()",ex);
		}
	}

	/**
	 * Always returns true; the work runs on the background thread and reports through status
	 * events rather than this result.
	 */
	public boolean execute(Map<WizardParameter, Object>param)
	{
		boolean result = true;
		parameters = param;
		if (thisThread == null)
			thisThread = new Thread(this);
		thisThread.start();
		return result;
	}
	
   	/**
   	 * Relays each event to the informationListeners held by the base class, in list order.
   	 */
   	private void fireInformationEvent(InformationEvent informationEvent)
	{
		for (InformationListener il : informationListeners)
		{
			il.informationEventOccured(informationEvent);
		}
	}
	
	/**
	 * Handles the events the job raises, branching on the OPERATION value: "create", "drop" or
	 * anything else (data generation).
	 */
	public void statusChanged(StatusEvent se)
	{
		try
		{
			switch(se.getEventType())
			{
				case COMPLETED:
								
					// Clearing the status text and busy icon first marks completion on every path,
					// including lights-out.
					statusLabel.setText("");
					iconLabel.setIcon(null);

					logger.fine("Completed datageneration");
					// RUNMODE is compared by reference against the LIGHTSOUT constant, so only
					// that exact object takes the exit branch.
					if (parameters.get(WizardParameter.RUNMODE) != WizardParameter.LIGHTSOUT)
					{
						if (((String)parameters.get(WizardParameter.OPERATION)).equals("create"))
						{
							iconLabel.setText("Completed Calling Circle Schema Generation");
							fireInformationEvent(new InformationEvent(this,(byte) 0,"Completed schema build"));
							Map<String, String> results = new HashMap<>();
							// Populate results where appropriate
							results.put("Connection Time","N/A");
							results.put("Data Generation Time","N/A");
							results.put("DDL Creation Time","N/A");
							results.put("Total Run Time","N/A");
							results.put("Rows Inserted per sec","N/A");
							results.put("Data Generated (MB) per sec","N/A");
							
							// Attempt to load specified validator class from SystemClassLoader
							String validatorClass = (String)parameters.get(WizardParameter.VALIDATORCLASS);
							Class<?> c = ClassLoader.getSystemClassLoader().loadClass(validatorClass);
							
							validator = (ValidatorInterface)c.newInstance();
							// The validator runs with this step and the same parameter map, and
							// isCreationSuccessful then chooses the message shown in the results
							// panel.
							validator.validate(this, parameters);
							String message = null;
	
							if (validator.isCreationSuccessful())
							{
								message = "Completed schema successfully";
							}
							else
							{
								message = "The schema created but some of the objects are missing or invalid. Please see below";
							}
							StatsPanel sp = new StatsPanel(this, true, results, message, validator, "Schema Created");
							sp.setVisible(true);
						}
						else if (((String)parameters.get(WizardParameter.OPERATION)).equals("drop"))
						{
							iconLabel.setText("Completed drop of the Calling Circle Schema");
			                JOptionPane.showMessageDialog(this, "Calling Circle Schema Dropped",
													"Schema Dropped", JOptionPane.INFORMATION_MESSAGE);
		                    
						}
						else
						{
							iconLabel.setText("Completed data generation for the CallingCircle Schema");
							JOptionPane.showMessageDialog(this, "Calling Circle Data Generated",
								"Data Generated", JOptionPane.INFORMATION_MESSAGE);
		                    
						}
	                    logger.fine("Exiting Interactive Session");
					}
					else
					{
						logger.fine("Exiting LightsOut Session");
						// Lights-out runs have no user to dismiss a dialog, so the process exits
						// with status 0 once the job completes.
						System.exit(0);
					}
					break;
				case INFO:
					fireInformationEvent(new InformationEvent(this,(byte) 0,se.getMessage()));
					logger.fine(se.getMessage());
					break;
				case STARTING:
					
					// The create case keeps the title from jbInit; drop and generate replace it to
					// describe their work.
					if (((String)parameters.get(WizardParameter.OPERATION)).equals("create"))
					{
						statusLabel.setText("<html>Bulilding the Calling Circle Schema this may take a while....</html>");
						logger.fine("Starting Generation");
					}
					else if (((String)parameters.get(WizardParameter.OPERATION)).equals("drop"))
					{
						titleLabel.setText("Dropping Schema");
						statusLabel.setText("<html>Dropping the Calling Circle Schema this may take a while....</html>");
						logger.fine("Dropping Schema");
						
					}
					else
					{
						titleLabel.setText("Generating Data");
						statusLabel.setText("<html>Generating data for the Calling Circle Schema this may take a while....</html>");
						logger.fine("Generating Data");
						
					}

			}
		} catch (Exception e)
		{
			// Any exception, such as a missing validator class, is logged with the table reported
			// by the event, so one failure does not escape to the code that raised the event.
			logger.log(Level.SEVERE,"Unexpected exception in statusChanged() : ",e);
			logger.fine("se : " + se.getTableBeingProcessed());
		}
	}

	
	public void informationEventOccured(InformationEvent event)
	{
		fireInformationEvent(event);
	}
	
	/**
	 * Returns the map unchanged, since this step collects no input.
	 */
	public Map<WizardParameter, Object> getParameters(Map<WizardParameter, Object> parameters)
	{
		return parameters;
	}

	/**
	 * Notifies each registered status listener in list order on the calling thread.
	 */
	protected void fireStatusChanged(StatusEvent e)
	{
		for (StatusListener sl : statusListeners)
		{
			sl.statusChanged(e);
		}
	}

	private final Connection connect(String connectString, String username, String password)
	{
		Connection conn = null;
		try
		{
			if (conn == null)
			{
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO,"Connecting to : " + connectString));
				conn = OracleUtilities.getConnection(username, password, connectString);
				conn.setAutoCommit(false);
				fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO,"Connected"));
			}
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return conn;
	}

	
	private void jbInit() throws Exception
	{
		// Loads the busy animation from the class path through this class's own loader.
		ClassLoader cl = this.getClass().getClassLoader();
		busyIcon = new ImageIcon(cl.getResource("images/busy.gif"));
		this.setLayout(formLayout1);
		titleLabel.setText("Building \"Calling Circle\" Schema");
		titleLabel.setFont(new Font("Dialog", 1, 16));
		statusLabel.setText("<html>Bulilding the Calling Circle Schema this may take a while....</html>");
		iconLabel.setIcon(busyIcon);
		iconLabel.setOpaque(false);
		// The title spans columns 2 and 3 of row 2. In row 4 the icon spans columns 2 to 3 and the
		// status text sits in column 3, so the icon shows in the narrower column 2 beside the
		// text.
		this.add(titleLabel, new CellConstraints(2, 2, 2, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(statusLabel, new CellConstraints(3, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(iconLabel, new CellConstraints(2, 4, 2, 1, CellConstraints.FILL, CellConstraints.FILL));
	}
}
