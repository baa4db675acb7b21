/*
 * Shows the colour key as a window: one row for each wait class, with a swatch in the colour the
 * charts use for it and the class name beside it.
 */
package com.ixnora.waitmonitor;

import com.ixnora.benchmarking.swingbench.kernel.WaitEventAnalysisThread;
import com.ixnora.cpumonitor.gui.MyJLabel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The colour key of the wait class charts: one swatch and name a wait class.
 */
public class WaitEventKeyFrame extends JFrame {

    public WaitEventKeyFrame() {
        setTitle("Wait Event Classes");
        // Zero rows means a single column that grows one row per wait class.
        JPanel keyPanel = new JPanel(new GridLayout(0, 1));
        keyPanel.setBackground(Color.black);
        keyPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 12));
        for (int i = 0; i < WaitEventAnalysisThread.WAIT_CLASSES.length; i++) {
            JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 2));
            row.setOpaque(false);
            MyJLabel swatch = new MyJLabel();
            // The colour and the name share index i, so WAIT_CLASS_COLOURS must follow the order
            // of WAIT_CLASSES and be at least as long.
            swatch.setBackground(WaitChart.WAIT_CLASS_COLOURS[i]);
            swatch.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
            JLabel name = new JLabel(WaitEventAnalysisThread.WAIT_CLASSES[i]);
            name.setFont(new Font("Arial", Font.BOLD, 11));
            name.setForeground(new Color(45, 247, 14));
            row.add(swatch);
            row.add(name);
            keyPanel.add(row);
        }
        setContentPane(keyPanel);
        // Closing the key frees only this window and leaves the monitor running.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }
}
