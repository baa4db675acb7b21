/*
 * The remote operations a coordinator calls on each load generator it has registered: reading its
 * status, id, configuration and current figures, changing its configuration, and starting,
 * stopping or ending it. Every method declares RemoteException because each call may cross to
 * another JVM.
 */
package com.ixnora.benchmarking.swingbench.coordinator;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.information.Load;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A load generator (charbench, swingbench or minibench) as the coordinator sees it over RMI.
 */
public interface CoordinatorClientInterface extends Remote {

    /**
     * "Running", "Idle", or null when neither.
     */
    String getStatus() throws RemoteException;

    int getId() throws RemoteException;

    void setId(Integer id) throws RemoteException;

    Configuration getConfiguration() throws RemoteException;

    /**
     * Used to change a running generator's load without restarting it.
     */
    void setConfiguration(Configuration configuration) throws RemoteException;

    Load getLoad() throws RemoteException;

    CoordinatorResult getRunStatistics() throws RemoteException;

    void startLoadGeneration() throws RemoteException;

    void stopLoadGeneration() throws RemoteException;

    void die() throws RemoteException;

    void ksInstance(String sid, String type) throws RemoteException;

    void balanceSession(String balanceSessionCount, String balanceType) throws RemoteException;
}
