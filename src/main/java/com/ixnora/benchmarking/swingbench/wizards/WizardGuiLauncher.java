package com.ixnora.benchmarking.swingbench.wizards;

import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.WizardParameter;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The wizard's window. It builds one page for each step class named in the configuration, in
 * order, so a step's position in the list is the index its getNextStep and getPreviousStep refer
 * to. Next stores the page's values in the shared parameter map and moves on only if the page
 * accepts them, otherwise it shows the page's error message. A page whose next step is -1 is the
 * last one: Finish then shows the configuration's runnable step and executes it. Information
 * events from the pages are listed under them.
 */
public class WizardGuiLauncher extends JFrame implements InformationListener {

	private static final Logger logger = Logger.getLogger(WizardGuiLauncher.class.getName());
	private final List<BasicStep> steps = new ArrayList<BasicStep>();
	private final Map<WizardParameter, Object> parameters;
	private final int runnableStep;
	private int currentStep = 0;
	private final CardLayout cardLayout = new CardLayout();
	private final JPanel stepPanel = new JPanel(cardLayout);
	private final JTextArea messageArea = new JTextArea(4, 40);
	private final JButton backButton = new JButton("< Back");
	private final JButton nextButton = new JButton("Next >");
	private final JButton finishButton = new JButton("Finish");
	private final JButton cancelButton = new JButton("Cancel");

	/**
	 * Must be called on the event dispatch thread. A step class that cannot be loaded ends the
	 * program after an error dialog.
	 */
	public WizardGuiLauncher(WizardConfiguration wizardConfig) {
		super(wizardConfig.getTitle());
		parameters = wizardConfig.getParameters();
		runnableStep = wizardConfig.getRunnableStep();
		for (String className : wizardConfig.getStepList()) {
			try {
				// The class needs a public no-argument constructor and must be a BasicStep;
				// otherwise the catch below ends the program.
				BasicStep step = (BasicStep) Class.forName(className).getDeclaredConstructor().newInstance();
				step.addInformationListener(this);
				// The card name is steps.size() before the add, which is the step's index and what
				// showStep looks up.
				stepPanel.add(step.getRoot(), Integer.toString(steps.size()));
				steps.add(step);
			} catch (ReflectiveOperationException | ClassCastException e) {
				logger.log(Level.SEVERE, "Unable to load wizard step " + className, e);
				JOptionPane.showMessageDialog(null, "Unable to load wizard step " + className + " : " + e, "Error", JOptionPane.ERROR_MESSAGE);
				System.exit(-1);
			}
		}
		// The pages are drawn for 470 x 300, but their wrapped texts need more height
		stepPanel.setPreferredSize(new Dimension(520, 400));
		messageArea.setEditable(false);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(backButton);
		buttonPanel.add(nextButton);
		buttonPanel.add(finishButton);
		buttonPanel.add(cancelButton);
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(new JScrollPane(messageArea), BorderLayout.CENTER);
		southPanel.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(stepPanel, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);

		// Back neither stores nor checks this page's values.
		backButton.addActionListener(e -> showStep(steps.get(currentStep).getPreviousStep()));
		nextButton.addActionListener(e -> {
			if (acceptCurrentStep())
				showStep(steps.get(currentStep).getNextStep());
		});
		finishButton.addActionListener(e -> finish());
		// Cancel, like closing the window, ends the JVM without asking.
		cancelButton.addActionListener(e -> System.exit(0));
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		// Needs at least one step. Only a page being shown gets init, so each later page starts
		// from the map as it is when reached.
		showStep(0);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Shows the step at this index after letting it set itself up from the parameters.
	 */
	private void showStep(int index) {
		currentStep = index;
		BasicStep step = steps.get(index);
		// Runs every time the page is shown, Back included, so a page re-reads the map each time
		// it appears.
		step.init(parameters);
		cardLayout.show(stepPanel, Integer.toString(index));
		backButton.setEnabled(step.getPreviousStep() != -1);
		// Next and Finish are never enabled together; -1 means there is no such step.
		nextButton.setEnabled(step.getNextStep() != -1);
		finishButton.setEnabled(step.getNextStep() == -1);
		logger.fine("Showing step " + index + " : " + step.getClass().getName());
	}

	/**
	 * The page's values go into the map first, so that its checks see what was typed and its next
	 * step is worked out from them.
	 */
	private boolean acceptCurrentStep() {
		BasicStep step = steps.get(currentStep);
		step.getParameters(parameters);
		if (step.isValidParameters(parameters))
			return true;
		JOptionPane.showMessageDialog(this, step.getCurrentErrorMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		return false;
	}

	private void finish() {
		if (acceptCurrentStep()) {
			// runnableStep must be a valid index. That step gets init, with the last page's values
			// already stored, before execute.
			showStep(runnableStep);
			// Disabled so the run cannot be started twice; Cancel stays enabled.
			backButton.setEnabled(false);
			nextButton.setEnabled(false);
			finishButton.setEnabled(false);
			steps.get(runnableStep).execute(parameters);
		}
	}

	/**
	 * Steps may send these from their worker threads.
	 */
	public void informationEventOccured(InformationEvent event) {
		// invokeLater is used because the text area must only be changed on the event dispatch
		// thread. %tT prints the time as 24-hour hh:mm:ss.
		SwingUtilities.invokeLater(() -> messageArea.append(String.format("%tT %s : %s%n", event.getTime(), event.getTypeString(), event.getDescription())));
	}
}
