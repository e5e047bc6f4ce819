package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.statik.BindableInstance;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.Port;

public class ServiceApplicationComponent extends TogafApplicationComponent {

    /**
     * Instance a creation.
     */
    public ServiceApplicationComponent() {
        // Wraps a Component newly created in the current modeling session, then stereotypes and
        // names it.
        super(TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createComponent());
    	
        ModelUtils.setStereotype(this.element, "TogafArchitect", "ServiceApplicationComponent");
        element.setName(ProfileI18nPatterns.getName("ServiceApplicationComponent"));  
    }

    /**
     * Binding
     * @param element Component which represents the service application component
     */
    public ServiceApplicationComponent(Component element) {
        super(element);
    }

    /**
     * Return the list of service access
     * @return the list of service access
     */
    public List<ServiceAccess> getServiceAccess(){
    	// Builds a fresh list and fresh wrappers on each call, and wraps each Port as a plain
    	// ServiceAccess whatever its stereotype. An entry that is not a Port is skipped.
    	List<ServiceAccess> res = new ArrayList<ServiceAccess>();
		for (BindableInstance model_element : this.element.getInternalStructure()) {
			if (model_element instanceof Port) {
				res.add(new ServiceAccess((Port) model_element));
			}
		}
    	return res;
    }

    /**
     * Add a new service access
     * @param model Object which represents the service access to add to the service application
     */
    public void addServiceAccess(ServiceAccess model) {
        // Adds to the same internal structure that getServiceAccess reads.
        this.element.getInternalStructure().add(model.getElement());
    }
	
}
