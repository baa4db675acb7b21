/*
 * Benchmarks five random-generator variants and prints two text tables. The first table gives
 * elapsed milliseconds for ten million calls of each generator method, and the second gives one
 * sample value per method. The constructor does all the work, so creating an instance, as main
 * does, runs the whole benchmark. Each timing helper appends one duration to the list for its
 * type, so the order of calls in the constructor decides which column a duration lands in.
 */
package com.ixnora.datagen;

import com.ixnora.benchmarking.swingbench.utilities.AsciiTable;
import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.kernel.utilities.Random;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TestRandom {
	
	/**
	 * Iterations per timed run. The reported figure is the total wall-clock milliseconds for all
	 * of them, not a per-call cost.
	 */
	private final static int loops = 10000000;
	
	/**
	 * Times ten million randomInteger calls, discarding their results, and appends the elapsed
	 * milliseconds to the list for t. results must already hold a list for t, or get returns null
	 * and the add throws.
	 */
	private void testIntegers(Constants.RandomType t, Random r,
			Map<Constants.RandomType, List<Long>> results) {
		long s = System.currentTimeMillis();
		for (int i = 0; i < loops; i++)
			r.randomInteger(100, 10000);
		// System.currentTimeMillis gives millisecond resolution, and the span includes any pause
		// that happens during the loop.
		results.get(t).add(System.currentTimeMillis() - s);
	}

	/**
	 * Same pattern as testIntegers, timing randomDouble calls instead.
	 */
	private void testDoubles(Constants.RandomType t, Random r,
			Map<Constants.RandomType, List<Long>> results) {
		long s = System.currentTimeMillis();
		for (int i = 0; i < loops; i++)
			r.randomDouble(100, 10000);
		results.get(t).add(System.currentTimeMillis() - s);
	}

	/**
	 * Same pattern, timing randomDate over a long range of 100 to 10000.
	 */
	private void testDates(Constants.RandomType t, Random r,
			Map<Constants.RandomType, List<Long>> results) {
		long s = System.currentTimeMillis();
		for (int i = 0; i < loops; i++)
			r.randomDate(100L, 10000L);
		results.get(t).add(System.currentTimeMillis() - s);
	}

	/**
	 * Same pattern, timing randomAlphaNumeric with lengths of 3 to 5.
	 */
	private void testStrings(Constants.RandomType t, Random r,
			Map<Constants.RandomType, List<Long>> results) {
		long s = System.currentTimeMillis();
		for (int i = 0; i < loops; i++)
			r.randomAlphaNumeric(3, 5);
		results.get(t).add(System.currentTimeMillis() - s);
	}

	public TestRandom() {
		Random r1 = new Random(Constants.RandomType.NATIVE);
		Random r2 = new Random(Constants.RandomType.MERSENNE);
		Random r3 = new Random(Constants.RandomType.SIMPLE);
		Random r4 = new Random(Constants.RandomType.SPLITTABLERANDOM);
		Random r5 = new Random(Constants.RandomType.XORRANDOM);

		// Builds one empty list per type, and each list later collects four durations in column
		// order. Collectors.toMap makes no promise about iteration order, so rows in the first
		// table need not follow the order written here.
		Map<Constants.RandomType, List<Long>> results = Stream
				.of(
						new Object[][] {
								{ Constants.RandomType.NATIVE,
										new ArrayList<Long>() },
								{ Constants.RandomType.MERSENNE,
										new ArrayList<Long>() },
								{ Constants.RandomType.SIMPLE,
										new ArrayList<Long>() },
								{ Constants.RandomType.SPLITTABLERANDOM,
										new ArrayList<Long>() },
								{ Constants.RandomType.XORRANDOM,
										new ArrayList<Long>() } })
				.collect(
						Collectors.toMap(data -> (Constants.RandomType) data[0],
								data -> (List<Long>) data[1]));
		
		// Every type is timed for integers before any type is timed for doubles, and so on. This
		// block order fills each list in the Integers, Doubles, Dates, Strings order that the
		// column headers expect.
		testIntegers(Constants.RandomType.NATIVE, r1, results);
		testIntegers(Constants.RandomType.MERSENNE, r2, results);
		testIntegers(Constants.RandomType.SIMPLE, r3, results);
		testIntegers(Constants.RandomType.SPLITTABLERANDOM, r4, results);
		testIntegers(Constants.RandomType.XORRANDOM, r5, results);

		testDoubles(Constants.RandomType.NATIVE, r1, results);
		testDoubles(Constants.RandomType.MERSENNE, r2, results);
		testDoubles(Constants.RandomType.SIMPLE, r3, results);
		testDoubles(Constants.RandomType.SPLITTABLERANDOM, r4, results);
		testDoubles(Constants.RandomType.XORRANDOM, r5, results);
		
		testDates(Constants.RandomType.NATIVE, r1, results);
		testDates(Constants.RandomType.MERSENNE, r2, results);
		testDates(Constants.RandomType.SIMPLE, r3, results);
		testDates(Constants.RandomType.SPLITTABLERANDOM, r4, results);
		testDates(Constants.RandomType.XORRANDOM, r5, results);
		
		testStrings(Constants.RandomType.NATIVE, r1, results);
		testStrings(Constants.RandomType.MERSENNE, r2, results);
		testStrings(Constants.RandomType.SIMPLE, r3, results);
		testStrings(Constants.RandomType.SPLITTABLERANDOM, r4, results);
		testStrings(Constants.RandomType.XORRANDOM, r5, results);
		
		AsciiTable table = new AsciiTable();
		table.addColumns(new String[] { "Random Type", "Integers", "Doubles", "Dates",
				"Strings" });
		results
				.forEach((k, v) -> {
					// Turns a type's four durations into text and puts the type name in front,
					// giving a five-cell row that lines up with the five headers.
					List<String> a = v.stream()
							.map(n -> n.toString()).collect(Collectors.toList());
					a.add(0, k.toString());
					String[] st = a.toArray(new String[0]);
					table.addRow(st);
				});

		// Widths are computed only after all rows are added, so each column fits its widest cell.
		table.calculateColumnWidth();
		System.out.println(table.render());

		AsciiTable table2 = new AsciiTable();
		table2.addColumns(new String[] { "Random Type", "Integers", "Doubles", "Dates",
				"Strings" });
		table2.addRow(randomValues(Constants.RandomType.NATIVE, r1));
		table2.addRow(randomValues(Constants.RandomType.MERSENNE, r2));
		table2.addRow(randomValues(Constants.RandomType.SIMPLE, r3));
		table2.addRow(randomValues(Constants.RandomType.SPLITTABLERANDOM, r4));
		table2.addRow(randomValues(Constants.RandomType.XORRANDOM, r5));

		table2.calculateColumnWidth();
		System.out.println(table2.render());
	}

	/**
	 * Returns one row of sample values in the same column order as the timing table. The date lies
	 * between now and now plus an offset from randomLong(0, 10000000000), which is at most about
	 * 115.7 days in milliseconds. The two currentTimeMillis calls are made separately, so the two
	 * bounds can differ by a few milliseconds.
	 */
	private String[] randomValues(Constants.RandomType t, Random r) {
		return new String[] {
				t.toString(),
				Integer.toString(r.randomInteger(1, 6)),
				Double.toString(r.randomDouble(1, 10)),
				r.randomRealDate(System.currentTimeMillis(), System
						.currentTimeMillis()
						+ r.randomLong(0L, 10000000000L)),
				r.randomAlphaNumericWhitespace(10, 20) };
	}

	/**
	 * Entry point; all output comes from the constructor.
	 */
	public static void main(String[] args) {
		new TestRandom();
	}

}
