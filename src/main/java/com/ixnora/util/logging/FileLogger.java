package com.ixnora.util.logging;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;

/**
 * Logging configuration class for -debugf: the suite's own loggers log at FINE to the file named by
 * the system property java.util.logging.FileHandler.pattern, debug.log by default.
 */
public class FileLogger {

    public FileLogger() throws IOException {
        // The value is a FileHandler pattern, so %h, %t and %u in it are expanded; debug.log has
        // none.
        FileHandler handler = new FileHandler(System.getProperty("java.util.logging.FileHandler.pattern", "debug.log"));
        handler.setFormatter(new SimpleFormatter());
        LoggerConfig.configure(Level.FINE, handler);
    }
}
