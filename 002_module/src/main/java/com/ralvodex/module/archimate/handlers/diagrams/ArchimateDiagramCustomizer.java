package com.ralvodex.module.archimate.handlers.diagrams;

import org.eclipse.gef.palette.PaletteRoot;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDGDynamicDecorator;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Diagram customizer for ArchiMate views.
 *
 * Its dynamic decorator changes the representation of elements that belong to none of the viewpoints of the diagram.
 */
public class ArchimateDiagramCustomizer extends DefaultDiagramCustomizer {
	/**
	 * Constructor
	 */
	public ArchimateDiagramCustomizer() {
		// Default constructor
	}

	@Override
	public void fillPalette(PaletteRoot paletteRoot) {
		super.fillPalette(paletteRoot);
	}

	/**
	 * @return A decorator for dynamic edits
	 */
	@Override
	public IDGDynamicDecorator getDynamicDecorator() {
		return new IDGDynamicDecorator() {

			@Override
			public void decorate(IOverwrittenProperties properties) {
				MObject relatedElement = properties.getElement();
				// Graphics with no model element are left as they are.
				if (relatedElement != null) {
					AbstractDiagram diagram = properties.getDiagram();
					// Leave the element unchanged as soon as ONE viewpoint of the diagram matches it
					for (Stereotype s : diagram.getExtension()) {
						try {
							// valueOf throws for stereotype names that are not viewpoints. Such
							// stereotypes are skipped and the loop goes on to the next one.
							if (ViewpointExpert.isInViewpoint(relatedElement, ViewpointExpert.ArchimateViewpoint.valueOf(s.getName()))) {
								return;
							}
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
					// The element matches none of the viewpoints of the diagram
					properties.setFillMode(0);
				}
			}
		};
	}
}
