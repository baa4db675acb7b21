package com.ixnora.datagen.kernel.generators;

import com.ixnora.datagen.kernel.utilities.Random;

import java.util.Map;

/**
 * The rules every generator shares: the percentage of NULLs, and the prefix and postfix put around
 * each value. Subclasses supply the values themselves through getRandomData().
 */
public abstract class AbstractDataGenerator implements Generator {

	/**
	 * How values are drawn from a generator's range: evenly, in order, or bell shaped around its
	 * middle.
	 */
	public enum DataDistributionType {
		RANDOM,
		SEQUENCE,
		NDF
	}

	/**
	 * The percentage, 0 to 100, of values that are NULL.
	 */
	protected Integer percentageNull = 0;
	protected String preFix = null;
	protected String postFix = null;
	protected Random random = null;
	/**
	 * Kept for print(); an empty string when the value was NULL.
	 */
	protected String lastValue = null;

	protected abstract String getRandomData();

	/**
	 * Returns an empty string, standing for NULL, for percentageNull percent of the calls and for
	 * a NULL value; otherwise the prefix, the value and the postfix.
	 */
	@Override
	public String generate() {
		if (percentageNull != null && percentageNull > 0) {
			// Created only when NULLs are wanted, and only when no Random has been set already.
			if (random == null) {
				random = new Random();
			}
			// With percentageNull 25, a draw below 25 gives NULL.
			if (random.randomInteger(0, 100) < percentageNull) {
				lastValue = "";
				return lastValue;
			}
		}
		String value = getRandomData();
		// A null value becomes an empty string without the prefix or postfix.
		lastValue = value == null ? "" : checkForNull(preFix, "") + value + checkForNull(postFix, "");
		return lastValue;
	}

	@Override
	public String generate(Map<String, String> rowValues) {
		// Ignores the row's values; second pass generators override this to read them.
		return generate();
	}

	@Override
	public void print() {
		System.out.println(lastValue);
	}

	@Override
	public void reset() {
	}

	/**
	 * A bell shaped value between min and max, both included: the mean of three even draws, which
	 * falls most often near the middle of the range.
	 */
	protected long normalLong(long min, long max) {
		double sum = 0;
		for (int i = 0; i < 3; i++) {
			// Drawing up to max + 1 lets the floor reach max itself. For min 1 and max 3, a mean
			// of 2.7 gives 2.
			sum += random.randomDouble(min, max + 1.0);
		}
		// The cap keeps a mean that lands on max + 1 inside the range.
		return Math.min(max, (long) Math.floor(sum / 3));
	}

	public static <T> T checkForNull(T value, T mydefault) {
		return (value == null) ? mydefault : value;
	}
}
