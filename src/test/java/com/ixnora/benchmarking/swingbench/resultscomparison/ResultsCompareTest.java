/*
 * Checks the HTML comparison of two result runs, once through the BMCompare command line and once
 * by handing ResultsCompare its parameter map directly. The page must name both result files and
 * each transaction in detail cells. A missing results file must end the comparison with an
 * exception.
 */
package com.ixnora.benchmarking.swingbench.resultscomparison;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.benchmarking.swingbench.BMCompare;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResultsCompareTest {

    /**
     * Paths are relative to the working directory and are echoed into the page as given, so the
     * assertions search for them verbatim.
     */
    private static final String RUN1 = "src/test/resources/results/run1.xml";
    private static final String RUN2 = "src/test/resources/results/run2.xml";

    @TempDir
    Path dir;

    @Test
    void comparesBothRunsInOnePage() throws Exception {
        // The directory is given without a trailing separator.
        new BMCompare(new String[] {"-r", RUN1, RUN2, "-o", dir.resolve("out").toString()});

        // The page is found inside out/ even though -o had no trailing separator, so one is put
        // between the directory and the file name.
        String html = Files.readString(dir.resolve("out").resolve(ResultsCompare.RESULTSFILE));
        assertTrue(html.contains("<td class=\"coldetail\">" + RUN1 + "</td>"));
        assertTrue(html.contains("<td class=\"coldetail\">" + RUN2 + "</td>"));
        for (String transaction : new String[] {"Customer Registration", "Browse Products", "Order Products"}) {
            assertTrue(html.contains("<td class=\"coldetail\">" + transaction + "</td>"));
        }
        // Completed transactions of each run, and a statistic of each run.
        assertTrue(html.contains("<td class=\"coldetail\">2695</td>"));
        assertTrue(html.contains("<td class=\"coldetail\">4680</td>"));
        assertTrue(html.contains("<td class=\"coldetail\">19800</td>"));
    }

    @Test
    void missingResultsFileStopsTheComparison() {
        HashMap<String, Object> parameters = new HashMap<>();
        List<String> files = new ArrayList<>(List.of(RUN1, dir.resolve("missing.xml").toString()));
        // ResultFiles holds a mutable list whose second path does not exist; OutputDirectory here
        // ends with a separator.
        parameters.put("ResultFiles", files);
        parameters.put("OutputDirectory", dir.toString() + "/");
        assertThrows(Exception.class, () -> new ResultsCompare(parameters));
    }
}
