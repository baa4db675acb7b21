/*
 * Draws an error row on a black background: the connection string sits in a narrow left column,
 * painted through VerticalLabelUI, with the message to its right, both in green, and faint grey
 * lines mark the bottom edge and the column boundary. Only the (cs, message) constructor builds
 * the labels into the layout; the other constructors just pass through to JPanel and leave the
 * panel empty.
 */
package com.ixnora.waitmonitor;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ErrorPanel extends JPanel {
    /**
     * Two columns, the second growing; the connection-string label spans the first two rows, and
     * the thin 3dlu third row leaves a gap above the bottom line.
     */
    private FormLayout mainLayout = new FormLayout("f:p:n, f:m:g", "c:max(d;15dlu):g, c:max(d;12dlu):n, c:3dlu:n");
    private JLabel connectStringLabel = new JLabel();
    private Color greenColor = new Color(4, 203, 0);
    private JLabel errorMessage = new JLabel();


    public ErrorPanel(String cs, String message) throws Exception {
        this.connectStringLabel.setText( cs);
        this.connectStringLabel.setUI(new VerticalLabelUI(true));
        connectStringLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.errorMessage.setText(message);
        this.jbInit();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor( new Color(146, 146, 146, 125));
        g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
        // x = 30 matches the 30-pixel preferred width given to the connection-string label, so the
        // divider falls at its right edge; alpha 125 makes both lines semi-transparent over the
        // black background.
        g.drawLine(30, 0, 30, getHeight() - 1);
    }

    public ErrorPanel(boolean doubleBuffered) {
        super(doubleBuffered);
    }

    public ErrorPanel(LayoutManager layoutManager) {
        super(layoutManager);
    }

    public ErrorPanel(LayoutManager layoutManager, boolean doubleBuffered) {
        super(layoutManager, doubleBuffered);
    }

    private void jbInit() throws Exception {
        this.setLayout( this.mainLayout);
        this.setBackground( Color.black);
        this.setOpaque( true);
        connectStringLabel.setFont( new Font("Arial", 1, 12));
        this.connectStringLabel.setForeground( greenColor);
        connectStringLabel.setPreferredSize( new Dimension( 30, 10));
        this.errorMessage.setFont( new Font("Arial", 1, 12));
        this.errorMessage.setForeground( greenColor);
        this.errorMessage.setHorizontalTextPosition( SwingConstants.CENTER);

        this.add( this.connectStringLabel, new CellConstraints(1,1,1,2, CellConstraints.FILL, CellConstraints.FILL));
        this.add( this.errorMessage, new CellConstraints(2,1,1,1,CellConstraints.DEFAULT, CellConstraints.DEFAULT));
    }
}
