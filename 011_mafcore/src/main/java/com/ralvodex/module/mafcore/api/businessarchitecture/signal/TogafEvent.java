/*
 * Wraps a UML Signal stereotyped "TogafEvent" on top of TogafElement. create() builds a Signal in
 * the current session's model, adds the stereotype and returns it through instantiate(), which
 * rejects Signals lacking that stereotype. getElement() narrows the element back to Signal.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.signal;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafEvent extends TogafElement {
    
    public static final String STEREOTYPE_NAME = "TogafEvent";
    
    @Override
    public Signal getElement() {
        return (Signal)super.getElement();
    }

    public static TogafEvent create() throws Exception {
        // The element is created by metaclass name, then cast to ModelElement to stereotype it and
        // to Signal for instantiate().
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Signal");
        e.addStereotype("MAFCore", "TogafEvent");
        return instantiate((Signal)e);
    }

    protected TogafEvent(Signal elt) {
        super(elt);
    }

    public static TogafEvent instantiate(Signal elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", "TogafEvent"))
             throw new Exception ("Missing 'TogafEvent' stereotype");
        return new TogafEvent(elt);
    }

}
