/*
 * Wraps a UML Signal stereotyped "TogafProduct" directly on TogafElement, independent of
 * TogafEvent. create() makes and stereotypes a new Signal, then validates it through
 * instantiate(), and existing Signals are wrapped through instantiate() alone.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.signal;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafProduct extends TogafElement {
    
    public static final String STEREOTYPE_NAME = "TogafProduct";

    @Override
    public Signal getElement() {
        return (Signal)super.getElement();
    }

    public static TogafProduct create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Signal");
        e.addStereotype("MAFCore", "TogafProduct");
        return instantiate((Signal)e);
    }

    protected TogafProduct(Signal elt) {
        super(elt);
    }

    public static TogafProduct instantiate(Signal elt) throws Exception {
        // A Signal stereotyped only TogafEvent fails here, since each instantiate() checks for its
        // own stereotype name.
        if (!elt.isStereotyped("MAFCore", "TogafProduct"))
             throw new Exception ("Missing 'TogafProduct' stereotype");
        return new TogafProduct(elt);
    }

}
