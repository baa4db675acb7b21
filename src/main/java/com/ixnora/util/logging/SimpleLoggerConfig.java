package com.ixnora.util.logging;

import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * A logging set-up that java.util.logging.config.class may name: INFO and above to the console
 * in the simple format. Its name also heads the log of the SSH library (JSCHLogger).
 */
public class SimpleLoggerConfig {

    public SimpleLoggerConfig() {
        Logger root = Logger.getLogger("");
        // Existing root handlers go first, so no record is printed twice.
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        ConsoleHandler handler = new ConsoleHandler();
        handler.setFormatter(new SimpleFormatter());
        handler.setLevel(Level.INFO);
        root.addHandler(handler);
        // FINE and below are dropped at the root before any handler sees them.
        root.setLevel(Level.INFO);
    }
}
