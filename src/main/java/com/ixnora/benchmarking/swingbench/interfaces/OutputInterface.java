package com.ixnora.benchmarking.swingbench.interfaces;

/**
 * Console output of the character mode programs. vprint carries the verbose statistics, which go
 * to the verbose output file when one is set.
 */
public interface OutputInterface {

    void println(String text);

    void print(String text);

    /**
     * Kept apart from print and println so verbose statistics can go to their own file.
     */
    void vprint(String text);

    void flush();

    void close();

    void setColorOutput(boolean colorOutput);

    /**
     * "Silent" suppresses console output; any other mode (such as "Default" or "Verbose") shows it.
     */
    void setOutputMode(String outputMode);

    /**
     * Sets the file vprint output goes to.
     */
    void setVoutputFile(String fileName) throws Exception;

    void displayError(String message, Throwable throwable);
}
