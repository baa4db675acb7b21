/*
 * Displays a server's CPU load as a stacked wait/system/user chart beside a small panel of the
 * latest figures. A worker thread, created in the constructor and started by play(), polls
 * monitoredServer every refreshRate milliseconds, feeds the three values to the ComplexPrettyChart
 * through convertCPU and writes them to the labels through setMetrics. The state and
 * requestedState fields steer that loop: setState writes both, and each pass copies requestedState
 * back into state. setUtilityChart must install the final chart before jbInit, because jbInit adds
 * whatever chart the field holds.
 */
package com.ixnora.cpumonitor.gui;

import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.cpumonitor.osmonitor.MonitoredServer;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CPUChart extends JPanel implements Runnable, MonitorChartInterface {
    private static final Logger logger =  Logger.getLogger(CPUChart.class.getName());
    private JPanel chartMetricsPanel = new JPanel();
    private ComplexPrettyChart utilityChart = new ComplexPrettyChart();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel userLabel = new JLabel();
    private JLabel systemLabel = new JLabel();
    private JLabel waitLabel = new JLabel();
    private JLabel utilityChartLabel = new JLabel();
    /**
     * Worker that executes run(). The constructors create it and only play() starts it. It stays
     * null if construction fails before the thread is made.
     */
    private Thread thisThread = null;
    /**
     * Source of readings for the RUNNING case; only the one-argument constructor sets it.
     */
    private MonitoredServer monitoredServer = null;
    private PrettyChart.LookAndFeel lookAndFeel = PrettyChart.LookAndFeel.WHITE;
    /**
     * run() acts on state during a pass, and state is reset to requestedState at the end of every
     * pass. A change such as STOPPED to DOINGNOTHING therefore never outlasts the pass that made
     * it.
     */
    private State state = State.RUNNING;
    private State requestedState = State.RUNNING;
    private String chartLabel = "";
    private NumberFormat nf = NumberFormat.getInstance();
    /**
     * Milliseconds slept at the end of every pass. It is read afresh each pass, so setRefreshRate
     * takes effect at the next sleep.
     */
    private long refreshRate = 1000;
    /**
     * Only setDynamicallyReset updates this flag; setDynamicallyResetMaxValue changes the chart
     * without touching it.
     */
    private boolean dynamicallyReset = false;

    /**
     * Columns are a 3dlu margin, a fixed 90px column for the metrics panel, a 3dlu gap, then a
     * growing column for the chart; there is one growing row.
     */
    private FormLayout mainLayout =
            new FormLayout("f:3dlu:n, f:90px:n, f:3dlu:n, f:max(d;20dlu):g",
    "c:max(d;15dlu):g");

    /**
     * Two columns, names and then growing values, and three rows for User, System and Wait.
     */
    private FormLayout chartMetricsFormLayout =
            new FormLayout("f:max(d;20dlu):n, f:max(p;20dlu):g",
                           "c:max(d;7dlu):n, c:max(d;7dlu):n, c:max(d;7dlu):n");

    /**
     * The flag is kept here and passed on to the chart, whose addMeasurement recomputes the
     * maximum once the old peak scrolls out.
     */
    public void setDynamicallyReset(boolean dynamicallyReset) {
        this.dynamicallyReset = dynamicallyReset;
        utilityChart.setDynamicallyReset(dynamicallyReset);
    }

    public boolean isDynamicallyReset() {
        return dynamicallyReset;
    }

    /**
     * Builds a 120-point, three-series chart but sets no monitored server; any exception only
     * prints a stack trace.
     */
    public CPUChart() {

        try {
            setUtilityChart(new ComplexPrettyChart(120,3));
            jbInit();
            thisThread = new Thread(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the scale to 0..100, colors the series, titles the chart CPU and then lays it out. Any
     * Exception or Error is logged at INFO and leaves the object only as far built as it got.
     */
    public CPUChart(MonitoredServer monitoredServer) {

        try {
            logger.finest("Initialising CPUChart");
            setUtilityChart(new ComplexPrettyChart(120,3));
            utilityChart.setMaxYValue(100);
            utilityChart.setMinYVal(0);
            // paint draws the series from the last, cumulative user series down to wait, taking
            // colors from index 0. So user is green, system red and wait blue.
            utilityChart.setColor(new Color[]{new Color(0,255,0),new Color(255,0,0),new Color(0,0,255)});
            this.setChartLabel("CPU");
            this.setDynamicallyResetMaxValue(false);
            jbInit();
            this.monitoredServer = monitoredServer;
            thisThread = new Thread(this);
        } catch (Exception e) {
            logger.log(Level.INFO, "Error starting CPU Chart",e);
        } catch (Error err) {
            logger.log(Level.INFO, "Error starting CPU Chart",err);
        }
    }

    /**
     * Each pass does one of three things: RUNNING charts the latest reading, STOPPED drops to
     * DOINGNOTHING, and DOINGNOTHING sleeps one extra period. Every pass then sleeps refreshRate
     * and copies requestedState into state. As a result, a state set through setState is kept
     * from pass to pass.
     */
    public void run() {

        // The try encloses the whole loop, so any exception, including an interrupt during sleep,
        // prints a stack trace and ends the thread for good.
        try {
            while (true) {
                switch (getState()) {
                case RUNNING:
                    LoadInfo li = monitoredServer.getLastReading();
                    getUtilityChart().addMeasurement(convertCPU(li));
                    this.setMetrics(li);
                    break;
                case STOPPED:
                    // This lasts only until moveToRequestedState below sets state back to
                    // requestedState.
                    setDoingNothing();
                    break;
                case DOINGNOTHING:
                    // With the common sleep below, a pass in this state takes two periods, e.g.
                    // 2000 ms at the default rate.
                    Thread.sleep(refreshRate);
                    break;
                }
                Thread.sleep(refreshRate);
                moveToRequestedState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setMetrics(LoadInfo li) {
        systemLabel.setText(nf.format(li.getSys()) + "%");
        waitLabel.setText(nf.format(li.getWait()) + "%");
        userLabel.setText(nf.format(li.getUsr()) + "%");
    }

    /**
     * Order matters, because ComplexPrettyChart stacks series in array order: wait is the bottom
     * band, system sits on it and user is on top. For wait 5, sys 10, usr 20 the chart stores 5,
     * 15 and 35.
     */
    private Integer[] convertCPU(LoadInfo cpu) {
        Integer[] value = new Integer[3];
        value[0] = cpu.getWait();
        value[1] = cpu.getSys();
        value[2] = cpu.getUsr();

        return value;
    }

    /**
     * Adds the current utilityChart field to this panel, so it must run after setUtilityChart has
     * installed the final chart.
     */
    protected void jbInit() throws Exception {
        // Enable digit grouping (1000s)
        nf.setGroupingUsed(true);
        this.setLayout(mainLayout);

        utilityChartLabel.setText(chartLabel);
        utilityChartLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        chartMetricsPanel.setLayout(chartMetricsFormLayout);
        chartMetricsPanel.setBackground(new Color(231, 231, 231));
        chartMetricsPanel.setMaximumSize(new Dimension(2147483647, 45));
        chartMetricsPanel.setPreferredSize(new Dimension(200, 36));
        userLabel.setText("0");
        userLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        systemLabel.setText("0");
        systemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        waitLabel.setText("0");
        waitLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel1.setText("User");

        jLabel2.setText("System");
        jLabel3.setText("Wait");
        jLabel1.setFont(new java.awt.Font("Arial", 0, 9));
        jLabel2.setFont(new java.awt.Font("Arial", 0, 9));
        jLabel3.setFont(new java.awt.Font("Arial", 0, 9));
        userLabel.setFont(new java.awt.Font("Arial", 0, 9));
        systemLabel.setFont(new java.awt.Font("Arial", 0, 9));
        waitLabel.setFont(new java.awt.Font("Arial", 0, 9));
        chartMetricsPanel.add(jLabel1,
                              new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT,
                                                  CellConstraints.DEFAULT));
        chartMetricsPanel.add(jLabel2,
                              new CellConstraints(1, 2, 1, 1, CellConstraints.DEFAULT,
                                                  CellConstraints.DEFAULT));
        chartMetricsPanel.add(jLabel3,
                              new CellConstraints(1, 3, 1, 1, CellConstraints.DEFAULT,
                                                  CellConstraints.DEFAULT));
        chartMetricsPanel.add(userLabel,
                              new CellConstraints(2, 1, 1, 1, CellConstraints.DEFAULT,
                                                  CellConstraints.DEFAULT));
        chartMetricsPanel.add(systemLabel,
                              new CellConstraints(2, 2, 1, 1, CellConstraints.DEFAULT,
                                                  CellConstraints.DEFAULT));
        chartMetricsPanel.add(waitLabel,
                              new CellConstraints(2, 3, 1, 1, CellConstraints.DEFAULT,
                                                  CellConstraints.DEFAULT));
        this.add(chartMetricsPanel,
                 new CellConstraints(2, 1, 1, 1, CellConstraints.CENTER, CellConstraints.CENTER));
        this.add(utilityChart,
                 new CellConstraints(4, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        utilityChart.setMaxYValue(100);
        this.setBackground(Color.white);
        this.setPreferredSize(new Dimension(100, 35));
        this.setMinimumSize(new Dimension(100, 35));

    }

    protected void setDynamicallyResetMaxValue(boolean value) {
            utilityChart.setDynamicallyReset(value);
    }

    protected void moveToRequestedState() {
        this.state = this.requestedState;
    }

    public void setChartLabel(String chartLabel) {
        utilityChart.setTitle(chartLabel);
    }

    /**
     * WHITE gives black text on white and BLACK gives green text on black, with bold fonts (style
     * 1). Only JLabels directly inside this panel or inside chartMetricsPanel are touched.
     */
    public void setLookAndFeel(PrettyChart.LookAndFeel lookAndFeel) {
        utilityChart.setLookandFeel(lookAndFeel);
        this.lookAndFeel = lookAndFeel;
        switch (lookAndFeel) {
        case WHITE:
            this.setBackground(Color.white);
            for (Component component : this.getComponents()) {
                if (component instanceof JLabel) {
                    component.setForeground(Color.black);
                    component.setFont(new java.awt.Font("Arial", 1, 10));
                }
            }
            chartMetricsPanel.setBackground(Color.white);
            for (Component component : chartMetricsPanel.getComponents()) {
                if (component instanceof JLabel) {
                    component.setForeground(Color.black);
                    component.setFont(new java.awt.Font("Arial", 1, 9));
                }
            }
            break;
        case BLACK:
            this.setBackground(Color.black);
            for (Component component : this.getComponents()) {
                if (component instanceof JLabel) {
                    component.setForeground(new Color(45, 247, 14));
                    component.setFont(new java.awt.Font("Arial", 1, 10));
                }
            }
            chartMetricsPanel.setBackground(Color.black);
            for (Component component : chartMetricsPanel.getComponents()) {
                if (component instanceof JLabel) {
                    component.setForeground(new Color(45, 247, 14));
                    component.setFont(new java.awt.Font("Arial", 1, 9));
                }
            }
            break;
        }
    }


    /**
     * Writing both fields means the new state is used on the next pass and is not undone by
     * moveToRequestedState.
     */
    public void setState(State state) {
        this.requestedState = state;
        this.state = state;
    }

    public State getState() {
        return this.state;
    }

    public void setUtilityChart(ComplexPrettyChart utilityChart) {
        this.utilityChart = utilityChart;
    }

    public ComplexPrettyChart getUtilityChart() {
        return utilityChart;
    }

    protected void setDoingNothing() {
        this.state = State.DOINGNOTHING;
    }

    /**
     * A thread can be started only once, so a second call throws IllegalThreadStateException. The
     * call throws NullPointerException if the thread was never created.
     */
    public void play() {
        logger.finest("Got start");
        thisThread.start();
    }

    public void setRefreshRate(long refreshRate) {
        this.refreshRate = refreshRate;
    }

    public long getRefreshRate() {
        return refreshRate;
    }


}
