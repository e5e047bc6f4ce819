package com.ralvodex.module.togafarchitect.api.structure.standard.package_;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Facade for Package stereotyped <<BPMRoot>>.
 */
public class BPMRoot extends TogafRoot {

    /**
     * Static name of the {@code BPMRoot} stereotype.
     */
    public static final String STEREOTYPE_NAME = "BPMRoot";
    /**
     * Checks if the given model element can be instantiated as a {@code BPMRoot}.
     * <p>
     * True if elt is a {@code Package} stereotyped with this stereotype.
     * @param elt the candidate element.
     * @return true if the candidate is an instance of this Facade, false otherwise.
     */
    public static boolean canInstantiate (MObject elt) {
        // Null fails instanceof and returns false. Only the BPMRoot stereotype from the
        // "TogafArchitect" module is tested here.
        return (elt instanceof Package &&
                ((Package) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME));
    }
    /**
     * Create a model element {@code BPMRoot} in the given model.
     * @return the created element.
     */
    public static BPMRoot create() {
        // The metaclass name must remain "Package" for the cast below.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // Done before instantiate; otherwise canInstantiate rejects the element and create returns
        // null.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return BPMRoot.instantiate((Package) e);
    }
    /**
     * Instantiate the given model element with the facade, if possible.
     * @param elt the ModelElement to instantiate (may be null).
     * @return the instantiated Facade (or null if instantiation is not possible).
     * @see BPMRoot.canInstantiate()
     */
    public static BPMRoot instantiate(Package elt) {
        if (BPMRoot.canInstantiate(elt)) {
            return new BPMRoot(elt);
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
     * @see BPMRoot.canInstantiate()
     */
    public static BPMRoot safeInstantiate(Package elt) throws IllegalArgumentException {
        if (BPMRoot.canInstantiate(elt)) {
            return new BPMRoot(elt);
        }
        else {
            // A null argument shows up as "null" in the message.
            throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    /**
     * Facade Constructor called by {@code instantiate()} and {@code safeInstantiate()}.
     * @param elt {@link ModelElement} : the modeled element.
     */
    protected BPMRoot(Package elt) {
        super(elt);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match: a TogafRoot facade wrapping the same Package is not equal to a
        // BPMRoot facade.
        if (this.getClass() != obj.getClass())
            return false;
        BPMRoot other = (BPMRoot) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public Package getElement() {
        // The cast holds because the constructor accepts only a Package.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Hash uses only the wrapped element, matching equals. A null element gives 23; an element
        // hashing to 4 gives 27.
        return 23 + ((elt==null) ? 0 : elt.hashCode());
    }

    public static final class MdaTypes {

        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Static init runs on first use of MdaTypes, requiring the module instance and context
            // to exist.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
        /**
         * Initialize stereotypes and tag types.
         */
        public static void init(IModuleContext ctx) {
            // Lookups use fixed identifiers; calling init again reassigns every field from the
            // given context.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "8b0ae72b-8313-11e1-a738-bc305ba4815c");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }


}
