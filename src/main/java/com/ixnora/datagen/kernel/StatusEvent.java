package com.ixnora.datagen.kernel;

/**
 * One event of a generation run: a message (INFO, ALERT, CRITICAL), a change of state (STARTING,
 * COMPLETED, THREADCOMPLETED) or the progress of one table (RUNNING).
 */
public class StatusEvent {

	public enum EventType {
		INFO,
		ALERT,
		CRITICAL,
		STARTING,
		RUNNING,
		COMPLETED,
		THREADCOMPLETED
	}

	private EventType eventType;
	private String message = null;
	private String tableBeingProcessed = null;
	/**
	 * Only progress events set the table and percentage; other events keep null and 0.
	 */
	private int percentageCompleted = 0;

	public StatusEvent(EventType eventType) {
		this.eventType = eventType;
	}

	public StatusEvent(EventType eventType, String message) {
		this.eventType = eventType;
		this.message = message;
	}

	/**
	 * A progress event: the named table is the given percentage done.
	 */
	public StatusEvent(String tableBeingProcessed, int percentageCompleted) {
		this.eventType = EventType.RUNNING;
		this.tableBeingProcessed = tableBeingProcessed;
		this.percentageCompleted = percentageCompleted;
	}

	public EventType getEventType() {
		return eventType;
	}

	public void setEventType(EventType eventType) {
		this.eventType = eventType;
	}

	public String getMessage() {
		return message;
	}

	public String getTableBeingProcessed() {
		return tableBeingProcessed;
	}

	public void setTableBeingProcessed(String tableBeingProcessed) {
		this.tableBeingProcessed = tableBeingProcessed;
	}

	public int getPercentageCompleted() {
		return percentageCompleted;
	}
}
