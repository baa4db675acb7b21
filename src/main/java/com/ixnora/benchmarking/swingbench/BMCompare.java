/*
 * Command-line entry point for comparing benchmark results. It parses the arguments into a map and
 * passes it to a new ResultsCompare, whose constructor does the work. Any exception is logged only
 * at FINE, so details stay hidden unless that level is enabled, and the process then exits with
 * status -1.
 */
package com.ixnora.benchmarking.swingbench;

import com.ixnora.benchmarking.swingbench.resultscomparison.CommandLineProcessor;
import com.ixnora.benchmarking.swingbench.resultscomparison.ResultsCompare;
import com.ixnora.benchmarking.swingbench.utilities.LingualResource;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BMCompare{
    private LingualResource res =LingualResource.getInstance();
    
    private static final Logger logger = Logger.getLogger(BMCompare.class.getName());
    
    public BMCompare(String[] args){
        HashMap commandLineParameters = null;
        try{
                commandLineParameters = CommandLineProcessor.parseCommandLine(args);
                new ResultsCompare(commandLineParameters);
        }catch(Exception e){
            logger.log(Level.FINE, "An unexpected error occured", e);
            System.err.println("Error Occurred. Exiting");
            System.exit(-1);
        }
    }
    
    public static void main(String[] args) {
        new BMCompare(args);
    }
}
