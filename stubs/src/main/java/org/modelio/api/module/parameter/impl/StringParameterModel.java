// Stand-in for the host's text parameter on the parameter page: it shows the module parameter's value, read
// from the module's configuration (default value when unset).
package org.modelio.api.module.parameter.impl;

import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.parameter.IParameterModel;

public class StringParameterModel implements IParameterModel {
    private final IModuleUserConfiguration configuration;

    private final String name;

    private final String label;

    private final String defaultValue;

    public StringParameterModel(IModuleUserConfiguration configuration, String name, String label, String description, String defaultValue) {
        this.configuration = configuration;
        this.name = name;
        this.label = label;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public String getValue() {
        String value = this.configuration.getParameterValue(this.name);
        return value != null ? value : this.defaultValue;
    }
}
