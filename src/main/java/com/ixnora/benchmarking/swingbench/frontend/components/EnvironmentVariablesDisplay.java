/*
 * Shows the inherited columns and data arrays in an editable table whose cells are all treated as
 * strings.
 */
package com.ixnora.benchmarking.swingbench.frontend.components;

import javax.swing.table.AbstractTableModel;

public class EnvironmentVariablesDisplay extends PropertiesDisplay {

    /**
     * Does nothing while columns is null; otherwise builds a new model over the arrays, installs
     * it and fires a full data change so the table redraws.
     */
    protected void displayTable() {
        if (columns != null) {
            dataModel = new AbstractTableModel() {
                public int getRowCount() {
                    // A null data array shows as an empty table rather than failing.
                    return data != null ? data.length : 0;
                }

                public int getColumnCount() {
                    return columns.length;
                }

                public Object getValueAt(int row, int column) {
                    return data != null ? data[row][column] : null;
                }

                public String getColumnName(int column) {
                    return (String) columns[column];
                }

                public Class getColumnClass(int column) {
                    return String.class;
                }

                public boolean isCellEditable(int row, int col) {
                    return true;
                }

                // Edits write straight into the data array; an out-of-range row or column throws
                // ArrayIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException, so the
                // edit is silently dropped.
                public void setValueAt(Object aValue, int row, int col) {
                    try {
                        data[row][col] = aValue;
                    } catch (IndexOutOfBoundsException ae) {
                        return;
                    }
                }
            };

            dataTable.setModel(dataModel);
            dataTable.setRowHeight(24);
            dataModel.fireTableDataChanged();
        }
    }

}
