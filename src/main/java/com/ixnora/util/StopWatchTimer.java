package com.ixnora.util;

import java.io.PrintStream;

/**
 * A StopWatchTimer class for timing a process.
 * <p>
 * To use this class, first construct a new instance,
 * <p>
 * <b>Constructors</b>
 * <br>
 * <code>StopWatchTimer();</code>
 * <p>
 * 
 * Then in the process of which you wish to time call <code>start()</code>
 * before the process execution and <code>end()</code> at the end of the
 * process.
 * <p>
 * The <code>end()</code> method returns the formatted duration.
 * <p>
 * The duration may be output using the method
 * <code>printDuration(PrintStream out)</code> and the class may be reused
 * subsequently by calling <code>reset()</code> method.
 */
public final class StopWatchTimer {

	/**
	 * Both times are wall-clock milliseconds, so a system clock change between start and end can
	 * give a wrong or negative duration.
	 */
	private long startTime;
	private long endTime;

	/**
	 * StopWatch Timer instantiation. All StopWatch durations are reset upon
	 * initialisation.
	 */
	public StopWatchTimer() {
		// Starts both times at zero, so calling end before start measures from the epoch and
		// yields a very large duration.
		reset();
	}

	
	/**
	 * Starts the StopWatch
	 */
	public void start() {
		startTime = System.currentTimeMillis();
	}

	
	/**
	 * End the current StopWatch
	 * 
	 * @return the formatted duration since <code>start()</code>
	 */
	public String end() {
		endTime = System.currentTimeMillis();
		// Returns the elapsed time formatted by Utilities.calcHMSM in its SIMPLE format; the raw
		// millisecond value stays available from duration.
		return Utilities.calcHMSM(endTime - startTime, Utilities.Format.SIMPLE);
	}

	
	/**
	 * 
	 * @return Returns the StopWatch duration in milliseconds as a one word long element
	 */
	public long duration() {
		// Only meaningful after both start and end have been called; before end it returns minus
		// the start time.
		return endTime - startTime;
	}
	
	
	/**
	 * The current recorded duration is printed to the output stream.
	 * 
	 * @param out
	 *            The stream to print to, i.e. System.out
	 */
	public void printDuration(PrintStream out) {
		// Prints the span recorded by the last end call and does not read the clock, so calling it
		// before end prints a meaningless value.
		out.println(Utilities.calcHMSM(endTime - startTime, Utilities.Format.SIMPLE));
	}

	
	/**
	 * Resets all the timers to 0
	 */
	public void reset() {
		// After reset the timer must be started again before end gives a real duration.
		startTime = endTime = 0;
		
	}

}
