/*
 * Runs ParseResults on parsed command-line parameters and checks the PDF report it writes. When
 * only -c is given, the PDF is named after the results file and holds per-transaction results with
 * grouped numbers. A missing results file must make the constructor throw before anything is
 * written at the -o path.
 */
package com.ixnora.benchmarking.swingbench.results;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ParseResultsTest {

    @TempDir
    Path dir;

    @Test
    void writesPdfNamedAfterTheResultsFile() throws Exception {
        // run1.xml is copied into the temporary directory because the PDF lands beside its input
        // and must be found there.
        Path input = Files.copy(Paths.get("src/test/resources/results/run1.xml"), dir.resolve("run1.xml"));
        Map<String, String> parameters = CommandLineProcessor.parseCommandLine(new String[] {"-c", input.toString()});
        new ParseResults(parameters);

        Path pdf = dir.resolve("run1.pdf");
        assertTrue(Files.exists(pdf));
        PdfReader reader = new PdfReader(pdf.toString());
        // The report runs to more than three pages; text is gathered from every page, numbered
        // from 1 as PdfReader counts them.
        assertTrue(reader.getNumberOfPages() > 3);
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page));
        }
        reader.close();
        assertTrue(text.toString().contains("Results for transaction : Browse Products"));
        // The count 2695 from run1.xml must appear with a thousands separator.
        assertTrue(text.toString().contains("2,695"));
    }

    @Test
    void missingResultsFileFailsBeforeAnyPdfIsWritten() throws Exception {
        Path output = dir.resolve("out.pdf");
        Map<String, String> parameters = CommandLineProcessor.parseCommandLine(
                new String[] {"-c", dir.resolve("missing.xml").toString(), "-o", output.toString()});
        // The constructor must throw on the missing input before the file named by -o is created.
        assertThrows(Exception.class, () -> new ParseResults(parameters));
        assertFalse(Files.exists(output));
    }
}
