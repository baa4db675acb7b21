/*
 * Holds one wait event's totals as read at construction, as a baseline, and computes how far later
 * readings have moved from it. setDelta stores those differences, which are what getTotalWaits and
 * getTimeWaited return; the baseline never changes after construction, so every delta counts from
 * then. Example: built with 100 waits, setDelta with 150 makes getTotalWaits return 50.
 */
package com.ixnora.benchmarking.swingbench.kernel;

public class WaitEvent {
	String event = null;
	String eventClass = null;
	long previousTotalWaits = 0;
	long previousTimeWaited = 0;
	long deltaTotalWaits = 0;
	long deltaTimeWaited = 0;
	/**
	 * Only holds a value a caller sets; nothing in this class computes it.
	 */
	double percentageCallTime = 0;
		
	public WaitEvent (String event, long totalWaits, long timeWaited) {
		this.event = event;
		previousTotalWaits = totalWaits;
		previousTimeWaited = timeWaited;
	}
	
	public WaitEvent (String event, long totalWaits, long timeWaited, String eventClass) {
		this.event = event;
		previousTotalWaits = totalWaits;
		previousTimeWaited = timeWaited;
		this.eventClass = eventClass;
	}	
	
	public void setDelta (long totalWaits, long timeWaited) {
		deltaTotalWaits = totalWaits - previousTotalWaits;
		deltaTimeWaited = timeWaited - previousTimeWaited;
	}
	
	public void setEvent (final String event) {
	    this.event = event;
	}
	
	public String getEvent() {
		return (event);
	}
	
	public long getTotalWaits () {
		return (deltaTotalWaits);
	}
	
	public long getTimeWaited () {
		return (deltaTimeWaited);
	}
	
	public void printDelta() {
		System.out.println(event + " | " + deltaTotalWaits + " | " + deltaTimeWaited);
	}
	
	public void setPercentageCallTime(double percentageCallTime) {
		this.percentageCallTime = percentageCallTime;
	}

	public double getPercentageCallTime() {
		return this.percentageCallTime;
	}

	public long getPreviousTotalWaits() {
		return previousTotalWaits;
	}

	public long getPreviousTimeWaited() {
		return previousTimeWaited;
	}
	
	public String getEventClass() {
		return eventClass;
	}
}
