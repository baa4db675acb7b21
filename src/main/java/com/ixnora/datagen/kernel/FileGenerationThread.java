package com.ixnora.datagen.kernel;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.jaxb.Preferences;
import com.ixnora.datagen.jaxb.Table;
import com.ixnora.datagen.kernel.utilities.Random;
import com.ixnora.util.Utilities;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.zip.GZIPOutputStream;

/**
 * Writes one table's rows to a CSV file, optionally gzipped, either generated row by row, taken
 * from a producer thread's queue, or copied from the table's static data.
 */
public class FileGenerationThread extends GenerationThreadImpl {
	private static final Logger logger = Logger.getLogger(FileGenerationThread.class.getName());
	private static final String CSV_FILE_EXTENSION = ".csv";
	private final Boolean csvHeaders;
	private final String delimiter;
	private boolean compressOut;
	private String outputDir;

	public FileGenerationThread(Table table, Map<String, GlobalSequence> sequences, boolean compressOut,
			String outputDir, Constants.RandomType randomAlgorithm, Boolean csvHeaders, String delimiter,
			Preferences preferences) {
		super();
		this.table = table;
		this.outputDir = outputDir;
		this.compressOut = compressOut;
		this.sequences = sequences;
		this.randomAlgorithm = randomAlgorithm;
		getThisThread().setName(table.getTableName() + "_Thread");
		this.csvHeaders = csvHeaders;
		this.preferences = preferences;
		this.delimiter = delimiter;
	}

	@Override
	public void run() {

		fireStatusChanged(new StatusEvent(StatusEvent.EventType.STARTING));
		fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, String.format(
				"Generating data file for table %s with expected row count of %,d", table.getTableName(),
				table.getRowCount())));
		long start = System.currentTimeMillis();
		try {

			// Status is fired about every 1% of the expected rows; tables under 100 rows would
			// give 0, so 1 is used instead. Example: 250 rows gives every 2 rows, 50 rows gives
			// every row.
			long fireStatusAt = table.getRowCount() / 100 == 0 ? 1 : table.getRowCount() / 100;

			// signal setting up for the Table
			fireStatusChanged(new StatusEvent(table.getTableName(), 0));

			// build the row of column generators
			DataRow dataRow = getDataRow(Constants.GenerationType.FILE);

			// create a print writer
			PrintWriter output;
			if (compressOut) {
				// set the gzip output
				FileOutputStream fo = new FileOutputStream(
						new File(String.format("%s/%s%s.gz", outputDir, table.getTableName(), CSV_FILE_EXTENSION)));
				// The anonymous subclass sets the protected Deflater to level 3, trading
				// compression ratio for speed; the 1 MiB buffer reduces deflate calls per row.
				output = new PrintWriter(new GZIPOutputStream(fo, 1024 * 1024) {
					{
						def.setLevel(3);
					}
				});
			} else {
				output = new PrintWriter(new BufferedOutputStream(new FileOutputStream(
						new File(String.format("%s/%s%s", outputDir, table.getTableName(), CSV_FILE_EXTENSION)))));
			}

			// The output, delimiter and string surround must be set before the headers are printed
			// so the header line uses the same writer and format as the data rows.
			dataRow.setOutput(output);
			dataRow.setDelimiter(delimiter);
			if (preferences != null) {
				dataRow.setStringSurround(preferences.getFileSurroundStrings());
			}
			// print out csv headers if requested
			if (csvHeaders) {
				dataRow.printColumnHeaders();
			}

			// Listeners are copied onto the row so that per-row progress events reach the same
			// listeners as this thread's events.
			for (StatusListener sl : statusListeners) {
				dataRow.addStatusListener(sl);
			}
			// no static data so the rows are generated
			if (table.getData() == null) {
				// The three branches are exclusive: a plain table, a table that feeds others, or a
				// table that consumes another table's values.
				if (consumer == null && producers.size() == 0) {

					// set the fire status at
					dataRow.setFireStatusAt(fireStatusAt);

					while ((rowsGenerated < table.getRowCount()) && isRunning()) {
						dataRow.println();
						rowsGenerated++;
					}
				} else if (producers.size() > 0) {

					// set the fire status at
					dataRow.setFireStatusAt(fireStatusAt);

					while ((rowsGenerated < table.getRowCount()) && isRunning()) {

						// The row must be printed before the producing column is read, so the
						// queued value is the one just written to this file.
						dataRow.println();
						for (Relationship rel : producers) {
							try {
								DataColumn dc = dataRow.getColumn(rel.getProducingColumn());
								String data = dc.getGeneratedData();
								// put blocks while the queue is full, so a slow consumer throttles
								// this producer; a failure is only logged, and that row's value is
								// then missing for the consumer.
								rel.getDataQueue().put(data);
							} catch (Exception ie) {
								logger.log(Level.SEVERE, "Unexpected Interruption : ", ie);
							}
						}
						rowsGenerated++;
					}
				} else if (consumer != null) {

					// our thread consumes data from another
					DataColumn consumerColumn = dataRow.getColumn(consumer.getConsumerColumn());
					// The reset column may be absent; it is null-checked before use below.
					DataColumn resetColumn = dataRow.getColumn(consumer.getResetColumn());

					consumerColumn.setExternalData(true);
					BlockingQueue<String> dataQueue = consumer.getDataQueue();

					Random random = new Random();

					// set the fire status at
					dataRow.setFireStatusAt(consumer.estimateRowCount() / 100);

					String data = null;
					// This loop ignores the table row count; it ends when the run is stopped or when
					// the producer has finished and the queue is drained. The wait for a value is
					// bounded so that a producer finishing in the meantime is noticed.
					while (isRunning()) {
						try {
							data = dataQueue.poll(100, TimeUnit.MILLISECONDS);
						} catch (Exception ie) {
							logger.log(Level.SEVERE,
									"Unexpected Interruption : dataqueue length = " + dataQueue.size(), ie);
						}
						if (data == null) {
							if (consumer.isProducerFinished() && dataQueue.isEmpty()) {
								break;
							}
							continue;
						}
						// Each parent value yields between the min and max ratio child rows; a
						// ratio of 0 writes no row for that value.
						long rowsToGenerate = random.randomLong(consumer.getMinRatio(), consumer.getMaxRatio());
						for (int i = 0; i < rowsToGenerate; i++) {
							consumerColumn.setGeneratedData(data);
							dataRow.println();
							rowsGenerated++;
						}

						// Checking isProducerFinished before isEmpty matters: the queue could
						// empty and refill between the checks otherwise, ending the loop early.
						if (consumer.isProducerFinished() && dataQueue.isEmpty()) {
							break;
						} else {
							if (resetColumn != null) {
								// The reset runs between parent values, so the reset column
								// restarts for each new group of child rows.
								resetColumn.reset();
							}
							continue;
						}
					}
				}
			} else {
				// print the static data
				for (int i = 0; i < 100; i++) {
					// Static data is written in one step, so the progress events 0 to 99 are sent
					// up front to keep listeners' progress displays moving.
					fireStatusChanged(new StatusEvent(table.getTableName(), i));
				}
				if (Optional.ofNullable(preferences).isPresent()) {
					if (Optional.ofNullable(preferences.getFileDateFormat()).isPresent() || Optional
							.ofNullable(preferences.getFileSurroundStrings()).isPresent()) {
						List<LinkedList<String>> rows = getStaticData(table, preferences);
						if (Optional.ofNullable(preferences.getFileSurroundStrings()).isPresent()) {
							// Indexes of character columns are taken from the table definition, so
							// they only line up with the static data if the data has the columns
							// in that order.
							int[] locs = IntStream.range(0, table.getColumns().getColumn().size())
									.filter(i -> table.getColumns().getColumn().get(i).getDataType().equals("VARCHAR")
											|| table.getColumns().getColumn().get(i).getDataType().startsWith("VARCHAR2")
											|| table.getColumns().getColumn().get(i).getDataType()
													.startsWith("CHAR"))
									.toArray();

							rows.stream()
									.map(columns -> IntStream.range(0, columns.size()).mapToObj(i -> {
										String colValue = columns.get(i);
										boolean wrapString = Arrays.stream(locs).anyMatch(n -> n == i);
										if (wrapString) {
											colValue = preferences.getFileSurroundStrings() + colValue
													+ preferences.getFileSurroundStrings();
										}
										return colValue;
									}).collect(Collectors.joining(delimiter))).forEach(output::println);
						} else {
							rows.forEach(row -> output.println(row.stream().collect(Collectors.joining(delimiter))));
						}
					} else {
						// no file formatting preferences so write the static data as is, but for its delimiter
						output.write(withDelimiter(table.getData().getDataValue()));
					}
				} else {
					// write the static data as is, but for its delimiter
					String data = table.getData().getDataValue();
					output.write(withDelimiter(data));
				}
			}
			// Also sent when generation stopped early through isRunning, so 100 means finished,
			// not all rows written.
			fireStatusChanged(new StatusEvent(table.getTableName(), 100));
			// close the file
			output.close();
		} catch (Exception e) {
			// Any failure ends the table but is reported as an alert; the completion events below
			// are still sent, and output is not closed on this path.
			fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT,
					"Unexpected Exception in run() of FileGenerationThread : " + e.getMessage()));
			logger.log(Level.SEVERE, "Unexpected Error : ", e);
		} finally {
			// Consumers stop only when this flag is set and their queue is empty, so it is set
			// after the last put, whether this thread finished, was stopped or failed.
			for (Relationship rel : producers) {
				rel.setProducerFinished(true);
			}
		}

		fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO,
				String.format("Completed processing table %s in %s having processed %d rows", table.getTableName(),
						Utilities.calcHMS(System.currentTimeMillis() - start, Utilities.Format.SIMPLE),
						rowsGenerated)));
		fireStatusChanged(new StatusEvent(StatusEvent.EventType.THREADCOMPLETED));

	}

	/**
	 * Static data is given with commas: each comma outside double quotes, line by line, becomes
	 * the delimiter the control files name.
	 */
	private String withDelimiter(String data) {
		return Arrays.stream(data.split("(?<=\n)"))
				.map(line -> line.replaceAll(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)", Matcher.quoteReplacement(delimiter)))
				.collect(Collectors.joining());
	}

	/**
	 * Parses static CSV text into rows of cells; blank cells become the text "null" and all double
	 * quotes are stripped from each cell.
	 */
	public List<LinkedList<String>> getStaticData(Table table, Preferences preferences) throws Exception {
		String[] lines = table.getData().getDataValue().split("\\r?\\n");
		List<LinkedList<String>> rows = new ArrayList<LinkedList<String>>();
		// for each line of csv data
		for (String line : lines) {
			LinkedList<String> columns = new LinkedList<String>();
			// split the line
			String[] StringTokens = line
					.replaceAll(",$", "")
					.split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1);
			// for each column
			for (String token : StringTokens) {
				String s = token;
				s = s.trim();
				if (s.length() == 0) {
					s = "null";
				}
				columns.add(s.replaceAll("\"", ""));
			}
			rows.add(columns);
		}
		// if there are Dates here and the file date format is specified
		Boolean hasDates = table.getColumns().getColumn().stream().anyMatch(
				col -> col.getDataType().equals("DATE") || col.getDataType().startsWith("TIMESTAMP"));
		if (hasDates
				&& Optional.ofNullable(preferences).isPresent()
				&& Optional.ofNullable(preferences.getFileDateFormat()).isPresent()) {
			// Source dates are read in the UK medium date-time form; cells that do not parse are
			// left as they are by the catch below.
			DateFormat sourceDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.UK);
			DateFormat targetDateFormat = new SimpleDateFormat(preferences.getFileDateFormat());
			int[] locs = IntStream.range(0, table.getColumns().getColumn().size())
					.filter(i -> table.getColumns().getColumn().get(i).getDataType().equals("DATE")
							|| table.getColumns().getColumn().get(i).getDataType().startsWith("TIMESTAMP"))
					.toArray();
			for (int loc : locs) {
				for (LinkedList<String> columns : rows) {
					try {
						String oldDate = columns.get(loc);
						Date d = sourceDateFormat.parse(oldDate);
						String formattedString = targetDateFormat.format(d);
						// LinkedList has no indexed set in use here, so the cell is removed and
						// re-added at the same index to replace it.
						String r = columns.remove(loc);
						columns.add(loc, formattedString);
					} catch (Exception e) {
						// ignore
					}
				}
			}
		}

		return rows;
	}

	/**
	 * Synchronized for readers on other threads, but run() increments the counter without the
	 * lock.
	 */
	@Override
	public synchronized long getRowsGenerated() {
		return rowsGenerated;
	}

	@Override
	public long getCommitsCompleted() {
		return 0;
	}

	@Override
	public long getBatchUpdatesCompleted() {
		return 0;
	}

}
