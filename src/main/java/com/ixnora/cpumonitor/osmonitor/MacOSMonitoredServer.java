package com.ixnora.cpumonitor.osmonitor;

import com.ixnora.cpumonitor.LoadInfo;
import com.jcraft.jsch.Session;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * A macOS host: the hardware facts come from sysctl, the readings from iostat (us, sy, id in
 * percent, and MB/s of the first disk). iostat reports no wait and does not split reads from
 * writes, so the disk's whole throughput is given as bi, in KB/s.
 */
public class MacOSMonitoredServer extends MonitoredServer {
	private static final String[] COLUMNS = { "us", "sy", "id", "MB/s" };

	public MacOSMonitoredServer(Session connectedSession) throws Exception {
		super(connectedSession);
		// sysctl prints one "name: value" line per key.
		for (String line : runCommand("sysctl hw.ncpu hw.cpufrequency machdep.cpu.brand_string hw.memsize")) {
			String[] pair = line.split(":", 2);
			if (pair.length < 2) {
				continue;
			}
			String value = pair[1].trim();
			switch (pair[0].trim()) {
			case "hw.ncpu":
				cpuCount = Integer.parseInt(value);
				break;
			case "hw.cpufrequency":
				// The value is in Hz. For example, 2600000000 becomes "2600 MHz".
				processorSpeed = Long.parseLong(value) / 1000000 + " MHz";
				break;
			case "machdep.cpu.brand_string":
				processorType = value;
				break;
			case "hw.memsize":
				// hw.memsize is already in bytes.
				memory = gigabytes(Double.parseDouble(value));
				break;
			default:
				break;
			}
		}
		// -n 1 limits the report to the first disk, so "MB/s" appears once in the header.
		startSampling("iostat -w" + SAMPLE_SECONDS + " -n 1");
	}

	@Override
	public OperatingSystem getOperatingSystem() {
		return OperatingSystem.MacOS;
	}

	@Override
	protected void readSamples(BufferedReader in) throws IOException {
		// Wait and bo stay 0. MB/s times 1024 gives KB/s; for example, 1.5 becomes 1536.
		readColumns(in, COLUMNS, v -> new LoadInfo(this, (int) v[0], (int) v[1], 0, (int) v[2], (int) (v[3] * 1024), 0),
				this::setLastReading);
	}
}
