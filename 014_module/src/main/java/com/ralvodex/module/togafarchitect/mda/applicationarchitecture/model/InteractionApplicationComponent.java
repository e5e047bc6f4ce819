package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

import org.modelio.metamodel.uml.statik.Component;

/**
 * Interaction application component is a configured kind of application component.
 */
public class InteractionApplicationComponent extends ServiceApplicationComponent {
	
	/**
	 * Create a new interaction application component.
	 */
    public InteractionApplicationComponent() {
        // Creates a fresh Component and passes it to super, which sets this.element. Only then is
        // it stereotyped InteractionApplicationComponent and given the localized default name from
        // the profile pattern.
        super(TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createComponent());
        ModelUtils.setStereotype(this.element, "TogafArchitect", "InteractionApplicationComponent");
        this.element.setName(ProfileI18nPatterns.getName("InteractionApplicationComponent"));
    }
    
    /**
     * Load an interaction application component from an existing one.
     * @param source the element to be decorated
     */
    public InteractionApplicationComponent(Component source) {
        // Wraps an existing component unchanged. No stereotype or name is applied here.
        super(source);
    }
}
