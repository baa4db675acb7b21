/*
 * Converts chart axis numbers to and from whole-number text; toString drops any fractional part
 * through intValue.
 */
package com.ixnora.util.graphsdynamic;

import javafx.util.StringConverter;

/**
 * Shows axis values as whole numbers.
 */
class IntegerStringConverter extends StringConverter<Number> {

	@Override
	public String toString(Number t) {
		return Integer.toString(t.intValue());
	}

	@Override
	public Number fromString(String string) {
		return Integer.valueOf(string.trim());
	}
}
