/*
 * Wraps a UML Collaboration for a TOGAF application collaboration. Unlike the component wrappers,
 * it holds the element itself, either creating and marking a new one or binding a given one, and
 * lets callers place it in a package and read it back.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

import org.modelio.metamodel.uml.statik.Collaboration;

public class TogafApplicationCollaboration {

    /**
     * Set once by either constructor; setParent and getElement both act on it.
     */
    protected Collaboration element;

    /**
     * Instance a creation
     */
    public TogafApplicationCollaboration() {
        this.element = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createCollaboration();
        // Needs the assignment above first, since the stereotype and name are applied to
        // this.element.
        ModelUtils.setStereotype(this.element, "TogafArchitect", "TogafApplicationCollaboration");
        element.setName(ProfileI18nPatterns.getName("TogafApplicationCollaboration"));
    }

    /**
     * Binding
     * @param element Collaboration which represents the TOGAF application collaboration
     */
    public TogafApplicationCollaboration(Collaboration element) {
        this.element = element;
    }
    
    public void setParent(org.modelio.metamodel.uml.statik.Package parent) {    		
		this.element.setOwner(parent);
	}
    
    public Collaboration getElement() {
    	return this.element;
    }
}
