package com.ixnora.cpumonitor.osmonitor;

import com.ixnora.cpumonitor.LoadInfo;
import com.jcraft.jsch.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Solaris host: the hardware facts come from psrinfo and prtconf, the readings from vmstat
 * (us, sy, id in percent). Solaris vmstat has neither a wait nor a block IO column, so those
 * figures stay 0.
 */
public class SolarisMonitoredServer extends MonitoredServer {
	private static final String[] COLUMNS = { "us", "sy", "id" };
	/**
	 * For example, "The sparcv9 processor operates at 1200 MHz," gives type "sparcv9" and speed
	 * "1200 MHz".
	 */
	private static final Pattern PROCESSOR = Pattern.compile("The (\\S+) processor operates at (\\d+ MHz)");

	public SolarisMonitoredServer(Session connectedSession) throws Exception {
		super(connectedSession);
		// The remote shell runs both commands in turn over one channel.
		for (String line : runCommand("psrinfo -v; /usr/sbin/prtconf")) {
			Matcher m = PROCESSOR.matcher(line);
			if (line.startsWith("Status of virtual processor")) {
				// psrinfo -v prints one status line per virtual processor.
				cpuCount++;
			} else if (m.find()) {
				// A later matching line overwrites the earlier one.
				processorType = m.group(1);
				processorSpeed = m.group(2);
			} else if (line.startsWith("Memory size:")) {
				// Kept as prtconf prints it, for example "8192 Megabytes", not converted to GB.
				memory = line.substring("Memory size:".length()).trim();
			}
		}
		// Without -n, vmstat repeats its header; readColumns finds the places again each time.
		startSampling("vmstat " + SAMPLE_SECONDS);
	}

	@Override
	public OperatingSystem getOperatingSystem() {
		return OperatingSystem.Solaris;
	}

	@Override
	protected void readSamples(BufferedReader in) throws IOException {
		readColumns(in, COLUMNS, v -> new LoadInfo(this, (int) v[0], (int) v[1], 0, (int) v[2], 0, 0), this::setLastReading);
	}
}
