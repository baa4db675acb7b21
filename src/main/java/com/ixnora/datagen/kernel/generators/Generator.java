package com.ixnora.datagen.kernel.generators;

import java.util.Map;

/**
 * Produces the values of one part of a column.
 */
public interface Generator {

	/**
	 * Returns the next value as text; an empty string stands for NULL.
	 */
	public String generate();

	/**
	 * Returns the next value given the values already generated for the row, by column name.
	 */
	public String generate(Map<String, String> rowValues);

	/**
	 * Prints the last value generated.
	 */
	public void print();

	/**
	 * Starts the generator's sequence again.
	 */
	public void reset();
}
