/*
 * Wraps a StaticDiagram stereotyped "TogafClassDiagram" as a TogafDiagram, and is the base of two
 * more specific static diagram wrappers. create builds a StaticDiagram in the session model, tags
 * it, and passes it to instantiate. instantiate checks the stereotype before calling the protected
 * constructor. getElement narrows the element to StaticDiagram.
 */
package com.ralvodex.module.togaf.api.businessentities.staticdiagram;

import com.ralvodex.module.togaf.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafClassDiagram extends TogafDiagram  {
	    /**
	     * Subclasses declare their own STEREOTYPE_NAME, which hides this one; code in this class
	     * always reads "TogafClassDiagram".
	     */
	    public static final String STEREOTYPE_NAME = "TogafClassDiagram";
	
	    @Override
	    public StaticDiagram getElement() {
	        return (StaticDiagram) super.getElement();
	    }
	
	    public static TogafClassDiagram create() throws Exception {
	        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
	        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
	        return (TogafClassDiagram) instantiate((StaticDiagram) e);
	    }
	
	    protected TogafClassDiagram(StaticDiagram elt) {
	        super(elt);
	    }
	
	    /**
	     * Static, so subclasses hide rather than override it; this version checks only this
	     * class's stereotype name.
	     */
	    public static TogafClassDiagram instantiate(StaticDiagram elt) throws Exception {
	        if (elt.isStereotyped("TogafArchitect", STEREOTYPE_NAME))
	            return new TogafClassDiagram(elt);
	        else 
	            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");   
	    }

}
