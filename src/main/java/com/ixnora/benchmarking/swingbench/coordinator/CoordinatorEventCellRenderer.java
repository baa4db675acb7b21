package com.ixnora.benchmarking.swingbench.coordinator;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the description column of the coordinator's event window.
 */
public class CoordinatorEventCellRenderer extends DefaultTableCellRenderer {
}
