package com.ixnora.cpumonitor.gui;

import com.ixnora.cpumonitor.ConnectionListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * The start-up window: the splash image over a progress bar that follows the connections to the
 * monitored nodes, naming the host being connected to.
 */
public class SplashWindow extends JWindow implements ConnectionListener {

    private final JProgressBar progressBar = new JProgressBar(0, 100);

    public SplashWindow(Frame owner, Image image) {
        super(owner);
        getContentPane().add(new JLabel(new ImageIcon(image)), BorderLayout.CENTER);
        progressBar.setStringPainted(true);
        progressBar.setString("Starting");
        progressBar.setBackground(Color.black);
        getContentPane().add(progressBar, BorderLayout.SOUTH);
        // Sizes the window to the image plus the bar. display needs this size to centre it.
        pack();
    }

    /**
     * Shows the window centred on the screen.
     */
    public void display() {
        setLocationRelativeTo(null);
        setVisible(true);
    }

    @Override
    public void connectionEventOccured(int percentComplete) {
        // Events may come from any thread, so the bar is updated on the Swing event thread.
        SwingUtilities.invokeLater(() -> progressBar.setValue(percentComplete));
    }

    @Override
    public void connectingToEventOccured(String hostname) {
        // Replaces the "Starting" text shown until the first connection.
        SwingUtilities.invokeLater(() -> progressBar.setString("Connecting to " + hostname));
    }
}
