/*
 * Connects to a host over SSH with JSch and runs uname on an exec channel. It maps the first
 * output line to MonitoredServer.OperatingSystem to pick the matching MonitoredServer subclass.
 * The session stays connected and is handed to that object, which owns it afterwards. Both public
 * overloads lead into one implementation; the four-argument form uses password login only.
 */
package com.ixnora.cpumonitor;

import com.ixnora.cpumonitor.osmonitor.LinuxMonitoredServer;
import com.ixnora.cpumonitor.osmonitor.MacOSMonitoredServer;
import com.ixnora.cpumonitor.osmonitor.MonitoredServer;
import com.ixnora.cpumonitor.osmonitor.SolarisMonitoredServer;
import com.ixnora.util.SecurityUtils;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.logging.Logger;

public class MonitoredServerFactory {
	private static final Logger logger = Logger.getLogger(MonitoredServerFactory.class.getName());

	// Returns a MonitoredServer implementation based on the type of Unix OS it detects
	public static MonitoredServer getMonitoredServerClear(String username, String password, String hostname, Integer port, String privateKey) throws Exception {
		return getMonitoredServerClearImpl(username, password, hostname, port, privateKey);
	}

	public static MonitoredServer getMonitoredServerClear(String username, String password, String hostname, Integer port) throws Exception {
		return getMonitoredServerClearImpl(username, password, hostname, port, null);
	}

	// Returns a MonitoredServer implementation based on the type of Unix OS it detects
	private static MonitoredServer getMonitoredServerClearImpl(String username, String password, String hostname, Integer port, String privateKey) throws Exception {
		logger.finest("getMonitoredServer()");
		MonitoredServer monitoredServer = null;
		JSch jsch = new JSch();
		Session session;
		// With a private key, the decrypted password also serves as the key passphrase; in both
		// branches the port defaults to 22 when null.
		if (privateKey == null) {
			session = jsch.getSession(username, hostname, MonitoredServerFactory.checkForNull(port, 22));
		} else {
			jsch.addIdentity(privateKey, SecurityUtils.decrypt(password));
			session = jsch.getSession(username, hostname, MonitoredServerFactory.checkForNull(port, 22));
		}
		PasswordInfo pwi = new PasswordInfo();
		// PasswordInfo answers JSch's prompts during connect with the decrypted password.
		pwi.setPassword(SecurityUtils.decrypt(password));
		session.setUserInfo(pwi);

		session.connect();

		String sos;
		MonitoredServer.OperatingSystem os;

		String command = "uname";
		Channel channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand(command);
		channel.setInputStream(null);
		((ChannelExec) channel).setErrStream(System.err);
		BufferedReader in = new BufferedReader(new InputStreamReader(channel.getInputStream()));
		channel.connect();

		// Only the first line is read; e.g. Linux selects LinuxMonitoredServer.
		sos = in.readLine();
		os = MonitoredServer.OperatingSystem.getValue(sos);
		// Only the exec channel closes; the session remains open for the returned server.
		channel.disconnect();

		logger.finest("Got OS => " + sos);
		// An OperatingSystem value without a case here leaves the result null.
		switch (os) {
		case MacOS:
			//	creating Mac OS X class
				monitoredServer = new MacOSMonitoredServer(session);
				monitoredServer.setHostname(hostname);
				break;
			case Linux:
				// creating Linux class
				monitoredServer = new LinuxMonitoredServer(session);
				monitoredServer.setHostname(hostname);
				break;
			case Solaris:
				// creating Solaris class
				monitoredServer = new SolarisMonitoredServer(session);
				monitoredServer.setHostname(hostname);
				break;
		}
		logger.finest("Got Details");
		return monitoredServer;
	}

	/**
	 * Returns the default only for null; e.g. checkForNull(null, 22) is 22 and checkForNull(2222,
	 * 22) is 2222.
	 */
	public static <T> T checkForNull(T value, T mydefault) {
		return value == null ? mydefault : value;
	}
}
