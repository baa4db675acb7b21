/*
 * Samples CPU load on macOS by running iostat as a child process on a background thread that the
 * constructor starts. The second header line gives the positions of the us, sy, id and MB/s
 * columns. Each later numeric line is split by those positions into user, system and idle figures
 * and a throughput value. Each reading is kept in the last* fields for getCurrentLoad and pushed
 * to listeners through fireDataChanged, until stopMonitoring clears running and the loop destroys
 * the process.
 */
package com.ixnora.benchmarking.swingbench.coordinator.cpumonitor;

import com.ixnora.cpumonitor.LoadInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MacOSXSystemMonitor extends SystemMonitorImpl implements Runnable {
    
	/**
	 * Latest values parsed from iostat; getCurrentLoad reads them from other threads between
	 * readings.
	 */
	private int lastIdle = 0;
	private int lastSys = 0;
	private int lastUsr = 0;
	private int lastWait = 0;
	private int lastIops = 0;

    // Private Static Variables
   private static final Logger logger = Logger.getLogger(MacOSXSystemMonitor.class.getName());
    
    public MacOSXSystemMonitor(final int refreshPeriod) {	
        super(refreshPeriod);
        // The thread starts inside the constructor, so sampling begins as soon as the monitor is
        // built, and listeners added afterwards only see later readings.
        Thread thisThread = new Thread(this);
        thisThread.start();        
    }
    
    public void run() {

            try {
                Runtime rt = Runtime.getRuntime();
                Process p = rt.exec("iostat -w" + refreshPeriod + " -n 1");
                BufferedReader in =
                        new BufferedReader(new InputStreamReader(p.getInputStream()));
                // The first output line is skipped; the second holds the column labels searched
                // below.
                in.readLine();
            	StringTokenizer st = new StringTokenizer(in.readLine());
            	int idleLoc = -1, sysLoc = -1, usrLoc = -1, waitLoc = -1,iopLoc=-1,i = 0;
            	int usr=0,sys=0,idle=0,wait=0,iops=0;
            	String token;
            	// Locate the columns of interest in the iostat header line
            	while (st.hasMoreTokens()) {
            		token = st.nextToken();
            		if (token.equals("us")) usrLoc = i;
            		else if (token.equals("sy")) sysLoc = i;
            		else if (token.equals("id")) idleLoc = i;
            		else if (token.equals("MB/s")) iopLoc = i;
            		i++;
            	}
            	in.readLine();
                while (running) {
                        st = new StringTokenizer(in.readLine());
                        try {
                            // Lines whose first token is not a number, such as repeated headers,
                            // are skipped.
                            Double.parseDouble(st.nextToken());
                        }
                        catch (NumberFormatException nfe) {
                            continue;
                        }
                        usr = 0;
                        sys = 0;
                        wait = 0;
                        iops = 0;
                        // Counting restarts at 1 because the first token was already taken by the
                        // numeric check, so data positions line up with header positions counted
                        // from 0.
                        i = 1;
                        while (st.hasMoreTokens()) {
                        token = st.nextToken();
                        if (i == idleLoc) {
                             // The us, sy and id values must be whole numbers for
                             // Integer.parseInt.
                             idle = Integer.parseInt(token);
                             lastIdle = idle;
                        }
                        else if (i == usrLoc) {
                            usr = Integer.parseInt(token);
                            lastUsr = usr;
                        }
                        else if (i == sysLoc) {
                             sys = Integer.parseInt(token);
                             lastSys = sys;
                        }
                        else if (i == iopLoc) {
                            // MB/s is scaled by 1024 to a whole number, so 1.5 becomes 1536.
                            iops = (int)(Float.parseFloat(token) * 1024f);
                            lastIops = iops;
                       }
                        i++;
                    }
                        logger.fine(idle + " " +  usr + " " +  sys + " " + wait + " " + iops);
                        fireDataChanged(new LoadInfo(this, System.currentTimeMillis(), usr, sys, wait, idle));
                }
                p.destroy();
                // Only this monitor's thread ends when monitoring stops.
            } catch (IOException e) {
                logger.log(Level.SEVERE,"Error determining CPU load", e);
            }
    }
    public LoadInfo getCurrentLoad() {
    	return new LoadInfo(this, System.currentTimeMillis(), lastUsr, lastSys,lastWait,lastIdle);
    }
}
