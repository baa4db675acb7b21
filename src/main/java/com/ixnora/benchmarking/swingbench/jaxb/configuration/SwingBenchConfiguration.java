package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "SwingBenchConfiguration")

public class SwingBenchConfiguration {

    // Name, Connection and Load are required by the schema; the others may be null when their
    // elements are absent.
    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "Comment")
    protected String comment;
    // Connection, Load, Database, Coordinator and SystemMonitor are types in this package that map
    // the matching child elements.
    @XmlElement(name = "Connection", required = true)
    protected Connection connection;
    @XmlElement(name = "Load", required = true)
    protected Load load;
    @XmlElement(name = "Database")
    protected Database database;
    @XmlElement(name = "Coordinator")
    protected Coordinator coordinator;
    @XmlElement(name = "SystemMonitor")
    protected SystemMonitor systemMonitor;
    // Null when the configuration has no Preferences element, so callers must check before reading
    // any preference.
    @XmlElement(name = "Preferences")
    protected Preferences preferences;

    /**
	 * Gets the value of the name property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getName() {
	    // Returns null only for an object built in code, since the schema requires a Name element.
	    return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setName(String value) {
	    this.name = value;
	}

	/**
	 * Gets the value of the comment property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getComment() {
	    return comment;
	}

	/**
	 * Sets the value of the comment property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setComment(String value) {
	    this.comment = value;
	}

	/**
	 * Gets the value of the connection property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Connection }
	 *     
	 */
	public Connection getConnection() {
	    return connection;
	}

	/**
	 * Sets the value of the connection property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Connection }
	 *     
	 */
	public void setConnection(Connection value) {
	    this.connection = value;
	}

	/**
	 * Gets the value of the load property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Load }
	 *     
	 */
	public Load getLoad() {
	    return load;
	}

	/**
	 * Sets the value of the load property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Load }
	 *     
	 */
	public void setLoad(Load value) {
	    this.load = value;
	}

	/**
	 * Gets the value of the database property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Database }
	 *     
	 */
	public Database getDatabase() {
	    return database;
	}

	/**
	 * Sets the value of the database property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Database }
	 *     
	 */
	public void setDatabase(Database value) {
	    this.database = value;
	}

	/**
	 * Gets the value of the coordinator property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Coordinator }
	 *     
	 */
	public Coordinator getCoordinator() {
	    return coordinator;
	}

	/**
	 * Sets the value of the coordinator property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Coordinator }
	 *     
	 */
	public void setCoordinator(Coordinator value) {
	    this.coordinator = value;
	}

	/**
	 * Gets the value of the systemMonitor property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link SystemMonitor }
	 *     
	 */
	public SystemMonitor getSystemMonitor() {
	    return systemMonitor;
	}

	/**
	 * Sets the value of the systemMonitor property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link SystemMonitor }
	 *     
	 */
	public void setSystemMonitor(SystemMonitor value) {
	    this.systemMonitor = value;
	}

	/**
	 * Gets the value of the preferences property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Preferences }
	 *     
	 */
	public Preferences getPreferences() {
	    // May be null; no empty Preferences object is created on demand.
	    return preferences;
	}

	/**
	 * Sets the value of the preferences property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Preferences }
	 *     
	 */
	public void setPreferences(Preferences value) {
	    this.preferences = value;
	}


}
