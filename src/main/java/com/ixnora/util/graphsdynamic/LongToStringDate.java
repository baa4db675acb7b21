/*
 * Turns a number, read as epoch milliseconds, into a space-padded hours:minutes:seconds label in
 * the default time zone.
 */
package com.ixnora.util.graphsdynamic;

import java.text.SimpleDateFormat;

import javafx.util.StringConverter;

class LongToStringDate extends StringConverter<Number> {
	SimpleDateFormat df = new SimpleDateFormat(" HH:mm:ss ");

	@Override
	public String toString(Number t) {
		return df.format(t.longValue());
	}

	@Override
	public Number fromString(String string) {

		return 1;
	}
}
