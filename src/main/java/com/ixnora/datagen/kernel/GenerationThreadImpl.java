package com.ixnora.datagen.kernel;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.jaxb.CharacterGeneratorType;
import com.ixnora.datagen.jaxb.ColumnType;
import com.ixnora.datagen.jaxb.DBSamplerGeneratorType;
import com.ixnora.datagen.jaxb.DataGenerator;
import com.ixnora.datagen.jaxb.DatabaseConnectionInformation;
import com.ixnora.datagen.jaxb.DateGeneratorType;
import com.ixnora.datagen.jaxb.EmailGeneratorType;
import com.ixnora.datagen.jaxb.EnumerationGeneratorType;
import com.ixnora.datagen.jaxb.FileSamplerGeneratorType;
import com.ixnora.datagen.jaxb.FloatGeneratorType;
import com.ixnora.datagen.jaxb.IntervalGeneratorType;
import com.ixnora.datagen.jaxb.NumberGeneratorType;
import com.ixnora.datagen.jaxb.Preferences;
import com.ixnora.datagen.jaxb.RepeaterGeneratorType;
import com.ixnora.datagen.jaxb.Table;
import com.ixnora.datagen.jaxb.UUIDGeneratorType;
import com.ixnora.datagen.kernel.generators.AbstractDataGenerator;
import com.ixnora.datagen.kernel.generators.DBSamplerGeneratorAbstract;
import com.ixnora.datagen.kernel.generators.DateGeneratorAbstract;
import com.ixnora.datagen.kernel.generators.EmailGeneratorAbstract;
import com.ixnora.datagen.kernel.generators.EnumeratorGeneratorAbstract;
import com.ixnora.datagen.kernel.generators.FileGeneratorAbstract;
import com.ixnora.datagen.kernel.generators.FloatGeneratorAbstract;
import com.ixnora.datagen.kernel.generators.Generator;
import com.ixnora.datagen.kernel.generators.IntervalGeneratorAbstract;
import com.ixnora.datagen.kernel.generators.NumberGeneratorAbstract;
import com.ixnora.datagen.kernel.generators.RepeaterGeneratorAbstract;
import com.ixnora.datagen.kernel.generators.StringGeneratorAbstract;
import com.ixnora.datagen.kernel.generators.UUIDGeneratorAbstract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Shared state and column generator setup for generation threads. The thread is created in the
 * field initializer, so it runs this object's run().
 */
public abstract class GenerationThreadImpl implements GenerationThread {
	private static final Logger logger = Logger.getLogger(GenerationThreadImpl.class.getName());
	protected transient ArrayList<StatusListener> statusListeners = new ArrayList<StatusListener>(2);
	protected Relationship consumer = null;
	protected ArrayList<Relationship> producers = new ArrayList<Relationship>();
	protected Map<String, GlobalSequence> sequences = null;
	/**
	 * Volatile, so a stop from another thread is seen by the running loop.
	 */
	protected volatile boolean running = true;
	protected Table table;

	/**
	 * The name given here is a default; subclasses rename the thread after the table.
	 */
	protected Thread thisThread = new Thread(this, "GenerationThread");

	protected Constants.RandomType randomAlgorithm = Constants.RandomType.MERSENNE;

	protected Preferences preferences = null;

	protected long rowsGenerated = 0;

	public GenerationThreadImpl() {
		super();
	}

	public Relationship getConsumer() {
		return consumer;
	}

	public synchronized void removeStatusListener(StatusListener l) {
		statusListeners.remove(l);
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isRunning() {
		return running;
	}

	public Table getTable() {
		return table;
	}

	public void setPriority(int priority) {
		thisThread.setPriority(priority);
	}

	public void setConsumer(Relationship relationship) {
		consumer = relationship;
	}

	public int getDependentCount() {
		return producers.size();
	}

	/**
	 * Adds the listener once; synchronized so the listener list is not
	 * manipulated concurrently
	 * 
	 * @param l Listener to be added
	 */
	public synchronized void addStatusListener(StatusListener l) {
		if (!statusListeners.contains(l)) {
			statusListeners.add(l);
		}
		return;
	}

	public long getRowCount() {
		return table.getRowCount();
	}

	public void addProducer(Relationship parentRelationship) {
		producers.add(parentRelationship);
	}

	/**
	 * Sends the event to a copy of the current listener list
	 * 
	 * @param e Event for status to be sent to the listener
	 */
	protected void fireStatusChanged(StatusEvent e) {
		// Iterating a copy lets listeners add or remove listeners during the callback without a
		// ConcurrentModificationException; the copy itself is made without the lock.
		List<StatusListener> listeners = (List<StatusListener>) statusListeners.clone();
		listeners.forEach(listener -> {
			listener.statusChanged(e);
		});
	}

	protected String specialCharSub(String s) {
		String result = "";
		try {
			// The marker "#nbsp#" stands for a single space, which configuration values cannot
			// easily hold; null becomes the empty string, not null.
			result = ((String) checkForNull(s, "")).equals("#nbsp#") ? " " : s;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds one DataColumn per column definition in table order; each column gets one generator
	 * per generator tag it lists.
	 */
	public DataRow getDataRow(Constants.GenerationType generationTarget) throws Exception, Error {

		DataRow dataRow = new DataRow(table.getTableName(), table.getTableTarget());

		// for each column of data
		for (ColumnType column : table.getColumns().getColumn()) {

			// flag to indicate if column has second pass generator
			// such as a repeater.
			// second pass generators and columns are run after the main data generation
			// to get around problems with child tables not yet
			// having been generated
			boolean colContainsSecondPassGenerator = false;

			// create a data column
			DataColumn dataColumn = new DataColumn(column.getColumnName(), Constants.DataType.getValue(column.getDataType()),generationTarget, preferences);

			// for each possible data generator within the column tag
			for (DataGenerator dataGenerator : column.getPopulateWith().getDataGenerator()) {

				// generator flyweight
				Generator generator = null;

				// character generator check
				if (dataGenerator.getCharacterGenerator() != null) {
					// get the tag
					CharacterGeneratorType cg = dataGenerator.getCharacterGenerator();

					// create a type for the instruction metadata
					generator = new StringGeneratorAbstract(StringGeneratorAbstract.StringHashMap.get(cg.getCharacterClass()),
							cg.getMinimumSize().intValue(), cg.getMaximumSize().intValue(), cg.getPercentageNull(),
							specialCharSub(cg.getPrefix()), specialCharSub(cg.getPostfix()), randomAlgorithm);

				}
				// integer value generator
				else if (dataGenerator.getNumberGenerator() != null) {
					// get the tag
					NumberGeneratorType ng = dataGenerator.getNumberGenerator();

					// A sequence without a name is only logged, not rejected.
					if (getNumberGeneratorType(ng) == AbstractDataGenerator.DataDistributionType.SEQUENCE && ng.getSequenceName() == null) {
						logger.fine(String.format("** Null Sequence ** : Table => %s, Column => %s",
								table.getTableName(), column.getColumnName()));
					}

					generator = new NumberGeneratorAbstract(ng.getStart(), ng.getEnd().longValue(), getNumberGeneratorType(ng),
							ng.getSequenceName(), Boolean.TRUE.equals(ng.isLocalSequence()), ng.getPercentageNull(),
							specialCharSub(ng.getPrefix()), specialCharSub(ng.getPostfix()), sequences, randomAlgorithm,
							ng.getFormatMask());
				}
				// interval generator. for intervals such as year months and
				// datedifferences and SQLServer timesatms that are held as
				// numbers
				else if (dataGenerator.getIntervalGenerator() != null) {
					// get the tag
					IntervalGeneratorType igt = dataGenerator.getIntervalGenerator();

					// interval generator
					generator = new IntervalGeneratorAbstract(igt.getStartYear(), igt.getEndYear(), igt.getStartMonth(),
							igt.getEndMonth(), igt.getPercentageNull(), specialCharSub(igt.getPrefix()),
							specialCharSub(igt.getPostfix()), randomAlgorithm);
				}
				// float value generator
				else if (dataGenerator.getFloatGenerator() != null) {
					// get the tag
					FloatGeneratorType fgt = dataGenerator.getFloatGenerator();

					generator = new FloatGeneratorAbstract(fgt.getStart(), fgt.getEnd().doubleValue(), fgt.getExponent(),
							fgt.getPrecision(), fgt.getPercentageNull(), specialCharSub(fgt.getPrefix()),
							specialCharSub(fgt.getPostfix()), randomAlgorithm);
				}
				// date generator
				else if (dataGenerator.getDateGenerator() != null) {
					// get the tag
					DateGeneratorType dag = dataGenerator.getDateGenerator();

					generator = new DateGeneratorAbstract(dag.getStart().toGregorianCalendar(),
							dag.getEnd().toGregorianCalendar(), Boolean.TRUE.equals(dag.isRoundUpDay()),
							Boolean.TRUE.equals(dag.isRoundUpHour()), dag.getAddToResult(), dag.getPercentageNull(),
							specialCharSub(dag.getPrefix()), specialCharSub(dag.getPostfix()), randomAlgorithm);
				}
				// enumeration generator
				else if (dataGenerator.getEnumerationGenerator() != null) {
					// get the tag
					EnumerationGeneratorType eg = dataGenerator.getEnumerationGenerator();

					generator = new EnumeratorGeneratorAbstract(eg.getMinimumRepetitions(),
							eg.getMaximumRepetitions(), getEnumeratorGeneratorType(eg), eg.getEnumerationValues(),
							eg.getPercentageNull().intValue(), specialCharSub(eg.getPrefix()), specialCharSub(eg.getPostfix()),
							randomAlgorithm);
				}
				// file generator
				else if (dataGenerator.getFileSamplerGenerator() != null) {
					// get the tag
					FileSamplerGeneratorType fs = dataGenerator.getFileSamplerGenerator();

					// File sampling always starts at 1 and draws up to the sample count; the space
					// separator defaults to off when unset.
					generator = new FileGeneratorAbstract(1, fs.getSampleCount().intValue(), getFileGeneratorType(fs),
							fs.getSampleFile(), checkForNull(fs.isUseSpaceSeperator(), false), fs.getPercentageNull().intValue(),
							specialCharSub(fs.getPrefix()), specialCharSub(fs.getPostfix()), randomAlgorithm);
				}
				// database generator
				else if (dataGenerator.getDBSamplerGenerator() != null) {
					// get the tag
					DBSamplerGeneratorType dbs = dataGenerator.getDBSamplerGenerator();

					DatabaseConnectionInformation dci = dbs.getDatabaseConnectionInformation();
					generator = new DBSamplerGeneratorAbstract(dci.getUsername(), dci.getPassword(),
							dci.getConnectString(), Constants.ConnectionType.getValue(dci.getDriverType()),
							dbs.getSampleTable(), dbs.getSampleColumn(), dbs.getPercentageNull().intValue(),
							specialCharSub(dbs.getPrefix()), specialCharSub(dbs.getPostfix()), randomAlgorithm);
				} else if (dataGenerator.getRepeatGenerator() != null) {
					// get the repeat column tag
					RepeaterGeneratorType rgt = dataGenerator.getRepeatGenerator();
					generator = new RepeaterGeneratorAbstract(rgt.getRepeatColumn(), rgt.getPercentageNull().intValue(),
							specialCharSub(rgt.getPrefix()), specialCharSub(rgt.getPostfix()), randomAlgorithm);
					colContainsSecondPassGenerator = true;
				} else if (dataGenerator.getUUIDGenerator() != null) {
					// get the uuid tag
					UUIDGeneratorType ugt = dataGenerator.getUUIDGenerator();
					generator = new UUIDGeneratorAbstract(ugt.getPercentageNull(), specialCharSub(ugt.getPrefix()),
							specialCharSub(ugt.getPostfix()));
				} else if (dataGenerator.getEmailGenerator() != null) {
					EmailGeneratorType ugt = dataGenerator.getEmailGenerator();
					generator = new EmailGeneratorAbstract(ugt.getPercentageNull(), specialCharSub(ugt.getPrefix()),
							specialCharSub(ugt.getPostfix()), randomAlgorithm);
				}

				// a generator has been created based on the tag contents so
				// store
				// it
				dataColumn.add(generator);

			} // end of loop over data generator metadata

			// a column of data generators has been added to the row
			dataRow.add(dataColumn);

			// set the reference for the repeater
			if (colContainsSecondPassGenerator) {
				// The column is added both as a normal column and as a second-pass column, so it
				// keeps its place in the row while being filled later.
				dataRow.addSecondPassColumn(dataColumn);
			}

		} // end of loop over column metadata

		return dataRow;
	}

	// returns type safe value of DataDistributionType for a number generator
	public static AbstractDataGenerator.DataDistributionType getNumberGeneratorType(NumberGeneratorType ng) {
		// Normal distribution wins over ordered sequence when both flags are set; null flags count
		// as false.
		if (Boolean.TRUE.equals(ng.isNormalDistribution())) {
			return AbstractDataGenerator.DataDistributionType.NDF;
		} else if (Boolean.TRUE.equals(ng.isOrderedSequence())) {
			return AbstractDataGenerator.DataDistributionType.SEQUENCE;
		} else {
			return AbstractDataGenerator.DataDistributionType.RANDOM;
		}
	}

	// returns type safe value of DataDistributionType for a enumeration
	// generator
	private AbstractDataGenerator.DataDistributionType getEnumeratorGeneratorType(EnumerationGeneratorType ng) {
		if (Boolean.TRUE.equals(ng.isNormalDistribution())) {
			return AbstractDataGenerator.DataDistributionType.NDF;
		} else {
			return AbstractDataGenerator.DataDistributionType.RANDOM;
		}
	}

	// returns type safe value of DataDistributionType for a file generator
	private AbstractDataGenerator.DataDistributionType getFileGeneratorType(FileSamplerGeneratorType fg) {
		if (Boolean.TRUE.equals(fg.isNormalDistribution())) {
			return AbstractDataGenerator.DataDistributionType.NDF;
		} else {
			return AbstractDataGenerator.DataDistributionType.RANDOM;
		}
	}

	/**
	 * Starts the thread if it has not been started yet, otherwise a message is
	 * logged
	 */
	public void start() {
		logger.fine("Thread status of thread : " + thisThread.getName() + " is ==> " + thisThread.getState());

		// thread guaranteed not to be started so do it
		if (thisThread.getState() == Thread.State.NEW) {
			thisThread.start();
		}
		// was started again for already loaded thread so just quit
		else {
			logger.fine("ALERT : Thread " + thisThread.getName() + " appears to already have been started");
		}
	}

	public Thread getThisThread() {
		return thisThread;
	}

	public ArrayList<Relationship> getDependents() {
		return producers;
	}

	public static <T> T checkForNull(T value, T mydefault) {
		return value != null ? value : mydefault;
	}

}
