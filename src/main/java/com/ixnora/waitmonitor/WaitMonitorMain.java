package com.ixnora.waitmonitor;

import com.ixnora.waitmonitor.jaxb.WaitMonitor;

import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.WindowConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Starts the wait monitor on the WaitMonitor configuration file named on the command line: shows
 * the splash while the frame connects to each database, then the frame, one row a database.
 */
public class WaitMonitorMain {
    private static final int CHARTHEIGHT = 167;
    private static final int MENUHEIGHT = 80;

    public static WaitMonitor loadConfiguration(File file) throws JAXBException {
        return (WaitMonitor) JAXBContext.newInstance(WaitMonitor.class).createUnmarshaller().unmarshal(file);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: waitmonitor <configuration file>");
            // Exits with 1 unless exactly one argument, the configuration file, is given.
            System.exit(1);
        }
        WaitMonitor config = loadConfiguration(new File(args[0]));
        SplashWindow splash = new SplashWindow(new Frame(), Toolkit.getDefaultToolkit().createImage(
            WaitMonitorMain.class.getClassLoader().getResource("images/WaitMonitorSplash.jpg")));
        splash.display();
        WaitMonitorFrame frame = new WaitMonitorFrame(config, splash);
        frame.setTitle("Wait Monitor");
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // 167 per database plus 80 for the menu: three databases give 3 × 167 + 80 = 581.
        frame.setSize(780, config.getMonitoredDatabase().size() * CHARTHEIGHT + MENUHEIGHT);
        // The frame's constructor does the connecting, so the splash goes only after every
        // database has been tried.
        splash.dispose();
        WaitMonitorFrame.centerAndShow(frame);
    }
}
