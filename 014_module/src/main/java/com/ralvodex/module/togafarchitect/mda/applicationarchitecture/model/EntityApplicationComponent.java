package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

import org.modelio.metamodel.uml.statik.Component;

/**
 * Entity application component is a configured kind of application component.
 */
public class EntityApplicationComponent extends ServiceApplicationComponent {
	
	/**
	 * Create a new entity application component.
	 */
    public EntityApplicationComponent() {
        // Creates a fresh Component and passes it to super, which sets this.element. Only then is
        // it stereotyped EntityApplicationComponent and given the localized default name from the
        // profile pattern.
        super(TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createComponent());
        ModelUtils.setStereotype(this.element, "TogafArchitect", "EntityApplicationComponent");
        this.element.setName(ProfileI18nPatterns.getName("EntityApplicationComponent"));
    }
    
    /**
     * Load an entity application component from an existing one.
     * @param source the element to be decorated
     */
    public EntityApplicationComponent(Component source) {
        // Wraps an existing component unchanged. No stereotype or name is applied here.
        super(source);
    }
}
