/*
 * Presents a wizard page for choosing the size of a TPC-DS-like schema, either one of four fixed
 * scales or a user-typed factor, and shows the tablespace space that size implies. init reads the
 * buffer cache size over the DBA connection to recommend sizes, picks a default scale when none is
 * stored, and selects the matching radio button. Radio actions and edits of the factor field both
 * go through getScale, which derives the scale from whichever button is selected. The shared scale
 * field and the size labels are refreshed from that result. getParameters writes the same getScale
 * result back into the wizard's parameter map as a Double.
 */
package com.ixnora.benchmarking.swingbench.wizards.tpcdslike;

import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.ixnora.util.OracleUtilities;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class Step7 extends BasicStep {

	private static final Logger logger = Logger.getLogger(Step7.class.getName());

	private JLabel titleLabel = new JLabel();
	/**
	 * Multiplier from scale to schema tablespace size in GB: a scale of 10 shows 10 * 1.44 = 14.4
	 * GB.
	 */
	private final double indexToDataRatio = 1.44;
	/**
	 * Multiplier from scale to temporary tablespace size; it is only applied in the document
	 * listener's updateScale, so a scale of 10 shows 4.0 GB once the factor field changes.
	 */
	private final double tempToDataRatio = 0.4;
    /**
     * Last derived scale factor, shared by init, the radio action handler and the document
     * listener.
     */
    private Double scale = 1d;
    private LingualResource res;
    /**
     * Three columns with the middle one growing; rows 2, 4 and 6 hold the title, the intro text
     * and the option panel, and the other rows are spacers.
     */
    private FormLayout formLayout1 = new FormLayout("f:3dlu:n, f:22px:g, f:3dlu:n", "c:22px:n, c:22px:n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;5dlu):n, c:max(d;15dlu):n");
    private JLabel introLabel = new JLabel();
    private JPanel jPanel1 = new JPanel();
    /**
     * Two-column grid for the option panel: rows 1 to 5 hold the radio buttons with the factor
     * field beside the last one, row 6 is a narrow gap, and rows 7 and 8 hold the size labels
     * spanning both columns.
     */
    private FormLayout formLayout2 = new FormLayout("f:max(d;20dlu):n, f:max(d;20dlu):g", "c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;5dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n");
    private JRadioButton onegbRadioButton = new JRadioButton();
    private JRadioButton tengbRadioButton = new JRadioButton();
    private JRadioButton hundredgRadioButton = new JRadioButton();
    private JRadioButton thousandgbRadioButton = new JRadioButton();
    private JRadioButton userdefinedRadioButton = new JRadioButton();
    private JTextField scaleFactorField = new JTextField();
    private JLabel tablespaceRequirement = new JLabel();
    private JLabel tempspaceRequirement = new JLabel();
    private ButtonGroup scaleButtonGroup = new ButtonGroup();
    /**
     * Formats sizes with grouping and one decimal, e.g. 1000 * 1.44 = 1440 gives 1,440.0.
     */
    private final NumberFormat nf = new DecimalFormat("###,##0.0");
    
    public Step7() {
        try {
            setName("Step7");
            res = LingualResource.getInstance();
            setNextStep(4);
            setPreviousStep(8);
            // Any failure while building the components is only printed, so the page may be left
            // partly built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
	public void init(Map<WizardParameter, Object> parameters) {
    	logger.fine("Init() called");
        // The wizard is expected to have put a JDBC connection under DBACONNECTION; here it is
        // only used to read the buffer cache size.
        Connection dbaConnection = (Connection) parameters.get(WizardParameter.DBACONNECTION);
        // Stays 1 if the lookup below throws. The default scale computed later then rounds to 0.0,
        // because 35 / 1024 * 10 is about 0.34, which rounds to 0.
        long bufferCacheSize = 1;
        try {
        		bufferCacheSize = OracleUtilities.getBufferCacheSize(dbaConnection);
				// Recommendations multiply the buffer cache value by 0.75 and by 35 and divide by
				// 1024; e.g. a value of 2048 gives 1.5 GB for CPU-bound and 70.0 GB for I/O-bound
				// work. If this throws, the intro text set in jbInit stays.
				introLabel.setText("<html>Select one of the preconfigured sizes for the benchmark. Or specify your own. Scaling factor of 1 = 1GB. Based on the size of your Buffer Cache we'd recommend a schema size of "
		        			+ String.format("%.1f", (float) ( ((bufferCacheSize * .75) / 1024)))
		        			+ " GB for a CPU Intensive workload or a minimum of "
		        			+ String.format("%.1f", (float) ( ((bufferCacheSize * 35d) / 1024)))
		        			+ "GB for a more I/O intensive workload.</html>");
        } catch (Exception e) {
        	// Failure is logged only at FINE, and init carries on with bufferCacheSize still 1.
        	logger.log(Level.FINE, "Unable to provide recommendation on schema size", e);
        }
        // A stored scale takes precedence, so returning to this page keeps the earlier choice.
        // Without one, the default is the I/O-bound recommendation rounded to one decimal, e.g.
        // 70.0 for 2048.
        if (parameters.get(WizardParameter.SCALE) != null) {
        	// The stored scale is a String from the config or the Double that getParameters stored.
        	scale = Double.parseDouble(parameters.get(WizardParameter.SCALE).toString());
        } else {
			// round to one decimal place
			scale = Math.round(((bufferCacheSize * 35d) / 1024) * 10) / 10d;
        }
        // Exact matches of 1, 10, 100 or 1000 select a fixed button; any other value, including
        // 0.0 or 2.5, selects User Defined.
        if (scale == 1)
            onegbRadioButton.setSelected(true);
        else if (scale == 10)
            tengbRadioButton.setSelected(true);
        else if (scale == 100)
            hundredgRadioButton.setSelected(true);
        else if (scale == 1000)
            thousandgbRadioButton.setSelected(true);
        else {
            // The button is selected before the text is set. The document listener fired by
            // setText then reads the field through getScale instead of a preset button, and it
            // also fills in the temporary size label.
            userdefinedRadioButton.setSelected(true);
            scaleFactorField.setText(scale.toString());
        }
        // Only the schema label is set here; with a preset scale, the temporary size label keeps
        // its placeholder text until the factor field changes.
        tablespaceRequirement.setText("\"TPC-DS like\" tablespace size = " + nf.format((1 * scale * indexToDataRatio)) + " GB");
    }

	@Override
	public Map<WizardParameter, Object> getParameters(Map<WizardParameter, Object> parameters) {
		// Re-derives the scale from the buttons rather than reading the scale field, so a typed
		// factor that does not parse is stored as 1.0.
		parameters.put(WizardParameter.SCALE, getScale());
		return parameters;
	}

    private void jbInit() throws Exception {
        //Set GUI defaults
        setLayout(formLayout1);
        setMinimumSize(new Dimension(470, 300));
        titleLabel.setText("Sizing Details");
        titleLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 16));
        introLabel.setText("<html>Select one of the preconfigured sizes for the benchmark. Or specify your own scaling factor where a scaling factor of 1 = 1GB of raw data plus the space required for the indexes</html>");
        jPanel1.setLayout(formLayout2);
        onegbRadioButton.setText("1 GB");
        // 1 GB is preselected, so getScale yields 1 before init runs.
        onegbRadioButton.setSelected(true);
		// Every radio button, User Defined included, routes to scaleActionPerformed, so picking
		// one recomputes the schema size from the newly selected button.
		onegbRadioButton.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent e) {
                scaleActionPerformed(e);
            }

        });

        
        tengbRadioButton.setText("10 GB");
		tengbRadioButton.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent e) {
                scaleActionPerformed(e);
            }

        });

        
        hundredgRadioButton.setText("100 GB");
		hundredgRadioButton.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent e) {
                scaleActionPerformed(e);
            }

        });

        
        thousandgbRadioButton.setText("1 TB");
		thousandgbRadioButton.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent e) {
                scaleActionPerformed(e);
            }

        });

        // Grouping makes the five buttons mutually exclusive, which getScale relies on when it
        // takes the first selected one.
        scaleButtonGroup.add(onegbRadioButton);
        scaleButtonGroup.add(tengbRadioButton);
        scaleButtonGroup.add(hundredgRadioButton);
        scaleButtonGroup.add(thousandgbRadioButton);
        scaleButtonGroup.add(userdefinedRadioButton);
        userdefinedRadioButton.setText("User Defined Scale");
		userdefinedRadioButton.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent e) {
                scaleActionPerformed(e);
            }

        });

        tablespaceRequirement.setText("TPCDS Like Schema tablespace size = ");
        tempspaceRequirement.setText("Temporary tablespace size required = ");
        add(titleLabel, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        add(introLabel, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        jPanel1.add(onegbRadioButton, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        jPanel1.add(tengbRadioButton, new CellConstraints(1, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        jPanel1.add(hundredgRadioButton, new CellConstraints(1, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        jPanel1.add(thousandgbRadioButton, new CellConstraints(1, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        jPanel1.add(userdefinedRadioButton, new CellConstraints(1, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        jPanel1.add(scaleFactorField, new CellConstraints(2, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        jPanel1.add(tablespaceRequirement, new CellConstraints(1, 7, 2, 1, CellConstraints.FILL, CellConstraints.CENTER));
        jPanel1.add(tempspaceRequirement, new CellConstraints(1, 8, 2, 1, CellConstraints.FILL, CellConstraints.CENTER));
        // Typing in the factor field recomputes both size labels on each insert or removal,
        // whether or not User Defined is selected.
        scaleFactorField.getDocument().addDocumentListener(new ScaleDocumentListener ());
        add(jPanel1, new CellConstraints(2, 6, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
    }

    /**
     * Shared handler for all radio buttons; it updates the shared scale and the schema size label
     * and leaves the temporary label as it was.
     */
    private void scaleActionPerformed(ActionEvent e) {
        scale = getScale();
        tablespaceRequirement.setText("\"TPC-DS like\" tablespace size = " + nf.format((1 * scale * indexToDataRatio)) + " GB");
    }

    /**
     * Checks the buttons in the order 1, 10, 100, 1000, then User Defined, whose text is parsed as
     * a double. Empty or non-numeric text throws, the exception is swallowed and 1 is returned,
     * e.g. "2.5" yields 2.5 and "abc" yields 1.0. If no button is selected, the result is also 1.
     */
    private double getScale() {
        double s = 1d;
        try {
            if (onegbRadioButton.isSelected())
                s = 1;
            else
                if (tengbRadioButton.isSelected())
                    s = 10;
                else
                    if (hundredgRadioButton.isSelected())
                        s = 100;
                    else
                        if (thousandgbRadioButton.isSelected())
                            s = 1000;
                        else
                            if (userdefinedRadioButton.isSelected())
                                s = Double.parseDouble(scaleFactorField.getText());
        } catch (Exception ee) {
            ;
        }
        return s;
    }

    /**
     * Keeps the shared scale and both size labels in step with edits to the factor field; all
     * three callbacks do the same work.
     */
    class ScaleDocumentListener implements DocumentListener {
    	
    	@Override
		public void insertUpdate(DocumentEvent e) {
    		logger.fine("insert");
            updateScale();
        }

    	@Override
		public void removeUpdate(DocumentEvent e) {
    		logger.fine("remove");
            updateScale();
        }

    	@Override
		public void changedUpdate(DocumentEvent e) {
    		logger.fine("update");
            updateScale();
        }

        /**
         * Recomputes through getScale, so while a preset button is selected, edits to the field
         * leave the scale at that preset but still rewrite both labels.
         */
        private void updateScale() {
            scale  = getScale();
			logger.fine("scale = " + scale);
            tablespaceRequirement.setText("\"TPC-DS like\" tablespace size = " + nf.format((1 * scale * indexToDataRatio)) + " GB");
            // Temporary space is 0.4 of the scale, e.g. a scale of 100 gives 40.0 GB.
            tempspaceRequirement.setText("Temporary tablespace size required = " + nf.format((1 * scale * tempToDataRatio)) + " GB");
        }

    }

}
