/*
 * Abstract BpmElement base for the diagram wrappers, such as TogafClassDiagram and
 * TogafDataLifeCycleDiagram. It narrows getElement to AbstractDiagram and defines no factory or
 * stereotype check.
 */
package com.ralvodex.module.togaf.api.structure.abstractdiagram;

import com.ralvodex.module.bpmcore.api.bpm.modelelement.BpmElement;

import org.modelio.metamodel.diagrams.AbstractDiagram;

public abstract class TogafDiagram extends BpmElement  {
	    public static final String STEREOTYPE_NAME = "TogafDiagram";
	
	    @Override
	    public AbstractDiagram getElement() {
	        return (AbstractDiagram) super.getElement();
	    }
	
	    /**
	     * Accepts any AbstractDiagram; the subclasses' instantiate methods do the stereotype
	     * checking.
	     */
	    protected TogafDiagram(AbstractDiagram elt) {
	        super(elt);
	    }

}
