/*
 * Contract for settings panels: setValues loads a Configuration into the widgets, save writes
 * edits back, and setInformationListeners supplies listeners.
 */
package com.ixnora.benchmarking.swingbench.frontend.components;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.event.InformationListener;

import java.util.List;

public interface SwingUIPanel {

    void setValues(Configuration config);

    void setInformationListeners(List<InformationListener> list);

    void save();

}
