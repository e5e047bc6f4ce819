package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;

import org.modelio.metamodel.uml.statik.Port;
import org.modelio.metamodel.uml.statik.PortOrientation;

/**
 * Provided service access is a configured kind of service access.
 */
public class ProvidedServiceAccess extends ServiceAccess {
	
	/**
	 * Create a new provided service access.
	 */
    public ProvidedServiceAccess() {
        // Creates a new Port and hands it to super before stereotyping it. It gets a one-space
        // name rather than a localized pattern name, and its direction is set to OUT.
        super(TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createPort());
        ModelUtils.setStereotype(this.element, "TogafArchitect", "ProvidedServiceAccess");
        this.element.setName(" ");
        this.element.setDirection(PortOrientation.OUT);
    }
    
    /**
     * Load a provided service access from an existing one.
     * @param source the element to be decorated
     */
    public ProvidedServiceAccess(Port source) {
        // Wraps an existing port. Its stereotype, name and direction are left as they are.
        super(source);
    }
}
