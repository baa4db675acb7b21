package com.ixnora.datagen.frontend.swing.components;

/**
 * A PropertiesDisplay of one column: each value is a row.
 */
public class PropertiesDisplay1D extends PropertiesDisplay {

	public void setData(Object[] values) {
		// values must not be null; clearData empties the table instead.
		Object[][] rows = new Object[values.length][1];
		for (int i = 0; i < values.length; i++) {
			rows[i][0] = values[i];
		}
		// Calls the inherited two-dimensional setData, not this one.
		setData(rows);
	}

	/**
	 * The values with their edits; null when none were set.
	 */
	public Object[] getData1D() {
		Object[][] rows = getData();
		if (rows == null) {
			return null;
		}
		Object[] values = new Object[rows.length];
		for (int i = 0; i < rows.length; i++) {
			// Only the first column is read back.
			values[i] = rows[i][0];
		}
		return values;
	}
}
