package com.ixnora.datagen.kernel.generators;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.kernel.utilities.Random;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal numbers from start up to end, times ten to the exponent, rounded to precision decimal
 * places and written without an exponent, for example "1234.57".
 */
public class FloatGeneratorAbstract extends AbstractDataGenerator {

	private final double start;
	private final double end;
	private final int exponent;
	private final int precision;

	/**
	 * An unset start is 0, exponent 0 and precision 2.
	 */
	public FloatGeneratorAbstract(Double start, double end, Integer exponent, Integer precision, Integer percentageNull,
			String preFix, String postFix, Constants.RandomType randomType) {
		this.start = checkForNull(start, 0d);
		this.end = end;
		this.exponent = checkForNull(exponent, 0);
		this.precision = checkForNull(precision, 2);
		this.percentageNull = checkForNull(percentageNull, 0);
		this.preFix = preFix;
		this.postFix = postFix;
		this.random = new Random(randomType);
	}

	@Override
	protected String getRandomData() {
		BigDecimal value = BigDecimal.valueOf(random.randomDouble(start, end)).scaleByPowerOfTen(exponent);
		return value.setScale(precision, RoundingMode.HALF_UP).toPlainString();
	}
}
