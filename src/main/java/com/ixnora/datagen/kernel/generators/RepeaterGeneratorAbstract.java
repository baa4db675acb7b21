package com.ixnora.datagen.kernel.generators;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.kernel.utilities.Random;

import java.util.Map;

/**
 * Repeats the value another column got in the same row. It runs in the second pass of a row,
 * after the other columns, through generate(Map).
 */
public class RepeaterGeneratorAbstract extends AbstractDataGenerator {

	private final String repeatColumn;
	private Map<String, String> rowValues = null;

	public RepeaterGeneratorAbstract(String repeatColumn, int percentageNull, String preFix, String postFix,
			Constants.RandomType randomType) {
		this.repeatColumn = repeatColumn;
		this.percentageNull = percentageNull;
		this.preFix = preFix;
		this.postFix = postFix;
		this.random = new Random(randomType);
	}

	@Override
	public String generate(Map<String, String> rowValues) {
		this.rowValues = rowValues;
		return generate();
	}

	/**
	 * The repeated column's value, or an empty string before a row has been seen.
	 */
	@Override
	protected String getRandomData() {
		return (rowValues == null) ? "" : checkForNull(rowValues.get(repeatColumn), "");
	}
}
