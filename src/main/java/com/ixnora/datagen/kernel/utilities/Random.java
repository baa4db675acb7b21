package com.ixnora.datagen.kernel.utilities;

import com.ixnora.datagen.constants.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.math3.random.MersenneTwister;

/**
 * Random numbers, dates and strings drawn from the DataGenRandom implementation that the
 * RandomType names. An instance is not thread safe; each generator and thread holds its own.
 */
public class Random {

	private static final String LOWER = "abcdefghijklmnopqrstuvwxyz";
	private static final String UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String DIGITS = "0123456789";
	private static final String ALPHA = LOWER + UPPER;
	private static final String ALPHANUMERIC = ALPHA + DIGITS;

	private final DataGenRandom random;

	/**
	 * The java.util.Random algorithm behind RandomType.NATIVE.
	 */
	private static class NativeRandom extends java.util.Random implements DataGenRandom {
	}

	/**
	 * The Mersenne Twister of commons-math behind RandomType.MERSENNE.
	 */
	private static class MersenneRandom extends MersenneTwister implements DataGenRandom {
	}

	public Random() {
		this(Constants.RandomType.SPLITTABLERANDOM);
	}

	/**
	 * A null type gives the SplittableRandom algorithm, the generator's default.
	 */
	public Random(Constants.RandomType randomType) {
		if (randomType == null) {
			randomType = Constants.RandomType.SPLITTABLERANDOM;
		}
		switch (randomType) {
			case NATIVE:
				random = new NativeRandom();
				break;
			case MERSENNE:
				random = new MersenneRandom();
				break;
			case SIMPLE:
				random = new SimpleRandom();
				break;
			case XORRANDOM:
				random = new XORShiftRandom();
				break;
			default:
				random = new SplitRandom();
		}
	}

	/**
	 * Returns a value from min up to, but not including, max; min when the range is empty.
	 */
	public int randomInteger(int min, int max) {
		if (max <= min) {
			return min;
		}
		return min + random.nextInt(max - min);
	}

	/**
	 * Returns a value from min to max, both included.
	 */
	public long randomLong(long min, long max) {
		if (max <= min) {
			return min;
		}
		long range = max - min + 1;
		if (range <= 0) {
			// The range is wider than a long can count, so any long in it will do
			long value;
			do {
				value = random.nextLong();
			} while (value < min || value > max);
			return value;
		}
		return min + Math.floorMod(random.nextLong(), range);
	}

	/**
	 * Returns a value from min up to, but not including, max.
	 */
	public double randomDouble(double min, double max) {
		return min + random.nextDouble() * (max - min);
	}

	/**
	 * Returns a date between the two times in milliseconds, both included.
	 */
	public Date randomDate(long start, long end) {
		return new Date(randomLong(start, end));
	}

	/**
	 * Returns a date between the two times in milliseconds as text, for example
	 * "2009-08-13 14:05:09".
	 */
	public String randomRealDate(long start, long end) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(randomDate(start, end));
	}

	public String randomAlpha(int minLength, int maxLength) {
		return randomString(ALPHA, minLength, maxLength);
	}

	public String randomAlphaNumeric(int minLength, int maxLength) {
		return randomString(ALPHANUMERIC, minLength, maxLength);
	}

	public String randomAlphaWhitespace(int minLength, int maxLength) {
		return randomString(ALPHA + " ", minLength, maxLength);
	}

	public String randomAlphaNumericWhitespace(int minLength, int maxLength) {
		return randomString(ALPHANUMERIC + " ", minLength, maxLength);
	}

	public String randomNumeric(int minLength, int maxLength) {
		return randomString(DIGITS, minLength, maxLength);
	}

	public String randomAlphaLower(int minLength, int maxLength) {
		return randomString(LOWER, minLength, maxLength);
	}

	public String randomAlphaNumericLower(int minLength, int maxLength) {
		return randomString(LOWER + DIGITS, minLength, maxLength);
	}

	public String randomAlphaNumericWhitespaceLower(int minLength, int maxLength) {
		return randomString(LOWER + DIGITS + " ", minLength, maxLength);
	}

	public String randomAlphaUpper(int minLength, int maxLength) {
		return randomString(UPPER, minLength, maxLength);
	}

	public String randomAlphaNumericUpper(int minLength, int maxLength) {
		return randomString(UPPER + DIGITS, minLength, maxLength);
	}

	public String randomAlphaNumericWhitespaceUpper(int minLength, int maxLength) {
		return randomString(UPPER + DIGITS + " ", minLength, maxLength);
	}

	/**
	 * A string of characters from the set, its length between the two lengths, both included.
	 */
	private String randomString(String characters, int minLength, int maxLength) {
		int length = randomInteger(minLength, maxLength + 1);
		StringBuilder result = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			result.append(characters.charAt(random.nextInt(characters.length())));
		}
		return result.toString();
	}
}
