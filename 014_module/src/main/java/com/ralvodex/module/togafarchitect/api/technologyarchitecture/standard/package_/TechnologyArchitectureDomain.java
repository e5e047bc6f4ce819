package com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.package_;

import com.ralvodex.module.togafarchitect.api.structure.standard.package_.TechnologyArchitecture;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * It reflects the MDA Stereotype TechnologyArchitectureDomain.
 * 
 *
 */
public class TechnologyArchitectureDomain extends TechnologyArchitecture {

    /**
     * The stereotype name : TechnologyArchitectureDomain
     */
    public static final String STEREOTYPE_NAME = "TechnologyArchitectureDomain";

    /**
     * Indicates if this M-OBJECT is instantiable with {@link #instantiate(org.modelio.metamodel.uml.statik.Package)}.
     * <p>
     * The conditions are that the MClass of the elt is corresponding to {@link org.modelio.metamodel.uml.statik.Package} and the
     * elt has the stereotype TechnologyArchitectureDomain
     * 
     * @param elt an M-OBJET
     * @return true if the M-OBJECT complies with the conditions for instantiation.
     */
    public static boolean canInstantiate(MObject elt) {
        // A null elt fails the instanceof test and gives false. The Package must carry the
        // TechnologyArchitectureDomain stereotype of the TogafArchitect module. The stereotype
        // tested by the parent class's own canInstantiate is not enough.
        return (elt instanceof org.modelio.metamodel.uml.statik.Package) &&
                ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create an instance of TechnologyArchitectureDomain.
     * <p>
     * It creates a new {@link org.modelio.metamodel.uml.statik.Package} on top of which it adds the stereotype
     * TechnologyArchitectureDomain thanks to
     * the model's {@code createElement}.
     * <p>
     * @return an instance or null
     */
    public static TechnologyArchitectureDomain create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                .getModel().createElement("Package");
        // The stereotype has to be in place before instantiate runs, or canInstantiate fails and
        // create returns null.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // The cast is safe: instantiate yields a TechnologyArchitectureDomain or null.
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Instantiate an {@link org.modelio.metamodel.uml.statik.Package} as TechnologyArchitectureDomain.
     * <p>
     * Test the conditions thanks to {@link #canInstantiate(MObject)}, and return a new TechnologyArchitectureDomain.
     * 
     * @param elt an M-OBJECT
     * @return null if {@link #canInstantiate(MObject)} is false or the elt instantiated as TechnologyArchitectureDomain
     */
    public static TechnologyArchitectureDomain instantiate(org.modelio.metamodel.uml.statik.Package elt) {
        if (canInstantiate(elt)) {
            // Each call builds a new wrapper. Two wrappers of one Package are distinct objects but
            // compare equal.
            return new TechnologyArchitectureDomain(elt);
        }
        return null;
    }

    /**
     * Instantiate an {@link org.modelio.metamodel.uml.statik.Package} as TechnologyArchitectureDomain.
     * <p>
     * Test the conditions thanks to {@link #canInstantiate(MObject)}, and return the new TechnologyArchitectureDomain.
     * 
     * @param elt an M-OBJECT
     * @return the elt instantiated as TechnologyArchitectureDomain
     * @throws IllegalArgumentException if {@link #canInstantiate(MObject)} is false
     */
    public static TechnologyArchitectureDomain safeInstantiate(org.modelio.metamodel.uml.statik.Package elt) throws IllegalArgumentException {
        if (canInstantiate(elt)) {
            return new TechnologyArchitectureDomain(elt);
        }
        // A null elt also ends here, since canInstantiate(null) is false.
        throw new IllegalArgumentException("TechnologyArchitectureDomain: Cannot instantiate " + elt
                + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison means a TechnologyArchitecture wrapper and this wrapper around
        // the same Package are never equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TechnologyArchitectureDomain other = (TechnologyArchitectureDomain) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        // The cast holds because the only constructor accepts a Package.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        int result = 1;
        // This stays consistent with equals by hashing the same element: null gives 23, otherwise
        // 23 plus the element's hash.
        result = prime * result + (this.elt == null ? 0 : this.elt.hashCode());
        return result;
    }

    /**
     * Do not call this default constructor.
     */
    protected TechnologyArchitectureDomain(org.modelio.metamodel.uml.statik.Package elt) {
        // Nothing is validated here. The stereotype check lives in instantiate and
        // safeInstantiate.
        super(elt);
    }

    /**
     * Initialize the Modelio M-CLasses used by TechnologyArchitectureDomain.
     * <p>
     * Fills the fields: {@link #STEREOTYPE_ELT}, {@link #MDAASSOCDEP},
     * {@link #MDAASSOCDEP_ROLE}
     */
    public static final class MdaTypes {
        /**
         * MClass of element associated with stereotype TechnologyArchitectureDomain
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * MClass of dependency from TechnologyArchitectureDomain to mda element
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * MClass tag used to indicate the role of the mda dependency.
         */
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // This runs once, when MdaTypes is first used, and requires the module instance and
            // its context to be available.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        public static void init(IModuleContext ctx) {
            // Only this identifier differs between wrappers. The dependency stereotype and tag
            // type identifiers below repeat across classes.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class,
                    "8e7c51ea-ab93-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class,
                    "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class,
                    "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
