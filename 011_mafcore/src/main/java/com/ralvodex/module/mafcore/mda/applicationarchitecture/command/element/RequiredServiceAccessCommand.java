/*
 * Adds a MAFCore RequiredServiceAccess port, oriented IN, to a selected
 * ServiceApplicationComponent. accept gates the command on that stereotype of the first selected
 * element. actionPerformed creates, owns, names and commits the port in one transaction before
 * navigating to it.
 */
package com.ralvodex.module.mafcore.mda.applicationarchitecture.command.element;

import com.ralvodex.module.mafcore.api.applicationarchitecture.port.RequiredServiceAccess;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.PortOrientation;
import org.modelio.vcore.smkernel.mapi.MObject;

public class RequiredServiceAccessCommand extends DefaultModuleCommandHandler {
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module))
            return false;
        // An empty selection, or a first element that is not a ModelElement, returns false; later
        // selected elements are ignored.
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof ModelElement) {
            final org.modelio.metamodel.uml.infrastructure.ModelElement element = ((org.modelio.metamodel.uml.infrastructure.ModelElement) selectedElements.get(0));
            if (element.isStereotyped("MAFCore", "ServiceApplicationComponent"))
                return true;
        }
        return false;
    }

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModelingSession session = MAFCoreModule.getInstance().getModuleContext().getModelingSession();
        try (final ITransaction transaction = session.createTransaction("Create RequiredServiceAccess")) {
            final RequiredServiceAccess proxy = RequiredServiceAccess.create();
            // IN is the direction that separates this port from the OUT port the
            // ProvidedServiceAccess command creates.
            proxy.getElement().setDirection(PortOrientation.IN);
            // Unchecked cast: a stereotyped element that is not a Classifier throws
            // ClassCastException, which the catch below prints.
            final Classifier parent = ((Classifier) selectedElements
                    .get(0));
            proxy.getElement().setInternalOwner(parent);
            
            session.getModel().getDefaultNameService().setDefaultName(proxy.getElement(),
                    MAFCoreModule.getInstance().getModuleContext().getI18nSupport().getString(getParameter("name")));
            // Commit happens before navigation; an exception in any earlier step skips the commit,
            // and try-with-resources still closes the transaction.
            transaction.commit();
						MAFCoreModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(proxy.getElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
