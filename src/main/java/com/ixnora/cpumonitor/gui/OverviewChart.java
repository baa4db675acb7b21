/*
 * Shows one monitored server as a single panel: a details panel on the left with host facts and an
 * OS icon, and a CPU chart above an IO chart on the right. The server constructor builds the
 * layout through jbInit, swaps in charts bound to the server, fills the labels, then calls play on
 * both charts. Look and feel and refresh rate are kept here and passed on to both charts, while
 * the dynamic-reset flag reaches only the IO chart. The panel is also a table cell renderer that
 * hands back the cell value itself, so a table can hold these panels directly.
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
import java.awt.Graphics;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * The overview chart user interface component.  It is created by passing a MonitoredServer object to it.
 */
@SuppressWarnings("serial")
public class OverviewChart extends JPanel implements TableCellRenderer 
{

    /**
     * Outer grid with a left gap, the details column, a 3dlu gap, and a growing chart column that
     * takes all extra width. The rows are the CPU row, a 2dlu gap, the IO row and a 1dlu bottom
     * strip.
     */
    private FormLayout overviewLayout = new FormLayout(
                                                       "f:3dlu:n, f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g",
                                                       "c:max(d;15dlu):g, c:2dlu:n, c:max(d;15dlu):g, c:1dlu:n");
    /**
     * Placeholder charts that are never added to the panel; the server constructor replaces both
     * before adding them.
     */
    private CPUChart cpuChart = new CPUChart();
    private IOChart ioChart = new IOChart();
    private JPanel detailsPanel = new JPanel();
    /**
     * Details grid with a caption column, a gap, a growing value column and an icon column at
     * least 16px wide. Its six rows hold, in order, the host name, comment, CPU count, speed,
     * processor type and memory.
     */
    private FormLayout detailLayout = new FormLayout(
                                                     "f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g, f:max(d;16px):n",
                                                     "c:max(d;8dlu):n, c:max(d;8dlu):n, c:max(d;8dlu):n, c:max(d;8dlu):n, c:max(d;8dlu):n, c:max(d;8dlu):n");
    private JLabel hostname = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel hostnameLabel = new JLabel();
    private JLabel cpuCountLabel = new JLabel();
    private JLabel cpuSpeedLabel = new JLabel();
    private JLabel procesorType = new JLabel();
    private JLabel memoryLabel = new JLabel();
    private PrettyChart.LookAndFeel lookAndFeel = PrettyChart.LookAndFeel.WHITE;
    private JLabel commentLabel = new JLabel();
    private JLabel osIconLabel = new JLabel();
    private ImageIcon iconLinux = new ImageIcon();
    private ImageIcon iconApple = new ImageIcon();
    private MonitoredServer monitoredServer = null;
    /**
     * Only recorded and forwarded by setRefreshRate; nothing here reads it back from the charts.
     */
    private long refreshRate = 1000;
    private boolean dynamicallyReset = false;
    private static final Logger logger = Logger.getLogger(OverviewChart.class.getName());

    /**
     * Constructs a new OverviewChart object
     */
    public OverviewChart() 
    {
		// Any failure in jbInit is logged at INFO rather than thrown, so construction always
		// returns, though possibly with a partly built layout.
		try 
		{
			jbInit();
		} 
		catch (Exception logStackTrace) 
		{
            logger.log(Level.INFO, "Exception in OverviewChart() : ", logStackTrace);
		}
	}

    public LoadInfo getLoadInfo()
    {
        // Reads straight from monitoredServer, so it needs the server constructor; the no-argument
        // constructor leaves the field null.
        return monitoredServer.getLastReading();
    }
	
    /**
     * Paints the panel with separator lines at the bottom and left of the charts
     */
    public void paintComponent(Graphics g) 
    {
        super.paintComponent(g);
        // Semi-transparent grey with alpha 125 out of 255.
        g.setColor(new Color(146, 146, 146, 125));
        // Drawn at height - 1 so it falls on the last visible pixel row.
        g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
        // Placed 2 pixels left of the CPU chart, inside the 3dlu gap column between the details
        // panel and the charts.
        g.drawLine((int) cpuChart.getLocation().getX() - 2, 0, (int) cpuChart.getLocation().getX() - 2, getHeight() - 1);
    }

    /**
     * Sets the appropriate images for the operating system based on the monitoredServer object
     * @param monitoredServer
     */
    private void setIcons(MonitoredServer monitoredServer)
    {
        MonitoredServer.OperatingSystem os = monitoredServer.getOperatingSystem();

        // Any operating system other than Linux and MacOS leaves the icon label unchanged.
        switch (os)
        {
        case Linux:
            osIconLabel.setIcon(iconLinux);
            break;
        case MacOS:
            osIconLabel.setIcon(iconApple);
            break;
        default:
            break;
        }
    }

    /**
     * Sets the text for all the labels on the overview panel.
     */
    public void setLabels()
    {
        // Unlike the server constructor, this also fills commentLabel from the server.
        hostnameLabel.setText(monitoredServer.getHostname());
        cpuCountLabel.setText(Integer.toString(monitoredServer.getCPUCount()));
        cpuSpeedLabel.setText(monitoredServer.getProcessorSpeed());
        procesorType.setText(monitoredServer.getProcessorType());
        memoryLabel.setText(monitoredServer.getMemory());
        commentLabel.setText(monitoredServer.getComment());
    }

    /**
     * Constructs a new OverviewChart object with the supplied monitoredServer object.
     * @param monitoredServer
     */
    public OverviewChart(MonitoredServer monitoredServer) 
    {
		try 
		{
            this.monitoredServer = monitoredServer;
			// The layout must be set by jbInit before the charts are added, so that their
			// CellConstraints are read by the FormLayout.
			jbInit();
            // Reassigning the fields means the later setters reach these server-bound charts and
            // not the discarded placeholders.
            ioChart = new IOChart(monitoredServer);
            cpuChart = new CPUChart(monitoredServer);
            // Column 4 is the growing chart column, and rows 1 and 3 sit on either side of the
            // 2dlu gap row.
            add(cpuChart, new CellConstraints(4, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
            add(ioChart, new CellConstraints(4, 3, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
            hostnameLabel.setText(monitoredServer.getHostname());
            cpuCountLabel.setText(Integer.toString(monitoredServer.getCPUCount()));
            cpuSpeedLabel.setText(monitoredServer.getProcessorSpeed());
            procesorType.setText(monitoredServer.getProcessorType());
            memoryLabel.setText(monitoredServer.getMemory());
            cpuChart.play();
            ioChart.play();
		} 
		catch (Exception logStackTrace) 
		{
            // Steps before the failing one stay applied. For example, if the CPU chart fails to
            // build, the IO chart is already made but not yet added.
            logger.log(Level.INFO, "Exception in OverviewChart(monitoredServer) : ", logStackTrace);
		}
	}


    /**
     * Displays this component when used as a table cell renderer.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Ignores selection, focus, row and column, and returns the value cast to JPanel. The
        // table model must therefore store panels, or the cast fails.
        return (JPanel)value;
    }

    /**
     *  Initializes the layout and the labels of the details panel
     */
    private void jbInit() throws Exception 
    {
        // Starts black even though the lookAndFeel field says WHITE, until setLookAndFeel is
        // called.
        this.setLayout(overviewLayout);
        this.setBackground(Color.black);
        detailsPanel.setLayout(detailLayout);
        detailsPanel.setBackground(Color.white);
        detailsPanel.setPreferredSize(new Dimension(150, 78));
        jLabel1.setText("CPU Count");
        // Style 0 is Font.PLAIN. The host name below uses 1, Font.BOLD.
        jLabel1.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        jLabel2.setText("Memory");
        jLabel2.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        jLabel3.setText("CPU Speed");
        jLabel3.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        jLabel4.setText("Procesor Type");
        jLabel4.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        hostnameLabel.setText("localhost");
        hostnameLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        cpuCountLabel.setText("1");
        cpuCountLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        cpuSpeedLabel.setText("1Ghz");
        cpuSpeedLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        procesorType.setText("Pentium");
        procesorType.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        memoryLabel.setText("1GB");
        memoryLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        commentLabel.setText("Comment");
        commentLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        // The captions go in column 1, in rows 3 to 6. The value labels span columns 3-4 on the
        // same rows, so the icon column is used only in row 1.
        detailsPanel.add(hostname, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        detailsPanel.add(jLabel1, new CellConstraints(1, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        detailsPanel.add(jLabel2, new CellConstraints(1, 6, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        detailsPanel.add(jLabel3, new CellConstraints(1, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        detailsPanel.add(jLabel4, new CellConstraints(1, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        detailsPanel.add(hostnameLabel, new CellConstraints(1, 1, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
        detailsPanel.add(cpuCountLabel, new CellConstraints(3, 3, 2, 1, CellConstraints.FILL, CellConstraints.CENTER));
        detailsPanel.add(cpuSpeedLabel, new CellConstraints(3, 4, 2, 1, CellConstraints.FILL, CellConstraints.CENTER));
        detailsPanel.add(procesorType, new CellConstraints(3, 5, 2, 1, CellConstraints.FILL, CellConstraints.CENTER));
        detailsPanel.add(memoryLabel, new CellConstraints(3, 6, 2, 1, CellConstraints.FILL, CellConstraints.CENTER));
        detailsPanel.add(commentLabel, new CellConstraints(1, 2, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
        detailsPanel.add(osIconLabel, new CellConstraints(4, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        // The details panel spans rows 1 to 3, covering both charts and the gap between them, and
        // is centred vertically.
        this.add(detailsPanel, new CellConstraints(2, 1, 1, 3, CellConstraints.FILL, CellConstraints.CENTER));
     }
    
    /**
     * Sets the look and feel for this panel and its charts.
     * @param lookAndFeel
     */
    public void setLookAndFeel(PrettyChart.LookAndFeel lookAndFeel)
    {
        // The charts are restyled first. The switch then handles only WHITE and BLACK; any other
        // value updates just the charts and the field.
        ioChart.setLookAndFeel(lookAndFeel);
        cpuChart.setLookAndFeel(lookAndFeel);
        this.lookAndFeel = lookAndFeel;
        switch (lookAndFeel)
        {
        case WHITE:
            this.setBackground(Color.white);
            detailsPanel.setBackground(Color.white);
            // Covers every JLabel in the details panel, osIconLabel included, and replaces the
            // Lucida Sans fonts from jbInit with bold Arial, so captions turn bold as well.
            for (Component component : detailsPanel.getComponents())
            {
                if (component instanceof JLabel)
                {
                    component.setForeground(Color.black);
                    component.setFont(new Font("Arial", Font.BOLD, 10));
                }
            }
            break;
        case BLACK:
           this.setBackground(Color.black);
           detailsPanel.setBackground(Color.black);
           for (Component component : detailsPanel.getComponents())
           {
              if (component instanceof JLabel)
              {
                 component.setForeground(new Color(45,247,14));
                 component.setFont(new Font("Arial", Font.BOLD, 10));
              }
           }
           // Sets the four captions back to plain after the loop made them bold, so in BLACK they
           // stand apart from the bold values.
           jLabel1.setFont(new java.awt.Font("Arial", 0, 10));
           jLabel2.setFont(new java.awt.Font("Arial", 0, 10));
           jLabel3.setFont(new java.awt.Font("Arial", 0, 10));
           jLabel4.setFont(new java.awt.Font("Arial", 0, 10));
           // Applied after the loop so the comment line keeps its own colour apart from the other
           // labels.
           commentLabel.setForeground(new Color(125,255,95));
            break;
        }
    }

    public PrettyChart.LookAndFeel getLookAndFeel()
    {
        return lookAndFeel;
    }

    /**
     * Sets the refresh rate for this panel
     * @param refreshRate
     */
    public void setRefreshRate(long refreshRate)
    {
        this.refreshRate = refreshRate;
        cpuChart.setRefreshRate(refreshRate);
        ioChart.setRefreshRate(refreshRate);
    }

    /**
     * Gets the refresh rate for this panel
     * @return the refresh rate of this overview panel
     */
    public long getRefreshRate()
    {
        return refreshRate;
    }

    /**
     * Gets the monitored server for this overview panel
     * @return gets the monitored server for this overview panel
     */
    public MonitoredServer getMonitoredServer()
    {
        return monitoredServer;
    }

    public void setDynamicallyReset(boolean dynamicallyReset)
    {
        this.dynamicallyReset = dynamicallyReset;
        // The CPU chart is not told, so the flag affects only IO scaling.
        ioChart.setDynamicallyReset(dynamicallyReset);
    }

    public boolean isDynamicallyReset()
    {
        return dynamicallyReset;
    }
}
