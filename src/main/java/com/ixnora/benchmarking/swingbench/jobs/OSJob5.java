/*
 * An OSJob that reads the OSJOB_COMMAND_5 keys; its default log stays osjob.log.
 */
package com.ixnora.benchmarking.swingbench.jobs;

public class OSJob5 extends OSJob {

    public OSJob5() {
        ENV_VARIABLE_COMMAND = "OSJOB_COMMAND_5";
        ENV_VARIABLE_OUTPUT = "OSJOB_COMMAND_5_OUTPUT";
    }
}
