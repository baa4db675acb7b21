/*
 * Runs the data generator's editing window. A load builds the definition from the command line
 * parameters through TableGeneratorFactory, and TreeManager turns it into the tree. Selecting a
 * node first writes the shown editor's fields back into its element, then shows the editor for the
 * new node. The loaded definition (tableGen) is the state every action shares: saving marshals it
 * with the JAXB context made at start-up, while file generation and the database wizard each run
 * on a deep copy of it. Each action that uses the definition calls saveDetails first, so values
 * typed but not yet written back are included.
 */
package com.ixnora.datagen.frontend.swing;

import com.ixnora.benchmarking.swingbench.utilities.ExtensionFilter;
import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.constants.Constants.CommandLineOptions;
import com.ixnora.datagen.frontend.swing.ddlpanels.DataPreview;
import com.ixnora.datagen.frontend.swing.ddlpanels.PostGenerationScriptPanel;
import com.ixnora.datagen.frontend.swing.generatorpanels.EmailGeneratorPanel;
import com.ixnora.datagen.frontend.swing.generatorpanels.FileGeneratorPanel;
import com.ixnora.datagen.frontend.swing.wizard.InsertWizardFinish;
import com.ixnora.datagen.frontend.swing.wizard.WizardLogWindow;
import com.ixnora.datagen.jaxb.EmailGeneratorType;
import com.ixnora.datagen.jaxb.FileSamplerGeneratorType;
import com.ixnora.datagen.jaxb.PostGenerationScript;
import com.ixnora.datagen.jaxb.Table;
import com.ixnora.datagen.jaxb.TableDataGenerator;
import com.ixnora.datagen.kernel.GenerationManager;
import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.TableGeneratorFactory;
import com.ixnora.util.uicomponents.wizard.InformationEvent;
import com.ixnora.util.uicomponents.wizard.Wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * The generator's window: the tree of the loaded definition on the left and, on the right, the
 * editor or preview of the element selected in it. The menus open and save the definition,
 * generate its data to files and start the database insert wizard.
 */
public class MainFrame extends JFrame {

	private static final Logger logger = Logger.getLogger(MainFrame.class.getName());

	/**
	 * Handed to the factory on each load, and load writes CONFIGFILE into it; runs work on their
	 * own copies, so their options never reach this map.
	 */
	private final Map<CommandLineOptions, Object> parameters;
	/**
	 * Made once for the definition's package and used for saving and copying; it stays null if
	 * that fails.
	 */
	private JAXBContext context = null;
	/**
	 * The loaded definition; the tree nodes hold its own elements, so an editor changes it in
	 * place.
	 */
	private TableDataGenerator tableGen = null;
	private File configFile = null;
	private TreeManager treeManager = null;
	final JTree tree = new JTree(new DefaultMutableTreeNode());
	final JPanel detailsArea = new JPanel(new BorderLayout());
	private final JLabel statusLabel = new JLabel(" ");
	/**
	 * The editor whose fields are written back before the selection changes or the definition is
	 * used; null when the view has nothing to save, such as a table preview.
	 */
	private DetailsPanel detailsPanel = null;
	/**
	 * Made once and reused for every element of their kind; setValues refills them each time one
	 * is shown.
	 */
	private final EmailGeneratorPanel emailGeneratorPanel = new EmailGeneratorPanel();
	private final FileGeneratorPanel fileGeneratorPanel = new FileGeneratorPanel();
	private final PostGenerationScriptPanel postGenerationScriptPanel = new PostGenerationScriptPanel();

	/**
	 * Loads the definition named by CONFIGFILE, with the options of the command line applied.
	 */
	public MainFrame(Map<CommandLineOptions, Object> parameters) {
		this.parameters = parameters;
		JMenu fileMenu = new JMenu("File");
		addItem(fileMenu, "Open...", () -> {
			File file = chooseFile(false);
			if (file != null) {
				load(file);
			}
		});
		addItem(fileMenu, "Save", () -> save(configFile));
		// The new file is reloaded only when it was written, so configFile and the tree then refer
		// to it.
		addItem(fileMenu, "Save As...", () -> {
			File file = chooseFile(true);
			if (file != null && save(file)) {
				load(file);
			}
		});
		JMenu generateMenu = new JMenu("Generate");
		addItem(generateMenu, "Generate Files", this::generateFiles);
		addItem(generateMenu, "Insert into Database...", this::insertIntoDatabase);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(generateMenu);
		setJMenuBar(menuBar);

		// The old editor is written back before showDetails replaces it; a cleared selection gives
		// a null node and empties the details area.
		tree.addTreeSelectionListener(e -> {
			saveDetails();
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
			showDetails(node == null ? null : node.getUserObject());
		});
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(detailsArea));
		splitPane.setDividerLocation(320);
		splitPane.setPreferredSize(new Dimension(1100, 720));
		getContentPane().add(splitPane, BorderLayout.CENTER);
		getContentPane().add(statusLabel, BorderLayout.SOUTH);

		// Built from the package name, so it knows every generated class next to
		// TableDataGenerator.
		try {
			context = JAXBContext.newInstance(TableDataGenerator.class.getPackage().getName());
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to set up the definition reader", e);
		}
		// Comes last because load needs the context above; CONFIGFILE must hold a String path.
		load(new File((String) parameters.get(CommandLineOptions.CONFIGFILE)));
	}

	private static void addItem(JMenu menu, String text, Runnable action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> action.run());
		menu.add(item);
	}

	private File chooseFile(boolean forSaving) {
		// Starts in the folder of the current definition, or the working directory before one is
		// loaded.
		JFileChooser chooser = new JFileChooser(configFile == null ? new File(".") : configFile.getAbsoluteFile().getParentFile());
		chooser.setFileFilter(new ExtensionFilter("xml"));
		int answer = forSaving ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
		// Null when the dialog is cancelled or closed, and callers then do nothing.
		return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	private void showError(String message, Exception e) {
		// The stack trace goes to the log at FINE only; the dialog shows the message with the
		// exception's text.
		logger.log(Level.FINE, message, e);
		JOptionPane.showMessageDialog(this, message + " : " + e, "Data Generator", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Reads the definition and shows its tree; on failure the one shown before stays.
	 */
	void load(File file) {
		try {
			// The factory reads the file named by CONFIGFILE, so the path must be in parameters
			// before the call.
			parameters.put(CommandLineOptions.CONFIGFILE, file.getPath());
			tableGen = new TableGeneratorFactory().getTableGenerator(parameters);
			configFile = file;
			treeManager = new TreeManager(tableGen, file.getName());
			// Cleared before the model changes, so the selection listener, if it runs then, cannot
			// write the old editor back.
			detailsPanel = null;
			tree.setModel(treeManager.getTreeModel());
			// Opens the tables, sequences and indexes
			for (int row = tree.getRowCount() - 1; row > 0; row--) {
				tree.expandRow(row);
			}
			showDetails(null);
			statusLabel.setText("Loaded " + file.getPath());
		} catch (Exception e) {
			showError("Unable to load " + file.getPath(), e);
		}
	}

	/**
	 * Writes the fields of the editor shown back into its element.
	 */
	private void saveDetails() {
		if (detailsPanel != null) {
			try {
				detailsPanel.save();
			} catch (Exception e) {
				showError("Unable to keep the values entered", e);
			}
		}
	}

	/**
	 * Shows the editor of the element: a table's data preview, the email or file sampler
	 * generator's editor or the post generation script's; other elements show nothing.
	 */
	private void showDetails(Object element) {
		JComponent view = null;
		// Reset first so only the editor branches set it; a table preview or any other element
		// leaves it null and saveDetails skips it.
		detailsPanel = null;
		try {
			if (element instanceof Table) {
				// The preview is built fresh for each table and has no DetailsPanel, so nothing in
				// it is written back.
				view = new DataPreview((Table) element, tableGen).getRoot();
			} else if (element instanceof EmailGeneratorType) {
				emailGeneratorPanel.setValues((EmailGeneratorType) element);
				detailsPanel = emailGeneratorPanel;
				view = emailGeneratorPanel.getRoot();
			} else if (element instanceof FileSamplerGeneratorType) {
				fileGeneratorPanel.setValues((FileSamplerGeneratorType) element);
				detailsPanel = fileGeneratorPanel;
				// These two panels are components themselves, unlike the email editor, whose view
				// comes from getRoot.
				view = fileGeneratorPanel;
			} else if (element instanceof PostGenerationScript) {
				postGenerationScriptPanel.setValues((PostGenerationScript) element);
				detailsPanel = postGenerationScriptPanel;
				view = postGenerationScriptPanel;
			}
		} catch (Exception e) {
			// A panel whose setValues failed must not be left for saveDetails to write back.
			detailsPanel = null;
			view = new JLabel("Unable to show this element : " + e);
		}
		// Done once after the branches, so every editor kind gets the same tree manager and frame.
		if (detailsPanel != null) {
			detailsPanel.setTreeManager(treeManager);
			detailsPanel.setMainFrame(this);
		}
		detailsArea.removeAll();
		if (view != null) {
			detailsArea.add(view, BorderLayout.CENTER);
		}
		// Needed after removeAll and add so the area is laid out again and redrawn.
		detailsArea.revalidate();
		detailsArea.repaint();
	}

	/**
	 * Writes the definition, with the values of the editor shown, to the file.
	 */
	boolean save(File file) {
		// Without this step, edits still in the shown editor would be missing from the file.
		saveDetails();
		try {
			Marshaller marshaller = context.createMarshaller();
			// Indented output keeps the saved definition readable.
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marshaller.marshal(tableGen, file);
			statusLabel.setText("Saved " + file.getPath());
			return true;
		} catch (Exception e) {
			showError("Unable to save " + file.getPath(), e);
			return false;
		}
	}

	/**
	 * A run changes the definition it is given (chunks, sequence starts), so it gets a copy.
	 */
	private TableDataGenerator copyOfDefinition() throws Exception {
		// A marshal and unmarshal round trip gives a deep copy that shares no objects with
		// tableGen, so the tree and the next save keep the values as edited.
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		context.createMarshaller().marshal(tableGen, xml);
		return (TableDataGenerator) context.createUnmarshaller().unmarshal(new ByteArrayInputStream(xml.toByteArray()));
	}

	/**
	 * Generates the definition's data into the output directory as the command line does, listing
	 * the run's messages and, at its end, its statistics in a log window.
	 */
	void generateFiles() {
		saveDetails();
		// A copy, so GENERATIONTYPE is not left in parameters for later loads or the wizard.
		Map<CommandLineOptions, Object> runParameters = new HashMap<>(parameters);
		runParameters.put(CommandLineOptions.GENERATIONTYPE, Constants.GenerationType.FILE);
		try {
			TableDataGenerator definition = copyOfDefinition();
			GenerationManager gm = new GenerationManager(definition, runParameters, Constants.GenerationType.FILE);
			WizardLogWindow log = new WizardLogWindow();
			log.statusChanged(new StatusEvent(StatusEvent.EventType.INFO,
					"Generating data from " + configFile.getPath() + " to the directory " + runParameters.get(CommandLineOptions.OUTPUTDIR)));
			gm.addStatusListener(log);
			// Status events may arrive off the Swing thread, so the label is changed through
			// invokeLater, as the log window does for its text.
			gm.addStatusListener(se -> {
				if (se.getEventType() == StatusEvent.EventType.RUNNING) {
					// The percentage is rounded to a whole number, for example 42.6 shows as
					// "Generating : 43% completed".
					String progress = String.format("Generating : %.0f%% completed", gm.getTotalPercentageCompleted());
					SwingUtilities.invokeLater(() -> statusLabel.setText(progress));
				} else if (se.getEventType() == StatusEvent.EventType.COMPLETED) {
					log.statusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Actual Rows Generated : " + gm.getRowsGenerated()));
					gm.getRunStats().forEach((name, value) -> log.statusChanged(new StatusEvent(StatusEvent.EventType.INFO, name + " : " + value)));
					SwingUtilities.invokeLater(() -> statusLabel.setText("Generated the data into " + runParameters.get(CommandLineOptions.OUTPUTDIR)));
				}
			});
			log.setLocationRelativeTo(this);
			log.setVisible(true);
			// Both listeners are registered before the run starts, so its first events are not
			// missed.
			gm.startProcessing(definition);
		} catch (Exception e) {
			showError("Unable to generate the data", e);
		}
	}

	/**
	 * Opens the database insert wizard on the definition, with the connection and load options of
	 * the definition and the command line, and starts the insert with its log window beside it.
	 */
	void insertIntoDatabase() {
		saveDetails();
		try {
			// The wizard gets copies of the definition and the parameters, so the insert leaves
			// the loaded definition and the frame's options unchanged.
			InsertWizardFinish finish = new InsertWizardFinish(copyOfDefinition(), new HashMap<>(parameters));
			Wizard wizard = new Wizard();
			wizard.addPanel(finish);
			wizard.setDisplayedPanel(finish.getName());
			wizard.setTitle("Database Insert Wizard : " + tableGen.getDatabaseConnectionInformation().getConnectString());
			// Only the cancel button is handled here; it closes the wizard.
			wizard.registerWithWizardListener(e -> {
				if (e.getInformationType() == InformationEvent.InformationType.CANCEL_BUTTON_PRESSED) {
					wizard.dispose();
				}
			});
			wizard.pack();
			wizard.setLocationRelativeTo(this);
			wizard.setVisible(true);
			// Placed after the wizard is packed and positioned, because its position and height
			// decide where the log window goes, just below it.
			finish.getWizardLogWindow().setLocation(wizard.getX(), wizard.getY() + wizard.getHeight());
			finish.getWizardLogWindow().setVisible(true);
			finish.setIsRunning(true);
		} catch (Exception e) {
			showError("Unable to start the database insert", e);
		}
	}
}
