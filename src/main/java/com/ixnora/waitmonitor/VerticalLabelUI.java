package com.ixnora.waitmonitor;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Paints a label turned through 90 degrees, reading top to bottom when clockwise and bottom to top
 * otherwise. Set it with JLabel.setUI; the label's sizes have their width and height swapped.
 */
public class VerticalLabelUI extends BasicLabelUI {
    private final boolean clockwise;

    public VerticalLabelUI(boolean clockwise) {
        this.clockwise = clockwise;
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        Dimension d = super.getPreferredSize(c);
        // The horizontal label's size turned on its side: text 60 wide and 15 high asks for 15
        // wide and 60 high.
        return new Dimension(d.height, d.width);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        JLabel label = (JLabel) c;
        Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
        // With neither text nor icon there is nothing to paint.
        if (label.getText() == null && icon == null) {
            return;
        }
        FontMetrics fm = label.getFontMetrics(label.getFont());
        Insets insets = c.getInsets();
        // The text is laid out in the label's rotated space, where width and height trade places.
        Rectangle viewR = new Rectangle(clockwise ? insets.top : insets.bottom, clockwise ? insets.right : insets.left,
                                        c.getHeight() - insets.top - insets.bottom,
                                        c.getWidth() - insets.left - insets.right);
        Rectangle iconR = new Rectangle();
        Rectangle textR = new Rectangle();
        String text = layoutCL(label, fm, label.getText(), icon, viewR, iconR, textR);

        // The rotation goes on a copy of the Graphics, so the caller's transform is untouched; the
        // copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        if (clockwise) {
            // After rotating by +90°, (x, y) lands at (−y, x); shifting by −width maps it to
            // (width − y, x), inside the component.
            g2.rotate(Math.PI / 2);
            g2.translate(0, -c.getWidth());
        } else {
            // After rotating by −90°, (x, y) lands at (y, −x); shifting by −height maps it to (y,
            // height − x).
            g2.rotate(-Math.PI / 2);
            g2.translate(-c.getHeight(), 0);
        }
        if (icon != null) {
            icon.paintIcon(c, g2, iconR.x, iconR.y);
        }
        if (text != null) {
            // Text is drawn at its baseline, so the ascent is added to the top of the text
            // rectangle.
            int textY = textR.y + fm.getAscent();
            if (label.isEnabled()) {
                paintEnabledText(label, g2, text, textR.x, textY);
            } else {
                paintDisabledText(label, g2, text, textR.x, textY);
            }
        }
        g2.dispose();
    }
}
