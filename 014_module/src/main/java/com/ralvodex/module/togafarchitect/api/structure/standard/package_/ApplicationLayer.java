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
 * Facade for Package stereotyped <<ApplicationLayer>>.
 */
public class ApplicationLayer extends BpmLayer {

    /**
     * Static name of the {@code ApplicationLayer} stereotype.
     */
    public static final String STEREOTYPE_NAME = "ApplicationLayer";
    /**
     * Checks if the given model element can be instantiated as a {@code ApplicationLayer}.
     * <p>
     * True if elt is a {@code Package} stereotyped with this stereotype.
     * @param elt the candidate element.
     * @return true if the candidate is an instance of this Facade, false otherwise.
     */
    public static boolean canInstantiate (MObject elt) {
        // The instanceof test is false for null, so null returns false. Both the Package type and
        // the "TogafArchitect" stereotype are required.
        return (elt instanceof Package &&
                ((Package) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME));
    }
    /**
     * Create a model element {@code ApplicationLayer} in the given model.
     * @return the created element.
     */
    public static ApplicationLayer create() {
        // The created element is cast to Package, so the metaclass name must stay "Package".
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // Must precede instantiate, which returns null for an element without this stereotype.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return ApplicationLayer.instantiate((Package) e);
    }
    /**
     * Instantiate the given model element with the facade, if possible.
     * @param elt the ModelElement to instantiate (may be null).
     * @return the instantiated Facade (or null if instantiation is not possible).
     * @see ApplicationLayer.canInstantiate()
     */
    public static ApplicationLayer instantiate(Package elt) {
        if (ApplicationLayer.canInstantiate(elt)) {
            return new ApplicationLayer(elt);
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
     * @see ApplicationLayer.canInstantiate()
     */
    public static ApplicationLayer safeInstantiate(Package elt) throws IllegalArgumentException {
        if (ApplicationLayer.canInstantiate(elt)) {
            return new ApplicationLayer(elt);
        }
        else {
            // A null elt is rendered as "null" in the exception text.
            throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    /**
     * Facade Constructor called by {@code instantiate()} and {@code safeInstantiate()}.
     * @param elt {@link ModelElement} : the modeled element.
     */
    protected ApplicationLayer(Package elt) {
        super(elt);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requiring identical classes stops a facade of another class over the same Package from
        // comparing equal.
        if (this.getClass() != obj.getClass())
            return false;
        ApplicationLayer other = (ApplicationLayer) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public Package getElement() {
        // Safe because the constructor only takes a Package.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Only the wrapped element feeds the hash, in line with equals. Null element gives 23; an
        // element hashing to 2 gives 25.
        return 23 + ((elt==null) ? 0 : elt.hashCode());
    }

    public static final class MdaTypes {

        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Runs on first access to MdaTypes and needs the module instance and context already
            // set up.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
        /**
         * Initialize stereotypes and tag types.
         */
        public static void init(IModuleContext ctx) {
            // Fixed identifiers resolve the elements in the given session. Re-running init
            // replaces all three fields.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "f715e5aa-ab6c-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }


}
