package com.ixnora.benchmarking.swingbench.event;

/**
 * A task event that also carries the statement counts of a database transaction, laid out as in
 * kernel.DatabaseTransaction: select, insert, update, delete, commit, rollback and sleep time. The
 * array may be null (a failure before any statement ran), in which case every count is 0.
 */
public class JdbcTaskEvent extends TaskEvent {

    private int[] dml = null;

    /**
     * No id, a period of 0 and no counts, so every getter returns 0.
     */
    public JdbcTaskEvent(Object source, boolean successful) {
        super(source, successful);
    }

    public JdbcTaskEvent(Object source, String id, long period, boolean successful, int[] dml) {
        super(source, id, period, successful);
        this.dml = dml;
    }

    private int get(int loc) {
        // A short array also yields 0 for its missing slots. For example, a length-4 array reports
        // 0 commits, rollbacks and sleep time.
        return (dml == null || dml.length <= loc) ? 0 : dml[loc];
    }

    public int getSelectStatements() {
        return get(0);
    }

    public int getInsertStatements() {
        return get(1);
    }

    public int getUpdateStatements() {
        return get(2);
    }

    public int getDeleteStatements() {
        return get(3);
    }

    public int getCommitStatements() {
        return get(4);
    }

    public int getRollbackStatements() {
        return get(5);
    }

    @Override
    public long getSleepTime() {
        // Overrides TaskEvent's 0 with slot 6, in milliseconds.
        return get(6);
    }
}
