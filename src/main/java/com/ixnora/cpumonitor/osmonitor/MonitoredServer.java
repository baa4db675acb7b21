package com.ixnora.cpumonitor.osmonitor;

import com.ixnora.cpumonitor.LoadInfo;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * A host watched over a connected SSH session. A subclass reads the host's hardware facts once
 * and then samples its CPU (usr, sys, wait, idle in percent) and IO (bi, bo in KB/s) in its own
 * thread for as long as the session lives; callers poll getLastReading().
 */
public abstract class MonitoredServer {
	private static final Logger logger = Logger.getLogger(MonitoredServer.class.getName());
	/** Seconds between two samples taken on the host. */
	protected static final int SAMPLE_SECONDS = 1;

	public enum OperatingSystem {
		MacOS("Darwin"), Linux("Linux"), Solaris("SunOS");

		private final String unameName;

		OperatingSystem(String unameName) {
			this.unameName = unameName;
		}

		/**
		 * Maps the first line `uname` prints to a system. A system that is not watched throws, so
		 * no caller switches on null.
		 */
		public static OperatingSystem getValue(String uname) {
			for (OperatingSystem os : values()) {
				// trim drops the trailing newline. A null name falls through to the exception.
				if (uname != null && os.unameName.equals(uname.trim())) {
					return os;
				}
			}
			throw new IllegalArgumentException("Unsupported operating system : " + uname);
		}
	}

	protected final Session session;
	private String hostname;
	private String comment;
	protected int cpuCount;
	protected String processorSpeed;
	protected String processorType;
	protected String memory;
	/**
	 * Volatile because the sampler thread writes it and callers on other threads read it.
	 */
	private volatile LoadInfo lastReading = new LoadInfo(this);

	protected MonitoredServer(Session session) {
		this.session = session;
	}

	public abstract OperatingSystem getOperatingSystem();

	/**
	 * Reads the output of the sampling command until it ends, passing each reading to
	 * setLastReading.
	 */
	protected abstract void readSamples(BufferedReader in) throws IOException;

	/** The latest reading; all zeros before the first sample. It never blocks. */
	public LoadInfo getLastReading() {
		return lastReading;
	}

	protected void setLastReading(LoadInfo lastReading) {
		this.lastReading = lastReading;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getCPUCount() {
		return cpuCount;
	}

	public String getProcessorSpeed() {
		return processorSpeed;
	}

	public String getProcessorType() {
		return processorType;
	}

	public String getMemory() {
		return memory;
	}

	/** Drops the SSH session, which also ends the sampling thread. */
	public void close() {
		session.disconnect();
	}

	/** Runs a command on the host and returns the lines it prints. */
	protected List<String> runCommand(String command) throws Exception {
		ChannelExec channel = openExec(command);
		// The stream is taken before connect, so the command's first output already has a reader.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(channel.getInputStream()))) {
			channel.connect();
			// Blocks until the command closes its output.
			return in.lines().collect(Collectors.toList());
		} finally {
			// Frees the channel even when reading fails; the session stays open.
			channel.disconnect();
		}
	}

	/** Starts the command on the host and reads its samples in a daemon thread. */
	protected void startSampling(String command) throws Exception {
		ChannelExec channel = openExec(command);
		BufferedReader in = new BufferedReader(new InputStreamReader(channel.getInputStream()));
		channel.connect();
		// Ends when the output ends, that is, when the command exits or the session drops.
		Thread sampler = new Thread(() -> {
			try {
				readSamples(in);
			} catch (IOException e) {
				// The end of a session is expected, hence FINE. Other exceptions end the thread
				// too, and finally still drops the channel.
				logger.log(Level.FINE, "Sampling of " + hostname + " ended", e);
			} finally {
				channel.disconnect();
			}
		}, "MonitoredServer sampler");
		// Daemon, so a sampler still reading does not keep the JVM alive.
		sampler.setDaemon(true);
		sampler.start();
	}

	/**
	 * Reads the output of a sampling command such as vmstat. The line that holds all the column
	 * names is the header; the first line of figures after it (averages since boot) is skipped, and
	 * each later line of figures becomes a reading. A name found twice counts at its last place
	 * (Solaris vmstat has "sy" under faults and under cpu).
	 */
	protected static void readColumns(BufferedReader in, String[] names, Function<double[], LoadInfo> toReading,
			Consumer<LoadInfo> readings) throws IOException {
		int[] places = null;
		// Only the very first figures line is skipped. A repeated header renews places but does
		// not reset this flag.
		boolean sinceBoot = true;
		String line;
		while ((line = in.readLine()) != null) {
			List<String> fields = Arrays.asList(line.trim().split("\\s+"));
			if (fields.containsAll(Arrays.asList(names))) {
				// For example, Linux "r b swpd free buff cache si so bi bo in cs us sy id wa st"
				// gives places {12, 13, 15, 14, 8, 9}.
				places = Arrays.stream(names).mapToInt(fields::lastIndexOf).toArray();
			} else if (places != null && fields.get(0).matches("[0-9.]+")
					&& fields.size() > Arrays.stream(places).max().getAsInt()) {
				if (sinceBoot) {
					sinceBoot = false;
				} else {
					double[] values = new double[places.length];
					for (int i = 0; i < places.length; i++) {
						values[i] = Double.parseDouble(fields.get(places[i]));
					}
					readings.accept(toReading.apply(values));
				}
			}
		}
	}

	/** Memory as the detail pane shows it, e.g. "23.5 GB". */
	protected static String gigabytes(double bytes) {
		// 1024^3 = 1073741824 still fits in an int. For example, 25232932864 bytes show as "23.5
		// GB".
		return String.format("%.1f GB", bytes / (1024 * 1024 * 1024));
	}

	private ChannelExec openExec(String command) throws Exception {
		ChannelExec channel = (ChannelExec) session.openChannel("exec");
		channel.setCommand(command);
		// The command is given no input.
		channel.setInputStream(null);
		return channel;
	}
}
