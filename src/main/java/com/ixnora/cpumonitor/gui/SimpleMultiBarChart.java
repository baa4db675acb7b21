package com.ixnora.cpumonitor.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * A generalized multi bar chart register any number of on-screen orthogonal thingies to update with a measurement.
 * The values for these measurements are Integers.
 * 
 *
 */
public class SimpleMultiBarChart extends SimpleChart
{
	Color[] colors=null;
	int dataSetSize = 2;

	public SimpleMultiBarChart()
	{
		super();
	}

	/**
	 * Each sample holds dataSetSize values, and the window starts as 200 zero samples.
	 */
	public SimpleMultiBarChart(int dataSetSize)
	{
		super();
		this.dataSetSize = dataSetSize;
		init(200);
	}

	public void setColor(Color[] pColors)
	{
		this.colors = pColors;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixnora.cpumonitor.gui.SimpleChart#init(int)
	 */
	@Override
	protected void init(int initialSize)
	{
		this.setData(new LinkedList<>());
		for (int i = 0; i < initialSize; i++)
		{

			Integer[] data = new Integer[dataSetSize];
			// Every slot starts at zero so the summing loops never unbox a null.
			Arrays.fill(data, new Integer(0));
			this.getData().add(data);
		}
		this.setMaxYVal(new Integer(0));
	}

	/**
	 * This method can resize the data array. Growing adds empty entries at the front, shrinking drops entries from
	 * the end.
	 * 
	 * @param size
	 */
	@Override
	protected synchronized void resizeDataArray(int size)
	{
		int arraysize = this.getData().size();
		if (size > arraysize)
		{
			// If this is a large array
			// Only add the necessary values
			for (int i = 0; i < size - arraysize; i++)
			{

				Integer[] data = new Integer[dataSetSize];
				Arrays.fill(data, new Integer(0));

				// New zero entries go at the front, so existing samples keep their place at the
				// right-hand end.
				this.getData().addFirst(data);
			}
		}
		else
		{
			for (int i = 0; i < arraysize - size; i++)
			{
				this.getData().removeLast();
			}
		}
	}

	/**
	 * Add a measurement to the system.
	 * 
	 * @param value
	 */
	public void addMeasurement(Integer[] value)
	{
		int valueTotal = 0;
		for (int v : value)
		{
			valueTotal += v;
		}
		// Only the stacked total per sample drives the scale; for example {30, 45} raises the
		// maximum to 75 if it was lower.
		this.setMaxYVal(this.getMaxYVal().intValue() < valueTotal ? valueTotal : this.getMaxYVal().intValue());
		this.setMinYVal(this.getMinYVal().intValue() > valueTotal ? valueTotal : this.getMinYVal().intValue());

		this.getData().add(value);

		// The list is a fixed-length window: each add is paired with a removeFirst, so its size
		// stays what init or resizeDataArray set.
		if (this.isDynamicallyReset())
		{

			// The oldest sample is read before removal so its total can be compared with the
			// current max.
			Integer[] firstValue = (Integer[]) this.getData().getFirst();
			int firstTotal = 0;
			for (int v : firstValue)
			{
				firstTotal += v;
			}
			this.getData().removeFirst();
			// The max is rescanned only when the dropped sample held it, so the common case costs
			// no full pass.
			if (firstTotal == this.getMaxYVal().intValue())
			{
				checkForNewMax();
			}
		}
		else
		{
			this.getData().removeFirst();
		}
		repaint();
	}

	/**
	 * Recalculate the maximum and minimum totals over all stored measurements.
	 */
	private void checkForNewMax()
	{
		int valueTotal = 0;
		// The max is cleared before the scan so it can fall back to a smaller total once the old
		// peak has left the window.
		setMaxYValue(0);
		for (int i = 0; i < this.getData().size(); i++)
		{
			Integer[] value = (Integer[]) this.getData().get(i);
			valueTotal = 0;
			for (int v : value)
			{
				valueTotal += v;
			}
			this.setMaxYVal(this.getMaxYVal().intValue() < valueTotal ? valueTotal : this.getMaxYVal().intValue());
			this.setMinYVal(this.getMinYVal().intValue() > valueTotal ? valueTotal : this.getMinYVal().intValue());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixnora.cpumonitor.gui.SimpleChart#getCurrentYVal()
	 */
	@Override
	public Integer getCurrentYVal()
	{
		Integer[] d = (Integer[]) this.getData().getLast();
		int valueTotal = 0;
		for (int v : d)
		{
			valueTotal += v;
		}
		return valueTotal;
	}

	/**
	 * Draw the data (the vertical bars on the screen).
	 * 
	 * @param g
	 *            the graphics to draw to
	 * @param normRatio
	 *            the ratio of actual y value to on-screen representation (pixels). This is passed in as it is uselessly
	 *            calculated for each dataVal in the data set if left to on-screen drawing
	 */
	@Override
	protected void drawData(final Graphics g, final double normRatio)
	{
		for (int i = 0; i < this.getData().size(); i++)
		{
			Integer[] dataValue = (Integer[]) this.getData().get(i);
			int valueTotal = 0;
			for (int v : dataValue)
			{
				valueTotal += v;
			}

			// An all-zero sample draws nothing.
			if (valueTotal > 0)
			{
				int previousValue = this.getHeight();
				for (int x = 0; x < dataValue.length; x++)
				{
					// Segments are stacked upwards from the bottom edge, each starting where the
					// previous one ended; for example with normRatio 2 and values {10, 5} on a
					// 100-pixel panel, lines run 100 to 80, then 80 to 70.
					final int normalizedValue = (int) (dataValue[x] * normRatio);
					final int drawTo = previousValue - normalizedValue;
					
					// colors needs at least one entry per value in each sample.
					g.setColor(colors[x]);
					g.drawLine(i, previousValue, i, drawTo);
					previousValue = drawTo;
				}
			}
		}
	}

	/**
	 * Draw the current total in the centre of the chart.
	 */
	@Override
	protected void drawCurrentValue(Graphics2D g)
	{
		try
		{
			g.setColor(Color.black);

			int valueTotal = 0;
			// getLast throws NoSuchElementException on an empty list, which the catch below
			// absorbs.
			for (int v : (Integer[]) this.getData().getLast())
			{
				valueTotal += v;
			}
			String currentLoad = Integer.toString(valueTotal);

			FontRenderContext frc = g.getFontRenderContext();

			Rectangle2D bounds = dataFont.getStringBounds(currentLoad, frc);
			LineMetrics metrics = dataFont.getLineMetrics(currentLoad, frc);

			float width = (float) bounds.getWidth();
			float lineheight = metrics.getHeight();
			float ascent = metrics.getAscent();

			float x0 = (this.getWidth() - width) / 2;
			// Centres the text's line box vertically; the ascent is added because drawString
			// places the baseline at y0.
			float y0 = ((this.getHeight() - lineheight) / 2) + ascent;

			g.setFont(dataFont);
			g.drawString(currentLoad, x0, y0);

		}
		catch (NoSuchElementException e)
		{
			// Do nothing, the app has not got data yet
		}
	}

	protected void setColors(Color[] pColors)
	{
		this.colors = pColors;
	}
	
	protected Color[] getColors()
	{
		return this.colors;
	}
	public void setDataSetSize(int pDataSetSize)
	{
		this.dataSetSize = pDataSetSize;
	}
	
	public int getDataSetSize()
	{
		return this.dataSetSize;
	}
}
