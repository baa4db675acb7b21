/*
 * Swing form for editing a benchmark's database connection settings: username, password, connect
 * string, driver type, and optional system credentials with statistics and AWR snapshot flags.
 * setValues copies a Configuration into the widgets and keeps a reference to it, and save writes
 * the widgets back into that same object. The statistics checkbox calls
 * setSystemUserFieldsEnabled, which toggles the system credential widgets and also sets the
 * configuration's statistics flag, so whether save stores system credentials follows the checkbox.
 * The test button opens and closes a connection from the current field values and reports the
 * outcome in a dialog.
 */
package com.ixnora.benchmarking.swingbench.frontend.components;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.util.OracleUtilities;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class SchemaPanel extends JPanel implements SwingUIPanel {
    private static final Logger logger = Logger.getLogger(SchemaPanel.class.getName());
    /**
     * Set by setValues and used by every handler and by setSystemUserFieldsEnabled; it stays null
     * until then, so setValues has to run before save, the checkbox or the test button.
     */
    private Configuration config = null;
    /**
     * Columns 2, 4 and 6 hold labels, fields and the test button, with thin spacer columns between
     * them; even rows hold widgets, odd 1dlu rows space them, and rows 14 and 15 carry the two
     * checkboxes.
     */
    private FormLayout connectionLayout = new FormLayout(
            "f:0dlu:n, f:max(d;20dlu):n, f:0dlu:n, f:min(d;20dlu):g, f:1dlu:n, f:p:n, f:0dlu:n",
            "c:1dlu:n, c:max(d;14dlu):n, c:1dlu:n, c:max(d;14dlu):n, c:1dlu:n, c:max(d;14dlu):n, c:1dlu:n, c:max(d;14dlu):n, c:1dlu:n, c:max(d;6dlu):n, c:1dlu:n, c:p:n, c:1dlu:n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:1dlu:n, c:max(d;15dlu):n, c:1dlu:n, c:max(d;15dlu):n, c:1dlu:n");
    private JLabel userLabel = new JLabel();
    private JLabel passwordLabel = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField usernameField = new JTextField();
    private JPasswordField passwordField = new JPasswordField();
    private JTextField systemUserNameField = new JTextField();
    private JComboBox driverTypeCombo = new JComboBox();
    private ImageIcon imageTest = new ImageIcon();
    private JCheckBox collectDBStatisticsCheck = new JCheckBox();
    private JLabel sysUserNameLabel = new JLabel();
    private JLabel sysPasswordLabel = new JLabel();
    private JPasswordField systemPasswordField = new JPasswordField();
    private JTextField connectStringField = new JTextField();
    private JLabel driverLabel = new JLabel();
    private JButton testConnectionButton = new JButton();
    private JSeparator jSeparator1 = new JSeparator();
    private JCheckBox snapAWRCheck = new JCheckBox();

    public SchemaPanel() {
        super();
        try {
            // Any exception while building the form is printed and construction still completes,
            // which can leave a partly laid-out panel.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setValues(Configuration config) {
        this.config = config;
        usernameField.setText(config.getUserName());
        passwordField.setText(config.getPassword());
        systemUserNameField.setText(config.getSystemUserName());
        systemPasswordField.setText(config.getSystemPassword());
        connectStringField.setText(config.getConnectString());
        // setSelectedItem matches against the DriverType constants added in jbInit; a value not in
        // the combo leaves the current selection unchanged.
        driverTypeCombo.setSelectedItem(config.getDriverType());
        // System credentials are shown only when statistics collection is on; otherwise the fields
        // are blanked.
        if (config.isCollectingDatabaseStatistics()) {
            systemUserNameField.setText(config.getSystemUserName());
            systemPasswordField.setText(config.getSystemPassword());
            collectDBStatisticsCheck.setSelected(true);
            snapAWRCheck.setSelected(config.isCollectAWRSnapshots());
            // Passing true here also writes true to the configuration's statistics flag, which it
            // already held.
            setSystemUserFieldsEnabled(true);
        } else {
            systemUserNameField.setText("");
            systemPasswordField.setText("");
            collectDBStatisticsCheck.setSelected(false);
            snapAWRCheck.setEnabled(false);
            setSystemUserFieldsEnabled(false);
        }
    }

    public void setInformationListeners(List<InformationListener> list) {
    }

    public void save() {
        config.setUserName(usernameField.getText());
        config.setPassword(new String(passwordField.getPassword()));
        // The statistics flag is kept current by the checkbox handler, so with the box unchecked
        // the system credentials and AWR setting already stored in config are left untouched.
        if (config.isCollectingDatabaseStatistics()) {
            config.setSystemUserName(systemUserNameField.getText());
            config.setSystemPassword(new String(systemPasswordField.getPassword()));
            config.setCollectingDatabaseStatistics(true);
            config.setCollectAWRSnapshots(snapAWRCheck.isSelected());
        }
        config.setConnectString(connectStringField.getText());
        // The cast holds because jbInit fills the combo only with DriverType values.
        config.setDriverType((Configuration.DriverType) driverTypeCombo.getSelectedItem());
    }

    private void collectDBStatisticsCheckActionPerformed(ActionEvent e) {
        // The statistics flag is set here and again inside setSystemUserFieldsEnabled; either way
        // the checkbox state decides what save stores.
        config.setCollectingDatabaseStatistics(collectDBStatisticsCheck.isSelected());
        setSystemUserFieldsEnabled(collectDBStatisticsCheck.isSelected());
    }

    private void testConnectionButtonActionPerformed(ActionEvent e) {
        try {
            Configuration.DriverType dt = (Configuration.DriverType) driverTypeCombo.getSelectedItem();
            logger.fine(dt.toString());
            // The chosen driver is stored in config before getDriverPrefix is called and stays
            // there whether or not the test succeeds; the prefix is prepended directly to the
            // connect string text.
            config.setDriverType(dt);
            // try-with-resources closes the connection once the modal success dialog is dismissed,
            // so the connection serves only as a probe.
            try (Connection connection = OracleUtilities.getConnection(usernameField.getText(), new String(passwordField.getPassword()),
                    config.getDriverPrefix() + connectStringField.getText())) {
                JOptionPane.showMessageDialog(this, "Connected to database using the supplied parameters",
                        "SwingBench", JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (NoClassDefFoundError er) {
            // NoClassDefFoundError is caught ahead of the general Error clause, and both show the
            // same class path message.
            logger.log(Level.SEVERE, "Error in testConnectionButtonActionPerformed() : ", er);
            JOptionPane.showMessageDialog(this,
                    "Unable to find classes or compatible classes needed to connect to the database, "
                            + "please include these in your class path and try again\n" + "Error is " + er
                            .getLocalizedMessage(),
                    "SwingBench Error", JOptionPane.ERROR_MESSAGE);
        } catch (Error er) {
            logger.log(Level.SEVERE, "Error in testConnectionButtonActionPerformed() : ", er);
            JOptionPane.showMessageDialog(this,
                    "Unable to find classes or compatible classes needed "
                            + "to connect to the database, please include these in your class "
                            + "path and try again\n" + "Error is " + er.getLocalizedMessage(),
                    "SwingBench Error", JOptionPane.ERROR_MESSAGE);
        } catch (Exception se) {
            // Ordinary connection failures are treated as input errors, so they are logged only at
            // FINE and the exception message is shown to the user.
            logger.log(Level.FINE, "Invalid connection speciification ", se);
            JOptionPane.showMessageDialog(this,
                    "Unable to connect to database using the supplied parameters. Please correct the errors "
                            + "and try again\n" + "Error is " + se.getMessage(),
                    "SwingBench Exception", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Besides toggling the system credential widgets and the AWR box, this writes the statistics
     * flag into config, so calling it changes what save will store.
     */
    private void setSystemUserFieldsEnabled(boolean value) {
        sysUserNameLabel.setEnabled(value);
        sysPasswordLabel.setEnabled(value);
        systemUserNameField.setEnabled(value);
        systemPasswordField.setEnabled(value);
        config.setCollectingDatabaseStatistics(value);
        snapAWRCheck.setEnabled(value);
    }

    /**
     * Builds the form once: loads the test icon from the class path, fills the driver combo, sets
     * initial texts and states, wires the two action listeners, and places each widget in the
     * FormLayout grid.
     */
    private void jbInit() throws Exception {
        final ClassLoader cl = getClass().getClassLoader();
        // getResource returns null when images/test.png is missing from the class path; the
        // resulting exception propagates to the constructor's catch.
        imageTest = new ImageIcon(cl.getResource("images/test.png"));
        this.setLayout(connectionLayout);
        // Every DriverType constant is added, which lets setValues select by configuration value
        // and save cast the selected item.
        for (Configuration.DriverType value : Configuration.DriverType.values())
            driverTypeCombo.addItem(value);
        userLabel.setText("Username");
        passwordLabel.setText("Password");
        passwordLabel.setToolTipText("null");
        jLabel3.setText("Connect String");
        // System credential widgets start disabled, matching an unchecked statistics box until
        // setValues runs.
        systemUserNameField.setEnabled(false);
        collectDBStatisticsCheck.setText("Collect database statistics");
        collectDBStatisticsCheck.setMinimumSize(new Dimension(8, 22));
        collectDBStatisticsCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                collectDBStatisticsCheckActionPerformed(e);
            }
        });
        sysUserNameLabel.setText("System Username");
        sysUserNameLabel.setEnabled(false);
        sysPasswordLabel.setText("System Password");
        sysPasswordLabel.setEnabled(false);
        systemPasswordField.setEnabled(false);
        driverLabel.setText("Driver Type");
        testConnectionButton.setMinimumSize(new Dimension(9, 29));
        testConnectionButton.setPreferredSize(new Dimension(22, 22));
        testConnectionButton.setMaximumSize(new Dimension(75, 22));
        testConnectionButton.setIcon(imageTest);
        testConnectionButton.setBorderPainted(false);
        testConnectionButton.setToolTipText("Press to test current connection to database.");
        testConnectionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                testConnectionButtonActionPerformed(e);
            }
        });
        snapAWRCheck.setText("Take AWR snapshots at start and end (10g/11g only) ");
        this.add(userLabel, new CellConstraints(2, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        this.add(passwordLabel, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        this.add(jLabel3, new CellConstraints(2, 6, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        // Username and password span columns 4 to 6, while the connect string field in row 6 spans
        // only column 4 so the test button fits in column 6.
        this.add(usernameField, new CellConstraints(4, 2, 3, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.add(passwordField, new CellConstraints(4, 4, 3, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.add(systemUserNameField, new CellConstraints(4, 17, 3, 1, CellConstraints.FILL, CellConstraints.FILL));
        // The driver combo spans four columns, reaching the trailing spacer column 7, as the
        // system password field does.
        this.add(driverTypeCombo, new CellConstraints(4, 8, 4, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.add(collectDBStatisticsCheck, new CellConstraints(2, 14, 5, 1, CellConstraints.FILL, CellConstraints.CENTER));
        this.add(sysUserNameLabel, new CellConstraints(2, 17, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        this.add(sysPasswordLabel, new CellConstraints(2, 19, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        this.add(systemPasswordField, new CellConstraints(4, 19, 4, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.add(connectStringField, new CellConstraints(4, 6, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.add(driverLabel, new CellConstraints(2, 8, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        this.add(testConnectionButton, new CellConstraints(6, 6, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.add(jSeparator1, new CellConstraints(2, 10, 5, 1, CellConstraints.FILL, CellConstraints.CENTER));
        // The AWR box sits in row 15 directly under the statistics box in row 14, with no spacer
        // row between them.
        this.add(snapAWRCheck, new CellConstraints(2, 15, 4, 1, CellConstraints.FILL, CellConstraints.CENTER));
    }
}
