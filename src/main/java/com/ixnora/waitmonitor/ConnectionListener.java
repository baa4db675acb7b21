package com.ixnora.waitmonitor;

/**
 * Listeners are notified of connection events through this interface
 */
public interface ConnectionListener {
    /**
     * One callback receives a text description, the other an integer event code.
     */
    public void connectingToEventOccured(String event);
    public void connectionEventOccured(int event);
}
