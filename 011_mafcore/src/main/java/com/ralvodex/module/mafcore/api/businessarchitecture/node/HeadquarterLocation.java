/*
 * Wraps a UML Node carrying the MAFCore "HeadquarterLocation" stereotype and inherits the
 * TogafLocation category accessors. create() builds a new Node, stereotypes it and passes it
 * through instantiate(), and instantiate() alone wraps an existing Node.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.node;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Node;

public class HeadquarterLocation extends TogafLocation {
    
    public static final String STEREOTYPE_NAME = "HeadquarterLocation";

    @Override
    public Node getElement() {
        return super.getElement();
    }

    public static HeadquarterLocation create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
        e.addStereotype("MAFCore", "HeadquarterLocation");
        return instantiate((Node)e);
    }

    protected HeadquarterLocation(Node elt) {
        super(elt);
    }

    /**
     * A Node with only the TogafLocation stereotype is rejected here with a plain Exception.
     */
    public static HeadquarterLocation instantiate(Node elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", "HeadquarterLocation"))
             throw new Exception ("Missing 'HeadquarterLocation' stereotype");
        return new HeadquarterLocation(elt);
    }

}
