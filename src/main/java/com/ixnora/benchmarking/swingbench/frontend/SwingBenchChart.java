package com.ixnora.benchmarking.swingbench.frontend;

import javax.swing.JPanel;

/**
 * The chart panel of the full front end.
 */
public class SwingBenchChart extends JPanel {

    /**
     * The charts that can be chosen; each one's label is its name in the configuration file.
     */
    public enum ChartType {
        overviewchart("Overview"),
        tpmchart("Transactions Per Minute"),
        dmlchart("DML Operations Per Minute"),
        responsetimechart("Transaction Response Time");

        private final String label;

        ChartType(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }

        /**
         * The chart with this label, or null for an unknown label.
         */
        public static ChartType getValue(String label) {
            for (ChartType chartType : values()) {
                if (chartType.label.equals(label)) {
                    return chartType;
                }
            }
            return null;
        }
    }
}
