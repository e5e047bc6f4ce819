package com.ralvodex.module.togafarchitect.api.structure.standard.class_;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Facade for Class stereotyped <<TogafBusinessCollaboration>>.
 */
public class TogafBusinessCollaboration extends BpmElement {

    /**
     * Static name of the {@code TogafBusinessCollaboration} stereotype.
     */
    public static final String STEREOTYPE_NAME = "TogafBusinessCollaboration";
    /**
     * Checks if the given model element can be instantiated as a {@code TogafBusinessCollaboration}.
     * <p>
     * True if elt is a {@code Class} stereotyped with this stereotype.
     * @param elt the candidate element.
     * @return true if the candidate is an instance of this Facade, false otherwise.
     */
    public static boolean canInstantiate (MObject elt) {
        // instanceof is false for null, so a null candidate returns false without reaching
        // isStereotyped. Both the metaclass and the stereotype of the "TogafArchitect" module must
        // match.
        return (elt instanceof Class &&
                ((Class) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME));
    }
    /**
     * Create a model element {@code TogafBusinessCollaboration} in the given model.
     * @return the created element.
     */
    public static TogafBusinessCollaboration create() {
        // The metaclass name given to createElement must be "Class", or the cast below fails.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Class");
        // The stereotype must be added before instantiate, otherwise canInstantiate rejects the
        // new element and null is returned.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return TogafBusinessCollaboration.instantiate((Class) e);
    }
    /**
     * Instantiate the given model element with the facade, if possible.
     * @param elt the ModelElement to instantiate (may be null).
     * @return the instantiated Facade (or null if instantiation is not possible).
     * @see TogafBusinessCollaboration.canInstantiate()
     */
    public static TogafBusinessCollaboration instantiate(Class elt) {
        if (TogafBusinessCollaboration.canInstantiate(elt)) {
            return new TogafBusinessCollaboration(elt);
        }
        else {
            return null;
        }
    }
    /**
     * Safely instantiate the given model element with the facade.
     * @param elt the ModelElement to instantiate (may be null).
     * @return the instantiated Facade.
     * @throws IllegalArgumentException if the given element is null or not safely instantiable.
     * @see TogafBusinessCollaboration.canInstantiate()
     */
    public static TogafBusinessCollaboration safeInstantiate(Class elt) throws IllegalArgumentException {
        if (TogafBusinessCollaboration.canInstantiate(elt)) {
            return new TogafBusinessCollaboration(elt);
        }
        else {
            // elt is concatenated into the message, so a null argument appears as "null".
            throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    /**
     * Facade Constructor called by {@code instantiate()} and {@code safeInstantiate()}.
     * @param elt {@link ModelElement} : the modeled element.
     */
    protected TogafBusinessCollaboration(Class elt) {
        super(elt);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison keeps this facade from equaling a subclass or superclass facade
        // that wraps the same element.
        if (this.getClass() != obj.getClass())
            return false;
        TogafBusinessCollaboration other = (TogafBusinessCollaboration) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.Class getElement() {
        // The cast holds because the constructor only accepts a Class.
        return (org.modelio.metamodel.uml.statik.Class) super.getElement();
    }

    @Override
    public int hashCode() {
        // Hash uses only the wrapped element, matching equals. A null element gives 23; an element
        // hashing to 5 gives 28.
        return 23 + ((elt==null) ? 0 : elt.hashCode());
    }

    public static final class MdaTypes {

        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Runs on first use of MdaTypes, so the module instance and its context must already
            // exist by then.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
        /**
         * Initialize stereotypes and tag types.
         */
        public static void init(IModuleContext ctx) {
            // Lookups use fixed element identifiers. Calling init again reassigns all three fields
            // from the given context's session.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "459949fe-847c-11e1-a738-bc305ba4815c");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }


}
