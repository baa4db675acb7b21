/*
 * Shows a modal dialog that edits a Preference object in place: a spinner for the refresh rate in
 * seconds (1 to 10) and a checkbox for dynamic IO-chart rescaling. Each control is set up from the
 * preferences in the constructor, and each change is written back at once through its listener, so
 * there is no separate confirm or cancel step.
 */
package com.ixnora.cpumonitor.gui;

import com.ixnora.cpumonitor.Preference;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The preferences configuration dialog.  This allows for setting the refresh rate
 * for displayed monitoring charts and whether the IO charts are rescaled dynamically.
 */
@SuppressWarnings("serial")
public class PreferencesFrame extends JDialog 
{
    private static final Logger logger = Logger.getLogger(PreferencesFrame.class.getName());
    /**
     * Alternating 3dlu gap rows and columns around the content cells. Only rows 4 and 6 are used,
     * for the refresh rate and the checkbox.
     */
    private FormLayout formLayout1 = new FormLayout(
        "f:3dlu:n, f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g, f:3dlu:n, f:max(d;20dlu):n, f:3dlu:n", 
        "c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n");
     private JLabel jLabel1 = new JLabel();
     /**
      * This initial spinner is replaced in the constructor before jbInit attaches listeners or
      * adds it.
      */
     private JSpinner refreshRateSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 10, 1));
     private JCheckBox rescaleIOChartsCheckBox = new JCheckBox();
     private Preference preferences = null; 
    
    public PreferencesFrame(Preference preferences) 
    {
        this.preferences = preferences;
        // Shows the stored rate divided by 1000, so 3000 appears as 3. SpinnerNumberModel throws
        // IllegalArgumentException if the result is outside 1 to 10, and this happens before the
        // try block.
        refreshRateSpinner = new JSpinner(new SpinnerNumberModel(preferences.getRefreshRate()/1000, 1, 10, 1));
        rescaleIOChartsCheckBox.setSelected(preferences.isDynamicallyReset());
        
        // A failure in jbInit is printed and the dialog is still returned.
        try 
        {
            jbInit();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Initialize the GUI for this frame
     * @throws Exception
     */
    private void jbInit() throws Exception 
    {
        // Being modal, setVisible(true) blocks the caller until the dialog closes.
        this.setModal(true);
        this.getContentPane().setLayout(formLayout1);  
        this.setTitle("Preferences");
        this.setSize(new Dimension(400, 150));
        jLabel1.setText("Refresh Rate (in seconds)");
        // Attached here, after the constructor replaced the spinner, so the listener is on the
        // spinner that is shown.
        refreshRateSpinner.addChangeListener(
            new ChangeListener() 
            {
                public void stateChanged(ChangeEvent e) 
                {
                    refreshRateSpinnerChange(e);
                }
            }
          );
          // 2 is SwingConstants.LEFT.
          rescaleIOChartsCheckBox.setHorizontalAlignment(2);
          rescaleIOChartsCheckBox.setMargin(new Insets(0, 0, 0, 0));
          rescaleIOChartsCheckBox.setText("Automatically resize the maximum Y value");
          // An ActionListener fires on user clicks but not on the setSelected call in the
          // constructor.
          rescaleIOChartsCheckBox.addActionListener(
            new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    rescaleIOChartsCheckBoxStateChanged(e);
                }
            }
         );
         this.getContentPane().add(jLabel1, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
         // The spinner spans columns 4 to 6, and the checkbox below spans columns 2 to 6.
         this.getContentPane().add(refreshRateSpinner, new CellConstraints(4, 4, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
         this.getContentPane().add(rescaleIOChartsCheckBox, new CellConstraints(2, 6, 5, 1, CellConstraints.FILL, CellConstraints.CENTER));
     }
    
     /**
      * Handler for the change in refresh rate time spinner
      * @param e
      */
    private void refreshRateSpinnerChange(EventObject e) 
    {
        logger.finest("Refresh rate set to " + (Integer)refreshRateSpinner.getValue());
        // Every spinner change is written to the preferences at once, without waiting for the
        // dialog to close.
        preferences.setRefreshRate((Integer)refreshRateSpinner.getValue());
    }

    private void rescaleIOChartsCheckBoxStateChanged(ActionEvent e) 
    {
        logger.finest("Rescale charts dynamically set to " + rescaleIOChartsCheckBox.isSelected());
        // The checkbox state is likewise written at once on each click.
        preferences.setDynamicallyReset(rescaleIOChartsCheckBox.isSelected());
    }
}
