package com.ixnora.datagen.kernel;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.constants.Constants.CommandLineOptions;
import com.ixnora.datagen.jaxb.DatabaseConnectionInformation;
import com.ixnora.datagen.jaxb.Preferences;
import com.ixnora.datagen.jaxb.Table;
import com.ixnora.datagen.jaxb.TableDataGenerator;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;

/**
 * Reads a generator definition file and applies the run's options to it: the scale, the
 * connection details and the file formatting options.
 */
public class TableGeneratorFactory {

	private static final Logger logger = Logger.getLogger(TableGeneratorFactory.class.getName());

	/**
	 * Reads the CONFIGFILE document. Scaleable tables get their row count multiplied by SCALE and
	 * their ScaleRatio (1 when unset). USERNAME, PASSWORD, CONNECTSTRING and DRIVERTYPE replace the
	 * document's connection details, and DATE_FORMAT and STRING_SURROUND its file preferences,
	 * where they are given.
	 */
	public TableDataGenerator getTableGenerator(Map parameters) throws Exception {
		String configFile = (String) parameters.get(CommandLineOptions.CONFIGFILE);
		logger.fine("Loading generator definition " + configFile);
		// The context is built from the package name, so that package must hold the JAXB object
		// factory or index.
		JAXBContext context = JAXBContext.newInstance(TableDataGenerator.class.getPackage().getName());
		TableDataGenerator tableGen = (TableDataGenerator) context.createUnmarshaller().unmarshal(new File(configFile));

		Double scale = (Double) parameters.get(CommandLineOptions.SCALE);
		if (scale != null) {
			for (Table table : tableGen.getTable()) {
				// A null scaleable flag counts as not scaleable, and tables without a row count
				// are left alone.
				if (Boolean.TRUE.equals(table.isScaleable()) && table.getRowCount() != null) {
					double ratio = (table.getScaleRatio() == null) ? 1.0d : table.getScaleRatio();
					// Rounded to the nearest row: 1,000 rows at a scale of 2.5 and a ratio of 0.5
					// become 1,250.
					table.setRowCount(Math.round(table.getRowCount() * scale * ratio));
				}
			}
		}

		DatabaseConnectionInformation dci = tableGen.getDatabaseConnectionInformation();
		if (dci == null) {
			// Created so that command line connection options have somewhere to go when the
			// document has none.
			dci = new DatabaseConnectionInformation();
			tableGen.setDatabaseConnectionInformation(dci);
		}
		// Each option replaces only its own field; fields not given keep the document's values.
		if (parameters.get(CommandLineOptions.USERNAME) != null) {
			dci.setUsername((String) parameters.get(CommandLineOptions.USERNAME));
		}
		if (parameters.get(CommandLineOptions.PASSWORD) != null) {
			dci.setPassword((String) parameters.get(CommandLineOptions.PASSWORD));
		}
		if (parameters.get(CommandLineOptions.CONNECTSTRING) != null) {
			dci.setConnectString((String) parameters.get(CommandLineOptions.CONNECTSTRING));
		}
		// The command line gives a ConnectionType and the wizards a name such as "thin"; both are
		// stored as the short name
		if (parameters.get(CommandLineOptions.DRIVERTYPE) != null) {
			String driverType = parameters.get(CommandLineOptions.DRIVERTYPE).toString();
			dci.setDriverType(Constants.ConnectionType.getValue(driverType).getSimpleString());
		}

		// Preferences are created only when one of these options needs them.
		if (parameters.get(CommandLineOptions.DATE_FORMAT) != null
				|| Boolean.TRUE.equals(parameters.get(CommandLineOptions.STRING_SURROUND))) {
			if (tableGen.getPreferences() == null) {
				tableGen.setPreferences(new Preferences());
			}
			if (parameters.get(CommandLineOptions.DATE_FORMAT) != null) {
				tableGen.getPreferences().setFileDateFormat((String) parameters.get(CommandLineOptions.DATE_FORMAT));
			}
			if (Boolean.TRUE.equals(parameters.get(CommandLineOptions.STRING_SURROUND))) {
				// The surround is always a double quote, whatever the document held.
				tableGen.getPreferences().setFileSurroundStrings("\"");
			}
		}
		return tableGen;
	}
}
