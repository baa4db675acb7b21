/*
 * Turns a saved benchmark results XML file into a PDF report. The constructor does all the work:
 * it loads the results through ResultsFactory, attaches an iText writer to the output file, writes
 * sections in a fixed order and closes the document. The order is configuration, optional pool
 * settings, the overview table and charts, one block per transaction, then optional database
 * pages. Charts are drawn with JFreeChart into BufferedImages, encoded to PNG in memory and added
 * as scaled iText images. The private is… predicates decide which optional sections appear, based
 * on which fields of the parsed Results are null or zero.
 */
package com.ixnora.benchmarking.swingbench.results;

import com.ixnora.benchmarking.swingbench.VersionInfo;
import com.ixnora.benchmarking.swingbench.jaxb.ResultsFactory;
import com.ixnora.benchmarking.swingbench.jaxb.results.ConfigurationType;
import com.ixnora.benchmarking.swingbench.jaxb.results.DatabaseStatisticType;
import com.ixnora.benchmarking.swingbench.jaxb.results.DatabaseWaitEventType;
import com.ixnora.benchmarking.swingbench.jaxb.results.DatabaseWaitEventsType;
import com.ixnora.benchmarking.swingbench.jaxb.results.OverviewType;
import com.ixnora.benchmarking.swingbench.jaxb.results.ResultType;
import com.ixnora.benchmarking.swingbench.jaxb.results.Results;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.SeriesRenderingOrder;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class ParseResults {

	/**
	 * Every progress message is logged at FINE, so none show unless the logger's level is lowered
	 * below the default.
	 */
	private static final Logger logger = Logger.getLogger(ParseResults.class.getName());
	/**
	 * These fonts are shared by every section; headerFont is white so that it reads on the black
	 * header cells that start each table.
	 */
	private static final Font pageHeaderFont = new Font(Font.FontFamily.HELVETICA, 18, Font.BOLD);
	private static final Font subPageHeaderFont = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD);
	private static final Font infoFont = new Font(Font.FontFamily.HELVETICA, 12, Font.ITALIC);
	private static final Font warningFont = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD);
	private static final Font headerFont = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, BaseColor.WHITE);
	private static final String DEFAULT_FILE_NAME = "results.xml";

	/**
	 * Builds and writes the whole report during construction. The ConfigFile entry is read as the
	 * results XML path and OutputDirectory as the PDF file path. Any exception from loading,
	 * parsing or writing propagates to the caller.
	 */
	public ParseResults(Map<String, String> commandLineParameters) throws Exception {
		String fileName = commandLineParameters.get("ConfigFile");
		String outputFile = commandLineParameters.get("OutputDirectory");
		// With no output path given, the name is derived by replacing the text after the last dot
		// with .pdf, so run1.xml becomes run1.pdf. The cut is made at the last dot anywhere in the
		// path, and a path without a dot makes substring(0, -1) throw. The derived name is written
		// back into the map so that main can report it.
		if (outputFile == null) {
			outputFile = fileName.substring(0, fileName.lastIndexOf('.')) + ".pdf";
			commandLineParameters.put("OutputDirectory", outputFile);
			logger.fine("No output filename specified using " + outputFile + " instead");
		}
		ResultsFactory rf = new ResultsFactory();
		// All later reads come from this parsed tree; getOverview() and getConfiguration() are
		// dereferenced without null checks, so both must be present.
		Results results = rf.getResults(fileName);
		Document document = new Document();
		// The writer must be attached before open(), and the file is only a complete PDF once
		// close() runs at the end of the constructor.
		PdfWriter.getInstance(document, new FileOutputStream(outputFile));
		logger.fine("Starting creation of document");
		document.open();
		document.newPage();
		Paragraph p = new Paragraph();
		p.setFont(pageHeaderFont);
		p.add("Swingbench Results\n");
		p.setFont(subPageHeaderFont);
		p.add("Swingbench Version : 2.7.0." + VersionInfo.getBuildNumber() + "\n");
		// The run date is printed as stored in the results, while Report Created uses the current
		// time in the JVM's default locale format.
		p.add("Benchmark Run Date : " + results.getOverview().getTimeOfRun() + "\n");
		p.add("Report Created : " + DateFormat.getDateTimeInstance().format(new Date()) + "\n");
		p.add("Benchmark Name : " + results.getOverview().getBenchmarkName() + "\n");
		p.add("\n\n\n");
		logger.fine("Outputting configuration");
		p.add("Benchmark Configuration\n\n");
		document.add(p);

		// Two-column Parameter/Value table. setHeaderRows(1) makes the black header row repeat
		// when iText splits the table across pages, and the same header pattern is rebuilt for
		// each table below.
		PdfPTable table = new PdfPTable(2);
		PdfPCell c1 = new PdfPCell(new Phrase("Parameter", headerFont));
		c1.setBackgroundColor(BaseColor.BLACK);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(c1);
		c1 = new PdfPCell(new Phrase("Value", headerFont));
		c1.setBackgroundColor(BaseColor.BLACK);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(c1);
		table.setHeaderRows(1);
		table.addCell("Connect String");
		table.addCell(results.getConfiguration().getConnectString());
		table.addCell("Driver");
		table.addCell(results.getConfiguration().getDriver());
		table.addCell("Total run time");
		table.addCell(results.getOverview().getTotalRunTime());
		table.addCell("Number of users/threads logged on");
		// %,d adds locale grouping separators, so 1234 users prints as 1,234 in an English locale.
		table.addCell(String.format("%,d", results.getConfiguration().getNumberOfUsers()));
		table.addCell("Minimum inter sleep time");
		table.addCell(String.format("%,d", results.getConfiguration().getMinimumInterThinkTime()));
		table.addCell("Maximum inter sleep time");
		table.addCell(String.format("%,d", results.getConfiguration().getMaximumInterThinkTime()));
		table.addCell("Minimum intra sleep time");
		table.addCell(String.format("%,d", results.getConfiguration().getMinimumIntraThinkTime()));
		table.addCell("Maximum intra sleep time");
		table.addCell(String.format("%,d", results.getConfiguration().getMaximumIntraThinkTime()));
		table.addCell("Wait until users logon");
		table.addCell(Boolean.toString(results.getConfiguration().isWaitTillAllLogon()));
		document.add(table);

		// Pool settings appear only when the results carry them. Every pool value is unboxed with
		// intValue(), so each one must be present once the element exists.
		if (results.getConfiguration().getConnectionPoolSettings() != null) {
			ConfigurationType.ConnectionPoolSettings cp = results
					.getConfiguration().getConnectionPoolSettings();
			logger.fine("Connection Pooling content exists, outputting");
			p = new Paragraph();
			p.setFont(subPageHeaderFont);
			p.add("\nConnection Pool Settings\n\n");
			document.add(p);
			table = new PdfPTable(2);
			c1 = new PdfPCell(new Phrase("Parameter", headerFont));
			c1.setBackgroundColor(BaseColor.BLACK);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(c1);
			c1 = new PdfPCell(new Phrase("Value", headerFont));
			c1.setBackgroundColor(BaseColor.BLACK);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(c1);
			table.setHeaderRows(1);
			table.addCell("Initial connection count");
			table.addCell(Integer.toString(cp.getPooledInitialLimit().intValue()));
			table.addCell("Minimum connection count");
			table.addCell(Integer.toString(cp.getPooledMinLimit().intValue()));
			table.addCell("Maximum connection count");
			table.addCell(Integer.toString(cp.getPooledMaxLimit().intValue()));
			table.addCell("Connection Wait Timeout (secs)");
			table.addCell(Integer.toString(cp.getPooledConnectionWaitTimeout().intValue()));
			table.addCell("Abandoned Connection Timeout (secs)");
			table.addCell(Integer.toString(cp.getPooledAbandonedConnectionTimeout().intValue()));
			table.addCell("Inactivity Connection Timeout (secs)");
			table.addCell(Integer.toString(cp.getPooledInactivityTimeOut().intValue()));
			table.addCell("Property Check Time (secs)");
			table.addCell(Integer.toString(cp.getPooledPropertyCheckInterval().intValue()));
			document.add(table);
		}

		document.newPage();
		logger.fine("Outputting results overview");
		p = new Paragraph();
		p.setFont(subPageHeaderFont);
		p.add("Results Overview\n\n");
		document.add(p);
		p = new Paragraph();
		p.setFont(infoFont);
		// The unit text comes from the configuration and covers all the response time figures
		// below, which are themselves printed without units.
		p.add("All response time measurements in " + results.getConfiguration().getTimingsIn() + ".\n\n");
		document.add(p);
		table = new PdfPTable(2);
		c1 = new PdfPCell(new Phrase("Parameter", headerFont));
		c1.setBackgroundColor(BaseColor.BLACK);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(c1);
		c1 = new PdfPCell(new Phrase("Value", headerFont));
		c1.setBackgroundColor(BaseColor.BLACK);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(c1);
		table.setHeaderRows(1);
		table.addCell("Total completed transactions");
		table.addCell(String.format("%,d", results.getOverview().getTotalCompletedTransactions()));
		table.addCell("Average transactions per second ");
		// %.2f rounds to two decimals, so 3.14159 prints as 3.14.
		table.addCell(String.format("%.2f", results.getOverview().getAverageTransactionsPerSecond()));
		table.addCell("Maximum transaction rate");
		table.addCell(String.format("%,d", results.getOverview().getMaximumTransactionRate()));
		table.addCell("Total Failed Transactions");
		table.addCell(String.format("%,d", results.getOverview().getTotalFailedTransactions()));
		// These extra rows depend on the overview histogram being present (see isDetailedStats),
		// not on the statistics themselves. Skewness and kurtosis fall back to 0.0 when absent,
		// while the other values are formatted directly.
		if (isDetailedStats(results)) {
			logger.fine("Detailed stats exist, outputting those");
			table.addCell("Average response time");
			table.addCell(String.format("%.2f", results.getOverview().getAverageResponse()));
			table.addCell("Standard deviation");
			table.addCell(String.format("%.2f", results.getOverview().getStdDeviation()));
			table.addCell("Minimum response time");
			table.addCell(String.format("%,d", results.getOverview().getMinimumResponse()));
			table.addCell("Maximum response time");
			table.addCell(String.format("%,d", results.getOverview().getMaximumResponse()));
			table.addCell("Geometric mean");
			table.addCell(String.format("%.2f", results.getOverview().getGeometricMean()));
			table.addCell("Skewness");
			table.addCell(String.format("%.2f", checkForNull(results.getOverview().getSkewness(), 0.0)));
			table.addCell("Kurtosis");
			table.addCell(String.format("%.2f", checkForNull(results.getOverview().getKurtosis(), 0.0)));
		}
		// CPU rows are added only when all three averages exist and at least one of them is
		// non-zero.
		if (isCPUReadingsPresent(results)) {
			logger.fine("CPU reading exist too, outputting those");
			table.addCell("User CPU percentage");
			table.addCell(Integer.toString(results.getOverview().getAverageUsrCPU().intValue()));
			table.addCell("System CPU percentage");
			table.addCell(Integer.toString(results.getOverview().getAverageSysCPU().intValue()));
			table.addCell("Wait on I/O percentage");
			table.addCell(Integer.toString(results.getOverview().getAverageWaitCPU().intValue()));
		}
		document.add(table);

		logger.fine("Outputting overview charts");
		// The overall histogram uses the overview minimum and maximum in its title.
		if (isDetailedStats(results))
			createResponseTimeHistogram(document, "Response Times For All Transactions", results.getOverview()
					.getMinimumResponse(), results.getOverview().getMaximumResponse(), results.getOverview()
					.getResultHistogram());
		// The charts block needs metrics and a non-empty TPS string. The CPU and IO charts sit
		// under the CPU averages check, so their reading strings are expected whenever those
		// averages are present and non-zero.
		if (results.getBenchmarkMetrics() != null && results.getBenchmarkMetrics().getTPSReadings().length() != 0) {
			p = new Paragraph();
			p.add("\n\nOverview Charts");
			document.add(p);
			createTPSAreaChart(document, results.getBenchmarkMetrics().getTPSReadings());
			if (isCPUReadingsPresent(results)) {
				createCPUAreaChart(document, results.getBenchmarkMetrics().getCPUReadings());
				createIOAreaChart(document, results.getBenchmarkMetrics().getIOReadings());
			}

		}

		document.newPage();
		p = new Paragraph();
		logger.fine("Outputting transactions results");
		p.setFont(subPageHeaderFont);
		p.add("Transaction Results");
		document.add(p);
		// Each transaction gets a heading followed by either a warning line or a metrics table, in
		// list order.
		List<ResultType> txList = results.getTransactionResults().getResult();
		for (ResultType result : txList) {
			p = new Paragraph();
			p.add("\n\n\nResults for transaction : " + result.getId() + "\n\n");
			document.add(p);
			// With no completed transactions, all per-transaction statistics are skipped, so their
			// values are never read.
			if (result.getTransactionCount() == 0) {
				p = new Paragraph();
				p.setFont(warningFont);
				p.add("No completed transactions.\n");
				document.add(p);
			} else {
				table = new PdfPTable(2);
				c1 = new PdfPCell(new Phrase("Metric", headerFont));
				c1.setBackgroundColor(BaseColor.BLACK);
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);
				c1 = new PdfPCell(new Phrase("Value", headerFont));
				c1.setBackgroundColor(BaseColor.BLACK);
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(c1);
				table.setHeaderRows(1);

				table.addCell("Completed transactions");
				table.addCell(String.format("%,d", result.getTransactionCount()));
				table.addCell("Failed Transactions");
				table.addCell(String.format("%,d", result.getFailedTransactionCount()));
				table.addCell("Average response time");
				table.addCell(String.format("%,.2f", result.getAverageResponse()));
				table.addCell("Minimum response time");
				table.addCell(Long.toString(result.getMinimumResponse()));
				table.addCell("Maximum response time");
				table.addCell(String.format("%,d", result.getMaximumResponse()));
				// Only the tenth percentile is tested. The other eight are unboxed straight away,
				// so they are expected to be present whenever it is.
				if (result.getTenthPrecentile() != null) {
					table.addCell("Tenth Precentile");
					table.addCell(Long.toString(result.getTenthPrecentile()));
					table.addCell("Twentieth Percentile");
					table.addCell(Long.toString(result.getTwentiethPercentile()));
					table.addCell("Thirtieth Percentile");
					table.addCell(Long.toString(result.getThirtiethPercentile()));
					table.addCell("Fortieth Precentile");
					table.addCell(Long.toString(result.getFortiethPrecentile()));
					table.addCell("Fiftieth Percentile");
					table.addCell(Long.toString(result.getFiftythPercentile()));
					table.addCell("Sixtieth Percentile");
					table.addCell(Long.toString(result.getSixtiethPercentile()));
					table.addCell("Seventieth Percentile");
					table.addCell(Long.toString(result.getSeventiethPercentile()));
					table.addCell("Eightieth Percentile");
					table.addCell(Long.toString(result.getEightiethPercentile()));
					table.addCell("Ninetieth Percentile");
					table.addCell(Long.toString(result.getNinetiethPercentile()));
				}
				// Per-transaction detail rows use the same overview-level check, so a
				// transaction's own statistics must be present whenever the overview histogram is.
				if (isDetailedStats(results)) {
					table.addCell("Standard deviation");
					table.addCell(String.format("%,.2f", result.getStdDeviation()));
					table.addCell("Variance");
					table.addCell(String.format("%,.2f", result.getVariance()));
					table.addCell("Geometric mean");
					table.addCell(String.format("%.2f", result.getGeometricMean()));
					table.addCell("Skewness");
					table.addCell(String.format("%,.2f", result.getSkewness()));
					table.addCell("Kurtosis");
					table.addCell(String.format("%,.2f", result.getKurtosis()));
				}
				document.add(table);
				// The transaction's histogram follows its table, under the same check.
				if (isDetailedStats(results)) {
					logger.fine("Outputting response time histograms");
					createResponseTimeHistogram(document, "Response Times For Transaction " + result.getId(),
							result.getMinimumResponse(), result.getMaximumResponse(), result.getResultsHistogram());
				}
			}
		}

		// Database pages appear only when statistics exist. The wait-event chart is an optional
		// extra page placed before the statistics table.
		if (isDatabaseStatsPresent(results)) {
			logger.fine("Database metrics are available so outputting those too");
			List<DatabaseStatisticType> dbStats = results.getDatabaseStatistics().getDatabaseStatistic();
			if (results.getDatabaseWaitEvents() != null) {
				p = new Paragraph();
				p.setFont(subPageHeaderFont);
				document.newPage();
				p.add("\n\nDatabase Time Breakdown\n\n");
				document.add(p);
				logger.fine("Outputting wait events chart");
				createWaitEventsHistogram(document, results.getDatabaseWaitEvents());
			}
			document.newPage();
			p = new Paragraph();
			p.setFont(subPageHeaderFont);
			p.add("\n\nDatabase Statistics\n\n");
			document.add(p);
			logger.fine("Outputting database metrics");
			table = new PdfPTable(2);
			c1 = new PdfPCell(new Phrase("Metric", headerFont));
			c1.setBackgroundColor(BaseColor.BLACK);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(c1);
			c1 = new PdfPCell(new Phrase("Value", headerFont));
			c1.setBackgroundColor(BaseColor.BLACK);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(c1);
			table.setHeaderRows(1);
			// One row per statistic in stored order, with the value formatted with grouping
			// separators.
			for (DatabaseStatisticType stat : dbStats) {
				table.addCell(stat.getName());
				table.addCell(String.format("%,d", stat.getValue()));
			}
			document.add(table);
		}

		// close() writes the remaining content and ends the PDF; the output file is incomplete
		// until this line runs.
		document.close();
		logger.fine("Completed Document Creation");
	}

	/**
	 * Reads tpsData as flat comma-separated pairs of epoch-millisecond timestamp and transaction
	 * count; for example, "1000,5,2000,7" gives the points (1000 ms, 5) and (2000 ms, 7). An odd
	 * token count makes the second nextToken() throw NoSuchElementException. TimeSeries.add
	 * rejects a second reading in the same millisecond with a SeriesException.
	 */
	private void createTPSAreaChart(Document document, String tpsData) throws Exception {
		List<String> SeriesNames = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(tpsData, ",");
		SeriesNames.add("TPS");
		TimeSeries s1 = new TimeSeries("TPS");
		// Readings are pairs of timestamp and transaction count
		while (st.hasMoreTokens()) {
			s1.add(new Millisecond(new Date(Long.parseLong(st.nextToken().trim()))), Long.parseLong(st.nextToken()
					.trim()));

		}
		final TimeSeriesCollection dataset = new TimeSeriesCollection();
		dataset.addSeries(s1);

		JFreeChart chart = ChartFactory.createTimeSeriesChart("Swingbench Workload : Transactions Per Second", "Time",
				"Transactions Per Second", dataset);

		XYPlot plot = (XYPlot) chart.getPlot();
		((XYPlot) plot).setRenderer(new XYAreaRenderer());
		plot.getRenderer().setSeriesPaint(0,
				new GradientPaint(0.0f, 0.0f, new Color(255, 0, 0), 0.0f, 0.0f, new Color(75, 0, 0)));
		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.gray);
		plot.setRangeGridlinePaint(Color.gray);
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// Auto-ranging may start the axis above zero; fixing the lower bound keeps the filled area
		// anchored at zero.
		rangeAxis.setLowerBound(0);
		// The chart is rendered at 1024x400 pixels and encoded to PNG in memory. scaleAbsolute
		// then places it at 500x200 points, so the page holds roughly twice the pixels of its
		// printed size.
		BufferedImage bi = chart.createBufferedImage(1024, 400);
		ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
		ImageIO.write(bi, "png", byteOutput);
		logger.fine("Adding image to pdf");
		Image graph = Image.getInstance(byteOutput.toByteArray());
		graph.scaleAbsolute(500, 200);
		document.add(graph);
	}

	/**
	 * Parses cpuData as groups of four comma-separated tokens: a timestamp, then usr, sys and wait
	 * readings. A timestamp token of exactly "0" is dropped on its own, and the following token is
	 * read as the next timestamp. The readings are stacked into running sums so that the
	 * overlapping areas drawn by createAreaChart show each part as a separate band.
	 */
	private void createCPUAreaChart(Document document, String cpuData) throws Exception {
		List<Long> timingData = new ArrayList<Long>();
		List<List<Number>> CPUData = new ArrayList<List<Number>>();
		List<String> SeriesNames = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(cpuData.trim(), ",");
		List<Number> yData = new ArrayList<Number>();
		List<Number> yData2 = new ArrayList<Number>();
		List<Number> yData3 = new ArrayList<Number>();
		SeriesNames.add("usr");
		SeriesNames.add("sys");
		SeriesNames.add("wait");
		while (st.hasMoreTokens()) {
			String t1 = st.nextToken().trim();
			if (!t1.equals("0")) {
				Long t2 = Long.parseLong(st.nextToken().trim());
				Long t3 = Long.parseLong(st.nextToken().trim());
				Long t4 = Long.parseLong(st.nextToken().trim());
				timingData.add(Long.parseLong(t1));
				// Worked example: the group 1000,20,10,5 adds 35 to the usr series, 15 to sys and
				// 5 to wait. Drawn in that order, the visible bands are 20, 10 and 5 high.
				yData.add(t2 + t3 + t4);
				yData2.add(t3 + t4);
				yData3.add(t4);
			}
		}
		// The last point of every series is forced to 0, so the filled areas drop to the axis at
		// the final timestamp. At least one kept group is needed; with none, set(-1, 0) throws
		// IndexOutOfBoundsException.
		yData.set(yData.size() - 1, 0);
		yData2.set(yData2.size() - 1, 0);
		yData3.set(yData3.size() - 1, 0);
		CPUData.add(yData);
		CPUData.add(yData2);
		CPUData.add(yData3);
		ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
		// Series names line up with CPUData by index: usr goes with the total, sys with sys+wait,
		// and wait with wait alone.
		ImageIO.write(createAreaChart("CPU Utilisation", "Percentage", timingData, CPUData, SeriesNames), "png", byteOutput);
		Image graph = null;
		graph = Image.getInstance(byteOutput.toByteArray());
		graph.scaleAbsolute(500, 150);
		document.add(graph);
	}

	/**
	 * Uses the same parsing scheme as the CPU chart, but with groups of three tokens: timestamp,
	 * read and write. Read is stacked on write, so 1000,40,25 adds 65 to read and 25 to write, and
	 * the visible read band is 40 high. The last points are zeroed, and at least one kept group is
	 * needed.
	 */
	private void createIOAreaChart(Document document, String cpuData) throws Exception {
		List<Long> timingData = new ArrayList<Long>();
		List<List<Number>> CPUData = new ArrayList<List<Number>>();
		List<String> SeriesNames = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(cpuData.trim(), ",");
		List<Number> yData = new ArrayList<Number>();
		List<Number> yData2 = new ArrayList<Number>();
		SeriesNames.add("read");
		SeriesNames.add("write");
		while (st.hasMoreTokens()) {
			String t1 = st.nextToken().trim();
			if (!t1.equals("0")) {
				Long t2 = Long.parseLong(st.nextToken().trim());
				Long t3 = Long.parseLong(st.nextToken().trim());
				timingData.add(Long.parseLong(t1));
				yData.add(t2 + t3);
				yData2.add(t3);
			}
		}
		yData.set(yData.size() - 1, 0);
		yData2.set(yData2.size() - 1, 0);
		CPUData.add(yData);
		CPUData.add(yData2);
		ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
		ImageIO.write(createAreaChart("IO Throughput", "Blocks", timingData, CPUData, SeriesNames), "png", byteOutput);
		Image graph = null;
		graph = Image.getInstance(byteOutput.toByteArray());
		graph.scaleAbsolute(500, 150);
		document.add(graph);
	}

	/**
	 * Draws the stacked readings as overlapping areas against their times. Series are drawn in
	 * list order, so each later (smaller) series sits in front of the one it is part of.
	 */
	private BufferedImage createAreaChart(String title, String yAxisLabel, List<Long> times, List<List<Number>> data,
			List<String> seriesNames) {
		// Series i is built from data.get(i), paired with times by index, so no inner list may be
		// longer than times. addOrUpdate lets a repeated millisecond replace the earlier value
		// instead of throwing, as add does in the TPS chart.
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		for (int i = 0; i < data.size(); i++) {
			TimeSeries series = new TimeSeries(seriesNames.get(i));
			for (int x = 0; x < data.get(i).size(); x++) {
				series.addOrUpdate(new Millisecond(new Date(times.get(x))), data.get(i).get(x));
			}
			dataset.addSeries(series);
		}
		JFreeChart chart = ChartFactory.createTimeSeriesChart(title, "Time", yAxisLabel, dataset);
		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setRenderer(new XYAreaRenderer());
		plot.setSeriesRenderingOrder(SeriesRenderingOrder.FORWARD);
		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.gray);
		plot.setRangeGridlinePaint(Color.gray);
		((NumberAxis) plot.getRangeAxis()).setLowerBound(0);
		// Returns the raw image; each caller encodes it to PNG and scales it itself.
		return chart.createBufferedImage(1024, 300);
	}

	/**
	 * Draws histogram_s, a comma-separated list of bucket counts, as one bar per token, with
	 * categories "0", "1", … in order; for example, "3,10,4" gives three bars. A null string adds
	 * nothing to the document. Bucket tick labels are hidden, so the minimum and maximum in the
	 * title are the only range shown.
	 */
	private void createResponseTimeHistogram(Document doc, String title, Long minval, Long maxVal, String histogram_s)
			throws Exception {
		if (histogram_s != null) {
			StringTokenizer st = new StringTokenizer(histogram_s, ",");
			DefaultCategoryDataset dataset = new DefaultCategoryDataset();
			int bucketCounter = 0;
			while (st.hasMoreTokens()) {
				// Tokens are parsed as doubles; a non-numeric token throws NumberFormatException
				// and aborts the report.
				dataset.addValue(Double.parseDouble(st.nextToken().trim()), "ResponseTime", "" + bucketCounter);
				bucketCounter++;
			}
			JFreeChart barChart = ChartFactory.createBarChart(String.format(
					"Response Time Distribution : Minimum %d to Maximum %d", minval, maxVal), "Response Time Buckets",
					"Frequency", dataset);
			CategoryPlot plot = barChart.getCategoryPlot();
			plot.setBackgroundPaint(Color.white);
			plot.setDomainGridlinePaint(Color.lightGray);
			plot.setRangeGridlinePaint(Color.lightGray);
			((BarRenderer) plot.getRenderer()).setBarPainter(new StandardBarPainter());
			((BarRenderer) plot.getRenderer()).setSeriesPaint(0,
					new GradientPaint(0.0f, 0.0f, new Color(255, 0, 0), 0.0f, 0.0f, new Color(150, 0, 0)));
			CategoryAxis domainAxis = plot.getDomainAxis();
			domainAxis.setTickLabelsVisible(false);
			// Zero outer margins let the first and last bars reach the edges of the plot.
			domainAxis.setLowerMargin(0);
			domainAxis.setUpperMargin(0);
			barChart.removeLegend();
			BufferedImage bi = barChart.createBufferedImage(1024, 400);
			ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
			ImageIO.write(bi, "png", byteOutput);
			logger.fine("Adding barchart (response times) image to pdf");
			Image graph = Image.getInstance(byteOutput.toByteArray());
			graph.scaleAbsolute(500, 200);
			doc.add(graph);
		}
	}

	/**
	 * Plots each wait event's percentage of time waited as a horizontal bar labelled with the
	 * event name, in list order. DefaultCategoryDataset replaces the value when the same name
	 * appears twice, so duplicates collapse to the last value. A null argument adds nothing.
	 */
	private void createWaitEventsHistogram(Document doc, DatabaseWaitEventsType waitEvents) throws Exception {
		if (waitEvents != null) {
			DefaultCategoryDataset dataset = new DefaultCategoryDataset();
			int bucketCounter = 0;
			for (DatabaseWaitEventType we : waitEvents.getDatabaseWaitEvent()) {
				dataset.addValue(we.getPercentageTimeWaited(), "Database Wait Event", we.getName());
				bucketCounter++;
			}
			// The chart is horizontal, with legend, tooltips and URLs turned off; it is rendered
			// at 1000x800 pixels and placed at 500x400 points.
			JFreeChart barChart = ChartFactory.createBarChart("Database Time Wait Events", "Database Time Wait Events",
					"Percentage Of Total Time Waited", dataset, PlotOrientation.HORIZONTAL, false, false, false);
			CategoryPlot plot = barChart.getCategoryPlot();
			plot.setBackgroundPaint(Color.white);
			plot.setDomainGridlinePaint(Color.lightGray);
			plot.setRangeGridlinePaint(Color.lightGray);
			((BarRenderer) plot.getRenderer()).setBarPainter(new StandardBarPainter());
			((BarRenderer) plot.getRenderer()).setSeriesPaint(0,
					new GradientPaint(0.0f, 0.0f, new Color(255, 0, 0), 0.0f, 0.0f, new Color(150, 0, 0)));
			BufferedImage bi = barChart.createBufferedImage(1000, 800);
			ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
			ImageIO.write(bi, "png", byteOutput);
			logger.fine("Adding barchart (response times) image to pdf");
			Image graph = Image.getInstance(byteOutput.toByteArray());
			graph.scaleAbsolute(500, 400);
			doc.add(graph);

		}
	}

	/**
	 * Sets the PDF information fields for title, subject, keywords, author and creator on the
	 * given document.
	 */
	private static void addMetaData(Document document) {
		document.addTitle("Swingbench Results");
		document.addSubject("Swingbench Results");
		document.addKeywords("swingbench Oracle Results");
		document.addAuthor("Swingbench");
		document.addCreator("Alex Sample");
	}

	/**
	 * Command-line entry point: prints a banner, turns args into the parameter map, builds the
	 * report, then exits with 0 on success or -1 on failure.
	 */
	public static void main(String[] args) {
		try {
			System.out.println("Application :\t Results2Pdf");
			System.out.println("Author      :\t Alex Sample");
			System.out.println("Version     :\t 2.7.0." + VersionInfo.getBuildNumber());

			Map<String, String> commandLineParameters = CommandLineProcessor.parseCommandLine(args);
			// The map is read after construction because the constructor may have filled in
			// OutputDirectory.
			new ParseResults(commandLineParameters);
			System.out.println(String.format("Success : Pdf file %s was created from %s results file.",
					commandLineParameters.get("OutputDirectory"), commandLineParameters.get("ConfigFile")));
			System.exit(0);
		} catch (UnsupportedOperationException use) {
			System.out
					.println("Error : You're trying to start results2pdf on a server without a graphical frontend. "
							+ "This utility is only supported on Windows or a Mac.");
			System.exit(-1);
		} catch (Exception e) {
			// The stack trace is logged only at FINE, so by default only the exception message
			// reaches stderr.
			logger.log(Level.FINE, "An unexpected error occured", e);
			System.err.println(String.format("Error : An unexpected error occured. Please see the following message\n %s",
					e.getMessage()));
			System.exit(-1);
		}
	}

	/**
	 * Returns true exactly when the overview carries a result histogram. The constructor uses this
	 * single test to switch all detailed statistics and histograms on or off, both overall and per
	 * transaction.
	 */
	private boolean isDetailedStats(Results results) {
		boolean valid = true;
		OverviewType overview = results.getOverview();
		if (overview.getResultHistogram() != null) {
			valid = true;
		} else {
			valid = false;
		}
		return valid;
	}

	/**
	 * Database sections depend on the statistics element alone; wait events are checked separately
	 * where they are used.
	 */
	private boolean isDatabaseStatsPresent(Results results) {
		if (results.getDatabaseStatistics() != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns false when any of the three CPU averages is missing or all three are zero. So 0, 0,
	 * 0 hides the CPU rows and charts, while 0, 5, 0 shows them.
	 */
	private boolean isCPUReadingsPresent(Results results) {
		boolean valid = true;
		OverviewType overview = results.getOverview();
		if ((overview.getAverageUsrCPU() == null) || (overview.getAverageSysCPU() == null)
				|| (overview.getAverageWaitCPU() == null)) {
			valid = false;
		} else if ((overview.getAverageUsrCPU().intValue() == 0) && (overview.getAverageSysCPU().intValue() == 0)
				&& (overview.getAverageWaitCPU().intValue() == 0)) {
			valid = false;
		}
		return valid;
	}

	/**
	 * Applies the same rule to the nested transaction figures: false if any of the three is null
	 * or all three equal zero. The comparisons with 0 unbox the values, which the preceding null
	 * check allows.
	 */
	private boolean isNestedTransactionPresent(Results results) {
		boolean valid = true;
		OverviewType overview = results.getOverview();
		if ((overview.getTotalNestedTransactions() == null)
				|| (overview.getAverageNestedTransactionsPerSecond() == null)
				|| (overview.getMaximumNestedTransactionsPerSecond() == null)) {
			valid = false;
		} else if ((overview.getTotalNestedTransactions() == 0)
				&& (overview.getAverageNestedTransactionsPerSecond() == 0)
				&& (overview.getMaximumNestedTransactionsPerSecond() == 0)) {
			valid = false;
		}
		return valid;
	}

	/**
	 * Generic null fallback; the constructor uses it for skewness and kurtosis so that a missing
	 * value prints as 0.00.
	 */
	public static <T> T checkForNull(T value, T mydefault) {
		return value == null ? mydefault : value;
	}

	/**
	 * Returns mydefault only for NaN; infinities and all other values pass through unchanged.
	 */
	public double checkForNaN(double value, double mydefault) {
		return Double.isNaN(value) ? mydefault : value;
	}
}
