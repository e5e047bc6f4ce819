package com.ralvodex.module.togafarchitect.api.structure.infrastructure.abstractdiagram;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;

import org.modelio.metamodel.diagrams.AbstractDiagram;

/**
 * Abstract base of the TogafArchitect diagram proxies. getElement narrows the element to
 * AbstractDiagram; the subclasses narrow it further to their diagram type.
 */
public abstract class TogafDiagram extends BpmElement {

	/**
	 * Stereotype name.
	 */
	public static final String STEREOTYPE_NAME = "TogafDiagram";

	@Override
	public AbstractDiagram getElement() {
		return (AbstractDiagram) super.getElement();
	}

	/**
	 * Wraps the given diagram.
	 */
	protected TogafDiagram(AbstractDiagram elt) {
		super(elt);
	}

}
