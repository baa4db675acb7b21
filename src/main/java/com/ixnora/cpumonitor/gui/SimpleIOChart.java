/*
 * A panel wrapping one ComplexPrettyChart that plots the bi and bo values of a monitored server's
 * latest LoadInfo and shows their sum as the chart title. The worker thread is created in the
 * constructors but only started by play(); run polls the server once per pass while RUNNING, turns
 * STOPPED into DOINGNOTHING, and idles otherwise. setState writes both state and requestedState,
 * and after every pass the loop copies requestedState into state. Look-and-feel changes go to the
 * chart and to any JLabel children.
 */
package com.ixnora.cpumonitor.gui;

import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.cpumonitor.osmonitor.MonitoredServer;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SimpleIOChart extends JPanel implements Runnable, MonitorChartInterface {

    private static final Logger logger = Logger.getLogger(SimpleIOChart.class.getName());

    /**
     * jbInit adds whichever chart this field holds at that moment, so setUtilityChart must come
     * before jbInit; replacing it later does not change the displayed component.
     */
    private ComplexPrettyChart utilityChart = new ComplexPrettyChart();

    private JLabel utilityChartLabel = new JLabel();

    private Thread thisThread = null;

    /**
     * Stays null with the no-argument constructor; run then throws NullPointerException on its
     * first RUNNING pass, which is logged and ends the thread.
     */
    private MonitoredServer monitoredServer = null;

    private PrettyChart.LookAndFeel lookAndFeel = PrettyChart.LookAndFeel.WHITE;

    private MonitorChartInterface.State state = MonitorChartInterface.State.RUNNING;

    private MonitorChartInterface.State requestedState = MonitorChartInterface.State.RUNNING;

    private String chartLabel = "";

    private NumberFormat nf = NumberFormat.getInstance();

    /**
     * Milliseconds slept after every pass; a DOINGNOTHING pass sleeps twice, for example 2000 ms
     * at the default.
     */
    private long refreshRate = 1000;

    private boolean dynamicallyReset = false;

    /**
     * Replaced by the server's reading on each RUNNING pass; getTotalReading sums its fields.
     */
    private LoadInfo lastReading = new LoadInfo(this);

    /**
     * Groups digits by thousands with at least one digit shown, for example 1234567 becomes
     * 1,234,567 when the locale groups with commas.
     */
    private final NumberFormat nf2 = new DecimalFormat("###,###,##0");

    /**
     * One growing column and one growing row so the chart fills the panel.
     */
    private FormLayout mainLayout = new FormLayout("f:max(d;20dlu):g", "c:max(d;15dlu):g");

    /**
     * The thread is created but not started, and monitoredServer stays null.
     */
    public SimpleIOChart() {
        try {
            setUtilityChart(new ComplexPrettyChart(120, 3));
            jbInit();
            thisThread = new Thread(this);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception in IOChart() : ", e);
        }
    }

    public void setDynamicallyReset(boolean dynamicallyReset) {
        this.dynamicallyReset = dynamicallyReset;
        utilityChart.setDynamicallyReset(dynamicallyReset);
    }


    public boolean isDynamicallyReset() {
        return dynamicallyReset;
    }

    /**
     * The chart is configured with automatic max, a minimum of 0 and two colours before jbInit
     * adds it to the panel.
     */
    public SimpleIOChart(MonitoredServer monitoredServer) {
        try {
            logger.finest("Initialising CPUChart");
            setUtilityChart(new ComplexPrettyChart(120, 2));
            utilityChart.setDynamicallyReset(true);
            utilityChart.setMaxSetManually(false);
            utilityChart.setMinYVal(0);
            utilityChart.setColor(new Color[] { new Color(89, 131, 181),
                    new Color(254, 231, 114) });
            jbInit();
            this.monitoredServer = monitoredServer;
            thisThread = new Thread(this);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception in IOChart(MonitoredServer) : ", e);
        }
    }

    /**
     * Any exception, including an interrupt during either sleep, leaves the loop after logging and
     * ends the thread for good.
     */
    public void run() {
        try {
            while (true) {
                switch (getState()) {
                    case RUNNING:
                        lastReading = monitoredServer.getLastReading();
                        // The chart receives bi and bo as one two-element sample.
                        getUtilityChart().addMeasurement(convertIO(lastReading));
                        // Display total reading not performance
                        setChartLabel(getTotalReading());
                        break;
                    case STOPPED:
                        setDoingNothing();
                        break;
                    case DOINGNOTHING:
                        Thread.sleep(refreshRate);
                        break;
                }
                // Every pass sleeps here whatever the state, and only then adopts the requested
                // state.
                Thread.sleep(refreshRate);
                moveToRequestedState();
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception in run() : ", e);
        }

    }

    /**
     * Running maxima updated only by setMetrics.
     */
    private int maxBi = 0;

    private int maxBo = 0;

    /**
     * Fetches its own reading rather than using lastReading; ties reassign the same value.
     */
    protected void setMetrics() {
        LoadInfo li = monitoredServer.getLastReading();
        maxBi = maxBi <= li.getBi() ? li.getBi() : maxBi;
        maxBo = maxBo <= li.getBo() ? li.getBo() : maxBo;

    }

    /**
     * Plain int addition, so a sum past Integer.MAX_VALUE wraps to a negative number.
     */
    private Integer getTotalReading() {
        Integer result = lastReading.getBi() + lastReading.getBo();
        return result;
    }

    /**
     * Index 0 holds bi and index 1 holds bo, matching the order of getTotalReading.
     */
    protected Integer[] convertIO(LoadInfo io) {
        Integer[] value = new Integer[2];
        value[0] = io.getBi();
        value[1] = io.getBo();
        return value;
    }

    protected void jbInit() throws Exception {
        nf.setGroupingUsed(true);

        this.setLayout(mainLayout);
        utilityChartLabel.setText(chartLabel);
        utilityChartLabel.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        this.add(utilityChart,
                new CellConstraints(1, 1, 1, 1, CellConstraints.FILL,
                        CellConstraints.FILL));
        this.setBackground(Color.white);
    }

    protected void setDynamicallyResetMaxValue(boolean value) {
        utilityChart.setDynamicallyReset(value);
    }

    /**
     * Copies requestedState into state. requestedState follows setState, so a requested state holds
     * until another one is set.
     */
    protected void moveToRequestedState() {
        this.state = requestedState;
    }

    /**
     * Formats with nf2 and sets the chart title, not a label; for example 2500 becomes "2,500".
     */
    public void setChartLabel(Integer chartLabel) {
        utilityChart.setTitle(nf2.format(chartLabel));
    }

    /**
     * The chart is updated first; only direct JLabel children are recoloured and given the bold
     * Arial font.
     */
    public void setLookAndFeel(PrettyChart.LookAndFeel lookAndFeel) {
        utilityChart.setLookandFeel(lookAndFeel);
        this.lookAndFeel = lookAndFeel;
        switch (lookAndFeel) {
            case WHITE:
                this.setBackground(java.awt.Color.white);
                for (Component component : getComponents()) {
                    if (component instanceof JLabel) {
                        component.setForeground(java.awt.Color.black);
                        component.setFont(new Font("Arial", Font.BOLD, 10));
                    }
                }
                break;
            case BLACK:
                this.setBackground(java.awt.Color.black);
                for (Component component : getComponents()) {
                    if (component instanceof JLabel) {
                        component.setForeground(new Color(45, 247, 14));
                        component.setFont(new Font("Arial", Font.BOLD, 10));
                    }
                }
                break;
        }
    }

    /**
     * Writing both fields makes the change take effect at once and survive the next
     * moveToRequestedState.
     */
    public void setState(State state) {
        this.requestedState = state;
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public void setUtilityChart(ComplexPrettyChart utilityChart) {
        this.utilityChart = utilityChart;
    }

    public ComplexPrettyChart getUtilityChart() {
        return utilityChart;
    }

    /**
     * requestedState changes only when it is still STOPPED, so a different request made in the
     * meantime, such as RUNNING, wins at the next moveToRequestedState.
     */
    protected void setDoingNothing() {
        this.state = MonitorChartInterface.State.DOINGNOTHING;
        if (requestedState == MonitorChartInterface.State.STOPPED) {
            requestedState = MonitorChartInterface.State.DOINGNOTHING;
        }
    }

    /**
     * Can be called once: a second call throws IllegalThreadStateException, and if construction
     * failed before the thread was created this throws NullPointerException.
     */
    public void play() {
        logger.finest("Got start");
        thisThread.start();
    }

    /**
     * Read before each sleep, so a new rate applies from the next sleep on.
     */
    public void setRefreshRate(long refreshRate) {
        this.refreshRate = refreshRate;
    }

    public long getRefreshRate() {
        return refreshRate;
    }

}
