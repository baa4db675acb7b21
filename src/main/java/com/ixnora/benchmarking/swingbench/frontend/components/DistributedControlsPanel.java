/*
 * Edits the distributed-run settings for a load generator: the remote coordinator's host and
 * workload group, and the ssh host, user and password of a server to monitor. setValues copies a
 * Configuration into the fields and keeps it, and save writes the fields back into that same
 * object, so setValues must come first. The two Test Connection buttons each try a throwaway
 * connection and report the outcome in a dialog: an RMI registry lookup for the coordinator, or an
 * ssh login for the monitored server. connectoToCordinator registers a caller-supplied client with
 * the coordinator and notifies the information listeners if that fails.
 */
package com.ixnora.benchmarking.swingbench.frontend.components;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.coordinator.CPUMonitorListener;
import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorClientInterface;
import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorEvent;
import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorInterface;
import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorListenerInterface;
import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.cpumonitor.MonitoredServerFactory;
import com.ixnora.cpumonitor.osmonitor.MonitoredServer;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

/**
 * Implements the coordinator listener and CPU monitor callback interfaces so it can be exported as
 * an RMI remote object; the callbacks themselves do nothing here.
 */
public class DistributedControlsPanel extends JPanel implements SwingUIPanel, CoordinatorListenerInterface, CPUMonitorListener {
    private static final Logger logger = Logger.getLogger(DistributedControlsPanel.class.getName());
    private Configuration config = null;
    /**
     * One stretching column with two rows: the server monitoring box goes in row 1 and the
     * coordinator box in row 2.
     */
    private FormLayout distributedLayout = new FormLayout("f:max(d;20dlu):g", "c:max(d;15dlu):n,c:max(d;15dlu):n");
    /**
     * A label column fixed at 150px sits beside a growing field column; row 4 is a 3dlu gap that
     * sets the Test Connection button in row 5 apart from the Group ID row.
     */
    private FormLayout coordinatorLayout = new FormLayout("f:150px:n, f:max(d;20dlu):g",
            "c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n");
    /**
     * Same two columns as the coordinator box, with help, hostname, username, password and port in
     * rows 1 to 5, a 3dlu gap in row 6 and the test button in row 7.
     */
    private FormLayout serverMonitorLayout = new FormLayout("f:150px:n, f:max(d;20dlu):g",
            "c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n");
    private ImageIcon imageTest = new ImageIcon();
    private ImageIcon imageConnect = new ImageIcon();
    private JLabel coordinatorHelpField = new JLabel();
    private JTextField coordinatorTextField = new JTextField();
    private JTextField groupIDField = new JTextField();
    private JButton testCoordinatorButton = new JButton();
    private JToggleButton connectToggleButton = new JToggleButton();
    /**
     * Replaced wholesale by setInformationListeners; it starts empty, so fireInformationEvent
     * notifies nobody until listeners are set.
     */
    private List<InformationListener> informationListeners = new ArrayList<>();
    private JLabel jLabel1 = new JLabel();
    private JPanel serverMonitorPanel = new JPanel();
    private JLabel usernameLabel = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private final NumberFormat numberFormat = NumberFormat.getNumberInstance();
    private JLabel serverMonitorHelpLabel = new JLabel();
    private JTextField hostnameField = new JTextField();
    private JTextField usernameField = new JTextField();
    private JPasswordField passwordField = new JPasswordField();
    private JButton testSSHButton = new JButton();
    private JPanel coordinatorPanel = new JPanel();
    private TitledBorder tb1 = BorderFactory.createTitledBorder("Distributed Load Coordinator");
    private TitledBorder tb2 = BorderFactory.createTitledBorder("Server Monitoring (ssh)");
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JTextField portField = new JTextField();

    public DistributedControlsPanel() {
        // Any exception while building the components is logged, not thrown, so a caller still
        // gets a panel, possibly only partly laid out.
        try {
            TitledBorder tb = BorderFactory.createTitledBorder("Distributed Load Coordinator");
            tb.setTitleFont(new java.awt.Font("Lucida Sans", 1, 10));

            jbInit();
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Unexpected Exception in jbInit()", ex);
        }
    }

    /**
     * Keeps the given configuration for later save calls and loads its coordinator, ssh and group
     * values into the fields.
     */
    public void setValues(Configuration config) {
        this.config = config;
        coordinatorTextField.setText(config.getCoordinator());
        hostnameField.setText(config.getSysMonHostname());
        usernameField.setText(config.getSysMonUsername());
        passwordField.setText(config.getSysMonPassword());
        groupIDField.setText(config.getGroupId());
    }

    /**
     * Writes each field back into the configuration stored by setValues, which must have been
     * called first or config is still null. An empty field is stored as null, not as an empty
     * string, so clearing the Group ID box and saving passes null to setGroupId.
     */
    public void save() {
        if (coordinatorTextField.getText().length() > 0) {
            config.setCoordinator(coordinatorTextField.getText());
        } else {
            config.setCoordinator(null);
        }
        if (usernameField.getText().length() > 0) {
            config.setSysMonUsername(usernameField.getText());
        } else {
            config.setSysMonUsername(null);
        }
        // The password is read as a char array and only turned into a String when it is non-empty.
        if (passwordField.getPassword().length > 0) {
            config.setSysMonPassword(new String(passwordField.getPassword()));
        } else {
            config.setSysMonPassword(null);
        }
        if (hostnameField.getText().length() > 0) {
            config.setSysMonHostname(hostnameField.getText());
        } else {
            config.setSysMonHostname(null);
        }
        if (groupIDField.getText().length() > 0) {
            config.setGroupId(groupIDField.getText());
        } else {
            config.setGroupId(null);
        }
    }

    /**
     * Builds both titled boxes and places them; each position comes from CellConstraints(column,
     * row, column span, row span, horizontal, vertical), so the help labels span both columns of
     * row 1.
     */
    private void jbInit() {
        ClassLoader cl = this.getClass().getClassLoader();
        // Loads the test icon through the class loader; both test buttons share this one icon.
        imageTest = new ImageIcon(cl.getResource("images/monitor16.png"));
        setLayout(distributedLayout);
        setSize(new Dimension(400, 500));
        tb1.setTitleFont(new Font("Arial", Font.BOLD, 10));
        tb2.setTitleFont(new Font("Arial", Font.BOLD, 10));
        jLabel2.setText("Hostname");
        jLabel5.setText("Coordinator Hostname");
        jLabel4.setText("jLabel4");
        jLabel6.setText("Port");
        // The port defaults to 22, the standard ssh port.
        portField.setText("22");
        coordinatorHelpField.setText("<html>The following fields are used to specify the location of the coordinator (IP or hostname) and the workload group this loadgenerator belongs to. These values are typically used when running multpile load generators against a single database.</html>");
        coordinatorHelpField.setFont(new Font("Arial", 0, 10));
        coordinatorHelpField.setPreferredSize(new Dimension(300, 60));
        coordinatorTextField.setMinimumSize(new Dimension(8, 25));
        coordinatorTextField.setPreferredSize(new Dimension(8, 25));
        serverMonitorPanel.setBorder(tb2);
        serverMonitorPanel.setLayout(serverMonitorLayout);
        serverMonitorPanel.setPreferredSize(new Dimension(312, 230));
        coordinatorPanel.setBorder(tb1);
        coordinatorPanel.setLayout(coordinatorLayout);
        serverMonitorPanel.add(usernameLabel, new CellConstraints(1, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        serverMonitorPanel.add(jLabel3, new CellConstraints(1, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        serverMonitorPanel.add(serverMonitorHelpLabel, new CellConstraints(1, 1, 2, 1, CellConstraints.FILL, CellConstraints.TOP));
        serverMonitorPanel.add(hostnameField, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        serverMonitorPanel.add(usernameField, new CellConstraints(2, 3, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        serverMonitorPanel.add(passwordField, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        serverMonitorPanel.add(testSSHButton, new CellConstraints(2, 7, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        serverMonitorPanel.add(jLabel2, new CellConstraints(1, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        serverMonitorPanel.add(jLabel6, new CellConstraints(1, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        serverMonitorPanel.add(portField, new CellConstraints(2, 5, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        coordinatorPanel.add(coordinatorHelpField, new CellConstraints(1, 1, 2, 1, CellConstraints.FILL, CellConstraints.CENTER));
        coordinatorPanel.add(coordinatorTextField, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        coordinatorPanel.add(jLabel1, new CellConstraints(1, 3, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        coordinatorPanel.add(groupIDField, new CellConstraints(2, 3, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        coordinatorPanel.add(testCoordinatorButton, new CellConstraints(2, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        coordinatorPanel.add(jLabel5, new CellConstraints(1, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        testCoordinatorButton.setIcon(imageTest);
        testCoordinatorButton.setText("Test Connection");
        // The anonymous listeners only forward to the private handlers, so their dialogs open on
        // the Swing event thread that delivers the click.
        testCoordinatorButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                testCoordinatorButtonActionPerformed(e);
            }
        });
        connectToggleButton.setPreferredSize(new Dimension(22, 22));
        connectToggleButton.setBorderPainted(false);
        connectToggleButton.setIcon(imageConnect);
        jLabel1.setText("Group ID");
        usernameLabel.setText("Username");
        jLabel3.setText("Password");
        serverMonitorHelpLabel.setFont(new Font("Arial", 0, 10));
        serverMonitorHelpLabel.setText("<html>The following section allows you to specify the details of a remote server you wish to monitor. The server must allow you to log on via \"Secure Shell(ssh)\" and should have utilities such as vmstat available. This functionality is not currently avaible to Window targets</html>");
        serverMonitorHelpLabel.setToolTipText("null");
        serverMonitorHelpLabel.setPreferredSize(new Dimension(300, 65));
        serverMonitorHelpLabel.setMinimumSize(new Dimension(60, 65));
        testSSHButton.setText("Test Connection");
        testSSHButton.setIcon(imageTest);
        testSSHButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                testSystemMonitorButtonActionPerformed(e);
            }
        });
        coordinatorPanel.setBorder(tb1);
        coordinatorPanel.setLayout(coordinatorLayout);
        coordinatorPanel.setPreferredSize(new Dimension(312, 175));
        // Both boxes fill their cells, so the server monitoring box sits above the coordinator box
        // and both widen with the panel.
        this.add(serverMonitorPanel, new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.add(coordinatorPanel, new CellConstraints(1, 2, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
    }

    /**
     * Checks that a coordinator is bound under the given RMI URL by looking it up, and throws the
     * lookup's exception otherwise. The panel is exported on an anonymous port (0 lets RMI choose)
     * before the lookup and unexported afterwards.
     */
    public void CoordinatorConnect(String coordServer) throws RemoteException, MalformedURLException, NotBoundException {
        try {
            // Unexporting first clears any export left from an earlier call, because exporting an
            // object that is already exported fails; an exception here, such as the object not
            // being exported yet, is ignored.
            UnicastRemoteObject.unexportObject(this, true);
        } catch (Exception e) {
        }
        UnicastRemoteObject.exportObject(this, 0);
        logger.fine("Attempting to connect to Coordinator : " + coordServer);
        // Only checks that the coordinator can be looked up; the reference itself is not used
        CoordinatorInterface coordinatorServer = (CoordinatorInterface) Naming.lookup(coordServer);
        logger.fine("Successful Connection ");
        // This unexport runs only after a successful lookup; when the lookup throws, the export
        // stays until the next call's leading unexport removes it.
        try {
            UnicastRemoteObject.unexportObject(this, true);
        } catch (Exception e) {
        }
    }

    private void testCoordinatorButtonActionPerformed(ActionEvent e) {
        try {
            // The URL is built as //host/CoordinatorServer, so a coordinator field of db1:1099
            // gives //db1:1099/CoordinatorServer.
            CoordinatorConnect("//" + coordinatorTextField.getText() + "/CoordinatorServer");
            JOptionPane.showMessageDialog(this, "Connected to remote coordinator using the supplied parameters", "SwingBench", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Invalid connection speciification ", ex);
            JOptionPane.showMessageDialog(this, "Unable to connect to remote coordinator using the supplied parameters. Please correct the errors and try again\nError is " + ex.getMessage(), "SwingBench Exception", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Opens an ssh monitoring session with the given credentials on port 22 and closes it straight
     * away; success means the login worked, and any exception from the factory propagates to the
     * caller.
     */
    public void SystemMonitorConnect(String hn, String un, char[] pw) throws Exception {
        MonitoredServer ms = null;
        logger.fine("Attempting to connect to SystemMonitor : " + hn);
        try {
            ms = MonitoredServerFactory.getMonitoredServerClear(un, new String(pw), hn, 22);
            logger.fine("Successful Connection ");
        } finally {
            try {
                ms.close();
            } catch (Exception ex) {
                logger.fine("Exception closing connection : ok to ignore");
            } catch (Error err) {
                logger.fine("Error closing connection : ok to ignore");
            }
        }
    }

    /**
     * Validates hostname, username and password in that order, showing a dialog for the first
     * empty one, then tries a test login.
     */
    private void testSystemMonitorButtonActionPerformed(ActionEvent e) {
        String hn = null;
        String un = null;
        char[] pw = null;
        try {
            hn = hostnameField.getText();
            if (hn.length() == 0) {
                JOptionPane.showMessageDialog(this, "The hostname can't be null. Please enter a valid hostname or IP Address.", "SwingBench Exception", JOptionPane.ERROR_MESSAGE);
                // The RuntimeException aborts the test after the dialog; it is caught below and
                // only logged, so the user sees a single dialog.
                throw new RuntimeException();
            }
            un = usernameField.getText();
            if (un.length() == 0) {
                JOptionPane.showMessageDialog(this, "The username can't be null. Please enter a valid username.", "SwingBench Exception", JOptionPane.ERROR_MESSAGE);
                throw new RuntimeException();
            }
            pw = passwordField.getPassword();
            if (pw.length == 0) {
                JOptionPane.showMessageDialog(this, "The password can't be null. Please enter a valid password.", "SwingBench Exception", JOptionPane.ERROR_MESSAGE);
                throw new RuntimeException();
            }
            SystemMonitorConnect(hn, un, pw);
            JOptionPane.showMessageDialog(this, "Connected to remote system monitor using the supplied parameters", "SwingBench", JOptionPane.INFORMATION_MESSAGE);
        } catch (RuntimeException re) {
            logger.log(Level.SEVERE, "Unexpected Runtime Exception", re);
        } catch (Exception ex) {
            logger.log(Level.FINE, "Invalid connection speciification  : ", ex);
            JOptionPane.showMessageDialog(this, "Unable to connect to remote system using the supplied parameters. Please correct the errors and try again\nError is " + ex.getMessage(), "SwingBench Exception", JOptionPane.ERROR_MESSAGE);
        } catch (Error err) {
            logger.log(Level.SEVERE, "Unexpected Error", err);
        }
    }

    /**
     * Coordinator events are ignored by this panel.
     */
    public void coordinatorEventOccured(CoordinatorEvent ce) throws RemoteException {
    }

    /**
     * Always reports false to callers.
     */
    public boolean isAlive() throws RemoteException {
        return false;
    }

    /**
     * CPU load updates are ignored.
     */
    public void dataChanged(LoadInfo e) throws RemoteException {
    }

    /**
     * Registers the given client with the coordinator named in the coordinator field, so the
     * coordinator can call back into it. The client is unexported and then re-exported on an
     * anonymous port first, so a client exported earlier does not make the export fail. On success
     * the connect toggle is selected; on any failure the user gets a dialog and every information
     * listener receives an event with code 6.
     */
    public void connectoToCordinator(CoordinatorClientInterface client) {
        try {
            UnicastRemoteObject.unexportObject(client, true);
        } catch (Exception e) {
        }
        try {
            UnicastRemoteObject.exportObject(client, 0);
            CoordinatorInterface coordinatorServer = (CoordinatorInterface) Naming.lookup("//" + coordinatorTextField.getText() + "/CoordinatorServer");
            coordinatorServer.addCoordinatorClient(client);
            logger.fine("Connect to coordinator");
            connectToggleButton.setSelected(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Unable to connect to remote system using the supplied parameters. Please correct the errors and try again\nError is " + ex.getMessage(), "SwingBench Exception", JOptionPane.ERROR_MESSAGE);
            fireInformationEvent(new InformationEvent(this, (byte) 6, "Failed to connect to Coordinator"));
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so listeners the caller adds to it later
     * are also notified.
     */
    public void setInformationListeners(List<InformationListener> list) {
        this.informationListeners = list;
    }

    /**
     * Delivers the event to each listener in list order on the calling thread; a listener that
     * throws stops delivery to the rest.
     */
    private void fireInformationEvent(InformationEvent event) {
        for (InformationListener il : informationListeners) {
            il.informationEventOccured(event);
        }
    }
}
