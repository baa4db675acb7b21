/*
 * Defines what each CPU monitor offers: listener registration, a snapshot of the current load, and
 * stopping. OSType maps operating system display names to constants. getValue looks a name up in
 * osMap and toString returns that same name, so the two round-trip.
 */
package com.ixnora.benchmarking.swingbench.coordinator.cpumonitor;

import com.ixnora.benchmarking.swingbench.coordinator.CPUMonitorListener;
import com.ixnora.cpumonitor.LoadInfo;

import java.rmi.RemoteException;
import java.util.LinkedHashMap;
import java.util.Map;

public interface SystemMonitor {
    public enum OSType {
            linux, macosx, solaris, aix, hpux, windows, generic;
            @Override
            public String toString() {
                switch(this) {
                    case linux: return LINUX;
                    case macosx: return MACOSX;
                    case solaris: return SOLARIS;
                    case aix: return AIX;
                    case hpux: return HPUX;
                    case windows: return WINDOWS;
                    case generic: return GENERIC;
                    default: return "ERROR";
                }
            }                
            
           private static final String LINUX = "Linux";
           private static final String AIX = "AIX";
           private static final String MACOSX = "Mac OS X";
           private static final String SOLARIS = "Solaris";
           private static final String HPUX = "HPUX";
           private static final String WINDOWS = "Windows";
           private static final String GENERIC = "Generic";
            
            /**
             * Keys are the exact display strings, so lookups are case-sensitive, and iteration
             * keeps insertion order.
             */
            public static Map<String, OSType> osMap = new LinkedHashMap<String, OSType>();
            static {
                osMap.put(LINUX, linux);
                osMap.put(AIX, aix);
                osMap.put(MACOSX, macosx);
                osMap.put(SOLARIS, solaris);
                osMap.put(HPUX, hpux);
                osMap.put(WINDOWS, windows);
                osMap.put(GENERIC, generic);
            }
            
            
            /**
             * Returns null for any name not in osMap; for example "Mac OS X" gives macosx, while
             * "Windows 10" gives null.
             */
            public static OSType getValue(String value) {
                return osMap.get(value);
            }
            
    };
    void stopMonitoring() throws RemoteException;
    void addCPUMonitorListener(CPUMonitorListener l) ;
    void removeCPUMonitorListener(CPUMonitorListener l) ;
    LoadInfo getCurrentLoad();
    
}
