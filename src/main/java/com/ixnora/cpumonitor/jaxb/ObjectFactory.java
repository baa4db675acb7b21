package com.ixnora.cpumonitor.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object factory is used when unmarshalling the xml config into a CPUMonitor config.
 * 
 *
 */
@XmlRegistry
public class ObjectFactory
{

	public ObjectFactory()
	{
	}

	/**
	 * JAXB uses these methods to create instances while unmarshalling.
	 */
	public MonitoredNode createMonitoredNode()
	{
		return new MonitoredNode();
	}

	public CPUMonitor createCPUMonitor()
	{
		return new CPUMonitor();
	}

}
