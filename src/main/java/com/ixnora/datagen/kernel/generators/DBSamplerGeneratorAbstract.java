package com.ixnora.datagen.kernel.generators;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.kernel.utilities.Random;
import com.ixnora.util.OracleUtilities;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Values sampled evenly from a column of a database table, which is read once when the generator
 * is built. NULLs in the column are sampled as NULLs.
 */
public class DBSamplerGeneratorAbstract extends AbstractDataGenerator {

	private final List<String> samples = new ArrayList<String>();

	public DBSamplerGeneratorAbstract(String username, String password, String connectString,
			Constants.ConnectionType connectionType, String sampleTable, String sampleColumn, int percentageNull,
			String preFix, String postFix, Constants.RandomType randomType) throws SQLException {
		String url = Constants.ConnectionType.getConnectionURL(connectString, connectionType.getSimpleString());
		// The table and column are names from the configuration; names cannot be bound as parameters
		try (Connection connection = OracleUtilities.getConnection(username, password, url);
				Statement st = connection.createStatement();
				ResultSet rs = st.executeQuery("SELECT " + sampleColumn + " FROM " + sampleTable)) {
			while (rs.next()) {
				samples.add(rs.getString(1));
			}
		}
		if (samples.isEmpty()) {
			throw new SQLException("No rows to sample in " + sampleTable + "." + sampleColumn);
		}
		this.percentageNull = percentageNull;
		this.preFix = preFix;
		this.postFix = postFix;
		this.random = new Random(randomType);
	}

	@Override
	protected String getRandomData() {
		return samples.get((int) random.randomLong(0, samples.size() - 1));
	}
}
