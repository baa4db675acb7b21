/*
 * Draws several series as stacked bands over a fixed-length window, adding per-series colors to
 * PrettyChart. Each addMeasurement appends the running total of its values to the matching series
 * and drops the oldest point. It then raises the y maximum as needed, recalculates through the
 * inherited calculateOffsets and calcRatios, and repaints. paint draws from the last, cumulative
 * series down to the first.
 */
package com.ixnora.cpumonitor.gui;

import com.google.common.collect.Iterables;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ComplexPrettyChart extends PrettyChart {
    private static final Logger logger =  Logger.getLogger(ComplexPrettyChart.class.getName());
    Color[] colors = { Color.red, Color.green, Color.blue,
                       Color.orange, Color.cyan, Color.magenta, Color.yellow , Color.pink};
    /**
     * One list per series. Each keeps its initial length because every add is paired with
     * removeFirst. The list is empty after the no-argument constructor, where addMeasurement
     * throws IndexOutOfBoundsException.
     */
    private List<LinkedList<Integer>> dataSets = new ArrayList();

    int dataSetSize = 2;

    public ComplexPrettyChart() {
    }

    public ComplexPrettyChart(int initialSize, int dataSetCount) {
        initData(initialSize, dataSetCount);
    }
    public void setLookandFeel(LookAndFeel lookAndFeel) {
        super.setLookandFeel(lookAndFeel);
    }

    public void setColor(Color[] colors) {
        this.colors = colors;
    }

    protected void init(int initialSize, int dataSetCount) {
        initData(initialSize, dataSetCount);
    }

    protected void init(int initialSize, int dataSetCount, Color[] colors) {
        this.colors = colors;
        initData(initialSize, dataSetCount);
    }

    /**
     * Fills each new series with initialSize zeros and resets the maximum to 0. A repeated call
     * appends further series.
     */
    private void initData(int initialSize, int dataSetCount) {
        itemsToDisplay = initialSize;
        for(int i = 0 ; i < dataSetCount ; i++) {
            LinkedList<Integer> ll = new LinkedList<Integer>();
            dataSets.add(ll);
            for(int x = 0 ; x < initialSize ; x++){
                ll.add(new Integer(0));
            }
        }
        super.setMaxYVal(new Integer(0));
    }


    /**
     * dataArray must have no more entries than there are series and no null entries. With values
     * 5, 10 and 20, the series receive 5, 15 and 35. Unless the maximum was set manually, it rises
     * to at least 35.
     */
    public void addMeasurement(Integer[] dataArray)
        throws Exception {
        int valueTotal = 0;
        for (int v : dataArray) {
            valueTotal = valueTotal += v;
        }
        if (!this.isMaxSetManually()) {
            maxYVal =
                    maxYVal < valueTotal ? valueTotal : maxYVal;
        }
        maxYVal = maxYVal < minYVal ? minYVal : maxYVal;
        int pointer = 0;
        int previousValue = 0;
        int currValue =0;
        // The oldest point of the top series, read before the shift. If it equalled the maximum,
        // the maximum is recomputed once that point has left the window.
        Integer firstEntriesValue = dataSets.get(dataSets.size() - 1).getFirst();

           // Each data set holds the running total, so the series stack on top of each other
           for (Integer val : dataArray) {
                currValue = val.intValue();
                LinkedList<Integer> data = dataSets.get(pointer++);
                currValue = currValue + previousValue;
                data.add(currValue);
                data.removeFirst();
                previousValue = currValue;
            }
        pointer = 0;
        if(this.isDynamicallyReset() && !this.isMaxSetManually()) {
            // Example: the maximum is 50, the 50 leaves the window and the remaining points peak
            // at 30, so the maximum becomes 30, or minYVal if that is larger.
            if (firstEntriesValue.intValue() == maxYVal.intValue()) {
                maxYVal = 0;
                int pointInTimeVal = 0;
                for (int i = 0; i < dataSets.get(0).size(); i++) {
                    pointInTimeVal = dataSets.get(dataSets.size() - 1).get(i).intValue();
                    maxYVal = maxYVal < pointInTimeVal ? pointInTimeVal : maxYVal;
                }
                maxYVal = maxYVal < minYVal ? minYVal : maxYVal;

            }
        }
        this.currentValue = valueTotal;
        calculateOffsets();
        calcRatios();
        repaint();
    }

    public void paint(Graphics g) {
        try {
        if (width > 0 && height > 0) {
            g.setColor(getChartBackgroundColor());
            g.fillRect(0,0,width,height);

            int colorCode = 0;
            ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                             RenderingHints.VALUE_ANTIALIAS_ON);

                // The last series comes first, so each smaller band is drawn over the larger ones.
                // colors needs at least one entry per series.
                for (LinkedList data : Iterables.reverse(dataSets)) {
                Shape graphShape = createGraphShape(data);
                BufferedImage graphImage =
                        colourGraph(g, graphShape, colors[colorCode++]);
                g.drawImage(graphImage, 0, 0, null);
            }
                drawGrid((Graphics2D)g);
                if (isDrawCurrentValue()) {
                    drawCurrentValue((Graphics2D)g);
                }


            }
        } catch (Exception e) {
            // Any drawing failure, such as running out of colors, is logged and ends this paint
            // early.
            logger.log(Level.INFO,"Unexpected Exception in paint() : ",e);
        }
    }


}
