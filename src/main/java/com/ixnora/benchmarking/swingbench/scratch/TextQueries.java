/*
 * Benchmark transaction that searches a text column for a random dictionary word with a LIKE
 * pattern. All instances share one word list loaded in init, while each instance keeps its own row
 * limit and table name from the parameters. Each execute runs one query, reads rows up to the
 * limit, and reports the elapsed nanoseconds and success or failure as a transaction event.
 */
package com.ixnora.benchmarking.swingbench.scratch;

import com.ixnora.benchmarking.swingbench.event.JdbcTaskEvent;
import com.ixnora.benchmarking.swingbench.kernel.DatabaseTransaction;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchException;
import com.ixnora.util.RandomUtilities;
import com.ixnora.util.Utilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TextQueries extends DatabaseTransaction {
	

	private static final Logger logger = Logger
			.getLogger(TextQueries.class.getName());
	private static List<String> data = null;
	private static final Object lock = new Object();

	private int rowsToFetch = 1;
	private String table = "T_ICE_CUSTOMER_RANDOM2";


	public TextQueries() {
		super();
	}


	@Override
	public void init(Map parameters) throws SwingBenchException {
		try {
			if (data == null) {
				// The null check sits outside the lock, so instances created after the list is
				// loaded skip both the lock and the file read.
				synchronized (lock) {
					data = Utilities.cacheFile(new File("/usr/share/dict/words"));
				}
			}
			// Each instance reads its own parameters, whether or not it loaded the word list.
			String s = (String)parameters.get("TQ_ROWS_TO_FETCH");
			// A missing parameter gives 1. A non-numeric value makes parseInt throw
			// NumberFormatException, which neither catch below handles.
			rowsToFetch = (s!=null?Integer.parseInt(s):1);
			logger.fine("rows to fetch = " + rowsToFetch);
			s = (String)parameters.get("TQ_TABLE");
			table = (s!=null?s:"T_ICE_CUSTOMER_RANDOM2");
			logger.fine("table = " + s);
		} catch (FileNotFoundException e) {
			logger.log(Level.SEVERE, "File not found", e);
			throw new SwingBenchException("File not found");
		} catch (IOException e) {
			throw new SwingBenchException("IO Exception");
		}
	}


	@Override
	public void execute(Map params) throws SwingBenchException {
		Connection connection = (Connection) params.get("jdbcConnection");
		long executeStart = System.nanoTime();
		// The table name is joined into the SQL text, while the search word is bound as a
		// parameter.
		String sql = "SELECT\n" + 
				"  OCN_CD,\n" + 
				"  CUSTOMER_NAME,\n" + 
				"  CTRY_CD,\n" + 
				"  SOURCE_SYSTEM_NAME,\n" + 
				"  ICE_CONTEXT,\n" + 
				"  SOURCE_SYSTEM_BUS_KEY,\n" + 
				"  D_ACTIVE_DATE,\n" + 
				"  D_STATUS,\n" + 
				"  ICE_CONTENT\n" + 
				"FROM\n"+table+"\n" +
				"where\n" + 
				"    ice_content like ?";
		logger.fine(sql);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			ps = connection.prepareStatement(sql);
			String word = data.get(RandomUtilities.randomInteger(0, data.size() - 1));
			// Percent signs on both sides match the word anywhere in the column, so "cat" becomes
			// "%cat%".
			ps.setString(1, "%"+word+"%");		
			rs = ps.executeQuery();
			// The loop stops at the row limit or at the end of the results; with a limit of 3 and
			// two matching rows, two rows are read. Column 9 is ICE_CONTENT.
			for (int i=0;i<rowsToFetch;i++) {
				if (rs.next()) {
					rs.getString(9);
				}
				else
					break;
			}
			processTransactionEvent(new JdbcTaskEvent(this,getId(),System.nanoTime()- executeStart,true,getInfoArray()));					
		}
		catch(SQLException e) {
			// The failure event is recorded before rethrowing, so failed queries are also reported
			// with their elapsed time.
			processTransactionEvent(new JdbcTaskEvent(this,getId(),System.nanoTime()- executeStart,false,getInfoArray()));	
			throw new SwingBenchException(e);
		}
		finally {
			// If preparing the statement failed, rs and ps are still null here; the empty catches
			// absorb that as well as any close errors.
			try {rs.close(); } catch (Exception e) {} ;
			try {ps.close(); } catch (Exception e) {} ;
		}
	}


	@Override
	public void close() {}
}
