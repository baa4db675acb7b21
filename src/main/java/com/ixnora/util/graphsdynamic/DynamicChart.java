/*
 * Provides a scrolling time-series chart inside a Swing panel, with JavaFX doing the drawing.
 * buildChart must run before createScene, because createScene adds the chart and the series list
 * that buildChart fills to a root group, then puts overlay lines, texts and an optional floating
 * legend on top. Callers pass one value per series to addData, which queues the new points and the
 * trimming of old ones on the JavaFX thread. run, on its own thread, shifts the x window by
 * refreshRate on each tick and queues redraws of markers, message and title. Mouse listeners
 * convert the pointer position back into time values for the tracker lines and legend, and
 * ChartBuilder collects options and picks the area or line subclass.
 */
package com.ixnora.util.graphsdynamic;

import java.awt.Color;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.chart.XYChart.Series;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.shape.Line;
import javafx.scene.shape.Path;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/**
 * Base class for dynamic charts
 */
public abstract class DynamicChart extends JFXPanel implements Runnable {

	/**
	 * Shared by every chart instance and exposed through getLogger; most messages here are logged
	 * at finest or fine level.
	 */
	private static final Logger logger = Logger.getLogger(DynamicChart.class
			.getName());
	protected static final Integer SERIES_COUNT_DEFAULT = 120; // 2 minutes
	protected static final Integer REFRESH_RATE_DEFAULT = 1000; // 1 second

	// Y-Axis
	protected NumberAxis yAxis = null;
	
	// X-Axis
	protected NumberAxis xAxis = null;
	
	/**
	 * Floating legend
	 */
	protected FloatingLegend floatingLegend = null;
	
	/**
	 * Milliseconds between ticks: run sleeps this long, both x bounds move by it, and buildChart
	 * multiplies it by seriesEntryCount to get the window width.
	 */
	protected long refreshRate = REFRESH_RATE_DEFAULT;
	/**
	 * Epoch milliseconds of the right edge of the visible x window; run advances it on the JavaFX
	 * thread, and addDataToSeries(int, Number) stamps new points from it.
	 */
	protected Long upperBound = 0L;
	/**
	 * Epoch milliseconds of the left edge of the visible x window; it stays refreshRate *
	 * seriesEntryCount below upperBound as both move together.
	 */
	protected Long lowerBound = 0L;
	/**
	 * Sum of the non-null values from the latest addData call; drawDisplayValue shows it when no
	 * displayValue is set.
	 */
	protected double totalCurrentValue = 0.0D;
	/**
	 * Number of points kept per series before addData queues removal of the oldest.
	 */
	protected Integer seriesEntryCount = SERIES_COUNT_DEFAULT;
	protected ColorStyle style = ColorStyle.BLACK;
	protected String chartTitle = null;
	protected Position chartTitlePostion = null;
	protected boolean showFloatingLegend = false;
	/**
	 * One series is created per name, in this order, and the index of a name is the index used
	 * into seriesColors and by addData.
	 */
	protected String[] seriesNames = null;
	protected Color[] seriesColors = null;
	protected String xAxisLabel = "";
	protected String yAxisLabel = "";
	protected boolean showHorizontalGrids = false;
	protected boolean showVerticalGrids = false;
	protected boolean showXTrackingLine = false;
	protected boolean showYTrackingLine = false;
	protected boolean showXTickLabelValues = true;
	protected boolean showXTickLines = true;
	protected boolean showYTickLabelValues = true;
	protected boolean showMessage = false;
	protected String messageText = null;
	protected boolean showCurrentValue = false;
	// stored value of previous shift component
	protected transient double shiftX = 0;	
	protected Number xMarkerLineValue = null;
	protected String xMarkerLineText = null;
	protected Number yMarkerLineValue = null;
	protected String yMarkerLineText = null;
	protected String displayValue = null;

	/**
	 * POSITIVE_INFINITY means no maximum was configured; buildChart and addData both test for that
	 * sentinel.
	 */
	protected Number maximumValue = Double.POSITIVE_INFINITY;
	/**
	 * POSITIVE_INFINITY here also means no minimum was configured.
	 */
	protected Number minimumValue = Double.POSITIVE_INFINITY;	
	/**
	 * The chart that buildChart creates through getChart; most drawing methods look up styled
	 * nodes inside it.
	 */
	protected XYChart<Number, Number> ac = null;
	/**
	 * Series in display order; this same list instance is handed to the floating legend, so
	 * appends in addNewSeries are seen there too.
	 */
	protected List<Series<Number, Number>> seriesData = null;
	
	// Tracker Lines
	protected Line xTrackerLine = new Line();
	/**
	 * Tracker lines follow the mouse and are added to the scene only when their show flags are
	 * set.
	 */
	protected Line yTrackerLine = new Line();
	
	// Marker Lines
	protected Line xMarkerLine = new Line();
	/**
	 * Marker lines sit at a fixed axis value and are repositioned on every tick because the axis
	 * scrolls.
	 */
	protected Line yMarkerLine = new Line();
	protected Text xMarkerText = new Text();
	protected Text yMarkerText = new Text();
	
	// Value Display
	protected Text currentValueText = new Text();

	// Title Display
	protected Text titleText = new Text();
	
	// Text
	protected Text debugText = new Text();
	/**
	 * Added to the scene root by createScene but not positioned by any method here.
	 */
	protected Line debugHLine = new Line();
	protected Line debugVLine = new Line();
	
	// Fonts
	protected String chartFontFamily = "Tahoma";
	
	
	// Color Styles
	public static enum ColorStyle {
		/**
		 * Selects which stylesheet createScene attaches to the scene.
		 */
		BLACK, WHITE
	};

	/**
	 * ChartBuilder.build returns an area subclass for AREACHART and a line subclass for anything
	 * else.
	 */
	public static enum ChartType {
		LINECHART, AREACHART
	}
	
	/**
	 * Corner used by drawTitle; TOP leaves the title's coordinates as they are.
	 */
	public static enum Position {
		TOP, TOPLEFT, TOPRIGHT, BOTTOMLEFT, BOTTOMRIGHT
	}
	
	/**
	 * Builds the axes, series and chart from the configured fields. seriesNames and seriesData
	 * must be non-null before this runs, since the loop reads one and appends to the other.
	 */
	protected void buildChart() {
		logger.finest("Starting buildChart");
		logger.finest("Chart Title is " + (this.isTitleShowing() + " Title is = " 
				+ this.titleText));
		
		// create a dummy data set and set up the axis
		final long now = upperBound = System.currentTimeMillis();
		lowerBound = System.currentTimeMillis() - (refreshRate * seriesEntryCount);
		
		// Create series
		for (String seriesName : this.seriesNames) {
			// Each series starts with a single point at (now, 0), queued onto the JavaFX thread.
			Series<Number, Number> series = new Series<Number, Number>();
			series.setName(seriesName);
		    addDataToSeries(series, now, 0);
		    seriesData.add(series);
		    logger.finest("Series name : " + seriesName);
		}
		
		// The tick unit passed here is later replaced by the fixed 10000 ms set below.
		xAxis = new NumberAxis(this.lowerBound, this.upperBound, this.refreshRate);

		// Begin Y Axis Logic
		if (this.maximumValue.doubleValue() != Double.POSITIVE_INFINITY) {
			logger.finest("Setting the yAxis bounds (maximum)");
			
			if (this.minimumValue.doubleValue() == Double.POSITIVE_INFINITY)
				yAxis = new NumberAxis(0, this.maximumValue.doubleValue(),
						this.maximumValue.doubleValue()/5.0);
			else 
				yAxis = new NumberAxis(this.minimumValue.doubleValue(),
						this.maximumValue.doubleValue(),
						(this.maximumValue.doubleValue() - this.minimumValue.doubleValue())/5.0);
		}

		else yAxis = new NumberAxis(0,1, 1);
		
		// Runs after either branch above, so a configured minimum always sets the lower bound
		// last.
		if (this.minimumValue.doubleValue() != Double.POSITIVE_INFINITY) {
			logger.finest("Setting the yAxis (minimum)");
			yAxis.setLowerBound(this.minimumValue.doubleValue());
		}
		// End Y Axis Logic
		
		yAxis.setTickLabelFormatter(new IntegerStringConverter());
		
		// Subclasses choose the chart type by overriding getChart.
		ac = getChart(xAxis, yAxis); 
		ac.getData().addAll(seriesData);
		
		// Styling is queued because the series nodes it looks up by style class are created by the
		// chart, not here.
		Platform.runLater(() -> styleSeries());	
		ac.setMinHeight(20);
		// Mouse listeners are attached to the chart node itself, so they work before the chart is
		// placed in a scene.
		this.registerChartListeners(ac);
		// Animation is off so each bound shift from run appears at once instead of tweening on
		// every tick.
		ac.setAnimated(false);		
		ac.setLegendVisible(false);
		
		// Don't show the title
		if (chartTitle == null) {
			// With no title, the chart's own title node is kept but made invisible with a
			// transparent 1px font.
			Set<Node> nodes = ac.lookupAll(".chart-title");
			for (Node n : nodes) {
				n.setStyle("-fx-text-fill: transparent; -fx-font: 1px Tahoma;");
			}
		}
		
		// Axis label properties
		if (xAxisLabel != null) {
			xAxis.setTickLabelsVisible(true);
			xAxis.setLabel(xAxisLabel);
		}

		if (yAxisLabel != null) {
			yAxis.setTickLabelsVisible(true);
			yAxis.setLabel(yAxisLabel);
		}
		
		// Tick Mark Properties

		showXTickLabelValues(showXTickLabelValues);
		
		// When tick lines are hidden, the axis is also made fully transparent, its minor tick path
		// hidden and its tick length set to zero, so it takes no visible space.
		if (showXTickLines) {
			xAxis.setVisible(true);
		} else {
			// Remove x Axis Ticks
			xAxis.setOpacity(0);
			((Path) ac.getXAxis().lookup(".axis-minor-tick-mark")).setVisible(false);
			xAxis.setTickLength(0);
			xAxis.setVisible(false);
		}
			
		
		// The y axis follows the same hiding steps as the x axis when its tick labels are turned
		// off.
		if (showYTickLabelValues) {
			yAxis.setTickLabelsVisible(true);
		} else {	
			yAxis.setTickLabelsVisible(false);			
			yAxis.setOpacity(0);
			((Path) ac.getYAxis().lookup(".axis-minor-tick-mark")).setVisible(false);
			yAxis.setTickLength(0);
			yAxis.setVisible(false);
		}
		
		// Define a tickUnit and tickLength
		xAxis.setTickLabelFormatter(new LongToStringDate());
		// Major x ticks every 10000 ms, that is one every 10 seconds of epoch time.
		xAxis.setTickUnit(10000);		
		xAxis.setMinorTickCount(0);
		yAxis.setMinorTickCount(0);
		
		// Show grid lines
		ac.setHorizontalGridLinesVisible(showHorizontalGrids);
		ac.setVerticalGridLinesVisible(showVerticalGrids);
		
		logger.finest("buildChart() completed successfully");
		
	}

	/**
	 * Base implementation for the returned chart, can be overwritten
	 * @param xAxis
	 * @param yAxis
	 * @return
	 */
	protected XYChart<Number, Number> getChart(final NumberAxis xAxis, final NumberAxis yAxis) {
		return new LineChart<Number, Number>(xAxis, yAxis);
	}
	
	/**
	 * Appends a series and seeds it with one point at (upperBound, 0). The list append happens on
	 * the calling thread, and the chart, legend and style updates are queued together so the
	 * legend sees the list that already includes the new series.
	 */
	public void addNewSeries(String seriesName) {
		Series<Number, Number> series = new Series<Number, Number>();
		series.setName(seriesName);
		addDataToSeries(series, upperBound, 0);
		seriesData.add(series);
		Platform.runLater(() -> {
			ac.getData().add(series);
			if (floatingLegend != null) {
				floatingLegend.addSeries(series);
			}
			styleSeries();
		});
		logger.fine("Series name : " + seriesName);
	}
	
	/**
	 * Specify how the view should start up
	 * 
	 */
	public static class ChartBuilder {

		/**
		 * Builder defaults match the outer class defaults: 120 points at 1000 ms.
		 */
		private final Integer SERIES_COUNT_DEFAULT = 120;
		private final Integer REFRESH_RATE_DEFAULT = 1000;

		private long refreshRate = REFRESH_RATE_DEFAULT;
		private Integer seriesEntryCount = SERIES_COUNT_DEFAULT;
		private String[] seriesNames = null;
		private Color[] seriesColors = null;
		private ColorStyle style = ColorStyle.BLACK;
		private String chartTitle = null;
		/**
		 * The chart title position defaults to TOP, which drawTitle leaves unpositioned.
		 */
		private Position chartTitlePosition = Position.TOP;
		private boolean showFloatingLegend = false;
		private String xAxisLabel = "";
		private String yAxisLabel = "";
		private boolean showHorizontalGrids = false;
		private boolean showVerticalGrids = false;

		private boolean showXTrackingLine = false;
		private boolean showYTrackingLine = false;
		private boolean showCurrentValue = false;
		private boolean showXTickLabelValues = true;
		private boolean showYTickLabelValues = true;
		private boolean showXTickLines = true;
		private Number xMarkerLineValue = null;
		private String xMarkerLineText = null;
		private Number yMarkerLineValue = null;
		private String yMarkerLineText = null;
		/**
		 * POSITIVE_INFINITY stands for no y maximum or minimum, the same sentinel the chart
		 * checks.
		 */
		private Number maximumValue = Double.POSITIVE_INFINITY;
		private Number minimumValue = Double.POSITIVE_INFINITY;		
		private Position ChartTitlePosition = Position.TOP;
		
		ChartType chartType = ChartType.LINECHART;

		AreaChartDynamic achart = null;

		/**
		 * Every setter returns this so calls can be chained before build().
		 */
		public ChartBuilder() {
		}

		public ChartBuilder showDisplayValue(boolean showCurrentValue) {
			this.showCurrentValue = showCurrentValue;
			return this;
		}
		
		public ChartBuilder refreshRate(long refreshRate) {
			this.refreshRate = refreshRate;
			return this;
		}

		public ChartBuilder seriesNames(String[] seriesNames) {
			this.seriesNames = seriesNames;
			return this;
		}

		public ChartBuilder chartTitle(String chartTitle) {
			this.chartTitle= chartTitle;
			return this;
		}

		public ChartBuilder seriesColors(Color[] seriesColors) {
			this.seriesColors = seriesColors;
			return this;
		}

		public ChartBuilder seriesEntryCount(
				Integer seriesEntryCount) {
			this.seriesEntryCount = seriesEntryCount;
			return this;
		}
		
		public ChartBuilder style(ColorStyle style) {
			this.style = style;
			return this;
		}

		public ChartBuilder showFloatingLegend(boolean showFloatingLegend) {
			this.showFloatingLegend = showFloatingLegend;
			return this;
		}
		
		public ChartBuilder xAxisLabel(String xAxisLabel) {
			this.xAxisLabel = xAxisLabel;
			return this;
		}
		
		public ChartBuilder yAxisLabel(String yAxisLabel) {
			this.yAxisLabel = yAxisLabel;
			return this;
		}
		
		public ChartBuilder showHorizontalGrids(boolean showHorizontalGrids) {
			this.showHorizontalGrids = showHorizontalGrids;
			return this;
		}
		
		public ChartBuilder showVerticalGrids(boolean showVerticalGrids) {
			this.showVerticalGrids = showVerticalGrids;
			return this;
		}

		public ChartBuilder showXTrackingLine(boolean showXTrackingLine) {
			this.showXTrackingLine = showXTrackingLine;
			return this;
		}
		
		public ChartBuilder showYTrackingLine(boolean showYTrackingLine) {
			this.showYTrackingLine = showYTrackingLine;
			return this;
		}

		public ChartBuilder xMarkerLineValue(Number xMarkerLineValue) {
			this.xMarkerLineValue = xMarkerLineValue;
			return this;
		}

		public ChartBuilder xMarkerLineText(String xMarkerLineText) {
			this.xMarkerLineText = xMarkerLineText;
			return this;
		}
		
		public ChartBuilder yMarkerLineValue(Number yMarkerLineValue) {
			this.yMarkerLineValue = yMarkerLineValue;
			return this;
		}
		
		public ChartBuilder yMarkerLineText(String yMarkerLineText) {
			this.yMarkerLineText = yMarkerLineText;
			return this;
		}
		
		public ChartBuilder setMaximumYValue(Number maximumValue) {
			this.maximumValue = maximumValue;
			return this;
		}

		public ChartBuilder setMinimumYValue(Number minimumValue) {
			this.minimumValue = minimumValue;
			return this;
		}

		public ChartBuilder showXTickLabelValues(boolean showXTickLabelValues) {
			this.showXTickLabelValues = showXTickLabelValues;
			return this;
		}

		public ChartBuilder showXTickLines(boolean showXTickLines) {
			this.showXTickLines = showXTickLines;
			return this;
		}
		
		public ChartBuilder showYTickLabelValues(boolean showYTickLabelValues) {
			this.showYTickLabelValues = showYTickLabelValues;
			return this;
		}
		
		public ChartBuilder chartType(ChartType chartType) {
			this.chartType = chartType;
			return this;
		}

		public ChartBuilder setChartTitlePosition(Position pos) {
			this.chartTitlePosition = pos;
			return this;
		}
		
		/**
		 * Falls back to the default color map when no colors were given, then passes every option
		 * to the area subclass for AREACHART or the line subclass for anything else.
		 */
		public DynamicChart build() {
			
			// seriesColors is indexed by series position, so it needs at least as many entries as
			// there are series.
			if (seriesColors == null) seriesColors = DomsColorMap.colorMap2;
			
			if (chartType == ChartType.AREACHART) {
				return new AreaChartDynamic(this.seriesNames, this.seriesColors,
						this.seriesEntryCount, this.refreshRate, this.style, this.showFloatingLegend,
						this.chartTitle, this.chartTitlePosition, this.xAxisLabel, this.yAxisLabel,
						this.showHorizontalGrids, this.showVerticalGrids, 
						this.showXTrackingLine, this.showYTrackingLine, this.xMarkerLineValue,
						this.xMarkerLineText, this.yMarkerLineValue, this.yMarkerLineText,
						this.maximumValue, this.minimumValue, this.showXTickLabelValues,
						this.showYTickLabelValues, this.showXTickLines, this.showCurrentValue);
			} else {
				return new LineChartDynamic(this.seriesNames, this.seriesColors,
						this.seriesEntryCount, this.refreshRate, this.style, this.showFloatingLegend,
						this.chartTitle, this.chartTitlePosition, this.xAxisLabel, this.yAxisLabel,
						this.showHorizontalGrids, this.showVerticalGrids, 
						this.showXTrackingLine, this.showYTrackingLine, this.xMarkerLineValue,
						this.xMarkerLineText, this.yMarkerLineValue, this.yMarkerLineText,
						this.maximumValue, this.minimumValue, this.showXTickLabelValues,
						this.showYTickLabelValues, this.showXTickLines, this.showCurrentValue);						
			}			
		}
	}

	public long getRefreshRate() {
		return this.refreshRate;
	}
	
	public void setRefreshRate(long refreshRate) {
		this.refreshRate = refreshRate;
	}
	
	/**
	 * yAxis must already exist, so this can only be called after buildChart. A set maximum also
	 * stops addData from switching the axis to auto ranging.
	 */
	public void setMaximumValue(Number maxValue) {
		maximumValue = maxValue;
		yAxis.setUpperBound(maxValue.doubleValue());
	}
	
	/**
	 * Like setMaximumValue, this needs yAxis to exist and changes the lower bound at once.
	 */
	public void setMinimumValue(Number minValue) {
		minimumValue = minValue;
		yAxis.setLowerBound(minValue.doubleValue());
	}
	
	public boolean isShowXTrackingLine() {
		return showXTrackingLine;
	}

	/**
	 * While showMessage is true, drawDisplayValue leaves messageText alone, so this text stays on
	 * screen on each tick until hideMessage.
	 */
	public void displayMessage(String message) {
		showMessage = true;
		messageText = message;
	}

	public void hideMessage() {
		showMessage = false;
	}
	
	/**
	 * Sets messageText to displayValue if one was set, otherwise to the running total, e.g. a sum
	 * of 42 shows as "42.0". drawMessage then draws it.
	 */
	protected void drawDisplayValue() {
		if (showCurrentValue && !showMessage)
			messageText = (displayValue == null) ? Double.toString(totalCurrentValue) : displayValue;
	}
	
	/**
	 * Centers messageText over the chart, but only when showCurrentValue is set; the text is drawn
	 * only if it was added to the scene in createScene.
	 */
	protected void drawMessage() {

		if (showCurrentValue) {
			Node n = ac.lookup(".chart");
			Bounds chartAreaBounds = n.localToScene(n.getBoundsInLocal());

			// The text should appear in the vertical center and
			// horizontal center
			double xheight = xAxis.getHeight();
			double ywidth = yAxis.getWidth();

			currentValueText.setVisible(true);
			currentValueText.toFront();
			currentValueText.setText(messageText);
			// The font size is a fifth of the chart height, so a 300 px tall chart gets 60 px
			// text.
			currentValueText.setFont(Font.font(currentValueText.getFont().getName(), 
					chartAreaBounds.getHeight() / 5.0));

			// This can be computed
			Font f = currentValueText.getFont();

			// What is the bounding box for the node?
			double height = chartAreaBounds.getHeight();
			double width = chartAreaBounds.getWidth();
			// Layout bounds are read after the new font is applied, so the centering uses the size
			// of the text as drawn.
			Bounds textBounds = currentValueText.getLayoutBounds();

			currentValueText.setText(messageText);
			// With a 600 px chart, 200 px text and a 50 px y axis, X = 300 - 100 + 25 = 225; the
			// half axis width moves the text toward the plot center.
			currentValueText.setX((width / 2) - (textBounds.getWidth() / 2) + (ywidth / 2));
			// Y adds the text height because Text Y is its baseline, and subtracts the x axis
			// height so the text sits over the plot, not over the axis.
			currentValueText.setY((height / 2) + textBounds.getHeight() - xheight);
		}		
	}
	public boolean isTitleShowing() {
		return (chartTitle != null);
	}
	
	protected void drawTitle() {
		// Looked up before the null check; it is used only by the corner branches.
		Node chartArea = ac.lookup(".chart-plot-background");
		
		if (chartTitle != null) {

			titleText.setId("chart-title");
			titleText.setText(chartTitle);
			
			Bounds textBounds = titleText.getLayoutBounds();
						
			// TOP skips every branch and only makes the title visible.
			if (chartTitlePostion != Position.TOP) {
				if (chartTitlePostion == Position.TOPLEFT) {
					// Left placements start xAxis width left of the plot's right edge, plus 5 px
					// of padding.
					titleText.setX(chartArea.localToScene(chartArea.getBoundsInLocal())
							.getMaxX() - xAxis.getWidth() + 5);
					titleText.setY(textBounds.getHeight());
				} else if (chartTitlePostion == Position.TOPRIGHT) {
					// Right placements end the text about 5 px past the plot's right edge: X =
					// maxX - textWidth + 5.
					titleText.setX(chartArea.localToScene(chartArea.getBoundsInLocal())
						.getMaxX() - (textBounds.getWidth() - 5));
					titleText.setY(textBounds.getHeight());
				} else if (chartTitlePostion == Position.BOTTOMLEFT) {
					titleText.setX(chartArea.localToScene(chartArea.getBoundsInLocal())
							.getMaxX() - xAxis.getWidth() + 5);
					// Bottom placements use the y axis height minus 5 px as the text baseline.
					titleText.setY(yAxis.getHeight() - 5);
				} else if (chartTitlePostion == Position.BOTTOMRIGHT) {
					titleText.setX(chartArea.localToScene(chartArea.getBoundsInLocal())
						.getMaxX() - (textBounds.getWidth() - 5));
					titleText.setY(yAxis.getHeight() - 5);
				}
			}
			
			// toFront is needed each time because the chart is added to the root after the title.
			titleText.setVisible(true);
			titleText.toFront();
		}

	}
	
	/**
	 * Positions the marker lines each tick. The x marker adds the plot's left edge and the y marker
	 * adds the plot's top edge in the scene, because display positions are measured from the axis.
	 */
	protected void drawStaticLines() {

		Node chartArea = ac.lookup(".chart-plot-background");
		Bounds chartAreaBounds = chartArea.localToScene(chartArea.getBoundsInLocal());
		
		// X Marker lines and text
		if (xMarkerLineValue != null) {
			xMarkerLine.setVisible(true);
			xMarkerLine.toFront();
			// The display position is measured from the axis origin, so with a display position of
			// 150 and a plot left edge of 60 the line is drawn at scene X 210; it is recomputed on
			// every tick as the axis scrolls.
			xMarkerLine.setStartX(xAxis.getDisplayPosition(xMarkerLineValue) + chartAreaBounds.getMinX());
			xMarkerLine.setEndX(xAxis.getDisplayPosition(xMarkerLineValue) + chartAreaBounds.getMinX());
			xMarkerLine.setStartY(chartAreaBounds.getMinY());
			xMarkerLine.setEndY(chartAreaBounds.getMaxY());
						
			if (xMarkerLineText != null) {
				xMarkerText.setText(xMarkerLineText);
				xMarkerText.setVisible(true);
				xMarkerText.toFront();
				// The label sits 10 px right of the line and 10 px below the plot top.
				xMarkerText.setX(xAxis.getDisplayPosition(xMarkerLineValue) + chartAreaBounds.getMinX()+10);
				xMarkerText.setY(chartAreaBounds.getMinY()+10);
			}
			
		}

		// Y Marker lines and text
		if (yMarkerLineValue != null) {
			yMarkerLine.setVisible(true);
			yMarkerLine.toFront();
			yMarkerLine.setStartY(yAxis.getDisplayPosition(yMarkerLineValue) 
					+ chartAreaBounds.getMinY());
			yMarkerLine.setEndY(yAxis.getDisplayPosition(yMarkerLineValue) 
					+ chartAreaBounds.getMinY());
			yMarkerLine.setStartX(chartAreaBounds.getMinX());
			yMarkerLine.setEndX(chartAreaBounds.getMaxX());
			
			if (yMarkerLineText != null) {
				yMarkerText.setText(yMarkerLineText);
				yMarkerText.setVisible(true);
				yMarkerText.toFront();
				yMarkerText.setX(chartAreaBounds.getMinX()+10);
				// The y label sits 10 px in from the plot's left edge, with its baseline 5 px
				// above the line.
				yMarkerText.setY(yAxis.getDisplayPosition(yMarkerLineValue) 
						+ chartAreaBounds.getMinY()-5);
			}
			
		}
	}

	/**
	 * Creates a scene holding the chart, the tracker lines and
	 *  ancillary text items, and adds the resize listeners
	 * 
	 * @return Scene instance
	 */
	protected Scene createScene() {
		
		// The root is unmanaged, so the overlays keep the absolute scene coordinates the draw
		// methods set instead of being laid out by a parent.
		Group root = new Group();

		root.setManaged(false);
		
		// Debug Items
		root.getChildren().add(debugText);
		root.getChildren().add(debugHLine);
		root.getChildren().add(debugVLine);
		
		// Children are drawn in the order they are added, and the chart is added last, so every
		// overlay is pushed forward with toFront when it is drawn.
		if (showXTrackingLine) {
			xTrackerLine.setId("xtracker-line");
			root.getChildren().add(xTrackerLine);
		}

		if (showYTrackingLine) {
			yTrackerLine.setId("ytracker-line");
			root.getChildren().add(yTrackerLine);
		}
		
		if (xMarkerLineValue != null) {
			xMarkerLine.setId("xmarker-line");
			root.getChildren().add(xMarkerLine);
			
			if (xMarkerLineText != null) {
				xMarkerText.setId("xmarker-line-text");
				root.getChildren().add(xMarkerText);				
			}
		}
		
		// The y marker line and text are always added, whatever yMarkerLineValue is, so
		// setYMarkerLineValue can turn them on later.
		yMarkerLine.setId("ymarker-line");
		root.getChildren().add(yMarkerLine);

		yMarkerText.setId("ymarker-line-text");
		root.getChildren().add(yMarkerText);
		
		// Big dynamic value display in the middle of the chart
		if (showCurrentValue) {
			currentValueText.setId("current-value-text");
			root.getChildren().add(currentValueText);
			Font currentFont = currentValueText.getFont();
			// Records the font family of the current value text as chartFontFamily.
			this.chartFontFamily = currentFont.getName();
			logger.finest(String.format("Default Font name = %s", currentFont.getName()));
		}
		
		if (showFloatingLegend) {
			// The legend gets the same list instance as the chart, so its row indexes follow
			// seriesData.
			floatingLegend = new FloatingLegend(seriesData);
			floatingLegend.setVisible(false);
			root.getChildren().add(floatingLegend);
		}

		if (chartTitle != null) root.getChildren().add(titleText);

		root.getChildren().add(ac);
		Scene scene = new Scene(root);

		// This is how the chart updates when the screen is resized
		scene.widthProperty().addListener(
				(ObservableValue<? extends Number> observableValue,
						Number oldSceneWidth, Number newSceneWidth) -> {
					// On a width change, the chart's preferred width follows the scene and shiftX
					// is recomputed, because the plot's scene offset may have moved.
					ac.setPrefWidth(newSceneWidth.doubleValue());
					ac.setPrefWidth(newSceneWidth.doubleValue());					
					shiftX = xSceneShift(ac.lookup(".chart-plot-background"));					
				});

		scene.heightProperty().addListener(
				(ObservableValue<? extends Number> observableValue,
						Number oldSceneHeight, Number newSceneHeight) -> {
					ac.setPrefHeight(newSceneHeight.doubleValue());
				});

		// Stylesheets are loaded from the classpath root under /css, chosen by style.
		if (style == ColorStyle.WHITE) {
			logger.finest(String.format("Style Sheet Location : %s", 
					AreaChartDynamic.class.getResource("/css/WhiteTheme.css").toExternalForm()));			
			scene.getStylesheets().add(
					AreaChartDynamic.class.getResource("/css/WhiteTheme.css")
							.toExternalForm());
		} else if (style == ColorStyle.BLACK) {
			scene.getStylesheets().add(
					AreaChartDynamic.class.getResource("/css/BlackTheme.css")
							.toExternalForm());			
		}
		
		logger.finest("createScene() completed successfully");
		return scene;
	}
	
	/**
	 * Shows or hides the x tick labels; it needs xAxis, so it works only after buildChart has
	 * created it.
	 */
	public void showXTickLabelValues(boolean showTickLabels) {
		if (showTickLabels)
			xAxis.setTickLabelsVisible(true);
		else xAxis.setTickLabelsVisible(false);		
	}
	
	/**
	 * Takes effect on the next tick, when drawStaticLines reads the field.
	 */
	public void setYMarkerLineValue(Number yMarkerLineValue) {
		this.yMarkerLineValue = yMarkerLineValue;
	}
	
	public void setYMarkerLineText(String yMarkerLineText) {
		this.yMarkerLineText = yMarkerLineText;
	}
	
	/**
	 * Adds each node's minX in its parent, walking up to the root; the root has no parent and adds
	 * 0. A plot background at 40 inside a chart at 10 gives a shift of 50.
	 */
	protected double xSceneShift(Node n) {
		return ((n.getParent() == null) ? 0 : 
			(n.getBoundsInParent().getMinX() 
					+ xSceneShift(n.getParent())));
	}
		
	/**
	 * Applies each series color to nodes found by the series index style class: the area fill gets
	 * a gradient from the color to a twice-darkened copy, and the line gets a stroke.
	 */
	protected void styleSeries() {
		int nSeries = 0;

		// nSeries always equals j; j indexes seriesColors and nSeries builds the style class name.
		for (int j = 0; j < seriesData.size(); j++) {
			
			Set<Node> nodes = ac.lookupAll(".series" + nSeries + ".chart-series-area-fill");

			for (Node n : nodes) {
				StringBuilder styleString = new StringBuilder();
				styleString.append("-fx-fill: linear-gradient(")
				.append(rgbToHex(seriesColors[j])).append(",")
				.append(rgbToHex(seriesColors[j].darker().darker())).append(");");
				n.setStyle(styleString.toString());
			}

			nodes = ac.lookupAll(".series" + nSeries + ".chart-series-area-line");

			for (Node n : nodes) {
				StringBuilder styleString = new StringBuilder();
				styleString.append(" -fx-stroke: ")
				.append(rgbToHex(seriesColors[j])).append(";");
				n.setStyle(styleString.toString());
			}

			nSeries++;
		}

	}
	
	/**
	 * java.awt.Color channels are ints from 0 to 255, so Color(255, 0, 128) becomes "#ff0080".
	 */
	protected String rgbToHex(Color c) {
		return String.format("#%02x%02x%02x", (int) c.getRed(),(int) c.getGreen(),(int) c.getBlue());
	}
	
	public static Logger getLogger() {
		return logger;
	}
	
	/**
	 * Ticks forever on the calling thread; it is meant to run on a thread of its own, not the
	 * JavaFX thread, since it sleeps.
	 */
	@Override
	public void run() {
		logger.finest("run() started successfully");
		
		try {
			while (true) {
				// update the chart in the JavaFX Application Thread
				Platform.runLater(
					() -> {
						// shift the visible x axis range by one refresh interval
						lowerBound = lowerBound + refreshRate;
						xAxis.setLowerBound(lowerBound.longValue());	
						upperBound = upperBound + refreshRate;
						xAxis.setUpperBound(upperBound.longValue());
						
						// The overlays are redrawn after the bounds change, so markers track the
						// new axis scale.
						drawStaticLines();
						drawDisplayValue();
						drawMessage();
						drawTitle();						
					}
				);

				// The loop ends only on an exception, such as an interrupt during this sleep,
				// which is logged at fine level and ends run.
				Thread.sleep(refreshRate);
			}
		} catch (Exception e) {
			logger.fine("Unexpected exception thrown in run() : " + e.getMessage());
		}
	}

	/**
	 * When set, this string takes the place of the summed total in the current value display.
	 */
	protected void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}
	
	/**
	 * Adds data to series
	 * 
	 * @param data
	 */
	public void addData(Number[] data) throws Exception {
		int counter = 0;			
		totalCurrentValue = 0.0;
		
		for (XYChart.Series<Number, Number> series : seriesData) {

			Number value = data[counter];
			addDataToSeries(counter++, value);
			// Trimming keeps seriesEntryCount points. The size is read before
			// the queued add has run, so the series can briefly hold one extra point.
			if (series.getData().size() > seriesEntryCount) {
				Platform.runLater(
						() -> {
							series.getData().remove(0);							
						});

			}
			
			if (value != null)
				totalCurrentValue += value.doubleValue();
		}
		
		/**
		 * Check if we have to change any bounds on the axis
		 */
		if (totalCurrentValue != 0.0 && !yAxis.isAutoRanging()
				&& maximumValue.doubleValue() == Double.POSITIVE_INFINITY) {
			Platform.runLater(
					() -> {
						yAxis.setAutoRanging(true);	
					});
		}		
	}		
	
	/**
	 * Queues a point for the series at seriesID. Its x is upperBound + 1000, read when the queued
	 * task runs on the JavaFX thread, not when this is called.
	 */
	protected void addDataToSeries(int seriesID, Number value) {
		Platform.runLater(
				() -> {
					// Time is X, value is Y
					@SuppressWarnings("unchecked")
					final XYChart.Data<Number, Number> data = new XYChart.Data(
							 upperBound + 1000, value);
					seriesData.get(seriesID).getData().add(data);
				});

	}
	
	/**
	 * Queues a point at an explicit time, for series not yet in seriesData or the chart.
	 */
	protected void addDataToSeries(Series<Number, Number> series, Number time, Number value) {
		Platform.runLater(
			() -> {
				// Time is X, value is Y
				@SuppressWarnings("unchecked")
				final XYChart.Data<Number, Number> data = new XYChart.Data(
					time, value);
				series.getData().add(data);
			});
	}
	
	/**
	 * For each series with at least two points, finds the first pair of neighbours whose x values
	 * strictly surround xValue and returns the left point's y under the series name. For points at
	 * 1000 (y 5) and 2000 (y 7), 1500 yields 5, while exactly 1000 or anything past the last point
	 * gives no entry for that series.
	 */
	protected List<Map.Entry<String, Number>> getSeriesYValues(Number xValue) {
		ObservableList<XYChart.Data<Number, Number>> data = null;
		List<Map.Entry<String, Number>> result = new ArrayList<Map.Entry<String, Number>>();
		
		for (final Series<Number, Number> series : seriesData) {
			data = series.getData();
			
			if (data.size() > 1) {
				
				// Have to iterate the series to find out which nodes the X scene
				// coordinate lies between
				
				for (int i=0; i<data.size()-1; i++) {
					XYChart.Data<Number, Number> dataValue1 = data.get(i);
					XYChart.Data<Number, Number> dataValue2 = data.get(i+1);			
					if (xValue.doubleValue() > dataValue1.getXValue().doubleValue() && 
							xValue.doubleValue() < dataValue2.getXValue().doubleValue()) {
						Map.Entry<String, Number> entry = new AbstractMap.SimpleEntry<>(series.getName(), dataValue1.getYValue());
				        result.add(entry);
				        break;
	
					}
				}
				
			}
		}

		return result;
	}
	
	/**
	 * Attaches mouse handlers that show the tracker lines and floating legend while the pointer is
	 * over the plot background and hide them when it leaves.
	 */
	protected void registerChartListeners(XYChart<Number, Number> chart) {
		
		LongToStringDate f = new LongToStringDate();
		
		final Node chartBackground = chart.lookup(".chart");
		// Leaving the chart hides both tracker lines, whether or not they are shown.
		chartBackground.setOnMouseExited(
				(mouseEvent) -> {
						if (showFloatingLegend) {
							floatingLegend.setVisible(false);
						}
						
						xTrackerLine.setVisible(false);
						yTrackerLine.setVisible(false);
				});

		chartBackground
				.setOnMouseMoved((mouseEvent) -> {

					Node chartArea = chart.lookup(".chart-plot-background");
					Bounds chartAreaBounds = chartArea.localToScene(chartArea
							.getBoundsInLocal());

					// Only positions inside the plot background update the overlays; elsewhere the
					// else branch hides them.
					if (chartAreaBounds.contains(mouseEvent.getSceneX(),
							mouseEvent.getSceneY())) {
						Platform.runLater(() -> {

							if (showFloatingLegend) {
								floatingLegend.setVisible(true);
								floatingLegend.toFront();
								
								List<Map.Entry<String, Number>> list = 
										getSeriesYValues(xAxis.getValueForDisplay(mouseEvent.getSceneX() - shiftX));

								floatingLegend.updateValues(list);
								String listOfValues = "";
								for (Map.Entry<String, Number> value : list) {
									listOfValues = listOfValues + value.getKey()
											+ " = " + value.getValue() + "\n";
								}
								
								double boxOriginX = mouseEvent.getX();
								@SuppressWarnings("unused")
								double boxOriginY = mouseEvent.getY();
								
								// In the right half of the chart the legend opens to the left of
								// the cursor by its width plus 20 px; in the left half it sits 20
								// px to the right.
								if (boxOriginX > (ac.getWidth() / 2))
									boxOriginX = boxOriginX - (floatingLegend.getWidth() + 20);
								else
									boxOriginX += 20;
								
								floatingLegend.setTranslateX(boxOriginX);
								floatingLegend.setTranslateY(mouseEvent.getY());
							}

							if (showXTrackingLine) {
								xTrackerLine.toFront();
								xTrackerLine.setVisible(true);
								// Tracker lines are offset 5 px from the pointer on their axis.
								xTrackerLine.setStartX(mouseEvent.getSceneX() + 5);
								xTrackerLine.setEndX(mouseEvent.getSceneX() + 5);
								xTrackerLine.setStartY(chartAreaBounds.getMinY());
								xTrackerLine.setEndY(chartAreaBounds.getMaxY());
							}
							
							if (showYTrackingLine) {
								yTrackerLine.setVisible(true);
								yTrackerLine.toFront();
								yTrackerLine.setStartY(mouseEvent.getSceneY() + 5);
								yTrackerLine.setEndY(mouseEvent.getSceneY() + 5);
								yTrackerLine.setStartX(chartAreaBounds.getMinX());
								yTrackerLine.setEndX(chartAreaBounds.getMaxX());								
							}
						});
					} else {
						if (showFloatingLegend) {
							floatingLegend.setVisible(false);
						}
						
						if (showXTrackingLine) xTrackerLine.setVisible(false);
						if (showYTrackingLine) yTrackerLine.setVisible(false);
					}
		});

	}
	
	/**
	 * Setting the preferred width as well makes the new limit apply at once when the axis lays
	 * out.
	 */
	public void setMaximumYAxisWidth(double width) {
		yAxis.setMaxWidth(width);
		yAxis.setPrefWidth(width);		
	}

	public void setMinimumYAxisWidth(double width) {
		yAxis.setMinWidth(width);
		yAxis.setPrefWidth(width);
	}	
	
	/**
	 * Returns the laid-out width of the y axis, which is 0 until the chart has been laid out.
	 */
	public double getYAxisWidth() {
		return yAxis.getWidth();
	}

	/**
	 * Grid of one row per series: a color block, the name and the value, each hidden and unmanaged
	 * until updateValues gets a positive value. Rows are found through textMap by series name.
	 */
	protected class FloatingLegend extends GridPane {

		List<XYChart.Series<Number, Number>> seriesData = null;
		/**
		 * Maps a series name to its three row nodes; a repeated name replaces the earlier row's
		 * entry.
		 */
		Map<String, Object[]> textMap = new HashMap<String, Object[]>();

		public FloatingLegend(List<XYChart.Series<Number, Number>> seriesData) {
			this.seriesData = seriesData;
			init();
		}

		private void init() {
			this.setStyle("-fx-background-color: rgba(100, 100, 100, 0.5);");
			this.setHgap(20);
			this.setVgap(0);

			// Row i uses seriesColors[i], with the same gradient that styleSeries gives the area
			// fill.
			for (int i = 0; i < seriesData.size(); i++) {
				XYChart.Series<Number, Number> series = seriesData.get(i);

				Label colorBlock = new Label();
				colorBlock.setPrefSize(10, 8);
				colorBlock
						.setStyle("-fx-background-color: linear-gradient("
								+ rgbToHex(seriesColors[i])
								+ ","
								+ rgbToHex(seriesColors[i]
										.darker().darker())
								+ "); -fx-stroke: "
								+ rgbToHex(seriesColors[i]) + ";");
				this.add(colorBlock, 0, i);

				Text seriesName = new Text(series.getName());
				seriesName.setId("legend-text-label");
				this.add(seriesName, 1, i);

				Text seriesValue = new Text("0");
				seriesValue.setId("legend-text-value");
				this.add(seriesValue, 2, i);

				// Unmanaged hidden nodes take no room in the grid, so the legend shrinks to the
				// rows that are shown.
				colorBlock.setVisible(false);
				colorBlock.setManaged(false);

				seriesName.setVisible(false);
				seriesName.setManaged(false);

				seriesValue.setVisible(false);
				seriesValue.setManaged(false);
				
				textMap.put(series.getName(), new Object[] { colorBlock,
								seriesName, seriesValue });
			}

		}

		/**
		 * Uses the last index of the shared seriesData as its row, which is correct only after the
		 * new series has been appended, as addNewSeries does before queueing this call.
		 */
		public void addSeries(XYChart.Series<Number, Number> series) {
			int i = seriesData.size() - 1;
			
			Label colorBlock = new Label();
			colorBlock.setPrefSize(10, 8);
			colorBlock
					.setStyle("-fx-background-color: linear-gradient("
							+ rgbToHex(seriesColors[i]) + ","
							+ rgbToHex(seriesColors[i].darker().darker())
							+ "); -fx-stroke: " + rgbToHex(seriesColors[i])
							+ ";");
			this.add(colorBlock, 0, i);

			Text seriesName = new Text(series.getName());
			seriesName.setId("legend-text-label");
			this.add(seriesName, 1, i);

			Text seriesValue = new Text("0");
			seriesValue.setId("legend-text-value");
			this.add(seriesValue, 2, i);

			colorBlock.setVisible(false);
			colorBlock.setManaged(false);

			seriesName.setVisible(false);
			seriesName.setManaged(false);

			seriesValue.setVisible(false);
			seriesValue.setManaged(false);
			
			textMap.put(series.getName(), new Object[] { colorBlock,
							seriesName, seriesValue });

		}

		/**
		 * Each entry must name a series already in textMap and carry a non-null value. Values
		 * above 0 show the row with the value text; zero or negative values hide it.
		 */
		public void updateValues(List<Map.Entry<String, Number>> newValues) {
			newValues
					.stream()
					.forEach(
							(value) -> {
								Object[] row = textMap.get(value.getKey());
								Label colorBlock = (Label) row[0];
								Text seriesName = (Text) row[1];
								Text seriesValue = (Text) row[2];

								if (value.getValue().doubleValue() > 0D) {
									colorBlock.setVisible(true);
									colorBlock.setManaged(true);

									seriesName.setVisible(true);
									seriesName.setManaged(true);

									seriesValue.setVisible(true);
									seriesValue.setManaged(true);
									seriesValue
											.setText(value.getValue()
													.toString());
								} else {
									colorBlock.setVisible(false);
									colorBlock.setManaged(false);

									seriesName.setVisible(false);
									seriesName.setManaged(false);

									seriesValue.setVisible(false);
									seriesValue.setManaged(false);
								}

							});

		}
		
	}
	
}
