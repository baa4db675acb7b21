package com.ixnora.datagen.kernel;

import com.ixnora.datagen.jaxb.Sequence;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A sequence shared by every generation thread, so that chunks drawing from it never hand out the
 * same value. After a run its next value is where the database sequence starts.
 */
public class GlobalSequence {

	private final String sequenceName;
	/**
	 * AtomicLong lets concurrent threads each take a distinct value without a lock.
	 */
	private final AtomicLong nextValue;
	private final long incrementBy;
	private final long cacheSize;

	/**
	 * Unset values default to a start of 1, an increment of 1 and a cache of 20.
	 */
	public GlobalSequence(Sequence sequence) {
		this.sequenceName = sequence.getSequenceName();
		this.nextValue = new AtomicLong(GenerationManager.checkForNull(sequence.getStartWith(), 1L));
		this.incrementBy = GenerationManager.checkForNull(sequence.getIncrementBy(), 1L);
		this.cacheSize = GenerationManager.checkForNull(sequence.getCacheSize(), 20L);
	}

	public String getSequenceName() {
		return sequenceName;
	}

	/**
	 * Returns the next value and moves the sequence on by its increment.
	 */
	public long getNextVal() {
		// getAndAdd returns the value before the add. A start of 1 and an increment of 5 hand out
		// 1, 6, 11.
		return nextValue.getAndAdd(incrementBy);
	}

	public long getIncrementBy() {
		return incrementBy;
	}

	/**
	 * The cache size plays no part in the values handed out here.
	 */
	public long getCacheSize() {
		return cacheSize;
	}
}
