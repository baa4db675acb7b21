/*
 * Fetches a data source's results document and writes it as XML to the configured output file,
 * returning whether this succeeded. Any failure is reported through the returned value rather than
 * thrown.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.utilities.FileFactory;
import com.ixnora.util.XMLUtilities;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class ResultsSaver implements Callable {

    private static final Logger logger = Logger.getLogger(ResultsSaver.class.getName());

    private SwingBenchDataSource dataSource = null;

    private Configuration config = null;

    public ResultsSaver(SwingBenchDataSource dataSource, Configuration config) {
        this.dataSource = dataSource;
        this.config = config;
    }

    @Override
    public Object call() throws Exception {
        Boolean result = true;
        try {
            // The results are fetched even when the results file is suppressed.
            Document results = dataSource.getResults();
            if (!config.isSuppressResultsFile()) {
                File file = new File(config.getOutputFile());
                file = file.getAbsoluteFile();
                // An existing file is not overwritten; the file returned by
                // FileFactory.laterVerisonOfFile is written instead.
                if (file.exists())
                    file = FileFactory.laterVerisonOfFile(file);

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                logger.fine("Results file (" + file.getName() + ") created, getting results");
                XMLUtilities.printDocument(results, bos);
                logger.fine("Results written, closing file");
                bos.close();
                // Transaction results are dumped only when the results file is written as well.
                if (config.isDumpTransactionResults()) {
                    dataSource.dumpTransactionResults();
                }
            }
        } catch (Exception e) {
            // Any exception is logged and returned as false instead of being thrown from call.
            logger.log(Level.SEVERE, "Error retrieving results : ", e);
            result = false;
        }
        return result;
    }
}
