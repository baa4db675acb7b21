package com.ixnora.datagen.kernel.utilities;

/**
 * Implementation of Xorshift Algorithm
 */

public class XORShiftRandom extends java.util.Random implements DataGenRandom {
	
	/**
	 * The superclass seed is unused here: next reads this field, which the seeded constructor
	 * sets from its argument.
	 */
	private long seed = System.nanoTime();
	
	public XORShiftRandom() {		
	}
	
	public XORShiftRandom(long initialSeed) {
		super(initialSeed);
		seed = initialSeed;
	}
	
	@Override
	protected int next(int nbits) {
		// Shift steps 21, 35 and 4 form a 64-bit xorshift; a zero state would stay zero.
		long x = seed;
		x ^= (x << 21);
		x ^= (x >>> 35);
		x ^= (x << 4);
		seed = x;
		// Keeps the low nbits bits, e.g. nbits=32 keeps the lower 32 bits before the int cast.
		x &= ((1L << nbits) -1);
		return (int) (x);	
	}
}
