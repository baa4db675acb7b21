package com.ixnora.benchmarking.swingbench.frontend.components;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.utilities.ExtensionFilter;
import com.ixnora.util.OracleUtilities;
import com.ixnora.util.SecurityUtils;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class NewSchemaPanel {
    public NewSchemaPanel() {
        $$$setupUI$$$();
    }

    private static final Logger logger = Logger.getLogger(NewSchemaPanel.class.getName());
    private JTextField usernameField;
    private JTextField connectStringField;
    private JComboBox driverTypeCombo;
    private JPasswordField passwordField;
    private JCheckBox connectToOracleCloudCheckBox;
    private JTextField credentialField;
    private JButton openFileButton;
    private JCheckBox collectDBStatisticsCheck;
    private JCheckBox snapAWRCheck;
    private JTextField systemUserNameField;
    private JPasswordField systemPasswordField;
    private JPanel mainPanel;
    private JLabel sysUserNameLabel;
    private JLabel sysPasswordLabel;
    private JLabel credentialFileLabel;
    private JButton testConnectionButton;
    private JButton testAdminConnectionButton;
    private Configuration config = null;

    public JPanel getRoot() {
        return mainPanel;
    }

    public void setValues(Configuration config) {
        this.config = config;
        usernameField.setText(config.getUserName());
        passwordField.setText(config.getPassword());
        systemUserNameField.setText(config.getSystemUserName());
        systemPasswordField.setText(config.getSystemPassword());
        connectStringField.setText(config.getConnectString());
        driverTypeCombo.setSelectedItem(config.getDriverType());
        if (config.isCollectingDatabaseStatistics()) {
            systemUserNameField.setText(config.getSystemUserName());
            systemPasswordField.setText(config.getSystemPassword());
            collectDBStatisticsCheck.setSelected(true);
            snapAWRCheck.setSelected(config.isCollectAWRSnapshots());
            setSystemUserFieldsEnabled(true);
        } else {
            systemUserNameField.setText("");
            systemPasswordField.setText("");
            collectDBStatisticsCheck.setSelected(false);
            snapAWRCheck.setEnabled(false);
            setSystemUserFieldsEnabled(false);
        }
        if (config.getCrendentialsFile() != null) {
            credentialField.setText(config.getCrendentialsFile());
            connectToOracleCloudCheckBox.setSelected(true);
            setOracleCloudFieldsEnabled(true);
        } else {
            setOracleCloudFieldsEnabled(false);
            connectToOracleCloudCheckBox.setSelected(false);
        }
    }

    private void setSystemUserFieldsEnabled(boolean value) {
        sysUserNameLabel.setEnabled(value);
        sysPasswordLabel.setEnabled(value);
        systemUserNameField.setEnabled(value);
        systemPasswordField.setEnabled(value);
        config.setCollectingDatabaseStatistics(value);
        testAdminConnectionButton.setEnabled(value);
        snapAWRCheck.setEnabled(value);
    }

    private void setOracleCloudFieldsEnabled(boolean value) {
        credentialField.setEnabled(value);
        credentialFileLabel.setEnabled(value);
        openFileButton.setEnabled(value);
        if (!value)
            credentialField.setText("");
    }

    public void save() {
        config.setUserName(usernameField.getText());
        config.setPassword(new String(passwordField.getPassword()));
        if (config.isCollectingDatabaseStatistics()) {
            config.setSystemUserName(systemUserNameField.getText());
            config.setSystemPassword(new String(systemPasswordField.getPassword()));
            config.setCollectingDatabaseStatistics(true);
            config.setCollectAWRSnapshots(snapAWRCheck.isSelected());
        }
        config.setCrendentialsFile(credentialField.getText().isEmpty() ? null : credentialField.getText());
        config.setConnectString(connectStringField.getText());
        config.setDriverType((Configuration.DriverType) driverTypeCombo.getSelectedItem());
    }

    private void launchFileDialog() {
        try {
            final JFileChooser fileChooser = new JFileChooser();
            fileChooser.setCurrentDirectory(new File("."));
            fileChooser.setFileFilter(new ExtensionFilter("zip"));
            int retVal = fileChooser.showOpenDialog(mainPanel);
            if (retVal == JFileChooser.APPROVE_OPTION) {
                final File chosenFile = fileChooser.getSelectedFile();
                credentialField.setText(chosenFile.getAbsolutePath());
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Unexpected Exception", ex);
            JOptionPane.showMessageDialog(mainPanel, "Unable to save config", "Save Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void testConnectionButtonActionPerformed(ActionEvent e) {
        try {
            Configuration.DriverType dt = (Configuration.DriverType) driverTypeCombo.getSelectedItem();
            logger.fine(dt.toString());
            config.setDriverType(dt);
            Path tmpPath = null;
            if (connectToOracleCloudCheckBox.isSelected() && !credentialField.getText().isEmpty())
                tmpPath = SecurityUtils.setupSecureOracleCloudProperties("SwingbenchC0nnection!", credentialField.getText(), Boolean.valueOf(false));
            try (Connection connection = OracleUtilities.getConnection(usernameField.getText(), SecurityUtils.decrypt(new String(passwordField.getPassword())), config.getDriverPrefix() + connectStringField.getText());) {
                if (connectToOracleCloudCheckBox.isSelected() && !credentialField.getText().isEmpty())
                    SecurityUtils.recursiveDelete(tmpPath);
            }
            JOptionPane.showMessageDialog(mainPanel, "Connected to database using the supplied parameters", "SwingBench", 1);
        } catch (NoClassDefFoundError er) {
            logger.log(Level.SEVERE, "Error in testConnectionButtonActionPerformed() : ", er);
            JOptionPane.showMessageDialog(getRoot(), "Unable to find classes or compatible classes needed to connect to the database, please include these in your class path and try again\nError is " + er.getLocalizedMessage(), "SwingBench Error", 0);
        } catch (Error er) {
            logger.log(Level.SEVERE, "Error in testConnectionButtonActionPerformed() : ", er);
            JOptionPane.showMessageDialog(getRoot(), "Unable to find classes or compatible classes needed to connect to the database, please include these in your class path and try again\nError is " + er.getLocalizedMessage(), "SwingBench Error", 0);
        } catch (Exception se) {
            logger.log(Level.FINE, "Invalid connection speciification ", se);
            JOptionPane.showMessageDialog(getRoot(), "Unable to connect to database using the supplied parameters. Please correct the errors and try again\nError is " + se.getMessage(), "SwingBench Exception", 0);
        }
    }

    private void testAdminConnectionButtonActionPerformed(ActionEvent e) {
        try {
            Configuration.DriverType dt = (Configuration.DriverType) driverTypeCombo.getSelectedItem();
            logger.fine(dt.toString());
            config.setDriverType(dt);
            Path tmpPath = null;
            if (connectToOracleCloudCheckBox.isSelected() && !credentialField.getText().isEmpty())
                tmpPath = SecurityUtils.setupSecureOracleCloudProperties("SwingbenchC0nnection!", credentialField.getText(), Boolean.valueOf(false));
            try (Connection connection = OracleUtilities.getConnection(systemUserNameField.getText(), SecurityUtils.decrypt(new String(systemPasswordField.getPassword())), config.getDriverPrefix() + connectStringField.getText());) {
                if (connectToOracleCloudCheckBox.isSelected() && !credentialField.getText().isEmpty())
                    SecurityUtils.recursiveDelete(tmpPath);
            }
            JOptionPane.showMessageDialog(mainPanel, "Connected to admin user using the supplied parameters", "SwingBench", 1);
        } catch (NoClassDefFoundError er) {
            logger.log(Level.SEVERE, "Error in testAdminConnectionButtonActionPerformed() : ", er);
            JOptionPane.showMessageDialog(getRoot(), "Unable to find classes or compatible classes needed to connect to the database, please include these in your class path and try again\nError is " + er.getLocalizedMessage(), "SwingBench Error", 0);
        } catch (Error er) {
            logger.log(Level.SEVERE, "Error in testAdminConnectionButtonActionPerformed() : ", er);
            JOptionPane.showMessageDialog(getRoot(), "Unable to find classes or compatible classes needed to connect to the database, please include these in your class path and try again\nError is " + er.getLocalizedMessage(), "SwingBench Error", 0);
        } catch (Exception se) {
            logger.log(Level.FINE, "Invalid connection speciification ", se);
            JOptionPane.showMessageDialog(getRoot(), "Unable to connect to database using the supplied parameters. Please correct the errors and try again\nError is " + se.getMessage(), "SwingBench Exception", 0);
        }
    }

    private void createUIComponents() {
        connectToOracleCloudCheckBox = new JCheckBox();
        connectToOracleCloudCheckBox.addActionListener(e -> setOracleCloudFieldsEnabled(connectToOracleCloudCheckBox.isSelected()));
        openFileButton = new JButton();
        openFileButton.addActionListener(e -> launchFileDialog());
        collectDBStatisticsCheck = new JCheckBox();
        collectDBStatisticsCheck.addActionListener(e -> setSystemUserFieldsEnabled(collectDBStatisticsCheck.isSelected()));
        testConnectionButton = new JButton();
        testConnectionButton.addActionListener(e -> testConnectionButtonActionPerformed(e));
        testAdminConnectionButton = new JButton();
        testAdminConnectionButton.addActionListener(e -> testAdminConnectionButtonActionPerformed(e));
        driverTypeCombo = new JComboBox<>();
        for (Configuration.DriverType value : Configuration.DriverType.values()) {
            driverTypeCombo.addItem(value);
        }

    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        createUIComponents();
        final JPanel panel1 = new JPanel();
        mainPanel = panel1;
        panel1.setLayout(new GridLayoutManager(7, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        final Spacer spacer1 = new Spacer();
        panel1.add(spacer1, new GridConstraints(6, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(3, 5, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel1.add(panel2, new GridConstraints(3, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, 3, 3, null, null, null));
        panel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        connectToOracleCloudCheckBox.setText("Connect to Oracle Cloud Service");
        panel2.add(connectToOracleCloudCheckBox, new GridConstraints(0, 1, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, 3, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        credentialField = new JTextField();
        credentialField.setEnabled(false);
        panel2.add(credentialField, new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        openFileButton.setBorderPainted(false);
        openFileButton.setContentAreaFilled(false);
        openFileButton.setEnabled(false);
        openFileButton.setIcon(new ImageIcon(getClass().getResource("/images/open16.png")));
        openFileButton.setText("");
        panel2.add(openFileButton, new GridConstraints(1, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, 3, GridConstraints.SIZEPOLICY_FIXED, new Dimension(20, -1), new Dimension(20, -1), new Dimension(20, -1)));
        credentialFileLabel = new JLabel();
        credentialFileLabel.setEnabled(false);
        credentialFileLabel.setText("Credential File");
        panel2.add(credentialFileLabel, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer2 = new Spacer();
        panel2.add(spacer2, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 4), null));
        final Spacer spacer3 = new Spacer();
        panel2.add(spacer3, new GridConstraints(1, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, 1, null, new Dimension(3, -1), null));
        final Spacer spacer4 = new Spacer();
        panel2.add(spacer4, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, 1, null, new Dimension(3, -1), null));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(5, 5, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel1.add(panel3, new GridConstraints(5, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, 3, 3, null, null, null));
        panel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        collectDBStatisticsCheck.setText("Collect Database Statistics");
        panel3.add(collectDBStatisticsCheck, new GridConstraints(0, 1, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, 3, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        snapAWRCheck = new JCheckBox();
        snapAWRCheck.setEnabled(false);
        snapAWRCheck.setText("Take AWR Snapshot at Start and End");
        panel3.add(snapAWRCheck, new GridConstraints(1, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, 3, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        systemUserNameField = new JTextField();
        systemUserNameField.setEnabled(false);
        panel3.add(systemUserNameField, new GridConstraints(2, 2, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        sysUserNameLabel = new JLabel();
        sysUserNameLabel.setEnabled(false);
        sysUserNameLabel.setText("Admin Username");
        panel3.add(sysUserNameLabel, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        systemPasswordField = new JPasswordField();
        systemPasswordField.setEnabled(false);
        panel3.add(systemPasswordField, new GridConstraints(3, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        sysPasswordLabel = new JLabel();
        sysPasswordLabel.setEnabled(false);
        sysPasswordLabel.setText("Admin Password");
        panel3.add(sysPasswordLabel, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer5 = new Spacer();
        panel3.add(spacer5, new GridConstraints(4, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 4), null));
        testAdminConnectionButton.setActionCommand("");
        testAdminConnectionButton.setBorderPainted(false);
        testAdminConnectionButton.setContentAreaFilled(false);
        testAdminConnectionButton.setIcon(new ImageIcon(getClass().getResource("/images/test.png")));
        testAdminConnectionButton.setLabel("");
        testAdminConnectionButton.setText("");
        panel3.add(testAdminConnectionButton, new GridConstraints(3, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, 3, GridConstraints.SIZEPOLICY_FIXED, new Dimension(20, -1), new Dimension(20, -1), new Dimension(20, -1)));
        final Spacer spacer6 = new Spacer();
        panel3.add(spacer6, new GridConstraints(3, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, 1, null, new Dimension(3, -1), null));
        final Spacer spacer7 = new Spacer();
        panel3.add(spacer7, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, 1, null, new Dimension(3, -1), null));
        final Spacer spacer8 = new Spacer();
        panel1.add(spacer8, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 3), null));
        final Spacer spacer9 = new Spacer();
        panel1.add(spacer9, new GridConstraints(4, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 8), null));
        final Spacer spacer10 = new Spacer();
        panel1.add(spacer10, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, 1, null, new Dimension(3, -1), null));
        final Spacer spacer11 = new Spacer();
        panel1.add(spacer11, new GridConstraints(3, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, 1, null, new Dimension(3, -1), null));
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayoutManager(5, 5, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel1.add(panel4, new GridConstraints(1, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, 3, 3, null, null, null));
        panel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label1 = new JLabel();
        label1.setText("Username");
        panel4.add(label1, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        usernameField = new JTextField();
        panel4.add(usernameField, new GridConstraints(0, 2, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JLabel label2 = new JLabel();
        label2.setText("Password");
        panel4.add(label2, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        passwordField = new JPasswordField();
        panel4.add(passwordField, new GridConstraints(1, 2, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JLabel label3 = new JLabel();
        label3.setText("Connect String");
        panel4.add(label3, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        connectStringField = new JTextField();
        panel4.add(connectStringField, new GridConstraints(2, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JLabel label4 = new JLabel();
        label4.setText("Driver Type");
        panel4.add(label4, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        panel4.add(driverTypeCombo, new GridConstraints(3, 2, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer12 = new Spacer();
        panel4.add(spacer12, new GridConstraints(4, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 4), null));
        testConnectionButton.setActionCommand("");
        testConnectionButton.setBorderPainted(false);
        testConnectionButton.setContentAreaFilled(false);
        testConnectionButton.setIcon(new ImageIcon(getClass().getResource("/images/test.png")));
        testConnectionButton.setLabel("");
        testConnectionButton.setText("");
        panel4.add(testConnectionButton, new GridConstraints(2, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, 3, GridConstraints.SIZEPOLICY_FIXED, new Dimension(20, -1), new Dimension(20, -1), new Dimension(20, -1)));
        final Spacer spacer13 = new Spacer();
        panel4.add(spacer13, new GridConstraints(2, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, 1, null, new Dimension(3, -1), null));
        final Spacer spacer14 = new Spacer();
        panel4.add(spacer14, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, 1, null, new Dimension(3, -1), null));
        final Spacer spacer15 = new Spacer();
        panel1.add(spacer15, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 8), null));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return mainPanel;
    }
}
