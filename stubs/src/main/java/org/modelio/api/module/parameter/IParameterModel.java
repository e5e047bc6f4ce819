// Stand-in for the host's model of one module parameter on the parameter page.
package org.modelio.api.module.parameter;

public interface IParameterModel {
    String getName();

    String getLabel();

    String getValue();
}
