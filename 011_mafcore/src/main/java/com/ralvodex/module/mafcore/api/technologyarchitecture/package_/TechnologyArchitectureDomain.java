/*
 * Wraps a UML Package stereotyped "TechnologyArchitectureDomain" and extends
 * TechnologyArchitecture. create makes and tags a new Package, and instantiate checks the tag on
 * an existing one before wrapping it.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.package_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TechnologyArchitectureDomain extends com.ralvodex.module.mafcore.api.structure.package_.TechnologyArchitecture {
	public static final String STEREOTYPE_NAME = "TechnologyArchitectureDomain";
	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
			return super.getElement();
	}
	
	public static TechnologyArchitectureDomain create() throws Exception {
		// Unlike the node wrappers, the element created here is a Package, and it is cast to that
		// type before instantiate.
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
		e.addStereotype("MAFCore",TechnologyArchitectureDomain.STEREOTYPE_NAME);
		return TechnologyArchitectureDomain.instantiate((org.modelio.metamodel.uml.statik.Package)e);
	}

	protected TechnologyArchitectureDomain(org.modelio.metamodel.uml.statik.Package elt) {
		super(elt);
	}

	public static TechnologyArchitectureDomain instantiate(org.modelio.metamodel.uml.statik.Package elt) throws Exception {
		// Only this class's stereotype is checked, so a Package without it is rejected whatever
		// other stereotypes it has.
		if (!elt.isStereotyped("MAFCore",TechnologyArchitectureDomain.STEREOTYPE_NAME))
			throw new Exception("Missing '"+TechnologyArchitectureDomain.STEREOTYPE_NAME+"' stereotype");
		return new TechnologyArchitectureDomain(elt);
	}
}
