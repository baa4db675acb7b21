/*
 * Builds a one-row panel showing a coloured key swatch, a description label and a value label in
 * FormLayout columns with narrow gaps between them. The constructor lays everything out through
 * jbInit and logs any failure instead of throwing it. Callers then set the text and the key
 * colour. Font and foreground changes reach the key and value labels but not the description,
 * which keeps the small font set in jbInit.
 */
package com.ixnora.cpumonitor.gui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Font;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A simple display that shows a key (colour), a description and a value. The description and value are in text. Fonts
 * are the normal swing ones.
 * 
 *
 */
public class StatsDetail extends JPanel {
	/**
	 * Of the seven columns, the 12px key sits in column 2, the description in 4 and the value in
	 * 6, with 2dlu spacers between; both text columns are at least 10dlu wide.
	 */
	private FormLayout formLayout1 = new FormLayout(
			"f:2dlu:n, f:12px:n, f:2dlu:n, f:max(d;10dlu):n, f:2dlu:n, f:max(d;10dlu):n, f:2dlu:n",
			"c:p:n");
	private MyJLabel keyLabel = new MyJLabel();
	private JLabel descriptionField = new JLabel();
	private JLabel valueLabel = new JLabel();
	private Color keyColor = new Color(0, 165, 165);
	private Border myBorder = BorderFactory.createLineBorder(Color.black, 1);

	private static final Logger logger = Logger.getLogger(StatsDetail.class.getName());

	public StatsDetail() {

		try {
			jbInit();
		} catch (Exception e) {
			logger.log(Level.INFO, "Unexpected Exception", e);
		}
	}

	public void setValue(String value) {
		valueLabel.setText(value);
	}

	public void setDescription(String value) {
		descriptionField.setText(value);
	}

	/**
	 * Also replaces the border, so the swatch outline matches its fill instead of staying black.
	 */
	public void setkeyColor(Color value) {
		keyLabel.setBackground(value);
		myBorder = BorderFactory.createLineBorder(value, 1);
		keyLabel.setBorder(myBorder);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#setFont( java.awt.Font)
	 */
	@Override
	public void setFont(Font font) {
		super.setFont(font);
		// The superclass constructor can call this override before the field initialisers run,
		// while these labels are still null.
		if (keyLabel != null)
			keyLabel.setFont(font);
		if (valueLabel != null)
			valueLabel.setFont(font);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#setForeground( java.awt.Color)
	 */
	@Override
	public void setForeground(Color color) {
		logger.finest("setForeground(Color color) got called : " + color.toString());
		super.setForeground(color);
		if (keyLabel != null)
			keyLabel.setForeground(color);
		if (valueLabel != null)
			valueLabel.setForeground(color);
	}

	private void jbInit() throws Exception {
		this.setLayout(formLayout1);
		this.setOpaque(true);
		keyLabel.setBackground(keyColor);
		// The label must be opaque for its background colour to be painted at all.
		keyLabel.setOpaque(true);
		keyLabel.setBorder(myBorder);

		descriptionField.setText("Description");
		descriptionField.setFont(new java.awt.Font("Lucida Grande", Font.PLAIN, 9));

		valueLabel.setText("Value");
		this.add(keyLabel, new CellConstraints(2, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(descriptionField,
				new CellConstraints(4, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(valueLabel, new CellConstraints(6, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));

	}

}
