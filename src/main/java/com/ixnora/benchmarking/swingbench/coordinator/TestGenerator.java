/*
 * Starts a stand-alone load-generator client: it builds a Configuration from the command line,
 * hands it to CoordinatorClientImpl, then keeps a thread sleeping in 100 ms steps.
 */
package com.ixnora.benchmarking.swingbench.coordinator;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;

import java.util.logging.Logger;

public class TestGenerator implements Runnable {

    CoordinatorClientImpl cci = null;
    Thread thisThread = null;
    private static final Logger logger = Logger.getLogger(TestGenerator.class.getName());

    public TestGenerator(String node) {
        logger.fine("LoadGenerator Started");
        if (thisThread == null) {
            thisThread = new Thread(this);
        }
        Configuration config = new Configuration();
        config.setConnectString(node);
        // The coordinator location is fixed in code; only the connect string and the optional
        // monitor host come from arguments.
        config.setCoordinator("//coordhost.example/CoordinatorServer");
        cci = new CoordinatorClientImpl(config);
        thisThread.start();
    }

    public TestGenerator(String node, String cpuMonitor) {
        logger.fine("LoadGenerator Started");
        if (thisThread == null) {
            thisThread = new Thread(this);
        }
        Configuration config = new Configuration();
        // Only this constructor sets the system-monitor host name.
        config.setSysMonHostname(cpuMonitor);
        config.setConnectString(node);
        config.setCoordinator("//coordhost.example/CoordinatorServer");
        cci = new CoordinatorClientImpl(config);
        thisThread.start();
    }

    public void run() {
        while (true) {
            try {
                thisThread.sleep(100);
            } catch (InterruptedException i) {
            }
        }
    }

    /**
     * With exactly one argument it is the connect string. With any other count the first two
     * arguments are used as the connect string and the CPU-monitor host.
     */
    public static void main(String[] args) {
        TestGenerator loadGenerator = null;
        if (args.length == 1) {
            loadGenerator = new TestGenerator(args[0]);
        } else {
            loadGenerator = new TestGenerator(args[0], args[1]);
        }
    }
}
