package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

import org.modelio.metamodel.uml.statik.Component;

/**
 * Intermediary application component is a configured kind of application component.
 */
public class IntermediaryApplicationComponent extends ServiceApplicationComponent {
	
	/**
	 * Create a new intermediary application component.
	 */
    public IntermediaryApplicationComponent() {
        // Creates a fresh Component and passes it to super, which sets this.element. Only then is
        // it stereotyped IntermediaryApplicationComponent and given the localized default name
        // from the profile pattern.
        super(TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createComponent());
        ModelUtils.setStereotype(this.element, "TogafArchitect", "IntermediaryApplicationComponent");
        this.element.setName(ProfileI18nPatterns.getName("IntermediaryApplicationComponent"));
    }
    
    /**
     * Load an intermediary application component from an existing one.
     * @param source the element to be decorated
     */
    public IntermediaryApplicationComponent(Component source) {
        // Wraps an existing component unchanged. No stereotype or name is applied here.
        super(source);
    }
}
