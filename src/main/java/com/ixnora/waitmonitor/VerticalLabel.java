/*
 * Paints a stored text string turned a quarter turn clockwise about the component's centre, rather
 * than using a JLabel. The text is held in myText and read back through getText during paint, and
 * any exception while painting, such as one caused by null text, is logged at SEVERE instead of
 * propagating.
 */
package com.ixnora.waitmonitor;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * A label panel that paints its text from the centre of the component.
 */
public class VerticalLabel extends JPanel {
    private static final Logger logger = Logger.getLogger(VerticalLabel.class.getName());
    private String myText = null;

    public VerticalLabel() {
        super();
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        try {
            Graphics2D g2d = (Graphics2D) g;
            FontRenderContext frc = g2d.getFontRenderContext();

            // With no text set, getText returns null and the font measurement throws, which the
            // catch below logs on every paint.
            Rectangle2D bounds = (Rectangle2D) getFont().getStringBounds(this.getText(), frc);
            LineMetrics metrics = getFont().getLineMetrics(this.getText(), frc);

            float width = (float) bounds.getWidth();
            float height = metrics.getHeight();
            float ascent = metrics.getAscent();

            // Reduces to half the component width, e.g. width 30 and text width 20 give 5 + 10 =
            // 15; y0 uses integer division, so height 25 gives 12.
            float x0 = ((float) this.getWidth() - width) / 2 + (width / 2);
            float y0 = this.getHeight() / 2;

            logger.fine("Painting Vertical Text : " + x0 + "  " + y0);
            // Turned a quarter turn about the centre, the text runs downwards from 20 pixels
            // below it.
            g2d.translate(getWidth() / 2, getHeight() / 2);
            g2d.rotate(Math.PI / 2);
            g2d.drawString(getText(), 20, 0);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unexpected Exception", e);
        }
    }

    public void setText(String text) {
        // Does not repaint, so the new text appears at the next paint.
        this.myText = text;
    }

    public String getText() {
        return myText;
    }
}
