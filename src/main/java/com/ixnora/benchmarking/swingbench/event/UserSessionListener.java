package com.ixnora.benchmarking.swingbench.event;

import java.util.EventListener;

/**
 * Receives the log on (successful or failed) and log off of each user session.
 */
public interface UserSessionListener extends EventListener {

    /**
     * Called for failed log ons as well; isLogOnSuccessful tells them apart.
     */
    void UserLogOnEvent(UserSessionEvent event);

    void UserLogOffEvent(UserSessionEvent event);
}
