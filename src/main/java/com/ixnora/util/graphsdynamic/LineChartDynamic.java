/*
 * Line-chart form of DynamicChart. The constructor copies every option into inherited fields,
 * builds the chart, schedules the scene on the FX thread and starts a thread running this object.
 * getChart supplies a LineChart on the given number axes, and styleSeries colors each series line
 * from seriesColors by index.
 */
package com.ixnora.util.graphsdynamic;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;

public class LineChartDynamic extends DynamicChart {
	private static final Logger logger = Logger.getLogger(LineChartDynamic.class.getName());
	/*
	 * Constructor for Line Chart
	 */
	public LineChartDynamic(String[] seriesNames, Color[] seriesColors, Integer seriesEntryCount, Long refreshRate,
			ColorStyle colorStyle, boolean showFloatingLegend, String chartTitle, Position chartTitlePosition,
			String xAxisLabel, String yAxisLabel, boolean showHorizontalGrids, boolean showVerticalGrids,
			boolean showXTrackingLine, boolean showYTrackingLine, Number xMarkerLineValue, String xMarkerLineText,
			Number yMarkerLineValue, String yMarkerLineText, Number maximumValue, Number minimumValue,
			boolean showXTickLabelValues, boolean showYTickLabelValues, boolean showXTickLine,
			boolean showCurrentValue) {
		super();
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

		this.seriesData = new ArrayList<>();
		this.showXTickLabelValues = showXTickLabelValues;
		this.showYTickLabelValues = showYTickLabelValues;
		this.showXTickLines = showXTickLine;
		this.showCurrentValue = showCurrentValue;
		// Any exception here is logged at FINE and not rethrown, so the constructor still returns
		// normally.
		try {
			buildChart();
			Platform.runLater(() -> {
				setScene(createScene());

			});
			// new Thread(this, ...) requires this object to be Runnable; the thread starts only
			// after the scene has been scheduled.
			Thread myThread = new Thread(this, "Line Chart Thread");
			myThread.start();
		} catch (Exception e) {
			logger.log(Level.FINE, "Unexpected Exception Thrown in LineChartDynamic", e);
		}
	}

	@Override
	protected XYChart<Number, Number> getChart(NumberAxis xa, NumberAxis ya) {
		return new LineChart(xa, ya);
	}

	/**
	 * Series j's line gets seriesColors[j] by styling nodes that carry both the series{j} and
	 * chart-series-line classes, so seriesColors needs at least as many entries as seriesData.
	 * With j = 0 and pure blue, the style is " -fx-stroke: #0000ff;". nSeries always equals j.
	 */
	@Override
	protected void styleSeries() {
		int nSeries = 0;

		for (int j = 0; j < seriesData.size(); j++) {
			Set<Node> nodes = (Set<Node>) ac.lookupAll(".series" + nSeries + ".chart-series-line");
			for (Node n : nodes) {
				StringBuilder styleString = new StringBuilder();
				styleString.append(" -fx-stroke: ").append(rgbToHex(seriesColors[j])).append(";");
				n.setStyle(styleString.toString());
			}
			nSeries++;
		}
	}

}
