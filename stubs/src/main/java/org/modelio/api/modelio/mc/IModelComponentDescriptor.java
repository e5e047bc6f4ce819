// Stand-in for the host's description of a model component (RAMC) deployed in the project.
package org.modelio.api.modelio.mc;

public interface IModelComponentDescriptor {
    String getName();

    String getVersion();
}
