/*
 * Builds a wizard page where the user picks partitioning, compression, tablespace and indexing
 * options for a schema build, and carries those choices through the shared wizard parameter map.
 * The constructor lays out the page and fills the tablespace list from every TablespaceModel
 * value. init then fills the other three lists from the supported-model entries, preselects the
 * current model for all four, and picks the next step from the META_ONLY flag. getParameters later
 * turns each selected display string back into its model value and writes it into the same map. A
 * private helper opens an Oracle JDBC connection with auto-commit off.
 */
package com.ixnora.benchmarking.swingbench.wizards.soedg;

import com.ixnora.benchmarking.swingbench.jaxb.wizards.SupportedModels;
import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface;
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

public class Step9 extends BasicStep {

	private final static Logger logger = Logger.getLogger(Step9.class.getName());

	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private LingualResource res;
	/**
	 * Fixed 3dlu margins surround one growing content column. Of the thirteen rows, row 2 holds
	 * the title and row 4 (c:p:g) holds the description and takes spare height. Rows 5 to 12
	 * alternate label and combo, and the growing row 13 absorbs the rest.
	 */
	private FormLayout formLayout1 = new FormLayout("f:3dlu:n, f:22px:g, f:3dlu:n", "c:max(d;15dlu):n, c:max(d;15dlu):n, c:22px:n, c:p:g, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:g");
	private JComboBox partitioningModelCombo = new JComboBox();
	private JLabel jLabel3 = new JLabel();
	private JComboBox compressionModelCombo = new JComboBox();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	private JComboBox tablespaceTypeCombo = new JComboBox();
	private JLabel jLabel6 = new JLabel();
	private JComboBox indexingModelCombo = new JComboBox();

	public Step9() {
		try {
			res = LingualResource.getInstance();
			// By default the wizard goes to step 7 next and back to step 3, and init may replace
			// the next step. Any exception here is only printed, which leaves a partly built page.
			setNextStep(7);
			setPreviousStep(3);
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init(Map<WizardParameter, Object> parameters) {
		// Only the exact string "true" chooses step 4. A missing entry falls back to "false" and,
		// like any other value, gives step 7.
		String metaOnly = (String) checkForNull(parameters.get(WizardParameter.META_ONLY), "false");
		if (metaOnly.equals("true"))
			setNextStep(4);
		else
			setNextStep(7);
		SupportedModels.Partitioning partitionModels = (SupportedModels.Partitioning) parameters.get(WizardParameter.SUPPORTED_PARTITIONING);
		SupportedModels.Indexing indexModels = (SupportedModels.Indexing) parameters.get(WizardParameter.SUPPORTED_INDEXING);
		SupportedModels.Compression compressionModels = (SupportedModels.Compression) parameters.get(WizardParameter.SUPPORTED_COMPRESSION);

		// Expects all three supported-model entries to be present; items are appended to whatever
		// each list already holds.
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

		// Selection matches the model's display string. The lists are not editable, so Swing
		// leaves the selection unchanged when that string is not among the items.
		partitioningModelCombo.setSelectedItem(pm.getStringValue());
		compressionModelCombo.setSelectedItem(cm.getStringValue());
		indexingModelCombo.setSelectedItem(im.getStringValue());
		tablespaceTypeCombo.setSelectedItem(tm.getStringValue());

	}

	@Override
	public Map<WizardParameter, Object> getParameters(Map<WizardParameter, Object> parameters) {
		// Each combo holds plain display strings, so getValue maps the selected text back to its
		// model value; the passed-in map is changed and returned.
		parameters.put(WizardParameter.PARTITIONING_MODEL, PartitionModel.getValue((String) partitioningModelCombo.getSelectedItem()));
		parameters.put(WizardParameter.COMPRESSION_MODEL, CompressionModel.getValue((String) compressionModelCombo.getSelectedItem()));
		parameters.put(WizardParameter.INDEXING_MODEL, IndexModel.getValue((String) indexingModelCombo.getSelectedItem()));
		parameters.put(WizardParameter.TABLESPACE_MODEL, TablespaceModel.getValue((String) tablespaceTypeCombo.getSelectedItem()));
		return parameters;
	}

	private final Connection connect(final String connectString, final String username, final String password) throws Exception {
		Connection conn = null;
		if (conn == null) {
			logger.fine(res.getLocaleString("Connecting"));
			DriverManager.registerDriver(new OracleDriver());
			// Outside the database's embedded Java VM this property is unset, so the given URL and
			// credentials are used. Inside it, the default server-side connection is taken
			// instead.
			if (System.getProperty("oracle.jserver.version") == null) {
				conn = DriverManager.getConnection(connectString, username, password);
			} else {
				conn = DriverManager.getConnection("jdbc:default:connection:");
			}
			// With auto-commit off, work done on this connection needs an explicit commit.
			conn.setAutoCommit(false);
			logger.fine(res.getLocaleString("Connected"));
		}
		return conn;
	}

	private void jbInit() throws Exception {
		this.setLayout(formLayout1);
		this.setMinimumSize(new Dimension(470, 300));
		this.setPreferredSize(new Dimension(470, 300));
		jLabel1.setText("Database Options");
		jLabel1.setFont(new Font("Dialog", Font.BOLD, 16));
		jLabel2.setText("<html>Select the options you would like used during the creation of the schema. Certain options are additionally licensed by Oracle and others are only available on hardware such as Exadata. The reccomended values are set by default.</html>");
		jLabel3.setText("Partitioning Model");
		jLabel4.setText("Compression Used");
		jLabel5.setText("Tablespace Type");
		jLabel6.setText("Indexing Used");
		this.add(jLabel2, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(jLabel1, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(partitioningModelCombo, new CellConstraints(2, 6, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(jLabel3, new CellConstraints(2, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(compressionModelCombo, new CellConstraints(2, 8, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(jLabel4, new CellConstraints(2, 7, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(jLabel5, new CellConstraints(2, 9, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(tablespaceTypeCombo, new CellConstraints(2, 10, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(jLabel6, new CellConstraints(2, 11, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(indexingModelCombo, new CellConstraints(2, 12, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));

		// The tablespace list comes from the enum itself, whereas the other lists depend on what
		// init receives.
		for (TablespaceModel val : TablespaceModel.values()) {
			tablespaceTypeCombo.addItem(val.getStringValue());
		}
	}

}
