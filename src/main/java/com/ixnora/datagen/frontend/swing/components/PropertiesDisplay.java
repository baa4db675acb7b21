package com.ixnora.datagen.frontend.swing.components;

import com.ixnora.benchmarking.swingbench.frontend.components.EnvironmentVariablesDisplay;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * The benchmark's editable properties table, framed by a titled border. Edits are written into
 * the rows that setData handed in; getData returns them.
 */
public class PropertiesDisplay extends EnvironmentVariablesDisplay {

	/**
	 * The border is kept so setDescriptionLabel can change its title later.
	 */
	private final TitledBorder border = BorderFactory.createTitledBorder("");

	public PropertiesDisplay() {
		setBorder(border);
		// dataTable is the superclass's table; this sets its visible size.
		dataTable.setPreferredScrollableViewportSize(new Dimension(300, 80));
	}

	public void setDescriptionLabel(String description) {
		border.setTitle(description);
		repaint();
	}

	public void clearData() {
		// Empties the table by handing in no rows.
		setData(null);
	}
}
