package com.ixnora.datagen.kernel.utilities;

/**
 * The source of random values behind kernel.utilities.Random, one implementation per
 * Constants.RandomType.
 */
public interface DataGenRandom {

	public int nextInt();

	/**
	 * Returns a value from 0 up to, but not including, the bound.
	 */
	public int nextInt(int bound);

	/**
	 * Returns a value from 0.0 up to, but not including, 1.0.
	 */
	public double nextDouble();

	public long nextLong();
}
