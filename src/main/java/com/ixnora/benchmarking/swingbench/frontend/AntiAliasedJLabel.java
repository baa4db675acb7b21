/*
 * Turns on text anti-aliasing for a label.
 */
package com.ixnora.benchmarking.swingbench.frontend;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * A label drawn with anti-aliased text.
 */
public class AntiAliasedJLabel extends JLabel {

    @Override
    protected void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // The hint is set before the label paints, so its text is drawn with it.
        super.paintComponent(g);
    }
}
