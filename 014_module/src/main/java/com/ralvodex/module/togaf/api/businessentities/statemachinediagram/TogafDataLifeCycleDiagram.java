/*
 * Wraps a StateMachineDiagram stereotyped "TogafDataLifeCycleDiagram" as a TogafDiagram. create
 * asks the module's modeling session for a new StateMachineDiagram, adds the TogafArchitect
 * stereotype, and returns instantiate's result. instantiate is the checking entry point for
 * existing diagrams and throws on a diagram without the stereotype. getElement narrows the element
 * held by the superclass to StateMachineDiagram.
 */
package com.ralvodex.module.togaf.api.businessentities.statemachinediagram;

import com.ralvodex.module.togaf.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafDataLifeCycleDiagram extends TogafDiagram  {
	    public static final String STEREOTYPE_NAME = "TogafDataLifeCycleDiagram";
	
	    @Override
	    public StateMachineDiagram getElement() {
	        return (StateMachineDiagram) super.getElement();
	    }
	
	    /**
	     * The order matters: create, stereotype, then instantiate, because instantiate's check
	     * runs against the freshly tagged diagram.
	     */
	    public static TogafDataLifeCycleDiagram create() throws Exception {
	        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StateMachineDiagram");
	        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
	        return (TogafDataLifeCycleDiagram) instantiate((StateMachineDiagram) e);
	    }
	
	    protected TogafDataLifeCycleDiagram(StateMachineDiagram elt) {
	        super(elt);
	    }
	
	    /**
	     * Throws a plain Exception naming the missing stereotype, so every caller must handle or
	     * declare it.
	     */
	    public static TogafDataLifeCycleDiagram instantiate(StateMachineDiagram elt) throws Exception {
	        if (elt.isStereotyped("TogafArchitect", STEREOTYPE_NAME))
	            return new TogafDataLifeCycleDiagram(elt);
	        else 
	            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");   
	    }

}
