/*
 * Collects the user name and tablespace of a schema to delete, plus whether to keep its
 * tablespaces, as one step of a wizard. The constructor builds the form through jbInit. Then init
 * fills the fields from the shared parameter map and, once, loads the tablespace list over the DBA
 * connection. isValidParameters refuses to go on while that user has a session open. getParameters
 * writes the field values back into the same map for later steps.
 */
package com.ixnora.benchmarking.swingbench.wizards.tpchlike;

import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface;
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

    private final static Logger logger = Logger.getLogger(Step6.class.getName());

    /**
     * Maps each tablespace name to the file name returned by getTablepSpaces; set only the first
     * time init finds the combo box empty.
     */
    private HashMap tablespaces = null;
    private JComboBox tablespaceField = new JComboBox();
    private JLabel descriptionLabel = new JLabel();
    private JLabel titleLabel = new JLabel();
    private JLabel usernameLabel = new JLabel();
    private JLabel tablespaceLabel = new JLabel();
    private JTextField usernameField = new JTextField();
    private JCheckBox keepTablespaceCheckbox = new JCheckBox();

    private LingualResource res;
    /**
     * Five columns (a gap, a default-width label column, a gap, a growing field column and a gap)
     * and ten rows of at least 15dlu each; jbInit places components only in columns 2 and 4 and in
     * even rows from 2 to 10.
     */
    private FormLayout formLayout1 = new FormLayout(
            "f:3dlu:n, f:d:n, f:3dlu:n, f:15px:g, f:3dlu:n",
            "c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n");


    /**
     * This is the default constructor
     */
    public Step6() {
        super();
        try {
            setName("Step6");
            res = LingualResource.getInstance();
            setNextStep(4);
            setPreviousStep(2);
            // Any exception from jbInit is printed and swallowed, so the panel may be left only
            // partly built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Map<WizardParameter, Object> parameters) {
        // initialise the default username and tablespace names
        String ts = (String) parameters.get(WizardParameter.TABLESPACE);
        String user = (String) parameters.get(WizardParameter.USERNAME);
        logger.fine(String.format("Tablespace from config file is %s, Username is %s", ts, user));
        usernameField.setText(user);
        // Loads the list only while the combo box is empty, so calling init again neither queries
        // the database again nor adds duplicate entries.
        if (tablespaceField.getItemCount() == 0) {
            tablespaces = getTablepSpaces(parameters);
            for (Iterator i = tablespaces.keySet().iterator(); i.hasNext(); ) {
                tablespaceField.addItem(i.next());
            }
        }
        // Needs a TABLESPACE entry in the map. The value is upper-cased to match a listed name; a
        // non-editable JComboBox ignores an item it does not hold, so an unmatched name leaves the
        // selection as it was.
        tablespaceField.setSelectedItem(ts.toUpperCase());
        String tsi = (String) parameters.get(WizardParameter.INDEXTABLESPACE);
    }

    public boolean isValidParameters(Map<WizardParameter, Object> parameters) {
        String username = (String) parameters.get(WizardParameter.USERNAME);
        Connection connection = null;
        logger.fine("Checking to see if user is still attached");
        // Without a DBA connection the logged-on check is skipped and the decision falls to the
        // superclass.
        if ((connection = (Connection) parameters.get(WizardParameter.DBACONNECTION)) != null) {
            try {
                // An idle user passes at once, without also running the superclass check.
                if (!OracleUtilities.isUserLoggedOn(connection, username))
                    return true;
                else {
                    currentErrorMessage = "It's not possible to drop a schema with its user attached. Please log off the session and try again";
                    return false;
                }
            }
            catch (java.sql.SQLException sqle) {
                // If the lookup fails, the error is only logged and validation falls through to
                // the superclass.
                logger.log(Level.SEVERE, "Exception when checking if user is logged on", sqle);
            }
        }
        return super.isValidParameters(parameters);
    }

    public Map<WizardParameter, Object> getParameters(Map<WizardParameter, Object> parameters) {
        parameters.put(WizardParameter.USERNAME, usernameField.getText());
        // The value is null when the combo box has no items, for example when the tablespace query
        // found nothing.
        parameters.put(WizardParameter.TABLESPACE, tablespaceField.getSelectedItem());
        // Stored as the string "true" or "false", not as a Boolean object.
        parameters.put(WizardParameter.ONLYDROPUSER, Boolean.toString(keepTablespaceCheckbox.isSelected()));

        return parameters;
    }


    public HashMap getTablepSpaces(Map<WizardParameter, Object> parameters) {
        HashMap result = new HashMap();
        Connection connection = null;
        // Returns an empty map when there is no DBA connection or when the query throws.
        if ((connection = (Connection) parameters.get(WizardParameter.DBACONNECTION)) != null) {
            try {
                // Map each tablespace to the greatest of its data file names
                PreparedStatement ps = connection.prepareStatement("select tablespace_name, max(file_name) from dba_data_files group by tablespace_name");
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    // The GROUP BY gives one row per tablespace, so no put overwrites an earlier
                    // one.
                    result.put(rs.getString(1), rs.getString(2));
                }
                rs.close();
                ps.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }


    private void jbInit() throws Exception {
        this.setSize(new Dimension(470, 300));
        this.setLayout(formLayout1);
        titleLabel.setText("Schema Details");
        titleLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 16));
        descriptionLabel.setText("Please enter the details of the schema you wish to delete.");
        tablespaceLabel.setText("Tablespace");
        usernameLabel.setText("Username");
        // Only a starting value; init replaces it with the USERNAME parameter.
        usernameField.setText("tpcdslike");
        keepTablespaceCheckbox.setText("Keep tablespaces, Only delete the data and user. ");
        this.add(keepTablespaceCheckbox, new CellConstraints(2, 10, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
        this.add(usernameField, new CellConstraints(2, 7, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
        this.add(usernameLabel, new CellConstraints(2, 6, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        this.add(tablespaceLabel, new CellConstraints(2, 8, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        this.add(tablespaceField, new CellConstraints(4, 8, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        this.add(descriptionLabel, new CellConstraints(2, 4, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
        this.add(titleLabel, new CellConstraints(2, 2, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
    }

}
