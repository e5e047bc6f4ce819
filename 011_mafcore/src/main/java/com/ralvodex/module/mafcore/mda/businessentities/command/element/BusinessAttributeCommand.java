/*
 * Adds a new BusinessAttribute under a selected BusinessEntity. accept enables the command only
 * when the first selected element is a ModelElement carrying the MAFCore BusinessEntity
 * stereotype. actionPerformed then does its work in one transaction: it creates the attribute,
 * parents it to that element, names it, commits, and navigates to it.
 */
package com.ralvodex.module.mafcore.mda.businessentities.command.element;

import com.ralvodex.module.mafcore.api.businessentities.attribute_.BusinessAttribute;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.vcore.smkernel.mapi.MObject;

public class BusinessAttributeCommand extends DefaultModuleCommandHandler {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean accept(final List<MObject> selectedElements, final IModule module) {
		// The base handler's own checks run first, and if they reject the selection the stereotype
		// test is skipped.
		if (!super.accept(selectedElements, module)) {
			return false;
		}
		// Only the first selected element is tested. The size check keeps get(0) from failing on
		// an empty selection, and any further selected elements are ignored.
		if ((selectedElements.size() > 0) && (selectedElements.get(0) instanceof ModelElement)) {
			final ModelElement elem = (ModelElement) selectedElements.get(0);
			if (elem.isStereotyped("MAFCore", "BusinessEntity")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(final List<MObject> selectedElements, final IModule module) {

		// create session/transaction
		final IModelingSession session = MAFCoreModule.getInstance().getModuleContext().getModelingSession();
		// Every model change below sits in this one transaction. The try-with-resources closes it
		// on every path, so a failure before commit leaves nothing committed.
		try (ITransaction transaction = session.createTransaction("Create BusinessAttribute")) {

			// create element
			BusinessAttribute businessAttribute = BusinessAttribute.create();
			// set visibility UNDEFINED by default
			businessAttribute.getElement().setVisibility(VisibilityMode.VISIBILITYUNDEFINED);

			// set the selected element as owner
			final Classifier additionalOwner = (Classifier) selectedElements.get(0);
			businessAttribute.getElement().setOwner(additionalOwner);

			// set name
			session.getModel().getDefaultNameService().setDefaultName(businessAttribute.getElement(),
					module.getModuleContext().getI18nSupport().getString(this.getParameter("name")));

			// commit
			transaction.commit();

			// fire navigation to the element
			MAFCoreModule.getInstance().getModuleContext().getModelioServices().getNavigationService()
			.fireNavigate(businessAttribute.getElement());

		} catch (final Exception e) {
			// Failures are only printed to standard error, and the user sees no message.
			// Navigation also does not happen, because it follows commit inside the try.
			e.printStackTrace();
		}
	}

}
