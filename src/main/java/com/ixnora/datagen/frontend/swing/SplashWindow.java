package com.ixnora.datagen.frontend.swing;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.JLabel;

/**
 * The data generator's start-up window: the CPU monitor's splash window on a frame of its own,
 * showing the image only, since the generator has no start-up steps to report.
 */
public class SplashWindow {

	/**
	 * Shows the image centred on the screen and returns its frame; disposing the frame closes it.
	 */
	public static Frame splash(Image image) {
		Frame frame = new Frame();
		com.ixnora.cpumonitor.gui.SplashWindow window = new com.ixnora.cpumonitor.gui.SplashWindow(frame, image);
		for (Component component : window.getContentPane().getComponents()) {
			component.setVisible(component instanceof JLabel);
		}
		window.pack();
		window.display();
		return frame;
	}
}
