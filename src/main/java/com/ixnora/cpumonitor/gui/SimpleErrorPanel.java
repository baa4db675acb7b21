/*
 * A one-row panel that shows a host name next to an error message, laid out with a JGoodies
 * FormLayout and underlined by a thin translucent grey line that separates stacked rows. jbInit
 * places both labels with default texts; the two-argument constructor then overwrites them, and
 * setLookAndFeel recolours the panel. It also serves as a table cell renderer that returns the
 * cell value itself, so the table cells must hold panels.
 */
package com.ixnora.cpumonitor.gui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SimpleErrorPanel extends JPanel implements TableCellRenderer {



    private static final Logger logger = Logger.getLogger(SimpleErrorPanel.class.getName());
    private JLabel hostnameLabel = new JLabel();

    private JLabel errorMessage = new JLabel();

    /**
     * Columns: a 3dlu gap, a fixed 100px host column and two growing columns that the message
     * spans; one vertically centred row that grows.
     */
    private FormLayout overviewLayout = new FormLayout("f:3dlu:n, f:100px:n, f:max(d;20dlu):g, f:max(d;20dlu):g",
            "c:p:g");

    private PrettyChart.LookAndFeel lookAndFeel = PrettyChart.LookAndFeel.WHITE;

    /**
     * Keeps the default texts set by jbInit; a failure during layout is logged and the panel is
     * left partly built.
     */
    public SimpleErrorPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception in MiniOverviewChart() : ", e);
        }
    }

    /**
     * The background is painted first by super, then a grey line at alpha 125 is drawn on the last
     * pixel row, height - 1.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(new Color(146, 146, 146, 125));
        g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
    }

    /**
     * Texts are set after jbInit because jbInit writes the default host and message texts.
     */
    public SimpleErrorPanel(String hostname, String em) {
        try {
            jbInit();
            hostnameLabel.setText(hostname);
            errorMessage.setText(em);
            logger.finest("Successfully created ErrorPanel");
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception in ErrorPanel() : ", e);
        }
    }

    public void setErrorMessage(String text) {
        this.errorMessage.setText(text);
    }

    /**
     * WHITE only resets the background, so label colours and fonts set by an earlier BLACK call
     * stay in place.
     */
    public void setLookAndFeel(PrettyChart.LookAndFeel lookAndFeel) {
        this.lookAndFeel = lookAndFeel;
        switch (lookAndFeel) {
            case WHITE:
                this.setBackground(java.awt.Color.white);
                break;
            case BLACK:
                this.setBackground(java.awt.Color.black);
                hostnameLabel.setForeground(new Color(45, 247, 14));
                hostnameLabel.setFont(new Font("Arial", Font.BOLD, 10));
                errorMessage.setForeground(new Color(45, 247, 14));
                errorMessage.setFont(new Font("Arial", Font.BOLD, 10));
                break;
        }
    }

    public PrettyChart.LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    /**
     * The message sits in column 3 spanning two columns, filling horizontally and centred
     * vertically; the host label keeps default alignment in column 2.
     */
    private void jbInit() throws Exception {
        this.setLayout(overviewLayout);

        hostnameLabel.setText("localhost");
        errorMessage.setText("Unable to connect to server");
        hostnameLabel.setFont(new Font("Lucida Sans", Font.BOLD, 10));
        this.add(hostnameLabel,
                new CellConstraints(2, 1, 1, 1, CellConstraints.DEFAULT,
                        CellConstraints.DEFAULT));

        this.add(errorMessage,
                new CellConstraints(3, 1, 2, 1, CellConstraints.FILL,
                        CellConstraints.CENTER));

    }

    /**
     * Ignores selection, focus, row and column and returns the value cast to JPanel; a value of
     * another type throws ClassCastException and null is returned as null.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        return (JPanel) value;
    }


}
