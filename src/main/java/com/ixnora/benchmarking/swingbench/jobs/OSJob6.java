/*
 * An OSJob that reads the OSJOB_COMMAND_6 keys; its default log stays osjob.log.
 */
package com.ixnora.benchmarking.swingbench.jobs;

public class OSJob6 extends OSJob {

    public OSJob6() {
        ENV_VARIABLE_COMMAND = "OSJOB_COMMAND_6";
        ENV_VARIABLE_OUTPUT = "OSJOB_COMMAND_6_OUTPUT";
    }
}
