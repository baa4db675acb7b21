/*
 * Base for monitors, holding the listener list, the running flag that subclass sampling loops
 * poll, and the refresh period. Subclasses call fireDataChanged with each new reading.
 */
package com.ixnora.benchmarking.swingbench.coordinator.cpumonitor;

import com.ixnora.benchmarking.swingbench.coordinator.CPUMonitorListener;
import com.ixnora.cpumonitor.LoadInfo;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class SystemMonitorImpl implements SystemMonitor {
    // Private Static Variables
   private static final Logger logger = Logger.getLogger(SystemMonitorImpl.class.getName());

    // Object variables
    private transient ArrayList CPUMonitorListeners = new ArrayList(2);
    /**
     * Static, so each constructor call sets the period for every monitor, and the last one built
     * wins.
     */
    protected static int refreshPeriod = 3;  // 3 second default interval
    protected boolean running = true;   

    
    public SystemMonitorImpl(final int refreshPeriod) {
        this.refreshPeriod = refreshPeriod;
    }
    

    public synchronized void addCPUMonitorListener(final CPUMonitorListener l) {
        // Duplicates, judged by equals, are ignored, so a listener is notified once per reading.
        if (!CPUMonitorListeners.contains(l))
                CPUMonitorListeners.add(l);
    }

    public synchronized void removeCPUMonitorListener(final CPUMonitorListener l) {
        CPUMonitorListeners.remove(l);
    } 

    public void stopMonitoring() {
        running=false;
    }


    protected void fireDataChanged(final LoadInfo e) {
        // Notification iterates a copy, so listeners may add or remove themselves during
        // dataChanged; a RemoteException from one listener is logged and the rest are still
        // notified.
        final List listeners = (List)CPUMonitorListeners.clone();
        int count = listeners.size();
        for (int i=0; i<count; i++) {
            try {
                ((CPUMonitorListener)listeners.get(i)).dataChanged(e);
            } catch (RemoteException re) {
                logger.log(Level.SEVERE, "Error notifying clients of new CPU reading", re);
            }
        }
    }
}
