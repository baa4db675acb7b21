/*
 * Declares a contract for checking a created schema: validate takes a status listener and wizard
 * parameters, and three getters return object names grouped by SchemaObjectType.
 */
package com.ixnora.benchmarking.swingbench.wizards;

import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.datagen.kernel.StatusListener;

import java.util.List;
import java.util.Map;

public interface ValidatorInterface {

    /**
     * Keys of the maps returned by the three getters below.
     */
    public enum SchemaObjectType {
        Table, Index, View, Sequence, Code
    }

    public void validate(StatusListener parent,Map<StepInterface.WizardParameter, Object> parameters);

    public boolean isCreationSuccessful();

    public Map<SchemaObjectType,List<String>> getInvalidObjects();

    public Map<SchemaObjectType,List<String>> getMissingObjects();

    public Map<SchemaObjectType,List<String>> getValidObjects();

    public void getReport();

    public void addInformationListener(InformationListener infoListener);
 }
