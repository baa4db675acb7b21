package com.ixnora.waitmonitor;

import java.awt.Frame;
import java.awt.Image;

/**
 * The wait monitor's start-up window: the CPU monitor's splash (image over a progress bar), taking
 * the frame's connection events as it connects to each database.
 */
public class SplashWindow extends com.ixnora.cpumonitor.gui.SplashWindow implements ConnectionListener {

    /**
     * Declares ConnectionListener so the frame can report to it; it needs no methods of its own.
     */
    public SplashWindow(Frame owner, Image image) {
        super(owner, image);
    }
}
