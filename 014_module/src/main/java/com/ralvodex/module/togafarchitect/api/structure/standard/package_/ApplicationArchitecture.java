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
 * Facade for Package stereotyped <<ApplicationArchitecture>>.
 */
public class ApplicationArchitecture extends BpmLayer {

    /**
     * Static name of the {@code ApplicationArchitecture} stereotype.
     */
    public static final String STEREOTYPE_NAME = "ApplicationArchitecture";
    /**
     * Checks if the given model element can be instantiated as a {@code ApplicationArchitecture}.
     * <p>
     * True if elt is a {@code Package} stereotyped with this stereotype.
     * @param elt the candidate element.
     * @return true if the candidate is an instance of this Facade, false otherwise.
     */
    public static boolean canInstantiate (MObject elt) {
        // instanceof rejects null, so null returns false. Only a Package carrying this stereotype
        // from the "TogafArchitect" module qualifies.
        return (elt instanceof Package &&
                ((Package) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME));
    }
    /**
     * Create a model element {@code ApplicationArchitecture} in the given model.
     * @return the created element.
     */
    public static ApplicationArchitecture create() {
        // "Package" must name the metaclass created, since the result is cast to Package.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // Adding the stereotype before instantiate is required; without it canInstantiate fails
        // and create returns null.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return ApplicationArchitecture.instantiate((Package) e);
    }
    /**
     * Instantiate the given model element with the facade, if possible.
     * @param elt the ModelElement to instantiate (may be null).
     * @return the instantiated Facade (or null if instantiation is not possible).
     * @see ApplicationArchitecture.canInstantiate()
     */
    public static ApplicationArchitecture instantiate(Package elt) {
        if (ApplicationArchitecture.canInstantiate(elt)) {
            return new ApplicationArchitecture(elt);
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
     * @see ApplicationArchitecture.canInstantiate()
     */
    public static ApplicationArchitecture safeInstantiate(Package elt) throws IllegalArgumentException {
        if (ApplicationArchitecture.canInstantiate(elt)) {
            return new ApplicationArchitecture(elt);
        }
        else {
            // When elt is null the message reads "Cannot instantiate null".
            throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    /**
     * Facade Constructor called by {@code instantiate()} and {@code safeInstantiate()}.
     * @param elt {@link ModelElement} : the modeled element.
     */
    protected ApplicationArchitecture(Package elt) {
        super(elt);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Matching exact classes keeps equality symmetric: a subclass facade over the same Package
        // is not equal to this one.
        if (this.getClass() != obj.getClass())
            return false;
        ApplicationArchitecture other = (ApplicationArchitecture) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public Package getElement() {
        // The cast holds because the constructor only accepts a Package.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Hash uses only the wrapped element, consistent with equals. A null element gives 23; one
        // hashing to 7 gives 30.
        return 23 + ((elt==null) ? 0 : elt.hashCode());
    }

    public static final class MdaTypes {

        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Executes once, on first use of MdaTypes; the module and its context must exist at
            // that point.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
        /**
         * Initialize stereotypes and tag types.
         */
        public static void init(IModuleContext ctx) {
            // Each field is looked up by a fixed identifier in the given context's session; init
            // can be called again to reassign them.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "37051f82-ab6d-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }


}
