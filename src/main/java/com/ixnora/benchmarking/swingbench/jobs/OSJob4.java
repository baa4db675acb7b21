/*
 * An OSJob that reads the OSJOB_COMMAND_4 keys; its default log stays osjob.log.
 */
package com.ixnora.benchmarking.swingbench.jobs;

public class OSJob4 extends OSJob {

    public OSJob4() {
        ENV_VARIABLE_COMMAND = "OSJOB_COMMAND_4";
        ENV_VARIABLE_OUTPUT = "OSJOB_COMMAND_4_OUTPUT";
    }
}
