package com.ixnora.datagen.kernel.generators;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.kernel.GlobalSequence;
import com.ixnora.datagen.kernel.utilities.Random;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * Whole numbers between start and end: evenly spread (RANDOM), bell shaped (NDF) or counted up
 * one by one (SEQUENCE). A sequence with the name of a shared GlobalSequence draws from it, so
 * every chunk gets distinct values; otherwise it counts from start, and reset() starts it again.
 */
public class NumberGeneratorAbstract extends AbstractDataGenerator {

	private final long start;
	private final long end;
	private final DataDistributionType distributionType;
	private final GlobalSequence globalSequence;
	private final DecimalFormat format;
	private long nextValue;

	public NumberGeneratorAbstract(Long start, long end, DataDistributionType distributionType, String sequenceName,
			boolean localSequence, Integer percentageNull, String preFix, String postFix,
			Map<String, GlobalSequence> sequences, Constants.RandomType randomType, String formatMask) {
		this.start = checkForNull(start, 0L);
		this.end = end;
		this.distributionType = distributionType;
		this.globalSequence = (sequenceName != null && !localSequence && sequences != null) ? sequences.get(sequenceName) : null;
		this.format = (formatMask != null) ? new DecimalFormat(formatMask) : null;
		this.nextValue = this.start;
		this.percentageNull = checkForNull(percentageNull, 0);
		this.preFix = preFix;
		this.postFix = postFix;
		this.random = new Random(randomType);
	}

	@Override
	protected String getRandomData() {
		long value;
		switch (distributionType) {
			case SEQUENCE:
				value = (globalSequence != null) ? globalSequence.getNextVal() : nextValue++;
				break;
			case NDF:
				value = normalLong(start, end);
				break;
			default:
				value = random.randomLong(start, end);
		}
		return (format != null) ? format.format(value) : Long.toString(value);
	}

	@Override
	public void reset() {
		nextValue = start;
	}
}
