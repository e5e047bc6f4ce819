/*
 * Runs the command that builds a composite pattern inside the one selected package. It opens the
 * configuration dialog on a fresh data object holding the default names. Only if the user confirms
 * does it apply the pattern in a model transaction, with the module's change handler suspended
 * meanwhile. On success it commits and navigates to the class the factory returns; on failure it
 * logs the error and shows an error dialog.
 */
package com.ralvodex.module.cxxdesigner.pattern.composite;

import com.ralvodex.module.cxxdesigner.api.ICxxChangeHandlerRestorer;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.CxxMessageDialogManager;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.pattern.IPatternService;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Handler to create the composite pattern structure.<br/>
 * It opens a dialog allowing to set the component, composite and leaf name.
 */
public class CreateCompositeHandler extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModuleContext moduleContext = module.getModuleContext();
        final IModelingSession session = moduleContext.getModelingSession();
        Shell activeShell = Display.getDefault().getActiveShell();

        // accept admits only a single selected element, so index 0 is that element. The cast
        // assumes it is a package.
        final org.modelio.metamodel.uml.statik.Package context = (org.modelio.metamodel.uml.statik.Package) selectedElements
                .get(0);
        CompositeConfigurationData data = new CompositeConfigurationData();
        CompositeConfigurationDialog dialog = new CompositeConfigurationDialog(activeShell, data);
        // The dialog writes the edited names into data, which is read here only after closing with
        // OK. Cancel leaves the model untouched.
        if (dialog.open() == Dialog.OK) {
            // Suspend the change handler while the pattern is applied.
            try (ICxxChangeHandlerRestorer actionBlocker = CxxDesignerModule.getInstance().suspendChangeHandler()) {

                try (ITransaction transaction = session
                        .createTransaction("Apply C++ composite pattern on " + context)) {
                    CompositeFactory factory = new CompositeFactory(session);
                    // The factory returns the last class owned by the package after the pattern is
                    // applied, and that class becomes the navigation target.
                    final GeneralClass createdElt = factory.createComposite(
                            data.getComponentName(),
                            data.getCompositeName(), data.getLeafName(), data.getChildrenName(), context);
                        // Navigation runs after the commit, so it targets an element already
                        // committed to the model.
                        transaction.commit();
                        moduleContext.getModelioServices().getNavigationService().fireNavigate(createdElt);
                } catch (RuntimeException | IPatternService.PatternException e) {
                    moduleContext.getLogService().error(e);
                    CxxMessageDialogManager.reportException(
                            "Error.Generation.Title",
                            "Error.Generation.Message", e);
                }
            }
        }
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        // Beyond the base checks, exactly one element must be selected, which actionPerformed
        // relies on when it reads the first entry.
        return selectedElements.size() == 1;
    }

}
