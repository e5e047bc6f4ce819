/*
 * Wraps a UML Signal that carries the BPMCore BpmEvent stereotype so callers can handle it as a
 * typed BPM element. The static factories check the element type and the stereotype before they
 * build a wrapper. create makes a fresh Signal in the current modeling session and applies the
 * stereotype first. Equality and hashing follow the wrapped Signal, and MdaTypes looks up the
 * stereotype and related metamodel elements by fixed identifiers once the module is loaded.
 */
package com.ralvodex.module.bpmcore.api.bpm.standard.signal;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

public class BpmEvent extends BpmElement {
        
    public static final String STEREOTYPE_NAME = "BpmEvent";
    
    /**
     * A null argument gives false, since instanceof fails on null.
     */
    public static boolean canInstantiate(MObject elt) {
        return (elt instanceof Signal)
                && ((Signal)elt).isStereotyped("BPMCore", "BpmEvent");
    }

    
    public static BpmEvent create() {
        ModelElement e = (ModelElement) BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Signal");
        // The stereotype must be added before instantiate is called, or its check fails and create
        // returns null.
        e.addStereotype("BPMCore", "BpmEvent");
        return instantiate((Signal)e);
    }

    
    public static BpmEvent instantiate(Signal obj) {
       // Returns null for an unfit element; safeInstantiate is the variant that throws instead.
       return canInstantiate(obj) ? new BpmEvent(obj) : null;
    }
    
    public static BpmEvent safeInstantiate(Signal obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new BpmEvent(obj);
        throw new IllegalArgumentException("BpmEvent: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes, so a subclass wrapper around the same Signal is not equal to
        // this one.
        if (getClass() != obj.getClass())
            return false;
        BpmEvent other = (BpmEvent) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public Signal getElement() {
        return (Signal)super.getElement();
    }
    @Override
    public int hashCode() {
        // Uses only the wrapped element, offset by 23; a null element hashes to 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    /**
        * Build the element wrapper.
        * <p>
        * Create a BpmEvent wrapper around an existing element.
        * 
        * @param elt the model element you want to create an BpmEvent for. 
    **/
    protected BpmEvent(Signal elt) {
        super(elt);
    }

    public static final class MdaTypes {

        public static Stereotype STEREOTYPE_ELT;

        static {
            // Runs on first use of MdaTypes and needs the module instance and its context to be
            // available already.
            init(BPMCoreModule.getInstance().getModuleContext());
        }

        public static void init(IModuleContext ctx) {

            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "3f3991b2-ab74-11df-9861-0014224f9977");

            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");

            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;
    }
    
}
