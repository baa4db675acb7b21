package com.ixnora.benchmarking.swingbench.jobs;

import com.ixnora.benchmarking.swingbench.event.TaskEvent;
import com.ixnora.benchmarking.swingbench.kernel.BasicTask;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * Runs the command named by a parameter and appends its standard output to a log file; subclasses
 * change only the parameter keys.
 */
public class OSJob extends BasicTask {

    /**
     * Deliberately not final, because the subclass constructors overwrite these keys before init
     * reads them.
     */
    protected String ENV_VARIABLE_COMMAND = "OSJOB_COMMAND";
    protected String ENV_VARIABLE_OUTPUT = "OSJOB_COMMAND_OUTPUT";
    protected String DEFAULT_OUTPUTFILE = "osjob.log";

    String osCommand = null;
    BufferedWriter osJobOutput = null;

    @Override
    public void init(Map params) throws SwingBenchException {
        osCommand = (String) params.get(ENV_VARIABLE_COMMAND);
        String fileName = (String) params.get(ENV_VARIABLE_OUTPUT);
        // Without an output key, every instance writes to the same default file.
        fileName = (fileName == null)?DEFAULT_OUTPUTFILE:fileName;
        try {
            // Opened in append mode, so each run adds to the log instead of replacing it.
            osJobOutput = new BufferedWriter(new FileWriter(fileName, true));
        } catch (IOException e) {
            throw new SwingBenchException(e);
        }
    }

    @Override
    public void execute(Map param) throws SwingBenchException {
        Process p = null;
        long executeStart = System.nanoTime();
        try {
            Runtime rt = Runtime.getRuntime();
            // A null command, such as when init was never called, fails here and is reported as a
            // failed task event.
            p = rt.exec(osCommand);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(p.getInputStream()));
            String line = null;
            // Only standard output is read; standard error is never drained.
            while ((line = in.readLine()) != null) {
                osJobOutput.append(line + "\n");
            }
            // Success is reported once output ends, whatever the process exit code is.
            processTransactionEvent(new TaskEvent(this, getId(), System.nanoTime() - executeStart, true));
        } catch (Exception ex) {
            processTransactionEvent(new TaskEvent(this, getId(), System.nanoTime() - executeStart, false));
            ex.printStackTrace();
            throw new SwingBenchException(ex);
        } finally {
            try {
                osJobOutput.flush();
            } catch (Exception e) {
            }
            try {
                // If exec threw, p is null; the surrounding catch swallows the resulting
                // exception.
                p.destroy();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void close() {
        try {
            osJobOutput.close();
        } catch (Exception e) {

        }
    }
}
