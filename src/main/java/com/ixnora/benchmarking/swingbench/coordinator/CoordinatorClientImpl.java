/*
 * Runs a share of a distributed load on the coordinator's orders. The constructor builds the data
 * source, starts the session manager, exports this object for RMI and registers it with the
 * coordinator; after that the coordinator drives it through the remote methods.
 * startLoadGeneration and stopLoadGeneration flip the running flag under the object's lock,
 * setConfiguration adjusts the users and think times of the live load, and getLoad and
 * getRunStatistics read their figures from the shared data source and configuration.
 */
package com.ixnora.benchmarking.swingbench.coordinator;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.event.TaskListener;
import com.ixnora.benchmarking.swingbench.event.UserSessionListener;
import com.ixnora.benchmarking.swingbench.information.Database;
import com.ixnora.benchmarking.swingbench.information.Load;
import com.ixnora.benchmarking.swingbench.information.Transactions;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchDataSource;
import com.ixnora.benchmarking.swingbench.kernel.UserSessionManager;

import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A load generator with no front end. It registers with the coordinator whose RMI name its
 * configuration holds (for example "//host/CoordinatorServer") and runs the configuration's load
 * with the kernel classes while the coordinator has it started.
 */
public class CoordinatorClientImpl implements CoordinatorClientInterface {

    private static final Logger logger = Logger.getLogger(CoordinatorClientImpl.class.getName());
    /**
     * The data source is the only listener added to these lists; they are handed to the session
     * manager on each start and whenever users are added.
     */
    private final List<UserSessionListener> userSessionListeners = new ArrayList<UserSessionListener>();
    private final List<TaskListener> taskSessionListeners = new ArrayList<TaskListener>();
    private final UserSessionManager userSessionManager = new UserSessionManager();
    private final Configuration config;
    private SwingBenchDataSource dataSource = null;
    private boolean running = false;

    public CoordinatorClientImpl(Configuration config) {
        this.config = config;
        try {
            // The host name is stored in the configuration so that the loads and results reported
            // to the coordinator name this machine.
            config.setHost(InetAddress.getLocalHost().getHostName());
            dataSource = new SwingBenchDataSource(config);
            userSessionListeners.add(dataSource);
            taskSessionListeners.add(dataSource);
            userSessionManager.start();
            // Exporting must come before the registration below: an exported remote object passed
            // over RMI travels as its stub, so the coordinator can call back into this JVM.
            UnicastRemoteObject.exportObject(this, 0);
            CoordinatorInterface coordinator = (CoordinatorInterface) Naming.lookup(config.getCoordinator());
            coordinator.addCoordinatorClient(this);
        } catch (Exception e) {
            // Any failure, from building the data source to the lookup, is only logged, and the
            // object is still constructed.
            logger.log(Level.SEVERE, "Unable to connect to coordinator " + config.getCoordinator(), e);
        }
    }

    public synchronized String getStatus() throws RemoteException {
        return running ? "Running" : "Idle";
    }

    public int getId() throws RemoteException {
        return config.getId();
    }

    public void setId(Integer id) throws RemoteException {
        config.setId(id);
    }

    public Configuration getConfiguration() throws RemoteException {
        return config;
    }

    /**
     * Takes the think times and the user count of the given configuration for the running load.
     */
    public void setConfiguration(Configuration configuration) throws RemoteException {
        userSessionManager.setDelayTime(configuration.getMinIntraDelay(), configuration.getMaxIntraDelay());
        // The new count is compared with the stored one before the stored one is overwritten
        // below. From 10 users, a new count of 14 adds 4 sessions and a count of 6 removes 4,
        // while an equal count changes nothing.
        if (configuration.getNumberOfUsers() > config.getNumberOfUsers())
            userSessionManager.setAdditionalUsers(configuration.getNumberOfUsers() - config.getNumberOfUsers(),
                    userSessionListeners, taskSessionListeners);
        else if (configuration.getNumberOfUsers() < config.getNumberOfUsers())
            userSessionManager.setReducedUsers(config.getNumberOfUsers() - configuration.getNumberOfUsers());
        config.setNumberOfUsers(configuration.getNumberOfUsers());
        config.setMinIntraDelay(configuration.getMinIntraDelay());
        config.setMaxIntraDelay(configuration.getMaxIntraDelay());
    }

    public Load getLoad() throws RemoteException {
        Transactions transactions = new Transactions(dataSource.getTotalTPM(), dataSource.getTPS(),
                dataSource.getTotalUsersLoggedOn());
        return new Load(getId(), config.getGroupId(), new Database(config.getConnectString(), config.getHost()),
                transactions, dataSource.getCurrentCPU());
    }

    public CoordinatorResult getRunStatistics() throws RemoteException {
        return new CoordinatorResult(config.getId(), dataSource.getTotalTPM(), dataSource.getAverageTPS(),
                dataSource.getTotalUsersLoggedOn(), config.getHost(), config.getConnectString(),
                dataSource.getCurrentCPUOverview());
    }

    public synchronized void startLoadGeneration() throws RemoteException {
        if (!running) {
            // A start while already running is ignored. Otherwise the manager is initialised and
            // given the listener lists, the data source marks the start of the run, and only then
            // are the sessions set running.
            userSessionManager.init(config, dataSource);
            userSessionManager.addAsUserSessionListener(userSessionListeners);
            userSessionManager.addAsTaskListener(taskSessionListeners);
            dataSource.setStartedRun();
            userSessionManager.setRunning();
            running = true;
        }
    }

    public synchronized void stopLoadGeneration() throws RemoteException {
        if (running) {
            // A stop while idle does nothing.
            userSessionManager.setStopped();
            running = false;
        }
    }

    public void die() throws RemoteException {
        logger.fine("Recieved abort signal from coordinator, exiting....");
        // This ends the whole JVM, not just the load.
        System.exit(0);
    }

    public void ksInstance(String sid, String type) throws RemoteException {
    }

    public void balanceSession(String balanceSessionCount, String balanceType) throws RemoteException {
    }
}
