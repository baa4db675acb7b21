/*
 * Draws one monitored database as a row of three cells: its name turned to read top to bottom, a
 * chart of the time spent in each wait class, and a table of up to ten top wait events. The
 * constructor starts a daemon thread. Every refresh period it copies the AnalysisThread's latest
 * class times into the chart and passes its event list to the Swing event thread for the table.
 * lastValues keeps the last class times for getFormattedResults.
 */
package com.ixnora.waitmonitor;

import com.ixnora.benchmarking.swingbench.kernel.WaitEvent;
import com.ixnora.benchmarking.swingbench.kernel.WaitEventAnalysisThread;
import com.ixnora.cpumonitor.gui.ComplexPrettyChart;
import com.ixnora.cpumonitor.gui.PrettyChart;
import com.ixnora.waitmonitor.dbmonitor.AnalysisThread;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * One database's row: its name, written vertically, the wait classes over time stacked in their
 * key colours, and the top ten wait events of the last period. A thread of its own reads the
 * analysis thread every refresh period.
 */
public class WaitChart extends JPanel implements Runnable {

    /** The colour of each of WaitEventAnalysisThread.WAIT_CLASSES, as the benchmark's overview chart has them. */
    public static final Color[] WAIT_CLASS_COLOURS = { new Color(4, 203, 0), new Color(204, 255, 207),
        new Color(0, 74, 231), new Color(0, 143, 234), new Color(142, 26, 3), new Color(192, 41, 2),
        new Color(226, 105, 0), new Color(91, 69, 9), new Color(115, 116, 85), new Color(162, 147, 116),
        new Color(196, 182, 156), new Color(240, 110, 170) };

    private static final Logger logger = Logger.getLogger(WaitChart.class.getName());
    private static final Color GREEN = new Color(45, 247, 14);

    /**
     * Columns: 30px for the name, a growing chart, a 6px gap and a 350px table. Rows: 4px of
     * padding above and below a growing middle row.
     */
    private final FormLayout mainLayout = new FormLayout("f:30px:n, f:p:g, f:6px:n, f:350px:n", "f:4px:n, f:p:g, f:4px:n");
    private final JLabel nameLabel = new JLabel();
    private final ComplexPrettyChart waitClassChart = new ComplexPrettyChart(120, WaitEventAnalysisThread.WAIT_CLASSES.length);
    /**
     * The model starts with no rows; showTopTen replaces them on each refresh.
     */
    private final DefaultTableModel topTenModel =
        new DefaultTableModel(new Object[] { "Event", "Waits", "Time (cs)", "% DB Time" }, 0);
    private final JTable topTenTable = new JTable(topTenModel);
    private AnalysisThread analysisThread;
    private Preference preferences;
    /**
     * This starts as zeros, so getFormattedResults returns all zeros until the first refresh.
     */
    private long[] lastValues = new long[WaitEventAnalysisThread.WAIT_CLASSES.length];

    /**
     * Builds no components and starts no thread; run and getConnectString rely on the fields that
     * the other constructor sets.
     */
    public WaitChart() {
    }

    public WaitChart(AnalysisThread analysisThread, String displayName, Preference preferences) {
        this.analysisThread = analysisThread;
        this.preferences = preferences;
        String connectString = analysisThread.getConnectString();
        // Without a display name, the label is the part after the first '@'. For example,
        // "u@//h:1521/s" gives "//h:1521/s". With no '@', indexOf returns -1 and the whole string
        // is kept.
        nameLabel.setText(displayName == null ? connectString.substring(connectString.indexOf('@') + 1) : displayName);
        jbInit();
        Thread thread = new Thread(this, "Wait chart " + nameLabel.getText());
        // As a daemon, the refresh thread does not keep the JVM running once the frames are gone.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (true) {
            try {
                // The sleep comes first, so the first chart point appears one refresh period after
                // construction.
                Thread.sleep(preferences.getRefreshRate());
                long[] values = analysisThread.getWaitClassTimes();
                Integer[] measurement = new Integer[values.length];
                for (int i = 0; i < values.length; i++) {
                    // The chart takes Integer values, so each long is narrowed to an int.
                    measurement[i] = (int) values[i];
                }
                lastValues = values;
                // Read on every pass, so a change in the preferences takes effect at the next
                // refresh.
                waitClassChart.setDynamicallyReset(preferences.isDynamicallyReset());
                waitClassChart.addMeasurement(measurement);
                List<WaitEvent> events = analysisThread.getTopTenEvents();
                // The table model is changed only on the event thread, using the list captured in
                // this pass.
                SwingUtilities.invokeLater(() -> showTopTen(events));
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                // Any other failure is logged at FINE and the loop goes on, trying again next
                // period.
                logger.log(Level.FINE, "Unable to refresh the chart of " + nameLabel.getText(), e);
            }
        }
    }

    private void showTopTen(List<WaitEvent> events) {
        topTenModel.setRowCount(0);
        // Caps the table at ten rows; an empty list just leaves the table cleared.
        for (WaitEvent we : events.subList(0, Math.min(10, events.size()))) {
            topTenModel.addRow(new Object[] { we.getEvent(), we.getTotalWaits(), we.getTimeWaited(), we.getPercentageCallTime() });
        }
    }

    /**
     * The last values charted, one a wait class, comma separated.
     */
    public String getFormattedResults() {
        // For example, last values {3, 0, 12} give "3, 0, 12".
        return LongStream.of(lastValues).mapToObj(Long::toString).collect(Collectors.joining(", "));
    }

    public String getConnectString() {
        return analysisThread.getConnectString();
    }

    private void jbInit() {
        setLayout(mainLayout);
        setBackground(Color.black);
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(146, 146, 146, 125)));
        nameLabel.setUI(new VerticalLabelUI(true));
        nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        nameLabel.setFont(new Font("Arial", Font.BOLD, 12));
        nameLabel.setForeground(new Color(4, 203, 0));

        // The chart paints its last series first, in the first colour, so the colours go in reverse.
        Color[] colours = new Color[WAIT_CLASS_COLOURS.length];
        // With 12 colours, colours[0] is WAIT_CLASS_COLOURS[11] and colours[11] is
        // WAIT_CLASS_COLOURS[0].
        for (int i = 0; i < colours.length; i++) {
            colours[i] = WAIT_CLASS_COLOURS[colours.length - 1 - i];
        }
        waitClassChart.setColor(colours);
        waitClassChart.setLookandFeel(PrettyChart.LookAndFeel.BLACK);

        topTenTable.setBackground(Color.black);
        topTenTable.setForeground(GREEN);
        topTenTable.setFont(new Font("Arial", Font.PLAIN, 10));
        topTenTable.setRowHeight(13);
        topTenTable.setShowGrid(false);
        topTenTable.setFocusable(false);
        topTenTable.setRowSelectionAllowed(false);
        topTenTable.getColumnModel().getColumn(0).setPreferredWidth(170);
        topTenTable.getTableHeader().setBackground(Color.black);
        topTenTable.getTableHeader().setForeground(GREEN);
        topTenTable.getTableHeader().setFont(new Font("Arial", Font.BOLD, 10));
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.setBackground(Color.black);
        // The table is not in a scroll pane, which would show the header itself, so the header is
        // placed above it by hand.
        tablePanel.add(topTenTable.getTableHeader(), BorderLayout.NORTH);
        tablePanel.add(topTenTable, BorderLayout.CENTER);

        // The name spans all three rows of the first column; the chart and table sit in the middle
        // row.
        add(nameLabel, new CellConstraints(1, 1, 1, 3, CellConstraints.FILL, CellConstraints.FILL));
        add(waitClassChart, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        add(tablePanel, new CellConstraints(4, 2, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
    }
}
