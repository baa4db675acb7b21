package com.ixnora.util.graphsfx;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;

import org.junit.jupiter.api.Test;

class FXUtilitiesTest {

	/**
	 * The graphsfx charts call runAndWait from inside a runAndWait task: the inner call must run at
	 * once on the FX thread instead of waiting for itself.
	 */
	@Test
	void nestedRunAndWaitRunsInlineOnTheFxThread() {
		try {
			// startup throws IllegalStateException once the toolkit is running.
			Platform.startup(() -> { });
		} catch (IllegalStateException alreadyStarted) {
			// another test started the toolkit
		}
		AtomicBoolean innerRanOnFxThread = new AtomicBoolean();
		// A deadlock fails after ten seconds instead of hanging the build.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () ->
			FXUtilities.runAndWait(() -> {
				try {
					FXUtilities.runAndWait(() -> innerRanOnFxThread.set(Platform.isFxApplicationThread()));
				} catch (Exception e) {
					// runAndWait declares a checked exception, which the lambda cannot throw.
					throw new IllegalStateException(e);
				}
			}));
		assertTrue(innerRanOnFxThread.get());
	}
}
