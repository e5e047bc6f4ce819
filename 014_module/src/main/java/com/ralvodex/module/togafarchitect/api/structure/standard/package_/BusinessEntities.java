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
 * Facade for Package stereotyped <<BusinessEntities>>.
 */
public class BusinessEntities extends BpmLayer {

    /**
     * Static name of the {@code BusinessEntities} stereotype.
     */
    public static final String STEREOTYPE_NAME = "BusinessEntities";
    /**
     * Checks if the given model element can be instantiated as a {@code BusinessEntities}.
     * <p>
     * True if elt is a {@code Package} stereotyped with this stereotype.
     * @param elt the candidate element.
     * @return true if the candidate is an instance of this Facade, false otherwise.
     */
    public static boolean canInstantiate (MObject elt) {
        // instanceof is false for null, so null yields false. The element must be a Package
        // stereotyped from the "TogafArchitect" module.
        return (elt instanceof Package &&
                ((Package) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME));
    }
    /**
     * Create a model element {@code BusinessEntities} in the given model.
     * @return the created element.
     */
    public static BusinessEntities create() {
        // Keep "Package" here, since the result is cast to Package.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // The stereotype must be set before instantiate, otherwise null is returned from create.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return BusinessEntities.instantiate((Package) e);
    }
    /**
     * Instantiate the given model element with the facade, if possible.
     * @param elt the ModelElement to instantiate (may be null).
     * @return the instantiated Facade (or null if instantiation is not possible).
     * @see BusinessEntities.canInstantiate()
     */
    public static BusinessEntities instantiate(Package elt) {
        if (BusinessEntities.canInstantiate(elt)) {
            return new BusinessEntities(elt);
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
     * @see BusinessEntities.canInstantiate()
     */
    public static BusinessEntities safeInstantiate(Package elt) throws IllegalArgumentException {
        if (BusinessEntities.canInstantiate(elt)) {
            return new BusinessEntities(elt);
        }
        else {
            // A null elt is written as "null" in the exception message.
            throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    /**
     * Facade Constructor called by {@code instantiate()} and {@code safeInstantiate()}.
     * @param elt {@link ModelElement} : the modeled element.
     */
    protected BusinessEntities(Package elt) {
        super(elt);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact runtime class is required, so facades of different classes over the same Package
        // never compare equal.
        if (this.getClass() != obj.getClass())
            return false;
        BusinessEntities other = (BusinessEntities) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public Package getElement() {
        // Safe because the constructor only accepts a Package.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Only the wrapped element contributes to the hash, consistent with equals. Null gives 23;
        // an element hashing to 9 gives 32.
        return 23 + ((elt==null) ? 0 : elt.hashCode());
    }

    public static final class MdaTypes {

        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Executed on first use of MdaTypes; the module instance and its context must already
            // be available.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
        /**
         * Initialize stereotypes and tag types.
         */
        public static void init(IModuleContext ctx) {
            // Elements are found by fixed identifiers in the given session; init may be rerun to
            // reassign the fields.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "1b78cab2-ab6d-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }


}
