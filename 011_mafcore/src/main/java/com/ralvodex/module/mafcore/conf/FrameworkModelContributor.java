/*
 * Applies a pattern file to a model element through Modelio's pattern service, passing the element
 * as the pattern's root parameter. Parameter and I/O failures are shown in an error dialog titled
 * with the module label.
 */
package com.ralvodex.module.mafcore.conf;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import java.io.IOException;
import java.nio.file.Path;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.modelio.api.modelio.pattern.IPatternService;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.vbasic.files.FileUtils;

public class FrameworkModelContributor {


    public void createInitialModel(ModelTree root, IModule module, Path patternPath) {
        String patternFileName = patternPath.getFileName().toString();
        // The last five characters of the file name are dropped, which removes a four-letter
        // extension with its dot: Base.abcd gives Base.
        String rootParamName = patternFileName.substring(0, patternFileName.length() - 5); // patternName w/o extension
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(rootParamName, root);

        try {
            IPatternService svc = MAFCoreModule.getInstance().getModuleContext().getModelioServices().getPatternService();
            svc.applyPattern(patternPath, parameters);

        } catch (InvalidParameterException e) {
            // Errors are reported to the user rather than rethrown, so the caller carries on;
            // DeployFrameworkCommand, for instance, still tags the project and commits.
            MessageDialog.openError(null, module.getLabel(), e.getLocalizedMessage());
        } catch (IOException e) {
            MessageDialog.openError(null, module.getLabel(), FileUtils.getLocalizedMessage(e));
        }
    }
}
