package com.ixnora.cpumonitor.gui;

import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.cpumonitor.osmonitor.MonitoredServer;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Panel that polls a monitored server for its CPU figures and feeds wait, sys and usr to a
 * three-series chart on a fixed 0..100 scale whose title shows their total. The mini display's
 * counterpart of CPUChart.
 */
public class SimpleCPUChart extends JPanel implements Runnable {

    private static final Logger logger = Logger.getLogger(SimpleCPUChart.class.getName());

    /**
     * Passes 3 to match the three values added per reading in run.
     */
    private ComplexPrettyChart utilityChart = new ComplexPrettyChart(120, 3);

    private Thread thisThread = null;

    private MonitoredServer monitoredServer = null;

    private long refreshRate = 1000;

    private FormLayout mainLayout = new FormLayout("f:max(d;20dlu):g", "c:max(d;15dlu):g");

    /**
     * Sets no server, fixed scale or colours, so run has no server to poll.
     */
    public SimpleCPUChart() {
        try {
            jbInit();
            thisThread = new Thread(this);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception in SimpleCPUChart() : ", e);
        }
    }

    public SimpleCPUChart(MonitoredServer monitoredServer) {
        try {
            // A fixed 0..100 scale keeps percentages comparable between readings.
            utilityChart.setMaxYValue(100);
            utilityChart.setMinYVal(0);
            // paint walks the series in reverse: green user on top, red system, blue wait.
            utilityChart.setColor(new Color[] { new Color(0, 255, 0), new Color(255, 0, 0), new Color(0, 0, 255) });
            jbInit();
            this.monitoredServer = monitoredServer;
            thisThread = new Thread(this);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception in SimpleCPUChart(MonitoredServer) : ", e);
        }
    }

    /**
     * Charts the latest reading once a refresh period; an exception ends the thread.
     */
    public void run() {
        try {
            while (true) {
                LoadInfo li = monitoredServer.getLastReading();
                // The order must match the colour array: index 0 is wait, 1 is sys, 2 is usr.
                utilityChart.addMeasurement(new Integer[] { li.getWait(), li.getSys(), li.getUsr() });
                // The title takes the place of the current value. For example, usr 40, sys 15 and
                // wait 5 show "60%".
                utilityChart.setTitle((li.getUsr() + li.getSys() + li.getWait()) + "%");
                // refreshRate is read on every pass, so setRefreshRate applies from the next
                // sleep.
                Thread.sleep(refreshRate);
            }
        } catch (Exception e) {
            // An interrupt during sleep also lands here and ends the loop.
            logger.log(Level.INFO, "Exception in run() : ", e);
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(mainLayout);
        this.add(utilityChart, new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.setBackground(Color.white);
    }

    public void setLookAndFeel(PrettyChart.LookAndFeel lookAndFeel) {
        utilityChart.setLookandFeel(lookAndFeel);
        // The panel background follows the chart, so no white border shows around a black chart.
        setBackground(lookAndFeel == PrettyChart.LookAndFeel.BLACK ? Color.black : Color.white);
    }

    public void setDynamicallyReset(boolean dynamicallyReset) {
        utilityChart.setDynamicallyReset(dynamicallyReset);
    }

    public void play() {
        // Call it once only: starting the same Thread twice throws IllegalThreadStateException.
        thisThread.start();
    }

    public void setRefreshRate(long refreshRate) {
        this.refreshRate = refreshRate;
    }
}
