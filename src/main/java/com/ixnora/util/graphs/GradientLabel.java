package com.ixnora.util.graphs;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/**
 * A label whose opaque background shades from its background colour at the top to a darker tone
 * at the bottom; used as a colour key beside the charts.
 */
public class GradientLabel extends JLabel {

    @Override
    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setPaint(new GradientPaint(0, 0, getBackground(), 0, getHeight(), getBackground().darker()));
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.dispose();
            // Opacity is turned off for the super call so JLabel does not paint its flat
            // background over the gradient. It is turned back on so the next paint draws the
            // gradient again.
            setOpaque(false);
            super.paintComponent(g);
            setOpaque(true);
        } else {
            super.paintComponent(g);
        }
    }
}
