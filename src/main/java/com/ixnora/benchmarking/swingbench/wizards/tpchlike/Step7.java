/*
 * Builds the wizard page that sets the schema scale, where a scale of 1 stands for 1 GB, and shows
 * the tablespace estimate for it. The scale comes from four fixed radio buttons or from a factor
 * the user types. init derives a default scale from the database's buffer cache unless the
 * parameters already hold one, selects the matching button and sets the estimate label.
 * getParameters writes the scale read back from the buttons. The radio listeners and the text
 * field's document listener all recompute the shared scale field through getScale and rewrite the
 * labels, so the buttons and the field decide what is stored, not the scale field.
 */
package com.ixnora.benchmarking.swingbench.wizards.tpchlike;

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

	private final static Logger logger = Logger.getLogger(Step7.class.getName());
	private JLabel titleLabel = new JLabel();
	/**
	 * Multiplier from scale to the tablespace size shown to the user; scale 10 gives 14.4 GB.
	 */
	private final double indexToDataRatio = 1.44d;
	/**
	 * Multiplier from scale to the temporary tablespace size; scale 10 gives 4.0 GB.
	 */
	private final double tempToDataRatio = .4d;
	/**
	 * Last scale computed by init or a listener; it only feeds the label text, since getParameters
	 * reads getScale instead.
	 */
	private Double scale = 1.0d;
	private LingualResource res;
	private FormLayout formLayout1 = new FormLayout(
			"f:3dlu:n, f:22px:g, f:3dlu:n",
			"c:22px:n, c:22px:n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;5dlu):n, c:max(d;15dlu):n");
	private JLabel introLabel = new JLabel();
	private JPanel jPanel1 = new JPanel();
	private FormLayout formLayout2 = new FormLayout(
			"f:max(d;20dlu):n, f:max(d;20dlu):g",
			"c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;5dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n");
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
	 * Groups thousands and keeps one decimal, so 1440 prints as 1,440.0.
	 */
	private final NumberFormat nf = new DecimalFormat("###,##0.0");

	public Step7() {
		super();
		try {
			this.setName("Step7");
			res = LingualResource.getInstance();
			// Forward leads to step 4 and back to step 8, matching Step8, whose next step is 7.
			this.setNextStep(4);
			this.setPreviousStep(8);
			this.jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the intro with size recommendations from the buffer cache, picks the scale and
	 * reflects it in the buttons and the tablespace label.
	 */
	public void init(Map<WizardParameter, Object> parameters) {
		logger.fine("Init() called");
		Connection dbaConnection = (Connection) parameters.get(WizardParameter.DBACONNECTION);
		// Stays 1 if the lookup throws, so with no scale passed the fallback is round(35 / 1024 *
		// 10) / 10 = 0.0 and the user-defined button is selected with 0.0.
		long bufferCacheSize = 1;
		try {
			bufferCacheSize = (OracleUtilities.getBufferCacheSize(dbaConnection));
			// With a cache size of 2048 the text recommends 2048 * 0.75 / 1024 = 1.5 for CPU-bound
			// work and 2048 * 35 / 1024 = 70.0 for I/O-bound work.
			introLabel
					.setText("<html>Select one of the preconfigured sizes for the benchmark. Or specify your own. "
							+ "Scaling factor of 1 = 1GB. Based on the size of your Buffer Cache we'd recommend a schema size of "
							+ String.format("%.1f", (float) (((bufferCacheSize * 0.75) / 1024)))
							+ " GB for a CPU Intensive workload or a minimum of "
							+ String.format("%.1f", (float) (((bufferCacheSize * 35.0) / 1024)))
							+ "GB for a more I/O intensive workload.</html>");

		} catch (Exception e) {
			logger.log(Level.FINE, "Unable to provide recommendation on schema size", e);
		}
		// A scale already in the parameters takes precedence over the recommendation. It is a
		// String from the config or the Double that getParameters stored.
		if (parameters.get(WizardParameter.SCALE) != null) {
			scale = Double.parseDouble(parameters.get(WizardParameter.SCALE).toString());
		} else {
			// The recommendation is rounded to one decimal before it is used as the
			// scale.
			scale = Math.round(((bufferCacheSize * 35.0) / 1024) * 10) / 10.0;
		}
		// Exact comparisons after unboxing; any other value, such as 2.5 or 70.0, falls through to
		// the user-defined button.
		if (scale == 1) {
			onegbRadioButton.setSelected(true);
		} else if (scale == 10) {
			tengbRadioButton.setSelected(true);
		} else if (scale == 100) {
			hundredgRadioButton.setSelected(true);
		} else if (scale == 1000) {
			thousandgbRadioButton.setSelected(true);
		} else {
			// The button is selected before the text is set because setting the text fires the
			// document listener, and its getScale only parses the field while this button is
			// selected.
			userdefinedRadioButton.setSelected(true);
			scaleFactorField.setText(scale.toString());
		}
		// setSelected fires no action event, so the estimate label is set here directly; for the
		// preset buttons the temporary-space label is not touched.
		tablespaceRequirement.setText("\"TPC-H like\" tablespace size = " + nf.format(1 * scale * indexToDataRatio)
				+ " GB");
	}

	/**
	 * Stores the scale as a Double read from the current selection, which init parses back through
	 * toString on a later visit.
	 */
	public Map<WizardParameter, Object> getParameters(Map<WizardParameter, Object> parameters) {
		parameters.put(WizardParameter.SCALE, getScale());
		return parameters;
	}

	/**
	 * Lays out the title, the intro and an inner panel: five radio buttons in rows 1 to 5 of its
	 * first column, the scale field beside the last one, and the two estimate labels spanning both
	 * columns in rows 7 and 8 after a spacer row.
	 */
	private void jbInit() throws Exception {
		this.setLayout(formLayout1);
		this.setMinimumSize(new Dimension(470, 300));
		titleLabel.setText("Sizing Details");
		titleLabel.setFont(new Font("Dialog", 1, 16));
		introLabel
				.setText("<html>Select one of the preconfigured sizes for the benchmark. Or specify your own " +
						"scaling factor where a scaling factor of 1 = 1GB of raw data plus the space required for the indexes</html>");
		jPanel1.setLayout(formLayout2);
		onegbRadioButton.setText("1 GB");
		// Selected by default so getScale returns 1 before init runs.
		onegbRadioButton.setSelected(true);
		onegbRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scaleActionPerformed(e);
			}
		});
		tengbRadioButton.setText("10 GB");
		tengbRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scaleActionPerformed(e);
			}
		});
		hundredgRadioButton.setText("100 GB");
		hundredgRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scaleActionPerformed(e);
			}
		});
		thousandgbRadioButton.setText("1 TB");
		thousandgbRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scaleActionPerformed(e);
			}
		});
		// One group for all five buttons keeps a single selection, which the if-chain in getScale
		// relies on.
		scaleButtonGroup.add(onegbRadioButton);
		scaleButtonGroup.add(tengbRadioButton);
		scaleButtonGroup.add(hundredgRadioButton);
		scaleButtonGroup.add(thousandgbRadioButton);
		scaleButtonGroup.add(userdefinedRadioButton);

		userdefinedRadioButton.setText("User Defined Scale");
		userdefinedRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scaleActionPerformed(e);
			}
		});
		tablespaceRequirement.setText("TPCDS Like Schema tablespace size = ");
		tempspaceRequirement.setText("Temporary tablespace size required = ");
		this.add(titleLabel, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(introLabel, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		jPanel1.add(onegbRadioButton, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		jPanel1.add(tengbRadioButton, new CellConstraints(1, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		jPanel1.add(hundredgRadioButton, new CellConstraints(1, 3, 1, 1, CellConstraints.DEFAULT,
				CellConstraints.DEFAULT));
		jPanel1.add(thousandgbRadioButton, new CellConstraints(1, 4, 1, 1, CellConstraints.DEFAULT,
				CellConstraints.DEFAULT));
		jPanel1.add(userdefinedRadioButton, new CellConstraints(1, 5, 1, 1, CellConstraints.DEFAULT,
				CellConstraints.DEFAULT));
		jPanel1.add(scaleFactorField, new CellConstraints(2, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		jPanel1.add(tablespaceRequirement, new CellConstraints(1, 7, 2, 1, CellConstraints.FILL, CellConstraints.CENTER));
		jPanel1.add(tempspaceRequirement, new CellConstraints(1, 8, 2, 1, CellConstraints.FILL, CellConstraints.CENTER));
		// Each edit of the field updates both estimate labels, even while a preset button is
		// selected; getScale then ignores the text.
		scaleFactorField.getDocument().addDocumentListener(new ScaleDocumentListener());
		this.add(jPanel1, new CellConstraints(2, 6, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
	}

	/**
	 * Shared handler for all five buttons; it refreshes only the tablespace estimate.
	 */
	private void scaleActionPerformed(ActionEvent e) {
		scale = getScale();
		tablespaceRequirement.setText("\"TPC-H like\" tablespace size = " + nf.format(1 * scale * indexToDataRatio)
				+ " GB");
	}

	/**
	 * Maps the selected button to 1, 10, 100 or 1000, or parses the field for the user-defined
	 * one.
	 */
	private double getScale() {
		// Returned when no button is selected or when the field is empty or not a number; for
		// example "abc" throws NumberFormatException and yields 1.
		double s = 1;
		try {
			if (onegbRadioButton.isSelected()) {
				s = 1;
			} else if (tengbRadioButton.isSelected()) {
				s = 10;
			} else if (hundredgRadioButton.isSelected()) {
				s = 100;
			} else if (thousandgbRadioButton.isSelected()) {
				s = 1000;
			} else if (userdefinedRadioButton.isSelected()) {
				s = Double.parseDouble(scaleFactorField.getText());
			}
		} catch (Exception e) {
			// unparsable user input keeps the default scale
		}
		return s;
	}

	/**
	 * Inner class so it can update the outer page's scale and labels; all three document events do
	 * the same work.
	 */
	class ScaleDocumentListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			logger.fine("insert");
			updateScale();
		}

		public void removeUpdate(DocumentEvent e) {
			logger.fine("remove");
			updateScale();
		}

		public void changedUpdate(DocumentEvent e) {
			logger.fine("update");
			updateScale();
		}

		private void updateScale() {
			// Example: typing 2.5 with the user-defined button selected shows 3.6 GB of tablespace
			// and 1.0 GB of temporary space.
			scale = getScale();
			logger.fine("scale = " + scale);
			tablespaceRequirement.setText("\"TPC-H like\" tablespace size = "
					+ nf.format(1 * scale * indexToDataRatio) + " GB");
			tempspaceRequirement.setText("Temporary tablespace size required = "
					+ nf.format(1 * scale * tempToDataRatio) + " GB");
		}
	}
}
