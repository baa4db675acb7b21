/*
 * Adapts java.util.SplittableRandom to DataGenRandom, passing every call straight to one generator
 * created with the instance.
 */
package com.ixnora.datagen.kernel.utilities;

import java.util.SplittableRandom;

/**
 * Splittable random number generator
 */

public class SplitRandom implements DataGenRandom {
	
	SplittableRandom r = new SplittableRandom();
			
	@Override
	public int nextInt() {
		return r.nextInt();
	}

	@Override
	public int nextInt(int i) {
		return r.nextInt(i);
	}

	@Override
	public double nextDouble() {
		return r.nextDouble();
	}

	@Override
	public long nextLong() {
		return r.nextLong();
	}


}
