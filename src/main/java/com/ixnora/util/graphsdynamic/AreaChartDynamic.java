package com.ixnora.util.graphsdynamic;

import java.awt.Color;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.StackedAreaChart;
import javafx.scene.chart.XYChart;

/**
 * A dynamic realtime stacked Area chart.
 * 
 * @see #getChart(NumberAxis, NumberAxis)
 */
public class AreaChartDynamic extends DynamicChart {

	/**
	 * Construction failures are logged at FINE only, so they are hidden under default logging
	 * settings.
	 */
	private static final Logger logger = Logger.getLogger(AreaChartDynamic.class.getName());

	/**
	 * Constructor
	 * <p>
	 * Builds the chart and starts the data reading thread on the JavaFX
	 * application thread.
	 * 
	 * @param seriesNames
	 *            The names of each series
	 * @param seriesColors
	 *            The series colors
	 * @param seriesEntryCount
	 *            The number of entries to keep per series
	 * @param refreshRate
	 *            The refresh rate of the data reading thread
	 * @param colorStyle
	 *            Either ColorStyle.Light or ColorStyle.Dark
	 * @param showFloatingLegend
	 *            Whether or not the legend should float
	 * @param chartTitle
	 *            The Chart title
	 * @param chartTitlePosition
	 *            The position of the title
	 * @param xAxisLabel
	 *            The xAxis label string
	 * @param yAxisLabel
	 *            The yAxis label string
	 * @param showHorizontalGrids
	 *            true if the horizontal gridlines should be drawn
	 * @param showVerticalGrids
	 *            true if the vertical gridlines should be drawn
	 * @param showXTrackingLine
	 *            true if the x tracking line should be drawn
	 * @param showYTrackingLine
	 *            true if the y tracking line should be drawn
	 * @param xMarkerLineValue
	 *            the x marker line value
	 * @param xMarkerLineText
	 *            the x marker line text
	 * @param yMarkerLineValue
	 *            the y marker line value
	 * @param yMarkerLineText
	 *            the y marker line text
	 * @param maximumValue
	 *            the maximum y axis value
	 * @param minimumValue
	 *            the minimum y axis value
	 * @param showXTickLabelValues
	 *            if the x tick label values should be shown
	 * @param showYTickLabelValues
	 *            if the y tick label values should be shown
	 * @param showXTickLine
	 *            if the x tick lines should be shown or not
	 * @param showCurrentValue
	 *            if the current value should be shown
	 */
	@SuppressWarnings("hiding")
	public AreaChartDynamic(	final String[] seriesNames,
									final Color[] seriesColors,
									final Integer seriesEntryCount,
									final Long refreshRate,
									final ColorStyle colorStyle,
									final boolean showFloatingLegend,
									final String chartTitle,
									final Position chartTitlePosition,
									final String xAxisLabel,
									final String yAxisLabel,
									final boolean showHorizontalGrids,
									final boolean showVerticalGrids,
									final boolean showXTrackingLine,
									final boolean showYTrackingLine,
									final Number xMarkerLineValue,
									final String xMarkerLineText,
									final Number yMarkerLineValue,
									final String yMarkerLineText,
									final Number maximumValue,
									final Number minimumValue,
									final boolean showXTickLabelValues,
									final boolean showYTickLabelValues,
									final boolean showXTickLine,
									final boolean showCurrentValue) {

		// All settings must be stored before buildChart runs, because the chart is built from
		// these fields.
		this.seriesNames = seriesNames;
		this.seriesColors = seriesColors;
		this.style = colorStyle;
		this.refreshRate = refreshRate;
		this.seriesEntryCount = seriesEntryCount;
		this.chartTitle = chartTitle;
		this.chartTitlePostion = chartTitlePosition;
		this.xAxisLabel = xAxisLabel;
		this.yAxisLabel = yAxisLabel;
		this.showHorizontalGrids = showHorizontalGrids;
		this.showVerticalGrids = showVerticalGrids;
		this.showFloatingLegend = showFloatingLegend;
		this.showXTrackingLine = showXTrackingLine;
		this.showYTrackingLine = showYTrackingLine;
		this.xMarkerLineValue = xMarkerLineValue;
		this.xMarkerLineText = xMarkerLineText;
		this.yMarkerLineValue = yMarkerLineValue;
		this.yMarkerLineText = yMarkerLineText;
		this.maximumValue = maximumValue;
		this.minimumValue = minimumValue;
		// Series data starts empty and is filled by the reading thread.
		this.seriesData = new ArrayList<>();
		this.showXTickLabelValues = showXTickLabelValues;
		this.showYTickLabelValues = showYTickLabelValues;
		this.showXTickLines = showXTickLine;
		this.showCurrentValue = showCurrentValue;

		try {
			// buildChart runs on the calling thread, while scene creation and the start of the
			// reading thread are deferred to the JavaFX application thread; the toolkit must
			// already be running for runLater to accept the task.
			buildChart();
			Platform.runLater(() -> {
				setScene(createScene());
				// The reading thread is started only after setScene, so it never updates a chart
				// that has no scene yet; it runs this object's run method and is not marked as a
				// daemon.
				Thread myThread = new Thread(this, "Area Chart Thread");
				myThread.start();
			});
			// Logged as soon as the task is queued, before the scene and thread actually exist;
			// exceptions thrown later inside the runLater task are not caught by this block.
			logger.finest("Started AreaChartDynamic");

		} catch (Exception e) {
			logger.log(Level.FINE, "Unexpected Exception Thrown in AreaChartDynamic", e);
		}
	}

	/**
	 * Each series is stacked on top of the ones before it, so the y values drawn are cumulative
	 * rather than per series.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected XYChart<Number, Number> getChart(final NumberAxis xAxis, final NumberAxis yAxis) {
		return new StackedAreaChart<>(xAxis, yAxis);
	}

}
