/*
 * Wraps a StaticDiagram stereotyped "TogafDataMigrationDiagram" as a kind of TogafClassDiagram.
 * create builds a StaticDiagram through the module's modeling session, tags it, and returns
 * instantiate's result. instantiate accepts a diagram only when it carries this stereotype and
 * throws otherwise. getElement narrows the element to StaticDiagram.
 */
package com.ralvodex.module.togaf.api.businessentities.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafDataMigrationDiagram extends TogafClassDiagram  {
	    /**
	     * Hides TogafClassDiagram's constant, so this class's create and instantiate use
	     * "TogafDataMigrationDiagram".
	     */
	    public static final String STEREOTYPE_NAME = "TogafDataMigrationDiagram";
	
	    @Override
	    public StaticDiagram getElement() {
	        return (StaticDiagram) super.getElement();
	    }
	
	    public static TogafDataMigrationDiagram create() throws Exception {
	        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
	        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
	        return (TogafDataMigrationDiagram) instantiate((StaticDiagram) e);
	    }
	
	    protected TogafDataMigrationDiagram(StaticDiagram elt) {
	        super(elt);
	    }
	
	    /**
	     * Resolved by the class named in the call: TogafDataMigrationDiagram.instantiate checks
	     * this name, TogafClassDiagram.instantiate checks the parent's.
	     */
	    public static TogafDataMigrationDiagram instantiate(StaticDiagram elt) throws Exception {
	        if (elt.isStereotyped("TogafArchitect", STEREOTYPE_NAME))
	            return new TogafDataMigrationDiagram(elt);
	        else 
	            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");   
	    }

}
