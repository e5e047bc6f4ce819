/*
 * Wraps a model Package that carries the TogafArchitect "InformationDomain" stereotype as a typed
 * BusinessEntities object. create asks the module's modeling session to build a new Package,
 * stereotypes it, then passes it to instantiate. instantiate builds the wrapper only when the
 * stereotype check passes and throws otherwise. getElement narrows the inherited element back to
 * Package.
 */
package com.ralvodex.module.togaf.api.businessentities.package_;

import com.ralvodex.module.togaf.api.structure.package_.BusinessEntities;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class InformationDomain extends BusinessEntities  {
	    public static final String STEREOTYPE_NAME = "InformationDomain";
	
	    @Override
	    public org.modelio.metamodel.uml.statik.Package getElement() {
	        return (org.modelio.metamodel.uml.statik.Package) super.getElement();
	    }
	
	    /**
	     * The stereotype must be added before instantiate runs, since instantiate rejects a
	     * Package that lacks it.
	     */
	    public static InformationDomain create() throws Exception {
	        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
	        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
	        return (InformationDomain) instantiate((org.modelio.metamodel.uml.statik.Package) e);
	    }
	
	    protected InformationDomain(org.modelio.metamodel.uml.statik.Package elt) {
	        super(elt);
	    }
	
	    /**
	     * Returns a wrapper only for a stereotyped Package, so callers holding an arbitrary
	     * Package can use the thrown Exception to tell it apart.
	     */
	    public static InformationDomain instantiate(org.modelio.metamodel.uml.statik.Package elt) throws Exception {
	        if (elt.isStereotyped("TogafArchitect", STEREOTYPE_NAME))
	            return new InformationDomain(elt);
	        else 
	            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");   
	    }

}
