package com.ixnora.datagen.kernel.generators;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.kernel.utilities.Random;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Dates between start and end, returned as milliseconds since 1970 for DataColumn to format or
 * bind. No prefix or postfix is added, since the value must stay a number.
 */
public class DateGeneratorAbstract extends AbstractDataGenerator {

	private final long start;
	private final long end;
	private final boolean roundUpDay;
	private final boolean roundUpHour;
	private final long addToResult;

	/**
	 * roundUpDay cuts each date back to midnight and roundUpHour to the hour; addToResult
	 * milliseconds are then added.
	 */
	public DateGeneratorAbstract(GregorianCalendar start, GregorianCalendar end, boolean roundUpDay,
			boolean roundUpHour, Long addToResult, Integer percentageNull, String preFix, String postFix,
			Constants.RandomType randomType) {
		this.start = start.getTimeInMillis();
		this.end = end.getTimeInMillis();
		this.roundUpDay = roundUpDay;
		this.roundUpHour = roundUpHour;
		this.addToResult = checkForNull(addToResult, 0L);
		this.percentageNull = checkForNull(percentageNull, 0);
		this.random = new Random(randomType);
	}

	@Override
	protected String getRandomData() {
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(random.randomLong(start, end));
		if (roundUpDay) {
			date.set(Calendar.HOUR_OF_DAY, 0);
		}
		if (roundUpDay || roundUpHour) {
			date.set(Calendar.MINUTE, 0);
			date.set(Calendar.SECOND, 0);
			date.set(Calendar.MILLISECOND, 0);
		}
		return Long.toString(date.getTimeInMillis() + addToResult);
	}
}
