/*
 * Wizard page that chooses whether to create or drop the sales history schema, using two radio
 * buttons in one group so only one can be selected. init() preselects a button from the OPERATION
 * parameter, and getParameters() writes "create" or "drop" back into it. The page links to step 2
 * as next and step 0 as previous.
 */
package com.ixnora.benchmarking.swingbench.wizards.shdg;

import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class Step1 extends BasicStep {

    private ButtonGroup buttonGroup = new ButtonGroup();
    private JLabel jLabel1 = new JLabel();
    private JRadioButton createRadioButton = new JRadioButton();
    private JRadioButton dropRadioButton = new JRadioButton();
    private LingualResource res;
    /**
     * One growing centre column between 3dlu margins; the title goes in row 2 and the create and
     * drop buttons in rows 4 and 5.
     */
    private FormLayout formLayout1 =
        new FormLayout("f:3dlu:n, f:22px:g, f:3dlu:n",
                       "c:max(d;15dlu):n, c:22px:n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n");


    /**
     * Setup exceptions are printed and not rethrown, so the page may be incomplete after a
     * failure.
     */
    public Step1() {
        try {
            setName("Step1");
            res = LingualResource.getInstance();
            setNextStep(2);
            setPreviousStep(0);
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches "create" or "drop" ignoring case; a null or any other value leaves the current
     * selection, which is create from jbInit.
     */
    @Override
    public void init(Map<StepInterface.WizardParameter, Object> parameters) {
        String dt =
            (String)parameters.get(StepInterface.WizardParameter.OPERATION);
        if (dt != null) {
            if (dt.equalsIgnoreCase("create"))
                createRadioButton.setSelected(true);
            else if (dt.equalsIgnoreCase("drop"))
                dropRadioButton.setSelected(true);
        }
    }

    /**
     * Writes "drop" whenever create is not selected, and returns the same map it received,
     * modified in place.
     */
    @Override
    public Map<StepInterface.WizardParameter, 
               Object> getParameters(Map<StepInterface.WizardParameter, 
                                         Object> parameters) {
        if (createRadioButton.isSelected())
            parameters.put(StepInterface.WizardParameter.OPERATION, "create");
        else
            parameters.put(StepInterface.WizardParameter.OPERATION, "drop");

        return parameters;
    }

    private void jbInit() throws Exception {
        setSize(new Dimension(470, 300));
        setLayout(formLayout1);
        jLabel1.setText("Select Task");
        // Style value 1 is Font.BOLD, so the title is bold 16-point Dialog.
        jLabel1.setFont(new Font("Dialog", 1, 16));
        createRadioButton.setText("Create the Sales History Schema (User, Tables, indexes, Data etc)");
        dropRadioButton.setText("Drop the Sales History Schema");
        add(dropRadioButton, new CellConstraints(2, 5, 1, 1,
                                                 CellConstraints.FILL,
                                                 CellConstraints.CENTER));
        add(createRadioButton, new CellConstraints(2, 4, 1, 1,
                                                   CellConstraints.FILL,
                                                   CellConstraints.CENTER));

        add(jLabel1, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL,
                                         CellConstraints.CENTER));
        // The ButtonGroup makes the two options mutually exclusive.
        buttonGroup.add(dropRadioButton);
        buttonGroup.add(createRadioButton);

        // Create is selected by default, so getParameters yields "create" unless init or the user
        // chooses drop.
        createRadioButton.setSelected(true);
    }
}
