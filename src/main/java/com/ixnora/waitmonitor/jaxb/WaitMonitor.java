/*
 * Holds the root of a wait monitor configuration file: the list of databases read from its
 * MonitoredDatabase elements.
 */
package com.ixnora.waitmonitor.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type: the databases the wait monitor watches, one
 * MonitoredDatabase each.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "monitoredDatabase" })
@XmlRootElement(name = "WaitMonitor")
public class WaitMonitor
{

	@XmlElement(name = "MonitoredDatabase", required = true)
	protected List<MonitoredDatabase> monitoredDatabase;

	// Creates an empty list when none was set, so callers never get null. The list returned is the
	// field itself, so changes to it change this configuration.
	public List<MonitoredDatabase> getMonitoredDatabase()
	{
		if (monitoredDatabase == null)
		{
			monitoredDatabase = new ArrayList<MonitoredDatabase>();
		}
		return this.monitoredDatabase;
	}

}
