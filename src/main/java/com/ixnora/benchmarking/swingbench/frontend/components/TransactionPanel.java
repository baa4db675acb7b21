/*
 * Shows the configuration's transactions in a table whose model allows editing only the enabled
 * flag and the weight. setValues keeps the configuration's transaction list and fills the rows in
 * list order. save copies those two columns back into the same list objects by row index, so the
 * row order must match the list.
 */
package com.ixnora.benchmarking.swingbench.frontend.components;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.configuration.DatabaseTransaction;
import com.ixnora.benchmarking.swingbench.event.InformationListener;

import java.util.List;

import javax.swing.table.DefaultTableModel;

/**
 * The benchmark's transactions, one row each: whether it runs and its weight can be changed, and
 * save() writes them back to the configuration's transactions.
 */
public class TransactionPanel extends PropertiesDisplay implements SwingUIPanel {

    private static final String[] transactionColumns = {"Enabled", "Id", "Short Name", "Weight", "Class Name"};
    private List<DatabaseTransaction> transactions = null;

    @Override
    public void setValues(Configuration config) {
        transactions = config.getTransactionList();
        Object[][] rows = new Object[transactions.size()][];
        for (int i = 0; i < rows.length; i++) {
            DatabaseTransaction dt = transactions.get(i);
            rows[i] = new Object[]{dt.isEnabled(), dt.getId(), dt.getShortName(), dt.getWeight(), dt.getClassName()};
        }
        // The data is set first so that setColumns builds the model once, with both columns and
        // rows in place.
        data = rows;
        setColumns(transactionColumns);
        // Widths are set after the model is built, because setting a new model makes the table
        // recreate its columns.
        dataTable.getColumnModel().getColumn(0).setMaxWidth(70);
        dataTable.getColumnModel().getColumn(3).setMaxWidth(70);
    }

    @Override
    public void save() {
        // Stops any edit in progress so the typed value reaches the model before it is read.
        getData();
        for (int i = 0; i < transactions.size(); i++) {
            // Values are read from the model, which holds the edits, not from the data array.
            transactions.get(i).setEnabled((Boolean) dataModel.getValueAt(i, 0));
            transactions.get(i).setWeight((Integer) dataModel.getValueAt(i, 3));
        }
    }

    /**
     * Enabled shows as a check box; only it and the weight can be edited.
     */
    @Override
    protected void displayTable() {
        dataModel = new DefaultTableModel(data, columns) {
            public Class getColumnClass(int column) {
                // Boolean gives column 0 a check box, and Integer makes the weight editor return
                // an Integer, which save casts to.
                return column == 0 ? Boolean.class : column == 3 ? Integer.class : String.class;
            }

            public boolean isCellEditable(int row, int column) {
                return column == 0 || column == 3;
            }
        };
        dataTable.setModel(dataModel);
    }

    @Override
    public void setInformationListeners(List<InformationListener> list) {
    }
}
