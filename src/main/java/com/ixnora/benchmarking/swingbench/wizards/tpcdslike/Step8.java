/*
 * Presents a wizard page where partitioning, compression, tablespace type and indexing options for
 * the schema are chosen from drop-down lists. init fills three lists from the supported-model
 * entries in the parameter map and then selects the display strings of the current models. The
 * tablespace list is filled once, when the page is built, from every TablespaceModel constant.
 * getParameters turns each selected string back into a model object through that model type's
 * getValue and stores it under the matching key. A private helper can also open an Oracle JDBC
 * connection with auto-commit off.
 */
package com.ixnora.benchmarking.swingbench.wizards.tpcdslike;

import com.ixnora.benchmarking.swingbench.jaxb.wizards.SupportedModels;
import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.jdbc.driver.OracleDriver;

public class Step8 extends BasicStep {

	private static final Logger logger = Logger.getLogger(Step8.class.getName());

    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
	private LingualResource res;
    /**
     * The middle column grows; rows 2 and 4 hold the title and the explanation, and rows 5 to 12
     * alternate a caption label with its list.
     */
    private FormLayout formLayout1 = new FormLayout("f:3dlu:n, f:22px:g, f:3dlu:n", "c:max(d;15dlu):n, c:max(d;15dlu):n, c:22px:n, c:p:g, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:g");
    private JComboBox partitioningModelCombo = new JComboBox();
    private JLabel jLabel3 = new JLabel();
    private JComboBox compressionModelCombo = new JComboBox();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JComboBox  tablespaceTypeCombo = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JComboBox indexingModelCombo = new JComboBox();


    public Step8() {
        try {
        		res = LingualResource.getInstance();
	            setNextStep(7);
	        	setPreviousStep(3);
				jbInit();
			} catch (Exception e) {
				e.printStackTrace();
			}
    }
    
    @Override
	public void init(Map<WizardParameter, Object> parameters) {
		// All seven lookups below are cast and dereferenced without checks, so init needs each of
		// these keys filled with the matching type.
		SupportedModels.Partitioning partitionModels = (SupportedModels.Partitioning) parameters.get(WizardParameter.SUPPORTED_PARTITIONING);
		SupportedModels.Indexing indexModels = (SupportedModels.Indexing) parameters.get(WizardParameter.SUPPORTED_INDEXING);
		SupportedModels.Compression compressionModels = (SupportedModels.Compression) parameters.get(WizardParameter.SUPPORTED_COMPRESSION);

		// Items are appended to whatever the list already holds; the first item added to an empty
		// list becomes its selection.
		for (String val : indexModels.getSupportedIndexing()) 
		{	
			indexingModelCombo.addItem(val);
		}
		for (String val : partitionModels.getSupportedPartitioning()) 
		{	
			partitioningModelCombo.addItem(val);
		}
		for (String val : compressionModels.getSupportedCompression()) 
		{	
			compressionModelCombo.addItem(val);
		}
		
		PartitionModel pm = (PartitionModel) parameters.get(WizardParameter.PARTITIONING_MODEL);
		CompressionModel cm = (CompressionModel) parameters.get(WizardParameter.COMPRESSION_MODEL);
		IndexModel im = (IndexModel) parameters.get(WizardParameter.INDEXING_MODEL);
		TablespaceModel tm  = (TablespaceModel) parameters.get(WizardParameter.TABLESPACE_MODEL);
		
		// setSelectedItem on a non-editable JComboBox ignores values that are not in the list. A
		// current model outside the supported set therefore leaves the earlier selection, normally
		// the first supported entry.
		partitioningModelCombo.setSelectedItem(pm.getStringValue());
		compressionModelCombo.setSelectedItem(cm.getStringValue());
		indexingModelCombo.setSelectedItem(im.getStringValue());
		tablespaceTypeCombo.setSelectedItem(tm.getStringValue());
	}

	@Override
	public Map<WizardParameter, Object> getParameters(Map<WizardParameter, Object> parameters) {
		// Each list holds only the Strings added in init or jbInit, so these casts hold; a list
		// with no items passes null to getValue.
		parameters.put(WizardParameter.PARTITIONING_MODEL, PartitionModel.getValue((String) partitioningModelCombo.getSelectedItem()));
		parameters.put(WizardParameter.COMPRESSION_MODEL, CompressionModel.getValue((String) compressionModelCombo.getSelectedItem()));
		parameters.put(WizardParameter.INDEXING_MODEL, IndexModel.getValue((String) indexingModelCombo.getSelectedItem()));
		parameters.put(WizardParameter.TABLESPACE_MODEL, TablespaceModel.getValue((String) tablespaceTypeCombo.getSelectedItem()));
		
		return parameters;
	}

	/**
	 * Registers the Oracle driver on every call. When the oracle.jserver.version property is
	 * unset, it connects with the given URL and credentials. When the property is set, it takes
	 * the session's default internal connection and ignores the arguments.
	 */
	private final Connection connect(String connectString, String username,
                                    String password) throws Exception {
        Connection conn = null;
        if (conn == null) {
            logger.fine(res.getLocaleString("Connecting"));
            DriverManager.registerDriver(new OracleDriver());
            if (System.getProperty("oracle.jserver.version") == null)
				conn = DriverManager.getConnection(connectString, username,
                        password);
            else
				conn = DriverManager.getConnection("jdbc:default:connection:");
            // Auto-commit is turned off, so callers must commit or roll back themselves.
            conn.setAutoCommit(false);
			logger.fine(res.getLocaleString("Connected"));
        }
        return conn;
    }
	
    private void jbInit() throws Exception {
        setLayout(formLayout1);
        
        setMinimumSize(new Dimension(470, 300));
        setPreferredSize(new Dimension(470, 300));
        jLabel1.setText("Database Options");
        jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 16));
        jLabel2.setText("<html>Select the options you would like used during the creation of the schema. Certain options are additionally licensed by Oracle and others are only available on hardware such as Exadata. The recommended values are set by default.</html>");
        jLabel3.setText("Partitioning Model");
        jLabel4.setText("Compression Used");
        jLabel5.setText("Tablespace Type");
        jLabel6.setText("Indexing Used");
        add(jLabel2, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        add(jLabel1, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        add(partitioningModelCombo, new CellConstraints(2, 6, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        add(jLabel3, new CellConstraints(2, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        add(compressionModelCombo, new CellConstraints(2, 8, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        add(jLabel4, new CellConstraints(2, 7, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        add(jLabel5, new CellConstraints(2, 9, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        add(tablespaceTypeCombo, new CellConstraints(2, 10, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        add(jLabel6, new CellConstraints(2, 11, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        add(indexingModelCombo, new CellConstraints(2, 12, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));

        // This is the only list filled here; it comes from every TablespaceModel constant rather
        // than from a supported-model entry in the parameter map.
        for (TablespaceModel val : TablespaceModel.values()) 
        {	
        	tablespaceTypeCombo.addItem(val.getStringValue());
		}

    }
}
