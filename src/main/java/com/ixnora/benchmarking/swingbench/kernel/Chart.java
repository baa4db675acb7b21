package com.ixnora.benchmarking.swingbench.kernel;

import java.io.Serializable;

/**
 * Defines an individual chart options
 *
 */
public class Chart implements Serializable
{

	private String name = null;

	private boolean autoScale = true;

	/**
	 * The default of -1 is paired with autoScale true.
	 */
	private double maximumValue = -1;
	
	private boolean logarithmic = false;
	
	/**
	  * Constructor
	  */
	public Chart()
	{

	}

	/**
	  * Constructor
	  * @param name The name of the chart
	  * @param autoScale Specifies if the chart should be autoscaled
	  * @param maximumValue Specifies the maximum value on the axis
	  * @param logarithmic Specifies if the chart uses a logarithmic scale
	  */	
	public Chart(String name, boolean autoScale, double maximumValue, boolean logarithmic)
	{
		// Values are stored as given, with no range check on maximumValue.
		this.name = name;
		this.autoScale = autoScale;
		this.maximumValue = maximumValue;
		this.logarithmic = logarithmic;
	}

	/**
	  * Returns if the axis should be autoscaled or not
	  * @return If the axis should be autoscaled or not
	  */
	public boolean isAutoScale()
	{
		return autoScale;
	}

	/**
	  * Sets if the axis should be autoscaled or not
	  * @param newAutoScale Specifies if the chart should be autoscaled or not
	  */
	public void setAutoScale(boolean newAutoScale)
	{
		autoScale = newAutoScale;
	}

	/**
	  * Returns the maximum value to be used as the chart maximum value
	  * @return The maximum y axis value
	  */
	public double getMaximumValue()
	{
		return maximumValue;
	}

	/**
	  * Sets the maximum y axis value 
	  * @param newMaximumValue The maximum y axis value 
	  */
	public void setMaximumValue(double newMaximumValue)
	{
		maximumValue = newMaximumValue;
	}

	/**
	  * Gets the name of the chart
	  * @return Gets the name of the chart
	  */
	public String getName()
	{
		return name;
	}

	/**
	  * Sets the name of the chart
	  * @param newName The name of the chart
	  */
	public void setName(String newName)
	{
		name = newName;
	}

	public void setLogarithmic(boolean logarithmic) {
		this.logarithmic = logarithmic;
	}

	public boolean isLogarithmic() {
		return logarithmic;
	}

}
