/*
 * Names and stereotypes focus views for risks, as the concrete steps of
 * AbstractFocusDiagramCreator. It can also collect module-stereotyped assessments from a folder
 * tree.
 */
package com.ralvodex.module.privacizmodel.focus;

import java.util.ArrayList;

import org.modelio.api.module.IModule;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.layers.motivation.Assessment;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * This class is the focus diagram creator for risks.
 */
public class RiskFocusDiagramCreator extends AbstractFocusDiagramCreator {

    @Override
    protected void setFocusDiagramName(ArchimateView archimateView, String conceptName) {
        // The view name is the concept name followed by " - Focus"; for example, "Data leak"
        // becomes "Data leak - Focus".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(conceptName);
        stringBuilder.append(" - ");
        stringBuilder.append("Focus");
        archimateView.setName(stringBuilder.toString());
    }

    /**
     * Collects, depth first, every assessment in the folder and its subfolders that has at least
     * one stereotype from a module whose name equals the given module's name. The break stops an
     * assessment with several such stereotypes from being added twice.
     */
    private ArrayList<Assessment> getAllAssessment(Folder folder, IModule module) {
        ArrayList<Assessment> table = new ArrayList<>();

        for (Assessment assessment : folder.getContent(Assessment.class)) {
            for (Stereotype ste : assessment.getExtension()) {
                if (ste.getModule().getName().equals(module.getName())) {
                    table.add(assessment);
                    break;
                }
            }
        }

        for (Folder subFolder : folder.getFolder()) {
            table.addAll(getAllAssessment(subFolder, module));
        }

        return table;
    }

    @Override
    protected ArchimateView addFocusDiagramStereotype(ArchimateView archimateView, IModule module) {
        // Applies the RiskFocusDiagram stereotype, looked up by the module's name, and returns the
        // same view it was given.
        archimateView.addStereotype(module.getName(), "RiskFocusDiagram");

        return archimateView;
    }

}
