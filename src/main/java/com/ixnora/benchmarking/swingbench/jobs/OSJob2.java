/*
 * An OSJob that reads the OSJOB_COMMAND_2 keys; its default log stays osjob.log.
 */
package com.ixnora.benchmarking.swingbench.jobs;

public class OSJob2 extends OSJob {

    public OSJob2() {
        ENV_VARIABLE_COMMAND = "OSJOB_COMMAND_2";
        ENV_VARIABLE_OUTPUT = "OSJOB_COMMAND_2_OUTPUT";
    }
}
