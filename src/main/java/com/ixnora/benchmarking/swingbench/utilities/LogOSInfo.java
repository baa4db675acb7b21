package com.ixnora.benchmarking.swingbench.utilities;

import com.ixnora.benchmarking.swingbench.VersionInfo;

import java.util.logging.Logger;

public class LogOSInfo {
	private final static Logger logger = Logger.getLogger(LogOSInfo.class.getName());
	
	public static void logOSInfo() {
		// Only the build number is read at run time; the rest of the version string is fixed text
		// here.
		logger.fine(String.format("Swingbench Version %s", "2.7.0." + VersionInfo.getBuildNumber()));

		logger.fine("Operating System: " + System.getProperty("os.name"));
		// All output goes at FINE level, so nothing appears unless the logger is configured to
		// show FINE.
		logger.fine("Available processors (cores): " 
		    					 + Runtime.getRuntime().availableProcessors());
		
		/* Total amount of free memory available to the JVM */
		logger.fine("Free memory (bytes): " + Runtime.getRuntime().freeMemory());
		
		/* This will return Long.MAX_VALUE if there is no preset limit */
		long maxMemory = Runtime.getRuntime().maxMemory();
		/* Maximum amount of memory the JVM will attempt to use */
		logger.fine("Maximum memory (bytes): " 
		    					 + (maxMemory == Long.MAX_VALUE ? "no limit" : maxMemory));
		
		/* Total memory currently available to the JVM */
		logger.fine("Total memory available to JVM (bytes): " 
		    					 + Runtime.getRuntime().totalMemory());
	}
}
