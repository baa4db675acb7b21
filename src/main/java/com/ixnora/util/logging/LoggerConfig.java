package com.ixnora.util.logging;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

/**
 * Logging configuration class (named by java.util.logging.config.class) for -debug: the suite's
 * own loggers log at FINE, everything goes to standard out.
 */
public class LoggerConfig {

    public LoggerConfig() {
        configure(Level.FINE, new StreamHandler(System.out, new SimpleFormatter()) {
            @Override
            public synchronized void publish(LogRecord record) {
                // StreamHandler buffers, so each record is flushed to standard out as soon as it
                // is written.
                super.publish(record);
                flush();
            }
        });
    }

    /**
     * The LogManager has just been reset, so the handler goes on the root logger, which keeps
     * INFO for other packages while the com.ixnora loggers log at the given level.
     */
    static void configure(Level level, Handler handler) {
        // The handler lets the given level through; loggers outside com.ixnora still stop at the
        // root logger's INFO.
        handler.setLevel(level);
        Logger.getLogger("").addHandler(handler);
        Logger.getLogger("com.ixnora").setLevel(level);
    }
}
