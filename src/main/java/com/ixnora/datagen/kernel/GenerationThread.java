package com.ixnora.datagen.kernel;

import com.ixnora.datagen.jaxb.Table;

import java.util.ArrayList;

/**
 * A unit of table generation running on its own thread; producer and consumer relationships link
 * threads that pass column values to each other.
 */
public interface GenerationThread extends Runnable {

	// Runnable interface
	public void run();

	// set the running flag
	public void setRunning(boolean running);

	public boolean isRunning();

	public void setConsumer(Relationship relationship);

	public Relationship getConsumer();

	/**
	 * Returns the producer relationships, the queues this thread fills for other threads.
	 */
	public ArrayList<Relationship> getDependents();

	/**
	 * Registers a relationship whose queue this thread fills for a dependent thread.
	 */
	public void addProducer(Relationship valueQueue);

	/**
	 * The expected row count from the table definition; a consuming table's actual count depends
	 * on the ratios drawn.
	 */
	public long getRowCount();

	public Table getTable();

	public void addStatusListener(StatusListener l);

	public void removeStatusListener(StatusListener l);

	public void setPriority(int priority);

	// this returns the number of rows generated
	public long getRowsGenerated();
	// this returns the number of commits completed
	// note: always zero for file generation
	public long getCommitsCompleted();
	// this returns the number of batch updates completed
	// note: always zero for file generation
	public long getBatchUpdatesCompleted();

	// start method
	public void start();
}
