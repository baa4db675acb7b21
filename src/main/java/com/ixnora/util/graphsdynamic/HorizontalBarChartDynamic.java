/*
 * Bar chart whose bars run sideways: values on a number X axis and categories on a Y axis. The
 * constructor stores the options, builds the chart at once and creates the scene later on the FX
 * thread. addData then posts each update to the FX thread, where it replaces the points of each
 * named series.
 */
package com.ixnora.util.graphsdynamic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.scene.Node;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.shape.Path;

public class HorizontalBarChartDynamic extends DynamicBarChart {

	/**
	 * Options must be stored before buildChart, which reads them; the chart is visible only after
	 * the scheduled setScene runs.
	 */
	public HorizontalBarChartDynamic(java.awt.Color[] seriesColors, ColorStyle colorStyle, String chartTitle,
			String xAxisLabel, String yAxisLabel, boolean showHorizontalGrids, boolean showVerticalGrids,
			boolean showXTickLabelValues, boolean showYTickLabelValues) {

		this.seriesColors = seriesColors;
		this.style = colorStyle;
		this.chartTitle = chartTitle;
		this.xAxisLabel = xAxisLabel;
		this.yAxisLabel = yAxisLabel;
		this.showHorizontalGrids = showHorizontalGrids;
		this.showVerticalGrids = showVerticalGrids;
		this.seriesData = new ArrayList<>();
		this.showXTickLabelValues = showXTickLabelValues;
		this.showYTickLabelValues = showYTickLabelValues;
		buildChart();
		Platform.runLater(() -> {
			setScene(createScene());
		});
	}

	/**
	 * Number axis on X and category axis on Y lay the bars out horizontally; with animation off,
	 * each addData redraws at once.
	 */
	protected void buildChart() {
		xAxis = new NumberAxis();
		yAxis = new CategoryAxis();
		bc = new BarChart(xAxis, yAxis);
		bc.setMinHeight(20);
		bc.setAnimated(false);
		bc.setLegendVisible(true);
		if (chartTitle != null) {
			bc.setTitle(chartTitle);
		} else {
			// With no title, any title nodes found are made transparent and 1px tall.
			Set<Node> nodes = (Set<Node>) bc.lookupAll(".chart-title");
			for (Node n : nodes) {
				n.setStyle("-fx-text-fill: transparent; -fx-font: 1px Tahoma;");
			}
		}

		// A non-null label also turns tick labels on, but the showXTickLabelValues step below runs
		// later and decides the final state.
		if (xAxisLabel != null) {
			xAxis.setTickLabelsVisible(true);
			xAxis.setLabel(xAxisLabel);
		}

		if (yAxisLabel != null) {
			yAxis.setTickLabelsVisible(true);
			yAxis.setLabel(yAxisLabel);
		}
		if (showXTickLabelValues) {
			xAxis.setTickLabelsVisible(true);
		} else {
			// Hiding takes several steps: no tick labels, opacity 0, minor ticks hidden if found,
			// zero tick length and the axis made invisible.
			xAxis.setTickLabelsVisible(false);
			xAxis.setOpacity(0);
			if (bc.getXAxis().lookup(".axis-minor-tick-mark") != null) {
				((Path) (bc.getXAxis().lookup(".axis-minor-tick-mark"))).setVisible(false);
			}
			xAxis.setTickLength(0);
			xAxis.setVisible(false);
		}
		if (showYTickLabelValues) {
			yAxis.setTickLabelsVisible(true);
		} else {
			yAxis.setTickLabelsVisible(false);
			yAxis.setOpacity(0);
			if (bc.getYAxis().lookup(".axis-minor-tick-mark") != null) {
				((Path) (bc.getYAxis().lookup(".axis-minor-tick-mark"))).setVisible(false);
			}
			yAxis.setTickLength(0);
			yAxis.setVisible(false);
		}
		((NumberAxis) xAxis).setTickUnit(10000);
		((NumberAxis) xAxis).setMinorTickCount(0);
		bc.setHorizontalGridLinesVisible(showHorizontalGrids);
		bc.setVerticalGridLinesVisible(showVerticalGrids);
	}

	/**
	 * Each outer key names a series, created once and reused through seriesMap; its inner map
	 * replaces that series' points instead of adding to them. Values go on X and keys on Y, so
	 * {"Sales": {"Q1": 5}} draws a bar of length 5 beside Q1. Both maps are read when the FX
	 * thread runs this, not at call time, and follow HashMap iteration order.
	 */
	public void addData(HashMap<String, HashMap<String, Number>> data) {
		Platform.runLater(() -> {
			data.keySet().stream().forEach(key -> {
				XYChart.Series series;
				if (seriesMap.get(key) == null) {
					series = new XYChart.Series();
					series.setName(key);
					seriesMap.put(key, series);
					bc.getData().add(series);
				} else {
					series = seriesMap.get(key);
				}
				HashMap<String, Number> valMap = data.get(key); // Get only one
				// at a time
				List<XYChart.Data> al = new ArrayList<>();
				valMap.entrySet().stream().forEach((e) -> {
					al.add(new XYChart.Data(e.getValue(), e.getKey()));
				});
				series.setData(FXCollections.observableList(al));
			});

		});

	}

}
