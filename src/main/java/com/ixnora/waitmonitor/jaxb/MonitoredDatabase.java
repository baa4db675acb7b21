package com.ixnora.waitmonitor.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type: one database to watch. ConnectString is a thin driver
 * connect string (e.g. //host:1521/service); Password may be in the enc(...) form;
 * CredentialsLocation, optional, is a cloud credentials zip; DisplayName, optional, labels the row
 * in place of the connect string.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "username", "password", "connectString", "credentialsLocation", "displayName" })
public class MonitoredDatabase
{

	// Username, Password and ConnectString are required and come in propOrder order; the other two
	// are null when absent.
	@XmlElement(name = "Username", required = true)
	protected String username;
	@XmlElement(name = "Password", required = true)
	protected String password;
	@XmlElement(name = "ConnectString", required = true)
	protected String connectString;
	// Null when absent, and then no cloud properties are set.
	@XmlElement(name = "CredentialsLocation")
	protected String credentialsLocation;
	// Null when absent, and then the row is labelled from the connect string.
	@XmlElement(name = "DisplayName")
	protected String displayName;

	public String getUsername()
	{
		return username;
	}

	public String getPassword()
	{
		return password;
	}

	public String getConnectString()
	{
		return connectString;
	}

	public String getCredentialsLocation()
	{
		return credentialsLocation;
	}

	public String getDisplayName()
	{
		return displayName;
	}

}
