package com.ixnora.cpumonitor.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.JPanel;

/**
 * Base of the area charts: it holds the Y scale, turns a series of values into a filled shape
 * across the panel (oldest value at the left edge, newest at the right) and draws the grid, the
 * title and the current value in the colours of the chosen look and feel. Subclasses keep the data
 * and paint.
 */
public class PrettyChart extends JPanel {

    public enum LookAndFeel {
        WHITE, BLACK
    }

    protected Integer maxYVal = 0;
    protected Integer minYVal = 0;
    /**
     * With 0 or 1 items, xStep is the full width.
     */
    protected int itemsToDisplay = 0;
    /** The component's size, kept up to date by setBounds. */
    protected int width = 0;
    protected int height = 0;
    protected Integer currentValue = 0;

    private boolean maxSetManually = false;
    private boolean dynamicallyReset = false;
    private String title = null;
    /** Pixels between two neighbouring values, and pixels per unit of Y. */
    private double xStep = 0;
    private double yRatio = 0;

    private Color chartBackgroundColor = Color.white;
    private Color fontColor = Color.darkGray;
    private Color gridColor = new Color(146, 146, 146, 125);
    private final Font dataFont = new Font("Arial", Font.BOLD, 11);
    private final BasicStroke solidLine = new BasicStroke(1);
    private final BasicStroke dashedLine = new BasicStroke(1, BasicStroke.CAP_SQUARE,
        BasicStroke.JOIN_MITER, 10, new float[] {2, 4}, 0);

    public PrettyChart() {
        setOpaque(true);
    }

    public void setLookandFeel(LookAndFeel lookAndFeel) {
        switch (lookAndFeel) {
            case BLACK:
                chartBackgroundColor = Color.black;
                fontColor = new Color(45, 247, 14);
                break;
            case WHITE:
                chartBackgroundColor = Color.white;
                fontColor = Color.darkGray;
                break;
        }
        repaint();
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        width = w;
        height = h;
        calculateOffsets();
        calcRatios();
    }

    /**
     * Spreads itemsToDisplay values across the full width.
     */
    protected void calculateOffsets() {
        // For example, width 240 with 121 items gives 2.0 pixels per step, which puts the last
        // value at x = 240.
        xStep = itemsToDisplay > 1 ? (double) width / (itemsToDisplay - 1) : width;
    }

    /**
     * Scales minYVal..maxYVal onto the height; an empty range counts as 1.
     */
    protected void calcRatios() {
        // For example, height 100 over 0..100 gives 1 pixel per unit.
        yRatio = (double) height / Math.max(1, maxYVal - minYVal);
    }

    /**
     * The area under the values, closed along the bottom edge.
     */
    protected Shape createGraphShape(LinkedList<Integer> data) {
        Path2D.Double shape = new Path2D.Double();
        // Starts at the bottom-left corner so the fill reaches down to the base.
        shape.moveTo(0, height);
        int i = 0;
        for (Integer value : data) {
            // Screen Y grows downwards, so minYVal lies on the bottom edge and maxYVal on the top.
            shape.lineTo(i++ * xStep, height - (value - minYVal) * yRatio);
        }
        // Drops to the bottom under the last value. With no data, every point lies on the bottom
        // edge, so the shape encloses nothing.
        shape.lineTo((i - 1) * xStep, height);
        shape.closePath();
        return shape;
    }

    /**
     * Fills the shape on a transparent image of the chart's size, shading from the colour at the
     * top to a darker tone at the bottom.
     */
    protected BufferedImage colourGraph(Graphics g, Shape graphShape, Color color) {
        // Needs a positive size, because BufferedImage rejects a zero width or height. Call it
        // only after setBounds.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = image.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The gradient spans the whole height, not just the filled area, so a low series shows
        // only the darker tones.
        g2.setPaint(new GradientPaint(0, 0, color, 0, height, color.darker().darker()));
        g2.fill(graphShape);
        g2.dispose();
        return image;
    }

    /**
     * Solid side edges, dashed lines at the top, middle and bottom, and the title centred.
     */
    protected void drawGrid(Graphics2D g) {
        g.setColor(gridColor);
        g.setStroke(solidLine);
        g.drawLine(0, 0, 0, height);
        // The last pixel column is width - 1; at x = width the line would fall outside the panel.
        g.drawLine(width - 1, 0, width - 1, height);
        g.setStroke(dashedLine);
        g.drawLine(0, 0, width - 1, 0);
        g.drawLine(0, height / 2, width - 1, height / 2);
        g.drawLine(0, height - 1, width - 1, height - 1);
        // Restored so whatever the caller draws next is not dashed.
        g.setStroke(solidLine);
        if (title != null) {
            drawCentred(g, title);
        }
    }

    /**
     * The current value is shown in place of the title, so only when there is none.
     */
    protected boolean isDrawCurrentValue() {
        return title == null;
    }

    protected void drawCurrentValue(Graphics2D g) {
        drawCentred(g, String.valueOf(currentValue));
    }

    private void drawCentred(Graphics2D g, String text) {
        // For example, 40-pixel text on a 240-pixel panel starts at x = 100. The baseline puts the
        // line box's middle at height / 2.
        FontRenderContext frc = g.getFontRenderContext();
        Rectangle2D bounds = dataFont.getStringBounds(text, frc);
        LineMetrics metrics = dataFont.getLineMetrics(text, frc);
        g.setFont(dataFont);
        g.setColor(fontColor);
        g.drawString(text, (float) (width - bounds.getWidth()) / 2,
            (height - metrics.getHeight()) / 2 + metrics.getAscent());
    }

    protected Color getChartBackgroundColor() {
        return chartBackgroundColor;
    }

    /**
     * Unlike setMaxYValue, this leaves maxSetManually unchanged.
     */
    public void setMaxYVal(Integer maxYVal) {
        this.maxYVal = maxYVal;
    }

    /**
     * A maximum given by hand stays: new values no longer widen the scale.
     */
    public void setMaxYValue(int maxYValue) {
        this.maxYVal = maxYValue;
        maxSetManually = true;
    }

    public void setMinYVal(Integer minYVal) {
        this.minYVal = minYVal;
    }

    public void setMaxSetManually(boolean maxSetManually) {
        this.maxSetManually = maxSetManually;
    }

    public boolean isMaxSetManually() {
        return maxSetManually;
    }

    public void setDynamicallyReset(boolean dynamicallyReset) {
        this.dynamicallyReset = dynamicallyReset;
    }

    public boolean isDynamicallyReset() {
        return dynamicallyReset;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
