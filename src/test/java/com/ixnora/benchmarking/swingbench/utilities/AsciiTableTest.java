/*
 * Renders a two-column AsciiTable with coloured headers and cells. It then compares the output,
 * with colour codes stripped, against the exact expected frame.
 */
package com.ixnora.benchmarking.swingbench.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AsciiTableTest {

    @Test
    void columnsTakeTheWidestCellAndColoursWrapTheCells() {
        AsciiTable at = new AsciiTable();
        at.addColumns(new String[]{"Type", "Valid"});
        at.setHeaderColours(new String[]{"YELLOW_BOLD", "YELLOW_BOLD"});
        // one colour more than there are columns, as SBUtil passes
        at.setColumnsColours(new String[]{"CYAN", "CYAN", "CYAN"});
        at.addRow(new String[]{"Sequence", "12"});
        // A null cell renders as blanks the width of its column.
        at.addRow(new String[]{"Index", null});
        // Widths are computed once all rows are in: the first column takes the 8 of Sequence and
        // the second the 5 of Valid, each padded by a space on either side.
        at.calculateColumnWidth();
        String out = at.render();

        assertTrue(out.contains("\u001B[33;1mType"), "yellow bold header");
        assertTrue(out.contains("\u001B[36mSequence"), "cyan cells");
        String plain = out.replaceAll("\u001B\\[[0-9;]*m", "");
        assertEquals("+----------+-------+\n"
                + "| Type     | Valid |\n"
                + "+----------+-------+\n"
                + "| Sequence | 12    |\n"
                + "| Index    |       |\n"
                + "+----------+-------+\n", plain);
    }
}
