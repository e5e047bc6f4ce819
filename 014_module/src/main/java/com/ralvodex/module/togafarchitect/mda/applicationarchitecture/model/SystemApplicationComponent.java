/*
 * Wraps a UML Component as a system application component. The no-argument constructor creates a
 * component, then applies the SystemApplicationComponent stereotype and a localized default name,
 * while the Component constructor adds no stereotype or name of its own.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

import org.modelio.metamodel.uml.statik.Component;

public class SystemApplicationComponent extends TogafApplicationComponent {

    /**
     * Instance a creation
     */
    public SystemApplicationComponent() {
        super(TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createComponent());
           	
        ModelUtils.setStereotype(this.element, "TogafArchitect", "SystemApplicationComponent");
        element.setName(ProfileI18nPatterns.getName("SystemApplicationComponent"));  
    }

    /**
     * Binding
     * @param element Component which represents the System application component
     */
    public SystemApplicationComponent(Component element) {
        // Subclasses pass their own new component here, so their creation skips the stereotype and
        // name steps of the constructor above.
        super(element);
    }


}
