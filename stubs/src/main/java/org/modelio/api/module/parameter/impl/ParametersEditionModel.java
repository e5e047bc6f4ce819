// Stand-in for the host's parameter page model of a module: its groups of parameters.
package org.modelio.api.module.parameter.impl;

import java.util.ArrayList;
import java.util.List;
import org.modelio.api.module.IModule;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.api.module.parameter.IParameterGroupModel;

public class ParametersEditionModel implements IParameterEditionModel {
    protected final IModule module;

    private final List<IParameterGroupModel> groups = new ArrayList<>();

    public ParametersEditionModel(IModule module) {
        this.module = module;
    }

    @Override
    public List<IParameterGroupModel> getGroups() {
        return this.groups;
    }

    public void addGroup(IParameterGroupModel group) {
        this.groups.add(group);
    }
}
