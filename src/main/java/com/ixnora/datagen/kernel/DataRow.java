package com.ixnora.datagen.kernel;

import com.ixnora.datagen.constants.Constants;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of a table: its columns in table order. Each call of println() generates a row, writes
 * it as a delimited line and, every fireStatusAt rows, tells the listeners how far the table has
 * got.
 */
public class DataRow {

	private final String tableName;
	private final String tableTarget;
	/**
	 * Table order: the header, every written line and the first pass all follow the order in which
	 * columns were added.
	 */
	private final List<DataColumn> columns = new ArrayList<DataColumn>();
	/**
	 * Columns holding a second pass generator, such as a repeater, which reads the values the first
	 * pass produced for the same row.
	 */
	private final List<DataColumn> secondPassColumns = new ArrayList<DataColumn>();
	/**
	 * Guarded by this object's lock; fireStatusChanged copies it under that lock before calling
	 * anyone.
	 */
	private final List<StatusListener> statusListeners = new ArrayList<StatusListener>();
	private PrintWriter output = null;
	private String delimiter = Constants.DELIMITER;
	private String stringSurround = null;
	private long fireStatusAt = 0;
	private long rowsWritten = 0;

	public DataRow(String tableName, String tableTarget) {
		this.tableName = tableName;
		this.tableTarget = tableTarget;
	}

	public void add(DataColumn column) {
		columns.add(column);
	}

	public void addSecondPassColumn(DataColumn column) {
		secondPassColumns.add(column);
	}

	public void setOutput(PrintWriter output) {
		this.output = output;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public void setStringSurround(String stringSurround) {
		this.stringSurround = stringSurround;
	}

	/**
	 * A value of 0 or less sends no progress events.
	 */
	public void setFireStatusAt(long fireStatusAt) {
		this.fireStatusAt = fireStatusAt;
	}

	public synchronized void addStatusListener(StatusListener l) {
		// A listener added twice is kept once, so it still hears each event only once.
		if (!statusListeners.contains(l)) {
			statusListeners.add(l);
		}
	}

	/**
	 * Returns the column of that name, or null for a null or unknown name.
	 */
	public DataColumn getColumn(String name) {
		for (DataColumn column : columns) {
			if (column.getName().equals(name)) {
				return column;
			}
		}
		return null;
	}

	/**
	 * Generates one row and returns its values by column name, in column order. Second pass
	 * columns are filled last, from the values of the first pass.
	 */
	public Map<String, String> generateValues() {
		// A LinkedHashMap keeps the values in column order for callers that iterate them.
		Map<String, String> values = new LinkedHashMap<String, String>();
		for (DataColumn column : columns) {
			values.put(column.getName(), column.generate());
		}
		// Runs after the first pass so every first pass value is already in the map. A second pass
		// column also sees the second pass columns added before it.
		for (DataColumn column : secondPassColumns) {
			values.put(column.getName(), column.generate(values));
		}
		return values;
	}

	public void printColumnHeaders() {
		StringBuilder line = new StringBuilder();
		for (DataColumn column : columns) {
			if (line.length() > 0) {
				line.append(delimiter);
			}
			line.append(column.getName());
		}
		output.println(line);
	}

	/**
	 * Generates one row and writes it to the output. Values of character columns are wrapped in
	 * the string surround when one is set.
	 */
	public void println() {
		Map<String, String> values = generateValues();
		StringBuilder line = new StringBuilder();
		boolean first = true;
		// Only the columns list is written. A second pass value shows up only when a column of the
		// same name is in that list, and then it replaces the first pass value.
		for (DataColumn column : columns) {
			if (!first) {
				line.append(delimiter);
			}
			first = false;
			String value = values.get(column.getName());
			// Only character types are wrapped; numbers and dates are written bare even when a
			// surround is set.
			if (stringSurround != null && isCharacterType(column.getDataType())) {
				line.append(stringSurround).append(value).append(stringSurround);
			} else {
				line.append(value);
			}
		}
		output.println(line);
		rowsWritten++;
		// With fireStatusAt 500, rows 500, 1000 and 1500 report 1, 2 and 3. The figure is capped
		// at 100, so it reads as a percentage only when fireStatusAt is one hundredth of the row
		// count.
		if (fireStatusAt > 0 && rowsWritten % fireStatusAt == 0) {
			fireStatusChanged(new StatusEvent(tableName, (int) Math.min(100, rowsWritten / fireStatusAt)));
		}
	}

	private static boolean isCharacterType(Constants.DataType dataType) {
		switch (dataType) {
			case CHAR:
			case NCHAR:
			case VARCHAR:
			case VARCHAR2:
			case NVARCHAR:
			case NVARCHAR2:
				return true;
			default:
				return false;
		}
	}

	private void fireStatusChanged(StatusEvent e) {
		List<StatusListener> listeners;
		// The list is copied under the lock and the listeners are called outside it. A listener
		// can then add listeners, or another thread can add one, without disturbing the loop.
		synchronized (this) {
			listeners = new ArrayList<StatusListener>(statusListeners);
		}
		for (StatusListener listener : listeners) {
			listener.statusChanged(e);
		}
	}
}
