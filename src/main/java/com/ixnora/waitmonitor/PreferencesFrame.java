/*
 * Shows a modal dialog that edits a Preference in place: each control's listener writes its value
 * straight into the object, so its PreferenceListener objects hear of every change as it happens
 * rather than when the dialog closes. The constructor loads the current values into the controls
 * before jbInit wires the listeners and lays out the form.
 */
package com.ixnora.waitmonitor;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PreferencesFrame extends JDialog {
    private final FormLayout formLayout1 = new FormLayout("f:3dlu:n, f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g, f:3dlu:n, f:max(d;20dlu):n, f:3dlu:n", "c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:3dlu:n");
    private final JLabel jLabel1 = new JLabel();
    private final JCheckBox rescaleIOChartsCheckBox = new JCheckBox();
    /**
     * Replaced by the constructor's argument; it is set here so the spinner initializer below has
     * values to read.
     */
    private Preference preferences = new Preference(5, true, Preference.EventTypes.ForegroundOnly);
    private final JComboBox monitoredEventsType = new JComboBox();
    /**
     * Also replaced in the constructor by a spinner built from the passed preferences.
     */
    private JSpinner refreshRateSpinner = new JSpinner(new SpinnerNumberModel(preferences.getRefreshRate()/1000, 1, 10, 1));
    private final JLabel jLabel2 = new JLabel();

    public PreferencesFrame(Preference preferences) {
        this.preferences = preferences;
        // The model shows seconds, 1 to 10 in steps of 1; SpinnerNumberModel throws
        // IllegalArgumentException if the stored rate is outside that range, e.g. 12 seconds.
        this.refreshRateSpinner = new JSpinner(new SpinnerNumberModel(preferences.getRefreshRate()/1000, 1, 10, 1));
        // Loaded before jbInit registers the action listener, so it does not write back into
        // preferences.
        this.rescaleIOChartsCheckBox.setSelected(preferences.isDynamicallyReset());
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        EventTypesHolder: {
        }
        // Read before the combo box is filled: the action listener added below is already in place
        // when the first item is added, and it writes that item into preferences, losing the
        // stored choice.
        Preference.EventTypes currentEvents = preferences.getMonitoredEvents();
        this.setModal(true);
        getContentPane().setLayout(formLayout1);
        setTitle("Preferences");
        setSize(new Dimension(400, 170));
        jLabel1.setText("Refresh Rate (in seconds)");
        refreshRateSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                refreshRateSpinnerChange(e);
            }
        });

        rescaleIOChartsCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
        rescaleIOChartsCheckBox.setMargin(new Insets(0, 0, 0, 0));
        rescaleIOChartsCheckBox.setText("Automatically resize the maximum Y value");
        rescaleIOChartsCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                rescaleIOChartsCheckBoxStateChanged(e);
            }
        });
        monitoredEventsType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                monitoredEventsTypeActionPerformed(e);
            }
        });
        jLabel2.setText("Monitored Events");

        getContentPane().add(jLabel1, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        // Rows 2, 4, 6 and 8 are the 15dlu content rows with 3dlu gaps between them; row 2 is left
        // empty as top margin, and the spinner and combo box span columns 4 to 6.
        getContentPane().add(refreshRateSpinner, new CellConstraints(4, 4, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
        getContentPane().add(rescaleIOChartsCheckBox, new CellConstraints(2, 6, 5, 1, CellConstraints.FILL, CellConstraints.CENTER));
        getContentPane().add(monitoredEventsType, new CellConstraints(4, 8, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
        getContentPane().add(jLabel2, new CellConstraints(2, 8, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));

        // Items are the enum constants themselves, so getSelectedItem can be cast back to
        // Preference.EventTypes.
        for( Preference.EventTypes et : Preference.EventTypes.values()) {
            monitoredEventsType.addItem( et);
        }
        // adding the first item selects it, so restore the stored choice
        monitoredEventsType.setSelectedItem( currentEvents);
    }

    private void refreshRateSpinnerChange(EventObject e) {
        // Each spinner step calls setRefreshRate at once, so listeners are notified per click; the
        // cast holds because the model was built from int values.
        preferences.setRefreshRate((Integer) refreshRateSpinner.getValue());
    }

    private void rescaleIOChartsCheckBoxStateChanged(ActionEvent e) {
        preferences.setDynamicallyReset( rescaleIOChartsCheckBox.isSelected());
    }

    private void monitoredEventsTypeActionPerformed(ActionEvent e) {
        preferences.setMonitoredEvents((Preference.EventTypes) monitoredEventsType.getSelectedItem());
    }
}
