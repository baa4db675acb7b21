package com.ixnora.benchmarking.swingbench.dsstransactions;

import com.ixnora.benchmarking.swingbench.kernel.DatabaseTransaction;
import com.ixnora.benchmarking.swingbench.utilities.RandomGenerator;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

/**
 * Base of the sales history decision support queries. The channels, years, weeks and countries the
 * queries filter on are read once from the schema and shared by every task.
 */
public abstract class SalesHistory extends DatabaseTransaction {

	protected static final Object lock = new Object();

	/**
	 * Volatile and written last in cacheData, so a thread that reads true also sees the four lists
	 * assigned before it.
	 */
	private static volatile boolean dataCached = false;
	private static List<String> channels = null;
	private static List<String> years = null;
	private static List<String> weeks = null;
	private static List<String> countries = null;

	public boolean isDataCached() {
		return dataCached;
	}

	/**
	 * Loads the lookup lists from the channels, times and countries tables.
	 */
	public void cacheData(Connection connection) throws SQLException {
		// If any query throws, dataCached stays false. Lists already read before the failure have
		// still replaced the earlier ones.
		channels = readColumn(connection, "SELECT channel_desc FROM channels");
		years = readColumn(connection, "SELECT DISTINCT calendar_year FROM times");
		weeks = readColumn(connection, "SELECT DISTINCT calendar_week_number FROM times");
		countries = readColumn(connection, "SELECT country_iso_code FROM countries");
		// Must stay after the four assignments for the visibility described above.
		dataCached = true;
	}

	private static List<String> readColumn(Connection connection, String sql) throws SQLException {
		List<String> values = new ArrayList<>();
		try (Statement st = connection.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				values.add(rs.getString(1));
			}
		}
		return values;
	}

	public List<String> getChannels() {
		return channels;
	}

	public List<String> getYears() {
		return years;
	}

	public List<String> getWeeks() {
		return weeks;
	}

	public List<String> getCountries() {
		return countries;
	}

	/**
	 * Picks from min up to but not including max distinct values of data (so 1,2 picks exactly one,
	 * for an equality) and joins them with commas, each between quotes, for an IN list.
	 */
	public String getRandomStringData(int min, int max, List<String> data, String quote) {
		// Shuffles a copy, so the shared list that other tasks read keeps its order.
		List<String> values = new ArrayList<>(data);
		Collections.shuffle(values, ThreadLocalRandom.current());
		// Capped at the list size. For example, min 1 and max 4 asks for 1 to 3 values, but a list
		// of 2 yields at most 2, and an empty list yields "".
		int count = Math.min(RandomGenerator.randomInteger(min, max), values.size());
		// With quote "'" and the values CH and FR this gives 'CH','FR'.
		return values.subList(0, count).stream().map(v -> quote + v + quote).collect(Collectors.joining(","));
	}
}
