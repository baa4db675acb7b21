/*
 * Shows one editable row per connection property type and writes the non-empty values back as the
 * configuration's connection properties. setValues keeps the configuration and fills the table,
 * and save reads the table into the property map of that same configuration, so setValues must run
 * before save.
 */
package com.ixnora.benchmarking.swingbench.frontend.components;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.event.InformationListener;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The connection properties (batch updates, fetch size, statement caching ...): one row for each
 * property the configuration knows, its value editable; an empty value leaves the property unset.
 */
public class ConnectionPropertiesPanel extends EnvironmentVariablesDisplay implements SwingUIPanel {

    private static final String[] propertyColumns = {"Property", "Value"};
    private Configuration config = null;

    @Override
    public void setValues(Configuration config) {
        this.config = config;
        Configuration.PropertiesType[] types = Configuration.PropertiesType.values();
        String[][] rows = new String[types.length][];
        for (int i = 0; i < types.length; i++) {
            // Rows follow the enum's declaration order, and a type with no stored value shows an
            // empty string.
            rows[i] = new String[]{types[i].name(), config.getConnectionProperties().getOrDefault(types[i], "")};
        }
        setColumns(propertyColumns);
        setData(rows);
    }

    @Override
    public void save() {
        Map<Configuration.PropertiesType, String> properties = new EnumMap<>(Configuration.PropertiesType.class);
        for (Object[] row : getData()) {
            // A blank or all-space value counts as empty, so that property is left out of the map.
            String value = row[1] == null ? "" : row[1].toString().trim();
            // The name test comes first, so valueOf, which throws on an unknown constant name,
            // only sees names that isMember accepts.
            if (Configuration.PropertiesType.isMember((String) row[0]) && !value.isEmpty()) {
                properties.put(Configuration.PropertiesType.valueOf((String) row[0]), value);
            }
        }
        // A fresh map is built on each save, so a row whose value was cleared adds nothing to what
        // is passed.
        config.setConnectionProperties(properties);
    }

    @Override
    public void setInformationListeners(List<InformationListener> list) {
    }
}
