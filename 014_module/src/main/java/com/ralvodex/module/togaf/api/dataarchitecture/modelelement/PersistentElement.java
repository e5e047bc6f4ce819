/*
 * Abstract BpmElement base whose subclasses wrap a ModelElement stereotyped "PersistentElement".
 * It has no create or instantiate, so the stereotype check is left to subclasses.
 */
package com.ralvodex.module.togaf.api.dataarchitecture.modelelement;

import com.ralvodex.module.bpmcore.api.bpm.modelelement.BpmElement;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public abstract class PersistentElement extends BpmElement  {
	    public static final String STEREOTYPE_NAME = "PersistentElement";
	
	    @Override
	    public ModelElement getElement() {
	        return (ModelElement) super.getElement();
	    }
	
	    /**
	     * Performs no stereotype check on elt.
	     */
	    protected PersistentElement(ModelElement elt) {
	        super(elt);
	    }

}
