/*
 * Opens the project edition dialog for one selected artifact that is a C++ project or one of its
 * code generation, compilation or documentation artifacts, then saves the edited model back into
 * the repository. accept offers the command only for such a single artifact, and isActiveFor turns
 * it off while a dialog is open. actionPerformed finds the owning project, loads a PTMModel from
 * it and opens a PtmEditionDialog on the tab that matches the selection. When the dialog returns
 * OK, it saves the model inside a transaction. The dialog field is the only state shared between
 * calls.
 */
package com.ralvodex.module.cxxdesigner.impl.commands;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.CxxMessageDialogManager;
import com.ralvodex.module.cxxdesigner.impl.ptm.PtmManager;
import com.ralvodex.module.cxxdesigner.impl.ptm.gui.PtmEditionDialog;
import com.ralvodex.module.cxxdesigner.impl.ptm.model.PTMModel;
import com.ralvodex.module.cxxdesigner.impl.ptm.utils.ImageManager;

import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.vcore.smkernel.mapi.MObject;

public class EditProjects extends DefaultModuleCommandHandler {

    /**
     * Set only while actionPerformed runs, from the dialog's creation until the finally block
     * clears it; isActiveFor reads it to refuse a second dialog.
     */
    private PtmEditionDialog dialog = null;

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // getCurrent returns null when called off the UI thread, so the default display is used
        // instead; its active shell becomes the dialog's parent.
        Display display = Display.getCurrent();
        if (display == null)
            display = Display.getDefault();

        // Set paths before anything else
        ImageManager.setCxxPath(module.getModuleContext().getConfiguration().getModuleResourcesPath().toString());

        try {
            PtmManager ptmm = new PtmManager(module);

            // Only the first element is read, which matches accept allowing exactly one selected
            // element.
            Artifact selectedElement = (Artifact) selectedElements.get(0);
            Artifact project = null;
            // Tab chosen per stereotype: project 0, code generation 2, compilation 3,
            // documentation 4; this code never picks tab 1.
            int tabIndex = 0;
            Artifact selectedMakefile = null;
            Artifact selectedDoc = null;

            // Find the project owning the selected element and the tab to focus
            if (selectedElement.isStereotyped("CxxDesigner", "CxxProject")) {
                tabIndex = 0;
                project = selectedElement;
            }
            else if (selectedElement.isStereotyped("CxxDesigner", "CxxCodeGeneration")) {
                tabIndex = 2;
                // The owning project is the first element this artifact uses through a
                // Manifestation that carries CxxProject; if none does, project stays null.
                for (Manifestation manif : selectedElement.getUtilized()) {
                    ModelElement manifestingElement = manif.getUtilizedElement();
                    if (manifestingElement.isStereotyped("CxxDesigner", "CxxProject")) {
                        project = (Artifact) manifestingElement;
                        break;
                    }
                }
            }
            else if (selectedElement.isStereotyped("CxxDesigner", "CxxDocGeneration")) {
                tabIndex = 4;
                selectedDoc = selectedElement;
                for (Manifestation manif : selectedElement.getUtilized()) {
                    ModelElement manifestingElement = manif.getUtilizedElement();
                    if (manifestingElement.isStereotyped("CxxDesigner", "CxxProject")) {
                        project = (Artifact) manifestingElement;
                        break;
                    }
                }
            }
            else if (selectedElement.isStereotyped("CxxDesigner", "CxxCompilation")) {
                tabIndex = 3;
                selectedMakefile = selectedElement;
                for (Manifestation manif : selectedElement.getUtilized()) {
                    ModelElement manifestingElement = manif.getUtilizedElement();
                    if (manifestingElement.isStereotyped("CxxDesigner", "CxxProject")) {
                        project = (Artifact) manifestingElement;
                        break;
                    }
                }
            }

            // Also reached when the selected artifact has none of the four stereotypes checked
            // above.
            if (project == null) {
                CxxMessageDialogManager.openError(CxxMessages.getString("Error.PTM.NoProjectFound.Title"), CxxMessages.getString("Error.PTM.NoProjectFound.Message")); //$NON-NLS-1$ //$NON-NLS-2$
                return;
            }

            PTMModel model = ptmm.loadFromTarget(project);
            // The model receives the project structure path before the dialog is built on it.
            model.setProjectSpace(module.getModuleContext().getProjectStructure().getPath().toString());
            dialog = new PtmEditionDialog(display.getActiveShell(), model);
            // The makefile and doc arguments stay null unless the selection was that kind of
            // artifact, so only the matching tab gets a concrete element.
            dialog.setTabFocus(tabIndex, selectedMakefile, selectedDoc);
            int ret = dialog.open();
            // Any return other than OK skips saving, so a cancelled edit changes nothing in the
            // model.
            if (ret == Window.OK) {
                IModelingSession session = module.getModuleContext().getModelingSession();

                // Create new transaction
                try (ITransaction t = session.createTransaction("Create Project")) {
                    // Save dialog content
                    ptmm.saveInProject(model, selectedElement);
                    // Commit runs only if saveInProject returns normally; an exception skips it
                    // and try-with-resources closes the transaction uncommitted.
                    t.commit();
                } catch (Exception e) {
                    // Save failures are only logged; the user sees no dialog for them.
                    CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
                }
            }
        } catch (Exception e) {
            // Failures while loading the project or opening the dialog are logged the same way,
            // and the finally block still clears the dialog field.
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
        } finally {
            // Remove dialog
            dialog = null;
        }
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // Offered only for a single selected element that carries one of the four stereotypes
        // actionPerformed handles.
        if (super.accept(selectedElements, module)) {
            if (selectedElements.size() == 1) {
                Artifact target = (Artifact) selectedElements.get(0);
                return (target.isStereotyped("CxxDesigner", "CxxProject") || target.isStereotyped("CxxDesigner", "CxxCodeGeneration") || target.isStereotyped("CxxDesigner", "CxxDocGeneration") || target.isStereotyped("CxxDesigner", "CxxCompilation")); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return false;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (super.isActiveFor(selectedElements, module)) {
            if (dialog != null) {
                // Only one dialog may be open at the same time
                return false;
            }
            if (selectedElements.size() == 1) {
                Artifact target = (Artifact) selectedElements.get(0);
                // With one element, only an artifact named "All Projects" is refused; any other
                // selection size stays active once the superclass agrees and no dialog is open.
                return !target.getName().equals("All Projects");
            }
            else {
                return true;
            }
        }
        return false;
    }
}
