/*
 * Adds a package stereotyped as a document folder under the selected name space, inside a
 * transaction, then navigates to it. The name comes from a localized base name, with a number
 * appended until no direct child of the owner already uses that name.
 */
package com.ralvodex.module.documentpublisher.impl.commands;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.package_.DocumentPublisherDocumentFolder;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class allows to create an element of type document folder
 * 
 */
public class CreateDocumentFolder extends DefaultModuleCommandHandler {

    /**
     * Uses the same message key as CreateDocument's transaction, so both commands show the same
     * label.
     */
    private static final String TRANSACTION_CREATE_FOLDER = "documentPublisher.transaction.createDocument";

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // Unlike CreateDocument, the base class's check always applies here.
        if (!super.accept(selectedElements, module))
            return false;

        // The folder is created in the selected element, which must be a name space.
        return selectedElements.size() == 1 && selectedElements.get(0) instanceof NameSpace;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (!super.isActiveFor(selectedElements, module)) {
            return false;
        }
        return true;
    }

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        MObject selected = selectedElements.get(0);
        IModelingSession session = module.getModuleContext().getModelingSession();
        // The unique name is computed before the transaction opens, from the owner's current
        // children.
        String name = getDocumentFolderName((NameSpace) selected);
        try (ITransaction t = session.createTransaction(I18nMessageService.getString(TRANSACTION_CREATE_FOLDER))) {
            org.modelio.metamodel.uml.statik.Package newFolder = session
                    .getModel().createPackage(name, (NameSpace) selected,
                            DocumentPublisherDocumentFolder.MdaTypes.STEREOTYPE_ELT);
            t.commit();
            // Navigation happens only after the commit has succeeded.
            module.getModuleContext().getModelioServices().getNavigationService().fireNavigate(newFolder);
        } catch (ExtensionNotFoundException e) {
            module.getModuleContext().getLogService().error(e);
        }
    }

    private String getDocumentFolderName(NameSpace selected) {
        String baseName = I18nMessageService.getString("documentPublisher.command.documentFolder");
        String name = baseName;
        // Suffixes start at 1: with base name "X" and children "X" and "X1", the loop tries "X",
        // then "X1", and returns "X2".
        int cpt = 1;
        do {
            if (hasElementOfName(selected.getOwnedElement(), name)) {
                name = baseName + cpt;
                cpt++;
            } else {
                break;
            }
        } while (true);
        return name;
    }

    private boolean hasElementOfName(List<ModelTree> elements, String name) {
        for (ModelTree m : elements) {
            // Only direct children are compared, with a case-sensitive match, and a child whose
            // name is null never matches.
            if (name.equals(m.getName())) {
                return true;
            }
        }
        return false;
    }
}
