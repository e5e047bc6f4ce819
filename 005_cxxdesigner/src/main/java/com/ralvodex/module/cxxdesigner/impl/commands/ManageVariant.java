/*
 * Lets the user edit the project's variants in a dialog and writes them to the project space once
 * the dialog is confirmed. The command is offered for a single package that represents an element
 * or is named DeploymentData. It is enabled only when every selected element that has a status is
 * modifiable.
 */
package com.ralvodex.module.cxxdesigner.impl.commands;

import com.ralvodex.module.cxxdesigner.engine.variant.MultiVariantDialog;
import com.ralvodex.module.cxxdesigner.engine.variant.Variant;
import com.ralvodex.module.cxxdesigner.engine.variant.VariantManager;
import com.ralvodex.module.cxxdesigner.impl.ptm.utils.ImageManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

@Deprecated
public class ManageVariant extends DefaultModuleCommandHandler {

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // The module resource path is handed to ImageManager before the dialog is built, and the
        // project path is read once for both the dialog and saving.
        ImageManager.setCxxPath(module.getModuleContext().getConfiguration().getModuleResourcesPath().toString());
        String projectSpace = module.getModuleContext().getProjectStructure().getPath().toString();

        VariantManager varManager = new VariantManager();
        // The dialog receives this list, and saveVariants writes the same list, only when the
        // dialog closes with OK; any other result saves nothing.
        List<Variant> models = new ArrayList<Variant>(varManager.getVariants());

        MultiVariantDialog multiDialog = new MultiVariantDialog(Display.getDefault().getActiveShell(), models);
        multiDialog.setProjectSpace(projectSpace);
        if (multiDialog.open() == Window.OK) {
            varManager.saveVariants(projectSpace, models);
        }
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module))
            return false;

        // Exactly one selection is accepted; it is taken as a Package and kept if it represents
        // another element or if its name is exactly DeploymentData.
        if (selectedElements.size() == 1) {
            org.modelio.metamodel.uml.statik.Package thePackage = (org.modelio.metamodel.uml.statik.Package) selectedElements.get(0);
            return thePackage.getRepresented() != null || thePackage.getName().equals("DeploymentData");
        }
        return false;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        // Elements with no status are skipped, so an empty selection, or one with only status-less
        // elements, yields true.
        for (MObject selectedElement : selectedElements) {
            MStatus status = selectedElement.getStatus();
            if (status == null)
                continue;
            if (!status.isModifiable())
                return false;
        }
        return true;
    }

}
