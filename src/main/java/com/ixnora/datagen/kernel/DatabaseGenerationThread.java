/*
 * Inserts one table's rows through a single prepared INSERT on a pooled connection with auto
 * commit off. run() fills the parallel column name and type lists, prepares the statement, then
 * picks one row source: static data, plain generation, generation that also feeds each child's
 * queue, or draining a parent's queue. Every source binds its row and passes it to addBatch(),
 * which counts rows, executes the batch every batchSize rows, commits every commitSize rows and
 * fires progress events. At the end a partial batch is flushed, a last commit made, producers are
 * flagged finished and the statement and connection are closed.
 */
package com.ixnora.datagen.kernel;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.jaxb.ColumnType;
import com.ixnora.datagen.jaxb.Table;
import com.ixnora.datagen.kernel.utilities.Random;
import com.ixnora.util.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ucp.jdbc.PoolDataSource;

/**
 * Inserts one table's rows into the database through a pooled connection, in batches with regular
 * commits. Like FileGenerationThread, its rows are generated, taken from a parent's queue, or
 * copied from the table's static data.
 */
public class DatabaseGenerationThread extends GenerationThreadImpl {
	private static final Logger logger = Logger.getLogger(DatabaseGenerationThread.class.getName());

	private final PoolDataSource pds;
	private final int batchSize;
	private final int commitSize;
	private final boolean asyncCommits;
	private final boolean insertAppend;
	private final boolean oracle11g;
	/**
	 * Volatile so that monitoring threads calling the getters see the counts this thread raises,
	 * without locking.
	 */
	private volatile long commitsCompleted = 0;
	private volatile long batchUpdatesCompleted = 0;
	private Connection connection = null;
	private PreparedStatement insert = null;
	/**
	 * Parallel to columnNames: index i of both describes the same column, bound at parameter i +
	 * 1.
	 */
	private List<Constants.DataType> columnTypes = new ArrayList<Constants.DataType>();
	private List<String> columnNames = new ArrayList<String>();
	private DataRow dataRow = null;
	/**
	 * Rows per percent of progress; never below 1, so the modulo in addBatch() never divides by
	 * zero.
	 */
	private long fireStatusAt = 1;
	private long rowsInBatch = 0;
	private long rowsSinceCommit = 0;

	public DatabaseGenerationThread(Table table, Map<String, GlobalSequence> sequences, PoolDataSource pds,
			int batchSize, int commitSize, boolean asyncCommits, boolean insertAppend, boolean oracle11g) {
		super();
		this.table = table;
		this.sequences = sequences;
		this.pds = pds;
		this.batchSize = batchSize;
		this.commitSize = commitSize;
		this.asyncCommits = asyncCommits;
		this.insertAppend = insertAppend;
		this.oracle11g = oracle11g;
		getThisThread().setName(table.getTableName() + "_Thread");
	}

	@Override
	public void run() {
		fireStatusChanged(new StatusEvent(StatusEvent.EventType.STARTING));
		fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, String.format(
				"Inserting data into table %s with expected row count of %,d", table.getTableName(),
				table.getRowCount())));
		long start = System.currentTimeMillis();
		try {
			fireStatusChanged(new StatusEvent(table.getTableName(), 0));
			// For 250,000 rows this is 2,500, so every 2,500 rows adds one percent; for 50 rows it
			// is clamped to 1 and the percentage is capped at 100.
			fireStatusAt = Math.max(1, table.getRowCount() / 100);
			dataRow = getDataRow(Constants.GenerationType.DATABASE);
			for (ColumnType column : table.getColumns().getColumn()) {
				columnNames.add(column.getColumnName());
				columnTypes.add(Constants.DataType.getValue(column.getDataType()));
			}
			// Must follow the column loop, since getInsertStatement() reads columnNames.
			connection = pds.getConnection();
			connection.setAutoCommit(false);
			insert = connection.prepareStatement(getInsertStatement());

			// Static data takes precedence over any relationship; a table that is both parent and
			// child is handled as a parent.
			if (table.getData() != null) {
				insertStaticData();
			} else if (consumer == null && producers.size() == 0) {
				while ((rowsGenerated < table.getRowCount()) && isRunning()) {
					insertRow(dataRow.generateValues());
				}
			} else if (producers.size() > 0) {
				while ((rowsGenerated < table.getRowCount()) && isRunning()) {
					Map<String, String> values = dataRow.generateValues();
					insertRow(values);
					for (Relationship rel : producers) {
						// put() blocks while the child's bounded queue is full, so this thread
						// waits for the child to catch up.
						rel.getDataQueue().put(values.get(rel.getProducingColumn()));
					}
				}
			} else {
				insertChildRows();
			}
			// Without this the rows added since the last executeBatch() would never reach the
			// database before the final commit.
			if (rowsInBatch > 0) {
				insert.executeBatch();
				batchUpdatesCompleted++;
			}
			commit();
			fireStatusChanged(new StatusEvent(table.getTableName(), 100));
		} catch (Exception e) {
			fireStatusChanged(new StatusEvent(StatusEvent.EventType.ALERT,
					"Unexpected Exception in run() of DatabaseGenerationThread for table " + table.getTableName() + " : "
							+ e.getMessage()));
			logger.log(Level.SEVERE, "Unexpected Error : ", e);
		} finally {
			// The children must learn that no more values will come, even when this thread failed
			for (Relationship rel : producers) {
				rel.setProducerFinished(true);
			}
			close();
		}
		fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO,
				String.format("Completed processing table %s in %s having processed %d rows", table.getTableName(),
						Utilities.calcHMS(System.currentTimeMillis() - start, Utilities.Format.SIMPLE),
						rowsGenerated)));
		fireStatusChanged(new StatusEvent(StatusEvent.EventType.THREADCOMPLETED));
	}

	/**
	 * INSERT INTO the target table (or the table itself) with a bind for each column. With insert
	 * append the rows go above the high water mark: through the APPEND_VALUES hint from 11g on,
	 * else the APPEND hint.
	 */
	private String getInsertStatement() {
		String tableName = (table.getTableTarget() != null) ? table.getTableTarget() : table.getTableName();
		StringBuilder sql = new StringBuilder("INSERT ");
		if (insertAppend) {
			sql.append(oracle11g ? "/*+ APPEND_VALUES */ " : "/*+ APPEND */ ");
		}
		// Column names are joined in list order, so the binds in insertRow() and
		// insertStaticData() line up by index.
		sql.append("INTO ").append(tableName).append(" (").append(String.join(",", columnNames)).append(") VALUES (");
		for (int i = 0; i < columnNames.size(); i++) {
			sql.append(i == 0 ? "?" : ",?");
		}
		return sql.append(")").toString();
	}

	/**
	 * Takes the parent's values off the queue and inserts between the minimum and maximum ratio of
	 * rows for each, until the parent has finished and the queue is empty.
	 */
	private void insertChildRows() throws Exception {
		DataColumn consumerColumn = dataRow.getColumn(consumer.getConsumerColumn());
		// Null when the relationship names no reset column or an unknown one.
		DataColumn resetColumn = dataRow.getColumn(consumer.getResetColumn());
		consumerColumn.setExternalData(true);
		BlockingQueue<String> dataQueue = consumer.getDataQueue();
		Random random = new Random(randomAlgorithm);
		// With 1,000 parent rows and ratios 1 to 3 the estimate is 2,000 rows, giving a progress
		// event every 20 rows.
		fireStatusAt = Math.max(1, consumer.estimateRowCount() / 100);
		while (isRunning()) {
			// A timed poll rather than take() lets the loop recheck isRunning() and notice the
			// producer finishing.
			String data = dataQueue.poll(100, TimeUnit.MILLISECONDS);
			if (data == null) {
				// The producer sets its finished flag only after its last put, so an empty queue
				// after that means no values remain.
				if (consumer.isProducerFinished() && dataQueue.isEmpty()) {
					break;
				}
				continue;
			}
			long rowsToGenerate = random.randomLong(consumer.getMinRatio(), consumer.getMaxRatio());
			for (int i = 0; i < rowsToGenerate; i++) {
				// Every child row generated for this parent value carries that value in the
				// consumer column.
				consumerColumn.setGeneratedData(data);
				insertRow(dataRow.generateValues());
			}
			// Reset once per parent value, after all of its child rows.
			if (resetColumn != null) {
				resetColumn.reset();
			}
		}
	}

	/**
	 * Inserts the rows of the table's static data; empty cells and dates that do not read in the
	 * UK medium form are handled as in FileGenerationThread.
	 */
	private void insertStaticData() throws Exception {
		// Built only to read the table's static data into rows; it writes nothing.
		FileGenerationThread parser = new FileGenerationThread(table, sequences, false, null, randomAlgorithm, false,
				Constants.DELIMITER, null);
		DateFormat sourceDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.UK);
		for (LinkedList<String> row : parser.getStaticData(table, null)) {
			for (int i = 0; i < columnNames.size(); i++) {
				// A row with fewer cells than columns gets NULL for the missing ones.
				String value = (i < row.size()) ? row.get(i) : "null";
				Constants.DataType type = columnTypes.get(i);
				if (value.equals("null")) {
					insert.setNull(i + 1, Types.VARCHAR);
				} else if (type == Constants.DataType.DATE || type == Constants.DataType.TIMESTAMP) {
					// Text that does not parse in this format throws ParseException, which ends
					// the run through the catch in run().
					insert.setTimestamp(i + 1, new Timestamp(sourceDateFormat.parse(value).getTime()));
				} else {
					insert.setString(i + 1, value);
				}
			}
			addBatch();
		}
	}

	/**
	 * Binds one row; dates arrive as milliseconds and are bound as timestamps, and an empty value
	 * is bound as NULL.
	 */
	private void insertRow(Map<String, String> values) throws SQLException {
		for (int i = 0; i < columnNames.size(); i++) {
			String value = values.get(columnNames.get(i));
			Constants.DataType type = columnTypes.get(i);
			if (value == null || value.isEmpty()) {
				insert.setNull(i + 1, Types.VARCHAR);
			} else if (type == Constants.DataType.DATE || type == Constants.DataType.TIMESTAMP) {
				// Generated dates are epoch milliseconds, so "0" binds as the start of 1970 UTC.
				insert.setTimestamp(i + 1, new Timestamp(Long.parseLong(value)));
			} else {
				insert.setString(i + 1, value);
			}
		}
		addBatch();
	}

	private void addBatch() throws SQLException {
		insert.addBatch();
		rowsGenerated++;
		rowsInBatch++;
		rowsSinceCommit++;
		// With batchSize 100 and commitSize 250, batches run at rows 100 and 200, and at row 250
		// the 50 pending rows are flushed before the commit.
		if (rowsInBatch >= batchSize) {
			insert.executeBatch();
			batchUpdatesCompleted++;
			rowsInBatch = 0;
		}
		if (rowsSinceCommit >= commitSize) {
			// Pending rows are sent first so that the commit covers them.
			if (rowsInBatch > 0) {
				insert.executeBatch();
				batchUpdatesCompleted++;
				rowsInBatch = 0;
			}
			commit();
		}
		// Uses the total rows inserted, so the percentage keeps rising across batches and commits.
		if (rowsGenerated % fireStatusAt == 0) {
			fireStatusChanged(new StatusEvent(table.getTableName(), (int) Math.min(100, rowsGenerated / fireStatusAt)));
		}
	}

	/**
	 * Async commits do not wait for the redo to be written.
	 */
	private void commit() throws SQLException {
		if (asyncCommits) {
			try (Statement st = connection.createStatement()) {
				// Oracle's asynchronous commit: it returns without waiting for the redo write.
				st.execute("COMMIT WRITE BATCH NOWAIT");
			}
		} else {
			connection.commit();
		}
		commitsCompleted++;
		rowsSinceCommit = 0;
	}

	private void close() {
		try {
			if (insert != null) {
				insert.close();
			}
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			logger.log(Level.FINE, "Unable to close the connection", e);
		}
	}

	@Override
	public synchronized long getRowsGenerated() {
		return rowsGenerated;
	}

	@Override
	public long getCommitsCompleted() {
		return commitsCompleted;
	}

	@Override
	public long getBatchUpdatesCompleted() {
		return batchUpdatesCompleted;
	}
}
