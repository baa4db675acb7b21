package com.ixnora.waitmonitor.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object factory is used when unmarshalling the xml config into a WaitMonitor config.
 * 
 *
 */
@XmlRegistry
public class ObjectFactory
{

	public ObjectFactory()
	{
	}

	public MonitoredDatabase createMonitoredDatabase()
	{
		return new MonitoredDatabase();
	}

	public WaitMonitor createWaitMonitor()
	{
		return new WaitMonitor();
	}

}
