package com.ralvodex.module.bpmcore.api.bpm.infrastructure.dependency;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Proxy class for a Dependency stereotyped "Responsible".
 */
public class Responsible extends BpmElement {

    /**
     * Stereotype's name.
     * <p>
     */
    public static final String STEREOTYPE_NAME = "Responsible";

    /**
     * Indicates if the element can be instantiate as a Responsible.
     * 
     * @param elt the element to check.
     * @return true if the element can be instantiated as a Responsible.
     */
    public static boolean canInstantiate(MObject elt) {
        // Returns false for null, since instanceof fails on it. The stereotype must be the one
        // owned by the BPMCore module.
        return (elt instanceof Dependency) && ((Dependency) elt).isStereotyped("BPMCore", STEREOTYPE_NAME);
    }

    /**
     * Create a Responsible as a stereotyped "Dependency" in the model.
     * <p>
     * 
     * @return an instance of the newly created Responsible, null in case of creation problem
     */
    public static Responsible create() {
        ModelElement e = (ModelElement) BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
        // The stereotype has to be added before instantiate is called, or canInstantiate rejects
        // the new element and create returns null.
        e.addStereotype("BPMCore", STEREOTYPE_NAME);
        return instantiate((Dependency) e);
    }

    /**
     * Instantiate an element into this class, if matching.
     * 
     * @param object the element to instantiate.
     * @return an instance of element as an Responsible, null if the element could not be instantiated.
     */
    public static Responsible instantiate(Dependency object) {
        return canInstantiate(object) ? new Responsible(object) : null;
    }

    /**
     * Safely instantiate an element into this class.
     * 
     * @param object the element to instantiate.
     * @return an instance of element as an Responsible.
     * @throws IllegalArgumentException if object does not match this class.
     */
    public static Responsible safeInstantiate(Dependency object) throws IllegalArgumentException {
        if (canInstantiate(object)) {
            return new Responsible(object);
        } else {
            // A null argument also ends up here, because canInstantiate is false for null.
            throw new IllegalArgumentException("Responsible: Cannot instantiate " + object + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Only an exact class match counts, so a proxy of another class wrapping the same
        // Dependency is not equal to this one.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final Responsible other = (Responsible) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public Dependency getElement() {
        return (Dependency) super.getElement();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 23;
        // Depends only on the wrapped element, as equals does, so equal proxies hash alike. An
        // element hash of 100 gives 123, and a null element gives 23.
        return (prime + ((this.elt == null) ? 0 : this.elt.hashCode()));
    }

    /**
     * Protected constructor.
     * <p>
     * 
     * @param element the element to instantiate.
     */
    protected Responsible(Dependency element) {
        super(element);
    }

    /**
     * To hold metamodel elements.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Runs on first use of MdaTypes, so the module instance and its context must already
            // exist at that moment.
            init(BPMCoreModule.getInstance().getModuleContext());
        }

        /**
         * Public so the lookups can be redone against another context. Each call overwrites every
         * field.
         */
        public static void init(IModuleContext ctx) {
            // The id is fixed and must match the element defined for the BPMCore module.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "2cbeb9b2-ab76-11df-9861-0014224f9977");

            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }

}
