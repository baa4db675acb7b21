/*
 * Standalone demo that shows a three-series ComplexPrettyChart under a placeholder label in a
 * 700x200 frame. A thread started by the constructor feeds it the same measurement, 31, 15 and 3,
 * once a second.
 */
package com.ixnora.cpumonitor.gui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ChartTestHarness extends JFrame implements Runnable {
	ComplexPrettyChart cpc = new ComplexPrettyChart();
	private JPanel jPanel1 = new JPanel();
	private FormLayout formLayout1 = new FormLayout("f:max(d;20dlu):g","c:max(d;15dlu):n, c:max(d;15dlu):g, c:max(d;15dlu):n");
	private JLabel jLabel1 = new JLabel();

	Thread thisThread = null;
	public ChartTestHarness() {
            // Replaces the field's empty chart before jbInit adds it, so the frame shows the
            // 120-point, three-series chart.
            cpc = new ComplexPrettyChart(120, 3);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setSize(700,200);
		this.setVisible(true);
		thisThread = new Thread(this);
		thisThread.start();
	}

	public void run() {
		while(true) {
			// The try sits inside the loop, so a failed measurement or sleep is printed and the
			// loop carries on.
			try {
				cpc.addMeasurement(new Integer[]{31,15,3});
				
				thisThread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public static void main(String [] args) {
		new ChartTestHarness();
	}

	private void jbInit() throws Exception {
		jPanel1.setLayout(formLayout1);
		jLabel1.setText("jLabel1");
		jPanel1.add(jLabel1, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		jPanel1.add(cpc, new CellConstraints(1, 2, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.getContentPane().add(jPanel1, null);
	}



}
