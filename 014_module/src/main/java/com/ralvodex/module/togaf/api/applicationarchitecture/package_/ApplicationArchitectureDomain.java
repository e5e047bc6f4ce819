/*
 * Wraps a UML Package carrying the TogafArchitect stereotype ApplicationArchitectureDomain and
 * types it as an ApplicationArchitecture. create builds a new Package in the module's current
 * model, adds the stereotype, and passes the Package to instantiate, which throws for any Package
 * without that stereotype.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.package_;

import com.ralvodex.module.togaf.api.structure.package_.ApplicationArchitecture;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class ApplicationArchitectureDomain extends ApplicationArchitecture {
	public static final String STEREOTYPE_NAME = "ApplicationArchitectureDomain";

	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
	    return super.getElement();
	}

	public static ApplicationArchitectureDomain create() throws Exception {
	    ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
	    // This runs before instantiate, because its check would throw otherwise; the literal
	    // equals STEREOTYPE_NAME, so the two change together.
	    e.addStereotype("TogafArchitect", "ApplicationArchitectureDomain");
	    
	    return instantiate((org.modelio.metamodel.uml.statik.Package) e);
	}

	protected ApplicationArchitectureDomain(org.modelio.metamodel.uml.statik.Package elt) {
	    super(elt);
	}

	public static ApplicationArchitectureDomain instantiate(org.modelio.metamodel.uml.statik.Package elt) throws Exception {
	    // A null elt fails here with a NullPointerException.
	    if (! elt.isStereotyped("TogafArchitect", "ApplicationArchitectureDomain"))
	        throw new Exception("Missing 'ApplicationArchitectureDomain' stereotype");
	    return new ApplicationArchitectureDomain(elt);
	}

}
