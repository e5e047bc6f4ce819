/*
 * Offers a command that adds equals, hashCode and toString operations to the selected classes in
 * one model transaction. accept enables the command only when every selected element is a Java
 * GeneralClass that is neither an interface nor a component, and each one still lacks at least one
 * of the three operations. isActiveFor also requires every element to be modifiable.
 * actionPerformed then runs a creator on each GeneralClass and commits.
 */
package com.ralvodex.module.javadesigner.commands.creation;

import com.ralvodex.module.javadesigner.automation.JavaStdMethodsCreator;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.module.javadesigner.impl.JavaDesignerModule;
import org.modelio.module.javadesigner.utils.JavaDesignerUtils;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * Command that creates Java automation standard methods in selected elements.
 */
public class CreateStandardMethods extends DefaultModuleCommandHandler {

    public void actionPerformed(final List<MObject> selectedElements, final IModule module) {
        IModelingSession session = module.getModuleContext().getModelingSession();
        // Every selected class is changed in one transaction, so commit runs only after all
        // classes are processed. Any exception skips the commit.
        try (ITransaction transaction = session.createTransaction("CreateAutoMethods")) {
            for (MObject element : selectedElements) {
                if (element instanceof GeneralClass) {
                    // A new creator is built for each class. All three create calls run no matter
                    // which of the operations the class already has.
                    JavaStdMethodsCreator jsmc = new JavaStdMethodsCreator((GeneralClass) element);
                    jsmc.createEqualsOperation();
                    jsmc.createHashCodeOperation();
                    jsmc.createToStringOperation();
                }
            }
            transaction.commit();
        } catch (Exception e) {
            // Errors are logged and swallowed, so the command still returns normally to its
            // caller.
            JavaDesignerModule.getInstance().getModuleContext().getLogService().error(e);
        }

    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // The base handler's checks run first, and a false there vetoes the command whatever the
        // selection.
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        for (MObject element : selectedElements) {
            // Components and interfaces are excluded even when they are Java elements.
            if (JavaDesignerUtils.isJavaElement(element) && !(element instanceof Component)
                    && !(element instanceof Interface)) {
                if (element instanceof GeneralClass) {
                    GeneralClass anElt = (GeneralClass) element;
                    // One class that already has all three operations disables the whole command.
                    // For example, selecting two classes where only one has toString, equals and
                    // hashCode returns false.
                    if (JavaStdMethodsCreator.getToStringOperation(anElt) != null
                            && JavaStdMethodsCreator.getEqualsOperation(anElt) != null
                            && JavaStdMethodsCreator.getHashCodeOperation(anElt) != null) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        // An empty selection skips the loop and is rejected here.
        return selectedElements.size() != 0;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (!super.isActiveFor(selectedElements, module)) {
            return false;
        }
        for (MObject element : selectedElements) {
            MStatus status = element.getStatus();
            // A null status counts as modifiable, and any single read-only element deactivates the
            // command.
            if (status != null && !status.isModifiable()) {
                return false;
            }
        }
        return true;
    }
}
