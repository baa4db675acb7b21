/*
 * Groups the configuration editors into two tab sets and moves one Configuration in and out of
 * them: connection details on top, with load, environment variables and distributed controls
 * below. setValues hands the configuration to each sub-panel and flattens its environment-variable
 * map into a key/value table. save asks each sub-panel to write back, then rebuilds the map from
 * the table rows. setValues must run before save, because save writes into the stored config, and
 * the tab-switch listener is only added by setValues.
 */
package com.ixnora.benchmarking.swingbench.frontend.components;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.coordinator.CoordinatorClientInterface;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.event.LoadPanelListener;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ConfigurationPanel extends JPanel implements SwingUIPanel {
	/**
	 * A single growing column at least 20dlu wide, two growing rows for the tab sets, and two
	 * zero-height rows.
	 */
	private FormLayout mainLayout = new FormLayout("f:max(d;20dlu):g", "c:p:g, c:p:g, c:0dlu:n, c:0dlu:n");
	private static final String[] environrmentVariablesColumns = { "Key", "Value" };
	private JTabbedPane connectionTab = new JTabbedPane();
	private Configuration config = null;
	private JTabbedPane loadTab = new JTabbedPane();
	private LoadPanel loadPanel = new LoadPanel();
	private ConnectionPoolingPanel connectionPoolingPanel = new ConnectionPoolingPanel();
	private EnvironmentVariablesDisplay environmentVariables = new EnvironmentVariablesDisplay();
	private NewSchemaPanel schemaPanel = new NewSchemaPanel();
	private DistributedControlsPanel distPanel = new DistributedControlsPanel();
	private ConnectionPropertiesPanel connectionPropertiesPanel = new ConnectionPropertiesPanel();

	public ConfigurationPanel() {
		super();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setValues(Configuration config) {
		this.config = config;
		int loc = 0;
		// One row per variable, filled in the map's iteration order, with loc advancing after each
		// value is written.
		String[][] ev = new String[config.getEnvironmentVariables().size()][2];
		for (int i = 0; i < ev.length; i++) {
			ev[i] = new String[2];
		}
		for (String key : config.getEnvironmentVariables().keySet()) {
			ev[loc][0] = key;
			ev[loc++][1] = config.getEnvironmentVariables().get(key);
		}
		environmentVariables.setColumns(environrmentVariablesColumns);
		environmentVariables.setData(ev);
		connectionPropertiesPanel.setValues(config);
		schemaPanel.setValues(config);
		loadPanel.setValues(config);
		distPanel.setValues(config);
		connectionPoolingPanel.setValues(config);
		addListeners();
	}

	@Override
	public void save() {
		distPanel.save();
		loadPanel.save();
		schemaPanel.save();
		distPanel.save();
		connectionPropertiesPanel.save();
		connectionPoolingPanel.save();
		Object[][] newEnvironmentVariables = environmentVariables.getData();
		// Rebuilt from whatever rows the table holds. If two rows share a key, the later row's
		// value wins, and rows deleted from the table drop out of the configuration.
		HashMap elist = new HashMap<>();
		for (Object[] data : newEnvironmentVariables) {
			Object key = data[0];
			Object value = data[1];
			elist.put(key, value);
		}
		config.setEnvironmentVariables(elist);
	}

	private void addListeners() {
		connectionTab.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				connectionTabStateChanged(e);
			}
		});
	}

	public void addLoadPanelListeners(LoadPanelListener lpl) {
		loadPanel.addEventListener(lpl);
	}

	private void jbInit() throws Exception {
		this.setLayout(mainLayout);
		this.setMinimumSize(new Dimension(70, 573));
		this.setSize(new Dimension(378, 655));
		this.setPreferredSize(new Dimension(200, 96));
		connectionTab.add("User Details", schemaPanel.getRoot());
		connectionTab.add("Connection Pooling", connectionPoolingPanel);
		connectionTab.add("Properties", connectionPropertiesPanel);
		loadTab.add("Load", loadPanel);
		loadTab.add("Environment Variables", environmentVariables);
		loadTab.add("Distributed Controls", distPanel);
		// The connection tabs fill the first form row and the load tabs the second.
		this.add(connectionTab, new CellConstraints(1, 1, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(loadTab, new CellConstraints(1, 2, 1, 1, CellConstraints.FILL, CellConstraints.FILL));

	}

	// Switching connection tabs saves the values of every panel
	private void connectionTabStateChanged(ChangeEvent e) {
		distPanel.save();
		loadPanel.save();
		schemaPanel.save();
		distPanel.save();
		connectionPropertiesPanel.save();
		connectionPoolingPanel.save();
	}

	/**
	 * Only the direct children of the user-details panel and the load panel change state. The
	 * other tabs, and components nested inside child containers, keep their current enabled state.
	 */
	public void setComponentsEnabled(boolean state) {
		for (Component component : schemaPanel.getRoot().getComponents()) {
			component.setEnabled(state);
		}
		for (Component component : loadPanel.getComponents()) {
			component.setEnabled(state);
		}

	}

	public void connectoToCordinator(CoordinatorClientInterface client) {
		// Passes the coordinator client straight to the distributed controls tab.
		distPanel.connectoToCordinator(client);
	}

	@Override
	public void setInformationListeners(List<InformationListener> list) {
		// Information listeners are forwarded only to the distributed controls tab.
		distPanel.setInformationListeners(list);
	}
}
