/*
 * Builds one column's text value by joining, with no separator, the outputs of an ordered list of
 * generators added through add(). The no-argument generate() skips repeater generators, turns date
 * generator output (epoch milliseconds as text) into a formatted date unless the generation type
 * is DATABASE, and stores the result in generatedData. When the column is flagged as external,
 * generate() returns that stored value instead of running any generator. generate(Map) feeds the
 * map to repeater generators and stores nothing; reset() and print() simply forward to every
 * generator.
 */
package com.ixnora.datagen.kernel;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.jaxb.Preferences;
import com.ixnora.datagen.kernel.generators.DateGeneratorAbstract;
import com.ixnora.datagen.kernel.generators.Generator;
import com.ixnora.datagen.kernel.generators.RepeaterGeneratorAbstract;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataColumn {

    private static final Logger logger = Logger.getLogger(DataColumn.class.getName());
	private String name = null;
	private String generatedData = null;
	private boolean externalData;
	private Constants.DataType dataType;
	/**
	 * Kept in insertion order, which is the order their outputs appear in the value.
	 */
	private ArrayList<Generator> generators = new ArrayList<Generator>();
	/**
	 * The default format matches the loader files' default date mask, DD-Mon-YYYY HH24:MI:SS, for
	 * example 06-Sep-2023 11:33:20. It is replaced only when the preferences supply a file date
	 * format.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
	/**
	 * Only DATABASE changes behaviour in generate(): date values are then appended raw instead of
	 * formatted.
	 */
	private Constants.GenerationType generationType = Constants.GenerationType.FILE;

	public DataColumn(String name, Constants.DataType dataType, Constants.GenerationType generationType, Preferences preferences) {

		this.name = name;
		this.dataType = dataType;
		this.generationType = generationType;

		// A preferences pattern is built with the platform default locale, not the English locale
		// of the default mask, so month names may differ.
		if (preferences != null && preferences.getFileDateFormat() != null) {
			dateFormat = new SimpleDateFormat(preferences.getFileDateFormat());
		}
	}

	public void add(Generator generator) {
		this.generators.add(generator);
	}

	public void print() {

		Iterator<Generator> it = this.generators.iterator();

		while (it.hasNext()) {
			it.next().print();
		}/* while */

	}/* print() */

	public String generate() {
		/* Create a string builder for our concatenating data */
		StringBuilder result = new StringBuilder();

		// The stored value is appended as is; if it was never set, StringBuilder appends the text
		// "null".
		if (isExternalData()) {

			result.append(generatedData);

		} else {

			Iterator<Generator> it = this.generators.iterator();

			while (it.hasNext()) {
				Generator generator = it.next();

				/* Check if this generator is a repeater */
				if (generator instanceof RepeaterGeneratorAbstract) {
					/* Ignore as we are not using it here */
				} else {

					if (generator instanceof DateGeneratorAbstract) {
						try {
							String randDate = generator.generate();
							DateGeneratorAbstract dg = (DateGeneratorAbstract) generator;

							// An empty string from a date generator adds nothing to the column
							// value.
							if (!randDate.equals("")) {

								if (generationType == Constants.GenerationType.DATABASE) {
									result.append(randDate);
								} else {

									// The generator text is parsed as milliseconds since the
									// epoch; for example "0" gives 01-Jan-1970 00:00:00 with the
									// default mask in a UTC time zone.
									result.append(dateFormat.format(new Date(Long.parseLong(randDate))));
								}
							}
						} catch (Exception e) {
                            // A failure, such as non-numeric text reaching Long.parseLong, is
                            // logged and this generator adds nothing, while the remaining
                            // generators still run.
                            logger.log(Level.SEVERE, "Failure to execute Generate on DataColoumn", e);
						}
					} else {

						result.append(generator.generate());
					}
				}

			}/* while */
		}

		// Stored so getGeneratedData can return the most recent value.
		generatedData = result.toString();
		return this.generatedData;
	}

	/**
	 * Unlike generate(), this ignores the external flag, appends date output unformatted and
	 * leaves generatedData unchanged.
	 */
	public String generate(Map<String, String> dataValues) {
		/* Create a string builder for our concatenating data */
		StringBuilder result = new StringBuilder();

		Iterator<Generator> it = this.generators.iterator();

		while (it.hasNext()) {

			Generator generator = it.next();

			/* Check if this generator is a repeater */
			if (generator instanceof RepeaterGeneratorAbstract) {
				result.append(generator.generate(dataValues));
			} else {
				result.append(generator.generate());
			}
		}/* while */

		return result.toString();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void reset() {
		Iterator<Generator> it = this.generators.iterator();

		while (it.hasNext()) {
			it.next().reset();
		}

	}

	public String getName() {
		return this.name;
	}

	public String getGeneratedData() {
		return generatedData;
	}

	/**
	 * Read by generate() in place of the generators only while externalData is true.
	 */
	public void setGeneratedData(String generatedData) {
		this.generatedData = generatedData;
	}

	public void setExternalData(boolean externalData) {
		this.externalData = externalData;
	}

	public boolean isExternalData() {
		return externalData;
	}

	public Constants.DataType getDataType() {
		return dataType;
	}

}
