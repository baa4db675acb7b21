/*
 * Callback for connection progress: numeric events and connecting-to messages.
 */
package com.ixnora.cpumonitor;

public interface ConnectionListener {
	public void connectionEventOccured(int event);

	public void connectingToEventOccured(String message);
}
