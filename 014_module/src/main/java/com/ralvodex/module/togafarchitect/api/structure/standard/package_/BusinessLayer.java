package com.ralvodex.module.togafarchitect.api.structure.standard.package_;

import com.ralvodex.module.bpmcore.api.bpm.standard.package_.BpmLayer;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Facade for Package stereotyped <<BusinessLayer>>.
 */
public class BusinessLayer extends BpmLayer {

    /**
     * Static name of the {@code BusinessLayer} stereotype.
     */
    public static final String STEREOTYPE_NAME = "BusinessLayer";
    /**
     * Checks if the given model element can be instantiated as a {@code BusinessLayer}.
     * <p>
     * True if elt is a {@code Package} stereotyped with this stereotype.
     * @param elt the candidate element.
     * @return true if the candidate is an instance of this Facade, false otherwise.
     */
    public static boolean canInstantiate (MObject elt) {
        // A null candidate fails instanceof and returns false. Both the Package type and the
        // "TogafArchitect" stereotype are checked.
        return (elt instanceof Package &&
                ((Package) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME));
    }
    /**
     * Create a model element {@code BusinessLayer} in the given model.
     * @return the created element.
     */
    public static BusinessLayer create() {
        // The metaclass name must stay "Package" because the result is cast to Package.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // Adding the stereotype first lets canInstantiate accept the element; without it create
        // returns null.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return BusinessLayer.instantiate((Package) e);
    }
    /**
     * Instantiate the given model element with the facade, if possible.
     * @param elt the ModelElement to instantiate (may be null).
     * @return the instantiated Facade (or null if instantiation is not possible).
     * @see BusinessLayer.canInstantiate()
     */
    public static BusinessLayer instantiate(Package elt) {
        if (BusinessLayer.canInstantiate(elt)) {
            return new BusinessLayer(elt);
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
     * @see BusinessLayer.canInstantiate()
     */
    public static BusinessLayer safeInstantiate(Package elt) throws IllegalArgumentException {
        if (BusinessLayer.canInstantiate(elt)) {
            return new BusinessLayer(elt);
        }
        else {
            // A null argument is shown as "null" in this text.
            throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    /**
     * Facade Constructor called by {@code instantiate()} and {@code safeInstantiate()}.
     * @param elt {@link ModelElement} : the modeled element.
     */
    protected BusinessLayer(Package elt) {
        super(elt);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requiring the same class keeps equality symmetric across subclass facades over one
        // Package.
        if (this.getClass() != obj.getClass())
            return false;
        BusinessLayer other = (BusinessLayer) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public Package getElement() {
        // The cast holds since the constructor takes only a Package.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Hash depends only on the wrapped element, as equals does. A null element gives 23; one
        // hashing to 6 gives 29.
        return 23 + ((elt==null) ? 0 : elt.hashCode());
    }

    public static final class MdaTypes {

        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Runs on first use of MdaTypes and needs the module instance and context already
            // created.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
        /**
         * Initialize stereotypes and tag types.
         */
        public static void init(IModuleContext ctx) {
            // Fixed identifiers resolve each element in the given session; calling init again
            // overwrites all three fields.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "e39a3e8a-ab6c-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }


}
