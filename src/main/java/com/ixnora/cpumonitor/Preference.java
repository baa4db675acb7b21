/*
 * Holds the refresh rate and a dynamic-reset flag. Each registered PreferenceListener is notified
 * after every setter call, even when the value is unchanged.
 */
package com.ixnora.cpumonitor;

import java.util.ArrayList;
import java.util.List;

public class Preference {
	private int refreshRate = 2;
	private boolean dynamicallyReset = false;

	private List<PreferenceListener> preferenceListeners = new ArrayList<PreferenceListener>();

	public Preference() {
	}

	public Preference(int refreshRate, boolean dynamicallyResize) {
		this.refreshRate = refreshRate;
		this.dynamicallyReset = dynamicallyResize;
	}

	public void setRefreshRate(int refreshRate) {
		this.refreshRate = refreshRate;
		firePreferenceChanged();
	}

	public int getRefreshRate() {
		// Returns the stored rate scaled by 1000, so the default 2 gives 2000, while
		// setRefreshRate takes the unscaled value.
		return refreshRate * 1000;
	}

	public void setDynamicallyReset(boolean resizeIOChart) {
		this.dynamicallyReset = resizeIOChart;
		firePreferenceChanged();
	}

	public boolean isDynamicallyReset() {
		return dynamicallyReset;
	}

	public void addPreferenceListener(PreferenceListener pl) {
		preferenceListeners.add(pl);
	}

	private void firePreferenceChanged() {
		for (PreferenceListener pl : preferenceListeners) {
			pl.preferenceChanged();
		}
	}

}
