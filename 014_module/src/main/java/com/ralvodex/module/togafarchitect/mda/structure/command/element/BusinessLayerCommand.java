/*
 * Creates a BusinessLayer under the first selected element, but only when that element is a
 * package whose getRepresented() is non-null. Creation, ownership and default naming happen in one
 * transaction; navigation follows the commit, and any exception is logged.
 */
package com.ralvodex.module.togafarchitect.mda.structure.command.element;

import com.ralvodex.module.togafarchitect.api.structure.standard.package_.BusinessLayer;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.TemplateParameter;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Creates a Togaf's businessLayer
 */
public class BusinessLayerCommand extends DefaultModuleCommandHandler {
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        // An empty selection, a non-ModelElement first element, or a package without a represented
        // element all give false; later elements are ignored.
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof ModelElement) {
            ModelElement element = (ModelElement) selectedElements.get(0);
            return (element instanceof org.modelio.metamodel.uml.statik.Package && ((org.modelio.metamodel.uml.statik.Package) element).getRepresented() != null);
        }
        return false;
    }

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModuleContext moduleContext = module.getModuleContext();
        IModelingSession session = moduleContext.getModelingSession();

        try (ITransaction transaction = session.createTransaction("Create BusinessLayer")) {
            BusinessLayer proxy = BusinessLayer.create();

            // Kept as MObject with no cast, so the instanceof tests alone decide whether an owner
            // is set; any other type leaves the element unowned.
            MObject parent = selectedElements.get(0);
            if (parent instanceof ModelTree) {
                proxy.getElement().setOwner((ModelTree) parent);
            } else if (parent instanceof TemplateParameter) {
                proxy.getElement().setOwnerTemplateParameter((TemplateParameter) parent);
            }
            // The name parameter is looked up as a message key, so the default name follows the
            // module's language.
            session.getModel().getDefaultNameService()
                    .setDefaultName(proxy.getElement(), module.getModuleContext().getI18nSupport().getString(getParameter("name")));
            transaction.commit();

            // Navigation waits for the commit so the editor sees the stored element.
            moduleContext.getModelioServices().getNavigationService().fireNavigate(proxy.getElement());
        } catch (Exception exc) {
            // On failure the transaction is closed uncommitted by the try block and the error goes
            // to the module log.
            moduleContext.getLogService().error(exc);
        }
    }
}
