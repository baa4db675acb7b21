package com.ixnora.datagen.kernel.generators;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.kernel.utilities.Random;

/**
 * Year to month intervals written as years-months, for example "3-11", with the years and months
 * each drawn from their own range, both ends included.
 */
public class IntervalGeneratorAbstract extends AbstractDataGenerator {

	private final int startYear;
	private final int endYear;
	private final int startMonth;
	private final int endMonth;

	/**
	 * Unset years default to 0 and unset months to 0 through 11.
	 */
	public IntervalGeneratorAbstract(Integer startYear, Integer endYear, Integer startMonth, Integer endMonth,
			Integer percentageNull, String preFix, String postFix, Constants.RandomType randomType) {
		this.startYear = checkForNull(startYear, 0);
		this.endYear = checkForNull(endYear, this.startYear);
		this.startMonth = checkForNull(startMonth, 0);
		this.endMonth = checkForNull(endMonth, 11);
		this.percentageNull = checkForNull(percentageNull, 0);
		this.preFix = preFix;
		this.postFix = postFix;
		this.random = new Random(randomType);
	}

	@Override
	protected String getRandomData() {
		return random.randomLong(startYear, endYear) + "-" + random.randomLong(startMonth, endMonth);
	}
}
