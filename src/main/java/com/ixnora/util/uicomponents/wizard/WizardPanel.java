package com.ixnora.util.uicomponents.wizard;

import java.util.HashMap;

import javax.swing.JPanel;

/**
 * Any panel to be placed in the wizard must implement this interface. You basically add components to a base panel and send it back
 * Through the next/previous commands you can link to the appropriate page.
 *
 * @see Wizard
 */
public interface WizardPanel {
    /**
     * The name must be unique in a wizard; getPrevious and getNext return such names, or null when
     * there is no neighbour.
     */
    public String getName();
    public HashMap<String,Object> getValues();
    public void setValues(HashMap<String,Object> values);
    /**
     * Returning false blocks next, previous and finish.
     */
    public boolean isValidValues();
    public JPanel getDisplayPanel();
    public String getPanelTitle();
    public String getPrevious();
    public String getNext();
    public boolean isFinishEnabled();
}
