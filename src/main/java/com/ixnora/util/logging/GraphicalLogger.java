/*
 * Shows log records in a window of their own. The handler formats each record on the thread that
 * logs it and appends the text on the Swing event thread, and LoggerConfig.configure attaches it
 * at FINE.
 */
package com.ixnora.util.logging;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Logging configuration class for -debugg: the suite's own loggers log at FINE into a window of
 * their own.
 */
public class GraphicalLogger {

    public GraphicalLogger() {
        JTextArea text = new JTextArea();
        text.setEditable(false);
        // The frame is built on the event thread and shows the text area that the handler writes
        // into.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Debug Output");
            frame.add(new JScrollPane(text));
            frame.setSize(800, 400);
            frame.setVisible(true);
        });
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                // This checks the FINE level that configure sets, and any filter.
                if (isLoggable(record)) {
                    // The record is formatted here, so only the finished string is passed to the
                    // event thread.
                    String line = getFormatter().format(record);
                    SwingUtilities.invokeLater(() -> text.append(line));
                }
            }

            // Each line is appended as it comes, so there is nothing to flush or release.
            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        handler.setFormatter(new SimpleFormatter());
        LoggerConfig.configure(Level.FINE, handler);
    }
}
