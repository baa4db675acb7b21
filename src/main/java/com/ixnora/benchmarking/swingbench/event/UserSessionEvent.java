package com.ixnora.benchmarking.swingbench.event;

import java.util.EventObject;

/**
 * A user session logging on or off; for a log on it tells whether the log on succeeded.
 */
public class UserSessionEvent extends EventObject {

    /**
     * Stays false unless set, so a log on event left unset reads as failed.
     */
    private boolean logOnSuccessful = false;

    public UserSessionEvent(Object source) {
        super(source);
    }

    public void setLogOnSuccessful(boolean logOnSuccessful) {
        this.logOnSuccessful = logOnSuccessful;
    }

    public boolean isLogOnSuccessful() {
        return logOnSuccessful;
    }
}
