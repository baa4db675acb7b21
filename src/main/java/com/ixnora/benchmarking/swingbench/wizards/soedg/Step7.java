/*
 * Lets the user choose the order entry schema size as a scale factor, where 1 means 1 GB of raw
 * data, and shows the tablespace and temporary space that scale implies. init reads the buffer
 * cache size over the DBA connection to word a size recommendation. It then selects the radio
 * button for either the stored SCALE or the suggested size. Radio buttons and edits to the custom
 * field all call getScale, which turns the current selection into a number, and refresh the two
 * size labels from it. getParameters stores that same getScale value as SCALE, so the scale field
 * only feeds the labels.
 */
package com.ixnora.benchmarking.swingbench.wizards.soedg;

import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.ixnora.util.OracleUtilities;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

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
	private JLabel jLabel1 = new JLabel();
	/**
	 * Multiplier from scale to OrderEntry tablespace size: scale 10 gives 32.0 GB.
	 */
	private final double indexToDataRatio = (double)3.2d;
	/**
	 * Multiplier from scale to temporary tablespace size: scale 10 gives 6.0 GB.
	 */
	private final double tempToDataRatio = (double)0.6d;
	/**
	 * Last computed scale, kept as a Double so init can both compare it with the presets and print
	 * it into the field.
	 */
	private Double scale = (double)1;
	private LingualResource res;
	private FormLayout formLayout1 = new FormLayout("f:3dlu:n, f:22px:g, f:3dlu:n","c:22px:n, c:22px:n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;5dlu):n, c:max(d;15dlu):n");
	private JLabel introLabel = new JLabel();
	private JPanel jPanel1 = new JPanel();
	private FormLayout formLayout2 = new FormLayout("f:max(d;20dlu):n, f:max(d;20dlu):g","c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;5dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n");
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
	 * One decimal with thousands grouping; for example, 3200 formats as 3,200.0.
	 */
	private final NumberFormat nf = new DecimalFormat("###,##0.0");


	public Step7() {
		try {
			res = LingualResource.getInstance();
			// Navigation is fixed: Next goes to step 4 and Back to step 9.
			setNextStep(4);
			setPreviousStep(9);
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
public void init(Map<WizardParameter,Object> parameters) {
		
			Connection dbaConnection = (Connection)parameters.get(WizardParameter.DBACONNECTION);
			// Stays 1 if the lookup throws, so the suggested scale becomes round(0.342)/10 = 0.0
			// and the user-defined option is chosen.
			long bufferCacheSize = 1l;
			try{
				bufferCacheSize = OracleUtilities.getBufferCacheSize(dbaConnection); 
			// Worked example: a value of 2048 gives 1.5 GB for a CPU-bound run (0.75 × 2048 /
			// 1024) and 70.0 GB for an I/O-bound run (35 × 2048 / 1024). If this throws, the intro
			// text set in jbInit stays.
			introLabel.setText("<html>Select one of the preconfigured sizes for the benchmark. Or specify your own. Scaling factor of 1 = 1GB. " +
					"Based on the size of your Buffer Cache we'd reccomend a schema size of " + 
					String.format("%.1f", (float)(bufferCacheSize * .75 / 1024.0)) + // Now in GB
					" GB for a CPU Intensive workload or a minimum of " + String.format("%.1f", (float)(bufferCacheSize * 35.0 / 1024.0)) + "GB for a more I/O intensive workload.</html>");
			} catch (Exception e) {
				logger.log(Level.FINE,"Unable to provide recommendation on schema size",e);
			}
			
			// A SCALE value from an earlier visit wins over the suggestion. It is a numeric string
			// from the config or the Double that getParameters stored.
			if (parameters.get(WizardParameter.SCALE) != null)
				scale = Double.parseDouble(parameters.get(WizardParameter.SCALE).toString());
			else
				// rounded to one decimal place
				scale = Math.round(bufferCacheSize * 35.0 / 1024.0 * 10.0) / 10.0;
			// Exact matches against the four presets select their button; any other value, such as
			// 70.0, selects the user-defined option. setSelected fires no action listeners, so
			// choosing a preset here does not refresh the labels.
			if (scale  == 1d)
				onegbRadioButton.setSelected(true);
			else if (scale == 10d)
				tengbRadioButton.setSelected(true);
			else if (scale == 100d)
				hundredgRadioButton.setSelected(true);
			else if (scale == 1000d)
				thousandgbRadioButton.setSelected(true);
			else {
				userdefinedRadioButton.setSelected(true);
				// Setting the text fires ScaleDocumentListener, which recomputes scale from the
				// now selected user-defined field and fills both size labels.
				scaleFactorField.setText(scale.toString());
			}
			// Only the tablespace label is set here; for a preset the temporary label keeps
			// whatever it last showed.
			tablespaceRequirement.setText("Order Entry tablespace size = " + nf.format(1 * scale.doubleValue() * indexToDataRatio) + " GB");
			

		}
	
		
		

public Map<WizardParameter,Object> getParameters(Map<WizardParameter,Object>  parameters) {
		// Reads the buttons again rather than the scale field, and autoboxes the result to a
		// Double.
		parameters.put(WizardParameter.SCALE, getScale());
		return parameters;
	}

	
	private void jbInit() throws Exception {
		this.setLayout(formLayout1);
		jLabel1.setText("Sizing Details");
		jLabel1.setFont(new Font("Dialog", 1, 16));
		introLabel.setText("<html>Select one of the preconfigured sizes for the benchmark. Or specify your own scaling factor where a scaling factor of 1 = 1GB of raw data plus the space required for the indexes</html>");
		jPanel1.setLayout(formLayout2);
		onegbRadioButton.setText("1 GB");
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
		// Grouping makes the five options mutually exclusive, which getScale relies on when it
		// checks them in order; 1 GB starts selected.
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
		tablespaceRequirement.setText("OrderEntry tablespace size = ");
		tempspaceRequirement.setText("Temporary tablespace size required = ");
		this.add(jLabel1, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(introLabel, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		jPanel1.add(onegbRadioButton, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		jPanel1.add(tengbRadioButton, new CellConstraints(1, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		jPanel1.add(hundredgRadioButton, new CellConstraints(1, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		jPanel1.add(thousandgbRadioButton, new CellConstraints(1, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		jPanel1.add(userdefinedRadioButton, new CellConstraints(1, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		jPanel1.add(scaleFactorField, new CellConstraints(2, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		jPanel1.add(tablespaceRequirement, new CellConstraints(1, 7, 2, 1, CellConstraints.FILL, CellConstraints.CENTER));
		jPanel1.add(tempspaceRequirement, new CellConstraints(1, 8, 2, 1, CellConstraints.FILL, CellConstraints.CENTER));
		// Any edit to the field recomputes the labels, even while a preset is selected; in that
		// case getScale ignores the field.
		scaleFactorField.getDocument().addDocumentListener(new ScaleDocumentListener());
		this.add(jPanel1, new CellConstraints(2, 6, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
	}

	/**
	 * Shared by all five radio buttons; it recomputes scale and both size labels, so choosing 100
	 * GB shows 320.0 GB and 60.0 GB.
	 */
	private void scaleActionPerformed(ActionEvent e) {
		
		scale = getScale();

		tablespaceRequirement.setText("OrderEntry tablespace size = " + nf.format(1 * scale.doubleValue() * indexToDataRatio) + " GB");

		tempspaceRequirement.setText("Temporary tablespace size required = " + nf.format(1 * scale.doubleValue() * tempToDataRatio) + " GB");
		
	}
	
	/**
	 * Checks the buttons in order and returns the first selected preset, or the parsed field for
	 * the user-defined option. An empty or non-numeric field, or no selection, yields 1; for
	 * example, "abc" gives 1.0 and labels of 3.2 GB and 0.6 GB.
	 */
	private double getScale() {
		double s = 1f;
		try {
			if (onegbRadioButton.isSelected() ) {
				s = 1f;
			}
			else if (tengbRadioButton.isSelected() ) {
				s = 10f;
			}
			else if (hundredgRadioButton.isSelected() ) {
				s = 100f;
			}
			else if (thousandgbRadioButton.isSelected() ) {
				s = 1000f;
			}
			else if (userdefinedRadioButton.isSelected()) {
				s = Double.parseDouble(scaleFactorField.getText());
			}
		}
		catch(Exception e ) {
			s = 1f;
		}
		return s;
	}

	/**
	 * Keeps the size labels in step with typing in the scale field; all three document callbacks
	 * do the same recomputation.
	 */
	class ScaleDocumentListener implements DocumentListener
	{

		public void insertUpdate(DocumentEvent e)
		{
			updateScale();
		}

		public void removeUpdate(DocumentEvent e)
		{
			updateScale();
		}

		public void changedUpdate(DocumentEvent e)
		{
			updateScale();
		}

		private void updateScale()
		{
			scale = getScale();
			tablespaceRequirement.setText("OrderEntry tablespace size = " + nf.format(1 * scale.doubleValue() * indexToDataRatio) + " GB");

			tempspaceRequirement.setText("Temporary tablespace size required = " + nf.format(1 * scale.doubleValue() * tempToDataRatio) + " GB");
		}
	}
}
