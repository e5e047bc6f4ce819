/*
 * Wraps a Port as a required service access, either by creating and marking a new port or by
 * binding an existing one without adding anything.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;

import org.modelio.metamodel.uml.statik.Port;
import org.modelio.metamodel.uml.statik.PortOrientation;

public class RequiredServiceAccess extends ServiceAccess {

    /**
     * Instance a creation
     */
    public RequiredServiceAccess() {
        super(TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createPort());

        // Runs after super so that this.element, set from the port passed there, is available; the
        // Port constructor skips these steps.
        ModelUtils.setStereotype(this.element, "TogafArchitect", "RequiredServiceAccess");
        element.setName(" ");
        element.setDirection(PortOrientation.IN);

    }

    /**
     * Binding
     * @param element Port which represents the required service Acces
     */
    public RequiredServiceAccess(Port element) {
        super(element);
    }

	
}
