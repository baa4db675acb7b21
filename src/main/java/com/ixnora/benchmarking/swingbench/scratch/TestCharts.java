/*
 * Swing demo that feeds a live line chart with random, rising values. The constructor loads the
 * logging configuration and starts a background thread on this object. That thread builds the
 * frame and chart, then loops forever: it adds a series on each of the first passes and pushes one
 * data point per series every second. Closing the window exits the JVM, which is the only way the
 * loop ends.
 */
package com.ixnora.benchmarking.swingbench.scratch;

import com.ixnora.util.Utilities;
import com.ixnora.util.graphsdynamic.DynamicBarChart;
import com.ixnora.util.graphsdynamic.DynamicChart;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class TestCharts implements Runnable 
{

	private final static Logger logger = Logger.getLogger(TestCharts.class.getName()); 
	/**
	 * Assigned by initAndShowGUI at the start of run; the loop in run depends on it being set
	 * first.
	 */
	DynamicChart dynamicChart = null;
	DynamicBarChart myBarChartPanel = null;

	public TestCharts() {
		try {
			System.setProperty("java.util.logging.config.class", "com.ixnora.util.logging.LoggerConfig");
			LogManager.getLogManager().readConfiguration();

			System.out.println("Starting TestCharts()");
			// The GUI and the data loop both run on this new thread, so the constructor returns
			// right away.
			new Thread(this).start();
		} catch (IOException ex) {
			Logger.getLogger(TestCharts.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SecurityException ex) {
			Logger.getLogger(TestCharts.class.getName()).log(Level.SEVERE, null, ex);
		}		
	}

	private void  initAndShowGUI() {      
		JFrame frame = new JFrame("FX");
		// The chart starts with no series; run adds them one at a time.
		dynamicChart =       
				new DynamicChart.ChartBuilder()
				.seriesNames(new String[] {} )
				.style(DynamicChart.ColorStyle.BLACK)
				.chartTitle("Transactions Per Minute")
				.yAxisLabel("TPS")
				.showXTrackingLine(true)
				.showYTrackingLine(false)
				.showFloatingLegend(true)
				.setChartTitlePosition(DynamicChart.Position.TOPLEFT)
				.showXTickLabelValues(true)
				.showYTickLabelValues(true)
				.showDisplayValue(true)
				.chartType(DynamicChart.ChartType.LINECHART)
				.build();

		logger.fine("Tracking XLine = " + dynamicChart.isShowXTrackingLine());
		
		frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
		frame.getContentPane().add(dynamicChart, BorderLayout.CENTER);
		frame.setSize(600, 143);
		frame.setVisible(true);

	}
	
    @Override
    public void run()
    {
    	System.out.println("run()");
		initAndShowGUI();
    	Integer val=0;
		String[] trans = new String [] {"test1","test2","test3","test4"};
		List<String> mySeries = new ArrayList<String>();
		Number data[]=null;
		int addCounter=0;
    	
        while (true) {

        	// With four names this test is true only while addCounter is 0, 1 or 2. So test1,
        	// test2 and test3 are added over the first three passes, and afterwards the list stays
        	// at three series.
        	if (addCounter+1 < trans.length) {
        		dynamicChart.addNewSeries(trans[addCounter]);
        		logger.fine(String.format("Added series %s",trans[addCounter]));
        		mySeries.add(trans[addCounter]);
           		addCounter++;
        	}

        	Random r = new Random();
        	// The base value rises by 0 to 3 each second, because nextInt(4) returns 0 through 3.
        	val = val + r.nextInt(4);
        		        	
			data=new Number[mySeries.size()];
			for (int i=0;i<mySeries.size();i++)
				data[i] = val + i;
			try {
				logger.fine(String.format("Added data %s", Utilities.arrayAsString(data)));
				dynamicChart.addData(data);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
						
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

    	}
  }

    public static void main(String args[]){
    	try {
    		new TestCharts();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
