/*
 * Edits one FileSamplerGeneratorType through a Swing form. setValues keeps a reference to the
 * object and copies its fields into the widgets, and save writes the widget values back into that
 * same instance. jbInit runs once from the constructor and lays out labels in column 2 and editors
 * from column 4 on a grid whose even rows hold content and odd rows are 3dlu gaps. The open button
 * fills the file name field with the absolute path of a chosen file. save does nothing until
 * setValues has supplied an object.
 */
package com.ixnora.datagen.frontend.swing.generatorpanels;

import com.ixnora.datagen.frontend.swing.DetailsPanel;
import com.ixnora.datagen.frontend.swing.MainFrame;
import com.ixnora.datagen.frontend.swing.TreeManager;
import com.ixnora.datagen.jaxb.FileSamplerGeneratorType;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.NumberFormat;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

public class FileGeneratorPanel extends JPanel implements DetailsPanel {

    private static final Logger logger = Logger.getLogger(FileGeneratorPanel.class.getName());

    /**
     * Null percentage range is 0 to 100 in steps of 1, starting at 0; jbInit installs this model
     * on percentageNullSpinner.
     */
    private final SpinnerModel spinnerModel = new SpinnerNumberModel(0, 0, 100, 1);
    /**
     * Integer-only format for the sample count, so commitEdit parses typed text into a Long, which
     * save casts back.
     */
    private final NumberFormat numberFormat = NumberFormat.getIntegerInstance();
    /**
     * Odd columns and rows are 3dlu gaps. Column 2 holds labels at least 80dlu wide, column 6
     * grows with the panel, and column 8 is at least 24px for the open button. Ten content rows at
     * even indices 2 to 20 are each at least 15dlu high; jbInit fills rows 2 to 16.
     */
    private FormLayout formLayout1 = new FormLayout("f:3dlu:n, f:max(d;80dlu):n, f:3dlu:n, f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g, f:3dlu:n, f:max(d;24px):n, f:3dlu:n",
                                                    "c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n");
    private JLabel jLabel1 = new JLabel();
    private JTextField idField = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JLabel jLabel7 = new JLabel();
    private JFormattedTextField numberOfSamplesField = new JFormattedTextField(numberFormat);
    private JSpinner percentageNullSpinner = new JSpinner();
    private JTextField prefixWithField = new JTextField();
    private JTextField postfixWithField = new JTextField();
    private JTextField fileNameField = new JTextField();
    private JButton fileOpenButton = new JButton();
    private ImageIcon imageOpen = new ImageIcon();
    /**
     * The generator being edited; null until setValues, and save skips every write while it is
     * null.
     */
    private FileSamplerGeneratorType fsg = null;
    private JLabel jLabel2 = new JLabel();
    private JCheckBox spaceSeperatorCheck = new JCheckBox();
    private JLabel jLabel8 = new JLabel();
    private JCheckBox normalDistributionCheckBox = new JCheckBox();

    /**
     * Any exception from jbInit is printed and swallowed, so construction never fails even if the
     * icon or layout setup does.
     */
    public FileGeneratorPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getDisplayedObject() {
        return fsg;
    }

    @Override
    public void update() {
    }

    /**
     * Defaults are empty text, sample count 1, null percentage 0 and normal distribution off; the
     * space separator box is left as it was.
     */
    public void initFields() {
        idField.setText("");
        fileNameField.setText("");
        normalDistributionCheckBox.setSelected(false);
        numberOfSamplesField.setValue(1);
        percentageNullSpinner.setValue(0);
        prefixWithField.setText("");
        postfixWithField.setText("");
    }

    public void setValues(FileSamplerGeneratorType fsg) {
        this.fsg = fsg;

        // Clearing first means a null id, file, prefix or postfix from the object shows as empty
        // text instead of a previous generator's value.
        initFields();
        idField.setText(fsg.getId());
        fileNameField.setText(fsg.getSampleFile());
        // Wrapped as a Long so that save's cast to Long succeeds even when the user never edits
        // this field.
        numberOfSamplesField.setValue(new Long(fsg.getSampleCount()));
        // A null percentage shows as 0; for example a stored 25 sets the spinner to 25.
        percentageNullSpinner.setValue(new Integer(checkForNull(fsg.getPercentageNull(), Integer.valueOf(0))));
        normalDistributionCheckBox.setSelected(checkForNull(fsg.isNormalDistribution(), false));
        prefixWithField.setText(fsg.getPrefix());
        postfixWithField.setText(fsg.getPostfix());
        // A null space separator flag is treated as unselected, as the generator does.
        spaceSeperatorCheck.setSelected(checkForNull(fsg.isUseSpaceSeperator(), false));

        logger.fine("setValues() : Prefix value is \"" + fsg.getPrefix() + "\"");
        logger.fine("setValues() : Postfix value is \"" + fsg.getPostfix() + "\"");
    }

    @Override
    public void save() throws Exception {
        if (fsg != null) {
            // Parses text typed but not yet committed; if it does not parse, commitEdit throws
            // before any field of fsg is written.
            numberOfSamplesField.commitEdit();
            
            // intValue narrows the Long, so a count above Integer.MAX_VALUE wraps around.
            fsg.setSampleCount(((Long) numberOfSamplesField.getValue()).intValue());
            fsg.setId(idField.getText());
            fsg.setSampleFile(fileNameField.getText());
            fsg.setPercentageNull(getIntValue(percentageNullSpinner.getValue()));
            fsg.setUseSpaceSeperator(spaceSeperatorCheck.isSelected());
            fsg.setNormalDistribution(normalDistributionCheckBox.isSelected());

            // An empty prefix leaves the stored prefix as it was; for example a stored "X" stays
            // "X" after the field is cleared. Postfix below follows the same rule.
            if (prefixWithField.getText().length() > 0)
                fsg.setPrefix(prefixWithField.getText());

            if (postfixWithField.getText().length() > 0)
                fsg.setPostfix(postfixWithField.getText());
        }

    }

    private void jbInit() throws Exception {

        // Load images
        ClassLoader cl = this.getClass().getClassLoader();
        // The icon is read from the classpath resource images/open.gif.
        imageOpen = new ImageIcon(cl.getResource("images/open.gif"));

        this.setLayout(formLayout1);
        jLabel1.setText("iD");
        jLabel1.setMinimumSize(new Dimension(115, 14));
        jLabel3.setText("File Name");
        jLabel4.setText("Numer of Samples");
        jLabel5.setText("Percentage Null");
        jLabel6.setText("Prefix With");
        jLabel7.setText("Postfix With");

        // Shows 1 before any setValues call.
        numberOfSamplesField.setText("1");

        // CellConstraints arguments are column, row, column span, row span and alignments; the id
        // field spans columns 4 to 8.
        this.add(jLabel1, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        this.add(idField, new CellConstraints(4, 2, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.add(jLabel3, new CellConstraints(2, 4, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        this.add(jLabel4, new CellConstraints(2, 6, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        this.add(jLabel5, new CellConstraints(2, 12, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        this.add(jLabel6, new CellConstraints(2, 14, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        this.add(jLabel7, new CellConstraints(2, 16, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
        this.add(numberOfSamplesField, new CellConstraints(4, 6, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.add(percentageNullSpinner, new CellConstraints(4, 12, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.add(prefixWithField, new CellConstraints(4, 14, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.add(postfixWithField, new CellConstraints(4, 16, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
        // The file name spans only columns 4 to 6 so that column 8 stays free for the open button.
        this.add(fileNameField, new CellConstraints(4, 4, 3, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.add(fileOpenButton, new CellConstraints(8, 4, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        this.add(jLabel2, new CellConstraints(2, 10, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        this.add(spaceSeperatorCheck, new CellConstraints(4, 10, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        this.add(jLabel8, new CellConstraints(2, 8, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        this.add(normalDistributionCheckBox, new CellConstraints(4, 8, 5, 1, CellConstraints.FILL, CellConstraints.CENTER));
        // Replaces the spinner's default model, so the 0 to 100 bounds hold from here on.
        percentageNullSpinner.setModel(spinnerModel);
        fileOpenButton.setIcon(imageOpen);
        // All four sizes are fixed at 24 by 24 to match the 24px minimum of column 8.
        fileOpenButton.setPreferredSize(new Dimension(24, 24));
        fileOpenButton.setSize(new Dimension(24, 24));
        fileOpenButton.setMaximumSize(new Dimension(24, 24));
        fileOpenButton.setMinimumSize(new Dimension(24, 24));
        fileOpenButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fileOpenButton_actionPerformed(e);
            }
        });
        jLabel2.setText("Space Seperator");
        jLabel8.setText("Normal Distribution");
        normalDistributionCheckBox.setText("Data is distributed with a Gaussian function (Bell Curve)");
    }

    /**
     * Opens a chooser in the working directory and reads the selected file whatever the dialog
     * returned. A null selection or any exception leaves the file name field unchanged.
     */
    private void fileOpenButton_actionPerformed(ActionEvent e) {
        try {
            final JFileChooser fileChooser = new JFileChooser();
            fileChooser.setCurrentDirectory(new File("."));
            fileChooser.showOpenDialog(this);
            File chosenFile = fileChooser.getSelectedFile();

            if (chosenFile != null) {
                fileNameField.setText(chosenFile.getAbsolutePath());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns an Integer as is, and narrows a Long with intValue; save passes it the spinner
     * value.
     */
    private int getIntValue(Object val) {
        return val instanceof Integer ? (Integer) val : ((Long) val).intValue();
    }

    @Override
    public void setTreeManager(TreeManager tm) {
    }

    @Override
    public void setMainFrame(MainFrame mf) {
    }

    /**
     * Returns the fallback only for null; for example checkForNull(null, 0) gives 0 and
     * checkForNull(5, 0) gives 5.
     */
    public static <T> T checkForNull(T value, T mydefault) {
        return value == null ? mydefault : value;
    }
}
