/*
 * Renders one table row summarising a MonitoredServer: the hostname at left, then a SimpleCPUChart
 * and a SimpleIOChart side by side. Faint lines mark the row's bottom edge and the left edge of
 * the CPU chart. The constructor that takes a server builds both charts and starts them with
 * play(), so each one updates on its own thread from then on. setLookAndFeel, setRefreshRate and
 * setDynamicallyReset forward to both charts. As a TableCellRenderer it returns the cell value
 * itself, so the table's cells hold these panels.
 */
package com.ixnora.cpumonitor.gui;

import com.ixnora.cpumonitor.LoadInfo;
import com.ixnora.cpumonitor.osmonitor.MonitoredServer;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MiniOverviewChart extends JPanel implements TableCellRenderer {
    /**
     * A 3dlu gap, a 100px hostname column, then two equally growing columns for the CPU chart (3)
     * and the IO chart (4).
     */
    private FormLayout overviewLayout = new FormLayout("f:3dlu:n, f:100px:n, f:max(d;20dlu):g, f:max(d;20dlu):g", "c:p:g");
    /**
     * The server constructor replaces these defaults. The no-argument constructor never adds them
     * to the panel, yet setters still forward settings to them.
     */
    private SimpleCPUChart cpuChart = new SimpleCPUChart();
    private SimpleIOChart ioChart = new SimpleIOChart();
    private FormLayout detailLayout = new FormLayout("f:100px:n", "c:max(d;8dlu):g");
    private JLabel hostnameLabel = new JLabel();
    private PrettyChart.LookAndFeel lookAndFeel = PrettyChart.LookAndFeel.WHITE;
    private MonitoredServer monitoredServer = null;
    private long refreshRate = 1000;
    private boolean dynamicallyReset = false;
    private static final Logger logger = Logger.getLogger(MiniOverviewChart.class.getName());

    public MiniOverviewChart() {
        super();
        try {
            jbInit();
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception in MiniOverviewChart() : ", e);
        }
    }

    public LoadInfo getLoadInfo() {
        // After the no-argument constructor, monitoredServer is null, so this call throws
        // NullPointerException.
        return monitoredServer.getLastReading();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Grey at alpha 125 of 255, about half opacity, so the separator lines stay faint on
        // either background.
        g.setColor(new Color(146, 146, 146, 125));
        g.drawLine(0, this.getHeight() - 1, this.getWidth(), this.getHeight() - 1);

        // Draws 2px left of the CPU chart's x position. If the chart sits at x 120, the line is at
        // x 118; if the chart was never added, its x is 0 and the line falls at -2, outside the
        // panel.
        g.drawLine((int) cpuChart.getLocation().getX() - 2, 0, (int) cpuChart.getLocation().getX() - 2, this.getHeight() - 1);
    }

    public void setLabels() {
        hostnameLabel.setText(monitoredServer.getHostname());
    }

    public MiniOverviewChart(MonitoredServer monitoredServer) {
        super();
        try {
            this.monitoredServer = monitoredServer;
            // jbInit runs first so the hostname label takes column 2; both charts are then
            // replaced by server-bound ones before they are added.
            jbInit();
            ioChart = new SimpleIOChart(monitoredServer);
            cpuChart = new SimpleCPUChart(monitoredServer);
            this.add(cpuChart, new CellConstraints(3, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
            this.add(ioChart, new CellConstraints(4, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
            hostnameLabel.setText(monitoredServer.getHostname());
            // Starting the charts here means each constructed row begins polling its server at
            // once, one thread per chart.
            cpuChart.play();
            ioChart.play();
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception in MiniOverviewChart(monitoredServer) : ", e);
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Ignores this renderer's own panel and shows whatever panel the table model holds for the
        // cell; a value that is not a JPanel throws ClassCastException.
        return (JPanel) value;
    }

    private void jbInit() throws Exception {
        this.setLayout(overviewLayout);
        hostnameLabel.setText("localhost");
        hostnameLabel.setFont(new Font("Lucida Sans", Font.BOLD, 10));
        this.add(hostnameLabel, new CellConstraints(2, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
    }

    public void setLookAndFeel(PrettyChart.LookAndFeel lookAndFeel) {
        ioChart.setLookAndFeel(lookAndFeel);
        cpuChart.setLookAndFeel(lookAndFeel);
        this.lookAndFeel = lookAndFeel;
        // Only BLACK restyles hostnameLabel; WHITE changes the background but leaves the label's
        // colour and font as they were.
        switch (lookAndFeel) {
            case WHITE:
                setBackground(Color.white);
                break;
            case BLACK:
                setBackground(Color.black);
                hostnameLabel.setForeground(new Color(45, 247, 14));
                hostnameLabel.setFont(new Font("Arial", Font.BOLD, 10));
                break;
        }
    }

    public PrettyChart.LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    /**
     * The value is stored here and passed to both charts; their own threads read it from the next
     * sleep on.
     */
    public void setRefreshRate(long refreshRate) {
        this.refreshRate = refreshRate;
        cpuChart.setRefreshRate(refreshRate);
        ioChart.setRefreshRate(refreshRate);
    }

    public long getRefreshRate() {
        return refreshRate;
    }

    public MonitoredServer getMonitoredServer() {
        return monitoredServer;
    }

    public void setDynamicallyReset(boolean dynamicallyReset) {
        this.dynamicallyReset = dynamicallyReset;
        cpuChart.setDynamicallyReset(dynamicallyReset);
        ioChart.setDynamicallyReset(dynamicallyReset);
    }

    public boolean isDynamicallyReset() {
        return dynamicallyReset;
    }
}
