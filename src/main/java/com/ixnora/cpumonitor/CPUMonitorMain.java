/*
 * Starts the monitor: shows a splash image if one is found, reads the command line into a map
 * keyed by CommandLineOptions, and loads the node configuration. It then opens either the detailed
 * or the mini frame, sized from the node count and centred on screen. The splash window is handed
 * to the frame and registered for its connection events, then disposed once the frame is visible.
 * Closing either frame ends the process.
 */
package com.ixnora.cpumonitor;

import com.ixnora.cpumonitor.gui.CPUMiniFrame;
import com.ixnora.cpumonitor.gui.CPUMonitorFrame;
import com.ixnora.cpumonitor.gui.SplashWindow;
import com.ixnora.cpumonitor.jaxb.CPUMonitor;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.WindowConstants;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class CPUMonitorMain {
	/**
	 * Keys of the map returned by parseCommandLine; CONFIGFILE maps to a file name String and
	 * DISPLAY to a Display value.
	 */
	public static enum CommandLineOptions {
		CONFIGFILE, DISPLAY
	}

	public static enum Display {
		DETAILED, MINI, TABLE
	}

	private static final String DEFAULTCONFIGFILE = "cpu.xml";

	/**
	 * Pixel height per node in the mini frame; MENUHEIGHT is added once to either frame's height
	 * for the menu area.
	 */
	private static final int OVCHARTHEIGHT = 30;
	private static final int MENUHEIGHT = 52;
	private static final Logger logger = Logger.getLogger(CPUMonitorMain.class.getName());

	public CPUMonitorMain(String[] args) throws Exception {
		logger.entering(CPUMonitorMain.class.getName(), "CPUMonitorMain");
		setMyLookAndFeel();

		SplashWindow splashFrame = null;
		URL imageURL = CPUMonitorMain.class.getClassLoader().getResource("images/CPUMonitorSplash.jpg");
		if (imageURL != null) {
			splashFrame = new SplashWindow(new Frame(), Toolkit.getDefaultToolkit().createImage(imageURL));
			splashFrame.display();
		} else {
			logger.finest("Splash image not found");
		}

		Map parameters = parseCommandLine(args);

		// parseCommandLine always sets CONFIGFILE, to cpu.xml when -c is absent, so the cast and
		// File creation receive a name.
		CPUMonitor c = CPUMonitorConfigFactory.getCPUMonitorFactory(new File((String) parameters.get(CommandLineOptions.CONFIGFILE)));

		logger.finest("Parsed XML for CPUMonitor");
		logger.finest("Number of charts = " + c.getMonitoredNode().size());
		int numberOfCharts = c.getMonitoredNode().size();
		if (parameters.get(CommandLineOptions.DISPLAY) == Display.DETAILED) {
			CPUMonitorFrame cpmf = new CPUMonitorFrame(c, splashFrame);
			cpmf.addConnectionListener(splashFrame);
			// Each node gets 110 pixels of height; e.g. 3 nodes give 700 by 3*110+52 = 382.
			cpmf.setSize(700, numberOfCharts * 110 + MENUHEIGHT);
			cpmf.setTitle(c.getTitle());
			// Disposing alone would leave the process running; the listener below calls
			// System.exit, so closing the window ends the program.
			cpmf.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			cpmf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					logger.info("Exiting");
					System.exit(0);
				}
			});
			centerAndShow(cpmf);
		} else if (parameters.get(CommandLineOptions.DISPLAY) == Display.MINI) {
			CPUMiniFrame cpmf = new CPUMiniFrame(c, splashFrame);
			cpmf.addConnectionListener(splashFrame);
			// e.g. 4 nodes give 600 by 4*30+52 = 172.
			cpmf.setSize(600, numberOfCharts * OVCHARTHEIGHT + MENUHEIGHT);
			logger.finest("Window Size x = 600" + "  y = " + (numberOfCharts * OVCHARTHEIGHT + 20));
			cpmf.setTitle(c.getTitle());
			cpmf.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			cpmf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					logger.info("Exiting");
					System.exit(0);
				}
			});
			centerAndShow(cpmf);
		}
		if (splashFrame != null) {
			splashFrame.dispose();
		}
		logger.exiting(CPUMonitorMain.class.getName(), "CPUMonitorMain");
	}

	private void setMyLookAndFeel() {
		// Runs first, before any window exists, and only on Mac OS X, where it names the
		// application menu.
		if (System.getProperties().getProperty("os.name").equals("Mac OS X")) {
			System.setProperty("com.apple.mrj.application.apple.menu.about.name", "CPUMonitor");
		}
	}

	/**
	 * Clamps only the local size used for placement; the window itself is not resized. E.g. a 700
	 * by 1152 window on a 1280 by 800 screen is placed at x 290, y 0.
	 */
	public static void centerAndShow(Window aWindow) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension window = aWindow.getSize();
		if (window.height > screen.height) {
			window.height = screen.height;
		}
		if (window.width > screen.width) {
			window.width = screen.width;
		}
		final int xCoord = (screen.width / 2) - (window.width / 2);
		final int yCoord = (screen.height / 2) - (window.height / 2);
		aWindow.setLocation(xCoord, yCoord);
		aWindow.setVisible(true);
	}

	public static void main(String[] args) {
		try {
			new CPUMonitorMain(args);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unexpected Exception : ", e);
			System.exit(-1);
		} catch (Error er) {
			logger.log(Level.SEVERE, "Unexpected exception in main()", er);
		}
	}

	public static Map parseCommandLine(String[] args) throws Exception {
		// Parse Command Line Parameters
		Options options = getOptions();
		CommandLineParser clp = new BasicParser();
		Map commandLineParameters = new HashMap();
		// Setting Defaults

		commandLineParameters.put(CommandLineOptions.DISPLAY, Display.DETAILED);

		// Now in Command Line Parameters
		CommandLine cl = null;
		try {
			cl = clp.parse(options, args);
			// -h prints usage and exits before any other option is examined.
			if (cl.hasOption("h")) {
				HelpFormatter formatter = new HelpFormatter();
				formatter.printHelp("parameters:", options);
				System.exit(0);
			} else {
				if (cl.hasOption("c")) {
					commandLineParameters.put(CPUMonitorMain.CommandLineOptions.CONFIGFILE, cl.getOptionValue("c"));
				} else {
					commandLineParameters.put(CPUMonitorMain.CommandLineOptions.CONFIGFILE, DEFAULTCONFIGFILE);
				}
				if (cl.hasOption("dd")) {
					commandLineParameters.put(CPUMonitorMain.CommandLineOptions.DISPLAY, Display.DETAILED);
				}
				// dd and md share an OptionGroup, so commons-cli rejects giving both with a
				// ParseException; with neither given, the DETAILED default stays.
				if (cl.hasOption("md")) {
					commandLineParameters.put(CPUMonitorMain.CommandLineOptions.DISPLAY, Display.MINI);
				}
				if (cl.hasOption("debug")) {
					System.setProperty("java.util.logging.config.class", "com.ixnora.util.logging.LoggerConfig");
					LogManager.getLogManager().readConfiguration();
				}
				// Both logging options point the LogManager at a config class and reread it; with
				// both given, debugf is applied last and wins.
				if (cl.hasOption("debugf")) {
					System.setProperty("java.util.logging.config.class", "com.ixnora.util.logging.LoggerFinestConfig");
					LogManager.getLogManager().readConfiguration();
				}
			}
		} catch (ParseException e) {
			System.out.println("ERROR : " + e.getMessage());
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("parameters:", options);
			// The parse error text and usage are printed before rethrowing, so main then logs and
			// exits with -1.
			throw new RuntimeException(e.getMessage());
		}
		return commandLineParameters;
	}

	public static Options getOptions() {
		Options options = new Options();
		// Groups the two display flags as mutually exclusive.
		OptionGroup optionsGroup1 = new OptionGroup();

		// -c takes exactly one argument, shown in help as filename.
		Option option4 = new Option("c", "specify config file");
		option4.setArgs(1);
		option4.setArgName("filename");
		Option option5 = new Option("dd", "detailed display");
		Option option6 = new Option("md", "mini display");
		Option option100 = new Option("h", "print this message");
		option100.setLongOpt("help");
		Option option20 = new Option("debug", "turn on debug information");
		Option option21 = new Option("debugf", "turn on the finest level of debug information");

		optionsGroup1.addOption(option5);
		optionsGroup1.addOption(option6);
		options.addOptionGroup(optionsGroup1);

		options.addOption(option4);
		options.addOption(option20);
		options.addOption(option21);
		options.addOption(option21);

		options.addOption(option100);
		return options;
	}
}
