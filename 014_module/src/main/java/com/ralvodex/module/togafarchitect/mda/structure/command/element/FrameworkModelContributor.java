/*
 * Applies a pattern file to a given root ModelTree through the pattern service, binding the root
 * under a variable named after the file. Parameter and pattern errors are shown to the user in an
 * error dialog titled with the module label; other exceptions propagate to the caller.
 */
package com.ralvodex.module.togafarchitect.mda.structure.command.element;

import java.nio.file.Path;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.pattern.IPatternService;
import org.modelio.api.module.IModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelTree;

public class FrameworkModelContributor {

    public void createInitialModel(ModelTree root, IModule module, Path patternPath) {

        String fileName = patternPath.getFileName().toString();
        // Use the pattern file name minus its last five characters (the extension) as the root variable name
        String rootParamName = fileName.substring(0, fileName.length() - 5);

        // For Layers.ptrn the single entry maps Layers to root; a file name shorter than five
        // characters has already thrown in substring above.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(rootParamName, root);

        try {
            IModuleContext moduleContext = module.getModuleContext();
            IModelioServices modelioServices = moduleContext.getModelioServices();
            IPatternService svc = modelioServices.getPatternService();
            svc.applyPattern(patternPath, parameters);
        } catch (InvalidParameterException e) {
            // A throwaway Shell parents the dialog and is disposed in finally, even if the dialog
            // fails.
            Shell shell = new Shell();
            try {
                MessageDialog.openError(shell, module.getLabel(), e.getLocalizedMessage());
            } finally {
                shell.dispose();
            }

        } catch (IPatternService.PatternException e) {
            Shell shell = new Shell();
            try {
                MessageDialog.openError(shell, module.getLabel(), e.getLocalizedMessage());
            } finally {
                shell.dispose();
            }
        }

    }

}
