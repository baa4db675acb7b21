/*
 * Starts the coordinator's RMI server on a free port and registers one client built from a
 * configuration. It then drives the client only through the remote interface: Idle at first,
 * Running after startLoadServers, Idle again after stopLoadServers. The results map holds the
 * client's Load under its id.
 */
package com.ixnora.benchmarking.swingbench.coordinator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.coordinator.frontend.Controller;
import com.ixnora.benchmarking.swingbench.information.Load;

import java.net.ServerSocket;
import java.rmi.Naming;
import java.util.List;

import org.junit.jupiter.api.Test;

class CoordinatorTest {

    @Test
    void aRegisteredClientIsStartedStoppedAndReadThroughTheCoordinator() throws Exception {
        int port;
        // Port 0 lets the system pick a free port, and the socket is closed so that the Controller
        // can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Controller.main(new String[] {Integer.toString(port)});
        String name = "//localhost:" + port + "/CoordinatorServer";
        Configuration config = new Configuration();
        config.setConnectString("//localhost:1/none");
        config.setCoordinator(name);
        // Constructing the client registers it with the coordinator named in the configuration.
        // The object itself is not kept.
        new CoordinatorClientImpl(config);

        CoordinatorInterface coordinator = (CoordinatorInterface) Naming.lookup(name);
        List<?> clients = coordinator.getRemoteConfigurations();
        assertEquals(1, clients.size());
        int id = ((Configuration) clients.get(0)).getId();
        assertEquals("Idle", coordinator.getStatus(id));
        coordinator.startLoadServers();
        assertEquals("Running", coordinator.getStatus(id));
        coordinator.stopLoadServers();
        assertEquals("Idle", coordinator.getStatus(id));
        // The results map is keyed by the client id read from the registered configuration.
        assertEquals(id, ((Load) coordinator.getResults().get(id)).getId());
    }
}
