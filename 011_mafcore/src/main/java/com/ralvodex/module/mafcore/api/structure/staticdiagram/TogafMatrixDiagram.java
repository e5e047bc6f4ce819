/*
 * Wraps a StaticDiagram that carries the MAFCore TogafMatrixDiagram stereotype. create builds a
 * new diagram in the modeling session, adds the stereotype and passes the diagram to instantiate.
 * instantiate also wraps existing diagrams, and it throws when the stereotype is absent.
 */
package com.ralvodex.module.mafcore.api.structure.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafMatrixDiagram  {
	public static final String STEREOTYPE_NAME = "TogafMatrixDiagram";
	public StaticDiagram getElement() { return elt; }
	
	protected final StaticDiagram elt;
	public static TogafMatrixDiagram create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		
		e.addStereotype("MAFCore","TogafMatrixDiagram");
		
		return instantiate((StaticDiagram) e);
		
	}
	
	
	/**
	 * Protected so that outside code has to go through instantiate and its stereotype check.
	 */
	protected TogafMatrixDiagram (StaticDiagram elt){
		this.elt = elt;
		
	}
	
	
	
	public static TogafMatrixDiagram instantiate (StaticDiagram elt) throws Exception{
		if (!elt.isStereotyped("MAFCore","TogafMatrixDiagram"))
			throw new Exception("Missing 'TogafMatrixDiagram' stereotype");
		
		return new TogafMatrixDiagram(elt);
	}
	
	
	
	
}
