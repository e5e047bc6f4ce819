/*
 * Diagram box tool that creates a stereotyped ArchiMate concept in the layer folder of the
 * viewpoint's model and shows it at the drawn rectangle. When the tool is dropped on an existing
 * concept, it also links the two with a PrivacizModel relationship. acceptElement decides where
 * the tool may be used by calling getPossibleGDPRRelationship with no target. actionPerformed then
 * runs createElement, addGDPRRelationship and unmaskElement inside one transaction. The
 * 'metaclass', 'stereotype' and 'name' tool parameters drive both the check and the creation, and
 * initialize translates the name before the base tool stores it.
 */
package com.ralvodex.module.privacizmodel.handlers.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.dg.IDiagramDG;
import org.modelio.api.modelio.diagram.tools.DefaultBoxTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.IModule;
import org.modelio.api.module.mda.IMdaExpert;
import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.archimate.metamodel.core.Relationship;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.archimate.metamodel.core.structure.ViewPoint;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MExpert;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

public class GenericArchiMateBoxTool extends DefaultBoxTool {
	@Override
	public boolean acceptElement(final IDiagramHandle diagramHandle, IDiagramGraphic obj) {
		// The metaclass named by the 'metaclass' parameter is looked up in the metamodel of the
		// diagram's own class.
		final MClass metaclass = diagramHandle.getDiagram().getMClass().getMetamodel().getMClass(getParameter("metaclass"));

		// Create the element only on a diagram supporting the concept's scope.

		if (getLayer(diagramHandle, metaclass) == null) {
			// getLayer returns null when the metaclass is unknown, when the diagram does not come
			// from a ViewPoint, when the viewpoint has no context model, or when the metaclass is
			// not from the ArchiMate metamodel.
			return false;
		}

		// Create the element only on the diagram background or on an element it can be linked to.

		return (obj instanceof IDiagramDG
				|| (obj.getElement() instanceof Concept
						&& !getPossibleGDPRRelationship((Concept) obj.getElement(), null).isEmpty()));
	}

	@Override
	public final void actionPerformed(final IDiagramHandle diagramHandle, IDiagramGraphic obj, final Rectangle rect) {
		final IModelingSession session = getModule().getModuleContext().getModelingSession();

		// Creation, linking, unmasking and saving share one transaction. If any step throws,
		// commit is skipped and try-with-resources closes the transaction uncommitted before the
		// error is logged.
		try (ITransaction tr = session.createTransaction("Create box")) {
			final Concept newElement = createElement(diagramHandle, session);
			// Any target other than the diagram background was required by acceptElement to be a
			// concept, so the new element is linked from it.
			if (!(obj instanceof IDiagramDG)) {
				addGDPRRelationship((Concept) obj.getElement(), newElement);
			}
			unmaskElement(diagramHandle, rect, newElement);
			diagramHandle.save();
			tr.commit();
		} catch (final RuntimeException e) {
			getModule().getModuleContext().getLogService().error(e);
		}
	}

	protected final Folder getLayer(final IDiagramHandle diagramHandle, final MClass metaclass) {
		if (metaclass == null)
			return null;
		final ModelElement owner = diagramHandle.getDiagram().getOrigin();
		if (!(owner instanceof ViewPoint))
			return null;
		final ViewPoint vp = (ViewPoint) owner;

		final Model model = vp.getContext();
		if (model == null)
			return null;
		// LayerHelper returns the first folder of the concept's layer type, or the model itself
		// when the model has no such folder.
		return LayerHelper.getLayerContainer(model, metaclass);
	}

	protected Concept createElement(final IDiagramHandle diagramHandle, final IModelingSession session) {
		final MClass metaclass = diagramHandle.getDiagram().getMClass().getMetamodel()
				.getMClass(getParameter("metaclass"));
		final Folder layer = getLayer(diagramHandle, metaclass);

		// Create the element in the target layer.

		final IUmlModel modelFactory = session.getModel();
		final Concept newElement = (Concept) modelFactory.createElement(metaclass.getQualifiedName());
		newElement.setOwnerFolder(layer);

		// Stereotype it.

		final String stereotype = getParameter("stereotype");
		final Stereotype ster = findStereotypeFromSpec(metaclass, stereotype);
		// When no stereotype is found, the element stays unstereotyped and later takes its name
		// from the tool label.
		if (ster != null) {
			((ModelElement) newElement).getExtension().add(ster);
		}

		// Give it a temporary name.

		String name = getParameter("name");
		// The name comes from the 'name' parameter, already translated by initialize; failing
		// that, from the stereotype's localized label, then from the tool's label. The default
		// name service applies it as the starting name.
		if (name == null) {
			if (ster != null) {
				name = getModule().getModuleContext().getI18nSupport().getLabel(ster);
			} else {
				name = getLabel();
			}
		}
		modelFactory.getDefaultNameService().setDefaultName(newElement, name);
		return newElement;
	}

	protected final void unmaskElement(final IDiagramHandle diagramHandle, final Rectangle rect, final Concept newElement) {
		final List<IDiagramGraphic> graph = diagramHandle.unmask(newElement, rect.x, rect.y);

		// Only the first graphic returned by unmask is treated as the box, and it is resized to
		// the whole drawn rectangle.
		if (graph.size() > 0) {
			final IDiagramNode node = (IDiagramNode) graph.get(0);
			node.setBounds(rect);

			// For elements whose status reports isRamc, the style is cleared and each label node
			// is centred under the box. E.g. box x=100, width=80 and label width 40 put the label
			// at x=100+40-20=120, on the box's bottom edge.
			if (newElement.getStatus().isRamc()) {
				node.setStyle(null);
				final Rectangle boxBounds = node.getBounds();

				for (final IDiagramNode label : node.getNodes(IDiagramNode.Role.LABEL)) {
					final Rectangle labelBounds = label.getBounds();
					label.setLocation(boxBounds.x + boxBounds.width / 2 - labelBounds.width / 2, boxBounds.getBottomLeft().y);

				}
			}
		}
	}

	/**
	 * Initialize the tool.
	 * <p>
	 * Check the 'name' parameter if the name is a "%key" pattern and get its translation.
	 *
	 * @param sourceScopes the source scopes
	 * @param targetScopes the target scopes
	 * @param parameters the parameters
	 * @param module the module owning the tool
	 */
	@Override
	public void initialize(final List<ElementScope> sourceScopes,
			final List<ElementScope> targetScopes,
			Map<String, String> parameters,
			final IModule module) {
		// Only a name starting with '%' is translated, and it is written back into the caller's
		// map before super.initialize, so the base tool stores the translated value; other names
		// and a missing name stay as they are.
		String name = parameters.get("name");
		if (name != null) {
			if (name.startsWith("%")) {
				name = module.getModuleContext().getI18nSupport().getString(name);
				parameters.put("name", name);
			}
		}
		super.initialize(sourceScopes, targetScopes, parameters, module);
	}

	private void addGDPRRelationship(Concept from, Concept to) {
		List<ElementScope> possibleLinks = getPossibleGDPRRelationship(from, to);

		// Only create a link when exactly one link scope fits.

		if (possibleLinks.size() == 1) {
			final ElementScope linkScope = possibleLinks.get(0);

			// Check whether there is already that link.

			for (final Relationship r : from.getRelatedTo()) {
				// An existing relationship from 'from' that matches the scope and ends at 'to'
				// counts as a duplicate, so no second link is created.
				if (linkScope.isMatching(r) && to.equals(r.getTo())) {
					return;
				}
			}

			// There is none, create a new one and stereotype it.

			final IUmlModel model = getModule().getModuleContext().getModelingSession().getModel();
			final Relationship newLink = (Relationship) model.createElement(linkScope.getMetaclass().getQualifiedName());
			newLink.getExtension().add(linkScope.getStereotype());

			newLink.setFrom(from);
			newLink.setTo(to);
		}
	}

	private List<ElementScope> getPossibleGDPRRelationship(Concept from, Concept to) {
		MClass fromMetaclass = from.getMClass();
		IModule module = this.getModule();
		IModelingSession session = module.getModuleContext().getModelingSession();
		MMetamodel metamodel = fromMetaclass.getMetamodel();
		MExpert mExpert = metamodel.getMExpert();
		// List all valid link metaclasses for our two end points.

		List<ElementScope> possibleLinks = new ArrayList<>();

		// With a target, the real instances are checked. With a null target, as acceptElement
		// passes, the check runs on scopes built from the tool's metaclass and stereotype
		// parameters instead.
		if (to != null) {
			for (final MClass linkMClass : metamodel.getMClass(Relationship.class).getSub(true)) {
				// Each Relationship subclass the metamodel expert allows between the ends is tried
				// against each PrivacizModel stereotype whose base class it extends. It is kept
				// only if that stereotype's MDA expert agrees.
				if (mExpert.canLink(linkMClass, from, to)) {
					for (final Stereotype ste : session.findByClass(Stereotype.class)) {
						if (ste.getModule() != null
								&& ste.getModule().getName().equals("PrivacizModel")) {
							final MClass steClass = metamodel.getMClass(ste.getBaseClassName());
							if (steClass != null && linkMClass.hasBase(steClass)) {
								// This may be the link stereotype. Check that it
								// can link from and to.

								final IMdaExpert mdaExpert = module.getMdaExpert(ste);
								if (mdaExpert != null && mdaExpert.canLink(ste, linkMClass, from, to)) {
									// That is a suitable stereotype, add it.
									possibleLinks.add(new ElementScope(linkMClass, false, ste, false));
								}
							}

						}
					}
				}
			}
		} else {
			MClass toMetaclass = metamodel.getMClass(getParameter("metaclass"));
			Stereotype toStereotype = findStereotypeFromSpec(toMetaclass, getParameter("stereotype"));
			List<Stereotype> extension = ((ModelElement) from).getExtension();
			// Only the source's first applied stereotype goes into its scope; an unstereotyped
			// source gets a null stereotype.
			Stereotype fromStereotype = extension.isEmpty() ? null : extension.get(0);

			ElementScope fromScope = new ElementScope(fromMetaclass, true, fromStereotype, true);
			final ElementScope toScope = new ElementScope(toMetaclass, true, toStereotype, true);

			for (MClass linkMClass : metamodel.getMClass(Relationship.class).getSub(true)) {
				if (mExpert.canLink(linkMClass, fromMetaclass, toMetaclass)) {
					// This may be the link stereotype. Check that it can link both end scopes.
					for (Stereotype linkStereotype : session.findByClass(Stereotype.class)) {
						if (linkStereotype.getModule() != null
								&& linkStereotype.getModule().getName().equals("PrivacizModel")) {
							final MClass steClass = metamodel.getMClass(linkStereotype.getBaseClassName());
							if (steClass != null && linkMClass.hasBase(steClass)) {
								final ElementScope linkScope = new ElementScope(linkMClass, true, linkStereotype, true);

								final IMdaExpert mdaExpert = module.getMdaExpert(linkStereotype);
								if (mdaExpert != null && mdaExpert.canLink(linkScope, fromScope, toScope)) {
									// That is a suitable stereotype, add it.
									possibleLinks.add(new ElementScope(linkMClass, false, linkStereotype, false));
								}

							}
						}
					}
				}
			}
		}
		// Each returned scope holds the link metaclass and stereotype with both boolean flags
		// false; an empty list means no PrivacizModel relationship fits.
		return possibleLinks;
	}
}
