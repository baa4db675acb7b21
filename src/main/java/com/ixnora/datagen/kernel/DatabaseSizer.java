package com.ixnora.datagen.kernel;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.jaxb.CharacterGeneratorType;
import com.ixnora.datagen.jaxb.ColumnType;
import com.ixnora.datagen.jaxb.DataGenerator;
import com.ixnora.datagen.jaxb.EnumerationGeneratorType;
import com.ixnora.datagen.jaxb.NumberGeneratorType;
import com.ixnora.datagen.jaxb.Table;
import com.ixnora.datagen.jaxb.TableDataGenerator;

/**
 * Estimates how many bytes a table takes, as a delimited file or as a database segment, from its
 * row count and the widths its columns' data types, sizes and generators give.
 */
public class DatabaseSizer {

	/**
	 * Bytes a row takes in a block beyond its column data: the row header and the column lengths.
	 */
	private static final int ROW_OVERHEAD = 3;
	/**
	 * Width of a date written with the default file date format, DD-Mon-YYYY HH24:MI:SS.
	 */
	private static final int DEFAULT_DATE_WIDTH = 20;

	/**
	 * The bytes of the table's rows in a database segment.
	 */
	public static long getTablesEstimatedSize(Table table) {
		return estimate(table, false, DEFAULT_DATE_WIDTH);
	}

	/**
	 * The configuration holds nothing that changes the size of a segment, so this gives the same
	 * result as the one argument form.
	 */
	public static long getTablesEstimatedSize(Table table, TableDataGenerator tableGen) {
		return getTablesEstimatedSize(table);
	}

	/**
	 * The bytes of the table written as a delimited file, with dates in the configured file date
	 * format.
	 */
	public static long getFileEstimatedSize(Table table, TableDataGenerator tableGen) {
		int dateWidth = DEFAULT_DATE_WIDTH;
		if (tableGen.getPreferences() != null && tableGen.getPreferences().getFileDateFormat() != null) {
			dateWidth = tableGen.getPreferences().getFileDateFormat().length();
		}
		return estimate(table, true, dateWidth);
	}

	/**
	 * The segment bytes of every table of the configuration.
	 */
	public static long getEstimatedSize(TableDataGenerator tableGen) {
		long size = 0;
		for (Table table : tableGen.getTable()) {
			size += getTablesEstimatedSize(table, tableGen);
		}
		return size;
	}

	private static long estimate(Table table, boolean file, int dateWidth) {
		if (table.getData() != null) {
			// Static data is sized by the length of its text, the same for a file and a segment.
			return table.getData().getDataValue().length();
		}
		// A file row ends with a new line, and each column but the last is followed by a delimiter
		long rowWidth = file ? 0 : ROW_OVERHEAD;
		for (ColumnType column : table.getColumns().getColumn()) {
			// The extra byte per file column covers the delimiters between columns and the final
			// new line. Three columns of widths 5, 10 and 20 give a 38 byte row.
			rowWidth += columnWidth(column, file, dateWidth) + (file ? 1 : 0);
		}
		// A table with no row count is estimated at 0 bytes.
		return rowWidth * (table.getRowCount() == null ? 0 : table.getRowCount());
	}

	private static long columnWidth(ColumnType column, boolean file, int dateWidth) {
		// An unset size counts as 0, so the later fallbacks decide the width.
		long size = (column.getSize() != null && column.getSize().getValue() != null) ? column.getSize().getValue() : 0;
		DataGenerator generator = null;
		if (column.getPopulateWith() != null && !column.getPopulateWith().getDataGenerator().isEmpty()) {
			generator = column.getPopulateWith().getDataGenerator().get(0);
		}
		switch (Constants.DataType.getValue(column.getDataType())) {
			case CHAR:
			case NCHAR:
				return size;
			case VARCHAR:
			case VARCHAR2:
			case NVARCHAR:
			case NVARCHAR2:
				long generated = generatedTextWidth(generator);
				// The generator's width wins over the declared size. A character generator of 5 to
				// 15 characters gives 10 even in a column of size 100.
				return (generated > 0) ? generated : size;
			case NUMBER:
			case INTEGER:
				long digits = numberDigits(generator, size);
				// Oracle holds two digits a byte plus a length and exponent byte
				return file ? digits : (digits + 1) / 2 + 2;
			case FLOAT:
			case DOUBLE:
			case BINARY_DOUBLE:
			case BINARY_FLOAT:
				// These widths are fixed, whatever the column's size or generator.
				return file ? 12 : 8;
			case DATE:
				return file ? dateWidth : 7;
			case TIMESTAMP:
				return file ? dateWidth : 11;
			case INTERVAL:
				return file ? 6 : 5;
			default:
				return (size > 0) ? size : 10;
		}
	}

	/**
	 * The average length of the text a generator writes, or 0 when it gives no clue.
	 */
	private static long generatedTextWidth(DataGenerator generator) {
		if (generator == null) {
			return 0;
		}
		if (generator.getCharacterGenerator() != null) {
			CharacterGeneratorType cg = generator.getCharacterGenerator();
			if (cg.getMinimumSize() != null && cg.getMaximumSize() != null) {
				return (cg.getMinimumSize() + cg.getMaximumSize()) / 2;
			}
		} else if (generator.getEnumerationGenerator() != null) {
			EnumerationGeneratorType eg = generator.getEnumerationGenerator();
			String[] values = eg.getEnumerationValues().split(",");
			// The text length, commas included, divided by the number of values, in integer
			// division. For "red,green,blue" that is 14 / 3 = 4.
			return eg.getEnumerationValues().length() / values.length;
		} else if (generator.getUUIDGenerator() != null) {
			return 36;
		} else if (generator.getEmailGenerator() != null) {
			return 25;
		}
		return 0;
	}

	/**
	 * The digits of the largest value a number generator gives, else of the column's precision.
	 */
	private static long numberDigits(DataGenerator generator, long size) {
		if (generator != null && generator.getNumberGenerator() != null && generator.getNumberGenerator().getEnd() != null) {
			NumberGeneratorType ng = generator.getNumberGenerator();
			long start = (ng.getStart() == null) ? 0 : ng.getStart();
			// The sign is not counted: a start of -500 and an end of 99 give "500", 3 digits.
			return Long.toString(Math.max(Math.abs(start), Math.abs(ng.getEnd()))).length();
		}
		return (size > 0) ? size : 10;
	}
}
