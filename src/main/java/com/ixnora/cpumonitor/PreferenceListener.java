/*
 * Callback that Preference runs after any of its settings is set.
 */
package com.ixnora.cpumonitor;

public interface PreferenceListener {
	public void preferenceChanged();
}
