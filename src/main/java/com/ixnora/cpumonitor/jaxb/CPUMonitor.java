/*
 * Maps the CPUMonitor root element of the configuration XML, with JAXB reading the fields
 * directly: a list of MonitoredNode children and an optional Title attribute. When no title is
 * set, the getter returns a fixed default title.
 */
package com.ixnora.cpumonitor.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "monitoredNode" })
@XmlRootElement(name = "CPUMonitor")
public class CPUMonitor
{

	@XmlElement(name = "MonitoredNode", required = true)
	protected List<MonitoredNode> monitoredNode;
	@XmlAttribute(name = "Title")
	protected String title;

	public List<MonitoredNode> getMonitoredNode()
	{
		// Created on first access, so callers never get null and items they add go into the list
		// that JAXB reads and writes.
		if (monitoredNode == null)
		{
			monitoredNode = new ArrayList<MonitoredNode>();
		}
		return this.monitoredNode;
	}

	public String getTitle()
	{
		if (title == null)
		{
			return "CPU Monitor";
		}
		else
		{
			return title;
		}
	}

	public void setTitle(String value)
	{
		this.title = value;
	}

}
