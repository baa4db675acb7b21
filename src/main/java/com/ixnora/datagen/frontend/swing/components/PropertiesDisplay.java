package com.ixnora.datagen.frontend.swing.components;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

/**
 * An editable table of rows under named columns, framed by a titled border. Edits are written
 * into the rows that setData handed in; getData returns them.
 */
public class PropertiesDisplay extends JPanel {

	protected Object[] columns = null;
	protected Object[][] data = null;
	protected JTable dataTable = new JTable();
	private final TitledBorder border = BorderFactory.createTitledBorder("");

	public PropertiesDisplay() {
		super(new BorderLayout());
		setBorder(border);
		dataTable.setPreferredScrollableViewportSize(new Dimension(300, 80));
		add(new JScrollPane(dataTable), BorderLayout.CENTER);
	}

	public void setDescriptionLabel(String description) {
		border.setTitle(description);
		repaint();
	}

	public void setColumns(String[] columns) {
		this.columns = columns;
		displayTable();
	}

	public void setData(Object[][] data) {
		this.data = data;
		displayTable();
	}

	public void clearData() {
		setData(null);
	}

	/**
	 * The rows with their edits, the cell being edited included; null when none were set.
	 */
	public Object[][] getData() {
		if (dataTable.isEditing()) {
			dataTable.getCellEditor().stopCellEditing();
		}
		return data;
	}

	/**
	 * Nothing is shown until the columns are set; every cell is edited as text.
	 */
	protected void displayTable() {
		if (columns != null) {
			dataTable.setModel(new AbstractTableModel() {
				public int getRowCount() {
					return data != null ? data.length : 0;
				}

				public int getColumnCount() {
					return columns.length;
				}

				public String getColumnName(int column) {
					return String.valueOf(columns[column]);
				}

				public Class getColumnClass(int column) {
					return String.class;
				}

				public Object getValueAt(int row, int column) {
					return data[row][column];
				}

				public boolean isCellEditable(int row, int column) {
					return true;
				}

				public void setValueAt(Object value, int row, int column) {
					data[row][column] = value;
				}
			});
		}
	}
}
