package com.ixnora.util.logging;

import java.util.logging.ConsoleHandler;
import java.util.logging.Level;

/**
 * Logging configuration class for -debugfine: the suite's own loggers log at FINEST to the
 * console.
 */
public class LoggerFinestConfig {

    public LoggerFinestConfig() {
        // configure lowers the ConsoleHandler's own INFO level to FINEST.
        LoggerConfig.configure(Level.FINEST, new ConsoleHandler());
    }
}
