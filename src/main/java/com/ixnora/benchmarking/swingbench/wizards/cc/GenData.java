package com.ixnora.benchmarking.swingbench.wizards.cc;

import com.ixnora.benchmarking.swingbench.wizards.StepInterface.WizardParameter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Calling Circle data generator. It draws the account numbers that the benchmark's new customer
 * transactions use: random numbers in a key space ten times the customer count the schema was built
 * with (CUSTOMERCOUNT, from cc_params), skipping those already held in cc_accounts and those drawn
 * before. A draw that lands on a number in use is a key hit; the key hit ratio grows as benchmark
 * runs add accounts, which is why CCGenerate suggests a rebuild above 30%. The previous numbers in
 * cc_new_accounts are replaced by one tenth of the customer count times SCALE new ones, written on
 * the schema connection (CONNECTION) and committed every BATCH_SIZE rows.
 */
public class GenData extends Thread
{
	private static final Logger logger = Logger.getLogger(GenData.class.getName());
	private static final int KEY_SPACE_MULTIPLIER = 10;
	private static final int BATCH_SIZE = 1000;
	private final Connection connection;
	private final long customerCount;
	private final double scale;
	private final List<GenDataListener> listeners = new ArrayList<GenDataListener>();

	/**
	 * Throws NumberFormatException when CUSTOMERCOUNT is missing or not a number.
	 */
	public GenData(Map<WizardParameter, Object> parameters)
	{
		connection = (Connection)parameters.get(WizardParameter.CONNECTION);
		customerCount = Long.parseLong((String)parameters.get(WizardParameter.CUSTOMERCOUNT));
		Object s = parameters.get(WizardParameter.SCALE);
		scale = (s == null) ? 1.0 : Double.parseDouble(s.toString());
	}

	public void addToListenerList(GenDataListener l)
	{
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public void run()
	{
		try
		{
			// Capped at Integer.MAX_VALUE because BitSet and Random.nextInt take an int. For
			// example, 2,000,000 customers give 20,000,000 candidate numbers.
			int keySpace = (int)Math.min(customerCount * KEY_SPACE_MULTIPLIER, Integer.MAX_VALUE);
			// For example, 1,000,000 customers at scale 1.0 give 100,000 rows. A target of 0 skips
			// the loop, so the percentage below never divides by zero.
			long target = Math.round(customerCount * scale / 10);
			BitSet used = new BitSet(keySpace);
			try (Statement st = connection.createStatement())
			{
				st.executeUpdate("delete from cc_new_accounts");
				try (ResultSet rs = st.executeQuery("select account_no from cc_accounts"))
				{
					while (rs.next())
					{
						long account = rs.getLong(1);
						// Bit i stands for account i + 1. Accounts outside 1..keySpace can never
						// be drawn, so they are not marked.
						if (account >= 1 && account <= keySpace)
							used.set((int)(account - 1));
					}
				}
			}
			// Numbers neither held nor drawn yet. The loop stops at 0, because no further draw
			// could succeed.
			long free = keySpace - used.cardinality();
			logger.fine("Generating " + target + " account numbers, " + free + " of " + keySpace + " free");
			Random random = new Random();
			long draws = 0;
			long hits = 0;
			long generated = 0;
			int lastPercentage = -1;
			try (PreparedStatement ps = connection.prepareStatement("insert into cc_new_accounts (account_no) values (?)"))
			{
				// Stops early once every number in the key space is taken
				while (generated < target && free > 0)
				{
					// Zero-based, stored as candidate + 1 so the numbers run 1..keySpace.
					int candidate = random.nextInt(keySpace);
					draws++;
					if (used.get(candidate))
					{
						hits++;
						continue;
					}
					used.set(candidate);
					free--;
					generated++;
					ps.setLong(1, candidate + 1L);
					ps.addBatch();
					// Only full batches are committed here. The remainder is executed after the
					// loop and committed at the end.
					if (generated % BATCH_SIZE == 0)
					{
						ps.executeBatch();
						connection.commit();
					}
					// An event is sent only when the whole percentage changes, so a run sends at
					// most about 101 progress events. At least one draw has happened by here, so
					// the hit ratio has a non-zero divisor.
					int percentage = (int)(generated * 100 / target);
					if (percentage != lastPercentage)
					{
						lastPercentage = percentage;
						fireGenDataEvent(new GenDataEvent(false, percentage, hits * 100.0 / draws));
					}
				}
				ps.executeBatch();
			}
			connection.commit();
			// Draws stay 0 when the target is 0 or no number was free.
			fireGenDataEvent(new GenDataEvent(true, 100, (draws == 0) ? 0 : hits * 100.0 / draws));
		}
		catch (SQLException | RuntimeException e)
		{
			logger.log(Level.SEVERE, "Unable to generate the Calling Circle data", e);
			fireGenDataEvent(new GenDataEvent(e.getMessage()));
		}
	}

	/**
	 * Listeners run on the generator's own thread, in the order they were added.
	 */
	private void fireGenDataEvent(GenDataEvent gde)
	{
		for (GenDataListener l : listeners)
			l.GenDataEventOccured(gde);
	}
}
