package com.ixnora.cpumonitor.gui;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * An empty label used as a colour key: a 12 pixel square that shows its background colour.
 */
public class MyJLabel extends JLabel {

    public MyJLabel() {
        // Without opaque, the background colour would not be painted.
        setOpaque(true);
        setPreferredSize(new Dimension(12, 12));
    }
}
