package com.ixnora.datagen.kernel;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Links a parent table to a child table: the parent's thread puts each value of its producing
 * column on the queue, and the child's thread takes them and writes between the minimum and
 * maximum ratio of child rows for each.
 */
public class Relationship {

	/**
	 * The queue is bounded, so a parent that runs ahead of its child waits for it.
	 */
	private static final int QUEUE_SIZE = 10000;

	private String consumingTable;
	private String consumerColumn;
	private String producingTable;
	private String producingColumn;
	private String resetColumn = null;
	private long minRatio;
	private long maxRatio;
	/**
	 * Until set, estimateRowCount returns 0.
	 */
	private long parentRowCount = 0;
	/**
	 * Volatile because the parent's thread sets it and the child's thread reads it.
	 */
	private volatile boolean producerFinished = false;
	/**
	 * Shared by both threads; a full queue blocks the parent's put.
	 */
	private final BlockingQueue<String> dataQueue = new ArrayBlockingQueue<String>(QUEUE_SIZE);

	public void setConsumer(String consumingTable, String consumerColumn, long minRatio, long maxRatio) {
		this.consumingTable = consumingTable;
		this.consumerColumn = consumerColumn;
		this.minRatio = minRatio;
		this.maxRatio = maxRatio;
	}

	public void setProducer(String producingTable, String producingColumn) {
		this.producingTable = producingTable;
		this.producingColumn = producingColumn;
	}

	public void setResetColumn(String resetColumn) {
		this.resetColumn = resetColumn;
	}

	public void setParentRowCount(long parentRowCount) {
		this.parentRowCount = parentRowCount;
	}

	/**
	 * The expected child row count: the parent's rows times the average number of children per
	 * parent value.
	 */
	public long estimateRowCount() {
		// The average is taken in floating point so odd sums keep their half. A parent count of
		// 1,000 with ratios 1 and 4 gives 2,500, and ratios 1 and 2 give 1,500.
		return (long) (parentRowCount * ((minRatio + maxRatio) / 2.0));
	}

	public String getConsumingTable() {
		return consumingTable;
	}

	public String getConsumerColumn() {
		return consumerColumn;
	}

	public String getProducingTable() {
		return producingTable;
	}

	public String getProducingColumn() {
		return producingColumn;
	}

	public String getResetColumn() {
		return resetColumn;
	}

	public long getMinRatio() {
		return minRatio;
	}

	public long getMaxRatio() {
		return maxRatio;
	}

	public BlockingQueue<String> getDataQueue() {
		return dataQueue;
	}

	public boolean isProducerFinished() {
		return producerFinished;
	}

	public void setProducerFinished(boolean producerFinished) {
		this.producerFinished = producerFinished;
	}
}
