/*
 * Creates or binds a Component standing for a TOGAF application, a kind of system application
 * component.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

import org.modelio.metamodel.uml.statik.Component;

public class TogafApplication extends SystemApplicationComponent {

    /**
     * Instance a creation
     */
    public TogafApplication() {
        // Goes through the parent's Component constructor, so SystemApplicationComponent's own
        // stereotype and name steps are skipped and only the TogafApplication ones below are
        // applied.
        super(TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createComponent());
           	
        ModelUtils.setStereotype(this.element, "TogafArchitect", "TogafApplication");
        element.setName(ProfileI18nPatterns.getName("TogafApplication"));  
    }

    /**
     * Binding
     * @param element Component which represents the TOGAF application
     */
    public TogafApplication(Component element) {
        super(element);
    }


}
