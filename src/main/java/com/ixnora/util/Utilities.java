package com.ixnora.util;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the benchmark, the data generator and the wizards: time and size
 * formatting, small string and file helpers.
 */
public class Utilities {

	private static final Logger logger = Logger.getLogger(Utilities.class.getName());

	private static final String[] SIZE_UNITS = { "B", "KB", "MB", "GB", "TB", "PB", "EB" };

	/**
	 * Group 1 is the number and group 2 an optional unit letter. A trailing B is optional and case
	 * is ignored, so "1.5mb" and "2 G" both match.
	 */
	private static final Pattern SIZE_PATTERN = Pattern.compile("\\s*([0-9]*\\.?[0-9]+)\\s*([KMGTP]?)B?\\s*",
			Pattern.CASE_INSENSITIVE);

	/**
	 * How a duration is written. SIMPLE is hh:mm:ss, TIDY leaves out the units that are zero
	 * (1h 5s), FULL names every unit (0 hours 1 minutes 5 seconds).
	 */
	public enum Format {
		SIMPLE, TIDY, FULL
	}

	/**
	 * Formats a duration given in milliseconds to whole seconds.
	 */
	public static String calcHMS(long millis, Format format) {
		return formatDuration(millis, format, false);
	}

	/**
	 * Formats a duration given in milliseconds, keeping the milliseconds.
	 */
	public static String calcHMSM(long millis, Format format) {
		return formatDuration(millis, format, true);
	}

	public static String calcHMSM(long millis) {
		return calcHMSM(millis, Format.SIMPLE);
	}

	private static String formatDuration(long millis, Format format, boolean withMillis) {
		// The sign is taken off first so every unit stays non-negative: -61000 in SIMPLE gives
		// -00:01:01.
		String sign = millis < 0 ? "-" : "";
		millis = Math.abs(millis);
		// Hours do not wrap at 24: 90000000 ms gives 25 hours.
		long hours = millis / 3600000;
		long minutes = (millis / 60000) % 60;
		long seconds = (millis / 1000) % 60;
		long ms = millis % 1000;
		switch (format) {
		case TIDY:
			StringBuilder sb = new StringBuilder();
			if (hours > 0)
				sb.append(hours).append("h ");
			if (minutes > 0)
				sb.append(minutes).append("m ");
			// Seconds are written when non-zero or when nothing else would be. So 0 gives "0s",
			// and 250 with millis gives "250ms".
			if (seconds > 0 || (sb.length() == 0 && !(withMillis && ms > 0)))
				sb.append(seconds).append("s ");
			if (withMillis && ms > 0)
				sb.append(ms).append("ms ");
			return sign + sb.toString().trim();
		case FULL:
			String full = String.format("%d hours %d minutes %d seconds", hours, minutes, seconds);
			return sign + (withMillis ? full + String.format(" %d milliseconds", ms) : full);
		default:
			String simple = String.format("%02d:%02d:%02d", hours, minutes, seconds);
			return sign + (withMillis ? simple + String.format(".%03d", ms) : simple);
		}
	}

	/**
	 * A byte count in the largest 1024-based unit that keeps it at or above one, e.g. 1.5 MB.
	 */
	public static String readableFileSize(long size) {
		if (size <= 0)
			return "0 B";
		// Log base 1024 picks the unit, capped at EB. For example, 1572864 gives group 2, shown as
		// 1.5 MB.
		int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), SIZE_UNITS.length - 1);
		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + SIZE_UNITS[group];
	}

	public static String humanReadableMemory(long bytes) {
		return readableFileSize(bytes);
	}

	/**
	 * Reads a size such as "512", "100K", "1.5MB" or "2 GB" (units of 1024) as a number of bytes.
	 *
	 * @return the byte count, or -1 if the text is not a size
	 */
	public static double parseHumanReadableSize(String size) {
		if (size == null)
			return -1;
		Matcher m = SIZE_PATTERN.matcher(size);
		if (!m.matches())
			return -1;
		// No unit maps to the blank at index 0, so K is 1024^1 and M is 1024^2. "1.5MB" gives
		// 1572864.
		int power = " KMGTP".indexOf(m.group(2).isEmpty() ? ' ' : m.group(2).toUpperCase(Locale.ROOT).charAt(0));
		return Double.parseDouble(m.group(1)) * Math.pow(1024, power);
	}

	/**
	 * Upper-cases the first letter and lower-cases the rest: "TABLE" gives "Table".
	 */
	public static String capitalizeString(String s) {
		if (s == null || s.isEmpty())
			return s;
		return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
	}

	public static double round(double value, int places) {
		// BigDecimal cannot hold NaN or infinity and would throw.
		if (Double.isNaN(value) || Double.isInfinite(value))
			return value;
		// BigDecimal.valueOf works from the double's shortest decimal text, so 2.675 at two places
		// rounds to 2.68.
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * Creates the directory and any missing parents; an existing directory is left as it is.
	 */
	public static void createDirectory(String directory) {
		File dir = new File(directory);
		// A failure is only logged; the caller sees no error.
		if (!dir.isDirectory() && !dir.mkdirs())
			logger.warning("Unable to create directory " + dir.getAbsolutePath());
	}

	/**
	 * Reads a text file into memory, one entry per line.
	 */
	public static List<String> cacheFile(File file) throws IOException {
		return Files.readAllLines(file.toPath());
	}

	public static String removeExtension(String fileName) {
		int dot = fileName.lastIndexOf('.');
		// dot > 0 keeps names starting with a dot, such as ".profile", whole. "a.b.c" gives "a.b".
		return dot > 0 ? fileName.substring(0, dot) : fileName;
	}

	/**
	 * Waits the given number of milliseconds by spinning rather than sleeping, so the thread
	 * stays on the CPU.
	 */
	public static void busySleep(long millis) {
		// The deadline uses nanoTime, which does not jump when the wall clock changes.
		long end = System.nanoTime() + millis * 1000000L;
		while (System.nanoTime() < end) {
			Thread.onSpinWait();
		}
	}

	public static String arrayAsString(Object[] array) {
		return Arrays.toString(array);
	}
}
