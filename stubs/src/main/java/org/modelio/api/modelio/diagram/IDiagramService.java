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

    /**
     * The diagram template of that id: it finds the static diagram of that name shown under an element, or
     * makes one there (the host's templates also lay the diagram out; the stand-in's diagrams are empty).
     */
    default org.modelio.api.ui.viewtemplate.IModelViewTemplate<AbstractDiagram> getDiagramTemplate(String id) {
        return new org.modelio.api.ui.viewtemplate.IModelViewTemplate<>() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public AbstractDiagram getExistingView(org.modelio.metamodel.uml.infrastructure.ModelElement element) {
                for (AbstractDiagram d : element.getProduct()) {
                    if (id.equals(d.getName())) {
                        return d;
                    }
                }
                return null;
            }

            @Override
            public AbstractDiagram createView(org.modelio.metamodel.uml.infrastructure.ModelElement element) {
                return org.modelio.api.modelio.model.ModelingSessionRegistry.getSession(element).getModel().createStaticDiagram(id, element, null);
            }
        };
    }
}
