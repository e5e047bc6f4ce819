// Stand-in for the host's group of module parameters on the parameter page.
package org.modelio.api.module.parameter;

import java.util.List;

public interface IParameterGroupModel {
    String getName();

    List<IParameterModel> getParameters();

    void addParameter(IParameterModel parameter);

    void removeParameter(IParameterModel parameter);
}
