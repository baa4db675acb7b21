/*
 * An OSJob that reads the OSJOB_COMMAND_3 keys; its default log stays osjob.log.
 */
package com.ixnora.benchmarking.swingbench.jobs;

public class OSJob3 extends OSJob {

    public OSJob3() {
        ENV_VARIABLE_COMMAND = "OSJOB_COMMAND_3";
        ENV_VARIABLE_OUTPUT = "OSJOB_COMMAND_3_OUTPUT";
    }
}
