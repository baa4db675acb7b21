/*
 * Draws a text table for the console: columns and rows are stored as given, calculateColumnWidth
 * sizes each column, and render frames the header and rows with dashed lines, padding each cell
 * and optionally colouring it. render reads the widths array, so calculateColumnWidth must run
 * after the last column or row is added; before that, widths is empty and each row prints as a
 * bare "|".
 */
package com.ixnora.benchmarking.swingbench.utilities;

import java.util.ArrayList;
import java.util.List;

import org.fusesource.jansi.Ansi;

import static org.fusesource.jansi.Ansi.ansi;

/**
 * A table drawn with plain characters for the console. Headers and columns may be given ANSI
 * colours by name, e.g. "CYAN" or "YELLOW_BOLD".
 * <p>
 * Add the columns and rows, call <code>calculateColumnWidth()</code>, then <code>render()</code>.
 */
public class AsciiTable {

	private String[] columns = new String[0];
	private String[] headerColours = new String[0];
	private String[] columnsColours = new String[0];
	private final List<String[]> rows = new ArrayList<>();
	private int[] widths = new int[0];

	public void addColumns(String[] columns) {
		this.columns = columns;
	}

	public void setHeaderColours(String[] colours) {
		headerColours = colours;
	}

	public void setColumnsColours(String[] colours) {
		columnsColours = colours;
	}

	public void addRow(String[] row) {
		rows.add(row);
	}

	/**
	 * Sizes each column to its widest cell, header included.
	 */
	public void calculateColumnWidth() {
		widths = new int[columns.length];
		for (int i = 0; i < columns.length; i++) {
			// cell gives "" for missing or null cells, so short rows widen nothing and print
			// blanks.
			widths[i] = cell(columns, i).length();
			for (String[] row : rows)
				widths[i] = Math.max(widths[i], cell(row, i).length());
		}
	}

	public String render() {
		StringBuilder line = new StringBuilder("+");
		for (int width : widths)
			line.append("-".repeat(width + 2)).append('+');
		line.append('\n');
		StringBuilder sb = new StringBuilder(line);
		renderRow(sb, columns, headerColours);
		sb.append(line);
		for (String[] row : rows)
			renderRow(sb, row, columnsColours);
		if (!rows.isEmpty())
			sb.append(line);
		return sb.toString();
	}

	private void renderRow(StringBuilder sb, String[] row, String[] colours) {
		sb.append('|');
		for (int i = 0; i < widths.length; i++) {
			// A zero width would build "%-0s", which String.format rejects, so empty columns are
			// not padded.
			String text = widths[i] == 0 ? cell(row, i) : String.format("%-" + widths[i] + "s", cell(row, i));
			// Padding comes before colouring, so escape codes do not count toward the width.
			sb.append(' ').append(i < colours.length ? colour(text, colours[i]) : text).append(" |");
		}
		sb.append('\n');
	}

	private static String cell(String[] row, int i) {
		return i < row.length && row[i] != null ? row[i] : "";
	}

	private static String colour(String text, String name) {
		// "YELLOW_BOLD" gives YELLOW plus bold; a name that is not an Ansi.Color throws
		// IllegalArgumentException.
		Ansi a = ansi().fg(Ansi.Color.valueOf(name.split("_")[0]));
		if (name.endsWith("_BOLD"))
			a.bold();
		return a.a(text).reset().toString();
	}
}
