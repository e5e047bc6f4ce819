/*
 * Base wrapper for Modelio Ports stereotyped MAFCore ServiceAccess, built on TogafElement. create
 * makes and stereotypes a new Port, and instantiate checks the stereotype before wrapping; the
 * provided and required variants extend it with their own stereotype names.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.port;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Port;

public class ServiceAccess extends TogafElement {
	public static final String STEREOTYPE_NAME = "ServiceAccess";

    /**
     * Casts the parent's element to Port so this class and its subclasses can return Port without
     * a cast at each call.
     */
    @Override
    public Port getElement() {
        return (Port) super.getElement();
    }

    public static ServiceAccess create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Port");
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((Port) e);
    }

    protected ServiceAccess(Port elt) {
        super(elt);
    }

    public static ServiceAccess instantiate(Port elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
	        throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new ServiceAccess(elt);
    }

}
