/*
 * Keeps at most maxSize elements, newest first: push drops the last (oldest) element when full,
 * then inserts at the front.
 */
package com.ixnora.benchmarking.swingbench.utilities;

import java.util.LinkedList;

public class FixedSizeArrayList<E> extends LinkedList<E> {
	int maxSize = 10;
	public FixedSizeArrayList() {
		super();
	}

	public FixedSizeArrayList(int size) {
		super();
		maxSize = size;
	}

	@Override
	public void push(E element) {
		if (size() == maxSize)
			removeLast();
		addFirst(element);
	}
}
