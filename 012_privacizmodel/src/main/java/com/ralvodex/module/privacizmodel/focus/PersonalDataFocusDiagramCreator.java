/*
 * Gives personal-data focus views their name and their PersonalDataFocusDiagram stereotype, as the
 * concrete steps of AbstractFocusDiagramCreator.
 */
package com.ralvodex.module.privacizmodel.focus;

import org.modelio.api.module.IModule;
import org.modelio.archimate.metamodel.core.ArchimateView;

/**
 * This class is the focus diagram creator for personal data.
 */
public class PersonalDataFocusDiagramCreator extends AbstractFocusDiagramCreator {

    @Override
    protected void setFocusDiagramName(ArchimateView archimateView, String conceptName) {
        // The name is the concept name plus " - Focus"; for example, "Email" becomes "Email -
        // Focus".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(conceptName);
        stringBuilder.append(" - ");
        stringBuilder.append("Focus");
        archimateView.setName(stringBuilder.toString());
    }

    @Override
    protected ArchimateView addFocusDiagramStereotype(ArchimateView archimateView, IModule module) {
        // The stereotype is looked up by the module's name, and the same view is returned.
        archimateView.addStereotype(module.getName(),
                "PersonalDataFocusDiagram");

        return archimateView;
    }

}
