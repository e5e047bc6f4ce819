/*
 * Creates or binds a Component standing for a TOGAF enterprise system, a kind of system
 * application component.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

import org.modelio.metamodel.uml.statik.Component;

public class TogafEnterpriseSystem extends SystemApplicationComponent {

    /**
     * Instance a creation
     */
    public TogafEnterpriseSystem() {
        // Uses the parent's Component constructor, so SystemApplicationComponent's own steps are
        // skipped and only the TogafEnterpriseSystem stereotype and localized name are applied
        // after super returns.
        super(TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createComponent());
           	
        ModelUtils.setStereotype(this.element, "TogafArchitect", "TogafEnterpriseSystem");
        element.setName(ProfileI18nPatterns.getName("TogafEnterpriseSystem"));  
    }

    /**
     * Binding
     * @param element Component which represents the TOGAF enterprise system
     */
    public TogafEnterpriseSystem(Component element) {
        super(element);
    }


}
