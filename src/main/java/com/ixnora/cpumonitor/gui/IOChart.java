/*
 * Shows disk read and write figures for one MonitoredServer: a two-series chart on the right, and
 * on the left a four-row panel of current and peak values. play() starts a background thread.
 * While state is RUNNING, its run() loop takes the server's last LoadInfo, passes the bi and bo
 * values to the chart through convertIO, and refreshes the labels through setMetrics. Between
 * cycles the loop sleeps refreshRate milliseconds and then copies requestedState into state.
 * setState on a caller's thread and the loop's own state changes therefore meet in those two
 * volatile fields.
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

public class IOChart extends JPanel implements Runnable, MonitorChartInterface {

    private static final Logger logger = Logger.getLogger(IOChart.class.getName());
    private JPanel chartMetricsPanel = new JPanel();
    private ComplexPrettyChart utilityChart = new ComplexPrettyChart();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel readLabel = new JLabel();
    private JLabel readMaxLabel = new JLabel();
    private JLabel writeLabel = new JLabel();
    private JLabel utilityChartLabel = new JLabel();
    private Thread thisThread = null;
    private MonitoredServer monitoredServer = null;
    private PrettyChart.LookAndFeel lookAndFeel = PrettyChart.LookAndFeel.WHITE;
    /**
     * Volatile because setState writes it on a caller's thread while the run() thread reads it
     * each cycle.
     */
    private volatile State state = State.RUNNING;
    /**
     * run() copies this into state once per cycle, after its sleep, so a requested change lands at
     * most one cycle late; setState assigns it along with state.
     */
    private volatile State requestedState = State.RUNNING;
    private String chartLabel = "";
    private NumberFormat nf = NumberFormat.getInstance();
    /**
     * The sleep length in milliseconds, read anew on every sleep, so a change applies from the
     * next pause; a negative value makes Thread.sleep throw, which ends the loop through the catch
     * in run().
     */
    private long refreshRate = 1000;
    private boolean dynamicallyReset = false;
    /**
     * Columns are a 3dlu gap, the 90px metrics column, another 3dlu gap, and a growing chart
     * column; jbInit places the metrics panel in column 2 and the chart in column 4.
     */
    private FormLayout mainLayout = new FormLayout("f:3dlu:n, f:90px:n, f:3dlu:n, f:max(d;20dlu):g", "c:max(d;15dlu):g");
    /**
     * Label and value columns over four rows: Read, Read Max, Write and Write Max, in that order.
     */
    private FormLayout chartMetricsFormLayout = new FormLayout("f:max(d;20dlu):n, f:max(p;20dlu):g", "c:max(d;7dlu):n, c:max(d;7dlu):n, c:max(d;7dlu):n, c:max(d;7dlu):n");
    private JLabel jLabel4 = new JLabel();
    private JLabel writeMaxLabel = new JLabel();

    public void setDynamicallyReset(boolean dynamicallyReset) {
        this.dynamicallyReset = dynamicallyReset;
        utilityChart.setDynamicallyReset(dynamicallyReset);
    }

    public boolean isDynamicallyReset() {
        return dynamicallyReset;
    }

    public IOChart() {
        try {
            // The configured chart must replace the field's default before jbInit adds it to the
            // layout; in the other order the panel would show the default chart.
            this.setUtilityChart(new ComplexPrettyChart(120, 2));
            jbInit();
            thisThread = new Thread(this);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception in IOChart() : ", e);
        }
    }

    public IOChart(MonitoredServer monitoredServer) {
        try {
            logger.finest("Initialising CPUChart");
            this.setUtilityChart(new ComplexPrettyChart(120, 2));
            this.setChartLabel("IO");
            utilityChart.setDynamicallyReset(false);
            utilityChart.setMaxSetManually(false);
            utilityChart.setMinYVal(0);
            // Index 0 colours the read series and index 1 the write series, matching the order
            // convertIO fills its array.
            utilityChart.setColor(new Color[]{
                        new Color(89, 131, 181),
                        new Color(254, 231, 114)
                    });
            jbInit();
            this.monitoredServer = monitoredServer;
            // The thread is only created here; nothing runs until play() starts it.
            thisThread = new Thread(this);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception in IOChart(MonitoredServer) : ", e);
        }
    }

    @Override
    public void run() {
        try {
            // Only an exception or error leaves this loop, and with it the thread.
            while (true) {
                switch (getState()) {
                    case RUNNING:
                        this.getUtilityChart().addMeasurement(convertIO(monitoredServer.getLastReading()));
                        setMetrics();
                        break;
                    case STOPPED:
                        // Only state changes here; after the sleep, moveToRequestedState restores
                        // the requested value. After setState(STOPPED), each cycle therefore goes
                        // STOPPED, then DOINGNOTHING, then STOPPED again.
                        setDoingNothing();
                        break;
                    case DOINGNOTHING:

                        // Together with the sleep after the switch, an idle cycle pauses twice:
                        // 2000 ms at the default refreshRate of 1000.
                        thisThread.sleep(refreshRate);
                        break;
                }
                // Thread.sleep is static and pauses the thread running this loop; an interrupt
                // throws InterruptedException, which ends the loop.
                thisThread.sleep(refreshRate);
                moveToRequestedState();
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception in run() : ", e);
        } catch (Error err) {
            logger.log(Level.INFO, "Error in run() : ", err);
        }
    }
    /**
     * Running peaks since construction; only setMetrics assigns them, and only upward.
     */
    private int maxBi = 0;
    private int maxBo = 0;

    protected void setMetrics() {
        LoadInfo li = monitoredServer.getLastReading();
        // With maxBi 500, a reading of 300 keeps 500 and a reading of 800 raises it to 800.
        maxBi = maxBi <= li.getBi()?li.getBi():maxBi;
        maxBo = maxBo <= li.getBo()?li.getBo():maxBo;
        readMaxLabel.setText(nf.format(maxBi));
        writeMaxLabel.setText(nf.format(maxBo));
        readLabel.setText(nf.format(li.getBi()));
        writeLabel.setText(nf.format(li.getBo()));
    }

    /**
     * Builds one sample per call with read in slot 0 and write in slot 1, for the two chart
     * series.
     */
    protected Integer[] convertIO(LoadInfo io) {
        Integer[] value = new Integer[2];
        value[0] = io.getBi();
        value[1] = io.getBo();
        return value;
    }

    protected void jbInit() throws Exception {
        // With grouping on, a value such as 12345 shows as 12,345 in a locale that groups with
        // commas.
        nf.setGroupingUsed(true);
        jLabel4.setText("Write Max");
        writeMaxLabel.setText("0");
        writeMaxLabel.setHorizontalAlignment(JLabel.RIGHT);
        this.setLayout(mainLayout);
        utilityChartLabel.setText(chartLabel);
        utilityChartLabel.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        chartMetricsPanel.setLayout(chartMetricsFormLayout);
        chartMetricsPanel.setBackground(new Color(231, 231, 231));
        chartMetricsPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 45));
        chartMetricsPanel.setPreferredSize(new Dimension(200, 48));
        readLabel.setText("0");
        readLabel.setHorizontalAlignment(JLabel.RIGHT);
        readMaxLabel.setText("0");
        readMaxLabel.setHorizontalAlignment(JLabel.RIGHT);
        writeLabel.setText("0");
        writeLabel.setHorizontalAlignment(JLabel.RIGHT);
        jLabel1.setText("Read");
        jLabel2.setText("Read Max");
        jLabel3.setText("Write");
        jLabel1.setFont(new Font("Arial", Font.PLAIN, 9));
        jLabel2.setFont(new Font("Arial", Font.PLAIN, 9));
        jLabel3.setFont(new Font("Arial", Font.PLAIN, 9));
        jLabel4.setFont(new Font("Arial", Font.PLAIN, 9));
        readLabel.setFont(new Font("Arial", Font.PLAIN, 9));
        readMaxLabel.setFont(new Font("Arial", Font.PLAIN, 9));
        writeLabel.setFont(new Font("Arial", Font.PLAIN, 9));
        writeMaxLabel.setFont(new Font("Arial", Font.PLAIN, 9));
        // Arguments are column, row, column span and row span, so labels fill column 1 and their
        // values column 2.
        chartMetricsPanel.add(jLabel1, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        chartMetricsPanel.add(jLabel2, new CellConstraints(1, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        chartMetricsPanel.add(jLabel3, new CellConstraints(1, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        chartMetricsPanel.add(readLabel, new CellConstraints(2, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        chartMetricsPanel.add(readMaxLabel, new CellConstraints(2, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        chartMetricsPanel.add(writeLabel, new CellConstraints(2, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        chartMetricsPanel.add(jLabel4, new CellConstraints(1, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        chartMetricsPanel.add(writeMaxLabel, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        this.add(chartMetricsPanel, new CellConstraints(2, 1, 1, 1, CellConstraints.CENTER, CellConstraints.CENTER));
        this.add(utilityChart, new CellConstraints(4, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.setBackground(Color.white);
        this.setPreferredSize(new Dimension(100, 35));
        this.setMinimumSize(new Dimension(100, 35));
    }

    /**
     * Unlike setDynamicallyReset, this leaves the dynamicallyReset field alone, so
     * isDynamicallyReset can then disagree with the chart.
     */
    protected void setDynamicallyResetMaxValue(boolean value) {
        utilityChart.setDynamicallyReset(value);
    }

    protected void moveToRequestedState() {
        this.state = requestedState;
    }

    public void setChartLabel(String chartLabel) {
        utilityChart.setTitle(chartLabel);
    }

    public void setLookAndFeel(PrettyChart.LookAndFeel lookAndFeel) {
        utilityChart.setLookandFeel(lookAndFeel);
        this.lookAndFeel = lookAndFeel;
        // The first loop styles JLabels added straight to this panel at 10pt; the second styles
        // those inside chartMetricsPanel at 9pt.
        switch (lookAndFeel) {
            case WHITE:
                setBackground(Color.white);
                Component[] components = getComponents();
                for (Component component : components) {
                    if (component instanceof JLabel) {
                        component.setForeground(Color.black);
                        component.setFont(new Font("Arial", Font.BOLD, 10));
                    }
                }
                chartMetricsPanel.setBackground(Color.white);
                components = chartMetricsPanel.getComponents();
                for (Component component : components) {
                    if (component instanceof JLabel) {
                        component.setForeground(Color.black);
                        component.setFont(new Font("Arial", Font.BOLD, 9));
                    }
                }
                break;
            case BLACK:
                setBackground(Color.black);
                components = getComponents();
                for (Component component : components) {
                    if (component instanceof JLabel) {
                        component.setForeground(new Color(45, 247, 14));
                        component.setFont(new Font("Arial", Font.BOLD, 10));
                    }
                }
                chartMetricsPanel.setBackground(Color.black);
                components = chartMetricsPanel.getComponents();
                for (Component component : components) {
                    if (component instanceof JLabel) {
                        component.setForeground(new Color(45, 247, 14));
                        component.setFont(new Font("Arial", Font.BOLD, 9));
                    }
                }
                break;
        }
    }

    /**
     * Sets state directly and records it as requestedState, so later cycles of run() keep it.
     */
    public void setState(State state) {
        // requestedState is written first. If run() copies requestedState between the two writes,
        // it then copies the new value, not the old one.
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

    protected void setDoingNothing() {
        this.state = State.DOINGNOTHING;
    }

    public void play() {
        logger.finest("Got start");
        // A Thread can be started only once, so a second call throws IllegalThreadStateException.
        thisThread.start();
    }

    public void setRefreshRate(long refreshRate) {
        this.refreshRate = refreshRate;
    }

    public long getRefreshRate() {
        return refreshRate;
    }
}
