/*
 * Shows a host name, a block of host details that all read Unknown, and an error message beside
 * them. The constructors build the layout through jbInit, and the two-argument form then
 * overwrites the default host and message. setLookAndFeel restyles the panel for the white or
 * black scheme, and paintComponent adds a faint line along the bottom edge. The class also acts as
 * a table cell renderer that returns the cell's value itself as the component.
 */
package com.ixnora.cpumonitor.gui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ErrorPanel extends JPanel implements TableCellRenderer {
    private static final Logger logger =  Logger.getLogger(ErrorPanel.class.getName());
    private JLabel hostnameLabel = new JLabel();
    /**
     * Columns are a 3dlu margin, the details, a 3dlu gap and a growing message column. Rows are
     * two growing rows split by 2dlu, plus a 1dlu bottom strip; both children span rows 1 to 3.
     */
    private FormLayout overviewLayout =
        new FormLayout("f:3dlu:n, f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g",
                       "c:max(d;15dlu):g, c:2dlu:n, c:max(d;15dlu):g, c:1dlu:n");
    private JPanel detailsPanel = new JPanel();
    /**
     * Columns are names, a 3dlu gap, growing values and a 16px column that values also span. The
     * six rows hold the host, the comment, then CPU count, CPU speed, processor type and memory.
     */
    private FormLayout detailLayout =
        new FormLayout("f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g, f:max(d;16px):n",
                       "c:max(d;8dlu):n, c:max(d;8dlu):n, c:max(d;8dlu):n, c:max(d;8dlu):n, c:max(d;8dlu):n, c:max(d;8dlu):n");
    private JLabel cpuCountLabel = new JLabel();
    private JLabel cpuSpeedLabel = new JLabel();
    private JLabel procesorType = new JLabel();
    private JLabel memoryLabel = new JLabel();
    /**
     * Holds the last setLookAndFeel choice. It reads WHITE until then, even though jbInit paints
     * this panel black.
     */
    private PrettyChart.LookAndFeel lookAndFeel = PrettyChart.LookAndFeel.WHITE;
    private JLabel commentLabel = new JLabel();
    /**
     * Empty label that shares cell (1,1) with hostnameLabel.
     */
    private JLabel hostname = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel errorMessage = new JLabel();

    public ErrorPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            logger.log(Level.INFO,"Exception in ErrorPanel() : ",e);
        }
    }

    /**
     * Grey at alpha 125 of 255, one pixel above the bottom edge, so stacked panels show a faint
     * divider.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(new Color(146, 146, 146, 125));
        g.drawLine(0, this.getHeight() - 1, this.getWidth(),
                   this.getHeight() - 1);
    }
    /**
     * jbInit must run first, because it sets the defaults localhost and Unexpected Error that
     * these calls replace. The hostname parameter shadows the field, so the text goes to
     * hostnameLabel.
     */
    public ErrorPanel(String hostname,String em) {

            try {
                jbInit();
                this.hostnameLabel.setText(hostname);
                this.errorMessage.setText(em);
                logger.finest("Successfully created ErrorPanel");
            } catch (Exception e) {
                logger.log(Level.INFO,"Exception in ErrorPanel() : ",e);
            }
    }
    public void setErrorMessage(String text) {
        this.errorMessage.setText(text);
    }
    /**
     * The loops restyle only JLabels inside detailsPanel. errorMessage sits directly in this
     * panel, so WHITE leaves its font and color as they were, while BLACK sets them explicitly.
     */
    public void setLookAndFeel(PrettyChart.LookAndFeel lookAndFeel) {
        this.lookAndFeel = lookAndFeel;
        switch (lookAndFeel) {
        case WHITE:
            this.setBackground(Color.white);
            detailsPanel.setBackground(Color.white);
            for (Component component : detailsPanel.getComponents()) {
                if (component instanceof JLabel) {
                    component.setForeground(Color.black);
                    component.setFont(new java.awt.Font("Arial", 1, 10));
                }
            }
            break;
        case BLACK:
            logger.finest("Setting LookAndFeel to Black");
            this.setBackground(Color.black);
            detailsPanel.setBackground(Color.black);
            for (Component component : detailsPanel.getComponents()) {
                if (component instanceof JLabel) {
                    component.setForeground(new Color(45, 247, 14));
                    component.setFont(new java.awt.Font("Arial", 1, 10));
                }
            }
            // The loop made every detail label bold; the four row names now go back to plain
            // (style 0), and the values stay bold.
            jLabel1.setFont(new java.awt.Font("Arial", 0, 10));
            jLabel2.setFont(new java.awt.Font("Arial", 0, 10));
            jLabel3.setFont(new java.awt.Font("Arial", 0, 10));
            jLabel4.setFont(new java.awt.Font("Arial", 0, 10));
            errorMessage.setFont(new java.awt.Font("Arial", 0, 10));
            errorMessage.setForeground(new Color(45, 247, 14));
            // The comment line gets a lighter green than the other labels.
            commentLabel.setForeground(new Color(125,255,95));
            break;
        }
    }

    public PrettyChart.LookAndFeel getLookAndFeel() {
        return this.lookAndFeel;
    }

    /**
     * Starts with a black outer panel and a white details panel; setLookAndFeel later replaces
     * both backgrounds.
     */
    private void jbInit() throws Exception {
        this.setLayout(overviewLayout);
        this.setBackground(Color.black);
        detailsPanel.setLayout(detailLayout);
        detailsPanel.setBackground(Color.white);
        detailsPanel.setPreferredSize(new Dimension(150, 78));
        jLabel1.setText("CPU Count");
        jLabel1.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        jLabel2.setText("Memory");
        jLabel2.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        jLabel3.setText("CPU Speed");
        jLabel3.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        jLabel4.setText("Procesor Type");
        jLabel4.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        errorMessage.setText("Unexpected Error");
        hostnameLabel.setText("localhost");
        hostnameLabel.setFont(new java.awt.Font("Lucida Sans", 1, 10));
        cpuCountLabel.setText("Unknown");
        cpuCountLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        cpuSpeedLabel.setText("Unknown");
        cpuSpeedLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        procesorType.setText("Unknown");
        procesorType.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        memoryLabel.setText("Unknown");
        memoryLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        commentLabel.setText("Comment");
        commentLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
        detailsPanel.add(hostname,
                         new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT,
                                             CellConstraints.DEFAULT));
        detailsPanel.add(jLabel1,
                         new CellConstraints(1, 3, 1, 1, CellConstraints.DEFAULT,
                                             CellConstraints.DEFAULT));
        // Rows are set by position, not by label order: Memory is row 6 and CPU Speed row 4, each
        // beside the value in the same row.
        detailsPanel.add(jLabel2,
                         new CellConstraints(1, 6, 1, 1, CellConstraints.DEFAULT,
                                             CellConstraints.DEFAULT));
        detailsPanel.add(jLabel3,
                         new CellConstraints(1, 4, 1, 1, CellConstraints.DEFAULT,
                                             CellConstraints.DEFAULT));
        detailsPanel.add(jLabel4,
                         new CellConstraints(1, 5, 1, 1, CellConstraints.DEFAULT,
                                             CellConstraints.DEFAULT));
        // Spans columns 1 to 3, over the same cell as the empty hostname label.
        detailsPanel.add(hostnameLabel,
                         new CellConstraints(1, 1, 3, 1, CellConstraints.FILL,
                                             CellConstraints.CENTER));
        detailsPanel.add(cpuCountLabel,
                         new CellConstraints(3, 3, 2, 1, CellConstraints.FILL,
                                             CellConstraints.CENTER));
        detailsPanel.add(cpuSpeedLabel,
                         new CellConstraints(3, 4, 2, 1, CellConstraints.FILL,
                                             CellConstraints.CENTER));
        detailsPanel.add(procesorType,
                         new CellConstraints(3, 5, 2, 1, CellConstraints.FILL,
                                             CellConstraints.CENTER));
        detailsPanel.add(memoryLabel,
                         new CellConstraints(3, 6, 2, 1, CellConstraints.FILL,
                                             CellConstraints.CENTER));
        detailsPanel.add(commentLabel,
                         new CellConstraints(1, 2, 3, 1, CellConstraints.FILL,
                                             CellConstraints.CENTER));
        this.add(detailsPanel,
                 new CellConstraints(2, 1, 1, 3, CellConstraints.FILL, CellConstraints.CENTER));
        this.add(errorMessage,
                 new CellConstraints(4, 1, 1, 3, CellConstraints.FILL, CellConstraints.CENTER));
    }

    /**
     * Returns the cell's value cast to JPanel, so the table must hold panels, such as ErrorPanel
     * instances, as its values; any other value throws ClassCastException. The selection, focus
     * and position arguments are not used.
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column) {
        return (JPanel)value;
    }


}
