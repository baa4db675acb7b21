package com.ixnora.benchmarking.swingbench.kernel;

import java.sql.SQLException;

/**
 * The exception of the engine and its tasks. Its severity tells a user session what to do: 1 is
 * unrecoverable (the session ends), 3 is a connection pool warning, anything else is an ordinary
 * or SQL failure of one transaction. A wrapped SQLException gives its error code.
 */
public class SwingBenchException extends Exception {

    private int severity = 0;
    private int errorCode = 0;
    private boolean sqlError = false;

    public SwingBenchException(String message) {
        super(message);
    }

    public SwingBenchException(String message, int severity) {
        super(message);
        this.severity = severity;
    }

    /**
     * A wrapped SwingBenchException keeps its message, severity and error code; any other cause
     * gives its class and message as the message.
     */
    public SwingBenchException(Throwable cause) {
        // String.valueOf gives the cause's toString, which is its class name then its message, or
        // "null" for a null cause. A SwingBenchException passes on only its message, so wrapping
        // one again adds no class name.
        super(cause instanceof SwingBenchException ? cause.getMessage() : String.valueOf(cause), cause);
        if (cause instanceof SwingBenchException) {
            SwingBenchException sbe = (SwingBenchException) cause;
            severity = sbe.severity;
            errorCode = sbe.errorCode;
            sqlError = sbe.sqlError;
        } else if (cause instanceof SQLException) {
            errorCode = ((SQLException) cause).getErrorCode();
            sqlError = true;
        }
    }

    public int getSeverity() {
        return severity;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    /**
     * The database error code (for example 1 for ORA-00001), or 0 when the cause was not SQL.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSQLError() {
        return sqlError;
    }
}
