/*
 * Collects the user and tablespace of a schema to drop, plus whether to keep its tablespaces. init
 * fills the tablespace combo once from the DBA connection's data-file view and reselects the
 * stored tablespace. getParameters writes the three choices back into the shared wizard map.
 * isValidParameters refuses to continue while the named user still has a session. The constructor
 * fixes the neighbouring steps and builds the form before any of these are called.
 */
package com.ixnora.benchmarking.swingbench.wizards.soedg;

import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.ixnora.util.OracleUtilities;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Step6 extends BasicStep {
	
	/**
	 * Maps each tablespace name to the greatest data-file name in it, as returned by
	 * getTablepSpaces; only its keys reach the combo box.
	 */
	private HashMap tablespaces = null;

	private JComboBox tablespaceField = new JComboBox();
	private JLabel descriptionLabel = new JLabel();
	private JLabel titleLabel = new JLabel();
	private JLabel usernameLabel = new JLabel();
	private JLabel tablespaceLabel = new JLabel();
	private JTextField usernameField = new JTextField();
	private JCheckBox keepTablespaceCheckbox = new JCheckBox();
	
	
	private static final Logger logger = Logger.getLogger(Step6.class.getName());
	private LingualResource res;

	
	/**
	 * Five columns: 3dlu gutters in 1, 3 and 5, labels in 2 and a growing field in 4. There are
	 * ten rows of at least 15dlu, of which 2, 4, 6, 7, 8 and 10 hold components.
	 */
	private FormLayout formLayout1 = new FormLayout("f:3dlu:n, f:d:n, f:3dlu:n, f:15px:g, f:3dlu:n","c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n");
	
	

	public Step6() {
		try {
			res = LingualResource.getInstance();
			// Navigation is fixed: Next goes to step 4 and Back to step 2.
			setNextStep(4);
			setPreviousStep(2);
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void init(Map<WizardParameter,Object> parameters) {
		String ts = (String)parameters.get(WizardParameter.TABLESPACE);
		// The combo is filled only on the first visit, so later visits skip the query and only
		// reselect the stored tablespace. Items come in HashMap key order, not sorted.
		if (tablespaceField.getItemCount() == 0) {
			tablespaces = getTablepSpaces(parameters);
			Iterator i = tablespaces.keySet().iterator();
			while (i.hasNext( )) {
				tablespaceField.addItem(i.next());
			}
		}
		// Uppercased to match the names listed from dba_data_files; in a non-editable combo an
		// item not in the list leaves the selection unchanged, so "soe" selects "SOE" only if that
		// tablespace exists.
		tablespaceField.setSelectedItem(ts.toUpperCase());
		String tsi = (String)parameters.get(WizardParameter.INDEXTABLESPACE);
	}
	
	/**
	 * Returns at once from the DBA connection's session check, so the superclass check runs only
	 * when no DBA connection is stored or the check throws SQLException.
	 */
	public boolean isValidParameters(Map<WizardParameter,Object> parameters) {
		String username = (String)parameters.get(WizardParameter.USERNAME);
		Connection connection = null;
		logger.fine("Checking to see if user is still attached");
		if ((connection = (Connection)parameters.get(WizardParameter.DBACONNECTION)) != null) {
			try {
				if (!OracleUtilities.isUserLoggedOn(connection, username)) {
					return true;
				} else {
					currentErrorMessage = "It's not possible to drop a schema with it's user attached. Please log off the session and try again";
					return false;
				}
			} catch (SQLException sqle) {
				logger.log(Level.SEVERE,"Exception when checking if user is logged on",sqle);
			}
		}
		return super.isValidParameters(parameters);
	}

	public Map<WizardParameter,Object> getParameters(Map<WizardParameter,Object> parameters) {
		// The username and tablespace go in as shown, the tablespace being null if nothing is
		// selected. ONLYDROPUSER is stored as the string "true" or "false", not as a Boolean.
		parameters.put(WizardParameter.USERNAME, usernameField.getText());
		parameters.put(WizardParameter.TABLESPACE, tablespaceField.getSelectedItem());
		parameters.put(WizardParameter.ONLYDROPUSER, Boolean.toString(keepTablespaceCheckbox.isSelected()));

		return parameters;
	}

	
	/**
	 * Groups data files by tablespace so each name appears once, paired with its greatest file
	 * name. Without a DBA connection the map is empty; on any exception the stack trace is printed
	 * and the rows read so far are returned.
	 */
	public HashMap getTablepSpaces(Map<WizardParameter,Object> parameters) {
	        HashMap result = new HashMap();
	        
	           Connection connection = null;
					if ((connection = (Connection)parameters.get(WizardParameter.DBACONNECTION)) != null) {
	        
				       try {

				            PreparedStatement ps = connection.prepareStatement(
				              "select tablespace_name, max(file_name) from dba_data_files group by tablespace_name"
				            );
				            ResultSet rs = ps.executeQuery();
				            while (rs.next()) {
				              result.put(rs.getString(1), rs.getString(2));
				            }
				            rs.close();
				            ps.close();
				          } catch (Exception ex) {
									ex.printStackTrace();
				          }
					}
				          return result;
	      }

	

	
	private void jbInit() throws Exception {
		this.setSize(new Dimension(470, 300));

		this.setLayout(formLayout1);
		titleLabel.setText("Schema Details");
		titleLabel.setFont(new Font("Dialog", 1, 16));
		descriptionLabel.setText("Please enter the details of the schema you wish to delete.");
		tablespaceLabel.setText("Tablespace");
		usernameLabel.setText("Username");
		usernameField.setText("soe");
		keepTablespaceCheckbox.setText("Keep tablespaces, Only delete the data and user. ");
		// Spans of three columns cover the label column, the gutter and the field column; the
		// tablespace label and combo instead share row 8 side by side.
		this.add(keepTablespaceCheckbox, new CellConstraints(2, 10, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(usernameField, new CellConstraints(2, 7, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(usernameLabel, new CellConstraints(2, 6, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(tablespaceLabel, new CellConstraints(2, 8, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(tablespaceField, new CellConstraints(4, 8, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(descriptionLabel, new CellConstraints(2, 4, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(titleLabel, new CellConstraints(2, 2, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
	}

}
