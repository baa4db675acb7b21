/*
 * Lets the user choose between creating and dropping the schema and records that choice as the
 * OPERATION entry of the wizard parameter map. init restores an earlier choice from the map, and
 * getParameters writes the current one back as lowercase "create" or "drop", so the value
 * round-trips between them.
 */
package com.ixnora.benchmarking.swingbench.wizards.tpcdslike;

import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class Step1 extends BasicStep {

	/**
	 * Grouping the two radio buttons makes selecting one clear the other.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();

	private JLabel jLabel1 = new JLabel();
	private JRadioButton createRadioButton = new JRadioButton();
	private JRadioButton dropRadioButton = new JRadioButton();
	private LingualResource res;

	private FormLayout formLayout1 = new FormLayout("f:3dlu:n, f:22px:g, f:3dlu:n", "c:max(d;15dlu):n, c:22px:n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n");

	public Step1() {
		try {
			this.setName("Step1");
			res = LingualResource.getInstance();
			// This page sits between the welcome page (step 0) and step 2.
			this.setNextStep(2);
			this.setPreviousStep(0);
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init(Map<WizardParameter, Object> parameters) {
		String operation = (String) parameters.get(WizardParameter.OPERATION);
		// Matching ignores case. A missing or unrecognised value keeps the current selection,
		// which on first display is create, as set in jbInit.
		if (operation != null) {
			if (operation.equalsIgnoreCase("create")) {
				createRadioButton.setSelected(true);
			} else if (operation.equalsIgnoreCase("drop")) {
				dropRadioButton.setSelected(true);
			}
		}
	}

	@Override
	public Map<WizardParameter, Object> getParameters(Map<WizardParameter, Object> parameters) {
		// Any state other than create being selected is recorded as drop.
		if (createRadioButton.isSelected()) {
			parameters.put(WizardParameter.OPERATION, "create");
		} else {
			parameters.put(WizardParameter.OPERATION, "drop");
		}
		return parameters;
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(470, 300));
		this.setLayout(formLayout1);
		jLabel1.setText("Select Task");
		jLabel1.setFont(new Font("Dialog", 1, 16));
		createRadioButton.setText("Create the TPC-DS Like Schema (User, Tables, indexes, Data etc)");
		dropRadioButton.setText("Drop the TPC-DS Like Schema");
		this.add(dropRadioButton, new CellConstraints(2, 5, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(createRadioButton, new CellConstraints(2, 4, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(jLabel1, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		buttonGroup.add(dropRadioButton);
		buttonGroup.add(createRadioButton);
		// Create is the default, so one button is already selected before the user acts.
		createRadioButton.setSelected(true);
	}
}
