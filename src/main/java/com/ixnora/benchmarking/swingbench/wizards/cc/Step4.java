/*
 * Builds the summary page of the Calling Circle wizard, shown once all details are entered, which
 * tells the user to press Finish and where the log is written. Its only logic is in init, which
 * sets the Back target from the requested operation.
 */
package com.ixnora.benchmarking.swingbench.wizards.cc;

import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface;

import java.awt.Font;
import java.util.Map;

import javax.swing.JLabel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class Step4 extends BasicStep
{
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	private String currentErrorMessage = null;
	private XYLayout xYLayout1 = new XYLayout();
	private LingualResource res;
	
	/**
	 * The next step is fixed at -1, and the default previous step of 3 is replaced by init.
	 */
	public Step4()
	{
		try
		{
			res = LingualResource.getInstance();
			setNextStep(-1);
			setPreviousStep(3);
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getCurrentErrorMessage()
	{
		return currentErrorMessage;
	}

	/**
	 * The map must hold a String under OPERATION. "create" sends Back to step 7 and any other
	 * operation to step 6, matching the path Step2 chose going forward.
	 */
	public void init(Map<WizardParameter, Object> parameters)
	{
		if (((String)parameters.get(WizardParameter.OPERATION)).equals("create"))
		{
			previousStep = 7;
		}
		else
		{
			previousStep = 6;
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(xYLayout1);
		jLabel1.setText(res.getLocaleString("All Details Entered"));
		jLabel1.setFont(new Font("Dialog", 1, 16));
		xYLayout1.setWidth(470);
		xYLayout1.setHeight(300);
		// The message is split over three single-line labels placed 15 pixels apart, because each
		// JLabel shows one line.
		jLabel2.setText(res.getLocaleString("Please press the \"Finish\" button to begin schema creation. This may take some "));
		jLabel3.setText(res.getLocaleString("time, please be patient. A log will be written to a file called CallingCircle.log"));
		jLabel5.setText(res.getLocaleString("in the current directory"));
		this.add(jLabel5, new XYConstraints(10, 80, 460, 16));
		this.add(jLabel3, new XYConstraints(10, 65, 460, 15));
		this.add(jLabel2, new XYConstraints(10, 50, 460, 15));
		this.add(jLabel1, new XYConstraints(10, 20, 460, -1));
	}
}
