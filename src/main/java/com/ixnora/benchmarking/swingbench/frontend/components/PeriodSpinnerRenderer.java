/*
 * Renders a duration cell in a table as two spinners, hours then minutes. The table reuses this
 * one panel for every cell, so each render call rewrites both spinner values from that cell's
 * Long.
 */
package com.ixnora.benchmarking.swingbench.frontend.components;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PeriodSpinnerRenderer extends JPanel implements TableCellRenderer {
    private LingualResource res = null;
    protected JSpinner hoursSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 24, 1));
    protected JSpinner minutesSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));
    /**
     * Two growing columns, each at least 20 dialog units wide, and one centered row at least 15
     * pixels high.
     */
    private FormLayout formLayout1 = new FormLayout("f:max(d;20dlu):g, f:max(d;20dlu):g",
            "c:min(m;15px):g");

    public PeriodSpinnerRenderer() {
        // A failure is only printed, so the constructor still returns, possibly with no spinners
        // added.
        try {
            res = LingualResource.getInstance();
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        TableColumnModel columnModel = table.getColumnModel();
        TableColumn selectedColumn = columnModel.getColumn(column);
        int columnWidth = selectedColumn.getWidth();
        int columnHeight = table.getRowHeight();
        // Sizing the panel to the column width and row height makes it fill the cell. The value
        // must be a Long, or the cast throws ClassCastException.
        setSize(new Dimension(columnWidth, columnHeight));
        hoursSpinner.setValue(Configuration.getHours((Long) value));
        minutesSpinner.setValue(Configuration.getMinutes((Long) value));
        return this;
    }

    private void jbInit() throws Exception {
        setLayout(formLayout1);
        add(hoursSpinner, new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
        add(minutesSpinner, new CellConstraints(2, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
    }
}
