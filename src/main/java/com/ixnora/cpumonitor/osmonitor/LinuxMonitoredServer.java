/*
 * Connects the hardware scan and the sampler for one Linux host: the constructor runs a single
 * command for both /proc files, fills the shared hardware fields, then starts vmstat, whose output
 * readSamples hands to the shared column reader. readVmstat is static and takes the reading's
 * source and consumer as parameters.
 */
package com.ixnora.cpumonitor.osmonitor;

import com.ixnora.cpumonitor.LoadInfo;
import com.jcraft.jsch.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;

/**
 * A Linux host: the hardware facts come from /proc/cpuinfo and /proc/meminfo, the readings from
 * vmstat (us, sy, wa, id in percent; bi, bo in 1 KB blocks a second).
 */
public class LinuxMonitoredServer extends MonitoredServer {
	/**
	 * The order matches the LoadInfo arguments built in readVmstat: usr, sys, wait, idle, bi, bo.
	 */
	private static final String[] COLUMNS = { "us", "sy", "wa", "id", "bi", "bo" };

	public LinuxMonitoredServer(Session connectedSession) throws Exception {
		super(connectedSession);
		readHardware(runCommand("cat /proc/cpuinfo /proc/meminfo"));
		// -n prints the header once
		startSampling("vmstat -n " + SAMPLE_SECONDS);
	}

	@Override
	public OperatingSystem getOperatingSystem() {
		return OperatingSystem.Linux;
	}

	@Override
	protected void readSamples(BufferedReader in) throws IOException {
		readVmstat(in, this, this::setLastReading);
	}

	static void readVmstat(BufferedReader in, Object source, Consumer<LoadInfo> readings) throws IOException {
		readColumns(in, COLUMNS, v -> new LoadInfo(source, (int) v[0], (int) v[1], (int) v[2], (int) v[3], (int) v[4], (int) v[5]), readings);
	}

	private void readHardware(List<String> lines) {
		for (String line : lines) {
			// A limit of 2 keeps any colons inside the value; blank separator lines have no colon
			// and are skipped.
			String[] pair = line.split(":", 2);
			if (pair.length < 2) {
				continue;
			}
			String key = pair[0].trim();
			String value = pair[1].trim();
			if (key.equals("processor")) {
				cpuCount++;
			} else if (key.equals("model name") && processorType == null) {
				processorType = value;
			} else if (key.equals("cpu MHz") && processorSpeed == null) {
				processorSpeed = Math.round(Double.parseDouble(value)) + " MHz";
			} else if (key.equals("MemTotal")) {
				// MemTotal is in kB; for example, 16384000 kB times 1024 gives "15.6 GB".
				memory = gigabytes(Double.parseDouble(value.split("\\s+")[0]) * 1024);
			}
		}
	}
}
