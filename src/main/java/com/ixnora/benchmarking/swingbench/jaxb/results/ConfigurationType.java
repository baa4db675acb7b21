package com.ixnora.benchmarking.swingbench.jaxb.results;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConfigurationType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfigurationType", propOrder = {
        "numberOfUsers",
        "minimumInterThinkTime",
        "maximumInterThinkTime",
        "minimumIntraThinkTime",
        "maximumIntraThinkTime",
        "connectString",
        "timingsIn",
        "waitTillAllLogon",
        "driver",
        "connectionPoolSettings"
})
public class ConfigurationType {

    // Primitive fields default to zero when the element is absent, so a missing value cannot be
    // told apart from an explicit 0.
    @XmlElement(name = "NumberOfUsers")
    protected int numberOfUsers;
    // Each minimum and maximum pair is stored as given; nothing here checks that a minimum stays
    // below its maximum.
    @XmlElement(name = "MinimumInterThinkTime")
    protected int minimumInterThinkTime;
    @XmlElement(name = "MaximumInterThinkTime")
    protected int maximumInterThinkTime;
    @XmlElement(name = "MinimumIntraThinkTime")
    protected int minimumIntraThinkTime;
    @XmlElement(name = "MaximumIntraThinkTime")
    protected int maximumIntraThinkTime;
    // ConnectString and TimingsIn are marked required for schema generation, but unmarshalling
    // does not reject a document that omits them; the fields just remain null.
    @XmlElement(name = "ConnectString", required = true)
    protected String connectString;
    @XmlElement(name = "TimingsIn", required = true)
    protected String timingsIn;
    // Absent in the XML means false.
    @XmlElement(name = "WaitTillAllLogon")
    protected boolean waitTillAllLogon;
    // Unlike the required strings, Driver may be absent and stays null.
    @XmlElement(name = "Driver")
    protected String driver;
    // Null when the document has no ConnectionPoolSettings element, so callers must check before
    // reading the pool values.
    @XmlElement(name = "ConnectionPoolSettings")
    protected ConnectionPoolSettings connectionPoolSettings;

    /**
     * Gets the value of the numberOfUsers property.
     */
    public int getNumberOfUsers() {
        // Returns zero when the element was missing.
        return numberOfUsers;
    }

    /**
     * Sets the value of the numberOfUsers property.
     */
    public void setNumberOfUsers(int value) {
        this.numberOfUsers = value;
    }

    /**
     * Gets the value of the minimumInterThinkTime property.
     */
    public int getMinimumInterThinkTime() {
        return minimumInterThinkTime;
    }

    /**
     * Sets the value of the minimumInterThinkTime property.
     */
    public void setMinimumInterThinkTime(int value) {
        this.minimumInterThinkTime = value;
    }

    /**
     * Gets the value of the maximumInterThinkTime property.
     */
    public int getMaximumInterThinkTime() {
        return maximumInterThinkTime;
    }

    /**
     * Sets the value of the maximumInterThinkTime property.
     */
    public void setMaximumInterThinkTime(int value) {
        this.maximumInterThinkTime = value;
    }

    /**
     * Gets the value of the minimumIntraThinkTime property.
     */
    public int getMinimumIntraThinkTime() {
        return minimumIntraThinkTime;
    }

    /**
     * Sets the value of the minimumIntraThinkTime property.
     */
    public void setMinimumIntraThinkTime(int value) {
        this.minimumIntraThinkTime = value;
    }

    /**
     * Gets the value of the maximumIntraThinkTime property.
     */
    public int getMaximumIntraThinkTime() {
        return maximumIntraThinkTime;
    }

    /**
     * Sets the value of the maximumIntraThinkTime property.
     */
    public void setMaximumIntraThinkTime(int value) {
        this.maximumIntraThinkTime = value;
    }

    /**
     * Gets the value of the connectString property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getConnectString() {
        return connectString;
    }

    /**
     * Sets the value of the connectString property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setConnectString(String value) {
        this.connectString = value;
    }

    /**
     * Gets the value of the timingsIn property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTimingsIn() {
        return timingsIn;
    }

    /**
     * Sets the value of the timingsIn property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTimingsIn(String value) {
        this.timingsIn = value;
    }

    /**
     * Gets the value of the waitTillAllLogon property.
     */
    public boolean isWaitTillAllLogon() {
        return waitTillAllLogon;
    }

    /**
     * Sets the value of the waitTillAllLogon property.
     */
    public void setWaitTillAllLogon(boolean value) {
        this.waitTillAllLogon = value;
    }

    /**
     * Gets the value of the driver property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDriver() {
        return driver;
    }

    /**
     * Sets the value of the driver property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDriver(String value) {
        this.driver = value;
    }

    /**
     * Gets the value of the connectionPoolSettings property.
     *
     * @return possible object is
     * {@link ConnectionPoolSettings }
     */
    public ConnectionPoolSettings getConnectionPoolSettings() {
        // May be null; see the field.
        return connectionPoolSettings;
    }

    /**
     * Sets the value of the connectionPoolSettings property.
     *
     * @param value allowed object is
     *              {@link ConnectionPoolSettings }
     */
    public void setConnectionPoolSettings(ConnectionPoolSettings value) {
        // Setting null drops the whole ConnectionPoolSettings element on marshalling.
        this.connectionPoolSettings = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {})
    public static class ConnectionPoolSettings {

        // Integer rather than int so that an omitted pool setting stays null and can be
        // distinguished from a setting of zero.
        @XmlElement(name = "PooledInitialLimit")
        protected Integer pooledInitialLimit;
        @XmlElement(name = "PooledMinLimit")
        protected Integer pooledMinLimit;
        @XmlElement(name = "PooledMaxLimit")
        protected Integer pooledMaxLimit;
        @XmlElement(name = "PooledInactivityTimeOut")
        protected Integer pooledInactivityTimeOut;
        @XmlElement(name = "PooledConnectionWaitTimeout")
        protected Integer pooledConnectionWaitTimeout;
        @XmlElement(name = "PooledPropertyCheckInterval")
        protected Integer pooledPropertyCheckInterval;
        @XmlElement(name = "PooledAbandonedConnectionTimeout")
        protected Integer pooledAbandonedConnectionTimeout;

        /**
         * Gets the value of the pooledInitialLimit property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getPooledInitialLimit() {
            // Null means the element was not present.
            return pooledInitialLimit;
        }

        /**
         * Sets the value of the pooledInitialLimit property.
         *
         * @param value allowed object is
         *              {@link Integer }
         */
        public void setPooledInitialLimit(Integer value) {
            this.pooledInitialLimit = value;
        }

        /**
         * Gets the value of the pooledMinLimit property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getPooledMinLimit() {
            return pooledMinLimit;
        }

        /**
         * Sets the value of the pooledMinLimit property.
         *
         * @param value allowed object is
         *              {@link Integer }
         */
        public void setPooledMinLimit(Integer value) {
            this.pooledMinLimit = value;
        }

        /**
         * Gets the value of the pooledMaxLimit property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getPooledMaxLimit() {
            return pooledMaxLimit;
        }

        /**
         * Sets the value of the pooledMaxLimit property.
         *
         * @param value allowed object is
         *              {@link Integer }
         */
        public void setPooledMaxLimit(Integer value) {
            this.pooledMaxLimit = value;
        }

        /**
         * Gets the value of the pooledInactivityTimeOut property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getPooledInactivityTimeOut() {
            return pooledInactivityTimeOut;
        }

        /**
         * Sets the value of the pooledInactivityTimeOut property.
         *
         * @param value allowed object is
         *              {@link Integer }
         */
        public void setPooledInactivityTimeOut(Integer value) {
            this.pooledInactivityTimeOut = value;
        }

        /**
         * Gets the value of the pooledConnectionWaitTimeout property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getPooledConnectionWaitTimeout() {
            return pooledConnectionWaitTimeout;
        }

        /**
         * Sets the value of the pooledConnectionWaitTimeout property.
         *
         * @param value allowed object is
         *              {@link Integer }
         */
        public void setPooledConnectionWaitTimeout(Integer value) {
            this.pooledConnectionWaitTimeout = value;
        }

        /**
         * Gets the value of the pooledPropertyCheckInterval property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getPooledPropertyCheckInterval() {
            return pooledPropertyCheckInterval;
        }

        /**
         * Sets the value of the pooledPropertyCheckInterval property.
         *
         * @param value allowed object is
         *              {@link Integer }
         */
        public void setPooledPropertyCheckInterval(Integer value) {
            this.pooledPropertyCheckInterval = value;
        }

        /**
         * Gets the value of the pooledAbandonedConnectionTimeout property.
         *
         * @return possible object is
         * {@link Integer }
         */
        public Integer getPooledAbandonedConnectionTimeout() {
            return pooledAbandonedConnectionTimeout;
        }

        /**
         * Sets the value of the pooledAbandonedConnectionTimeout property.
         *
         * @param value allowed object is
         *              {@link Integer }
         */
        public void setPooledAbandonedConnectionTimeout(Integer value) {
            this.pooledAbandonedConnectionTimeout = value;
        }

    }

}
