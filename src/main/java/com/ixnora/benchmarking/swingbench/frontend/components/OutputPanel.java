/*
 * A read-only, monospaced text area in a scroll pane, whose whole content setText replaces.
 */
package com.ixnora.benchmarking.swingbench.frontend.components;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The Output tab: the results of the last run, as text.
 */
public class OutputPanel extends JPanel {

    private final JTextArea outputArea = new JTextArea();

    public OutputPanel() {
        super(new BorderLayout());
        outputArea.setEditable(false);
        outputArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        add(new JScrollPane(outputArea), BorderLayout.CENTER);
    }

    public void setText(String text) {
        outputArea.setText(text);
        // Moves the caret to the start so the view shows the top of the new text.
        outputArea.setCaretPosition(0);
    }
}
