package com.ixnora.benchmarking.swingbench.frontend;

import com.ixnora.benchmarking.swingbench.VersionInfo;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The message of the "About" dialog shown by the full window and the coordinator window: the
 * version, build number and date from VersionInfo, and the Java runtime in use.
 */
public class SwingBenchAboutPanel extends JPanel {

    public SwingBenchAboutPanel() {
        // One column with as many rows as labels and 4 pixels between rows.
        super(new GridLayout(0, 1, 0, 4));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(new JLabel("Version " + VersionInfo.VERSION + "." + VersionInfo.getBuildNumber()));
        add(new JLabel("Released " + VersionInfo.DATE));
        // Read from the JVM running the window.
        add(new JLabel("Java " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")"));
    }
}
