/*
 * Declares a remote contract for controlling load clients: starting and stopping all of them or
 * one, collecting task counts and connected clients, and registering clients and listeners.
 */
package com.ixnora.benchmarking.swingbench.coordinator;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

public interface CoordinatorServer extends Remote {
    public void startLoadServers() throws RemoteException;
    public void stopLoadServers() throws RemoteException;
    public HashMap getTaskCount() throws RemoteException;
    public ArrayList getConnectedClients() throws RemoteException;
    public void startLoadServer(String id) throws RemoteException;
    public void stopLoadServer(String id) throws RemoteException;
    /**
     * These single-client overloads take primitive int ids, unlike CoordinatorInterface, which
     * uses Integer.
     */
    public void startLoadServer(int id) throws RemoteException;
    public void stopLoadServer(int id) throws RemoteException;
    public void     addCoordinatorClient(CoordinatorClientInterface cl) throws RemoteException;
    public void     addCoordinatorListener(CoordinatorListenerInterface cl) throws RemoteException;

}
