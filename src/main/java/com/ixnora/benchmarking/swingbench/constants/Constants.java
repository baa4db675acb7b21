package com.ixnora.benchmarking.swingbench.constants;

/**
 * Constants shared by the benchmark front ends.
 */
public class Constants {

    /**
     * Command line key of the directory the transaction timings are dumped to.
     */
    public static final String DUMP_TRANSACTION_DIR = "DumpTransactionDirectory";

    /**
     * The columns charbench can show with -v; the names are the option's tokens.
     */
    public enum CharDisplayType {users, cpu, disk, trans, tps, tpm, errs, resp, vresp, dml, tottx, trem}
}
