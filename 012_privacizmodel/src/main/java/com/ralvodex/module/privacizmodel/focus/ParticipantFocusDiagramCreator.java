/*
 * Names and stereotypes focus views for participants, as the concrete steps of
 * AbstractFocusDiagramCreator. It can also collect module-stereotyped business actors from a
 * folder tree.
 */
package com.ralvodex.module.privacizmodel.focus;

import java.util.ArrayList;

import org.modelio.api.module.IModule;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * This class is the focus diagram creator for participants.
 */
public class ParticipantFocusDiagramCreator extends AbstractFocusDiagramCreator {

    /**
     * The view name is the concept name followed by " - Focus"; for example, "Customer" becomes
     * "Customer - Focus".
     */
    @Override
    protected void setFocusDiagramName(ArchimateView archimateView, String conceptName) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(conceptName);
        stringBuilder.append(" - ");
        stringBuilder.append("Focus");
        archimateView.setName(stringBuilder.toString());
    }

    /**
     * Collects, depth first, every business actor in the folder and its subfolders that has at
     * least one stereotype from a module whose name equals the given module's name. The break
     * stops an actor with several such stereotypes from being added twice.
     */
    private ArrayList<BusinessActor> getAllBusinessActor(Folder folder, IModule module) {
        ArrayList<BusinessActor> table = new ArrayList<>();

        for (BusinessActor actor : folder.getContent(BusinessActor.class)) {
            for (Stereotype ste : actor.getExtension()) {
                if (ste.getModule().getName().equals(module.getName())) {
                    table.add(actor);
                    break;
                }
            }
        }

        for (Folder subFolder : folder.getFolder()) {
            table.addAll(getAllBusinessActor(subFolder, module));
        }

        return table;
    }

    @Override
    protected ArchimateView addFocusDiagramStereotype(ArchimateView archimateView, IModule module) {
        // Applies the ParticipantFocusDiagram stereotype, looked up by the module's name, and
        // returns the same view it was given.
        archimateView.addStereotype(module.getName(), "ParticipantFocusDiagram");

        return archimateView;
    }

}
