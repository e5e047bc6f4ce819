// Stand-in for the host's model of a module's parameter page.
package org.modelio.api.module.parameter;

import java.util.List;

public interface IParameterEditionModel {
    List<IParameterGroupModel> getGroups();
}
