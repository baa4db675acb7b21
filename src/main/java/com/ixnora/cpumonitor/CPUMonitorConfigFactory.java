/*
 * Loads the monitor configuration, a list of monitored nodes, from an XML file with JAXB, and
 * writes it back through saveCPUMonitorFactory. On load, encryptPasswords wraps every plain
 * password in an enc(...) marker. If any password changed, the file is rewritten at once, so clear
 * passwords last only until the next start. A missing file yields an empty configuration from
 * ObjectFactory, and nothing is written.
 */
package com.ixnora.cpumonitor;

import com.ixnora.cpumonitor.jaxb.CPUMonitor;
import com.ixnora.cpumonitor.jaxb.MonitoredNode;
import com.ixnora.cpumonitor.jaxb.ObjectFactory;
import com.ixnora.util.SecurityUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class CPUMonitorConfigFactory {
	private static final Logger logger = Logger.getLogger(CPUMonitorConfigFactory.class.getName());

	public static CPUMonitor getCPUMonitorFactory(File file) throws Exception {
		logger.finest("Opening file : " + file.getAbsolutePath());
		if (file.exists()) {
			JAXBContext jaxbcontext = JAXBContext.newInstance(CPUMonitor.class);
			Unmarshaller unmarshaller = jaxbcontext.createUnmarshaller();
			CPUMonitor cpumonitor = (CPUMonitor) unmarshaller.unmarshal(file);
			if (encryptPasswords(cpumonitor)) {
				logger.finest("Passwords in clear text. Encrypting them");
				saveCPUMonitorFactory(cpumonitor, file);
			}
			logger.finest("Nodes to monitor = " + cpumonitor.getMonitoredNode().size());
			return cpumonitor;
		} else {
			ObjectFactory of = new ObjectFactory();
			return of.createCPUMonitor();
		}
	}

	public static boolean encryptPasswords(CPUMonitor cpuMonitor) throws Exception {
		boolean passwordChanged = false;
		for (MonitoredNode monitioredNode : cpuMonitor.getMonitoredNode()) {
			String password = monitioredNode.getPassword();
			// Values that already start with enc( are skipped, so repeated calls change nothing;
			// e.g. secret becomes enc(, then the encrypted text, then ).
			if (!password.startsWith("enc(")) {
				String encryptedPassword = SecurityUtils.encrypt(password);
				monitioredNode.setPassword("enc(" + encryptedPassword + ")");
				passwordChanged = true;
			}
		}
		return passwordChanged;
	}

	public static void saveCPUMonitorFactory(CPUMonitor cpuMonitor, File file) throws Exception {
		JAXBContext jaxbcontext = JAXBContext.newInstance("com.ixnora.cpumonitor.jaxb");
		Marshaller marshaller = jaxbcontext.createMarshaller();
		marshaller.setProperty("jaxb.formatted.output", true);
		// FileWriter truncates the file, so the marshalled object replaces the whole previous
		// configuration.
		try (FileWriter writer = new FileWriter(file)) {
			marshaller.marshal(cpuMonitor, writer);
		}
		logger.finest("Saving file : " + file.getAbsolutePath());
	}
}
