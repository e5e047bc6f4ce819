/*
 * Variant of the box tool that can reuse an existing concept instead of always creating one. Only
 * createElement is overridden. The inherited actionPerformed still links, unmasks and saves
 * whatever element it returns, existing or new, inside the same transaction.
 */
package com.ralvodex.module.privacizmodel.handlers.tools;

import com.ralvodex.module.privacizmodel.i18n.Messages;
import com.ralvodex.module.privacizmodel.impl.PrivacizModelModule;
import com.ralvodex.module.privacizmodel.ui.selectorcreate.ElementSelectionPopup;

import java.util.Collection;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.i18n.I18nSupport;
import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;

public class GenericCreateOrUnmaskArchiMateBoxTool extends GenericArchiMateBoxTool {
	/**
	 * Create a new element if none exists yet, otherwise let the user pick an existing one or create a new one.
	 *
	 * @param diagramHandle the diagram the element is dropped on
	 * @param session the modeling session
	 * @return the unmasked or created element.
	 */
	@Override
	protected Concept createElement(IDiagramHandle diagramHandle, IModelingSession session) {
		MClass metaclass = diagramHandle.getDiagram().getMClass().getMetamodel()
				.getMClass(getParameter("metaclass"));
		Stereotype stereotype = findStereotypeFromSpec(metaclass, getParameter("stereotype"));

		IModuleContext moduleContext = PrivacizModelModule.getInstance().getModuleContext();
		Collection<? extends Concept> elements = getExistingElements(metaclass, stereotype, moduleContext);
		// With no matching concept, the parent's creation runs directly. Otherwise the popup lists
		// the matches and receives the parent's creation as a callback, and its choice is cast to
		// Concept.
		if (elements.isEmpty()) {
			return super.createElement(diagramHandle, session);
		} else {
			final I18nSupport i18nSupport = moduleContext.getI18nSupport();
			ElementSelectionPopup popup = new ElementSelectionPopup(Display.getDefault().getActiveShell(),
					elements,
					() -> super.createElement(diagramHandle, session),
					Messages.getString("ElementSelectionPopup.title", i18nSupport.getLabel(stereotype)));

			return (Concept) popup.getChoice(null);
		}
	}

	protected Collection<? extends Concept> getExistingElements(MClass metaclass, Stereotype stereotype,
			IModuleContext moduleContext) {
		// Collects every concept of the metaclass in the session that carries the stereotype, or
		// all of them when the stereotype is null, sorted by name; e.g. 'Client' and 'Archive'
		// give [Archive, Client].
		return moduleContext
				.getModelingSession()
				.findByClass(metaclass)
				.stream()
				.filter(Concept.class::isInstance)
				.map(e -> (Concept) e)
				.filter(e -> stereotype == null || e.isStereotyped(stereotype))
				.sorted((o1, o2) -> o1.getName().compareTo(o2.getName()))
				.collect(Collectors.toList());

	}

}
