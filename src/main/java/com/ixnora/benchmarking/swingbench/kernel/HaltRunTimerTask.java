/*
 * A timer task that ends a run by calling setStopped on the session manager it was given.
 */
package com.ixnora.benchmarking.swingbench.kernel;

import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HaltRunTimerTask extends TimerTask {

    private static final Logger logger = Logger.getLogger(HaltRunTimerTask.class.getName());

    UserSessionManager userSessionManager = null;

    /**
     * Create a timer task that stops the run
     *
     * @param userSessionManager the session manager to be stopped
     */
    public HaltRunTimerTask(UserSessionManager userSessionManager) {
        this.userSessionManager = userSessionManager;
    }

    @Override
    public void run() {
        // Any exception is caught and logged so it cannot escape into the timer thread, which
        // would end that Timer.
        try {
            userSessionManager.setStopped();
            logger.fine("SwingBench stopped via timer");
        } catch (Exception e) {
            logger.fine("We got an unexpected exception in the timing code");
            logger.log(Level.SEVERE, "Logging unexpected exception : ", e);
        }
    }
}
