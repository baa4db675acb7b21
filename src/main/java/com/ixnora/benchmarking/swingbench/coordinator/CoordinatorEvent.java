package com.ixnora.benchmarking.swingbench.coordinator;

import java.util.EventObject;

/**
 * An event of the coordinator, sent to its remote listeners and shown in its window. The time is
 * taken when the event is made.
 */
public class CoordinatorEvent extends EventObject {

    private final int clientId;
    private final int eventType;
    private final String description;
    /**
     * Taken when the event is made, not when a listener receives it or the window shows it.
     */
    private final long time = System.currentTimeMillis();

    /**
     * An event about the client with the given id.
     */
    public CoordinatorEvent(Object source, int clientId, int eventType) {
        super(source);
        this.clientId = clientId;
        this.eventType = eventType;
        // An event about a client has no description.
        this.description = null;
    }

    public CoordinatorEvent(Object source, int eventType, String description) {
        super(source);
        // -1 marks an event that is about no particular client.
        this.clientId = -1;
        this.eventType = eventType;
        this.description = description;
    }

    public int getEventType() {
        return eventType;
    }

    public String getDescription() {
        return description;
    }

    public long getTime() {
        return time;
    }
}
