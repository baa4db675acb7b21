package com.ixnora.benchmarking.swingbench.wizards.cc;

/**
 * Progress of a GenData run: the share of the rows written so far and the key hit ratio, the
 * percentage of random account numbers drawn that were already in use. A run that fails sends one
 * event carrying the error message.
 */
public class GenDataEvent
{
	private final boolean completed;
	private final int percentageComplete;
	private final double keyHitRatio;
	private final String errorMessage;

	/**
	 * Progress event. Completed is true only for the final one, at 100%.
	 */
	public GenDataEvent(boolean completed, int percentageComplete, double keyHitRatio)
	{
		this.completed = completed;
		this.percentageComplete = percentageComplete;
		this.keyHitRatio = keyHitRatio;
		this.errorMessage = null;
	}

	/**
	 * Failure event: not completed, with zero progress and ratio. The message is null if the
	 * exception carried none.
	 */
	public GenDataEvent(String errorMessage)
	{
		this.completed = false;
		this.percentageComplete = 0;
		this.keyHitRatio = 0;
		this.errorMessage = errorMessage;
	}

	public boolean isCompleted()
	{
		return completed;
	}

	public int getPercentageComplete()
	{
		return percentageComplete;
	}

	public double getKeyHitRatio()
	{
		return keyHitRatio;
	}

	/**
	 * Null unless the run failed.
	 */
	public String getErrorMessage()
	{
		return errorMessage;
	}
}
