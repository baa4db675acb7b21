package com.ixnora.datagen.kernel;

import com.ixnora.datagen.jaxb.TableDataGenerator;

import java.util.Comparator;

/**
 * Orders generation threads by the estimated size of their chunk, largest first, or smallest first
 * when bigThreadsFirst is false. Chunks of equal size are ordered by name, so two distinct threads
 * never compare as equal and a sorted set keeps them both.
 */
public class ThreadComparator implements Comparator<GenerationThread> {

	private final TableDataGenerator tableGen;
	private final boolean bigThreadsFirst;

	public ThreadComparator(TableDataGenerator tableGen, boolean bigThreadsFirst) {
		this.tableGen = tableGen;
		this.bigThreadsFirst = bigThreadsFirst;
	}

	@Override
	public int compare(GenerationThread t1, GenerationThread t2) {
		// An object must compare equal to itself, and the size lookups are skipped.
		if (t1 == t2) {
			return 0;
		}
		// The sizes are recomputed on every comparison.
		int result = Long.compare(DatabaseSizer.getTablesEstimatedSize(t1.getTable(), tableGen),
				DatabaseSizer.getTablesEstimatedSize(t2.getTable(), tableGen));
		if (bigThreadsFirst) {
			result = -result;
		}
		// The name order is not reversed, so equal sizes go by ascending name in both orders.
		if (result == 0) {
			result = t1.getTable().getTableName().compareTo(t2.getTable().getTableName());
		}
		if (result == 0) {
			// Last resort for distinct threads with the same table name, such as chunks of one
			// table.
			result = Integer.compare(System.identityHashCode(t1), System.identityHashCode(t2));
		}
		return result;
	}
}
