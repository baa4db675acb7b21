package com.ixnora.util.graphs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Path2D;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * A scrolling time series chart. Each call to putData adds one value per series; the chart keeps
 * the last "points" values and draws them from left (oldest) to right (newest), either as stacked
 * areas or as lines, over a Y axis that grows to fit the data unless a maximum is set.
 */
public class Chart extends JPanel {

    public enum ChartType {
        AREACHART, LINECHART
    }

    public enum ChartLocation {
        TOP_LEFT
    }

    /**
     * The Y axis labels: their font, and a divisor applied to the values shown (values are drawn
     * unscaled, only the labels are divided).
     */
    public class YAxis {
        private Font font = new Font("Arial", Font.PLAIN, 10);
        private double scaler = 1.0;

        public void setFont(Font font) {
            this.font = font;
            repaint();
        }

        public void setScaler(double scaler) {
            this.scaler = scaler;
            repaint();
        }
    }

    /**
     * TICKS is the most intervals on the Y axis (five labels). GAP is the padding in pixels used
     * throughout.
     */
    private static final int TICKS = 4;
    private static final int GAP = 3;
    private final ChartType chartType;
    private final int points;
    private final List<String> names = new ArrayList<>();
    private final List<Color> colours = new ArrayList<>();
    private final List<LinkedList<Double>> data = new ArrayList<>();
    private final LinkedList<Long> times = new LinkedList<>();
    private final YAxis yAxis = new YAxis();
    private final Font titleFont = new Font("Arial", Font.BOLD, 11);
    private final Font legendFont = new Font("Arial", Font.PLAIN, 10);
    /**
     * 2 pixels drawn, 4 skipped, for the reference lines.
     */
    private final Stroke dashed = new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10, new float[]{2, 4}, 0);
    private final DecimalFormat valueFormat = new DecimalFormat("#,##0.##");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private String insetTitle = null;
    private String yAxisLabel = null;
    private boolean drawingFloatingLegend = false;
    private boolean drawingGrid = false;
    private boolean drawingYAxisTicks = false;
    private boolean drawingCurrentValue = false;
    private boolean drawingXAxisTime = false;
    private boolean yAxisVisible = true;
    private boolean drawOnlyNonZeroLegendValues = false;
    /**
     * NaN means no fixed maximum, so getMaxYVal scales to the data.
     */
    private double maxYValue = Double.NaN;
    private double minYValue = 0;
    private double legendValueScaler = 1.0;
    private Map<String, Integer> additionalValueLines = null;
    private int yAxisWidth = 0;

    public Chart(ChartType chartType, int points, int series, Color[] colours, String[] names) {
        this.chartType = chartType;
        this.points = points;
        for (int i = 0; i < series; i++) {
            this.names.add(names != null && i < names.length ? names[i] : "");
            // A missing colour takes the i-th of "series" evenly spread hues.
            this.colours.add(colours != null && i < colours.length ? colours[i] : getColorArray(series)[i]);
            data.add(new LinkedList<>());
        }
        setBackground(Color.white);
        setOpaque(true);
    }

    /**
     * count colours spread evenly round the colour wheel.
     */
    public static Color[] getColorArray(int count) {
        Color[] result = new Color[count];
        for (int i = 0; i < count; i++) {
            // Hue i/count stays below 1, so the last colour never wraps round to the first.
            result[i] = Color.getHSBColor((float) i / Math.max(1, count), 0.75f, 0.9f);
        }
        return result;
    }

    public void setInsetTitle(String title, ChartLocation location) {
        this.insetTitle = title;
    }

    public void setYAxisLabel(String label) {
        this.yAxisLabel = label;
    }

    public void setDrawingFloatingLegend(boolean value) {
        this.drawingFloatingLegend = value;
    }

    public void setDrawingGrid(boolean value) {
        this.drawingGrid = value;
    }

    public void setDrawingYAxisTicks(boolean value) {
        this.drawingYAxisTicks = value;
    }

    public void setDrawingCurrentValue(boolean value) {
        this.drawingCurrentValue = value;
    }

    public void setDrawingXAxisTime(boolean value) {
        this.drawingXAxisTime = value;
        repaint();
    }

    public void setYAxisVisible(boolean value) {
        this.yAxisVisible = value;
    }

    public void setDrawOnlyNonZeroLegendValues(boolean value) {
        this.drawOnlyNonZeroLegendValues = value;
    }

    /**
     * A fixed top of the Y scale; without one the scale grows to fit the data.
     */
    public void setMaxYValue(double value) {
        this.maxYValue = value;
    }

    public void setMinYValue(double value) {
        this.minYValue = value;
    }

    /**
     * Divides the values shown in the legend, as YAxis.setScaler does for the axis labels.
     */
    public void setLegendValueScaler(double scaler) {
        this.legendValueScaler = scaler;
    }

    /**
     * Named horizontal reference lines drawn dashed across the chart at the given values.
     */
    public void setAdditionalValueLines(Map<String, Integer> lines) {
        this.additionalValueLines = lines;
        repaint();
    }

    /**
     * Widens the Y axis area to this many pixels so stacked charts line up; 0 uses the natural
     * width (getYAxisTextAndTicksWidth).
     */
    public void setYAxisWidth(int width) {
        if (this.yAxisWidth != width) {
            this.yAxisWidth = width;
            repaint();
        }
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    /**
     * Adds one value to each series (a null or missing value counts as 0), dropping the oldest
     * once a series holds "points" values.
     */
    public synchronized void putData(Number[] values) {
        // Every series gets exactly one value per call, so series that already exist stay the same
        // length. Extra values beyond the series count are ignored.
        for (int i = 0; i < data.size(); i++) {
            Number value = values != null && i < values.length ? values[i] : null;
            append(data.get(i), value == null ? 0.0 : value.doubleValue());
        }
        // times is trimmed to points like the series, so its first entry is the time of the oldest
        // value still held.
        times.add(System.currentTimeMillis());
        if (times.size() > points) {
            times.removeFirst();
        }
        repaint();
    }

    private void append(LinkedList<Double> series, double value) {
        series.add(value);
        if (series.size() > points) {
            series.removeFirst();
        }
    }

    /**
     * Adds an empty series with the next colour; it fills from the next putData on.
     */
    public synchronized void addNewSeries(String name) {
        names.add(name);
        // Takes the last of names.size() + 1 spread hues: as the third series, hue 3/4.
        colours.add(getColorArray(names.size() + 1)[names.size()]);
        data.add(new LinkedList<>());
        repaint();
    }

    /**
     * The top of the Y scale: the fixed maximum if one is set, else the largest value shown
     * (stacked for an area chart) or reference line, raised to a round number.
     */
    public synchronized Double getMaxYVal() {
        if (!Double.isNaN(maxYValue)) {
            return maxYValue;
        }
        double max = 0;
        // A series added later is shorter, so the longest sets the row length and shorter ones are
        // read right-aligned.
        int length = data.stream().mapToInt(List::size).max().orElse(0);
        for (int x = 0; x < length; x++) {
            double total = 0;
            for (LinkedList<Double> series : data) {
                double value = valueAt(series, x, length);
                // Area charts stack, so the column's sum is its top. Line charts need only the
                // tallest value.
                total = chartType == ChartType.AREACHART ? total + value : Math.max(total, value);
            }
            max = Math.max(max, total);
        }
        if (additionalValueLines != null) {
            for (Integer line : additionalValueLines.values()) {
                max = Math.max(max, line);
            }
        }
        // At least minYValue + 1 so an all-zero chart still has a range. A peak of 730 becomes
        // 1000, and 180 becomes 200.
        return niceCeiling(Math.max(max, minYValue + 1));
    }

    /**
     * Rounds up to 1, 2, 2.5, 5 or 10 times a power of ten: 2100 gives 2500.
     */
    private static double niceCeiling(double value) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(value)));
        for (double step : new double[]{1, 2, 2.5, 5, 10}) {
            if (step * magnitude >= value) {
                return step * magnitude;
            }
        }
        return 10 * magnitude;
    }

    /**
     * The value of a series at position x of a row "length" values long; shorter (newer) series
     * are aligned to the right and read as 0 before their first value.
     */
    private static double valueAt(LinkedList<Double> series, int x, int length) {
        // For example, with length 5 and a series of 3, x = 0 and 1 read 0 and x = 2 reads the
        // series' first value.
        int index = x - (length - series.size());
        return index < 0 ? 0 : series.get(index);
    }

    /**
     * The pixels the Y axis needs for its label and tick values.
     */
    public int getYAxisTextAndTicksWidth() {
        if (!yAxisVisible) {
            return 0;
        }
        FontMetrics fm = getFontMetrics(yAxis.font);
        double max = getMaxYVal();
        int width = 0;
        // Measures every label the axis may show, as the top one is not always the widest.
        for (int i = 0; i <= TICKS; i++) {
            width = Math.max(width, fm.stringWidth(axisText(minYValue + (max - minYValue) * i / TICKS)));
        }
        // Widest label, plus a line height for the rotated label if there is one, plus a gap (two
        // with tick marks), plus a margin.
        return width + (yAxisLabel != null ? fm.getHeight() : 0) + (drawingYAxisTicks ? 2 * GAP : GAP) + GAP;
    }

    private String axisText(double value) {
        return valueFormat.format(value / yAxis.scaler);
    }

    @Override
    protected synchronized void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        // Paints on a copy so the hints, strokes and fonts set here do not carry into other
        // components. It is disposed on every exit.
        Graphics2D g = (Graphics2D) graphics.create();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        FontMetrics axisMetrics = g.getFontMetrics(yAxis.font);
        // The wider of the requested and the natural width, so a chart aligned with others never
        // clips its own labels.
        int left = Math.max(yAxisWidth, getYAxisTextAndTicksWidth());
        int top = GAP;
        int right = getWidth() - GAP;
        int bottom = getHeight() - (drawingXAxisTime ? axisMetrics.getHeight() + GAP : GAP);
        // Too small to plot in; only the background is painted.
        if (right <= left || bottom <= top) {
            g.dispose();
            return;
        }
        double max = getMaxYVal();
        // Keeps the divisor above zero when max equals minYValue.
        double range = Math.max(max - minYValue, Double.MIN_VALUE);
        int length = data.stream().mapToInt(List::size).max().orElse(0);
        // Spacing depends on points, not on the values held, so a part-filled chart grows in from
        // the right. max(1, ...) covers points = 1.
        double xStep = (double) (right - left) / Math.max(1, points - 1);
        // The newest value always sits at right. With 60 points and 10 values, the oldest is drawn
        // 9 steps to its left.
        double xStart = right - (length - 1) * xStep;
        // Values are clamped to minYValue..max, so a fixed maximum cuts peaks off at the top edge
        // instead of drawing outside the frame.
        java.util.function.DoubleUnaryOperator yOf = v -> bottom - (Math.min(Math.max(v, minYValue), max) - minYValue) / range * (bottom - top);

        // Series, the first at the bottom of an area stack
        double[] base = new double[length];
        for (int s = 0; s < data.size(); s++) {
            Path2D.Double path = new Path2D.Double();
            // This series' top edge, stacked on base for an area chart.
            double[] level = new double[length];
            for (int x = 0; x < length; x++) {
                double value = valueAt(data.get(s), x, length);
                level[x] = chartType == ChartType.AREACHART ? base[x] + value : value;
                double px = xStart + x * xStep;
                if (x == 0) {
                    path.moveTo(px, yOf.applyAsDouble(level[x]));
                } else {
                    path.lineTo(px, yOf.applyAsDouble(level[x]));
                }
            }
            // No values yet: the path is empty and nothing is drawn.
            if (length == 0) {
                continue;
            }
            g.setColor(colours.get(s));
            if (chartType == ChartType.AREACHART) {
                // Closes the band by walking back along the stack base, so each series fills only
                // its own share.
                for (int x = length - 1; x >= 0; x--) {
                    path.lineTo(xStart + x * xStep, yOf.applyAsDouble(base[x]));
                }
                path.closePath();
                // Alpha 190 of 255 makes the fill partly transparent.
                g.setColor(new Color(colours.get(s).getRed(), colours.get(s).getGreen(), colours.get(s).getBlue(), 190));
                g.fill(path);
                // This series' top becomes the base of the next.
                base = level;
            } else {
                g.setStroke(new BasicStroke(1.5f));
                g.draw(path);
            }
        }

        // Axis, grid and tick values, fewer ticks where the chart is too short for them all
        g.setStroke(new BasicStroke(1));
        g.setFont(yAxis.font);
        // At most one interval per text height, and never fewer than one. A 40-pixel plot with
        // 13-pixel text gets 3.
        int ticks = Math.max(1, Math.min(TICKS, (bottom - top) / axisMetrics.getHeight()));
        for (int i = 0; i <= ticks; i++) {
            double value = minYValue + range * i / ticks;
            int y = (int) yOf.applyAsDouble(value);
            if (drawingGrid) {
                g.setColor(new Color(146, 146, 146, 90));
                g.drawLine(left, y, right, y);
            }
            if (yAxisVisible) {
                g.setColor(Color.darkGray);
                String text = axisText(value);
                // Centres the label on its line but keeps it between top and bottom.
                int textY = Math.min(Math.max(y + axisMetrics.getAscent() / 2, top + axisMetrics.getAscent()), bottom);
                g.drawString(text, left - GAP - (drawingYAxisTicks ? GAP : 0) - axisMetrics.stringWidth(text), textY);
                if (drawingYAxisTicks) {
                    g.drawLine(left - GAP, y, left, y);
                }
            }
        }
        g.setColor(Color.gray);
        g.drawRect(left, top, right - left, bottom - top);
        // The rotated label is drawn only when it fits the plot height.
        if (yAxisVisible && yAxisLabel != null && axisMetrics.stringWidth(yAxisLabel) <= bottom - top) {
            Graphics2D rotated = (Graphics2D) g.create();
            rotated.setColor(Color.darkGray);
            rotated.rotate(-Math.PI / 2);
            // After rotating by -90 degrees, drawing at (-labelY, ascent) lands at x = ascent, y =
            // labelY, with the text running upward. Starting half its width below the middle
            // centres it.
            int labelY = (top + bottom) / 2 + axisMetrics.stringWidth(yAxisLabel) / 2;
            rotated.drawString(yAxisLabel, -labelY, axisMetrics.getAscent());
            rotated.dispose();
        }

        // Reference lines
        if (additionalValueLines != null) {
            g.setStroke(dashed);
            for (Map.Entry<String, Integer> line : additionalValueLines.entrySet()) {
                // yOf clamps, so a line above a fixed maximum is drawn on the top edge.
                int y = (int) yOf.applyAsDouble(line.getValue());
                g.setColor(Color.red.darker());
                g.drawLine(left, y, right, y);
                g.drawString(line.getKey(), left + GAP, y - 2);
            }
            // Restores the solid stroke after the dashed reference lines.
            g.setStroke(new BasicStroke(1));
        }

        // Time of the oldest and newest values along the bottom
        if (drawingXAxisTime && !times.isEmpty()) {
            g.setColor(Color.darkGray);
            int textY = bottom + axisMetrics.getAscent() + 1;
            String first = timeFormat.format(new Date(times.getFirst()));
            String last = timeFormat.format(new Date(times.getLast()));
            // Starts under the oldest timed value: at xStart while the chart fills, and at left
            // once full.
            g.drawString(first, (int) Math.max(left, xStart + (length - times.size()) * xStep), textY);
            // Right-aligned under the newest value.
            g.drawString(last, right - axisMetrics.stringWidth(last), textY);
        }

        if (insetTitle != null) {
            g.setFont(titleFont);
            g.setColor(Color.black);
            g.drawString(insetTitle, left + GAP, top + g.getFontMetrics().getAscent() + 1);
        }
        if (drawingFloatingLegend) {
            drawLegend(g, right, top);
        }
        g.dispose();
    }

    /**
     * A box in the top right corner naming each series with its colour and, when current values
     * are drawn, its latest value divided by the legend scaler (zero values left out if asked).
     */
    private void drawLegend(Graphics2D g, int right, int top) {
        g.setFont(legendFont);
        FontMetrics fm = g.getFontMetrics();
        List<String> rows = new ArrayList<>();
        int width = 0;
        for (int s = 0; s < data.size(); s++) {
            String row = names.get(s);
            if (drawingCurrentValue && !data.get(s).isEmpty()) {
                // The last value is the newest. The scaler changes only the text, not the plot.
                double value = data.get(s).getLast() / legendValueScaler;
                // The zero test applies to the scaled value.
                if (!drawOnlyNonZeroLegendValues || value != 0) {
                    row += " : " + valueFormat.format(value);
                }
            }
            rows.add(row);
            width = Math.max(width, fm.stringWidth(row));
        }
        int rowHeight = fm.getHeight();
        // Room for a square swatch one row high, the widest text and the gaps.
        int boxWidth = width + rowHeight + 3 * GAP;
        int x = right - boxWidth - GAP;
        int y = top + GAP;
        g.setColor(new Color(255, 255, 255, 200));
        g.fillRect(x, y, boxWidth, rows.size() * rowHeight + GAP);
        g.setColor(Color.lightGray);
        g.drawRect(x, y, boxWidth, rows.size() * rowHeight + GAP);
        for (int s = 0; s < rows.size(); s++) {
            int rowY = y + GAP + s * rowHeight;
            g.setColor(colours.get(s));
            g.fillRect(x + GAP, rowY + 2, rowHeight - 4, rowHeight - 4);
            g.setColor(Color.black);
            g.drawString(rows.get(s), x + rowHeight + GAP, rowY + fm.getAscent());
        }
    }
}
