/*
 * Drives the generator's Swing window on the sample definition. open builds a MainFrame from the
 * character-mode option map with the frontend switched to graphical. select imitates a tree click,
 * and find walks the component tree to reach fields in the details area. The first test checks the
 * tree layout and the post generation script panel, saves edits, and reloads the saved file
 * through the table generator factory. The second test edits an email generator's prefix, starts
 * generation, and waits for the output files. Every window is disposed after each test so that no
 * frame carries into the next.
 */
package com.ixnora.datagen.frontend.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.constants.Constants.CommandLineOptions;
import com.ixnora.datagen.frontend.character.CharacterModeTest;
import com.ixnora.datagen.frontend.swing.ddlpanels.PostGenerationScriptPanel;
import com.ixnora.datagen.jaxb.PostGenerationScript;
import com.ixnora.datagen.kernel.TableGeneratorFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The generator's window on the sample definition; run under a display (xvfb-run).
 */
public class MainFrameTest {

    /**
     * Assigned on the event dispatch thread by open and read by the helpers and tests afterwards.
     * invokeAndWait returns only after the assignment has run, so later reads see it.
     */
    private MainFrame frame;

    private MainFrame open(Path config, Path dir) throws Exception {
        // Reuses the character mode test's option map for the config, output directory and output
        // file. The map must be modifiable, since FRONTEND is put into it next.
        Map<CommandLineOptions, Object> p = CharacterModeTest.commandLine(config, dir, dir.resolve("out.txt"));
        p.put(CommandLineOptions.FRONTEND, Constants.FrontEnd.GRAPHICAL);
        // The frame is built on the event dispatch thread, and invokeAndWait blocks until
        // construction has finished.
        SwingUtilities.invokeAndWait(() -> frame = new MainFrame(p));
        return frame;
    }

    /**
     * Selects the node with this label under the parent, as a click on it does.
     */
    private DefaultMutableTreeNode select(DefaultMutableTreeNode parent, String label) throws Exception {
        // Children are matched by toString, which for a DefaultMutableTreeNode is its user
        // object's toString. The first match wins, and no match fails the test with an
        // AssertionError naming the label and the parent.
        for (int i = 0; i < parent.getChildCount(); i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) parent.getChildAt(i);
            if (node.toString().equals(label)) {
                // Setting the selection path fires the tree's selection listeners, and the tests
                // rely on that to put the node's panel into the details area.
                SwingUtilities.invokeAndWait(() -> frame.tree.setSelectionPath(new TreePath(node.getPath())));
                return node;
            }
        }
        throw new AssertionError("No node " + label + " under " + parent);
    }

    /**
     * Depth-first search that collects every component of the given type in child order, including
     * nested ones. found is both the accumulator and the result, so callers pass a fresh list and
     * pick by position; for example, get(1) is the second text field met in that order.
     */
    static <T> List<T> find(Container container, Class<T> type, List<T> found) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            // A matched component that is itself a Container is still searched, so matches inside
            // it are added after it.
            if (c instanceof Container) {
                find((Container) c, type, found);
            }
        }
        return found;
    }

    @AfterEach
    void close() {
        // Window.getWindows returns every window this application created, including dialogs, so
        // none of them is left open for the next test.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    @Test
    void opensOnTheSampleShowsThePostGenerationScriptAndSavesItsEdits(@TempDir Path tmp) throws Exception {
        // The path is relative, so the test must run from the directory that holds
        // sql/datagen-sample.xml.
        open(Path.of("sql/datagen-sample.xml"), tmp);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) frame.tree.getModel().getRoot();
        assertEquals("datagen-sample.xml", root.toString());
        List<String> top = new ArrayList<>();
        root.children().asIterator().forEachRemaining(n -> top.add(n.toString()));
        assertEquals(List.of("Tables", "Sequences", "Indexes", "Post Generation Script"), top);
        // The third child of the Tables node, which pins the order in which tables are listed in
        // the tree.
        assertEquals("ORDER_STATUS", root.getChildAt(0).getChildAt(2).toString());

        DefaultMutableTreeNode node = select(root, "Post Generation Script");
        // The selected node's panel is expected to be the first component of the details area.
        PostGenerationScriptPanel panel = (PostGenerationScriptPanel) frame.detailsArea.getComponent(0);
        // Identity rather than equality: the panel must edit the same object the tree holds, so
        // that saving writes the edits.
        assertTrue(node.getUserObject() == panel.getDisplayedObject());
        JTextArea comments = find(panel, JTextArea.class, new ArrayList<>()).get(0);
        assertEquals("Gathers the optimiser statistics of the loaded tables", comments.getText());
        List<JTable> tables = find(panel, JTable.class, new ArrayList<>());
        // The first JTable found holds the variables as name and value columns; the second holds
        // the script locations.
        JTable variables = tables.get(0);
        assertEquals(2, variables.getRowCount());
        assertEquals("schema", variables.getValueAt(0, 0));
        assertEquals("SAMPLE", variables.getValueAt(0, 1));
        assertEquals("2", variables.getValueAt(1, 1));
        assertEquals("../sql/datagen-sample-post.sql", tables.get(1).getValueAt(0, 0));

        // Edits in the panel go into the saved file; no connection was entered, so none is written
        Path saved = tmp.resolve("saved.xml");
        // The edits and the save run together on the event dispatch thread, so the component
        // changes are in place before save reads them. A true result means the file was written.
        SwingUtilities.invokeAndWait(() -> {
            comments.setText("Statistics");
            variables.setValueAt("8", 1, 1);
            assertTrue(frame.save(saved.toFile()));
        });
        // Reloads the saved file through the same factory the command line uses, so the checks
        // cover the written XML rather than the objects in memory.
        Map<CommandLineOptions, Object> p = CharacterModeTest.commandLine(saved, tmp, tmp);
        PostGenerationScript pgs = new TableGeneratorFactory().getTableGenerator(p).getPostGenerationScript();
        assertEquals("Statistics", pgs.getGuide());
        assertEquals("8", pgs.getVariableList().getVariable().get(1).getValue());
        assertEquals("../sql/datagen-sample-post.sql", pgs.getScriptList().getScript().get(0).getScriptLocation());
        // A null connection confirms that no connection element was written, because none was
        // entered.
        assertNull(pgs.getDatabaseConnectionInformation());
    }

    @Test
    void generatesTheEditedDefinitionToFiles(@TempDir Path tmp) throws Exception {
        Path dir = tmp.resolve("data");
        // Works on a copy of the sample so the edit never touches the shared file. Generated data
        // goes into the data subdirectory.
        open(CharacterModeTest.sampleCopy(tmp), dir);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) frame.tree.getModel().getRoot();
        // The first table under Tables; its fourth child is expected to hold the EmailGenerator
        // node.
        DefaultMutableTreeNode customers = (DefaultMutableTreeNode) root.getChildAt(0).getChildAt(0);
        select((DefaultMutableTreeNode) customers.getChildAt(3), "EmailGenerator");
        // Index 1 relies on the prefix being the second text field in the email generator panel's
        // component order.
        JTextField prefix = find(frame.detailsArea, JTextField.class, new ArrayList<>()).get(1);
        SwingUtilities.invokeAndWait(() -> {
            prefix.setText("mail.");
            // generateFiles starts the run and returns before it ends, so the test polls for the
            // output below.
            frame.generateFiles();
        });

        // The sequence script is written last
        for (int i = 0; i < 600 && !Files.exists(dir.resolve("createsequences.sql")); i++) {
            Thread.sleep(100);
        }
        List<String> rows = new ArrayList<>(Files.readAllLines(dir.resolve("CUSTOMERS_1.csv")));
        rows.addAll(Files.readAllLines(dir.resolve("CUSTOMERS_2.csv")));
        // The customers table is written as two chunk files whose rows add up to 1000.
        assertEquals(1000, rows.size());
        // The fourth comma-separated field is the email column, and every row must carry the new
        // prefix.
        assertTrue(rows.stream().allMatch(r -> r.split(",")[3].matches("mail\\.[a-z]+\\.[a-z]+@[a-z.]+")));
        assertTrue(Files.readString(dir.resolve("createtables.sql")).contains("CREATE TABLE ORDERS ("));
        assertTrue(Files.exists(dir.resolve("ORDER_STATUS.csv")) && Files.exists(dir.resolve("metadata.json")));
    }
}
