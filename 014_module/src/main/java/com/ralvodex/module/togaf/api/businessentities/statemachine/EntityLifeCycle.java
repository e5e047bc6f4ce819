/*
 * Wraps a StateMachine stereotyped "EntityLifeCycle" under the TogafArchitect module as a
 * BpmElement. create makes a fresh StateMachine in the session model, tags it, and hands it to
 * instantiate. instantiate checks the stereotype before constructing and throws when it is absent.
 * getElement narrows the stored element to StateMachine.
 */
package com.ralvodex.module.togaf.api.businessentities.statemachine;

import com.ralvodex.module.bpmcore.api.bpm.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class EntityLifeCycle extends BpmElement  {
	    public static final String STEREOTYPE_NAME = "EntityLifeCycle";
	
	    @Override
	    public StateMachine getElement() {
	        return (StateMachine) super.getElement();
	    }
	
	    /**
	     * Adding the stereotype first is what lets the following instantiate call succeed instead
	     * of throwing.
	     */
	    public static EntityLifeCycle create() throws Exception {
	        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StateMachine");
	        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
	        return (EntityLifeCycle) instantiate((StateMachine) e);
	    }
	
	    protected EntityLifeCycle(StateMachine elt) {
	        super(elt);
	    }
	
	    /**
	     * Guards the protected constructor: an untagged StateMachine yields "Missing
	     * 'EntityLifeCycle' stereotype" rather than a wrapper.
	     */
	    public static EntityLifeCycle instantiate(StateMachine elt) throws Exception {
	        if (elt.isStereotyped("TogafArchitect", STEREOTYPE_NAME))
	            return new EntityLifeCycle(elt);
	        else 
	            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");   
	    }

}
