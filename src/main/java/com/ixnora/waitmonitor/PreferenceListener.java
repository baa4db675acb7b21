/*
 * Callback that Preference runs, with no arguments, after each setter call.
 */
package com.ixnora.waitmonitor;

public interface PreferenceListener {
    public void preferenceChanged();
}
