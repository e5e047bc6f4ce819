/*
 * Creates a MAFCore TogafISService under a selected ApplicationArchitecture,
 * TogafApplicationComponent or TogafFunction element. accept allows any of these three stereotypes
 * on the first selected element. actionPerformed builds the service in one transaction, gives it
 * an empty contract note, sets its owner and default name, commits, and then navigates to the new
 * element.
 */
package com.ralvodex.module.mafcore.mda.applicationarchitecture.command.element;

import com.ralvodex.module.mafcore.api.applicationarchitecture.interface_.TogafISService;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TogafISServiceCommand extends DefaultModuleCommandHandler {
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module))
            return false;
        // Only the first selection counts; the three stereotype checks are alternatives, so
        // matching any one enables the command.
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof ModelElement) {
        				final org.modelio.metamodel.uml.infrastructure.ModelElement element = ((org.modelio.metamodel.uml.infrastructure.ModelElement) selectedElements.get(0));
        				if (element.isStereotyped("MAFCore", "ApplicationArchitecture"))
        					return true;
        				if (element.isStereotyped("MAFCore", "TogafApplicationComponent"))
        					return true;
        				if (element.isStereotyped("MAFCore", "TogafFunction"))
        					return true;
        }
        return false;
    }

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModelingSession session = MAFCoreModule.getInstance().getModuleContext().getModelingSession();
        try (final ITransaction transaction = session.createTransaction("Create TogafISService")) {
            final TogafISService proxy = TogafISService.create();
            // The note of type TogafService_contract is created with empty content, so the new
            // service carries that note from the start.
            proxy.getElement().putNoteContent("MAFCore", "TogafService_contract", "");
            // The cast is to ModelTree, not Classifier, and ownership uses setOwner, so the
            // service becomes a direct child of the selected element.
            final ModelTree parent = ((ModelTree) selectedElements.get(0));
            proxy.getElement().setOwner(parent);
            
            session.getModel().getDefaultNameService().setDefaultName(proxy.getElement(),
                    MAFCoreModule.getInstance().getModuleContext().getI18nSupport().getString(getParameter("name")));
            transaction.commit();
						MAFCoreModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(proxy.getElement());

        } catch (Exception e) {
            // Errors are printed and not rethrown, so on failure the command ends without
            // reporting anything to its caller.
            e.printStackTrace();
        }
    }
}
