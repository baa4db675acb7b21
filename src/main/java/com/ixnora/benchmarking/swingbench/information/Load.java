package com.ixnora.benchmarking.swingbench.information;

import com.ixnora.cpumonitor.LoadInfo;

import java.io.Serializable;

/**
 * What a load generator reports to the coordinator: who it is, the database it drives, its
 * transaction rates and the CPU load of the monitored host.
 */
public class Load implements Serializable {

    /**
     * The int id is boxed, so getId never returns null.
     */
    private final Integer id;
    private final String groupId;
    private final Database database;
    private final Transactions transactions;
    private final LoadInfo cpu;

    /**
     * Every field is final; this constructor is the only way to set them.
     */
    public Load(int id, String groupId, Database database, Transactions transactions, LoadInfo cpu) {
        this.id = id;
        this.groupId = groupId;
        this.database = database;
        this.transactions = transactions;
        this.cpu = cpu;
    }

    public Integer getId() {
        return id;
    }
}
