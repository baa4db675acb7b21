package com.ixnora.datagen.kernel.generators;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.kernel.utilities.Random;

/**
 * Values picked from a comma separated list, evenly (RANDOM) or favouring the middle of the list
 * (NDF). Each pick is returned between minimumRepetitions and maximumRepetitions times in a row
 * before the next is made.
 */
public class EnumeratorGeneratorAbstract extends AbstractDataGenerator {

	private final String[] values;
	private final long minimumRepetitions;
	private final long maximumRepetitions;
	private final DataDistributionType distributionType;
	private String currentValue = null;
	private long repetitionsLeft = 0;

	/**
	 * Unset repetitions default to 1, so each value is picked afresh.
	 */
	public EnumeratorGeneratorAbstract(Integer minimumRepetitions, Integer maximumRepetitions,
			DataDistributionType distributionType, String enumerationValues, int percentageNull, String preFix,
			String postFix, Constants.RandomType randomType) {
		this.values = enumerationValues.split(",");
		for (int i = 0; i < values.length; i++) {
			values[i] = values[i].trim();
		}
		this.minimumRepetitions = checkForNull(minimumRepetitions, 1);
		this.maximumRepetitions = checkForNull(maximumRepetitions, (int) this.minimumRepetitions);
		this.distributionType = distributionType;
		this.percentageNull = percentageNull;
		this.preFix = preFix;
		this.postFix = postFix;
		this.random = new Random(randomType);
	}

	@Override
	protected String getRandomData() {
		if (repetitionsLeft <= 0) {
			int index = (int) ((distributionType == DataDistributionType.NDF) ? normalLong(0, values.length - 1)
					: random.randomLong(0, values.length - 1));
			currentValue = values[index];
			repetitionsLeft = random.randomLong(minimumRepetitions, maximumRepetitions);
		}
		repetitionsLeft--;
		return currentValue;
	}
}
