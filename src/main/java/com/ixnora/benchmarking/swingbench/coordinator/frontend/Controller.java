package com.ixnora.benchmarking.swingbench.coordinator.frontend;

import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorImpl;
import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorSwingOutput;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Starts the coordinator: its event window, the coordinator itself, and an RMI registry on this
 * host (port 1099, or the port given as the only argument) where the clients look it up as
 * "CoordinatorServer".
 */
public class Controller {

    public static void main(String[] args) throws Exception {
        CoordinatorSwingOutput display = new CoordinatorSwingOutput();
        CoordinatorImpl coordinator = new CoordinatorImpl(display);
        display.setCoordinator(coordinator);
        display.setVisible(true);
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Registry.REGISTRY_PORT;
        LocateRegistry.createRegistry(port).rebind("CoordinatorServer", coordinator);
    }
}
