/*
 * Samples CPU load on Unix systems with vmstat: run finds the us, sy, id and wa columns in the
 * header, then turns each numeric row into a LoadInfo passed to fireDataChanged while the
 * inherited running flag is true. Each value is also kept in the last* fields, which
 * getCurrentLoad reports.
 */
package com.ixnora.benchmarking.swingbench.coordinator.cpumonitor;

import com.ixnora.cpumonitor.LoadInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GenericUnixSystemMonitor extends SystemMonitorImpl implements Runnable {

    private static final Logger logger = Logger.getLogger(GenericUnixSystemMonitor.class.getName());
    private int lastIdle = 0;
    private int lastSys = 0;
    private int lastUsr = 0;
    private int lastWait = 0;

    /** Creates a new instance of GenericUnixSystemMonitor */
    public GenericUnixSystemMonitor(int refreshPeriod) {
        // Unlike the AIX monitor, this constructor starts no thread; run must be started by the
        // caller or elsewhere.
        super(refreshPeriod);
    }

    public void run() {
        try {
            Runtime rt = Runtime.getRuntime();
            Process p = rt.exec("vmstat " + refreshPeriod);
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(p.getInputStream()));
            // discard the first line of headers
            in.readLine();
            // The header is taken from the second line here, after one discarded line, whereas the
            // AIX monitor discards four.
            StringTokenizer st = new StringTokenizer(in.readLine());
            int
                    idleLoc = -1,
                    sysLoc = -1,
                    usrLoc = -1,
                    waitLoc = -1,
                    i = 0;
            String token;
            while (st.hasMoreTokens()) {
                token = st.nextToken();
                if (token.equals("id")) {
                    idleLoc = i;
                } else if (token.equals("us")) {
                    usrLoc = i;
                } else if (token.equals("sy")) {
                    sysLoc = i;
                } else if (token.equals("wa")) {
                    waitLoc = i;
                }
                i++;
            }
            // skip the line after the column headers
            in.readLine();
            int
                    idle = 0,
                    usr = 0,
                    sys = 0,
                    wait = 0;
            // Same row handling as the AIX monitor: non-numeric first tokens skip the row, the
            // column counter starts at 1, and idle carries over when a row has no idle column.
            while (running) {
                st = new StringTokenizer(in.readLine());
                try {
                    // if this bombs we have probably hit a header line
                    // if so jump back round !
                    Integer.parseInt(st.nextToken());
                    usr = 0;
                    sys = 0;
                    wait = 0;
                    i = 1;
                } catch (NumberFormatException nfe) {
                    continue;
                }
                while (st.hasMoreTokens()) {
                    token = st.nextToken();
                    if (i == idleLoc) {
                        idle = Integer.parseInt(token);
                        lastIdle = idle;
                    } else if (i == usrLoc) {
                        usr = Integer.parseInt(token);
                        lastUsr = usr;
                    } else if (i == sysLoc) {
                        sys = Integer.parseInt(token);
                        lastSys = sys;
                    } else if (i == waitLoc) {
                        wait = Integer.parseInt(token);
                        lastWait = wait;
                    }
                    i++;
                }
                fireDataChanged(new LoadInfo(this,
                        System.currentTimeMillis(),
                        usr,
                        sys,
                        wait,
                        idle));
            }
            // Reached only once running is false.
            p.destroy();
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Error determining CPU load", e);
        }
    }

    /**
     * Combines the last parsed values with the current time; all four values are 0 until the first
     * data row arrives.
     */
    public LoadInfo getCurrentLoad() {
        return new LoadInfo(this,
                System.currentTimeMillis(),
                lastUsr,
                lastSys,
                lastWait,
                lastIdle);
    }
}
