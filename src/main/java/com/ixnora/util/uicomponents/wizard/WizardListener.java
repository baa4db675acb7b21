package com.ixnora.util.uicomponents.wizard;

/**
 * The WizardListener is an interface that allows you to receive events from the pagers. You need to use the registerWithWizardListener method of your Wizard
 * @see com.ixnora.util.uicomponents.wizard.Wizard
 */
public interface WizardListener {
    /**
     * Called for every button event the wizard fires; the event's source is the panel that was
     * current.
     */
    void informationEventOccured( InformationEvent informationEvent);
}
