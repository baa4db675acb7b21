package com.ixnora.benchmarking.swingbench.frontend;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders an event description; the full text is also the cell's tool tip, since long messages
 * (SQL errors) rarely fit the column.
 */
public class EventCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // super sets the text, colours and selection look. The tool tip is added afterwards on the
        // same component.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Null clears the tip left by the previous cell, because one component is reused for every
        // cell.
        setToolTipText(value == null ? null : value.toString());
        return this;
    }
}
