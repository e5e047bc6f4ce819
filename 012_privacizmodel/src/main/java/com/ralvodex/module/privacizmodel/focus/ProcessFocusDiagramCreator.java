/*
 * Names and stereotypes focus views for processes, as the concrete steps of
 * AbstractFocusDiagramCreator. It can also collect module-stereotyped business processes from a
 * folder tree.
 */
package com.ralvodex.module.privacizmodel.focus;

import java.util.ArrayList;

import org.modelio.api.module.IModule;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * This class is the focus diagram creator for processes.
 */
public class ProcessFocusDiagramCreator extends AbstractFocusDiagramCreator {

    @Override
    protected void setFocusDiagramName(ArchimateView archimateView, String conceptName) {
        // The view name is the concept name followed by " - Focus"; for example, "Billing" becomes
        // "Billing - Focus".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(conceptName);
        stringBuilder.append(" - ");
        stringBuilder.append("Focus");
        archimateView.setName(stringBuilder.toString());
    }

    /**
     * Collects, depth first, every business process in the folder and its subfolders that has at
     * least one stereotype from a module whose name equals the given module's name. The break
     * stops a process with several such stereotypes from being added twice.
     */
    private ArrayList<BusinessProcess> getAllBusinessProcess(Folder folder, IModule module) {
        ArrayList<BusinessProcess> table = new ArrayList<>();

        for (BusinessProcess object : folder.getContent(BusinessProcess.class)) {
            for (Stereotype ste : object.getExtension()) {
                if (ste.getModule().getName().equals(module.getName())) {
                    table.add(object);
                    break;
                }
            }
        }

        for (Folder subFolder : folder.getFolder()) {
            table.addAll(getAllBusinessProcess(subFolder, module));
        }

        return table;
    }

    @Override
    protected ArchimateView addFocusDiagramStereotype(ArchimateView archimateView, IModule module) {
        // Applies the ProcessFocusDiagram stereotype, looked up by the module's name, and returns
        // the same view it was given.
        archimateView.addStereotype(module.getName(), "ProcessFocusDiagram");

        return archimateView;
    }

}
