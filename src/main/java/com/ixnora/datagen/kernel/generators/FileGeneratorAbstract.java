package com.ixnora.datagen.kernel.generators;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.kernel.utilities.Random;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Values sampled from a local text file: its lines, or with spaceSeparator its space separated
 * words. Samples are read from the start-th one on, at most sampleCount of them (all of them when
 * sampleCount is 0), and picked evenly (RANDOM) or favouring the middle of the list (NDF).
 */
public class FileGeneratorAbstract extends AbstractDataGenerator {

	private final List<String> samples = new ArrayList<String>();
	private final DataDistributionType distributionType;

	public FileGeneratorAbstract(int start, int sampleCount, DataDistributionType distributionType, String sampleFile,
			boolean spaceSeparator, int percentageNull, String preFix, String postFix,
			Constants.RandomType randomType) throws IOException {
		List<String> all = new ArrayList<String>();
		for (String line : Files.readAllLines(Paths.get(sampleFile))) {
			if (spaceSeparator) {
				for (String word : line.trim().split("\\s+")) {
					if (!word.isEmpty()) {
						all.add(word);
					}
				}
			} else if (!line.trim().isEmpty()) {
				all.add(line.trim());
			}
		}
		int first = Math.max(start, 1) - 1;
		int last = (sampleCount > 0) ? Math.min(all.size(), first + sampleCount) : all.size();
		if (first < last) {
			samples.addAll(all.subList(first, last));
		}
		if (samples.isEmpty()) {
			throw new IOException("No samples found in file " + sampleFile);
		}
		this.distributionType = distributionType;
		this.percentageNull = percentageNull;
		this.preFix = preFix;
		this.postFix = postFix;
		this.random = new Random(randomType);
	}

	@Override
	protected String getRandomData() {
		long index = (distributionType == DataDistributionType.NDF) ? normalLong(0, samples.size() - 1)
				: random.randomLong(0, samples.size() - 1);
		return samples.get((int) index);
	}
}
