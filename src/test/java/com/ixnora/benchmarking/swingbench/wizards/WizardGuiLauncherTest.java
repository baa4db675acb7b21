/*
 * Drives WizardGuiLauncher for the sales history configuration by clicking its buttons on the
 * Swing event thread and reading which page the frame's card layout shows. A JDBC driver
 * registered with DriverManager for the length of the test decides how the connection page ends. A
 * connect string the driver does not accept fails and raises an error dialog. StandInDriver's own
 * string gets a connection from JdbcRecorder. The helpers button and shown search the component
 * tree depth-first. A second test checks that the sizing steps keep a scale stored as a Double
 * across a second init.
 */
package com.ixnora.benchmarking.swingbench.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.benchmarking.swingbench.benchmarks.JdbcRecorder;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.WizardParameter;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Walks the sales history wizard's pages with its buttons. Needs a display (xvfb-run).
 */
class WizardGuiLauncherTest {

    @Test
    void nextAndBackFollowTheStepsIndicesAndTheConnectionPageReportsTheFailedConnection() throws Exception {
        WizardConfiguration wc = new WizardConfiguration("wizardconfigs/shwizard.xml");
        // the command line's defaults (the models among them), as the wizard's main merges them
        Wizard.overrideConfig(Wizard.parseCommandLine(new String[] {"-c", "wizardconfigs/shwizard.xml"}), wc);
        // StandInDriver does not accept this string, so Next on the connection page is expected to
        // fail with it.
        wc.getParameters().put(WizardParameter.CONNECTSTRING, "//localhost:1521/x");
        AtomicReference<WizardGuiLauncher> frame = new AtomicReference<>();
        // The frame is built on the event thread; the AtomicReference carries it back to the test
        // thread.
        SwingUtilities.invokeAndWait(() -> frame.set(new WizardGuiLauncher(wc)));
        Driver driver = new StandInDriver();
        // Registered after the frame exists and deregistered in finally, so it stays in
        // DriverManager only while this test runs.
        DriverManager.registerDriver(driver);
        try {
            assertEquals("shdg.Step0", shown(frame.get()));
            assertFalse(button(frame.get(), "< Back").isEnabled());
            click(frame.get(), "Next >");
            assertEquals("shdg.Step1", shown(frame.get()));
            click(frame.get(), "Next >");
            assertEquals("cc.Step2", shown(frame.get()));
            // By the time the connection page shows, the earlier pages have put create into
            // OPERATION.
            assertEquals("create", wc.getParameters().get(WizardParameter.OPERATION));

            // the connection check fails: an error dialog, and the page stays
            SwingUtilities.invokeLater(() -> button(frame.get(), "Next >").doClick());
            // The click was queued with invokeLater because the modal dialog it opens would keep
            // an invokeAndWait blocked until it closed. This loop checks every 100 ms, up to 300
            // times (about 30 seconds), for a showing JDialog.
            JDialog dialog = null;
            for (int i = 0; i < 300 && dialog == null; i++) {
                Thread.sleep(100);
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing())
                        dialog = (JDialog) w;
                }
            }
            assertNotNull(dialog);
            // A JOptionPane dialog holds the option pane as its content pane's first component;
            // its message is cast to String here.
            String message = (String) ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
            assertTrue(message.startsWith("Can't connect to the database using the supplied parameters"), message);
            assertTrue(message.contains("localhost"), message);
            // Closing the dialog lets the queued click finish; then the page and the connect
            // string must be as they were.
            SwingUtilities.invokeAndWait(dialog::dispose);
            assertEquals("cc.Step2", shown(frame.get()));
            assertEquals("//localhost:1521/x", wc.getParameters().get(WizardParameter.CONNECTSTRING));

            // the connection page goes back to the welcome page, its previous step
            click(frame.get(), "< Back");
            assertEquals("shdg.Step0", shown(frame.get()));
            // One Next and one Back from the welcome page must come back to it.
            click(frame.get(), "Next >");
            click(frame.get(), "< Back");
            assertEquals("shdg.Step0", shown(frame.get()));

            // with a connection: the schema user page, then the models page, then sizing
            wc.getParameters().put(WizardParameter.CONNECTSTRING, StandInDriver.CONNECT_STRING);
            // From the welcome page the three clicks reach Step1, then the connection page, whose
            // Next now connects through StandInDriver, and then cc.Step3.
            click(frame.get(), "Next >");
            click(frame.get(), "Next >");
            click(frame.get(), "Next >");
            assertEquals("cc.Step3", shown(frame.get()));
            click(frame.get(), "Next >");
            assertEquals("shdg.Step8", shown(frame.get()));
            click(frame.get(), "Next >");
            assertEquals("tpcdslike.Step7", shown(frame.get()));
            // Two Backs from the sizing page pass the models page and return to cc.Step3.
            click(frame.get(), "< Back");
            click(frame.get(), "< Back");
            assertEquals("cc.Step3", shown(frame.get()));
        } finally {
            // Runs even when an assertion fails, so neither the frame nor the driver outlives this
            // test.
            SwingUtilities.invokeAndWait(() -> frame.get().dispose());
            DriverManager.deregisterDriver(driver);
        }
    }

    /**
     * Answers its own connect string with a connection whose queries find nothing.
     */
    public static class StandInDriver implements Driver {
        /**
         * The driver answers only URLs ending in an @ followed by this string, which is the form
         * the test expects the connection page to build from CONNECTSTRING.
         */
        static final String CONNECT_STRING = "//localhost:1/standin";

        public Connection connect(String url, Properties info) {
            // Returning null for a URL it does not accept lets DriverManager try its other
            // registered drivers, as the JDBC Driver contract specifies.
            return acceptsURL(url) ? new JdbcRecorder().connection() : null;
        }

        public boolean acceptsURL(String url) {
            return url.endsWith("@" + CONNECT_STRING);
        }

        public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
            return new DriverPropertyInfo[0];
        }

        public int getMajorVersion() {
            return 1;
        }

        public int getMinorVersion() {
            return 0;
        }

        public boolean jdbcCompliant() {
            return false;
        }

        public java.util.logging.Logger getParentLogger() {
            return null;
        }
    }

    /**
     * Going back to a sizing page finds the Double its getParameters stored, not the config's text.
     */
    @Test
    void aSizingPageShownAgainKeepsTheScaleItStored() throws Exception {
        // Each of the three sizing steps gets the same check: a String scale goes in, a Double
        // must come out, and a second init with that Double must not lose it.
        for (BasicStep step : new BasicStep[] {new com.ixnora.benchmarking.swingbench.wizards.soedg.Step7(),
                new com.ixnora.benchmarking.swingbench.wizards.tpcdslike.Step7(), new com.ixnora.benchmarking.swingbench.wizards.tpchlike.Step7()}) {
            Map<WizardParameter, Object> parameters = new HashMap<>();
            parameters.put(WizardParameter.SCALE, "2.5");
            step.init(parameters);
            step.getParameters(parameters);
            assertEquals(2.5, parameters.get(WizardParameter.SCALE));
            // The map now holds the Double 2.5, as it does when the page is shown again.
            step.init(parameters);
            step.getParameters(parameters);
            assertEquals(2.5, parameters.get(WizardParameter.SCALE), step.getClass().getName());
        }
    }

    private static void click(WizardGuiLauncher frame, String text) throws Exception {
        // invokeAndWait blocks until the click's handlers finish on the event thread; a missing
        // button makes the call throw.
        SwingUtilities.invokeAndWait(() -> button(frame, text).doClick());
    }

    private static AbstractButton button(Container c, String text) {
        // Depth-first search that returns the first button whose text equals text exactly, or null
        // when none does.
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /**
     * The step class (after "wizards.") of the page the card layout shows.
     */
    private static String shown(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JPanel && ((JPanel) child).getLayout() instanceof CardLayout) {
                for (Component page : ((JPanel) child).getComponents()) {
                    // The first visible card is taken as the shown page, since CardLayout keeps
                    // the others hidden.
                    if (page.isVisible())
                        return page.getClass().getName().replace(WizardGuiLauncher.class.getPackageName() + ".", "");
                }
            }
            // Any container, the card panel included when it has no visible page, is searched
            // further down.
            if (child instanceof Container) {
                String s = shown((Container) child);
                if (s != null)
                    return s;
            }
        }
        return null;
    }
}
