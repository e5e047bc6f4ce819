/*
 * Wraps a Modelio UML Package stereotyped MAFCore ApplicationArchitectureDomain as a typed
 * ApplicationArchitecture. create makes a new Package in the module's modeling session,
 * stereotypes it and passes it to instantiate, which wraps any Package only after checking the
 * stereotype.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.package_;

import com.ralvodex.module.mafcore.api.structure.package_.ApplicationArchitecture;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class ApplicationArchitectureDomain extends ApplicationArchitecture {
	public static final String STEREOTYPE_NAME = "ApplicationArchitectureDomain";

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return super.getElement();
    }

    public static ApplicationArchitectureDomain create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    protected ApplicationArchitectureDomain(org.modelio.metamodel.uml.statik.Package elt) {
        super(elt);
    }

    /**
     * Only this class's stereotype is checked; a Package lacking it gets a plain Exception naming
     * it, and a null elt fails with NullPointerException.
     */
    public static ApplicationArchitectureDomain instantiate(org.modelio.metamodel.uml.statik.Package elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
	        throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new ApplicationArchitectureDomain(elt);
    }

}
