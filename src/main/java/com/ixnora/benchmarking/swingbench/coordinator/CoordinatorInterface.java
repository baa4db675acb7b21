/*
 * Declares the remote contract a coordinator exposes over RMI. It covers starting and stopping
 * load on all clients or one, querying results, status and configurations, pushing configurations,
 * rebalancing sessions, registering clients and listeners, and shutting down. Every method throws
 * RemoteException, as a Remote interface requires.
 */
package com.ixnora.benchmarking.swingbench.coordinator;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.information.Load;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

public interface CoordinatorInterface extends Remote
{
    public void startLoadServers() throws RemoteException;
    public void stopLoadServers() throws RemoteException;
    public Load getResult(Integer id) throws RemoteException;
    public HashMap getResults() throws RemoteException;
    public ArrayList getRemoteConfigurations() throws RemoteException;
    /**
     * In CoordinatorImpl, the String overloads select clients by connect string and the Integer
     * overloads by configuration id.
     */
    public void startLoadServer(String id) throws RemoteException;
    public void stopLoadServer(String id) throws RemoteException;
    public void startLoadServer(Integer id) throws RemoteException;
    public void stopLoadServer(Integer id) throws RemoteException;
    public void stop() throws RemoteException;
    public void setClientConfiguration(Integer id, Configuration configuration)throws RemoteException;
    public boolean isClientContactable(Integer id) throws RemoteException;
    public String getStatus(Integer id) throws RemoteException;
    public void     addCoordinatorClient(CoordinatorClientInterface cl)throws RemoteException;
    public void     addCoordinatorListener(CoordinatorListenerInterface cl) throws RemoteException;
	public void balanceSession(String balanceSessionCount, String balancetype) throws RemoteException;
	public void alterSession(int id, int sessionCount) throws RemoteException;
}
