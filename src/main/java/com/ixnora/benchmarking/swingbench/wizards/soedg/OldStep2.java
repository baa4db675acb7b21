/*
 * Collects the database connect string, DBA credentials and JDBC driver type for a wizard, and
 * proves them by opening a connection. init copies any values already in the parameter map into
 * the fields, keeping the built-in defaults where a value is null. isValidParameters builds a thin
 * or OCI URL from the combo index, connects, and on success stores the open connection in the map.
 * On failure it records an error message instead. getParameters writes the field values back and
 * sets the next step from the chosen operation: 3 for "create", 6 otherwise.
 */
package com.ixnora.benchmarking.swingbench.wizards.soedg;

import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class OldStep2 extends BasicStep { 
    private static final Logger logger = Logger.getLogger(OldStep2.class.getName());
    /**
     * THIN and OCI serve both as indices into driverTypes and as combo box positions. The items
     * must therefore be added in this order for the index checks to pick the right driver.
     */
    private static final int THIN = 0;
    private static final int OCI = 1;
    /**
     * These English strings are passed to getLocaleString as lookup keys, and the combo shows
     * whatever text that call returns.
     */
    private static final String[] driverTypes = { 
        "Type IV jdbc driver (Thin)",
        "Type II jdbc driver (oci)"
    };
    private JComboBox connectiontypeCombo = new JComboBox();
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
     * Row 14 is the only growing row below the form, so extra height collects at the bottom. Row 4
     * lets the description text expand.
     */
    private FormLayout formLayout1 = new FormLayout(
            "f:3dlu:n, f:22px:g, f:3dlu:n",
            "c:max(d;15dlu):n, c:max(d;15dlu):n, c:22px:n, c:p:g, c:3dlu:n, c:22px:n, c:22px:n, c:22px:n, " +
             "c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:g");

    /**
     * Unlike other steps, no next or previous step is set here. nextStep is assigned later, in
     * getParameters.
     */
    public OldStep2() {
        try{
        // Load any required resources for the step
        res = LingualResource.getInstance();  
        // Initialize the wizard step
        jbInit();
        } catch (Exception x){
            x.printStackTrace();
        }
    }
    
    @Override
    public void init(Map<WizardParameter, Object> parameters) {
        // A null value leaves the field unchanged, so the defaults set in jbInit survive when the
        // map has no entry.
        String connectstring = (String) parameters.get(WizardParameter.CONNECTSTRING);
        if (connectstring != null)
            connectstringField.setText(connectstring);
        String dbausername = (String) parameters.get(WizardParameter.DBAUSERNAME);
        if (dbausername != null)
            dbaUsernameField.setText(dbausername);
        String dbapassword = (String) parameters.get(WizardParameter.DBAPASSWORD);
        if (dbapassword != null)
            dbaPasswordField.setText(dbapassword);
        
        String connectiontype = (String) parameters.get(WizardParameter.CONNECTIONTYPE);
        // The item-count guard fills the combo only on the first call, so calling init again does
        // not duplicate entries.
        if (connectiontypeCombo.getItemCount() == 0) {
            connectiontypeCombo.addItem(res.getLocaleString(driverTypes[THIN]));
            connectiontypeCombo.addItem(res.getLocaleString(driverTypes[OCI]));
        }
        // Only the exact string "thin" selects the thin driver. Any other non-null value selects
        // OCI, and null keeps the current selection, which is the first item on a fresh combo.
        if (connectiontype != null) {
	        if (connectiontype.equals("thin"))
	            connectiontypeCombo.setSelectedIndex(THIN);
	        else
	        	connectiontypeCombo.setSelectedIndex(OCI);
        }
    }

    @Override
    public Map<WizardParameter, Object> getParameters(Map<WizardParameter, Object> parameters) {
        
    	// The next step depends on the selected operation
        if (((String) parameters.get(WizardParameter.OPERATION)).equals("create"))
        	nextStep = 3;
        else
        	nextStep = 6;
        	
        parameters.put(WizardParameter.DBAUSERNAME, dbaUsernameField.getText());
        parameters.put(WizardParameter.DBAPASSWORD, String.valueOf(dbaPasswordField.getPassword()));
        parameters.put(WizardParameter.CONNECTSTRING, connectstringField.getText());
        // Stored as "thin" for index 0 and "oci" for anything else, which matches the strings init
        // tests for.
        parameters.put(WizardParameter.CONNECTIONTYPE, connectiontypeCombo.getSelectedIndex() == 0 ? "thin" : "oci");
        return parameters;
    }
    
    @Override
    public boolean isValidParameters(Map<WizardParameter, Object> parameters) {
    	boolean result = true;
    	String driverType = null;
    	// The URL is the driver prefix followed by the raw field text. For example, a connect
    	// string of "h:1521/s" with the thin driver becomes "jdbc:oracle:thin:@h:1521/s".
    	if (connectiontypeCombo.getSelectedIndex() == THIN)
    		driverType = "jdbc:oracle:thin:@";
    	else
    		driverType = "jdbc:oracle:oci:@";
    	try {
	    	Connection connection = connect(driverType + 
	    										connectstringField.getText(),
	    										dbaUsernameField.getText(),
	    										String.valueOf(dbaPasswordField.getPassword()));
	    	// The connection is kept open and handed to later steps through the map under
	    	// DBACONNECTION.
	    	parameters.put(WizardParameter.DBACONNECTION, connection);
    	} catch (Exception e) {
    		// Any exception, including driver registration failure or bad credentials, makes the
    		// step invalid. currentErrorMessage carries the cause's message for display.
    		result = false;
    		currentErrorMessage = "Can't connect to the database using the supplied parameters\nReason : " + e.getMessage();
    		logger.log(Level.FINEST, "Unable to connect to the database " + e.getMessage() , e);
    	}
		return result;
    }
        
    /**
     * Opens a connection with auto-commit off, so work done on it must be committed explicitly.
     * Inside the database's embedded JVM, where the property is set, the default server connection
     * is used and all arguments are ignored.
     */
    private final Connection connect(String connectString, String username, String password) throws Exception{
        Connection conn = null;
        if (conn == null){
            logger.fine(res.getLocaleString("Connecting"));
            DriverManager.registerDriver ( new oracle.jdbc.driver.OracleDriver() );
            if(System.getProperty("oracle.jserver.version") == null)
                conn = DriverManager.getConnection(connectString, username, password);
            else
                conn = DriverManager.getConnection("jdbc:default:connection:");
            conn.setAutoCommit(false);
            logger.fine(res.getLocaleString("Connected"));
        }
        return conn;
    }

    private void jbInit() throws Exception {
        this.setLayout(formLayout1);
        this.setMinimumSize(new Dimension(470, 300));
        this.setPreferredSize(new Dimension(470, 300));

        jLabel1.setText("Database Details");
        jLabel1.setFont(new Font("Dialog", 1, 16));

        jLabel2.setText("<html>Please enter the connect string for the database and DBA details. NOTE: if you " +
                "use \"system\" to perform the install you will need to manually (via sys) grant " +
                "execute on DBMS_LOCK and DBMS_RANDOM to your user at the end of the install</html>");
        // These defaults stay in place unless init finds non-null values for the matching keys.
        dbaUsernameField.setText("sys as sysdba");
        dbaPasswordField.setText("manager");

        
        jLabel6.setText("Connection Type");
        jLabel3.setText("DBA username");
        // Minimum, preferred and maximum are all set to the same size, which pins each label to
        // 80x16 pixels.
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
        // The form rows run top to bottom as: connect string label (6) and field (7), type label
        // (8) and combo (9), username label (10) and field (11), password label (12) and field
        // (13).
        add(connectstringField, new CellConstraints(2, 7, 1, 1, CellConstraints.FILL,
                CellConstraints.CENTER));
        add(jLabel6, new CellConstraints(2, 8, 1, 1, CellConstraints.FILL,
                CellConstraints.CENTER));
        add(connectiontypeCombo, new CellConstraints(2, 9, 1, 1, CellConstraints.FILL,
                CellConstraints.CENTER));
        add(dbaPasswordField, new CellConstraints(2, 13, 1, 1, CellConstraints.FILL,
                CellConstraints.CENTER));
        add(dbaUsernameField, new CellConstraints(2, 11, 1, 1, CellConstraints.FILL,
                CellConstraints.CENTER));
        add(jLabel5, new CellConstraints(2, 6, 1, 1, CellConstraints.DEFAULT,
                CellConstraints.DEFAULT));
        add(jLabel4, new CellConstraints(2, 12, 1, 1, CellConstraints.DEFAULT,
                CellConstraints.DEFAULT));
        add(jLabel3, new CellConstraints(2, 10, 1, 1, CellConstraints.DEFAULT,
            CellConstraints.DEFAULT));
        add(jLabel2, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT,
                CellConstraints.DEFAULT));
        add(jLabel1, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL,
                CellConstraints.FILL));
    }

}
