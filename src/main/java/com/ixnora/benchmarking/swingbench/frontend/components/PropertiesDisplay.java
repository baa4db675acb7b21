package com.ixnora.benchmarking.swingbench.frontend.components;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * A table of rows under named columns. setColumns and setData fill it; subclasses change how the
 * table is shown (and edited) by overriding displayTable.
 */
public class PropertiesDisplay extends JPanel {

    protected Object[] columns = null;
    protected Object[][] data = null;
    protected AbstractTableModel dataModel = null;
    protected JTable dataTable = new JTable();

    public PropertiesDisplay() {
        super(new BorderLayout());
        add(new JScrollPane(dataTable), BorderLayout.CENTER);
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
        displayTable();
    }

    public void setData(Object[][] data) {
        this.data = data;
        displayTable();
    }

    /**
     * The rows as they stand, edits included.
     */
    public Object[][] getData() {
        if (dataTable.isEditing()) {
            dataTable.getCellEditor().stopCellEditing();
        }
        return data;
    }

    /**
     * A read-only table of the rows; nothing is shown until the columns are set.
     */
    protected void displayTable() {
        if (columns != null) {
            dataModel = new DefaultTableModel(data, columns) {
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };
            dataTable.setModel(dataModel);
        }
    }
}
