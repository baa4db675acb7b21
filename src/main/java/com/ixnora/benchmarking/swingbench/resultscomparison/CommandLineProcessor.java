package com.ixnora.benchmarking.swingbench.resultscomparison;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Reads the options of the results comparison tool: "ResultFiles" is the list of results files
 * in the order given and "OutputDirectory" the directory the html page is written to (left unset
 * when -o is not given). Help exits with 0 and a parse error prints usage and exits with -1.
 */
public class CommandLineProcessor {

    /**
     * Raw map: "ResultFiles" holds a List of String and "OutputDirectory" a String, so callers
     * must cast. It returns only after a successful parse, since help and errors exit.
     */
    public static HashMap parseCommandLine(String[] args) {
        Options options = getOptions();
        CommandLineParser clp = new DefaultParser();
        HashMap<String, Object> commandLineParameters = new HashMap<>();
        try {
            CommandLine cl = clp.parse(options, args);
            if (cl.hasOption("h")) {
                HelpFormatter formatter = new HelpFormatter();
                formatter.printHelp("parameters:", options);
                System.exit(0);
            }
            // -r is checked here rather than marked required, so that -h alone still prints help.
            if (!cl.hasOption("r")) {
                // Thrown so that a missing -r gets the same message and usage text as a parser
                // error.
                throw new ParseException("Missing required option: r");
            }
            // Copied because Arrays.asList is fixed size, while this list can grow or shrink.
            commandLineParameters.put("ResultFiles", new ArrayList<String>(Arrays.asList(cl.getOptionValues("r"))));
            if (cl.hasOption("o")) {
                commandLineParameters.put("OutputDirectory", cl.getOptionValue("o"));
            }
        } catch (ParseException e) {
            System.out.println("ERROR : " + e.getMessage());
            HelpFormatter formatter = new HelpFormatter();
            formatter.printHelp("parameters:", options);
            System.exit(-1);
        }
        return commandLineParameters;
    }

    public static Options getOptions() {
        Options options = new Options();
        Option option1 = new Option("r", "the results files to compare (two or more, space separated)");
        // -r takes every following argument up to the next option, so -o must come after the file
        // names or before -r.
        option1.setArgs(Option.UNLIMITED_VALUES);
        option1.setArgName("filenames");
        Option option2 = new Option("o", "the directory to write " + ResultsCompare.RESULTSFILE + " to (defaults to the current directory)");
        option2.setArgs(1);
        option2.setArgName("directory");
        Option option3 = new Option("h", "help", false, "print usage");
        options.addOption(option1);
        options.addOption(option2);
        options.addOption(option3);
        return options;
    }
}
