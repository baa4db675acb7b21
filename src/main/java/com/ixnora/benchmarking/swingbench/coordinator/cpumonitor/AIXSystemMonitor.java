/*
 * Samples CPU load on AIX by running vmstat and turning each numeric output row into a LoadInfo
 * passed to fireDataChanged. The constructor starts run on a new thread. run first reads
 * lparstat's second line to choose case1, case2a or case2b, and each of these then loops while the
 * inherited running flag stays true. Each parsed value is also stored in the last* fields, so
 * getCurrentLoad can report the latest sample from any thread at any moment.
 */
package com.ixnora.benchmarking.swingbench.coordinator.cpumonitor;

import com.ixnora.cpumonitor.LoadInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AIXSystemMonitor extends SystemMonitorImpl implements Runnable {

    private static final Logger logger = Logger.getLogger(AIXSystemMonitor.class.getName());
    /**
     * Written only by the sampling loop and read by getCurrentLoad. They stay 0 until a data row
     * has been parsed.
     */
    private int lastIdle = 0;
    private int lastSys = 0;
    private int lastUsr = 0;
    private int lastWait = 0;
    private int lastIops = 0;

    /** Creates a new instance of AIXSystemMonitor */
    public AIXSystemMonitor(int refreshPeriod) {
        // Sampling starts as soon as the object is built, with no separate start call.
        super(refreshPeriod);
        Thread thisThread = new Thread(this);
        thisThread.start();
    }

    /**
     * If lparstat fails, case1 runs straight away. Otherwise the second line of its output is
     * parsed for type= and mode=. Any parse error is only logged; the thread ends when sampling
     * ends.
     */
    public void run() {
        // Stays null when lparstat could not be started or printed fewer than two lines. In both
        // cases the second try block does nothing, so a short lparstat output means no sampling at
        // all.
        String 
            step1Result = null;
        
        try {
            Runtime rt = Runtime.getRuntime();
            // first run lparstat to see whether this is a shared partition
            Process step1 = rt.exec("lparstat");
            BufferedReader step1in = new BufferedReader(new InputStreamReader(step1.getInputStream()));
            // discard the first line of output
            step1in.readLine();
            step1Result = step1in.readLine();
        } catch (IOException e) {
            case1();
       }
       try {
            if (step1Result != null){
                // Each value is the text between two markers, trimmed. For a line "... type=Shared
                // mode=Capped smt=On ..." typeResult is "Shared" and modeResult is "Capped".
                String typeResult = step1Result.substring(step1Result.indexOf("type=")+5, step1Result.indexOf("mode=")).trim();
                String modeResult = step1Result.substring(step1Result.indexOf("mode=")+5, step1Result.indexOf("smt=")).trim();
                // Both values are echoed to standard output, not to the logger.
                System.out.println(typeResult);
                System.out.println(modeResult);
                // The comparisons are exact and case-sensitive. Shared and Capped runs case2a,
                // Shared with any other mode runs case2b, and any other type runs case1.
                if (typeResult.equals("Shared")){
                    if (modeResult.equals("Capped")){
                        case2a();
                    } else {
                        case2b();
                    }
                } else {
                    case1();
                }
            } 
        } catch (Exception e){
            logger.log(Level.SEVERE,"Unexpected Error ",e);
        }
    }

    private void case1(){
        try {
            Runtime rt = Runtime.getRuntime();
            // The vmstat interval is refreshPeriod seconds, so one data row, and so one LoadInfo,
            // arrives about every refreshPeriod seconds.
            Process p = rt.exec("vmstat " + refreshPeriod);
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(p.getInputStream()));
            // discard the first 4 lines
            in.readLine();
            in.readLine();
            in.readLine();
            in.readLine();
            // The fifth line is taken as the column-name header. Each column's index is recorded,
            // and a later match overwrites an earlier one, so a name that appears twice keeps its
            // last position. For headers "r b us sy id wa": usrLoc=2, sysLoc=3, idleLoc=4,
            // waitLoc=5.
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
            // Each row is read while running is true; readLine blocks until vmstat prints the next
            // row.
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
                // Worked row "1 0 12 3 84 1" with the header above: after "1" is consumed, i=1
                // gives "0" (ignored), then usr=12, sys=3, idle=84 and wait=1.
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
                // usr, sys and wait are reset to 0 for each row, but idle is not, so a row without
                // an idle column reports the previous idle value.
                fireDataChanged(new LoadInfo(this,
                        System.currentTimeMillis(),
                        usr,
                        sys,
                        wait,
                        idle));
            }
            // Reached only after running turns false, which ends the vmstat child process.
            p.destroy();
        } catch (IOException e) {
            // The same failure is logged twice, once at FINE with its message and once at SEVERE
            // with the stack trace; sampling does not restart.
            logger.fine("Error determining CPU load : " + e.getMessage());
            logger.log(Level.SEVERE, "Error determining CPU load", e);
        }
    }

    /**
     * Runs the same vmstat parsing and publishing steps as case1 and keeps the same last* fields.
     */
    private void case2a() {
        try {
            Runtime rt = Runtime.getRuntime();
            Process p = rt.exec("vmstat " + refreshPeriod);
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(p.getInputStream()));
            // discard the first 4 lines
            in.readLine();
            in.readLine();
            in.readLine();
            in.readLine();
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
            p.destroy();
        } catch (IOException e) {
            logger.fine("Error determining CPU load : " + e.getMessage());
            logger.log(Level.SEVERE, "Error determining CPU load", e);
        }
    }

    /**
     * Public, unlike case1 and case2a, but its body is the same vmstat loop.
     */
    public void case2b() {
       try {
            Runtime rt = Runtime.getRuntime();
            Process p = rt.exec("vmstat " + refreshPeriod);
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(p.getInputStream()));
            // discard the first 4 lines
            in.readLine();
            in.readLine();
            in.readLine();
            in.readLine();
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
           p.destroy();
        } catch (IOException e) {
            logger.fine("Error determining CPU load : " + e.getMessage());
            logger.log(Level.SEVERE, "Error determining CPU load", e);
        }
    }

    /**
     * Returns the most recent parsed values with the current time rather than the time of the
     * sample; before the first data row all four are 0.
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
