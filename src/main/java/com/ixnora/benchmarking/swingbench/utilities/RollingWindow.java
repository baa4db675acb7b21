/*
 * Holds the most recent numbers in a bounded window and recomputes their mean on every add, so
 * getRollingAverage simply returns the stored value.
 */
package com.ixnora.benchmarking.swingbench.utilities;

import java.util.Iterator;
import java.util.List;

public class RollingWindow<Number> extends FixedSizeArrayList {
	/**
	 * Stays 0 until the first add.
	 */
	double average = 0;

	public RollingWindow(int size) {
		super(size);
	}

	public RollingWindow() {
		super();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		if (size() > 0) {
			for (Iterator iterator = iterator(); iterator.hasNext(); ) 
				sb.append(iterator.next()).append(", ");
			// Deletes only the comma of the trailing separator, leaving its space: elements 1 and
			// 2 print as "[1, 2 ]".
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Pushing before summing keeps an evicted value out of the mean: a size-3 window holding 3, 2,
	 * 1 that receives 4 drops 1 and averages to 3.0.
	 */
	public synchronized void add(Integer element) {
		push(element);
		Integer sum = 0;
		for (Integer n : (List<Integer>) this) 
			sum = sum + n;

		try {
			// The sum is widened to double before the division: values 1 and 2
			// average 1.5. Size is at least 1 after push, so the catch is never reached.
			average =  sum.doubleValue() / size();
		} catch (ArithmeticException e) {
			average = 0;
		}
	}
	
	public synchronized void add(Long element) {
		push(element);
		Long sum = 0l;
		for (Long n : (List<Long>) this) 
			sum = sum + n;

		try {
			average =  sum.doubleValue() / size();
		} catch (ArithmeticException e) {
			average = 0;
		}
	}
	
	public synchronized void add(Double element) {
		push(element);
		Double sum = 0d;
		for (Double n : (List<Double>) this) 
			sum = sum + n;

		try {
			average =  sum / size();
		} catch (ArithmeticException e) {
			average = 0;
		}
	}
	
	public double getRollingAverage() {
		return average;
	}
}
