/*
 * Builds the wizard page that picks the partitioning, compression, tablespace and indexing models
 * used when the schema is created, each from a combo box. init fills three combos from the
 * supported-model lists in the parameters and then selects the string value of each model already
 * stored there. The tablespace combo is filled once in jbInit from every TablespaceModel constant.
 * getParameters turns each selected string back into its model through that model's getValue and
 * writes all four into the map.
 */
package com.ixnora.benchmarking.swingbench.wizards.tpchlike;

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

	private final static Logger logger = Logger.getLogger(Step8.class.getName());
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private LingualResource res;
	private FormLayout formLayout1 = new FormLayout(
			"f:3dlu:n, f:22px:g, f:3dlu:n",
			"c:max(d;15dlu):n, c:max(d;15dlu):n, c:22px:n, c:p:g, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:g");
	private JComboBox partitioningModelCombo = new JComboBox();
	private JLabel jLabel3 = new JLabel();
	private JComboBox compressionModelCombo = new JComboBox();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	private JComboBox tablespaceTypeCombo = new JComboBox();
	private JLabel jLabel6 = new JLabel();
	private JComboBox indexingModelCombo = new JComboBox();

	/**
	 * Forward leads to step 7 and back to step 3.
	 */
	public Step8() {
		super();
		try {
			res = LingualResource.getInstance();
			this.setNextStep(7);
			this.setPreviousStep(3);
			this.jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects all three supported-model lists and all four current models in the map; a missing
	 * entry throws NullPointerException and a wrong type throws ClassCastException.
	 */
	public void init(Map<WizardParameter, Object> parameters) {
		SupportedModels.Partitioning partitionModels = (SupportedModels.Partitioning) parameters
				.get(WizardParameter.SUPPORTED_PARTITIONING);
		SupportedModels.Indexing indexModels = (SupportedModels.Indexing) parameters
				.get(WizardParameter.SUPPORTED_INDEXING);
		SupportedModels.Compression compressionModels = (SupportedModels.Compression) parameters
				.get(WizardParameter.SUPPORTED_COMPRESSION);
		// Items are appended after whatever the combo already holds.
		for (String val : indexModels.getSupportedIndexing()) {
			indexingModelCombo.addItem(val);
		}
		for (String val : partitionModels.getSupportedPartitioning()) {
			partitioningModelCombo.addItem(val);
		}
		for (String val : compressionModels.getSupportedCompression()) {
			compressionModelCombo.addItem(val);
		}
		PartitionModel pm = (PartitionModel) parameters.get(WizardParameter.PARTITIONING_MODEL);
		CompressionModel cm = (CompressionModel) parameters.get(WizardParameter.COMPRESSION_MODEL);
		IndexModel im = (IndexModel) parameters.get(WizardParameter.INDEXING_MODEL);
		TablespaceModel tm = (TablespaceModel) parameters.get(WizardParameter.TABLESPACE_MODEL);
		// A value not among a combo's items leaves its selection unchanged, since these combos are
		// not editable.
		partitioningModelCombo.setSelectedItem(pm.getStringValue());
		compressionModelCombo.setSelectedItem(cm.getStringValue());
		indexingModelCombo.setSelectedItem(im.getStringValue());
		tablespaceTypeCombo.setSelectedItem(tm.getStringValue());
	}

	/**
	 * Each combo holds only Strings, so the casts hold; getValue maps each string to the matching
	 * model constant.
	 */
	public Map<WizardParameter, Object> getParameters(Map<WizardParameter, Object> parameters) {
		parameters
				.put(WizardParameter.PARTITIONING_MODEL, PartitionModel.getValue((String) partitioningModelCombo
						.getSelectedItem()));
		parameters
				.put(WizardParameter.COMPRESSION_MODEL, CompressionModel.getValue((String) compressionModelCombo
						.getSelectedItem()));
		parameters.put(WizardParameter.INDEXING_MODEL, IndexModel.getValue((String) indexingModelCombo
				.getSelectedItem()));
		parameters.put(WizardParameter.TABLESPACE_MODEL, TablespaceModel.getValue((String) tablespaceTypeCombo
				.getSelectedItem()));
		return parameters;
	}

	/**
	 * Opens an Oracle JDBC connection with auto-commit turned off, so the caller must commit or
	 * roll back.
	 */
	private final Connection connect(String connectString, String username, String password) throws Exception {

		Connection conn = null;

		if (conn == null) {
			logger.fine(res.getLocaleString("Connecting"));
			DriverManager.registerDriver(new OracleDriver());
			// When the property is set, as inside the database's Java VM, the server-side default
			// connection URL is used and the three arguments are ignored.
			if (System.getProperty("oracle.jserver.version") == null) {
				conn = DriverManager.getConnection(connectString, username, password);
			} else {
				conn = DriverManager.getConnection("jdbc:default:connection:");
			}
			conn.setAutoCommit(false);
			logger.fine(res.getLocaleString("Connected"));
		}
		return conn;
	}

	/**
	 * Places each label directly above its combo in column 2, rows 5 to 12, with the title in row
	 * 2 and the explanation in row 4.
	 */
	private void jbInit() throws Exception {
		this.setLayout(formLayout1);
		this.setMinimumSize(new Dimension(470, 300));
		this.setPreferredSize(new Dimension(470, 300));
		jLabel1.setText("Database Options");
		jLabel1.setFont(new Font("Dialog", 1, 16));
		jLabel2
				.setText("<html>Select the options you would like used during the creation of the schema. Certain options " +
						"are additionally licensed by Oracle and others are only available on hardware such as Exadata. The " +
						"recommended values are set by default.</html>");

		jLabel3.setText("Partitioning Model");
		jLabel4.setText("Compression Used");
		jLabel5.setText("Tablespace Type");
		jLabel6.setText("Indexing Used");
		this.add(jLabel2, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(jLabel1, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(partitioningModelCombo, new CellConstraints(2, 6, 1, 1, CellConstraints.DEFAULT,
				CellConstraints.DEFAULT));
		this.add(jLabel3, new CellConstraints(2, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(compressionModelCombo, new CellConstraints(2, 8, 1, 1, CellConstraints.DEFAULT,
				CellConstraints.DEFAULT));
		this.add(jLabel4, new CellConstraints(2, 7, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(jLabel5, new CellConstraints(2, 9, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this
				.add(tablespaceTypeCombo, new CellConstraints(2, 10, 1, 1, CellConstraints.DEFAULT,
						CellConstraints.DEFAULT));
		this.add(jLabel6, new CellConstraints(2, 11, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(indexingModelCombo, new CellConstraints(2, 12, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		// The tablespace choices come from the enum itself rather than from the parameters, so
		// init can select any stored TablespaceModel.
		for (TablespaceModel val : TablespaceModel.values()) {
			tablespaceTypeCombo.addItem(val.getStringValue());
		}
	}
}
