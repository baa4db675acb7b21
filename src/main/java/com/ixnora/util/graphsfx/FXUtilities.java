package com.ixnora.util.graphsfx;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;

/**
 * Helpers for work that must run on the JavaFX application thread
 */
public class FXUtilities {

	/**
	 * Runs the action on the JavaFX application thread and waits for it to finish. On that thread
	 * already (a nested call) it runs inline, as waiting there would never end. An exception the
	 * action throws comes back wrapped in an ExecutionException.
	 */
	public static void runAndWait(Runnable action) throws InterruptedException, ExecutionException {
		if (Platform.isFxApplicationThread()) {
			action.run();
			return;
		}
		// The FutureTask catches what the action throws, so get() rethrows it wrapped instead of
		// letting it reach the FX thread.
		FutureTask<Void> task = new FutureTask<>(action, null);
		Platform.runLater(task);
		// Blocks until the action has run on the FX thread, or until this thread is interrupted.
		task.get();
	}
}
