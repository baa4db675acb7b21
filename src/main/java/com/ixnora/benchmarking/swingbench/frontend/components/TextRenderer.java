/*
 * Panel that draws its text followed by the font's maximum character width, centred on one line.
 * paint renders into a new off-screen image the size of the panel and copies it to the screen only
 * when text is non-null. drawText chooses the font by decoding the text itself, measures the line
 * with it, and places it in the centre.
 */
package com.ixnora.benchmarking.swingbench.frontend.components;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.util.NoSuchElementException;

import javax.swing.JPanel;

public class TextRenderer extends JPanel {

    private String text = null;
    private Color color = Color.black;

    public TextRenderer() {
        super();
    }

    public TextRenderer(String text) {
        super();
        this.text = text;
    }

    public void paint(Graphics g) {
        // A new off-screen image is created on every paint; when text is null nothing is drawn to
        // g.
        Image offScreenImage = createImage(getSize().width, getSize().height);
        Graphics2D offScreenGraphics = (Graphics2D) offScreenImage.getGraphics();
        if (text != null) {
            offScreenGraphics.setColor(color);
            offScreenGraphics.setPaintMode();
            drawText(offScreenGraphics);
            g.drawImage(offScreenImage, 0, 0, this);
        }
    }

    private void drawText(Graphics2D g) {
        try {
            getWidth();
            getHeight();
            FontRenderContext frc = g.getFontRenderContext();
            // Font.decode parses the text as a font specification of name, style and size; the
            // resulting font both measures and draws the line.
            Font font = Font.decode(text);
            Rectangle2D r = font.getMaxCharBounds(frc);
            // Appends the max char width to the drawn line only, so the stored text stays as set.
            String line = text + ".. " + r.getWidth();
            g.setColor(Color.black);

            Rectangle2D bounds = font.getStringBounds(line, frc);
            LineMetrics metrics = font.getLineMetrics(line, frc);
            float width = (float) bounds.getWidth();
            float lineheight = metrics.getHeight();
            float ascent = metrics.getAscent();

            // centre the text in the panel
            float x0 = (getWidth() - width) / 2;
            // Example: a 200 by 50 panel with line width 120, height 16 and ascent 12 gives x0 40
            // and y0 29, the baseline that centres the line vertically.
            float y0 = ((getHeight() - lineheight) / 2) + ascent;

            g.setFont(font);
            g.drawString(line, x0, y0);
        } catch (NoSuchElementException e) {
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Applied to the off-screen graphics in paint before drawText runs.
     */
    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
