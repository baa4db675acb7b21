/*
 * Asks which benchmark version to build, 1.0 or 2.0, with 2.0 selected by default. init maps the
 * stored BENCHMARK_VERSION onto the two grouped radio buttons. getParameters maps the selection
 * back to a Double in the same map.
 */
package com.ixnora.benchmarking.swingbench.wizards.soedg;

import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class Step8 extends BasicStep {

	private ButtonGroup buttonGroup = new ButtonGroup();

	private JLabel jLabel1 = new JLabel();
	private JRadioButton version1RadioButton = new JRadioButton();
	private JRadioButton version2RadioButton = new JRadioButton();
	private LingualResource res;
	/**
	 * Three columns with a growing middle column; rows 2, 4, 6 and 7 hold the title, the
	 * explanation and the two buttons.
	 */
	private FormLayout formLayout1 = new FormLayout("f:3dlu:n, f:22px:g, f:3dlu:n","c:max(d;15dlu):n, c:22px:n, c:3dlu:n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n");
	private JLabel jLabel2 = new JLabel();

	public Step8() {
		try {
			// The component name is set to "Step1", and navigation is fixed: Next goes to step 1
			// and Back to step 0.
			setName("Step1");
			res = LingualResource.getInstance();
			setNextStep(1);
			setPreviousStep(0);
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void init(Map<WizardParameter,Object> parameters) {
		// Expects a Double in BENCHMARK_VERSION; exactly 1.0 selects version 1, and any other
		// value, such as 2.0 or 1.5, selects version 2.
		Double version = (Double)parameters.get(WizardParameter.BENCHMARK_VERSION);
		if (version.doubleValue() == 1.0)
			version1RadioButton.setSelected(true);
		else
			version2RadioButton.setSelected(true);
	}

	public Map<WizardParameter,Object> getParameters(Map<WizardParameter,Object> parameters) {

		// Writes only 1.0 or 2.0, so a value such as 1.5 read by init comes back as 2.0.
		if (version1RadioButton.isSelected())
			parameters.put(WizardParameter.BENCHMARK_VERSION,new Double(1.0d));
		else
			parameters.put(WizardParameter.BENCHMARK_VERSION,new Double(2.0d));
		return parameters;
	}


	
	private void jbInit() throws Exception {
		this.setSize(new Dimension(470, 300));

		this.setLayout(formLayout1);
		jLabel1.setText("Select Benchmark Version");
		jLabel1.setFont(new Font("Dialog", 1, 16));
		version1RadioButton.setText("Version 1.0");
		version2RadioButton.setText("Version 2.0 (Recommended)");
		version2RadioButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						dropRadioButton_actionPerformed(e);
					}
				});
		jLabel2.setText("<html>There are two version of Swingbench. Version 1 is included for completeness. It is reccomended that you use version 2.");
		this.add(version2RadioButton, new CellConstraints(2, 7, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(version1RadioButton, new CellConstraints(2, 6, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(jLabel1, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(jLabel2, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		// Grouping makes the two buttons exclusive, so getParameters can treat anything other than
		// version 1 as version 2.
		buttonGroup.add(version2RadioButton);
		buttonGroup.add(version1RadioButton);
		version2RadioButton.setSelected(true);
	}

	private void dropRadioButton_actionPerformed(ActionEvent e) {
	}
}
