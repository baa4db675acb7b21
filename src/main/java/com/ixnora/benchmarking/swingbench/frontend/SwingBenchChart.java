package com.ixnora.benchmarking.swingbench.frontend;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchDataSource;

import javax.swing.JPanel;

/**
 * The chart panel of the full front end for the chart types other than the overview. It draws
 * no series of its own (the overview chart draws them all), so it has data for no type and the
 * frame shows the blank chart when one of them is chosen.
 */
public class SwingBenchChart extends JPanel {

    /**
     * Neither argument is kept.
     */
    public SwingBenchChart(Configuration config, SwingBenchDataSource dataSource) {
    }

    /**
     * Nothing is drawn, so there is nothing to refresh.
     */
    public void setRefreshRate(long refreshRate) {
    }

    public boolean isDataAvailable(ChartType chartType) {
        // Always false, for every type.
        return false;
    }

    /**
     * The charts that can be chosen; each one's label is its name in the configuration file.
     */
    public enum ChartType {
        /**
         * The constant names are the lower-case identifiers; the labels are what getValue matches.
         */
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
            // Gives the label, which getValue maps back to the constant.
            return label;
        }

        /**
         * The chart with this label, or null for an unknown label.
         */
        public static ChartType getValue(String label) {
            // An exact, case-sensitive match. "Overview" gives overviewchart, while "overview"
            // gives null.
            for (ChartType chartType : values()) {
                if (chartType.label.equals(label)) {
                    return chartType;
                }
            }
            return null;
        }
    }
}
