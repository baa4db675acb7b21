package com.ixnora.benchmarking.swingbench.event;

import java.util.EventListener;

/**
 * Receives the changes a user makes to the load (user count and think times) while a run is
 * going; the value is an Integer.
 */
public interface LoadPanelListener extends EventListener {

    enum LoadPanelEventType {USERCHANGE, MINDELAYCHANGE, MAXDELAYCHANGE}

    /**
     * value is the new user count or think time, depending on eventType.
     */
    void LoadPanelEventOccured(LoadPanelEventType eventType, Object value);
}
