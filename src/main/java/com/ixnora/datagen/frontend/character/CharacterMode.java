package com.ixnora.datagen.frontend.character;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.constants.Constants.CommandLineOptions;
import com.ixnora.datagen.jaxb.TableDataGenerator;
import com.ixnora.datagen.kernel.GenerationManager;
import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusListener;
import com.ixnora.datagen.kernel.TableGeneratorFactory;
import com.ixnora.datagen.kernel.utilities.CharOutput;
import com.ixnora.util.Utilities;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The command line front end: it reads the generator definition, runs the generation to files or
 * into the database, prints its messages and, at the end, the run report. The constructor returns
 * once the run has completed or failed.
 */
public class CharacterMode implements StatusListener {

	private static final Logger logger = Logger.getLogger(CharacterMode.class.getName());

	private final CharOutput output;
	private final boolean verbose;
	private final CountDownLatch finished = new CountDownLatch(1);
	private GenerationManager generationManager = null;
	private boolean completed = false;
	private long startTime;

	/**
	 * Output goes to OUTPUTFILE when given, else to standard output unless OUTPUTMODE is SILENT.
	 * VERBOSE adds a progress line.
	 */
	public CharacterMode(Map<CommandLineOptions, Object> parameters) {
		Constants.Output outputMode = (Constants.Output) parameters.get(CommandLineOptions.OUTPUTMODE);
		// With no OUTPUTMODE option, output defaults to VERBOSE.
		output = new CharOutput(outputMode == null ? Constants.Output.VERBOSE : outputMode);
		// An absent or null VERBOSE option counts as false, so no progress line is printed.
		verbose = Boolean.TRUE.equals(parameters.get(CommandLineOptions.VERBOSE));
		try {
			output.setVoutputFile((String) parameters.get(CommandLineOptions.OUTPUTFILE));
			TableDataGenerator tableGen = new TableGeneratorFactory().getTableGenerator(parameters);
			Constants.GenerationType generationType = (Constants.GenerationType) parameters.get(CommandLineOptions.GENERATIONTYPE);
			output.println(String.format("Generating data from %s to %s", parameters.get(CommandLineOptions.CONFIGFILE),
					generationType == Constants.GenerationType.DATABASE
							? "the database at " + tableGen.getDatabaseConnectionInformation().getConnectString()
							: "the directory " + parameters.get(CommandLineOptions.OUTPUTDIR)));
			generationManager = new GenerationManager(tableGen, parameters, generationType);
			// The listener is added before the run starts, so no event of the run is missed.
			generationManager.addStatusListener(this);
			// The progress line measures run time from here, just before processing starts.
			startTime = System.currentTimeMillis();
			generationManager.startProcessing(tableGen);
			// Blocks until COMPLETED or CRITICAL arrives. ALERT only prints its message and does
			// not end the wait.
			finished.await();
			// The manager sends COMPLETED, and its last messages after it, from its synchronized
			// statusChanged; taking its lock waits for those messages before the report
			synchronized (generationManager) {
				// After CRITICAL, completed stays false, so no report is printed.
				if (completed) {
					output.println(generationManager.getRunStatsReport());
				}
			}
		} catch (Exception e) {
			logger.log(Level.FINE, "Unable to run the data generation", e);
			output.println("ERROR : Unable to run the data generation : " + e);
		}
		// Reached after success, failure or an exception, so the output file is always closed.
		output.close();
	}

	@Override
	public void statusChanged(StatusEvent se) {
		switch (se.getEventType()) {
			case RUNNING:
				if (verbose) {
					// The trailing \r returns to the start of the line, so each progress line
					// overwrites the one before.
					output.clearandprint(String.format("Run time %s : Running threads (%d/%d) : Data generation completed : %.2f%%\r",
							Utilities.calcHMS(System.currentTimeMillis() - startTime, Utilities.Format.SIMPLE),
							generationManager.getRunningProcess(), generationManager.getTargetProcesses(),
							generationManager.getTotalPercentageCompleted()));
				}
				break;
			case INFO:
				output.println(se.getMessage());
				break;
			case ALERT:
				output.println("ERROR : " + se.getMessage());
				break;
			case CRITICAL:
				output.println("ERROR : " + se.getMessage());
				// Ends the wait without setting completed, so the report is skipped.
				finished.countDown();
				break;
			case COMPLETED:
				completed = true;
				finished.countDown();
				break;
			default:
				break;
		}
	}
}
