/*
 * Creates or binds a Component standing for a utility application component. As a
 * ServiceApplicationComponent, it inherits wrapping the ports in its internal structure and adding
 * service accesses to it.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

import org.modelio.metamodel.uml.statik.Component;

public class UtilityApplicationComponent extends ServiceApplicationComponent {
	    /**
	     * Instance a creation
	     */
	    public UtilityApplicationComponent() {
	        // Uses the parent's Component constructor, so the ServiceApplicationComponent
	        // stereotype and name are not applied; only the ones below are.
	        super(TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createComponent());
	    		
			ModelUtils.setStereotype(this.element, "TogafArchitect", "UtilityApplicationComponent");
	        element.setName(ProfileI18nPatterns.getName("UtilityApplicationComponent"));
	    }

	    /**
	     * Binding
	     * @param element Component which represents the utility application component
	     */
	    public UtilityApplicationComponent(Component element) {
	        super(element);
	    }
}
