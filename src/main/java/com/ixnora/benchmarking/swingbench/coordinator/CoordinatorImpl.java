/*
 * Acts as the RMI-exported hub of a distributed load test. Load-generating clients register
 * through addCoordinatorClient and get a sequential id, and listeners register through
 * addCoordinatorListener. Remote callers then start, stop, reconfigure, rebalance or query those
 * clients by id or by connect string. Most client operations first call checkExistingClients,
 * which probes each client and drops any that fail with a RemoteException, then loop over the list
 * while holding its lock. Failures are not thrown back to the caller: they go to the display given
 * at construction, and the method returns whatever it had gathered so far.
 */
package com.ixnora.benchmarking.swingbench.coordinator;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.information.Load;
import com.ixnora.benchmarking.swingbench.utilities.LingualResource;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CoordinatorImpl extends UnicastRemoteObject implements CoordinatorInterface
{
    /**
     * Both lists are synchronized wrappers, so a single add or remove locks itself. Every for-each
     * loop here must still hold the list's monitor, or a concurrent add or remove can throw
     * ConcurrentModificationException.
     */
    private List<CoordinatorClientInterface> coordinatorClients = Collections.synchronizedList(new LinkedList<CoordinatorClientInterface>());
    private List<CoordinatorListenerInterface>coordinatorListeners = Collections.synchronizedList(new LinkedList<CoordinatorListenerInterface>());
    /**
     * Receives every reported event and problem. It is used without a null check in each catch
     * block, so the constructor must be given a non-null display.
     */
    private CoordinatorDisplayInterface output = null;
    /**
     * Next id handed to a registering client; starts at 0 and advances only after a registration
     * completes without error.
     */
    private int  idSequence = 0;
    private LingualResource res = LingualResource.getInstance();

    public CoordinatorImpl(CoordinatorDisplayInterface out) throws RemoteException {
        output = out;
    }

    public boolean isClientContactable(Integer id) throws RemoteException{
         // Returns false only when getStatus yields exactly the text "not contactable".
         return !(getStatus(id).equals("not contactable"));
    }

    public String getStatus(Integer id) throws RemoteException {
        // Stays the result when no registered client has this id; if several share it, the last
        // one in the list wins.
        String status = res.getLocaleString("not contactable");
        try {
            synchronized(coordinatorClients)
            {
                for (CoordinatorClientInterface client : coordinatorClients)
                {
                   if ( client.getId() == id.intValue())
                      status = client.getStatus();
                }
            }
         }
        catch (Exception e)
        {
            // An exception from any client's getId or getStatus ends the scan here, returning the
            // default or the status read before the failure.
            output.displayProblem("getStatus Exception",e);
        }
        return status;
    }


    public void addCoordinatorClient(CoordinatorClientInterface cl)throws RemoteException {
        try {
            synchronized (coordinatorClients) {
                 // The id is set, the list pruned and the client added under one lock, so two
                 // concurrent registrations cannot get the same number. If a later step throws,
                 // idSequence is not advanced and the next client reuses that id.
                 cl.setId(idSequence);
                 checkExistingClients();
                 coordinatorClients.add(cl);
                 // Event type 0 is sent for a newly added client; listeners are notified while the
                 // client list lock is still held.
                 fireClientEvent(cl.getId(),0);
                 // idSequence has not been incremented yet, so the logged id equals the one just
                 // assigned.
                 output.displayEvent("Added new client : id = " + idSequence + " : connect string = " + cl.getConfiguration().getConnectString() +  ". Connected = " + coordinatorClients.size(),2);
                 idSequence++;
            }
        }
        catch (Exception e) {
            output.displayProblem(res.getLocaleString("addCoordinatorClient Exception"),e);
        }
    }

    public void stop()throws RemoteException {
        killLoadServers();
        // Ends this coordinator's JVM after every client has been asked to die.
        System.exit(0);
    }

	public ArrayList getRemoteConfigurations() throws RemoteException {
        ArrayList<Configuration> configs = new ArrayList<Configuration>();
        try {
           // Dead clients are pruned first; the result keeps registration order and is empty if
           // nothing is registered or the first client fails.
           checkExistingClients();
           synchronized(coordinatorClients)
           {                                 
                for (CoordinatorClientInterface client : coordinatorClients)
                {
                   Configuration sbc = client.getConfiguration();
                   configs.add(sbc);
                }
           }
        }
        catch (Exception e) {
            output.displayProblem(res.getLocaleString("getConnectedClients Exception"),e);
        }
        return configs;
    }

    private void killLoadServers() throws RemoteException {
        try {
           checkExistingClients();
           synchronized(coordinatorClients)
           {
               for (CoordinatorClientInterface client : coordinatorClients)
               {
                 // Each die call has its own catch, so one client's failure does not stop the rest
                 // from being told.
                 try {
                    client.die();
                 }
                 catch (Exception e) {  // allow to continue
                 }
               }
           }
           // The second probe drops clients that became unreachable after being told to die.
           checkExistingClients();
        }
        catch (Exception e) {
            output.displayProblem(res.getLocaleString("killLoadServers Exception"),e);
        }
    }

	/**
	 * The method-level lock on this object serializes concurrent start requests. A client that
	 * throws ends the loop, so clients after it are not started.
	 */
	public synchronized void startLoadServers() throws RemoteException { // Make sure only one thread does this.
        try {
           checkExistingClients();
           synchronized(coordinatorClients)
           {
                for (CoordinatorClientInterface client : coordinatorClients)
                {
                   client.startLoadGeneration();
                }
           }
        }
        catch (Exception e) {
            output.displayProblem(res.getLocaleString("startLoadServers Exception"),e);
        }
    }

	public void startLoadServer(String id) throws RemoteException {
        try {
           checkExistingClients();
           synchronized(coordinatorClients)
           {
                for (CoordinatorClientInterface client : coordinatorClients)
                {
                   Configuration sbc = client.getConfiguration();
                   // Every client whose configuration connect string equals id is started, not
                   // only the first.
                   if (sbc.getConnectString().equals(id))
                         client.startLoadGeneration();
                }
           }
         }
         catch (Exception e) {
            output.displayProblem(res.getLocaleString("startLoadServer Exception"),e);
         }
    }

    public void stopLoadServers() throws RemoteException {
         try {
            checkExistingClients();
            synchronized(coordinatorClients)
            {
                 for (CoordinatorClientInterface client : coordinatorClients)
                 {
                   client.stopLoadGeneration();
                 }
            }
         }
         catch (Exception e) {
            output.displayProblem(res.getLocaleString("stopLoadServers Exception"),e);
         }
    }

	public void stopLoadServer(String id) throws RemoteException {
         try {
            checkExistingClients();
            synchronized(coordinatorClients)
            {
                 for (CoordinatorClientInterface client : coordinatorClients )
                 {
                   Configuration sbc = client.getConfiguration();
                   if (sbc.getConnectString().equals(id))
                          client.stopLoadGeneration();
                 }
            }
          }
          catch (Exception e) {
            output.displayProblem(res.getLocaleString("stopLoadServer Exception"),e);
          }
    }

    /**
     * Unlike the String overload, this matches the id inside each client's Configuration, not the
     * id assigned by addCoordinatorClient.
     */
    public void startLoadServer(Integer id) throws RemoteException{
          try {
             checkExistingClients();
             synchronized(coordinatorClients)
             {
                  for (CoordinatorClientInterface client : coordinatorClients )
                  {
                    Configuration sbc = client.getConfiguration();
                    if (sbc.getId() == id.intValue())
                           client.startLoadGeneration();
                  }
             }
           }
           catch (Exception e) {
             output.displayProblem(res.getLocaleString("startLoadServer Exception"),e);
           }
    }

    public void stopLoadServer(Integer id) throws RemoteException {
          try {
             checkExistingClients();
             synchronized(coordinatorClients)
             {
                 for (CoordinatorClientInterface client : coordinatorClients )
                 {
                   Configuration sbc = client.getConfiguration();
                   if (sbc.getId() == id.intValue())
                          client.stopLoadGeneration();
                 }
             }
           }
           catch (Exception e) {
             output.displayProblem(res.getLocaleString("stopLoadServer Exception"),e);
           }
    }

    /**
     * Pushes the same configuration to every client whose configuration id matches.
     */
    public void setClientConfiguration(Integer id, Configuration configuration)throws RemoteException {
          try {
             checkExistingClients();
             synchronized(coordinatorClients)
             {
                 for (CoordinatorClientInterface client : coordinatorClients )
                 {
                   Configuration sbc = client.getConfiguration();
                   if (sbc.getId() == id.intValue())
                          client.setConfiguration(configuration);
                 }
             }
           }
           catch (Exception e) {
             output.displayProblem(res.getLocaleString("setClientConfiguration Exception"),e);
           }
    }

	public HashMap<Integer, Load> getResults() throws RemoteException {
        HashMap<Integer, Load> transResults =new  HashMap<Integer, Load>();
        try {
           checkExistingClients();
           synchronized(coordinatorClients)
           {
                for (CoordinatorClientInterface client : coordinatorClients )
                {
                   Load load = client.getLoad();
                   // Keyed by each Load's own id, so two loads with the same id leave only the
                   // later one. If any client throws, the map filled so far is returned.
                   transResults.put(load.getId(),load);
                }
            }
         }
         catch (Exception e) {
             output.displayProblem(res.getLocaleString("getTaskCount Exception"),e);
         }
         return transResults;
    }

    public Load getResult(Integer id) throws RemoteException {
        // Stays null when no client's configuration id matches or the lookup fails.
        Load load = null;
        try{
            checkExistingClients();
            synchronized(coordinatorClients)
            {
                 for (CoordinatorClientInterface client : coordinatorClients )
                 {
                    Configuration sbc = client.getConfiguration();
                    if (sbc.getId() == id.intValue())
                        load = client.getLoad();
                 }
             }
         }
         catch (Exception e) {
             output.displayProblem(res.getLocaleString("getTaskCount Exception"),e);
         }
         return load;
    }


    public void checkExistingClients() {
        List<CoordinatorClientInterface> deleteList = new ArrayList<CoordinatorClientInterface>(2);
        try {
            synchronized (coordinatorClients){
                for (CoordinatorClientInterface client : coordinatorClients)
                {
                    try {
                        // getStatus serves only as a liveness probe. A RemoteException marks the
                        // client for removal, while any other exception leaves it registered.
                        client.getStatus();
                    }
                    catch (RemoteException re)
                    {
                        deleteList.add(client);
                        output.displayEvent(res.getLocaleString("Removing Client"),3);
                    }
                    catch (Exception e)
                    {
                        // don't do anything
                    }
                }
            }
            // Removal happens after the locked loop so the list is not changed while it is
            // iterated; each remove call locks the list on its own.
            cleanUpList(coordinatorClients,deleteList);
         }
         catch (Exception e)
         {
          output.displayProblem(res.getLocaleString("checkExistingClients Exception"),e);
         }
    }

    /**
     * Removes one occurrence per deleteList entry, matched by equals; an entry missing from
     * masterList is skipped silently.
     */
    static <T> void cleanUpList(List<T> masterList, List<T> deleteList) {
        for (T deleteObject : deleteList)
            masterList.remove(deleteObject);
    }

    public void checkExistingListeners() {

        List<CoordinatorListenerInterface> deleteList = new ArrayList<CoordinatorListenerInterface>(2);
        try {
            synchronized (coordinatorListeners){
                for (CoordinatorListenerInterface listener : coordinatorListeners)
                {
                    try {
                        // Only RemoteException removes a listener. Any other exception escapes to
                        // the outer catch, which abandons the scan and skips the cleanup.
                        listener.isAlive();
                    }
                    catch (RemoteException e)
                        {
                            deleteList.add(listener);
                            output.displayEvent(res.getLocaleString("Removing Listener"),3);
                        }
                }
            }
            cleanUpList(coordinatorListeners,deleteList);
         }
         catch (Exception e)
         {
            output.displayProblem(res.getLocaleString("checkExistingListeners Exception"),e);
         }
    }

    private void fireClientEvent(Integer id,int eventType) throws RemoteException {
        try{
            checkExistingListeners();
            synchronized (coordinatorListeners)
            {
                // A fresh event with this coordinator as source is built for each listener. A
                // listener that throws stops delivery to the listeners after it.
                for (CoordinatorListenerInterface listener : coordinatorListeners)
                    listener.coordinatorEventOccured(new CoordinatorEvent(this,id.intValue(),eventType));
            }
        }
        catch (Exception e) {
            output.displayProblem(res.getLocaleString("fireClientEvent Exception"),e);
        }
    }

    public void addCoordinatorListener(CoordinatorListenerInterface cl) {
       try
       {
            // Dead listeners are pruned before the new one is appended.
            checkExistingListeners();
            coordinatorListeners.add(cl);
            output.displayEvent(res.getLocaleString("Adding Master Listener"),2);
       }
       catch (Exception e) {
           output.displayProblem(res.getLocaleString("addCoordinatorListener Exception"),e);
       }
    }

	public void balanceSession(String balanceSessionCount, String balanceType) throws RemoteException {
 		try 
 	    {
 	    	// Loops by index over the synchronized list. Any exception, from a client or from the
 	    	// list, stops the loop and is reported.
 	    	for (int i = 0; i < coordinatorClients.size(); i++)
	 	        coordinatorClients.get(i).balanceSession(balanceSessionCount,balanceType);
 	    }
 	    catch (Exception e)
 	    {
 	        output.displayProblem("balanceSession(" + balanceSessionCount + "," + balanceType + ") Exception", e);
 	    } 		
	}

	public void alterSession(int id, int sessionCount) throws RemoteException {
		String balanceType = null;

		// The sign of sessionCount picks the direction and its magnitude is sent as text. For
		// example, -5 becomes balanceSession("5", "down"), 3 becomes ("3", "up"), and 0 returns
		// without contacting any client.
		if (sessionCount < 0){
			balanceType = "down";
		}
		else if (sessionCount > 0){
			balanceType = "up";
		}
		else{
			return;
		}
 		try 
 	    {
 	    	for (int i = 0; i < coordinatorClients.size(); i++){
 	    		// Matches on the configuration id, like the Integer overloads above.
 	    		Configuration sbc = coordinatorClients.get(i).getConfiguration();
 	            if (sbc.getId() == id)
 	            	coordinatorClients.get(i).balanceSession(new Integer(Math.abs(sessionCount)).toString(),balanceType);
 	    	}
 	    }
 	    catch (Exception e)
 	    {
 	        output.displayProblem("balanceSession(" + sessionCount + "," + balanceType + ") Exception", e);
 	    } 		
	}	
}
