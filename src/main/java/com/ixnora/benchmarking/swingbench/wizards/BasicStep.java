/*
 * Gives wizard steps a Swing panel with default StepInterface behaviour: execute, parameter
 * validation and completion all return true, getParameters hands back its argument unchanged, and
 * the panel itself serves as the step's root component. Subclasses override only the hooks they
 * need and set the step links and error message themselves.
 */
package com.ixnora.benchmarking.swingbench.wizards;

import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JPanel;

public abstract class BasicStep extends JPanel implements StepInterface {
	
	private static final Logger logger = Logger.getLogger(BasicStep.class.getName());

	/**
	 * Both step links stay 0 until setPreviousStep or setNextStep assigns them.
	 */
	protected int previousStep = 0;
	protected int nextStep = 0;
	protected List<InformationListener> informationListeners = new ArrayList<InformationListener>();
	protected String currentErrorMessage = null;
	
	public int getPreviousStep() {
		return previousStep;
	}

	public int getNextStep() {
		return nextStep;
	}

	public boolean execute(Map<StepInterface.WizardParameter, Object> param) {
		return true;
	}

	
	public JPanel getRoot() {
		return this;
	}
	
	public Map getParameters(Map<StepInterface.WizardParameter, Object> parameters) {
		return parameters;
	}

	public boolean isValidParameters(  Map<StepInterface.WizardParameter, Object> parameters) {
		return true;
	}
	
	public boolean isCompleted() {
		return true;
	}

	public void init(Map<StepInterface.WizardParameter, Object> parameters) {
		logger.fine("init() called");
	}

	public void setPreviousStep(int previousStep) {
		this.previousStep = previousStep;
	}

	public void setNextStep(int nextStep) {
		this.nextStep = nextStep;
	}
	
	public void informationEventOccured(InformationEvent event) {
	}

	/**
	 * A listener is added only if no equal one is already registered, so registering the same
	 * listener twice keeps a single entry.
	 */
	public void addInformationListener(InformationListener informationListener) {
		if (!informationListeners.contains(informationListener)) {
			informationListeners.add(informationListener);
		}
	}

	public String getCurrentErrorMessage() {
		return currentErrorMessage;
	}

	/**
	 * Returns the component name, so a step's text is whatever was passed to setName.
	 */
	public String toString() {
		return getName();
	}
	
	/**
	 * The fallback is returned only when value is null; an empty string or a zero passes through
	 * unchanged.
	 */
	public static <T> T checkForNull(T value, T mydefault) {
		return  (value == null)? mydefault:value; 
	}
	
}
