/*
 * Runs the wrapper pattern command on one selected class: it asks for wrapper settings in a modal
 * dialog, then builds the wrapper through WrapperFactory and navigates to it. The dialog and the
 * handler share one WrapperConfigurationData object: the dialog gets it as input, and after OK the
 * handler reads the kind, inheritance mode and lazy-loading flag from it. Model changes run with
 * the module's change handler suspended and inside one transaction, which is committed only when
 * the factory returns without a runtime exception.
 */
package com.ralvodex.module.cxxdesigner.pattern.wrapper;

import com.ralvodex.module.cxxdesigner.api.ICxxChangeHandlerRestorer;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.CxxMessageDialogManager;

import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateWrapperHandler extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModuleContext moduleContext = module.getModuleContext();
        IModelingSession session = moduleContext.getModelingSession();
        Shell parentShell = Display.getDefault().getActiveShell();
        // The first selected element is cast without a check, and accept limits the selection to
        // exactly one element; the class's owner becomes the namespace the wrapper is created in.
        GeneralClass wrappedClass = (GeneralClass) selectedElements.get(0);
        NameSpace context = (NameSpace) wrappedClass.getOwner();

        // The default inheritance mode depends on the class: a class with no generalizations gets
        // NoInheritance, and one with any parent gets Ignore; lazy loading starts as true from the
        // data constructor.
        WrapperConfigurationData data = new WrapperConfigurationData(wrappedClass.getParent().isEmpty()
                ? WrapperInheritanceMode.NoInheritance
                : WrapperInheritanceMode.Ignore);
        
        WrapperConfigurationDialog ui = new WrapperConfigurationDialog(parentShell, data);
        
        if (ui.open() == Window.OK) {
            // The restorer closes after the inner transaction block, so the change handler stays
            // suspended until the transaction is either committed or abandoned.
            try (ICxxChangeHandlerRestorer restorer = CxxDesignerModule.getInstance().suspendChangeHandler()) {
                
                try (ITransaction transaction = session.createTransaction("Apply wrapper pattern")) {
                    WrapperFactory factory = new WrapperFactory(session);
                    
                    GeneralClass createdWrapper = factory.createWrapper(data.getKind(), context, wrappedClass, data.getInheritanceMode(), data.isLazyLoading());
                    
                    
                    transaction.commit();
                    
                    // Navigation comes after the commit, so it happens only when the wrapper was
                    // created without error.
                    moduleContext.getModelioServices().getNavigationService().fireNavigate(createdWrapper);
                } catch (RuntimeException e) {
                    moduleContext.getLogService().error(e);
                    CxxMessageDialogManager.reportException("Error.Generation.Title", "Error.Generation.Message", e);
                }
            }
        }
    }


    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        
        // Beyond the base class checks, the command is offered only when exactly one element is
        // selected.
        return selectedElements.size()==1;
    }
}
