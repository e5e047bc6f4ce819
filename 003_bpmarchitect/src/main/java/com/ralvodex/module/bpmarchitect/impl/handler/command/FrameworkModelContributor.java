/*
 * Builds an initial model under a given package by applying a pattern file through the Modelio
 * pattern service. Parameter or pattern errors are reported to the user in an error dialog titled
 * with the module label.
 */
package com.ralvodex.module.bpmarchitect.impl.handler.command;

import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.nio.file.Path;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.modelio.api.modelio.pattern.IPatternService;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelTree;

public class FrameworkModelContributor {
   

    /**
     * Apply the given pattern to create the initial model under the root.
     * 
     * @param root
     *          the target package
     * @param module
     *          The module.
     * @param patternFile
     *          The pattern-file for the initial model.
     */
    public void createInitialModel(final ModelTree root,final IModule module, final Path patternFile) {
       String patternFileName = patternFile.getFileName().toString();
        
        // The pattern root name is the file name minus its last five characters, so "Initial.abcd"
        // gives "Initial". A name shorter than five characters makes substring throw, and that
        // exception is not caught here.
        String patternRoot = patternFileName.substring(0,patternFileName.length()-5);
        
        Map<String, Object> objects = new HashMap<>();
        // applyPattern receives the target package mapped under that derived name.
        objects.put(patternRoot, root);
        try {
           IPatternService svc = BPMCoreModule.getInstance().getModuleContext().getModelioServices().getPatternService();
           svc.applyPattern(patternFile, objects);
        } catch (InvalidParameterException ex) {
           MessageDialog.openError(null, module.getLabel(), ex.getLocalizedMessage());
        } catch (IPatternService.PatternException ex) {
           MessageDialog.openError(null, module.getLabel(), ex.getLocalizedMessage());
        }
    }
}
