package com.ixnora.benchmarking.swingbench.coordinator;

import com.ixnora.benchmarking.swingbench.frontend.EventCellRenderer;

/**
 * Renders the description column of the coordinator's event window as the full window's events
 * table does.
 */
public class CoordinatorEventCellRenderer extends EventCellRenderer {
}
