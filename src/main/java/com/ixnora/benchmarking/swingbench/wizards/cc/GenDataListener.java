package com.ixnora.benchmarking.swingbench.wizards.cc;

import java.util.EventListener;

/**
 * Receives the progress of a GenData run.
 */
public interface GenDataListener extends EventListener
{
	/**
	 * Called from GenData.run, on the thread that runs it.
	 */
	public void GenDataEventOccured(GenDataEvent gde);
}
