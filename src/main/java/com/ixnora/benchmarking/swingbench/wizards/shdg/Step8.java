/*
 * Builds a wizard panel where the user picks the partitioning, compression, tablespace and
 * indexing models for schema creation. The first three combo boxes are filled in init from the
 * supported-model lists found in the shared parameter map, while the tablespace choices come from
 * every TablespaceModel constant when the panel is built. The map's current model values then set
 * the initial selections. getParameters turns each selected display string back into its model
 * value and writes it under the same key init read it from, so the two calls round-trip.
 */
package com.ixnora.benchmarking.swingbench.wizards.shdg;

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

public class Step8 extends BasicStep { 
    private static final Logger logger = Logger.getLogger(Step8.class.getName());
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private LingualResource res;
    /**
     * One growing content column between two 3dlu margins. Row 2 holds the heading, row 4 the
     * description (it grows vertically), rows 5 to 12 hold four label/combo pairs, and row 13 is a
     * growing filler.
     */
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
     * If loading resources or building the layout throws, the trace is printed and construction
     * still completes, possibly with a partly built panel.
     */
    public Step8() {
        try {
            // Load any required resources for the step
            res = LingualResource.getInstance();
            // Initialize the wizard step
            setNextStep(7);
            setPreviousStep(3);
            jbInit();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    @Override
    public void init(Map<WizardParameter, Object> parameters) {
        SupportedModels.Partitioning partitionModels = (SupportedModels.Partitioning) parameters.get(WizardParameter.SUPPORTED_PARTITIONING);
        SupportedModels.Indexing indexModels = (SupportedModels.Indexing) parameters.get(WizardParameter.SUPPORTED_INDEXING);
        SupportedModels.Compression compressionModels = (SupportedModels.Compression) parameters.get(WizardParameter.SUPPORTED_COMPRESSION);
        // Items are appended in list order, so the first supported value becomes the initial
        // selection until a setSelectedItem call below matches something.
        for (String val : indexModels.getSupportedIndexing()) {
            indexingModelCombo.addItem(val);
        }
        for (String val : partitionModels.getSupportedPartitioning()) {
            partitioningModelCombo.addItem(val);
        }
        for (String val : compressionModels.getSupportedCompression()) {
            compressionModelCombo.addItem(val);
        }
        CompressionModel cm = (CompressionModel) parameters.get(WizardParameter.COMPRESSION_MODEL);
        PartitionModel pm = (PartitionModel) parameters.get(WizardParameter.PARTITIONING_MODEL);
        IndexModel im = (IndexModel) parameters.get(WizardParameter.INDEXING_MODEL);
        TablespaceModel tm = (TablespaceModel) parameters.get(WizardParameter.TABLESPACE_MODEL);
        // The combos are not editable, so JComboBox ignores a string that is not in its list and
        // keeps the current selection. For example, a stored partitioning value absent from the
        // supported list leaves the first supported entry selected.
        partitioningModelCombo.setSelectedItem((String) pm.getStringValue());
        compressionModelCombo.setSelectedItem((String) cm.getStringValue());
        indexingModelCombo.setSelectedItem((String) im.getStringValue());
        tablespaceTypeCombo.setSelectedItem((String) tm.getStringValue());
    }

    @Override
    public Map<WizardParameter, Object> getParameters(Map<WizardParameter, Object> parameters) {
        parameters.put(WizardParameter.PARTITIONING_MODEL, PartitionModel.getValue((String) partitioningModelCombo.getSelectedItem()));
        parameters.put(WizardParameter.COMPRESSION_MODEL, CompressionModel.getValue((String) compressionModelCombo.getSelectedItem()));
        parameters.put(WizardParameter.INDEXING_MODEL, IndexModel.getValue((String) indexingModelCombo.getSelectedItem()));
        parameters.put(WizardParameter.TABLESPACE_MODEL, TablespaceModel.getValue((String) tablespaceTypeCombo.getSelectedItem()));
        return parameters;
    }

    /**
     * Registers the Oracle JDBC driver and opens a connection with auto-commit off. The caller
     * must commit or roll back any work done on it.
     */
    private final Connection connect(String connectString, String username, String password) throws Exception {
        Connection conn = null;
        if (conn == null) {
            logger.fine(res.getLocaleString("Connecting"));
            DriverManager.registerDriver(new oracle.jdbc.driver.OracleDriver());
            // Outside the database's embedded JVM the property is unset, so the given URL and
            // credentials are used. Inside it, the default server-side connection is used and all
            // three arguments are ignored.
            if (System.getProperty("oracle.jserver.version") == null)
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
        jLabel1.setText("Database Options");
        jLabel1.setFont(new Font("Dialog", 1, 16));
        jLabel2.setText("<html>Select the options you would like used during the creation of the schema. Certain options are additionally licensed by Oracle and others are only available on hardware such as Exadata. The reccomended values are set by default.</html>");
        jLabel3.setText("Partitioning Model");
        jLabel4.setText("Compression Used");
        jLabel5.setText("Tablespace Type");
        jLabel6.setText("Indexing Used");
        // Components are placed by explicit column/row coordinates, so the order of these add
        // calls does not affect where they appear.
        add(jLabel2, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT,
                CellConstraints.DEFAULT));
        add(jLabel1, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL,
                CellConstraints.FILL));
        add(partitioningModelCombo, new CellConstraints(2, 6, 1, 1,
                CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        add(jLabel3, new CellConstraints(2, 5, 1, 1, CellConstraints.DEFAULT,
                CellConstraints.DEFAULT));
        add(compressionModelCombo, new CellConstraints(2, 8, 1, 1,
                CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        add(jLabel4, new CellConstraints(2, 7, 1, 1, CellConstraints.DEFAULT,
                CellConstraints.DEFAULT));
        add(jLabel5, new CellConstraints(2, 9, 1, 1, CellConstraints.DEFAULT,
                CellConstraints.DEFAULT));
        add(tablespaceTypeCombo, new CellConstraints(2, 10, 1, 1,
                CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        add(jLabel6, new CellConstraints(2, 11, 1, 1, CellConstraints.DEFAULT,
                CellConstraints.DEFAULT));
        add(indexingModelCombo, new CellConstraints(2, 12, 1, 1,
                CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        // The tablespace list is filled here once, in constant declaration order. Its first
        // constant is therefore selected until init applies the stored model.
        for (TablespaceModel val : TablespaceModel.values()) {
            tablespaceTypeCombo.addItem(val.getStringValue());
        }
    }

}
