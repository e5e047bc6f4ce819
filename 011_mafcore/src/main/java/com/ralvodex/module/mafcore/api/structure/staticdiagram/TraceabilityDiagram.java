/*
 * Wraps a StaticDiagram stereotyped MAFCore TraceabilityDiagram, on top of TogafDiagram, which
 * receives the element. create makes a new diagram in the modeling session and adds the stereotype
 * before instantiate checks it. instantiate also serves existing diagrams and throws when the
 * stereotype is missing.
 */
package com.ralvodex.module.mafcore.api.structure.staticdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TraceabilityDiagram extends TogafDiagram {
	public static final String STEREOTYPE_NAME = "TraceabilityDiagram";
	public StaticDiagram getElement() { return (StaticDiagram)  super.getElement(); }
	
	public static TraceabilityDiagram create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		
		// The stereotype must be added before instantiate runs, or its check would reject the new
		// diagram.
		e.addStereotype("MAFCore","TraceabilityDiagram");
		
		return instantiate((StaticDiagram) e);
		
	}
	
	
	protected TraceabilityDiagram (StaticDiagram elt){
		super(elt);
		
	}
	
	
	
	public static TraceabilityDiagram instantiate (StaticDiagram elt) throws Exception{
		if (!elt.isStereotyped("MAFCore","TraceabilityDiagram"))
			throw new Exception("Missing 'TraceabilityDiagram' stereotype");
		
		return new TraceabilityDiagram(elt);
	}
	
	
	
	
}
