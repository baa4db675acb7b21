package com.ixnora.benchmarking.swingbench.coordinator;

import com.ixnora.cpumonitor.LoadInfo;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Receives each reading a system monitor takes. It is a remote interface, so a listener may
 * live in another JVM.
 */
public interface CPUMonitorListener extends Remote {
    /**
     * Called once per reading. A listener whose JVM can't be reached surfaces as a
     * RemoteException.
     */
    void dataChanged(LoadInfo e) throws RemoteException;
}
