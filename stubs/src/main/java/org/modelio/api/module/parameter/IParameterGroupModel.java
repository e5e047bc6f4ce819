// Stand-in for the host's group of module parameters on the parameter page.
package org.modelio.api.module.parameter;

public interface IParameterGroupModel {
    String getName();
}
