package com.ixnora.datagen.frontend.swing;

import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows an Integer percentage in a table cell as a progress bar.
 */
public class StatusCellRenderer extends JProgressBar implements TableCellRenderer {

	public StatusCellRenderer() {
		// The range 0 to 100 makes the cell value the bar's percentage.
		super(0, 100);
		setStringPainted(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// One bar is reused for every cell, so its value is set on each call. Null shows 0.
		setValue(value == null ? 0 : (Integer) value);
		return this;
	}
}
