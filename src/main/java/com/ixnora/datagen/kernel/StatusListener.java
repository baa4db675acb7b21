package com.ixnora.datagen.kernel;

import java.util.EventListener;

/**
 * Receives the progress, information and error events of a generation run.
 */
public interface StatusListener extends EventListener {

	/**
	 * DataRow calls this on the generating thread, so a slow listener slows that table's
	 * generation.
	 */
	public void statusChanged(StatusEvent se);
}
