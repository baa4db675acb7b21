/*
 * An OSJob that reads the OSJOB_COMMAND_1 keys; its default log stays osjob.log.
 */
package com.ixnora.benchmarking.swingbench.jobs;

public class OSJob1 extends OSJob {

    public OSJob1() {
        ENV_VARIABLE_COMMAND = "OSJOB_COMMAND_1";
        ENV_VARIABLE_OUTPUT = "OSJOB_COMMAND_1_OUTPUT";
    }
}
