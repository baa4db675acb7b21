package com.ixnora.benchmarking.swingbench.coordinator.cpumonitor;

/**
 * Prints JVM properties and the environment, then builds a monitor for the detected OS with a 2
 * second period and prints each reading it takes.
 */
public class cpuTestHarness {

	public cpuTestHarness() {
		System.out.println("Java Properties");
		System.out.println("===============");
		for (Object o : System.getProperties().keySet()) {
			System.out.println(o + " = " + System.getProperty(o.toString()));
		}
		System.out.println("\nEnvironment Variables");
		System.out.println("=====================");
		for (Object o : System.getenv().keySet()) {
			System.out.println(o + " = " + System.getenv(o.toString()));
		}
		
		SystemMonitor sm = null;
		// getValue returns null for an os.name not in osMap; that case uses the generic
		// monitor.
		SystemMonitor.OSType osType = SystemMonitor.OSType.getValue(System.getProperty("os.name"));
		switch (osType != null ? osType : SystemMonitor.OSType.generic) {
	    case macosx:
	    	System.out.println("Using Mac OS System Monitor");
			sm = new MacOSXSystemMonitor(2);
	    	break;
	    default:
	    	System.out.println("Using Generic System Monitor");
	    	GenericUnixSystemMonitor gm = new GenericUnixSystemMonitor(2);
	    	// unlike the others, this monitor starts no thread of its own
	    	new Thread(gm).start();
	    	sm = gm;
	    	break;
		}
		sm.addCPUMonitorListener(li -> System.out.println("usr " + li.getUsr() + " sys " + li.getSys() + " wait " + li.getWait() + " idle " + li.getIdle()));

	}

	public static void main(String[] args) {
	   new cpuTestHarness();
   }

}
