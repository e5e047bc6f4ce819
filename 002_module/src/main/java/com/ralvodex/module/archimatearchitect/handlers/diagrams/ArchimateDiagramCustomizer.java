package com.ralvodex.module.archimatearchitect.handlers.diagrams;

import org.eclipse.gef.palette.PaletteRoot;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDGDynamicDecorator;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Definition of a diagram customizer for the Archimate diagrams.
 */
public class ArchimateDiagramCustomizer extends DefaultDiagramCustomizer {

    @Override
    public void fillPalette(PaletteRoot paletteRoot) {
        super.fillPalette(paletteRoot);
    }

    /**
     * Each call returns a new decorator. It keeps a figure only when one of the diagram's
     * viewpoint stereotypes accepts the figure's element.
     */
    public IDGDynamicDecorator getDynamicDecorator() {

        return new IDGDynamicDecorator() {

            @Override
            public void decorate(IOverwrittenProperties properties) {
                MObject relatedElement = properties.getElement();
                
                // Figures with no model element are left unchanged.
                if (relatedElement != null) {
                    AbstractDiagram diagram = properties.getDiagram();
                    // The diagram stereotypes name the viewpoints: keep the figure if any of them accepts the element
                    for (Stereotype s : diagram.getExtension()) {
                        try {
                            // valueOf matches constant names exactly, so "Layered" selects a
                            // viewpoint but "layered" throws and is skipped. If no stereotype
                            // matches, the loop ends and the figure gets fill mode 0.
                            if(ViewpointExpert.isInViewpoint(relatedElement, ViewpointExpert.ArchimateViewpoint.valueOf(s.getName()))) {
                                return;
                            }
                        } catch (IllegalArgumentException e) {
                            // Ignore stereotypes that don't name a viewpoint
                        }
                    }
                    
                    // Hide the figure
                	properties.setFillMode(0);
                }
                
            }
        };
    }
}
