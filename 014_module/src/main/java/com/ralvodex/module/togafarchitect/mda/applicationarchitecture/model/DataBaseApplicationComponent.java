package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

import org.modelio.metamodel.uml.statik.Component;

/**
 * Data base application component is a configured kind of application component.
 */
public class DataBaseApplicationComponent extends TogafApplicationComponent {
	
	/**
	 * Create a new Data base application component.
	 */
    public DataBaseApplicationComponent() {
        // Creates a fresh Component in the current modelling session and hands it to the
        // superclass. Only after that is it stereotyped and named, because this.element is set by
        // super. This kind derives from TogafApplicationComponent directly, not from
        // ServiceApplicationComponent.
        super(TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createComponent());
        ModelUtils.setStereotype(this.element, "TogafArchitect", "DataBaseApplicationComponent");
        this.element.setName(ProfileI18nPatterns.getName("DataBaseApplicationComponent"));
    }
    
    /**
     * Load a data base application component from an existing one.
     * @param source the element to be decorated
     */
    public DataBaseApplicationComponent(Component source) {
        // Wraps an existing component as it stands. This constructor applies no stereotype and no
        // name.
        super(source);
    }
}
