/*
 * Edits a configuration's connection pooling settings: a check box turns pooling on and seven
 * spinners hold the pool's sizes and timeouts. setValues loads a configuration and keeps it, save
 * writes the widgets back into that same object, and the spinners are enabled only while the box
 * is ticked.
 */
package com.ixnora.benchmarking.swingbench.frontend.components;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Whether sessions take their connections from a pool, and the pool's limits and timeouts
 * (-1 leaves a setting at the pool's default).
 */
public class ConnectionPoolingPanel extends JPanel implements SwingUIPanel {

    private Configuration config = null;
    /**
     * Three columns (label, a 3dlu gap, a growing field) and eight rows: the check box on row 1
     * and one setting on each of rows 2 to 8.
     */
    private FormLayout poolingLayout = new FormLayout("f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g",
            "c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n");
    private JCheckBox poolingCheck = new JCheckBox("Use Connection Pooling");
    private JSpinner initialLimitSpinner = poolSpinner();
    private JSpinner minLimitSpinner = poolSpinner();
    private JSpinner maxLimitSpinner = poolSpinner();
    private JSpinner inactivityTimeoutSpinner = poolSpinner();
    private JSpinner connectionWaitTimeoutSpinner = poolSpinner();
    private JSpinner propertyCheckIntervalSpinner = poolSpinner();
    private JSpinner abandonedConnectionTimeoutSpinner = poolSpinner();
    /**
     * This order must match the labels in jbInit, since the loop there pairs label i with spinner
     * i.
     */
    private JSpinner[] spinners = {initialLimitSpinner, minLimitSpinner, maxLimitSpinner, inactivityTimeoutSpinner,
            connectionWaitTimeoutSpinner, propertyCheckIntervalSpinner, abandonedConnectionTimeoutSpinner};

    public ConnectionPoolingPanel() {
        super();
        jbInit();
    }

    private static JSpinner poolSpinner() {
        // Starts at -1 and cannot go below it, stepping by 1 up to Integer.MAX_VALUE.
        return new JSpinner(new SpinnerNumberModel(-1, -1, Integer.MAX_VALUE, 1));
    }

    @Override
    public void setValues(Configuration config) {
        // Kept for save, which must not run before this has been called.
        this.config = config;
        poolingCheck.setSelected(config.isUsingConnectionPooling());
        initialLimitSpinner.setValue(config.getPooledInitialLimit());
        minLimitSpinner.setValue(config.getPooledMinLimit());
        maxLimitSpinner.setValue(config.getPooledMaxLimit());
        inactivityTimeoutSpinner.setValue(config.getPooledInactivityTimeOut());
        connectionWaitTimeoutSpinner.setValue(config.getPooledConnectionWaitTimeout());
        propertyCheckIntervalSpinner.setValue(config.getPooledPropertyCheckInterval());
        abandonedConnectionTimeoutSpinner.setValue(config.getPooledAbandonedConnectionTimeout());
        // setSelected does not fire the box's action listener, so the spinners' enabled state is
        // brought into line here.
        enableSpinners();
    }

    @Override
    public void save() {
        config.setUsingConnectionPooling(poolingCheck.isSelected());
        config.setPooledInitialLimit((Integer) initialLimitSpinner.getValue());
        config.setPooledMinLimit((Integer) minLimitSpinner.getValue());
        config.setPooledMaxLimit((Integer) maxLimitSpinner.getValue());
        config.setPooledInactivityTimeout((Integer) inactivityTimeoutSpinner.getValue());
        config.setPooledConnectionWaitTimeout((Integer) connectionWaitTimeoutSpinner.getValue());
        config.setPooledPropertyCheckInterval((Integer) propertyCheckIntervalSpinner.getValue());
        config.setPooledAbandonedConnectionTimeout((Integer) abandonedConnectionTimeoutSpinner.getValue());
    }

    @Override
    public void setInformationListeners(List<InformationListener> list) {
    }

    private void enableSpinners() {
        for (JSpinner spinner : spinners) {
            // Disabled spinners are still written by save.
            spinner.setEnabled(poolingCheck.isSelected());
        }
    }

    private void jbInit() {
        setLayout(poolingLayout);
        add(poolingCheck, new CellConstraints(1, 1, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
        // User clicks re-run enableSpinners.
        poolingCheck.addActionListener(e -> enableSpinners());
        String[] labels = {"Initial Pool Size", "Minimum Pool Size", "Maximum Pool Size", "Inactivity Timeout (s)",
                "Connection Wait Timeout (s)", "Property Check Interval (s)", "Abandoned Connection Timeout (s)"};
        for (int i = 0; i < labels.length; i++) {
            // Row i + 2 leaves row 1 to the check box: i = 0 puts Initial Pool Size on row 2, and
            // i = 6 puts the abandoned connection timeout on row 8.
            add(new JLabel(labels[i]), new CellConstraints(1, i + 2, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
            add(spinners[i], new CellConstraints(3, i + 2, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        }
        // The box starts unticked, so the spinners stay disabled until setValues loads a
        // configuration that uses pooling.
        enableSpinners();
    }
}
