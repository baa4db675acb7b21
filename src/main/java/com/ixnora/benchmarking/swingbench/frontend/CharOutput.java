package com.ixnora.benchmarking.swingbench.frontend;

import com.ixnora.benchmarking.swingbench.interfaces.OutputInterface;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.regex.Pattern;

/**
 * Console output of charbench, the wizards and sbutil. Text may carry jansi colour sequences; they
 * are removed when colour is off and always from the verbose output file. In "Silent" mode nothing
 * goes to standard out, though the verbose file is still written and errors still go to standard
 * error.
 */
public class CharOutput implements OutputInterface {

    private static final Pattern ANSI_SEQUENCE = Pattern.compile("\u001B\\[[;\\d]*[A-Za-z]");
    private boolean colorOutput = true;
    private boolean silent = false;
    private PrintWriter voutput = null;

    private String colour(String text) {
        // With colour on, the text is returned unchanged.
        return colorOutput ? text : ANSI_SEQUENCE.matcher(text).replaceAll("");
    }

    @Override
    public synchronized void println(String text) {
        if (!silent) {
            // Silent stops only standard out. Errors and the verbose file are unaffected.
            System.out.println(colour(text));
        }
    }

    @Override
    public synchronized void print(String text) {
        if (!silent) {
            System.out.print(colour(text));
        }
    }

    @Override
    public synchronized void vprint(String text) {
        // With a file, sequences are always stripped. Without one, text goes through print, so it
        // follows the colour and silent settings.
        if (voutput != null) {
            voutput.print(ANSI_SEQUENCE.matcher(text).replaceAll(""));
        } else {
            print(text);
        }
    }

    @Override
    public synchronized void flush() {
        System.out.flush();
        if (voutput != null) {
            voutput.flush();
        }
    }

    @Override
    public synchronized void close() {
        // Flushed before closing. voutput is then cleared, so later vprint calls fall back to
        // print and a second close only flushes.
        flush();
        if (voutput != null) {
            voutput.close();
            voutput = null;
        }
    }

    @Override
    public void setColorOutput(boolean colorOutput) {
        this.colorOutput = colorOutput;
    }

    @Override
    public void setOutputMode(String outputMode) {
        silent = "Silent".equals(outputMode);
    }

    /**
     * A null name keeps verbose output on standard out.
     */
    @Override
    public synchronized void setVoutputFile(String fileName) throws Exception {
        if (fileName != null) {
            // FileWriter truncates an existing file of that name.
            voutput = new PrintWriter(new FileWriter(fileName));
        }
    }

    @Override
    public synchronized void displayError(String message, Throwable throwable) {
        // Not subject to silent; throwable may be null.
        System.err.println(colour(message) + (throwable != null ? " : " + throwable : ""));
    }
}
