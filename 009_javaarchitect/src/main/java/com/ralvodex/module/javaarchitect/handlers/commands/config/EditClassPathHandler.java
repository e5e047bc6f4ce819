/*
 * Lets the user edit the module's accessible-classes classpath through a wizard. The current paths
 * from GenericConfig are added to the external-jars model's list before the wizard opens. When the
 * user confirms, that same list is joined with the platform's path delimiter and saved as the
 * "AccessibleClasses" parameter inside a transaction. The command is accepted only for a selection
 * made up of Project elements.
 */
package com.ralvodex.module.javaarchitect.handlers.commands.config;

import com.ralvodex.module.javaarchitect.impl.GenericConfig;
import com.ralvodex.module.javaarchitect.reverse.wizard.api.IExternalJarsModel;
import com.ralvodex.module.javaarchitect.reverse.wizard.externaljars.ExternalJarsClasspathModel;
import com.ralvodex.module.javaarchitect.reverse.wizard.wizard.ClassPathEditionWizardView;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.metamodel.mda.Project;
import org.modelio.vcore.smkernel.mapi.MObject;

public class EditClassPathHandler extends DefaultModuleCommandHandler {
    @Override
    public void actionPerformed(List<MObject> selectedElements, final IModule module) {
        final IModuleContext moduleContext = module.getModuleContext();
        final IModuleUserConfiguration configuration = moduleContext.getConfiguration();
        final IExternalJarsModel externalJarsClasspathModel = new ExternalJarsClasspathModel();
        // The configured paths go straight into the model's own list, and that list is the one
        // serialized after the wizard closes. Edits therefore reach the saved value only through
        // this shared list.
        List<Path> classpath = externalJarsClasspathModel.getClasspath();
        classpath.addAll(new GenericConfig(moduleContext).getClassPath());

        final ClassPathEditionWizardView rw = new ClassPathEditionWizardView(Display.getDefault().getActiveShell(),
                externalJarsClasspathModel);
        // The parameter is written only when the wizard returns Window.OK. Any other return value leaves
        // the configuration unchanged.
        if (rw.open() == Window.OK) {
            IModelingSession session = module.getModuleContext().getModelingSession();
            try (ITransaction t = session.createTransaction("update classpath")) {
                // The delimiter is ";" when the OS name starts with "Windows" and ":" otherwise.
                // Example: /a.jar and /b.jar on Linux are saved as "/a.jar:/b.jar".
                final String delimiter = System.getProperty("os.name").startsWith("Windows") ? ";" : ":";
                configuration.setParameterValue("AccessibleClasses",
                        classpath.stream().map(path -> path.toString()).collect(Collectors.joining(delimiter)));
                t.commit();
            }
        }
    }

    /**
     * After the base check, every element must be a Project. A Package that has an owner is
     * rejected first, and any element that is not a Project is rejected next. An empty selection
     * passes the loop and is accepted.
     */
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        for (final MObject element : selectedElements) {
            if (element instanceof org.modelio.metamodel.uml.statik.Package && ((org.modelio.metamodel.uml.statik.Package) element).getOwner() != null) {
                return false;
            } else if (!(element instanceof Project)) {
                return false;
            }
        }
        return true;
    }
}
