/*
 * Builds one XHTML page that sets several swingbench result files side by side. The constructor
 * does all of the work. It reads an optional output directory and a list of result paths from the
 * command-line map, parses each path through ResultsFactory into a ResultsFile pair, and then adds
 * four sections to a JDOM tree before writing it out: settings, overview, response times and
 * database statistics. Before any table is built, isCPUReadingsPresent and
 * isNestedTransactionPresent check every file to decide whether the optional overview columns
 * appear, so header rows and data rows keep the same width. createElement is the shared helper
 * behind nearly every text cell.
 */
package com.ixnora.benchmarking.swingbench.resultscomparison;

import com.ixnora.benchmarking.swingbench.jaxb.ResultsFactory;
import com.ixnora.benchmarking.swingbench.jaxb.results.DatabaseStatisticType;
import com.ixnora.benchmarking.swingbench.jaxb.results.OverviewType;
import com.ixnora.benchmarking.swingbench.jaxb.results.ResultType;
import com.ixnora.benchmarking.swingbench.jaxb.results.Results;
import com.ixnora.util.Utilities;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.ValidationException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Simple class that takes some results files as input and outputs an html
 * file. This shows the summary output of multiple result files.
 */
public class ResultsCompare {

    /**
     * Used only by the constructor's catch block.
     */
    private static final Logger logger = Logger.getLogger(ResultsCompare.class.getName());
    /**
     * Plain relative name, so without OutputDirectory the report lands in the process's working
     * directory.
     */
    public static final String RESULTSFILE = "resultscomparison.html";
    /**
     * Used only as the href of the stylesheet link. This class writes no file of that name, so the
     * page looks for it next to the report.
     */
    public static final String RESULTSCSS = "swingbench.css";

    /**
     * Pairs a parsed result with the path it was loaded from. That path becomes the row label, or
     * the column label in the database table, wherever a file is named.
     */
    private class ResultsFile {

        private String fileName = null;
        private Results results = null;

        public ResultsFile(String fileName, Results results) {
            super();
            this.fileName = fileName;
            this.results = results;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public Results getResults() {
            return results;
        }

        public void setResults(Results results) {
            this.results = results;
        }
    }

    /**
     * The whole comparison runs during construction. commandLine must map "ResultFiles" to a list
     * of path strings, and "OutputDirectory" is optional. Only ValidationException is caught and
     * logged here; every other failure propagates to the caller.
     */
    @SuppressWarnings("unchecked")
    public ResultsCompare(HashMap commandLine)
            throws FileNotFoundException, IOException, Exception {
        try {
            ArrayList<ResultsFile> results = new ArrayList<ResultsFile>();
            String outputDirectory = (String) commandLine.get("OutputDirectory");
            String outputFile = RESULTSFILE;

            if (outputDirectory != null) {
                // "out" and "out/" both give "out/resultscomparison.html".
                outputFile = new File(outputDirectory, RESULTSFILE).getPath();
                Utilities.createDirectory(outputDirectory);
            }

            // The output file is opened, and so created or truncated, before any result file is
            // parsed. A parse failure therefore leaves an empty report file behind.
            BufferedOutputStream out = new BufferedOutputStream(
                    new FileOutputStream(new File(outputFile)));
            // Unchecked cast: the value must be a list of String paths. A missing key gives null,
            // and the loop below then throws a NullPointerException.
            ArrayList<String> fileNames = (ArrayList) commandLine.get("ResultFiles");
            ResultsFactory rf = new ResultsFactory();
            // Files are parsed in the given order, and that order fixes the row order of the first
            // three tables and the column order of the database table.
            for (String fileName : fileNames) {
                results.add(new ResultsFile(fileName, rf.getResults(fileName)));
            }

            /*
             * First check to see if there is any CPU statistics present
             */
            boolean cpuReadingsPresent = isCPUReadingsPresent(results);
            // Both flags are computed over every file before any table is built, because an
            // optional column appears only when all files can fill it.
            boolean nestedTransactionsPresent = isNestedTransactionPresent(results);

            Document document = new Document();
            // The head receives a keywords meta tag, the stylesheet link and the title, in that
            // order.
            Element head = new Element("head");

            Element link = new Element("link");
            link.setAttribute("rel", "stylesheet");
            link.setAttribute("type", "text/css");
            link.setAttribute("href", RESULTSCSS);
            Element meta = new Element("meta");
            meta.setAttribute("name", "keywords");
            meta.setAttribute("content", "swingbench, load generator, results, comparison");
            head.addContent(meta);
            head.addContent(link);
            createElement("title", "Results Comparison", head);

            Element html = new Element("html");
            html.setNamespace(Namespace.getNamespace("http://www.w3.org/1999/xhtml"));
            html.addContent(head);
            Element body = new Element("body");
            // The body then receives four h2 headings, each followed by its table, in the order
            // settings, overview, response times, database statistics.
            createElement("h1", "Benchmarks results comparison", body);

            /*
             * Add the details of each run.
             */
            createElement("h2", "Benchmark Settings", body);
            // Settings table: the eight header cells here match the eight cells added per file row
            // below, so a new column needs a change in both places.
            Element settingsTable = new Element("table").setAttribute("class", "data");
            settingsTable.setAttribute("cellspacing", "0");
            body.addContent(settingsTable);
            Element settingsTitleRow = new Element("tr");
            createElement("td", "File Name", settingsTitleRow).setAttribute("class", "colname");
            createElement("td", "Benchmark Name", settingsTitleRow).setAttribute("class",
                    "colname");
            createElement("td", "Date", settingsTitleRow).setAttribute("class", "colname");
            createElement("td", "Run Time", settingsTitleRow).setAttribute("class", "colname");
            createElement("td", "Number of User", settingsTitleRow).setAttribute("class", "colname");
            createElement("td", "Minimum Think Time", settingsTitleRow).setAttribute("class",
                    "colname");
            createElement("td", "Maximum Think Time", settingsTitleRow).setAttribute("class",
                    "colname");
            createElement("td", "Connect String", settingsTitleRow).setAttribute("class", "colname");
            settingsTable.addContent(settingsTitleRow);
            // One row per file. Numeric settings go through Integer.toString, while string fields
            // are inserted exactly as returned.
            for (ResultsFile resultFile : results) {
                Results result = resultFile.getResults();
                Element settingsRow = new Element("tr");
                Element filenameTableEntry = createElement("td", resultFile.getFileName(),
                        settingsRow).setAttribute("class", "coldetail");
                Element nameTableEntry = createElement("td",
                        result.getOverview().getBenchmarkName(), settingsRow).setAttribute("class",
                                "coldetail");
                Element dateTableEntry = createElement("td", result.getOverview().getTimeOfRun(),
                        settingsRow).setAttribute("class", "coldetail");
                Element runtimeTableEntry = createElement("td",
                        result.getOverview().getTotalRunTime(), settingsRow).setAttribute("class",
                                "coldetail");
                Element userTableEntry = createElement("td",
                        Integer.toString(result.getConfiguration().getNumberOfUsers()), settingsRow)
                                .setAttribute("class", "coldetail");
                Element minthinkTableEntry = createElement("td",
                        Integer.toString(result.getConfiguration().getMinimumIntraThinkTime()),
                        settingsRow).setAttribute("class", "coldetail");
                Element maxthinkTableEntry = createElement("td",
                        Integer.toString(result.getConfiguration().getMaximumIntraThinkTime()),
                        settingsRow).setAttribute("class", "coldetail");
                Element connectTableEntry = createElement("td",
                        result.getConfiguration().getConnectString(), settingsRow).setAttribute(
                                "class", "coldetail");
                settingsTable.addContent(settingsRow);
            }

            /*
             * Add the results for each run.
             */
            createElement("h2", "Overview Results", body);
            // Overview table: five fixed columns, then three nested-transaction columns and three
            // CPU columns when their flags are set. For example, both flags true gives eleven
            // columns, and both false gives five.
            Element overviewTable = new Element("table").setAttribute("class", "data");
            overviewTable.setAttribute("cellspacing", "0");
            body.addContent(overviewTable);
            Element titleRow = new Element("tr");
            Element filenameTableEntry = createElement("td", "File Name", titleRow).setAttribute(
                    "class", "colname");
            Element transCountTableEntry = createElement("td", "Transaction Count", titleRow)
                    .setAttribute("class", "colname");
            Element avgTransTableEntry = createElement("td", "Average Transactions/sec", titleRow)
                    .setAttribute("class", "colname");
            Element maxTransCountTableEntry = createElement("td", "Max Transaction Count", titleRow)
                    .setAttribute("class", "colname");
            Element failCountTableEntry = createElement("td", "Failed Transaction Count", titleRow)
                    .setAttribute("class", "colname");
            // These three headers share nestedTransactionsPresent with the three nested cells of
            // each data row, which keeps header and rows aligned.
            if (nestedTransactionsPresent) {
                Element nestedTransCountTableEntry = createElement("td",
                        "Nested Transaction Count", titleRow).setAttribute("class", "colname");
                Element avgNestedTransTableEntry = createElement("td",
                        "Average Nested Transactions/sec", titleRow).setAttribute("class",
                                "colname");
                Element maxNestedTransCountTableEntry = createElement("td",
                        "Max Nested Transaction Count", titleRow).setAttribute("class", "colname");
            }
            if (cpuReadingsPresent) {
                Element avgUsrCpuTableEntry = createElement("td", "Avg User CPU", titleRow)
                        .setAttribute("class", "colname");
                Element avgSysCpuTableEntry = createElement("td", "Avg System CPU", titleRow)
                        .setAttribute("class", "colname");
                Element avgWaitCpuTableEntry = createElement("td", "Avg Wait/IO CPU", titleRow)
                        .setAttribute("class", "colname");
            }
            overviewTable.addContent(titleRow);
            for (ResultsFile resultFile : results) {
                Results result = resultFile.getResults();
                Element overviewRow = new Element("tr");
                Element filenameTableEntry2 = createElement("td", resultFile.getFileName(),
                        overviewRow).setAttribute("class", "coldetail");
                // Counts print through Long.toString and the average rate through Double.toString,
                // so a rate shows as, for example, 123.456 or 1.0E7 rather than rounded.
                Element transCountTableEntry2 = createElement("td",
                        Long.toString(result.getOverview().getTotalCompletedTransactions()),
                        overviewRow).setAttribute("class", "coldetail");
                Element avgTransTableEntry2 = createElement("td",
                        Double.toString(result.getOverview().getAverageTransactionsPerSecond()),
                        overviewRow).setAttribute("class", "coldetail");
                Element maxTransTableEntry2 = createElement("td",
                        Long.toString(result.getOverview().getMaximumTransactionRate()),
                        overviewRow).setAttribute("class", "coldetail");
                Element failCountTableEntry2 = createElement("td",
                        Long.toString(result.getOverview().getTotalFailedTransactions()),
                        overviewRow).setAttribute("class", "coldetail");
                if (nestedTransactionsPresent) {
                    // The flag guarantees that these three getters are non-null in every file, so
                    // unboxing them here cannot meet a null.
                    Element nestedCountTableEntry2 = createElement("td",
                            Long.toString(result.getOverview().getTotalNestedTransactions().longValue()),
                            overviewRow).setAttribute("class", "coldetail");
                    Element avgNestedTransTableEntry2 = createElement("td",
                            Double.toString(
                                    result.getOverview().getAverageNestedTransactionsPerSecond().doubleValue()),
                            overviewRow).setAttribute("class", "coldetail");
                    Element maxNestedTransTableEntry2 = createElement("td",
                            Long.toString(result.getOverview().getMaximumNestedTransactionsPerSecond().longValue()),
                            overviewRow).setAttribute("class", "coldetail");
                }
                if (cpuReadingsPresent) {
                    // intValue() drops any fraction, so the CPU columns always show whole numbers.
                    Element usrCpu = createElement("td",
                            Integer.toString(result.getOverview().getAverageUsrCPU().intValue()),
                            overviewRow).setAttribute("class", "coldetail");
                    Element sysCpu = createElement("td",
                            Integer.toString(result.getOverview().getAverageSysCPU().intValue()),
                            overviewRow).setAttribute("class", "coldetail");
                    Element ioWaitCpu = createElement("td",
                            Integer.toString(result.getOverview().getAverageWaitCPU().intValue()),
                            overviewRow).setAttribute("class", "coldetail");
                }
                overviewTable.addContent(overviewRow);
            }

            createElement("h2", "Response Times", body);

            // The response table has two columns: the transaction name, and a cell holding a
            // nested table that compares that transaction across all files.
            Element respTable = new Element("table").setAttribute("class", "data");
            respTable.setAttribute("cellspacing", "0");
            body.addContent(respTable);
            Element respTitleRow = new Element("tr");
            Element transTypeTableEntry = createElement("td", "Transaction Name", respTitleRow)
                    .setAttribute("class", "colname");
            // The timing unit comes from the first file only and labels the timings of every file.
            // An empty file list throws IndexOutOfBoundsException here.
            Element respOfTitleTableEntry = createElement("td",
                    "Response Times (timings in "
                            + results.get(0).getResults().getConfiguration().getTimingsIn() + ")",
                    respTitleRow).setAttribute("class", "colname");

            respTable.addContent(respTitleRow);

            // Transaction names come only from the first file, so a transaction that appears only
            // in later files gets no row.
            List<ResultType> txList = results.get(0).getResults().getTransactionResults()
                    .getResult();
            for (ResultType result : txList) {
                Element respRow = new Element("tr");
                Element transTypeTableEntry2 = new Element("td").setAttribute("class",
                        "coldetail");

                // This text is read back in the inner loop below as the key for finding the same
                // transaction in each file.
                transTypeTableEntry2.setText(result.getId());
                Element respOfTableEntry2 = new Element("td").setAttribute("class", "coldetail");
                respRow.addContent(transTypeTableEntry2);
                respRow.addContent(respOfTableEntry2);

                Element txTable = new Element("table").setAttribute("class", "data");
                txTable.setAttribute("cellspacing", "0");
                respOfTableEntry2.addContent(txTable);

                Element txTitleRow = new Element("tr");
                Element txFileName = createElement("td", "File Name", txTitleRow).setAttribute(
                        "class", "colname");
                Element txMin = createElement("td", "Minimum", txTitleRow).setAttribute("class",
                        "colname");
                Element txAvg = createElement("td", "Average", txTitleRow).setAttribute("class",
                        "colname");
                Element txMax = createElement("td", "Maximum", txTitleRow).setAttribute("class",
                        "colname");
                // Extended statistics are shown when the first file's tenth percentile is present
                // and non-zero. A null or 0 there limits every file to the four basic columns:
                // file name, minimum, average and maximum.
                boolean txExtended = (result.getTenthPrecentile() != null) && (result.getTenthPrecentile().longValue() != 0);
                if (txExtended) {
                    Element txDeviation = createElement("td", "Std. Deviation", txTitleRow)
                            .setAttribute("class", "colname");
                    Element txVariance = createElement("td", "Variance", txTitleRow).setAttribute(
                            "class", "colname");
                    Element txGeoMetricMean = createElement("td", "Geometric Mean", txTitleRow)
                            .setAttribute("class", "colname");
                    Element txSkewness = createElement("td", "Skewness", txTitleRow).setAttribute(
                            "class", "colname");
                    Element txKurtosis = createElement("td", "Kurtosis", txTitleRow).setAttribute(
                            "class", "colname");
                    Element txTenth = createElement("td", "10th Percentile", txTitleRow)
                            .setAttribute("class", "colname");
                    Element txTwentieth = createElement("td", "20th Percentile", txTitleRow)
                            .setAttribute("class", "colname");
                    Element txThirtieth = createElement("td", "30th Percentile", txTitleRow)
                            .setAttribute("class", "colname");
                    Element txFortieth = createElement("td", "40th Percentile", txTitleRow)
                            .setAttribute("class", "colname");
                    Element txFiftieth = createElement("td", "50th Percentile", txTitleRow)
                            .setAttribute("class", "colname");
                    Element txSixtieth = createElement("td", "60th Percentile", txTitleRow)
                            .setAttribute("class", "colname");
                    Element txSeventieth = createElement("td", "70th Percentile", txTitleRow)
                            .setAttribute("class", "colname");
                    Element txEightieth = createElement("td", "80th Percentile", txTitleRow)
                            .setAttribute("class", "colname");
                    Element txNintieth = createElement("td", "90th Percentile", txTitleRow)
                            .setAttribute("class", "colname");
                }
                txTable.addContent(txTitleRow);

                // One row per file inside the nested table, in input order.
                for (ResultsFile resultFile : results) {
                    Results result2 = resultFile.getResults();
                    Element tableRow = new Element("tr");
                    createElement("td", resultFile.getFileName(), tableRow).setAttribute("class",
                            "coldetail");
                    List<ResultType> subTxList = resultFile.getResults().getTransactionResults().getResult();
                    // Linear search for the matching id. A file without that id gets a row holding
                    // only its file name. A file listing the id twice gets two sets of cells in
                    // one row.
                    for (ResultType subResult : subTxList) {
                        // Compares against the name cell's text, which is the first file's id for
                        // this transaction.
                        if (subResult.getId().equals(transTypeTableEntry2.getText())) {
                            Element minTableAttribute2 = createElement("td",
                                    Long.toString(subResult.getMinimumResponse()), tableRow)
                                            .setAttribute("class", "coldetail");
                            Element avgTableAttribute2 = createElement("td",
                                    Double.toString(subResult.getAverageResponse()), tableRow)
                                            .setAttribute("class", "coldetail");
                            Element maxTableAttribute2 = createElement("td",
                                    Long.toString(subResult.getMaximumResponse()), tableRow)
                                            .setAttribute("class", "coldetail");
                            // The extended cells follow the header that the first file decided. A
                            // file without this data gets empty cells in their place.
                            if (txExtended && (subResult.getTenthPrecentile() != null)
                                    && (subResult.getTenthPrecentile().longValue() != 0)) {
                                // Five summary statistics, each shown as 0.0 when absent, are
                                // followed by nine percentile cells. That makes fourteen in all,
                                // matching the fourteen extended headers.
                                Element stdDeviationTableAttribute2 = createElement("td",
                                        Double.toString(
                                                checkForNull(subResult.getStdDeviation(), Double.valueOf(0.0)).doubleValue()),
                                        tableRow).setAttribute("class", "coldetail");
                                Element varianceTableAttribute2 = createElement("td",
                                        Double.toString(
                                                checkForNull(subResult.getVariance(), Double.valueOf(0.0)).doubleValue()),
                                        tableRow).setAttribute("class", "coldetail");
                                Element geoMetricTableAttribute2 = createElement("td",
                                        Double.toString(
                                                checkForNull(subResult.getGeometricMean(), Double.valueOf(0.0)).doubleValue()),
                                        tableRow).setAttribute("class", "coldetail");
                                Element skewnessTableAttribute2 = createElement("td",
                                        Double.toString(checkForNull(subResult.getSkewness(), Double.valueOf(0.0)).doubleValue()),
                                        tableRow).setAttribute("class", "coldetail");
                                Element kurtosisTableAttribute2 = createElement("td",
                                        Double.toString(checkForNull(subResult.getKurtosis(), Double.valueOf(0.0)).doubleValue()),
                                        tableRow).setAttribute("class", "coldetail");
                                Element tenthPercentileTableAttribute2 = createElement("td",
                                        Long.toString(subResult.getTenthPrecentile().longValue()), tableRow)
                                                .setAttribute("class", "coldetail");
                                Element twentiethPercentileTableAttribute2 = createElement("td",
                                        Long.toString(subResult.getTwentiethPercentile().longValue()), tableRow)
                                                .setAttribute("class", "coldetail");
                                Element thirtiethPercentileTableAttribute2 = createElement("td",
                                        Long.toString(subResult.getThirtiethPercentile().longValue()), tableRow)
                                                .setAttribute("class", "coldetail");
                                Element fortiethPercentileTableAttribute2 = createElement("td",
                                        Long.toString(subResult.getFortiethPrecentile().longValue()), tableRow)
                                                .setAttribute("class", "coldetail");
                                Element fiftiethPercentileTableAttribute2 = createElement("td",
                                        Long.toString(subResult.getFiftythPercentile().longValue()), tableRow)
                                                .setAttribute("class", "coldetail");
                                Element sixtiethPercentileTableAttribute2 = createElement("td",
                                        Long.toString(subResult.getSixtiethPercentile().longValue()), tableRow)
                                                .setAttribute("class", "coldetail");
                                Element seventiethPercentileTableAttribute2 = createElement("td",
                                        Long.toString(subResult.getSeventiethPercentile().longValue()), tableRow)
                                                .setAttribute("class", "coldetail");
                                Element eightiethPercentileTableAttribute2 = createElement("td",
                                        Long.toString(subResult.getEightiethPercentile().longValue()), tableRow)
                                                .setAttribute("class", "coldetail");
                                Element ninetiethPercentileTableAttribute2 = createElement("td",
                                        Long.toString(subResult.getNinetiethPercentile().longValue()), tableRow)
                                                .setAttribute("class", "coldetail");
                            } else if (txExtended) {
                                // Fourteen blanks: the five summary statistics plus the nine
                                // percentiles from 10th to 90th.
                                for (int i = 0; i < 14; i++) {
                                    createElement("td", "", tableRow).setAttribute("class", "coldetail");
                                }
                            }
                        }
                    }
                    // The row is added even when no transaction matched, so every file always
                    // appears in each nested table.
                    txTable.addContent(tableRow);
                }
                // respRow was built before its nested table was filled. JDOM keeps references to
                // added children, so the later additions still appear in the output.
                respTable.addContent(respRow);
            }

            /*
             * DB Stats
             */
            createElement("h2", "Database Statistics", body);
            // There is one map per file. Files without database statistics get an empty map, so
            // this list has the same length as results.
            List<HashMap> dbLists = new ArrayList<HashMap>();
            int maxStatCount = 0;
            for (ResultsFile resultFile : results) {
                if (resultFile.getResults().getDatabaseStatistics() != null) {
                    List<DatabaseStatisticType> list = resultFile.getResults().getDatabaseStatistics().getDatabaseStatistic();
                    // Keyed by statistic name. A name repeated within one file keeps the last
                    // value read.
                    HashMap<String, Long> stats = new HashMap<String, Long>(400);
                    for (DatabaseStatisticType ds : list) {
                        stats.put(ds.getName(), ds.getValue());
                    }
                    dbLists.add(stats);
                } else {
                    dbLists.add(new HashMap<String, Long>());
                }
            }
            // One name column plus one column per file, in the same order as results and dbLists.
            Element dbTable = new Element("table").setAttribute("class", "data");
            dbTable.setAttribute("cellspacing", "0");
            Element dbHeaderRow = new Element("tr");
            createElement("td", "Statistic Name", dbHeaderRow).setAttribute("class", "colname");
            // The header gets one column per input file, including files whose map in dbLists is
            // empty.
            for (ResultsFile resultFile : results) {
                createElement("td", resultFile.getFileName(), dbHeaderRow).setAttribute("class",
                        "colname");
            }
            dbTable.addContent(dbHeaderRow);

            // Attached before its rows exist; rows added later still appear, because the tree
            // holds the table by reference.
            body.addContent(dbTable);

            if (dbLists.size() != 0) {
                // The map with the most entries supplies the row names, and on a tie the earliest
                // file wins because the comparison is strict. For example, with sizes 120, 150 and
                // 150, the second file's names are used. A name found only in a smaller map gets
                // no row.
                HashMap maxList = dbLists.get(0);
                for (HashMap map : dbLists) {
                    maxList = (map.size() > maxList.size() ? map : maxList);
                }
                // HashMap iteration order is unspecified, so the statistic rows follow neither
                // file order nor alphabetical order.
                Set<Map.Entry> list = (Set<Map.Entry>) maxList.entrySet();

                for (Map.Entry entry : list) {
                    Element row = new Element("tr");
                    createElement("td", (String) entry.getKey(), row).setAttribute("class",
                            "coldetail");
                    // Cells follow the order of dbLists, so they line up with the header columns.
                    for (HashMap map : dbLists) {
                        // A statistic missing from a file prints as "0", so an absent value and a
                        // real zero look the same in the table.
                        Long result = (Long) map.get(entry.getKey());
                        createElement("td", ((result != null) ? result.toString() : "0"), row)
                                .setAttribute("class", "coldetail");
                    }
                    dbTable.addContent(row);
                }
            }

            html.addContent(body);
            // Attaching html to a Document makes it the root element. Only the element itself is
            // passed to the outputter below, so no XML declaration is written.
            document.addContent(html);
            XMLOutputter outp = new XMLOutputter();
            // Pretty format indents nested elements and puts each one on its own line.
            outp.setFormat(Format.getPrettyFormat());
            outp.output(html, out);
            // Closing flushes the buffered bytes to disk. This line is reached only when every
            // step above succeeds.
            out.close();

        } catch (ValidationException e) {
            // The exception is logged and not rethrown, so the constructor returns normally and
            // leaves whatever the output file already holds.
            logger.log(Level.SEVERE, "Error occured when attempting to process the result files.", e);

        }

    }

    /**
     * Checks that every result file contains CPU statistics and that they are not all zero.
     *
     * @param results the result files to check
     * @return true if CPU statistics are present in every result file
     */
    private boolean isCPUReadingsPresent(ArrayList<ResultsFile> results) {
        // Starts true and can only turn false, so an empty list yields true. Every file is still
        // scanned after the first failure.
        boolean valid = true;
        for (ResultsFile resultFile : results) {
            OverviewType overview = resultFile.getResults().getOverview();
            // A file fails if any of the three readings is missing, or if all three are zero after
            // intValue(). A single non-zero reading is enough: user 0, system 3, wait 0 passes.
            if ((overview.getAverageUsrCPU() == null) || (overview.getAverageSysCPU() == null)
                    || (overview.getAverageWaitCPU() == null)) {
                valid = false;
            } else if ((overview.getAverageUsrCPU().intValue() == 0)
                    && (overview.getAverageSysCPU().intValue() == 0 && overview.getAverageWaitCPU().intValue() == 0)) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Checks that every result file contains nested transaction statistics and that they are not all zero.
     *
     * @param results the result files to check
     * @return true if nested transaction statistics are present in every result file
     */
    private boolean isNestedTransactionPresent(ArrayList<ResultsFile> results) {
        // Starts true and can only turn false, so an empty list yields true, and every file is
        // scanned.
        boolean valid = true;
        for (ResultsFile resultFile : results) {
            OverviewType overview = resultFile.getResults().getOverview();
            // A file fails if any of the three nested figures is missing, or if all three are
            // zero: total 0, average 0.0 and maximum 0 fail. A single non-zero value, such as a
            // total of 5, passes.
            if ((overview.getTotalNestedTransactions() == null) ||
                    (overview.getAverageNestedTransactionsPerSecond() == null) ||
                    (overview.getMaximumNestedTransactionsPerSecond() == null)) {
                valid = false;
            } else if ((overview.getTotalNestedTransactions().longValue() == 0)
                    && (overview.getAverageNestedTransactionsPerSecond().doubleValue() == 0.0 &&
                            overview.getMaximumNestedTransactionsPerSecond().longValue() == 0)) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Returns the new element so callers can chain setAttribute. The element is already attached
     * to parent, so the call order sets the column order.
     */
    private Element createElement(String name, String text, Element parent) {
        Element element = new Element(name);
        element.setText(text);
        parent.addContent(element);
        return element;
    }

    /**
     * Returns value unless it is null. Here it shows a missing response-time statistic as 0.0.
     */
    public static <T> T checkForNull(T value, T mydefault) {
        return (value == null ? mydefault : value);
    }
}
