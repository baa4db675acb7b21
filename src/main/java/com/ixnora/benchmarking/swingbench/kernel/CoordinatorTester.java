/*
 * Tests whether an RMI coordinator can be reached: connect exports this object for remote calls,
 * then looks the coordinator up by registry URL, letting any failure propagate to the caller.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorInterface;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;

public class CoordinatorTester extends RemoteObject{
    public void connect(String coordServer) 
    		throws RemoteException, MalformedURLException, NotBoundException
    {
    	// Port 0 lets the RMI runtime choose any free port.
    	UnicastRemoteObject.exportObject(this, 0);
    	// Throws NotBoundException if nothing is bound under that name, and MalformedURLException
    	// if coordServer is not a valid RMI URL.
    	CoordinatorInterface coordinatorServer = (CoordinatorInterface)Naming.lookup(coordServer);
    } 
}
