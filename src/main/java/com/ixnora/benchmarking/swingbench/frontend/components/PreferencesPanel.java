/*
 * Edits a configuration's run preferences, with one labelled control per setting. setValues copies
 * the configuration's values into the controls and keeps the configuration, and save writes every
 * control back to that same configuration, so save needs setValues first. The refresh rate is the
 * only value that is converted: whole seconds on screen, milliseconds in the configuration.
 */
package com.ixnora.benchmarking.swingbench.frontend.components;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The Preferences tab: how a run starts, whether events pull the Events tab forward, how
 * response times are measured and shown, the statistics level and the refresh rate.
 */
public class PreferencesPanel extends JPanel implements SwingUIPanel {

    private Configuration config = null;
    /**
     * Three columns (label, a 3dlu gap and a growing field column) and six rows, one per
     * preference, each at least 15dlu high.
     */
    private FormLayout preferencesLayout = new FormLayout("f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g",
            "c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n");
    private JComboBox<Configuration.StartMode> startModeCombo = new JComboBox<>(Configuration.StartMode.values());
    private JCheckBox jumpToEventsCheck = new JCheckBox();
    private JCheckBox timingsIncludeSleepCheck = new JCheckBox();
    private JComboBox<Configuration.TimingsType> timingsInCombo = new JComboBox<>(Configuration.TimingsType.values());
    private JComboBox<Configuration.StatsLevel> statsLevelCombo = new JComboBox<>(Configuration.StatsLevel.values());
    /**
     * Seconds; the configuration holds milliseconds.
     */
    private JSpinner refreshRateSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 3600, 1));

    public PreferencesPanel() {
        super();
        jbInit();
    }

    @Override
    public void setValues(Configuration config) {
        this.config = config;
        startModeCombo.setSelectedItem(config.getStartMode());
        jumpToEventsCheck.setSelected(config.isJumpToEvents());
        timingsIncludeSleepCheck.setSelected(config.isTimingsIncludeSleep());
        timingsInCombo.setSelectedItem(config.getTimingsIn());
        statsLevelCombo.setSelectedItem(config.getStatsCollection());
        // Integer division drops the remainder and the floor keeps the value at least 1, so 2500
        // ms shows as 2 and 500 ms as 1.
        refreshRateSpinner.setValue((int) Math.max(1, config.getRefreshRate() / 1000));
    }

    @Override
    public void save() {
        config.setStartMode((Configuration.StartMode) startModeCombo.getSelectedItem());
        config.setJumpToEvents(jumpToEventsCheck.isSelected());
        config.setTimingsIncludeSleep(timingsIncludeSleepCheck.isSelected());
        config.setTimingsIn((Configuration.TimingsType) timingsInCombo.getSelectedItem());
        config.setStatsCollection((Configuration.StatsLevel) statsLevelCombo.getSelectedItem());
        // Converts seconds back to milliseconds as a long, so a loaded 2500 is saved as 2000.
        config.setRefreshRate((Integer) refreshRateSpinner.getValue() * 1000L);
    }

    @Override
    public void setInformationListeners(List<InformationListener> list) {
    }

    private void jbInit() {
        setLayout(preferencesLayout);
        String[] labels = {"Start Mode", "Jump To Events", "Timings Include Think Time", "Timings Shown In",
                "Statistics Collection Level", "Refresh Rate (seconds)"};
        // This array must match labels index by index. Entry i goes in row i + 1, with its label
        // in column 1 and its control in column 3. A new preference also needs a row added to the
        // layout.
        javax.swing.JComponent[] fields = {startModeCombo, jumpToEventsCheck, timingsIncludeSleepCheck, timingsInCombo,
                statsLevelCombo, refreshRateSpinner};
        for (int i = 0; i < labels.length; i++) {
            add(new JLabel(labels[i]), new CellConstraints(1, i + 1, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
            add(fields[i], new CellConstraints(3, i + 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        }
    }
}
