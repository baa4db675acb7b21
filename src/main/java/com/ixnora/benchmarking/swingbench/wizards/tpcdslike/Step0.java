/*
 * Shows the opening page of a schema install wizard: a bold title, a description of what the
 * install creates and the privileges it needs, and two contact lines. It takes no input and
 * exchanges no parameters.
 */
package com.ixnora.benchmarking.swingbench.wizards.tpcdslike;

import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Font;

import javax.swing.JLabel;

public class Step0 extends BasicStep {

	/**
	 * This simply prints a welcome message.
	 */

	private JLabel welcomeLabel = new JLabel();
	private JLabel jLabel6 = new JLabel();
	private JLabel jLabel7 = new JLabel();
	private JLabel descriptionLabel = new JLabel();
	private LingualResource res;

	/**
	 * Column 2 is a 385px content column that grows. Rows 4 and 9 also grow, so the description
	 * and the space below the contact lines take any extra height.
	 */
	private FormLayout formLayout1 = new FormLayout(
			"f:3dlu:n, f:385px:g, f:3dlu:n", "c:22px:n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:22px:g, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:g");

	public Step0() {
		try {
			this.setName("Step0");
			res = LingualResource.getInstance();
			this.setNextStep(1);
			// -1 marks this as the opening page with no previous step; Next goes to step 1.
			this.setPreviousStep(-1);
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(formLayout1);
		// Style 1 is Font.BOLD.
		welcomeLabel.setFont(new Font("Dialog", 1, 16));
		welcomeLabel.setText("Welcome to the TPC-DS Like Install Wizard");
		jLabel6.setText("Author : Alex Example, Sam Sample");
		jLabel7.setText("Email : alex.example@mail.example");
		// The html wrapper lets the long text wrap within the column width.
		descriptionLabel.setText("<html>This wizard will walk you through the steps to install tables, data and indexes similar to a TPC-DS schema. You will need a logon with DBA privileges to create the needed tablespace, users, tables etc.<html>");
		this.add(jLabel7, new CellConstraints(2, 8, 1, 1,
				CellConstraints.FILL, CellConstraints.CENTER));
		this.add(descriptionLabel, new CellConstraints(2, 4, 1, 1,
				CellConstraints.FILL, CellConstraints.FILL));
		this.add(jLabel6, new CellConstraints(2, 7, 1, 1, CellConstraints.FILL,
				CellConstraints.CENTER));
		this.add(welcomeLabel, new CellConstraints(2, 2, 1, 1,
				CellConstraints.FILL, CellConstraints.FILL));
	}
}
