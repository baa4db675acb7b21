package com.ixnora.benchmarking.swingbench.utilities;

import java.awt.Frame;
import java.awt.Image;

/**
 * The start-up splash of the full window: the CPU monitor's splash window (image over a progress
 * bar) centred on the screen.
 */
public class SplashWindow {

    /**
     * Shows the image and returns the splash's owner frame; disposing that frame closes the splash.
     */
    public static Frame splash(Image image) {
        Frame owner = new Frame();
        new com.ixnora.cpumonitor.gui.SplashWindow(owner, image).display();
        return owner;
    }
}
