/*
 * A Swing panel that keeps a fixed-length sliding window of integer samples and draws each one as
 * a vertical line rising from the bottom edge, scaled against a maximum Y value. addMeasurement
 * appends the newest sample at the end, drops the oldest from the front, updates the tracked max
 * and min unless the max was fixed by hand, and requests a repaint. paint builds an off-screen
 * image in layers: background, data lines, dashed grid, optional title, then the newest value, and
 * copies the image to the screen. paint also resizes the window to the panel width divided by
 * barWidth. Both constructors fill the window with zeros and start a thread that only sleeps.
 */
package com.ixnora.cpumonitor.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class SimpleChart extends JPanel implements Runnable {

    /**
     * paint divides the panel width by this to size the data window, so a value of 0 makes paint
     * throw ArithmeticException.
     */
    private int barWidth = 1;

    private boolean firstRendering = true;

    /**
     * Thread started by the constructors to run the idle loop in run().
     */
    private Thread thisThread = null;

    /**
     * Index 0 is the oldest sample and the last element is the newest; drawData draws element i at
     * x = i.
     */
    private LinkedList<Integer> data = new LinkedList<>();

    /**
     * Vertical scale divisor in paint; it starts at 0 and addMeasurement only ever raises it while
     * the max is automatic.
     */
    private Integer maxYVal = new Integer(0);

    /**
     * Starts at Integer.MAX_VALUE so the first automatically tracked sample always replaces it.
     */
    private Integer minYVal = new Integer(Integer.MAX_VALUE);

    /**
     * Set by setMaxYValue; while true, addMeasurement leaves both maxYVal and minYVal unchanged.
     */
    private boolean maxSetManually = false;

    private boolean dynamicallyReset = false;

    /**
     * Read only when setChartStrokeColor runs, so changing it afterwards does not alter an already
     * stored stroke colour.
     */
    private boolean isTransulcent = true;

    private Color fontColor = java.awt.Color.black;

    private Color chartStrokeColor = new Color(255, 0, 0, 125);

    private Color chartColor = java.awt.Color.white;

    private Color gridColor = new Color(146, 146, 146, 125);

    private String title = null;

    protected BasicStroke solidLine = new BasicStroke(1);

    protected Font dataFont = new Font("Arial", Font.PLAIN, 11);

    private PrettyChart.LookAndFeel lookAndFeel = PrettyChart.LookAndFeel.WHITE;

    private static final Logger logger = Logger.getLogger(SimpleChart.class.getName());

    /**
     * Dash pattern of 2 pixels drawn and 4 skipped, used by drawGrid for the three horizontal
     * lines.
     */
    private final BasicStroke dashedLine = new BasicStroke(1, BasicStroke.CAP_SQUARE,
        BasicStroke.JOIN_MITER, 10, new float[] {2, 4}, 0);

    /**
     * Uses a 200-sample window; any exception is printed and construction continues, possibly
     * without a running thread.
     */
    public SimpleChart() {
        try {
            init(200);
            thisThread = new Thread(this);
            thisThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Translucency is switched off before the stroke colour is set so the colour is stored exactly
     * as given, not with alpha 125; enum values other than BLACK and WHITE only update the stored
     * field.
     */
    public void setLookandFeel(PrettyChart.LookAndFeel lookAndFeel) {
        this.lookAndFeel = lookAndFeel;
        switch (lookAndFeel) {
            case BLACK:
                setChartColor(java.awt.Color.black);
                setFontColor(new Color(45, 247, 14));
                setTranslucentColors(false);
                setChartStrokeColor(new Color(45, 247, 14));
                break;
            case WHITE:
                setChartColor(java.awt.Color.white);
                setFontColor(java.awt.Color.darkGray);
                setTranslucentColors(false);
                setChartStrokeColor(java.awt.Color.red);
                break;
        }
    }

    public PrettyChart.LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    /**
     * Same as the default constructor but with a caller-chosen window size; a size of zero or less
     * adds no samples.
     */
    public SimpleChart(int initialSize) {
        try {
            init(initialSize);
            thisThread = new Thread(this);
            thisThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends zeros to whatever the list already holds, then resets the max to 0 and the min to
     * Integer.MAX_VALUE.
     */
    protected void init(int initialSize) {
        for (int i = 0; i < initialSize; i++) {
            data.add(new Integer(0));

        }
        maxYVal = new Integer(0);
        minYVal = new Integer(Integer.MAX_VALUE);
    }

    // Idle loop that keeps the chart thread alive
    public void run() {
        while (true) {
            try {
                Thread.sleep(1000);
            } catch (Exception ex) {

                // An interrupt is only logged and the loop sleeps again, so interrupting this
                // thread never ends it.
                logger.log(Level.INFO, "Unexpected exception in run() : ", ex);
            }
        }
    }

    /**
     * maxSetManually is private and nothing else in the class assigns it, so once this is called
     * automatic max and min tracking stays off.
     */
    public void setMaxYValue(int maxYValue) {
        this.maxYVal = maxYValue;
        maxSetManually = true;
    }

    /**
     * In translucent mode the RGB is kept and alpha is forced to 125; for example opaque red
     * (255,0,0,255) is stored as (255,0,0,125).
     */
    public void setChartStrokeColor(Color color) {
        if (isTransulcent)
            this.chartStrokeColor = new Color(color.getRed(), color.getGreen(),
                color.getBlue(), 125);
        else
            this.chartStrokeColor = color;
    }

    public void setTranslucentColors(boolean isTransulcent) {
        this.isTransulcent = isTransulcent;
    }



    /**
     * Growing prepends zeros so existing samples stay at the right-hand end; shrinking removes
     * from the end, which drops the newest samples first.
     */
    protected synchronized void resizeDataArray(int newSize) {
        int currentSize = data.size();
        if (newSize > currentSize) {
            for (int i = 0; i < (newSize - currentSize); i++) {
                data.addFirst(new Integer(0));
            }
        } else {
            for (int i = 0; i < (currentSize - newSize); i++) {
                data.removeLast();
            }
        }

    }

    /**
     * Add-then-removeFirst keeps the window length constant, and on an empty list the value just
     * added is removed again; a null value throws NullPointerException at the comparison while the
     * max is automatic.
     */
    public void addMeasurement(Integer value) {
        if (!isMaxSetManually()) {
            maxYVal = maxYVal < value ? value : maxYVal;
            minYVal = minYVal > value ? value : minYVal;
        }
        data.add(value);
        data.removeFirst();

        repaint();
    }

    public void paint(Graphics g) {

        BufferedImage offScreenImage = (BufferedImage) createImage(
            getSize().width, getSize().height);
        Graphics2D offScreenGraphics = offScreenImage.createGraphics();

        // Worked example: height 100 and max 50 give a ratio of 2.0; with max 0 the double
        // division yields Infinity.
        double normRatio = (double) getSize().height / getMaxYVal();

        // When setData has installed null, nothing is painted, not even the background.
        if (getData() != null) {

            setChartBackground(offScreenGraphics);
            // The size is compared with the full width but resized to width / barWidth, so with
            // barWidth above 1 the resize call repeats on every paint and then changes nothing.
            if (getData().size() != getSize().width) {
                resizeDataArray(getSize().width / barWidth);
            }

            offScreenGraphics.setColor(getChartStrokeColor());

            offScreenGraphics.setPaintMode();
            drawData(offScreenGraphics, normRatio);
            // The grid is drawn after the data so its lines sit on top of the bars, and both text
            // layers go last so they stay readable.
            drawGrid(offScreenGraphics);

            drawTitle(offScreenGraphics);

            drawCurrentValue(offScreenGraphics);

            g.drawImage(offScreenImage, 0, 0, this);

        }

    }

    public void setChartColor(Color color) {
        this.chartColor = color;
    }

    /**
     * Covers the whole panel, clearing whatever the off-screen image held.
     */
    protected void setChartBackground(Graphics g) {
        g.setColor(chartColor);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
    }


    /**
     * Lines are one pixel apart whatever barWidth is; for example value 20 with ratio 2.0 on a
     * 100-pixel panel gives a line from y=100 up to y=60.
     */
    protected void drawData(Graphics g, double normRatio) {
        for (int i = 0; i < data.size(); i++) {
            int dataValue = data.get(i);
            int normalizedValue = (int) (dataValue * normRatio);
            int renderValue = getHeight() - normalizedValue;
            g.drawLine(i, getSize().height, i, renderValue);
        }
    }

    /**
     * Centres the title: x0 is half the spare width and y0 is the baseline, (height - lineHeight)
     * / 2 + ascent; for example height 60, line height 13 and ascent 10 give a baseline at 33.5.
     */
    protected void drawTitle(Graphics2D g) {
        if (title != null)
            try {

                Font font = new Font("Arial", Font.BOLD, 11);
                g.setColor(getFontColor());

                FontRenderContext frc = g.getFontRenderContext();

                Rectangle2D bounds = font.getStringBounds(title, frc);
                LineMetrics metrics = font.getLineMetrics(title, frc);
                float width = (float) bounds.getWidth();
                float lineheight = metrics.getHeight();
                float ascent = metrics.getAscent();
                float x0 = (getWidth() - width) / 2;
                float y0 = (getHeight() - lineheight) / 2 + ascent;
                g.setFont(font);
                g.drawString(title, x0, y0);
            } catch (NoSuchElementException e) {
            }

    }

    /**
     * Shows the last list element, the newest sample, using the same centring as drawTitle, so
     * both strings share the middle of the panel; an empty list throws NoSuchElementException,
     * which is caught so nothing is drawn.
     */
    protected void drawCurrentValue(Graphics2D g) {
        try {
            g.setColor(getFontColor());
            String currentLoad = Integer.toString(data.getLast());

            FontRenderContext frc = g.getFontRenderContext();

            Rectangle2D bounds = dataFont.getStringBounds(currentLoad, frc);
            LineMetrics metrics = dataFont.getLineMetrics(currentLoad, frc);
            float width = (float) bounds.getWidth();
            float lineheight = metrics.getHeight();
            float ascent = metrics.getAscent();
            float x0 = (getWidth() - width) / 2;
            float y0 = (getHeight() - lineheight) / 2 + ascent;
            g.setFont(dataFont);
            g.drawString(currentLoad, x0, y0);
        } catch (NoSuchElementException ex) {

        }
    }

    /**
     * Vertical borders at x=0 and x=width-1 use the current stroke, the three horizontal lines use
     * the dashed stroke, and the solid stroke is restored afterwards so later drawing on this
     * Graphics2D is not dashed.
     */
    protected void drawGrid(Graphics2D g) {
        int height = getHeight();
        int width = getWidth();
        int halfHeight = height / 2;

        int offSetHeight = height - 1;
        int offSetWidth = width - 1;
        g.setColor(gridColor);

        g.drawLine(0, 0, 0, height);
        g.drawLine(offSetWidth, 0, offSetWidth, height);
        g.setStroke(dashedLine);
        g.drawLine(0, 0, offSetWidth, 0);
        g.drawLine(0, offSetHeight, offSetWidth, offSetHeight);
        g.drawLine(0, halfHeight, offSetWidth, halfHeight);
        g.setStroke(solidLine);
    }

    /**
     * Calls paint directly, skipping the usual clear, since paint covers the whole panel with its
     * off-screen image.
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * setFirstRendering
     *
     * @param firstRendering The Boolean that markes first rendering
     */
    public void setFirstRendering(boolean firstRendering) {
        this.firstRendering = firstRendering;
    }

    /**
     * isFirstRendering
     *
     * @return Boolean first rendering
     */
    public boolean isFirstRendering() {
        return firstRendering;
    }

    /**
     * setData
     *
     * @param data List the data points
     */
    public void setData(LinkedList data) {
        // Replaces the window outright; drawData unboxes each element as an Integer, so the list
        // must hold only Integers.
        this.data = data;
    }

    /**
     * getData
     *
     * @return LinkedList
     */
    public LinkedList getData() {
        return data;
    }

    /**
     * isMaxSetManually
     *
     * @return boolean
     */
    protected boolean isMaxSetManually() {
        return maxSetManually;
    }

    /**
     * setMaxYVal
     *
     * @param maxYVal Integer the max value of the displayed values
     */
    protected void setMaxYVal(Integer maxYVal) {
        // Unlike setMaxYValue this leaves maxSetManually alone, so addMeasurement can still raise
        // the value later.
        this.maxYVal = maxYVal;
    }

    /**
     * getMaxYVal
     *
     * @return Integer
     */
    public Integer getMaxYVal() {
        return maxYVal;
    }

    /**
     * getChartStrokeColor
     *
     * @return Color
     */
    public Color getChartStrokeColor() {
        return chartStrokeColor;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    public int getBarWidth() {
        return barWidth;
    }

    public void setGridColor(Color gridColor) {
        this.gridColor = gridColor;
    }

    public Color getGridColor() {
        return gridColor;
    }

    public void setDataFont(Font dataFont) {
        this.dataFont = dataFont;
    }

    public Font getDataFont() {
        return dataFont;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setMinYVal(Integer minYVal) {
        this.minYVal = minYVal;
    }

    public Integer getMinYVal() {
        return minYVal;
    }

    /**
     * Returns the front element, which addMeasurement treats as the oldest, while drawCurrentValue
     * shows the last element.
     */
    public Integer getCurrentYVal() {
        return data.getFirst();
    }

    protected class DataPair {
        int realValue;

        int renderValue;
    }

    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public void setDynamicallyReset(boolean dynamicallyReset) {
        logger.finest("Setting dynamic Max value to : " + dynamicallyReset);
        this.dynamicallyReset = dynamicallyReset;
    }

    public boolean isDynamicallyReset() {
        return dynamicallyReset;
    }

}
