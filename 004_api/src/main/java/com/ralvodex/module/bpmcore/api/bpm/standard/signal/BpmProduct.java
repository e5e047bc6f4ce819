/*
 * Gives typed access to a UML Signal stereotyped BpmProduct in the BPMCore module, following the
 * same pattern as BpmEvent. A wrapper is built only after canInstantiate confirms both the Signal
 * type and the stereotype. create adds a new Signal to the session model and applies the
 * stereotype before wrapping it. Two wrappers are equal when they hold the same Signal, and
 * MdaTypes resolves its stereotype by identifier from the module context.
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

public class BpmProduct extends BpmElement {
        
    public static final String STEREOTYPE_NAME = "BpmProduct";
    
    public static boolean canInstantiate(MObject elt) {
        return (elt instanceof Signal)
                && ((Signal)elt).isStereotyped("BPMCore", "BpmProduct");
    }

    
    public static BpmProduct create() {
        // The element is created by metaclass name through the module's modeling session, so the
        // module instance must already exist.
        ModelElement e = (ModelElement) BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Signal");
        e.addStereotype("BPMCore", "BpmProduct");
        return instantiate((Signal)e);
    }

    
    public static BpmProduct instantiate(Signal obj) {
       // Callers must handle a null result when the Signal lacks the BpmProduct stereotype.
       return canInstantiate(obj) ? new BpmProduct(obj) : null;
    }
    
    public static BpmProduct safeInstantiate(Signal obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new BpmProduct(obj);
        // The message includes the rejected object's string form to show which element failed.
        throw new IllegalArgumentException("BpmProduct: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BpmProduct other = (BpmProduct) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public Signal getElement() {
        // The cast holds for elements passed through the constructor, which accepts only a Signal.
        return (Signal)super.getElement();
    }
    @Override
    public int hashCode() {
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    /**
        * Build the element wrapper.
        * <p>
        * Create a BpmProduct wrapper around an existing element.
        * 
        * @param elt the model element you want to create an BpmProduct for. 
    **/
    protected BpmProduct(Signal elt) {
        super(elt);
    }

    public static final class MdaTypes {

        public static Stereotype STEREOTYPE_ELT;

        static {
            init(BPMCoreModule.getInstance().getModuleContext());
        }

        /**
         * Can be called again with another context to re-resolve the shared static fields,
         * replacing the values set by the static block.
         */
        public static void init(IModuleContext ctx) {

            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "409707ea-ab85-11df-9861-0014224f9977");

            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");

            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;
    }
    
}
