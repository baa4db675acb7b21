/*
 * Draws random values from tables that java.util.Random fills once at construction, so each
 * sequence repeats after sampleSize draws. All three tables share one pointer, which each draw
 * advances modulo sampleSize before reading, so mixing calls to nextDouble, nextInt and nextLong
 * skips entries in the other tables.
 */
package com.ixnora.datagen.kernel.utilities;

import java.util.stream.IntStream;

/**
 * 
 * A bit of experiment
 * 
 * Holds a cache of previously created random numbers  
 *
 */
public class SimpleRandom implements DataGenRandom {
	
	private final static int CACHE_SIZE = 1024;
	private double[] randomDoubleData = new double[CACHE_SIZE];
	private int[] randomIntegerData = new int[CACHE_SIZE];
	private long[] randomLongData = new long[CACHE_SIZE];
	/**
	 * Starts at 0 but is incremented before each read, so the first value returned comes from
	 * index 1 and index 0 is reached only after a wrap.
	 */
	private int randPointer = 0;
	
	/**
	 * Must match the table lengths; the default constructor keeps the 1024-entry tables from
	 * CACHE_SIZE, and zero makes every draw throw ArithmeticException from the modulo.
	 */
	private int sampleSize = 1024;
			
	public SimpleRandom(int sampleSize) {
		this.sampleSize = sampleSize;
		java.util.Random r = new java.util.Random();
		randomDoubleData = new double[this.sampleSize];
		IntStream.range(0,randomDoubleData.length).forEach(i -> {
			randomDoubleData[i] = r.nextDouble();
		});		
		randomIntegerData = new int[this.sampleSize];
		IntStream.range(0,randomIntegerData.length).forEach(i -> {
			randomIntegerData[i] = r.nextInt();
		});		
		randomLongData = new long[this.sampleSize];
		IntStream.range(0,randomLongData.length).forEach(i -> {
			randomLongData[i] = r.nextLong();
		});		
	}
	
	
	public SimpleRandom() {
		java.util.Random r = new java.util.Random();
        IntStream.range(0,randomDoubleData.length).forEach(i -> {
        	randomDoubleData[i] = r.nextDouble();
		});		
        IntStream.range(0,randomIntegerData.length).forEach(i -> {
        	randomIntegerData[i] = r.nextInt();
		});		
        IntStream.range(0,randomLongData.length).forEach(i -> {
        	randomLongData[i] = r.nextLong();
		});		
	}
	
	@Override
	public double nextDouble() {
		// Not thread safe
		randPointer = ++randPointer % sampleSize;
		return randomDoubleData[randPointer];
	}

	@Override
	public int nextInt() {
		// Not thread safe
		randPointer = ++randPointer % sampleSize;
		return randomIntegerData[randPointer];		
	}

	@Override
	public int nextInt(int i) {
		// Truncates i times a value in [0,1), so for i = 10 and a stored 0.73 the result is 7; a
		// positive i gives 0 to i-1.
		return (int)(i * (nextDouble()));
	}

	@Override
	public long nextLong() {
		// Not thread safe
		randPointer = ++randPointer % sampleSize;
		return randomLongData[randPointer];		
	}

	
	public static void main(String[] args) {
		SimpleRandom sr = new SimpleRandom(10);
		IntStream.range(0, 20).forEach(i -> {
			System.out.println(sr.nextInt());
		});
	}
	
}
