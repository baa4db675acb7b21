package com.ixnora.benchmarking.swingbench.utilities;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Window;

/**
 * The start-up splash: the image alone in an undecorated window centred on the screen. It is a
 * plain AWT window, so the look and feel being set while it shows leaves it alone.
 */
public class SplashWindow extends Window {

    private final Image image;

    private SplashWindow(Frame owner, Image image) throws InterruptedException {
        super(owner);
        this.image = image;
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(image, 0);
        // Waits for the image to load, since until then its width and height can still be -1.
        tracker.waitForID(0);
        setSize(image.getWidth(this), image.getHeight(this));
        // Must follow setSize; null centres the window on the screen.
        setLocationRelativeTo(null);
    }

    @Override
    public void paint(Graphics g) {
        g.drawImage(image, 0, 0, this);
    }

    /**
     * Shows the image and returns the splash's owner frame; disposing that frame closes the splash.
     */
    public static Frame splash(Image image) {
        Frame owner = new Frame();
        try {
            new SplashWindow(owner, image).setVisible(true);
        } catch (InterruptedException e) {
            // The splash is then not shown, but the owner is still returned so the caller can
            // dispose it.
            Thread.currentThread().interrupt();
        }
        return owner;
    }
}
