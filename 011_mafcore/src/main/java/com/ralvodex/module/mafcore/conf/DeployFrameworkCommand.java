/*
 * Deploys the framework's initial model by applying a pattern file into each selected project or
 * package, then tags each project with the latest model version if it has none yet. accept admits
 * a selection only if no selected Package lacks a represented project, and actionPerformed relies
 * on that when it reads the project from a package. All elements are processed in one transaction,
 * committed once after the loop.
 */
package com.ralvodex.module.mafcore.conf;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import com.ralvodex.module.mafcore.migration.ModelMigrationCommand;

import java.nio.file.Path;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command to deploy the initial model of the framework package into the selected project or project package.
 */
public class DeployFrameworkCommand extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        Path moduleDir = module.getModuleContext().getConfiguration().getModuleResourcesPath();
        // The pattern file name comes from the command's framework parameter and is resolved
        // against the module resources directory.
        Path patternPath = moduleDir.resolve(getParameter("framework"));
        FrameworkModelContributor frameworkContributor = new FrameworkModelContributor();
        IModelingSession modelingSession = module.getModuleContext().getModelingSession();
        try {
            // One transaction covers every selected element; if the missing-tag-type exception
            // escapes, the resource is closed without commit being reached.
            try (ITransaction tr = modelingSession.createTransaction("Deploy framework")) {

                for (MObject selectedElement : selectedElements) {
                    Package selectedPackage = null;
                    Project selectedProject;

                    if (selectedElement instanceof Project) {
                        selectedProject = (Project) selectedElement;
                        // Use the last root package of the project, or create one if there is none
                        for (Package root : selectedProject.getModel()) {
                            selectedPackage = root;
                        }
                        if (selectedPackage == null) {
                            // With no root package, a new package named after the project and
                            // representing it is created to receive the pattern.
                            selectedPackage = modelingSession.getModel().createPackage();
                            selectedPackage.setName(selectedProject.getName());
                            selectedPackage.setRepresented(selectedProject);
                        }
                    } else {
                        // A package representing the project was selected
                        selectedPackage = (Package) selectedElement;
                        // accept ensures this is non-null for any package in the selection.
                        selectedProject = selectedPackage.getRepresented();
                    }
                    frameworkContributor.createInitialModel(selectedPackage, module, patternPath);

                    // Tag the project with the current model version
                    if (!selectedProject.isTagged("MAFCore", "mafcore.modelVersion"))
                        selectedProject.putTagValue("MAFCore", "mafcore.modelVersion", ModelMigrationCommand.LATEST_PROJECT_VERSION.toString());
                }
                tr.commit();
            }
        } catch (ExtensionNotFoundException e) {
            // Only the missing-tag-type case is caught, and by this point the commit for the whole
            // deployment has already been skipped.
            MAFCoreModule.logService.error("TagType mafcore.modelVersion not found, please reinstall the MAFCore module");
        }
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        for (MObject selectedElement : selectedElements) {
            // Packages that represent no project are rejected so that the non-Project branch in
            // actionPerformed always finds a project.
            if (selectedElement instanceof Package && ((Package) selectedElement).getRepresented() == null) {
                return false;
            }
        }
        return true;
    }
}
