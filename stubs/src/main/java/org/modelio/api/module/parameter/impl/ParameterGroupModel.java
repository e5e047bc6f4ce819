// Stand-in for the host's group of module parameters on the parameter page: a name, a label and its parameters.
package org.modelio.api.module.parameter.impl;

import java.util.ArrayList;
import java.util.List;
import org.modelio.api.module.parameter.IParameterGroupModel;
import org.modelio.api.module.parameter.IParameterModel;

public class ParameterGroupModel implements IParameterGroupModel {
    private final String name;

    private final String label;

    private final List<IParameterModel> parameters = new ArrayList<>();

    public ParameterGroupModel(String name, String label) {
        this.name = name;
        this.label = label;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public List<IParameterModel> getParameters() {
        return this.parameters;
    }

    @Override
    public void addParameter(IParameterModel parameter) {
        this.parameters.add(parameter);
    }

    @Override
    public void removeParameter(IParameterModel parameter) {
        this.parameters.remove(parameter);
    }
}
