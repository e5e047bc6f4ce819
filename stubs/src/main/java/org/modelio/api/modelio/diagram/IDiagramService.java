// Stand-in for the host's diagram service: diagram handles, registered palette tools and diagram wizards.
package org.modelio.api.modelio.diagram;

import org.eclipse.gef.palette.PaletteEntry;
import org.modelio.api.module.contributor.diagramcreation.IDiagramWizardContributor;
import org.modelio.metamodel.diagrams.AbstractDiagram;

public interface IDiagramService {
    IDiagramHandle getDiagramHandle(AbstractDiagram diagram);

    /** The palette entry of a tool that a module or the host registered under that id, or null. */
    PaletteEntry getRegisteredTool(String id);

    /** The diagram style of that name (null: the default style). */
    org.modelio.api.modelio.diagram.style.IStyleHandle getStyle(String name);

    void registerDiagramContributor(ContributorCategory category, IDiagramWizardContributor contributor);

    void unregisterDiagramContributor(ContributorCategory category, IDiagramWizardContributor contributor);
}
