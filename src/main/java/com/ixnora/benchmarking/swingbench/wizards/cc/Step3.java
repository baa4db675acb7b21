/*
 * Builds the schema-details step of the Calling Circle wizard, which collects the new schema's
 * user name, password, tablespace and datafile. init fills the fields from any saved values in the
 * shared parameter map. isValidParameters uses the DBA connection that Step2 placed in the map to
 * refuse a user name already in dba_users. getParameters then stores the entries, with the user
 * name upper-cased.
 */
package com.ixnora.benchmarking.swingbench.wizards.cc;

import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface;

import java.awt.Dimension;
import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class Step3 extends BasicStep
{

	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	private JLabel jLabel6 = new JLabel();
	private JLabel jLabel7 = new JLabel();
	private JLabel jLabel8 = new JLabel();
	private JLabel jLabel9 = new JLabel();
	private JTextField dataDataFileField = new JTextField();
	private JTextField dataTablespaceField = new JTextField();
	private JTextField passwordField = new JTextField();
	private JTextField usernameField = new JTextField();
	private XYLayout xYLayout1 = new XYLayout();
	private LingualResource res;
	
	/**
	 * If construction throws, the trace is printed and the remaining setup, such as the layout, is
	 * skipped.
	 */
	public Step3()
	{
		try
		{
			res = LingualResource.getInstance();
			// Fixed navigation: back to 2, forward to the models page (8), which goes on to 7.
			setNextStep(8);
			setPreviousStep(2);
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only non-null values replace the defaults from jbInit, so a first visit shows those
	 * defaults.
	 */
	public void init(Map<WizardParameter, Object>parameters)
	{
		String username = (String)parameters.get(WizardParameter.USERNAME);
		if (username != null)
		{
			usernameField.setText(username);
		}
			
		String password = (String)parameters.get(WizardParameter.PASSWORD);
		if (password != null)
		{
			passwordField.setText(password);
		}
		
		String dts = (String)parameters.get(WizardParameter.TABLESPACE);
		if (dts != null)
		{
			dataTablespaceField.setText(dts);
		}
		
		String dtf = (String)parameters.get(WizardParameter.DATAFILE);
		if (dtf != null)
		{
			dataDataFileField.setText(dtf);
		}
	}
	
	/**
	 * Needs a Connection under DBACONNECTION. With none, the step fails with a restart message and
	 * the query is not run.
	 */
	public boolean isValidParameters(Map<WizardParameter, Object>parameters)
	{
		boolean result = true;
		
		// Check the username doesn't already exist
		Connection connection = null;
		if ((connection = (Connection)parameters.get(WizardParameter.DBACONNECTION)) != null)
		{
			PreparedStatement ps;
			try {
				ps = connection.prepareStatement("select 'true' from dba_users where username = ?");
				// Upper-casing matches the stored form of the name, so an entry of "cc" is checked
				// as "CC", the same value getParameters later saves.
				ps.setString(1, usernameField.getText().toUpperCase());
				ResultSet rs = ps.executeQuery();
				// Any returned row means the name is taken; the selected value itself is never
				// read.
				if (rs.next())
				{		
					result = false;
					currentErrorMessage = res.getLocaleString("User already exists, please select another username");
				}
				rs.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else
		{
			result = false;
			currentErrorMessage = res.getLocaleString("Can't connect to DBA user, Should not have got this far. Please restart program");
		}
		return result;
	}
	
	public Map<WizardParameter, Object> getParameters(Map<WizardParameter, Object> parameters)
	{
		// Upper-cased here to match the lookup done in isValidParameters.
		parameters.put(WizardParameter.USERNAME,usernameField.getText().toUpperCase());
		parameters.put(WizardParameter.PASSWORD,passwordField.getText());
		parameters.put(WizardParameter.TABLESPACE,dataTablespaceField.getText());
		parameters.put(WizardParameter.DATAFILE,dataDataFileField.getText());
		return parameters;
	}

	private void jbInit() throws Exception
	{
		// XYLayout positions every component at absolute pixel coordinates. Each label sits 15
		// pixels above its 20-pixel-high field, e.g. the username label at y=65 and its field at
		// y=80.
		this.setLayout(xYLayout1);
		this.setMinimumSize(new Dimension(470, 300));
		xYLayout1.setWidth(479);
		xYLayout1.setHeight(300);
		jLabel1.setText("Schema Details");
		jLabel1.setFont(new Font("Dialog", 1, 16));
		jLabel2.setText("Please enter the details of the schema you wish to create.");
		jLabel4.setText("Username");
		usernameField.setText("cc");
		jLabel5.setText("Password");
		passwordField.setText("cc");
		jLabel6.setText("Schema Tablespace");
		dataTablespaceField.setText("ccdata");
		dataDataFileField.setText("?\\oradata\\ccdata.dbf");
		jLabel7.setText("Tablespace Datafile");
		this.add(jLabel9, new XYConstraints(10, 265, 375, 15));
		this.add(jLabel8, new XYConstraints(10, 225, 375, 16));
		this.add(jLabel7, new XYConstraints(10, 185, 375, 15));
		this.add(dataDataFileField, new XYConstraints(10, 200, 460, 20));
		this.add(dataTablespaceField, new XYConstraints(10, 160, 460, 20));
		this.add(jLabel6, new XYConstraints(10, 145, 375, 16));
		this.add(passwordField, new XYConstraints(10, 120, 460, 20));
		this.add(jLabel5, new XYConstraints(10, 105, 375, 16));
		this.add(usernameField, new XYConstraints(10, 80, 460, 20));
		this.add(jLabel4, new XYConstraints(10, 65, 375, 16));
		this.add(jLabel2, new XYConstraints(10, 45, 460, 16));
		this.add(jLabel1, new XYConstraints(10, 20, 460, -1));
	}
}
