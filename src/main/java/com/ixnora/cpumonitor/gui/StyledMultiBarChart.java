package com.ixnora.cpumonitor.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * A granular bar chart implementation using a 3D (or bar)style.
 * 
 */
public class StyledMultiBarChart extends SimpleMultiBarChart {
    int seperator = 0;

    public StyledMultiBarChart() {
        super();
        init(50);
    }

    public StyledMultiBarChart(int dataSetSize, int barWidth) {
        this.setBarWidth(barWidth);
        this.setDataSetSize(dataSetSize);
        // The bar width and data set size must be set before init, because init sizes each zero
        // sample from dataSetSize.
        super.init(50);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixnora.cpumonitor.gui.PrettyChart#setLookandFeel(com.ixnora .cpumonitor.gui.PrettyChart.LookAndFeel)
     */
    @Override
    public void setLookandFeel(PrettyChart.LookAndFeel lookandFeel) {
        super.setLookandFeel(lookandFeel);
    }

    /**
     * Draw the data (the vertical bars on the screen).
     * 
     * @param g
     *            the graphics to draw to
     * @param normRatio
     *            the ratio of actual y value to on-screen representation (pixels). This is passed in as it is uselessly
     *            calculated for each dataVal in the data set if left to on-screen drawing
     */
    @Override
    protected void drawData(final Graphics g, final double normRatio) {
        int xOffset = 0;
        for (int i = 0; i < this.getData().size(); i++) {
            Integer[] dataValues = (Integer[]) this.getData().get(i);
            int valueTotal = 0;
            for (int v : dataValues) {
                valueTotal += v;
            }

            int yOffset = this.getHeight();
            // Zero values are skipped, so a value never produces a zero-height 3D rect.
            for (int x = 0; x < dataValues.length; x++) {
                int dataValue = dataValues[x];
                if (dataValue != 0) {
                    int normalizedValue = (int) (dataValues[x] * normRatio);
                    g.setColor(this.getColors()[x]);
                    // Each bar is getBarWidth() wide and the stack grows upward from the bottom
                    // edge; for example a panel height of 100 and a first value scaled to 20 fills
                    // y 80 to 100.
                    g.fill3DRect(xOffset, yOffset - normalizedValue, getBarWidth(), normalizedValue, false);

                    yOffset -= normalizedValue;
                }

            }
            // Bars sit side by side, so the drawn width is the sample count times the bar width.
            xOffset += getBarWidth();
        }
    }

    /**
     * This chart does not draw a current value.
     */
    @Override
    protected void drawCurrentValue(Graphics2D g) {
    }
}
