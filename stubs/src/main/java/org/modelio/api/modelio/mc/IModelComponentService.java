// Stand-in for the host's model component (RAMC) service: the components of the project, deployment of a file.
package org.modelio.api.modelio.mc;

import java.io.File;
import java.util.List;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IModelComponentService {
    List<IModelComponentDescriptor> getModelComponents();

    void deployModelComponent(File ramcFile, IProgressMonitor monitor);

    /** Writes the model component that the artifact describes (its manifested elements) to the file. */
    void packageModelComponent(org.modelio.metamodel.uml.statik.Artifact artifact, java.util.Set<org.modelio.api.module.IPeerModule> dependencies,
            File ramcFile, IProgressMonitor monitor);
}
