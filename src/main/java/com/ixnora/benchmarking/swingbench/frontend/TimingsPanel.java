/*
 * Draws a white time-axis strip for a chart, with tick marks along the top edge, labels counting
 * back from 0 at the right edge, and a centred "Minutes Ago" heading. The spacing of the tick
 * labels comes from tickRate, so setTickRate relabels the axis and triggers a repaint. Each
 * paintComponent call draws into a new off-screen image and then copies that image to the screen.
 */
package com.ixnora.benchmarking.swingbench.frontend;

import com.ixnora.util.Utilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class TimingsPanel extends JPanel implements Runnable {
	private static final Long TICKPERIOD = 200L;
	private static final int CHARTENTRIES = 120;
	private static final int NUMBEROFMAJORTICKS = 6;
	private double tickRate = 1;
	private static final Logger logger = Logger.getLogger(TimingsPanel.class.getName());

	/**
	 * Stores tickRate before jbInit, so the first paint already labels ticks with it. Unlike the
	 * no-argument constructor, this one also sets a white background and starts a thread that
	 * executes run().
	 */
	public TimingsPanel(double tickRate) {
		super();
		this.tickRate = tickRate;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setBackground(Color.white);
		(new Thread(this)).start();
	}

	/**
	 * Sleeps in TICKPERIOD steps of 200 ms and never returns. An interrupt is logged at fine
	 * level, and the outer loop then starts sleeping again.
	 */
	public void run() {
		while (true) {
			try {
				while (true) {
					Thread.sleep(TICKPERIOD);
				}

			} catch (InterruptedException e) {
				logger.fine("Caught an unexpected exception.");
			}
		}
	}

	/**
	 * Default Constructor
	 */
	public TimingsPanel() {
		super();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(706, 70));
	}

	public void paintComponent(Graphics g) {
		Image offScreenImage = createImage(getSize().width, getSize().height);
		Graphics2D offScreenGraphics = (Graphics2D) offScreenImage.getGraphics();
		drawGrid(offScreenGraphics);
		g.drawImage(offScreenImage, 0, 0, this);
	}

	private void drawGrid(Graphics2D g) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.white);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		Font font = new Font("Tahoma", Font.PLAIN, 11);
		FontRenderContext frc = g.getFontRenderContext();
		// draw the final mark
		g.setColor(new Color(146, 146, 146, 125));
		g.drawLine(0, 2, this.getWidth(), 2);
		g.drawLine(this.getWidth() - 1, 2, this.getWidth() - 1, 5);
		// draw the final time
		g.setColor(Color.black);
		g.setFont(font);
		g.drawString("0", this.getWidth() - 5, 17);
		// print the grid labels
		double tickAt = Math.max(1, this.getWidth() / (NUMBEROFMAJORTICKS));
		int numberOfTicks = 0;
		// Seconds between labels are 120 chart entries times tickRate, divided over 6 ticks. A
		// tickRate of 1 gives 20, so the labels read 0, 20, 40 seconds and so on, each formatted
		// by Utilities.calcHMS.
		int numberOfSecsPerTick = (int) (CHARTENTRIES * tickRate / NUMBEROFMAJORTICKS);
		for (int x = this.getWidth(); x > 0; x -= tickAt, numberOfTicks++) {
			String text = Utilities.calcHMS(numberOfTicks * numberOfSecsPerTick, Utilities.Format.TIDY);
			// draw the tick
			g.setColor(new Color(146, 146, 146, 125));
			g.drawLine(x, 2, x, 5);
			// write the number
			g.setColor(Color.black);
			Rectangle2D bounds = font.getStringBounds(text, frc);
			font.getLineMetrics(text, frc);
			float width = (float) bounds.getWidth();
			// Centres each label horizontally on its tick mark.
			float x0 = x - width / 2;
			float y0 = 17;
			g.setFont(font);
			g.drawString(text, x0, y0);
		}
		// Add the heading
		String text = "Minutes Ago";
		Rectangle2D bounds = font.getStringBounds(text, frc);
		float width = (float) bounds.getWidth();
		float x0 = (this.getWidth() - width) / 2;
		float y0 = 32;
		g.setFont(font);
		g.drawString(text, x0, y0);
	}

	public void setTickRate(double tickRate) {
		this.tickRate = tickRate;
		repaint();
	}

}
