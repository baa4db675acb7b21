package com.ixnora.cpumonitor.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type: one host to watch over SSH. Port is optional (22 when
 * absent); with a PrivateKey the Password is the key's passphrase.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "hostName", "username", "password", "port", "privateKey", "comment" })
public class MonitoredNode
{

	// required only marks the schema; unmarshalling without validation leaves a missing element
	// null.
	@XmlElement(name = "HostName", required = true)
	protected String hostName;
	@XmlElement(name = "Username", required = true)
	protected String username;
	@XmlElement(name = "Password", required = true)
	protected String password;
	// Integer rather than int, so a missing element stays null and the caller's default applies.
	@XmlElement(name = "Port")
	protected Integer port;
	@XmlElement(name = "PrivateKey")
	protected String privateKey;
	@XmlElement(name = "Comment")
	protected String comment;

	public String getHostName()
	{
		return hostName;
	}

	public String getUsername()
	{
		return username;
	}

	public String getPassword()
	{
		return password;
	}

	// The only setter: JAXB fills the fields directly through field access.
	public void setPassword(String value)
	{
		this.password = value;
	}

	public Integer getPort()
	{
		return port;
	}

	public String getPrivateKey()
	{
		return privateKey;
	}

	public String getComment()
	{
		return comment;
	}

}
