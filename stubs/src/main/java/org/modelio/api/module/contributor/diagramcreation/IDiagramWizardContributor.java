// Stand-in for the host's diagram creation wizard contributor: the host's "new diagram" wizard calls it.
package org.modelio.api.module.contributor.diagramcreation;

import org.modelio.api.module.IModule;
import org.modelio.api.module.contributor.ElementDescriptor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface IDiagramWizardContributor {
    /** The host hands the contributor the module that registered it. */
    void initialize(IModule module);

    String getLabel();

    boolean accept(ModelElement owner);

    AbstractDiagram actionPerformed(ModelElement owner, String name, String description);

    ElementDescriptor getCreatedElementType();

    void dispose();
}
