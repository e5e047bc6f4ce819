package com.ralvodex.module.mafcore.api.businessarchitecture.bpmnprocesscollaborationdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.bpmn.bpmnDiagrams.BpmnProcessCollaborationDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Wraps a BpmnProcessCollaborationDiagram that carries the MAFCore "TogafProcessFlowDiagram"
 * stereotype. Get instances from create or instantiate so the stereotype is checked.
 */
public class TogafProcessFlowDiagram extends TogafDiagram {

	public final static String STEREOTYPE_NAME = "TogafProcessFlowDiagram";
	
	@Override
	public BpmnProcessCollaborationDiagram getElement() {
		// The constructor only accepts a BpmnProcessCollaborationDiagram, so this cast holds as
		// long as the parent returns the element it was given.
		return (BpmnProcessCollaborationDiagram) super.getElement();
	}

	/**
	 * Create a new TogafProcessFlowDiagram in the 
	 * session's model.
	 * <p>
	 * @return a new TogafProcessFlowDiagram instance
	 * @throws Exception
	 */
	public static TogafProcessFlowDiagram create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("BpmnProcessCollaborationDiagram");
		// The stereotype has to be added before instantiate runs, because instantiate rejects
		// elements that lack it.
		e.addStereotype("MAFCore", "TogafProcessFlowDiagram");
		return instantiate((BpmnProcessCollaborationDiagram) e);
	}

	protected TogafProcessFlowDiagram(BpmnProcessCollaborationDiagram elt) {
		super(elt);
	}
	/**
	 * Get a TogafProcessFlowDiagram instance corresponding to the given BpmnProcessCollaborationDiagram
	 * <p>
	 * This may fail is the given element does not have the required stereotype.
	 * <p>
	 * @param elt the ModelElement on which the stereotype is applied
	 * @return a TogafProcessFlowDiagram instance
	 * @throws Exception 
	 */
	public static TogafProcessFlowDiagram instantiate(BpmnProcessCollaborationDiagram elt) throws Exception {
		if (!elt.isStereotyped("MAFCore", "TogafProcessFlowDiagram")) {
			throw new Exception("Missing 'TogafProcessFlowDiagram' stereotype");
		}
		return new TogafProcessFlowDiagram(elt);
	}

}
