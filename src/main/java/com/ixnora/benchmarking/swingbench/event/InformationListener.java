package com.ixnora.benchmarking.swingbench.event;

import java.util.EventListener;

/**
 * Receives the information events (messages, errors and state changes) of the engine.
 */
public interface InformationListener extends EventListener {

    /**
     * The event's type code tells a message from an error or a state change.
     */
    void informationEventOccured(InformationEvent event);
}
