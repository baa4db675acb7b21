package com.ixnora.benchmarking.swingbench.frontend;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shown in the graph panel in place of a chart that has no data to draw.
 */
public class SwingBenchBlankChart extends JPanel {

    public SwingBenchBlankChart() {
        super(new BorderLayout());
        setBackground(Color.white);
        // The centred label fills the panel, so it takes whatever size the graph panel gives it.
        add(new JLabel("No data available for this chart", SwingConstants.CENTER), BorderLayout.CENTER);
    }
}
