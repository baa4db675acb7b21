/*
 * Shows a modal dialog that lists the files in a directory that load as swingbench configurations,
 * showing each file's base name and comment, and records the file the user picks. The constructor
 * builds the widgets with $$$setupUI$$$. init then scans the directory into validFiles, wraps that
 * list in a read-only table model, preselects the row matching defaultSelection, and wires the
 * buttons, double-click, window close and Escape. onOK maps the selected row's name back to its
 * File; every other way out leaves the selection null. Because the dialog is modal, setVisible
 * blocks until dispose, after which getSelectedBenchMark can be read.
 */
package com.ixnora.benchmarking.swingbench.frontend.components;

import com.ixnora.benchmarking.swingbench.jaxb.ConfigurationFactory;
import com.ixnora.benchmarking.swingbench.jaxb.configuration.SwingBenchConfiguration;
import com.ixnora.util.Utilities;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public class BenchmarkChooser extends JDialog {
    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JTable benchmarkTable;
    /**
     * Read-only two-column view over validFiles, whose rows follow the list order, which is the
     * order listFiles returned.
     */
    private AbstractTableModel benchmarkModel;
    private static final Logger logger = Logger.getLogger(BenchmarkChooser.class.getName());
    /**
     * Stays null unless onOK runs, so a cancelled or closed dialog reports no file.
     */
    private File selectedBenchmarkFile = null;
    /**
     * Filled once by init and read by both the table model and onOK, so it must exist before init
     * runs.
     */
    List<ValidConfigFile> validFiles;

    /**
     * Create and set up the window properties.
     */
    public BenchmarkChooser(JFrame parent, String targetDirString, String defaultSelection) {
        super(parent);
        // Must run before init, which uses the contentPane, buttons and benchmarkTable created
        // here.
        this.$$$setupUI$$$();
        validFiles = new ArrayList<>();
        init(targetDirString, defaultSelection);
    }

    /**
     * Same as the other constructor, but with no owner frame.
     */
    public BenchmarkChooser(String targetDirString, String defaultSelection) {
        this.$$$setupUI$$$();
        validFiles = new ArrayList<>();
        init(targetDirString, defaultSelection);
    }

    private void init(String targetDirString, String defaultSelection) {
        logger.fine(String.format("Started BenchmarkChooser : Target directory = %s", targetDirString));
        setContentPane(contentPane);
        setModal(true);
        getRootPane().setDefaultButton(buttonOK);
        File targetDir = new File(targetDirString);
        // listFiles returns null when the path is not a directory or cannot be read. The empty
        // array substituted below then yields an empty table instead of an exception.
        File[] filesInDir = targetDir.listFiles();
        if (filesInDir == null)
            filesInDir = new File[0];
        Arrays.stream(filesInDir).forEach(
                f -> {
                    // Each file gets its own ConfigurationFactory. Any exception while loading a
                    // file only logs its name at fine level and leaves it out of the list.
                    try {
                        ConfigurationFactory cf = new ConfigurationFactory();
                        SwingBenchConfiguration sbc = cf.getConfiguration(f.getPath());
                        // The name column is the file name passed through
                        // Utilities.removeExtension, so two files that differ only by extension
                        // show the same name.
                        validFiles.add(new ValidConfigFile(Utilities.removeExtension(f.getName()), sbc.getComment(), f));
                    } catch (Exception e) {
                        logger.fine(String.format("Unable to parse config file %s", f.getName()));
                    }
                }
        );
        benchmarkModel = new AbstractTableModel() {
            String[] columnNames = {"Benchmark Configuration File", "Description"};

            @Override
            public int getRowCount() {
                return validFiles.size();
            }

            @Override
            public int getColumnCount() {
                return 2;
            }

            @Override
            public String getColumnName(int columnIndex) {
                return columnNames[columnIndex];
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                ValidConfigFile vc = validFiles.get(rowIndex);
                // Column 0 is the name; any other index returns the description.
                if (columnIndex == 0)
                    return vc.getName();
                else
                    return vc.getDescription();
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        };
        benchmarkTable.setModel(benchmarkModel);
        benchmarkTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Falls back to the first row when nothing matches.
        int defaultRowInTable = 0;
        // Scans rows from last to first and checks both columns, so defaultSelection may match
        // either a name or a description. Each later hit overwrites the earlier one, leaving the
        // lowest matching row; for example, matches at rows 4 and 1 select row 1.
        for (int i = benchmarkModel.getRowCount() - 1; i >= 0; i--) {
            for (int j = benchmarkModel.getColumnCount() - 1; j >= 0; j--) {
                if (benchmarkModel.getValueAt(i, j).equals(defaultSelection)) {
                    defaultRowInTable = i;
                }
            }
        }
        // With no valid files the table is empty, so no row is selected.
        if (benchmarkModel.getRowCount() > 0)
            benchmarkTable.setRowSelectionInterval(defaultRowInTable, defaultRowInTable);
        buttonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOK();
            }
        });
        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        });
        benchmarkTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent me) {
                // The second press of a double click confirms the current row just as the OK
                // button does.
                if (me.getClickCount() == 2)
                    onOK();
            }
        });
        // Closing is left to the listener below, so the window's close button goes through
        // onCancel and the selection stays null.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });
        // Pressing Escape anywhere inside the dialog also cancels.
        contentPane.registerKeyboardAction(new ActionListener() {
                                               public void actionPerformed(ActionEvent e) {
                                                   onCancel();
                                               }
                                           }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Reads the base name of the selected row and looks it up in validFiles. When several entries
     * share that name, the first one in list order is the one returned.
     */
    private void onOK() {
        String selected = (String) benchmarkModel.getValueAt(benchmarkTable.getSelectedRow(), 0);
        ValidConfigFile selectValidBenchMark = validFiles.stream().filter(f -> f.getName().equals(selected)).findFirst().orElse(null);
        selectedBenchmarkFile = selectValidBenchMark.getFile();
        // dispose ends the caller's modal wait in setVisible.
        dispose();
    }

    private void onCancel() {
        dispose();
    }

    public File getSelectedBenchMark() {
        return selectedBenchmarkFile;
    }

    /**
     * Standalone run: packs the dialog, then fixes its size at 400 by 300 and shows it. Once it
     * closes, prints the chosen File (null if cancelled) and exits.
     */
    public static void main(String[] args) {
        BenchmarkChooser dialog = new BenchmarkChooser("/Users/jdoe/java/swingbench/swingbench/configs", "SOE - Server Side V2");
        dialog.pack();
        dialog.setSize(new Dimension(400, 300));
        dialog.setVisible(true);
        System.out.println(dialog.getSelectedBenchMark());
        System.exit(0);

    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        // Two rows: the instructions and table on top, the button bar below.
        contentPane = new JPanel();
        contentPane.setLayout(new GridLayoutManager(2, 1, new Insets(10, 10, 10, 10), -1, -1, false, false));
        final JPanel panel1 = new JPanel();
        // In the bottom bar, a growing spacer in the first column pushes the button panel to the
        // right.
        panel1.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final Spacer spacer1 = new Spacer();
        panel1.add(spacer1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
        final JPanel panel2 = new JPanel();
        // The true flag makes the OK and Cancel columns equal in width.
        panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        panel1.add(panel2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel2.add(buttonOK, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel2.add(buttonCancel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel3, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel label1 = new JLabel();
        label1.setText("<html>Select the configuration file you wish swingbench to run. NOTE : In most instances the benchmark schema should have already been created.</html>");
        panel3.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        // The table's scroll pane wants to grow in both directions, so extra dialog space goes to
        // the list.
        panel3.add(scrollPane1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        benchmarkTable = new JTable();
        scrollPane1.setViewportView(benchmarkTable);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        // The same contentPane that init installs as the dialog's content pane.
        return contentPane;
    }

    /**
     * One loaded configuration: its display name, a description taken from the configuration's
     * comment, and the file to return.
     */
    private class ValidConfigFile {
        String name;
        String description;
        File file;

        public ValidConfigFile(String name, String description, File file) {
            this.name = name;
            this.description = description;
            this.file = file;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public File getFile() {
            return file;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFile(File file) {
            this.file = file;
        }
    }
}
