/*
 * Wraps a Modelio StateMachine marked with the MAFCore "EntityLifeCycle" stereotype. create makes
 * a StateMachine in the session model, adds the stereotype and hands it to instantiate. Any
 * existing state machine can be wrapped through instantiate, which throws unless the stereotype is
 * present. getElement returns the element typed as StateMachine.
 */
package com.ralvodex.module.mafcore.api.businessentities.statemachine;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public  class EntityLifeCycle extends TogafElement{
    public static final java.lang.String STEREOTYPE_NAME = "EntityLifeCycle";

    @Override
    public StateMachine getElement() {
        return (StateMachine) super.getElement();
    }   
    
    public static EntityLifeCycle create() throws java.lang.Exception
    {
    	// "StateMachine" is the metaclass name given to createElement, and the cast to
    	// StateMachine in the next steps depends on it.
    	ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StateMachine");
    	e.addStereotype("MAFCore", STEREOTYPE_NAME);
    	return instantiate((StateMachine) e);
    }

    protected EntityLifeCycle(StateMachine elt) {
        super(elt);
    }

    public static EntityLifeCycle instantiate(StateMachine elt) throws java.lang.Exception {
        if(!elt.isStereotyped ("MAFCore", STEREOTYPE_NAME))
            throw new java.lang.Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new EntityLifeCycle(elt);
    }

}
