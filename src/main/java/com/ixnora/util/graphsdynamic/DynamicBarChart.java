/*
 * Base for JavaFX bar charts shown inside Swing through JFXPanel, plus a builder that picks the
 * vertical or horizontal subclass. build() passes the builder's options to a subclass constructor,
 * which stores them, rebuilds the axes and bc, and then schedules createScene on the FX thread.
 * The scene hosts bc in a Group, keeps it sized to the scene and loads a theme stylesheet chosen
 * by style. Subclasses keep one series per name in seriesMap and replace its points on each
 * addData call.
 */
package com.ixnora.util.graphsdynamic;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

import javafx.beans.value.ObservableValue;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.chart.Axis;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;

public abstract class DynamicBarChart extends JFXPanel {

	protected double totalCurrentValue = 0;
	protected Axis xAxis, yAxis;
	protected XYChart bc;
	protected Color[] seriesColors = null;
	protected ColorStyle style;
	protected String chartTitle;
	protected String xAxisLabel;
	protected String yAxisLabel;
	protected boolean showHorizontalGrids;
	protected boolean showVerticalGrids;
	protected boolean showXTickLabelValues;
	protected boolean showYTickLabelValues;

	protected List<XYChart.Series<Number, Number>> seriesData;

	/**
	 * Runs before any subclass constructor; the subclasses shown then overwrite every option and
	 * replace xAxis, yAxis and bc in buildChart, so these are only starting values.
	 */
	protected DynamicBarChart() {
		xAxis = new CategoryAxis();
		yAxis = new NumberAxis();
		bc = new BarChart(xAxis, yAxis);
		seriesColors = null;
		style = ColorStyle.BLACK;
		chartTitle = null;
		xAxisLabel = "";
		yAxisLabel = "";
		showHorizontalGrids = true;
		showVerticalGrids = true;
		showXTickLabelValues = true;
		showYTickLabelValues = true;
	}

	/**
	 * Series name to series, so repeated addData calls update the same series instead of adding a
	 * duplicate; both subclasses touch it only inside Platform.runLater.
	 */
	HashMap<String, XYChart.Series> seriesMap = new HashMap<>();

	public static enum ColorStyle {
		BLACK, WHITE
	};

	public static enum Orientation {
		VERTICAL, HORZONTAL
	};

	/**
	 * Does nothing here; both subclasses override it.
	 */
	public void addData(HashMap<String, HashMap<String, Number>> data) {
	}

	/**
	 * bc must already be the final chart, because the scene wraps whatever bc holds when this
	 * runs.
	 */
	protected javafx.scene.Scene createScene() {
		Group root = new Group();
		// Unmanaged, so the Group does not lay out bc; the listeners below set bc's preferred size
		// to the scene's width and height whenever either changes.
		root.setManaged(false);
		root.getChildren().add(bc);
		Scene scene = new Scene(root);
		scene.widthProperty().addListener((ObservableValue<? extends Number> observableValue, Number oldSceneWidth,
				Number newSceneWidth) -> bc.setPrefWidth((double) newSceneWidth));

		scene.heightProperty().addListener((ObservableValue<? extends Number> observableValue, Number oldSceneHeight,
				Number newSceneHeight) -> bc.setPrefHeight((double) newSceneHeight));

		// A null style matches neither branch and adds no stylesheet.
		if (style == ColorStyle.WHITE) {
			scene.getStylesheets()
					.add(AreaChartDynamic.class.getResource("/css/WhiteTheme.css").toExternalForm());
		} else if (style == ColorStyle.BLACK) {
			scene.getStylesheets()
					.add(AreaChartDynamic.class.getResource("/css/BlackTheme.css").toExternalForm());
		}
		return scene;
	}

	/**
	 * Adds each node's minX within its parent up the chain; the root adds 0. A node at minX 10
	 * inside a parent at minX 5 under the root gives 10 + 5 + 0 = 15.
	 */
	protected double xSceneShift(Node node) {
		return (node.getParent() == null) ? 0 : node.getBoundsInParent().getMinX() + xSceneShift(node.getParent());
	}

	/**
	 * Alpha is dropped and each channel becomes two lowercase hex digits: red 255, green 128, blue
	 * 0 gives #ff8000.
	 */
	protected String rgbToHex(java.awt.Color c) {
		return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
	}

	public static class ChartBuilder {
		/**
		 * Builder defaults differ from the chart constructor: grids off and horizontal orientation
		 * unless set.
		 */
		private Color[] seriesColors = { Color.red, Color.green, Color.blue, Color.yellow, Color.cyan, Color.orange,
				Color.magenta, Color.pink };
		private ColorStyle style = ColorStyle.BLACK;
		private String chartTitle = null;
		private boolean showFloatingLegend = false;
		private String xAxisLabel = "";
		private String yAxisLabel = "";
		private boolean showHorizontalGrids = false;
		private boolean showVerticalGrids = false;
		private boolean showXTickLabelValues = true;
		private boolean showYTickLabelValues = true;
		private Orientation orientation = Orientation.HORZONTAL;

		public ChartBuilder orientation(Orientation orientation) {
			this.orientation = orientation;
			return this;
		}

		public ChartBuilder chartTitle(String chartTitle) {
			this.chartTitle = chartTitle;
			return this;
		}

		public ChartBuilder seriesColors(Color[] seriesColors) {
			this.seriesColors = seriesColors;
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

		public ChartBuilder showXTickLabelValues(boolean showXTickLabelValues) {
			this.showXTickLabelValues = showXTickLabelValues;
			return this;
		}

		public ChartBuilder showYTickLabelValues(boolean showYTickLabelValues) {
			this.showYTickLabelValues = showYTickLabelValues;
			return this;
		}

		/**
		 * Any orientation other than VERTICAL, null included, yields the horizontal chart; each
		 * call makes a new chart that schedules its own scene.
		 */
		public DynamicBarChart build() {
			if (orientation == Orientation.VERTICAL) {
				return new VerticalBarChartDynamic(seriesColors, style, chartTitle, xAxisLabel, yAxisLabel,
						showHorizontalGrids, showVerticalGrids, showXTickLabelValues, showYTickLabelValues);
			} else {
				return new HorizontalBarChartDynamic(seriesColors, style, chartTitle, xAxisLabel, yAxisLabel,
						showHorizontalGrids, showVerticalGrids, showXTickLabelValues, showYTickLabelValues);
			}

		}
	}
}
