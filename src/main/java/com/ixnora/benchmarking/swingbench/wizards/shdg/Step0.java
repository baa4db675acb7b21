/*
 * Welcome page of the sales history install wizard, with a bold title, author and contact lines,
 * and a wrapped description of what the install needs. It is built once in the constructor and
 * sets its step links to next 1 and previous -1.
 */
package com.ixnora.benchmarking.swingbench.wizards.shdg;

import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Font;

import javax.swing.JLabel;

public class Step0 extends BasicStep {

    private JLabel welcomeLabel = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JLabel jLabel7 = new JLabel();
    private JLabel descriptionLabel = new JLabel();
    private LingualResource res;
    /**
     * Narrow 3dlu margin columns surround one growing centre column. Of the nine rows, rows 4 and
     * 9 grow, so the description in row 4 takes the extra height.
     */
    private FormLayout formLayout1 =
        new FormLayout("f:3dlu:n, f:385px:g, f:3dlu:n",
                       "c:22px:n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:22px:g, c:22px:n, c:22px:n, c:22px:n, c:22px:n, c:22px:g");


    /**
     * Exceptions from building the page are printed and not rethrown, so a failure can leave the
     * page only partly built.
     */
    public Step0() {
        try {
            setName("Step0");
            res = LingualResource.getInstance();
            setNextStep(1);
            setPreviousStep(-1);
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setLayout(formLayout1);
        // Style value 1 is Font.BOLD.
        welcomeLabel.setFont(new Font("Dialog", 1, 16));
        welcomeLabel.setText("Welcome to the Sales History Install Wizard");
        jLabel6.setText("Author : Example Author");
        jLabel7.setText("Email : author@example.com");
        // The html wrapping lets the JLabel wrap the long text within the column width.
        descriptionLabel.setText("<html>This wizard will walk you through the steps to install a schema for the sales history benchmark. You will need a logon with DBA privileges to create the needed tablespace, users, tables etc.<html>");
        add(jLabel7, new CellConstraints(2, 8, 1, 1, CellConstraints.FILL,
                                         CellConstraints.CENTER));
        add(descriptionLabel, new CellConstraints(2, 4, 1, 1,
                                                  CellConstraints.FILL,
                                                  CellConstraints.FILL));
        add(jLabel6, new CellConstraints(2, 7, 1, 1, CellConstraints.FILL,
                                         CellConstraints.CENTER));
        add(welcomeLabel, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL,
                                              CellConstraints.FILL));
    }
}
