/*
 * Drives the Swing front ends on a real display. The first test saves the full window's
 * configuration twice and compares the result with the file Configuration alone writes, with
 * passwords masked. The second clicks start in the mini window and waits for the failed logon it
 * reports. The third opens the mini window on a file that does not parse and closes the error
 * dialog from a helper thread.
 */
package com.ixnora.benchmarking.swingbench.frontend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The two windows on a configuration with every section they show (needs a display: Xvfb).
 */
class WindowsTest {

    /**
     * A path relative to the module root, the working directory these tests expect.
     */
    private static final Path CONFIG = Path.of("src/test/resources/frontend/full_window.xml");

    @Test
    void theFullWindowSavesWhatItShowsSoTheFileLoadsBackEqual(@TempDir Path dir) throws Exception {
        // The window saves over this copy, so the resource itself is never changed.
        Path file = Files.copy(CONFIG, dir.resolve("window.xml"));
        File expected = dir.resolve("expected.xml").toFile();
        // The file Configuration writes without any window is the reference the window's save must
        // match.
        new Configuration(file.toFile()).saveConfigToXML(expected.getPath());

        SwingBenchFrame frame = new SwingBenchFrame(file.toFile(), new HashMap());
        // Runs on the event dispatch thread, and invokeAndWait returns only when the saves and
        // dispose are done, so the file is complete when it is compared.
        SwingUtilities.invokeAndWait(() -> {
            frame.setSizeAndLocation();
            frame.saveConfig_mouseReleased(null);
            // a save leaves the window's configuration as it was, so a second one writes the same
            frame.saveConfig_mouseReleased(null);
            frame.dispose();
        });
        // Both files are masked, because each save encrypts the password with a new salt.
        assertEquals(withoutPasswords(expected.toPath()), withoutPasswords(file));
    }

    /**
     * Passwords are saved encrypted with a fresh salt each time.
     */
    private static String withoutPasswords(Path file) throws Exception {
        // [^)]* stops at the first ")", so this works only while the encrypted text holds no ")".
        return Files.readString(file).replaceAll("enc\\([^)]*\\)", "enc()");
    }

    @Test
    void theMiniWindowsStartReachesTheLogonAttempt(@TempDir Path dir) throws Exception {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("OutputFile", dir.resolve("results.xml").toString());
        SwingBenchMiniFrame frame = new SwingBenchMiniFrame(new File("configs/tpcds_like.xml"), parameters);
        // The session manager can still be null when the constructor returns, so the loop waits up
        // to 100 × 100 ms = 10 s for it.
        for (int i = 0; i < 100 && frame.userSessionManager == null; i++) {
            Thread.sleep(100);
        }
        BlockingQueue<InformationEvent> events = new LinkedBlockingQueue<>();
        // The cast picks InformationListener as the target type of the method reference.
        frame.informationListeners.add((InformationListener) events::add);
        SwingUtilities.invokeAndWait(frame.startButton::doClick);

        InformationEvent event;
        // Drops events until one of type 2 arrives. If 30 s pass with no event, event is null and
        // the loop ends.
        do {
            event = events.poll(30, TimeUnit.SECONDS);
        } while (event != null && event.getType() != 2);
        // The window is disposed before the assertions, so a failing assertion does not leave it
        // open.
        SwingUtilities.invokeAndWait(frame::dispose);
        assertNotNull(event, "no failed logon reported");
        assertTrue(event.getDescription().startsWith("Could not establish/maintain connection"), event.getDescription());
    }

    @Test
    void theMiniWindowOnAFileThatDoesNotParseOpensOnTheDefaults(@TempDir Path dir) throws Exception {
        Path bad = Files.writeString(dir.resolve("bad.xml"), "<SwingBenchConfiguration/>");
        // The constructor waits until the error dialog is closed, so the closer thread must be
        // running before the constructor is called.
        Thread closer = new Thread(() -> {
            // closes the "Unable to parse" message, which holds the constructor until it is closed
            while (Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof JDialog && w.isShowing())) {
                // Checks again every 100,000,000 ns, which is 100 ms.
                LockSupport.parkNanos(100_000_000);
            }
            // Dialogs are disposed through invokeLater, so the work happens on the event dispatch
            // thread.
            Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog).forEach(w -> SwingUtilities.invokeLater(w::dispose));
        });
        // As a daemon, the thread does not keep the JVM alive if no dialog ever appears.
        closer.setDaemon(true);
        closer.start();
        SwingBenchMiniFrame frame = new SwingBenchMiniFrame(bad.toFile(), new HashMap());
        for (int i = 0; i < 100 && frame.userSessionManager == null; i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(frame::dispose);
        // Even on a file that fails to parse, the window starts its polling thread on default
        // settings.
        assertNotNull(frame.userSessionManager, "no polling thread");
    }
}
