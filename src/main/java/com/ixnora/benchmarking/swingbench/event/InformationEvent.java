package com.ixnora.benchmarking.swingbench.event;

import java.util.EventObject;

/**
 * A message from the engine to its front ends. The type codes in use are 0 information, 1 error,
 * 2 critical, 5 statistics ready, 6 coordinator connection failed, 8 end of benchmark requested and
 * 9 new transaction seen (the description is then the transaction id).
 */
public class InformationEvent extends EventObject {

    private final byte type;
    private final String description;
    private final long time = System.currentTimeMillis();

    public InformationEvent(Object source, byte type, String description) {
        super(source);
        this.type = type;
        this.description = description;
    }

    public byte getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The time the event was created, in milliseconds since the epoch.
     */
    public long getTime() {
        return time;
    }

    public String getTypeString() {
        switch (type) {
            case 1:
                return "Error";
            case 2:
                return "Critical";
            case 6:
                return "Alert";
            default:
                return "Information";
        }
    }
}
