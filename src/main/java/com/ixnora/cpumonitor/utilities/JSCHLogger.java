/*
 * Forwards JSch log messages to java.util.logging, turning each JSch level into a JUL level;
 * records go to the logger named after SimpleLoggerConfig's class, so that logger's settings
 * decide what is kept.
 */
package com.ixnora.cpumonitor.utilities;

import com.ixnora.util.logging.SimpleLoggerConfig;
import com.jcraft.jsch.Logger;

import java.util.Hashtable;
import java.util.logging.Level;

public class JSCHLogger implements Logger {

  private final static java.util.logging.Logger logger =
      java.util.logging.Logger.getLogger(SimpleLoggerConfig.class.getName());

  static Hashtable<Integer, String> name = new Hashtable<Integer, String>();

  static {
    name.put(new Integer(DEBUG), "DEBUG: ");
    name.put(new Integer(INFO), "INFO: ");
    name.put(new Integer(WARN), "WARN: ");
    name.put(new Integer(ERROR), "ERROR: ");
    name.put(new Integer(FATAL), "FATAL: ");
  }

  /**
   * Reports every level as enabled, so JSch sends all messages and filtering is left to the JUL
   * logger's own level.
   */
  public boolean isEnabled(int level) {
    return true;
  }

  /**
   * ERROR is logged as WARNING, the same as WARN; any level outside the five constants is dropped
   * without output.
   */
  public void log(int level, String message) {
    if (level == DEBUG) {
      logger.fine(message);
    } else if (level == INFO) {
      logger.info(message);
    } else if (level == WARN) {
      logger.log(Level.WARNING, message);
    } else if (level == ERROR) {
      logger.log(Level.WARNING, message);
    } else if (level == FATAL) {
      logger.log(Level.SEVERE, message);
    }
  }
}
