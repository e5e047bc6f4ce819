/*
 * Creates or binds a Component standing for a TOGAF system federation, a kind of system
 * application component; the Component constructor adds nothing of its own.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

import org.modelio.metamodel.uml.statik.Component;

public class TogafSystemFederation extends SystemApplicationComponent {

    /**
     * Instance a creation
     */
    public TogafSystemFederation() {
        // Passes through the parent's Component constructor, so only the TogafSystemFederation
        // stereotype and name set below reach the new component.
        super(TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createComponent());
           	
        ModelUtils.setStereotype(this.element, "TogafArchitect", "TogafSystemFederation");
        element.setName(ProfileI18nPatterns.getName("TogafSystemFederation"));  
    }

    /**
     * Binding
     * @param element Component which represents the TOGAF system federation
     */
    public TogafSystemFederation(Component element) {
        super(element);
    }


}
