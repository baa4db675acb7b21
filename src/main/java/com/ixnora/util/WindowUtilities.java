package com.ixnora.util;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

/**
 * A collection of Swing window utilities
 */
public class WindowUtilities {

	
	
	/**
	 * Centers the frame over the given parent frame, keeps it on screen and shows it
	 * @param frameToCenter the frame to center
	 * @param parentFrame the frame to center over
	 */
	public static void centerAndShow(JFrame frameToCenter, JFrame parentFrame) {
		// Both frames must already have a size, so pack or setSize should be called on the frame
		// to center first; the parent must be showing, because getLocationOnScreen throws if it is
		// not.
		Dimension parentSize = parentFrame.getSize();
		Dimension frameSize = frameToCenter.getSize();
		
		// Offsets by half the size difference, e.g. a 800 wide parent at x=100 and a 200 wide
		// frame give 100 + (400 - 100) = 400.
		int x = parentFrame.getLocationOnScreen().x + (parentSize.width / 2 - frameSize.width / 2);
		int y = parentFrame.getLocationOnScreen().y + (parentSize.height / 2 - frameSize.height / 2);
		
		
		// Clamps against the whole default screen size only, without allowing for taskbars or for
		// other monitors.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// A frame that would run past the right edge is pulled left by the excess; the zero clamp
		// after it wins when the frame is wider than the screen, keeping its left edge visible.
		int overshoot = (x + frameSize.width) - screenSize.width;
		if (overshoot > 0) {
			x = x - overshoot;
		}
		if (x < 0) {
			x = 0;
		}
		// Same clamping for the vertical axis, so the top edge stays visible when the frame is
		// taller than the screen.
		overshoot = (y + frameSize.height) - screenSize.height;
		if (overshoot > 0) {
			y = y - overshoot;
		}
		if (y < 0) {
			y = 0;
		}

		frameToCenter.setLocation(x, y);
		// Showing happens only after the location is set, so the frame never flashes at its old
		// position.
		frameToCenter.setVisible(true);
	}

	
	
	

	
	

	
}
