// Stand-in for the host's boolean parameter on the parameter page: it shows the module parameter's value
// ("TRUE" or "FALSE"), read from the module's configuration (default value when unset).
package org.modelio.api.module.parameter.impl;

import org.modelio.api.module.context.configuration.IModuleUserConfiguration;

public class BoolParameterModel extends StringParameterModel {
    public BoolParameterModel(IModuleUserConfiguration configuration, String name, String label, String description, String defaultValue) {
        super(configuration, name, label, description, defaultValue);
    }
}
