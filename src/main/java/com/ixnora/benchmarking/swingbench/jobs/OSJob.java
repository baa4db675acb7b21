/*
 * Runs an operating-system command as a benchmark task and appends its standard output to a log
 * file. init must run first: it reads the command and the file name from the parameter map, under
 * the keys held in the protected key fields, and opens the file once in append mode. Each execute
 * call runs the command again and reports a TaskEvent with the elapsed nanoseconds and a success
 * flag. close closes the shared writer.
 */
package com.ixnora.benchmarking.swingbench.jobs;

import com.ixnora.benchmarking.swingbench.event.TaskEvent;
import com.ixnora.benchmarking.swingbench.kernel.BasicTask;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Map;

public class OSJob extends BasicTask {

    /**
     * These hold parameter-map key names, not values. The numbered subclasses reassign them in
     * their constructors, which run before init reads them.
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
        // Without an output key the log goes to osjob.log in the working directory, and append
        // mode keeps output from earlier runs.
        fileName = (fileName == null)?DEFAULT_OUTPUTFILE:fileName;
        try {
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
            // Runtime.exec(String) splits the command on whitespace and uses no shell, so pipes,
            // redirection and quoted arguments are not interpreted.
            p = rt.exec(osCommand);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(p.getInputStream()));
            // Standard error is drained and dropped on its own thread, so a command that writes a
            // lot to it can't block on a full pipe; only standard output goes to the log.
            InputStream err = p.getErrorStream();
            new Thread(() -> {
                try {
                    err.transferTo(OutputStream.nullOutputStream());
                } catch (IOException e) {
                }
            }).start();
            String line = null;
            while ((line = in.readLine()) != null) {
                osJobOutput.append(line + "\n");
            }
            // Once output ends, the task succeeds only if the command exits with status 0.
            processTransactionEvent(new TaskEvent(this, getId(), System.nanoTime() - executeStart, p.waitFor() == 0));
        } catch (Exception ex) {
            // The elapsed time is still reported, marked as failed, before the exception is
            // wrapped and rethrown.
            processTransactionEvent(new TaskEvent(this, getId(), System.nanoTime() - executeStart, false));
            ex.printStackTrace();
            throw new SwingBenchException(ex);
        } finally {
            try {
                osJobOutput.flush();
            } catch (Exception e) {
            }
            try {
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
