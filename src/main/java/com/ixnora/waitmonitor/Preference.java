/*
 * Holds the monitor's refresh rate, chart-reset flag and monitored event types, telling each
 * registered PreferenceListener after any setter runs, even when the value is unchanged; the
 * constructors notify no one.
 */
package com.ixnora.waitmonitor;

import java.util.ArrayList;
import java.util.List;

public class Preference {
    public static enum EventTypes {
        ForegroundOnly, BothForegroundAndBackground
    };


    /**
     * Stored in seconds; getRefreshRate converts it to milliseconds.
     */
    private int refreshRate = 1;
    private boolean dynamicallyReset = false;
    private EventTypes monitoredEvents = EventTypes.ForegroundOnly;
    private List<PreferenceListener> preferenceListeners = new ArrayList<>();

    public void setMonitoredEvents( EventTypes monitoredEvents) {
        this.monitoredEvents = monitoredEvents;
        firePreferenceChanged();
    }

    public EventTypes getMonitoredEvents() {
        return monitoredEvents;
    }

    public Preference() {
    }

    public Preference(int refreshRate, boolean dynamicallyReset, EventTypes monitoredEvent) {
        this.refreshRate = refreshRate;
        this.dynamicallyReset = dynamicallyReset;
        this.monitoredEvents = monitoredEvent;
    }

    public void setRefreshRate(int refreshRate) {
        this.refreshRate = refreshRate;
        firePreferenceChanged();
    }

    public int getRefreshRate() {
        // E.g. a stored 5 gives 5000, which is why PreferencesFrame divides by 1000 to show
        // seconds.
        return refreshRate * 1000;
    }

    public void setDynamicallyReset(boolean resizeIOChart) {
        this.dynamicallyReset = resizeIOChart;
        firePreferenceChanged();
    }

    public boolean isDynamicallyReset() {
        return dynamicallyReset;
    }

    /**
     * A listener added twice is called twice per change.
     */
    public void addPreferenceListener(PreferenceListener pl) {
        preferenceListeners.add(pl);
    }

    private void firePreferenceChanged() {
        for (PreferenceListener pl : preferenceListeners) {
            pl.preferenceChanged();
        }
    }

}
