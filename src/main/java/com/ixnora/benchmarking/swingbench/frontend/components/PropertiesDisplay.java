package com.ixnora.benchmarking.swingbench.frontend.components;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A table of rows under named columns. setColumns and setData fill it; subclasses decide how the
 * table is shown (and edited) in displayTable.
 */
public abstract class PropertiesDisplay extends JPanel {

    protected Object[] columns = null;
    protected Object[][] data = null;
    protected AbstractTableModel dataModel = null;
    /**
     * The table is created once; displayTable only swaps its model.
     */
    protected JTable dataTable = new JTable();

    public PropertiesDisplay() {
        super(new BorderLayout());
        add(new JScrollPane(dataTable), BorderLayout.CENTER);
    }

    /**
     * Each setter rebuilds the model, so displayTable must cope with the other field still being
     * null.
     */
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
        // Stops an edit in progress so the value being typed reaches the model before the rows are
        // read.
        if (dataTable.isEditing()) {
            dataTable.getCellEditor().stopCellEditing();
        }
        return data;
    }

    /**
     * Builds the table model from the columns and rows.
     */
    protected abstract void displayTable();
}
