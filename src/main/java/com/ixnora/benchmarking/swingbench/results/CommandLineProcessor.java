package com.ixnora.benchmarking.swingbench.results;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Reads the options of the results to pdf tool: "ConfigFile" is the results file to read and
 * "OutputDirectory" the pdf file to write (left unset when -o is not given). Help exits with 0 and
 * a parse error prints usage and exits with -1.
 */
public class CommandLineProcessor {

    /**
     * Returns only with "ConfigFile" set. Help and every parse error end the JVM inside this
     * method.
     */
    public static Map<String, String> parseCommandLine(String[] args) throws Exception {
        Options options = getOptions();
        CommandLineParser clp = new DefaultParser();
        Map<String, String> commandLineParameters = new HashMap<>();
        try {
            CommandLine cl = clp.parse(options, args);
            if (cl.hasOption("h")) {
                HelpFormatter formatter = new HelpFormatter();
                formatter.printHelp("parameters:", options);
                System.exit(0);
            }
            // -c is checked here rather than marked required, so that -h alone still prints help.
            if (!cl.hasOption("c")) {
                // Thrown so that a missing -c gets the same message and usage text as a parser
                // error.
                throw new ParseException("Missing required option: c");
            }
            commandLineParameters.put("ConfigFile", cl.getOptionValue("c"));
            if (cl.hasOption("o")) {
                commandLineParameters.put("OutputDirectory", cl.getOptionValue("o"));
            }
        } catch (ParseException e) {
            System.out.println("ERROR : " + e.getMessage());
            HelpFormatter formatter = new HelpFormatter();
            formatter.printHelp("parameters:", options);
            // A status of -1 reaches the shell as 255 on Unix-like systems.
            System.exit(-1);
        }
        return commandLineParameters;
    }

    public static Options getOptions() {
        Options options = new Options();
        Option option1 = new Option("c", "the results file to read");
        option1.setArgs(1);
        option1.setArgName("filename");
        // Only this text names the default; the map returned above just lacks "OutputDirectory".
        Option option2 = new Option("o", "the pdf file to write (defaults to the results file name ending in .pdf)");
        option2.setArgs(1);
        option2.setArgName("filename");
        // Also accepted as --help.
        Option option3 = new Option("h", "help", false, "print usage");
        options.addOption(option1);
        options.addOption(option2);
        options.addOption(option3);
        return options;
    }
}
