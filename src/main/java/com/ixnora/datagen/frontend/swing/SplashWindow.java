package com.ixnora.datagen.frontend.swing;

import java.awt.Frame;
import java.awt.Image;

/**
 * The data generator's start-up window: the benchmark's splash, the image alone.
 */
public class SplashWindow {

	/**
	 * Shows the image centred on the screen and returns its frame; disposing the frame closes it.
	 */
	public static Frame splash(Image image) {
		// Delegates to the benchmark's splash, so both programs start with the same window.
		return com.ixnora.benchmarking.swingbench.utilities.SplashWindow.splash(image);
	}
}
