/*
 * Builds the database-details step of the Calling Circle wizard, where the user enters a connect
 * string, DBA credentials and the JDBC driver type. init copies any saved values from the shared
 * parameter map into the fields. isValidParameters opens a DBA connection from those fields and
 * stores it in the map for later steps. getParameters writes the fields back into the map as
 * strings and picks the next step from the requested operation.
 */
package com.ixnora.benchmarking.swingbench.wizards.cc;

import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface;
import com.ixnora.util.OracleUtilities;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.sql.Connection;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class Step2 extends BasicStep
{
	private final static Logger logger = Logger.getLogger(Step2.class.getName());
	/**
	 * THIN and OCI serve as indexes into driverTypes and as combo positions, so the order of
	 * addItem calls in init must match them.
	 */
	private static final int THIN = 0;
	private static final int OCI = 1;
	private static final String[] driverTypes = {"Type IV jdbc driver (Thin)","Type II jdbc driver (oci)"};

	private JComboBox connectiontypeCombo = new JComboBox<>();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	private JLabel jLabel6 = new JLabel();
	private JPasswordField dbaPasswordField = new JPasswordField();
	private JTextField connectstringField = new JTextField();
	private JTextField dbaUsernameField = new JTextField();

	private LingualResource res;
	/**
	 * Has three columns, with every component in column 2 between two 3dlu gutters, and fourteen
	 * rows; jbInit places components by 1-based row, e.g. the title in row 2 and the description
	 * in row 4.
	 */
	private FormLayout formLayout1 = new FormLayout(
			"f:3dlu:n, f:22px:g, f:3dlu:n",
			"c:max(d;15dlu):n, c:max(d;15dlu):n, c:22px:n, c:p:g, c:3dlu:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:g");

	public Step2()
	{
		// If resource lookup or layout throws, the trace is printed and the panel is left as far
		// as it got.
		try
		{
			res = LingualResource.getInstance();
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A field is overwritten only when the map holds a non-null value for it, so the defaults set
	 * in jbInit stay for any key that is absent.
	 */
	public void init(Map<WizardParameter, Object>parameters)
	{
		String connectstring = (String)parameters.get(WizardParameter.CONNECTSTRING);
		if (connectstring != null)
		{
			connectstringField.setText(connectstring);
		}
			
		String dbausername = (String)parameters.get(WizardParameter.DBAUSERNAME);
		if (dbausername != null)
		{
			dbaUsernameField.setText(dbausername);
		}
		
		String dbapassword = (String)parameters.get(WizardParameter.DBAPASSWORD);
		if (dbapassword != null)
		{
			dbaPasswordField.setText(dbapassword);
		}
		
		String connectiontype = (String)parameters.get(WizardParameter.CONNECTIONTYPE);
		// The empty-combo check makes init safe to call again, e.g. when the user steps back to
		// this page, without adding the two driver entries twice.
		if (connectiontypeCombo.getItemCount() == 0) 
		{
			connectiontypeCombo.addItem(res.getLocaleString(driverTypes[THIN]));
			connectiontypeCombo.addItem(res.getLocaleString(driverTypes[OCI]));
		}
		// Only the exact string "thin" selects the Thin entry; any other non-null value, e.g.
		// "oci" or "Thin", selects OCI, and null keeps the current selection.
		if (connectiontype != null)
		{
			if (connectiontype.equals("thin"))
			{
				connectiontypeCombo.setSelectedIndex(THIN);
			} 
			else
			{
				connectiontypeCombo.setSelectedIndex(OCI);
			}
		}
	}

	/**
	 * The map must hold a String under OPERATION, because it is cast and compared without a null
	 * check. For "create" the wizard goes to step 3 (schema details); any other operation goes to
	 * step 6.
	 */
	public Map<WizardParameter, Object>getParameters(Map<WizardParameter, Object>parameters)
	{
		// NextStep determined by what we're doing
		if (((String)parameters.get(WizardParameter.OPERATION)).equals("create"))
		{
			nextStep = 3;
		}
		else
		{
			nextStep = 6;
		}
		parameters.put(WizardParameter.DBAUSERNAME,dbaUsernameField.getText());
		parameters.put(WizardParameter.DBAPASSWORD,String.valueOf(dbaPasswordField.getPassword()));
		parameters.put(WizardParameter.CONNECTSTRING,connectstringField.getText());
		// Stores the selection as the same "thin"/"oci" tokens that init reads back.
		parameters.put(WizardParameter.CONNECTIONTYPE,connectiontypeCombo.getSelectedIndex()==THIN?"thin":"oci");
		return parameters;
	}
	
	/**
	 * Builds the JDBC URL by prefixing the driver scheme to the connect string. For example, Thin
	 * with "//dbhost:1521/orcl" gives "jdbc:oracle:thin:@//dbhost:1521/orcl".
	 */
	public boolean isValidParameters(Map<WizardParameter, Object>parameters)
	{
		boolean result = true;
		String driverType = null;
		// Index 0 is THIN, matching the order of entries added in init.
		if (connectiontypeCombo.getSelectedIndex() == 0)
			driverType = "jdbc:oracle:thin:@";
		else
			driverType = "jdbc:oracle:oci:@";
		
		try 
		{
			Connection connection = OracleUtilities.getConnection(dbaUsernameField.getText(), String.valueOf(dbaPasswordField.getPassword()), driverType + connectstringField.getText());
			// Auto-commit is turned off before the connection is placed in the map as
			// DBACONNECTION, which Step3 later reads to check for an existing user.
			connection.setAutoCommit(false);
			parameters.put(WizardParameter.DBACONNECTION, connection);
		}
		catch (Exception | Error e) 
		{
			result = false;
			currentErrorMessage = "Can't connect to the database using the supplied parameters\nReason : " + e.getMessage();
			logger.log(Level.FINEST,"Unable to connect to the database " + e.getMessage(), e);
		}
		return result;
	}
	
	private void jbInit() throws Exception
	{
		this.setLayout(formLayout1);
		this.setMinimumSize(new Dimension(470, 300));
		this.setPreferredSize(new Dimension(470, 300));
		jLabel1.setText("Database Details");
		jLabel1.setFont(new Font("Dialog", 1, 16));
		// The HTML wrapper lets the long instruction wrap inside its layout cell.
		jLabel2.setText("<html>Please enter the connect string for the database and DBA details. NOTE: if you use \"system\" to perform the install you will need to manually (via sys) grant execute on DBMS_LOCK to your user at the end of the install</html>");
		dbaUsernameField.setText("sys as sysdba");
		dbaPasswordField.setText("manager");
		jLabel6.setText("Connection Type");
		jLabel3.setText("DBA username");
		// The three field labels get the same fixed 80x16 size so they render at a uniform size.
		jLabel3.setPreferredSize(new Dimension(80, 16));
		jLabel3.setMinimumSize(new Dimension(80, 16));
		jLabel3.setMaximumSize(new Dimension(80, 16));
		jLabel4.setText("DBA password");
		jLabel4.setPreferredSize(new Dimension(80, 16));
		jLabel4.setMinimumSize(new Dimension(80, 16));
		jLabel4.setMaximumSize(new Dimension(80, 16));
		jLabel5.setText("Connect String");
		jLabel5.setPreferredSize(new Dimension(80, 16));
		jLabel5.setMinimumSize(new Dimension(80, 16));
		jLabel5.setMaximumSize(new Dimension(80, 16));
		this.add(connectstringField, new com.jgoodies.forms.layout.CellConstraints(2, 7, 1, 1, com.jgoodies.forms.layout.CellConstraints.FILL, com.jgoodies.forms.layout.CellConstraints.CENTER));
		this.add(jLabel6, new com.jgoodies.forms.layout.CellConstraints(2, 8, 1, 1, com.jgoodies.forms.layout.CellConstraints.FILL, com.jgoodies.forms.layout.CellConstraints.CENTER));
		this.add(connectiontypeCombo, new com.jgoodies.forms.layout.CellConstraints(2, 9, 1, 1, com.jgoodies.forms.layout.CellConstraints.FILL, com.jgoodies.forms.layout.CellConstraints.CENTER));
		this.add(dbaPasswordField, new com.jgoodies.forms.layout.CellConstraints(2, 13, 1, 1, com.jgoodies.forms.layout.CellConstraints.FILL, com.jgoodies.forms.layout.CellConstraints.CENTER));
		this.add(dbaUsernameField, new com.jgoodies.forms.layout.CellConstraints(2, 11, 1, 1, com.jgoodies.forms.layout.CellConstraints.FILL, com.jgoodies.forms.layout.CellConstraints.CENTER));
		this.add(jLabel5, new com.jgoodies.forms.layout.CellConstraints(2, 6, 1, 1, com.jgoodies.forms.layout.CellConstraints.DEFAULT, com.jgoodies.forms.layout.CellConstraints.DEFAULT));
		this.add(jLabel4, new com.jgoodies.forms.layout.CellConstraints(2, 12, 1, 1, com.jgoodies.forms.layout.CellConstraints.DEFAULT, com.jgoodies.forms.layout.CellConstraints.DEFAULT));
		this.add(jLabel3, new com.jgoodies.forms.layout.CellConstraints(2, 10, 1, 1, com.jgoodies.forms.layout.CellConstraints.DEFAULT, com.jgoodies.forms.layout.CellConstraints.DEFAULT));
		this.add(jLabel2, new com.jgoodies.forms.layout.CellConstraints(2, 4, 1, 1, com.jgoodies.forms.layout.CellConstraints.DEFAULT, com.jgoodies.forms.layout.CellConstraints.DEFAULT));
		this.add(jLabel1, new com.jgoodies.forms.layout.CellConstraints(2, 2, 1, 1, com.jgoodies.forms.layout.CellConstraints.FILL, com.jgoodies.forms.layout.CellConstraints.FILL));
	}
}
