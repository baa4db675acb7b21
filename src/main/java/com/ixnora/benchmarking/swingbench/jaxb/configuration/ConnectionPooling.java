/*
 * Binds the ConnectionPooling element: seven pool limits and timeouts, each an optional int
 * element that may come in any order.
 */
package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type: the limits of the connection pool.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "ConnectionPooling")
public class ConnectionPooling {

    // A primitive int defaults to 0, so an absent element reads as 0 and cannot be told apart from
    // an explicit 0. On save, every field is written, zeros included, because a primitive is never
    // null.
    @XmlElement(name = "PooledInitialLimit")
    protected int pooledInitialLimit;
    @XmlElement(name = "PooledMinLimit")
    protected int pooledMinLimit;
    @XmlElement(name = "PooledMaxLimit")
    protected int pooledMaxLimit;
    @XmlElement(name = "PooledInactivityTimeOut")
    protected int pooledInactivityTimeOut;
    @XmlElement(name = "PooledConnectionWaitTimeout")
    protected int pooledConnectionWaitTimeout;
    @XmlElement(name = "PooledPropertyCheckInterval")
    protected int pooledPropertyCheckInterval;
    @XmlElement(name = "PooledAbandonedConnectionTimeout")
    protected int pooledAbandonedConnectionTimeout;

    // Values are stored as given; any relation between the minimum, initial and maximum limits is
    // left to the code that reads them.
    public int getPooledInitialLimit() {
        return pooledInitialLimit;
    }

    public void setPooledInitialLimit(int value) {
        this.pooledInitialLimit = value;
    }

    public int getPooledMinLimit() {
        return pooledMinLimit;
    }

    public void setPooledMinLimit(int value) {
        this.pooledMinLimit = value;
    }

    public int getPooledMaxLimit() {
        return pooledMaxLimit;
    }

    public void setPooledMaxLimit(int value) {
        this.pooledMaxLimit = value;
    }

    public int getPooledInactivityTimeOut() {
        return pooledInactivityTimeOut;
    }

    public void setPooledInactivityTimeOut(int value) {
        this.pooledInactivityTimeOut = value;
    }

    public int getPooledConnectionWaitTimeout() {
        return pooledConnectionWaitTimeout;
    }

    public void setPooledConnectionWaitTimeout(int value) {
        this.pooledConnectionWaitTimeout = value;
    }

    public int getPooledPropertyCheckInterval() {
        return pooledPropertyCheckInterval;
    }

    public void setPooledPropertyCheckInterval(int value) {
        this.pooledPropertyCheckInterval = value;
    }

    public int getPooledAbandonedConnectionTimeout() {
        return pooledAbandonedConnectionTimeout;
    }

    public void setPooledAbandonedConnectionTimeout(int value) {
        this.pooledAbandonedConnectionTimeout = value;
    }

}
