/*
 * Declares a Runnable executor whose execute takes a StatusListener and the wizard parameters, and
 * which exposes its GenerationManager.
 */
package com.ixnora.benchmarking.swingbench.wizards;

import com.ixnora.datagen.kernel.GenerationManager;
import com.ixnora.datagen.kernel.StatusListener;

import java.util.Map;

public interface ExecutorInterface extends Runnable {
	
   public void execute(StatusListener listener, Map<StepInterface.WizardParameter, Object> parameters);
   public GenerationManager getGenerationManager();

}
