package com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * It reflects the MDA Stereotype TogafCommunicationEngineeringDiagrams.
 * 
 *
 */
public class TogafCommunicationEngineeringDiagrams extends TogafPlatformDecompositionDiagram {

    /**
     * The stereotype name : TogafCommunicationEngineeringDiagrams
     */
    public static final String STEREOTYPE_NAME = "TogafCommunicationEngineeringDiagrams";

    /**
     * Indicates if this M-OBJECT is instantiable with {@link #instantiate(org.modelio.metamodel.diagrams.StaticDiagram)}.
     * <p>
     * The conditions are that the MClass of the elt is corresponding to {@link org.modelio.metamodel.diagrams.StaticDiagram} and
     * the elt has the stereotype TogafCommunicationEngineeringDiagrams
     * 
     * @param elt an M-OBJET
     * @return true if the M-OBJECT complies with the conditions for instantiation.
     */
    public static boolean canInstantiate(MObject elt) {
        // A null elt fails the instanceof test and yields false. Only a StaticDiagram stereotyped
        // TogafCommunicationEngineeringDiagrams in the TogafArchitect module qualifies.
        return (elt instanceof org.modelio.metamodel.diagrams.StaticDiagram) &&
                ((org.modelio.metamodel.diagrams.StaticDiagram) elt).isStereotyped("TogafArchitect",
                        STEREOTYPE_NAME);
    }

    /**
     * Create an instance of TogafCommunicationEngineeringDiagrams.
     * <p>
     * It creates a new {@link org.modelio.metamodel.diagrams.StaticDiagram} on top of which it adds the stereotype
     * TogafCommunicationEngineeringDiagrams thanks to
     * the model's {@code createElement}.
     * <p>
     * @return an instance or null
     */
    public static TogafCommunicationEngineeringDiagrams create() {
        // The metaclass name string must agree with the StaticDiagram cast below, or that cast
        // throws.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                .getModel().createElement("StaticDiagram");
        // The stereotype has to be added first, since instantiate checks it and returns null if it
        // is absent.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // This calls this class's static instantiate, which hides the superclass's, so the
        // stereotype tested is this one.
        return instantiate((org.modelio.metamodel.diagrams.StaticDiagram) e);
    }

    /**
     * Instantiate an {@link org.modelio.metamodel.diagrams.StaticDiagram} as TogafCommunicationEngineeringDiagrams.
     * <p>
     * Test the conditions thanks to {@link #canInstantiate(MObject)}, and return a new TogafCommunicationEngineeringDiagrams.
     * 
     * @param elt an M-OBJECT
     * @return null if {@link #canInstantiate(MObject)} is false or the elt instantiated as TogafCommunicationEngineeringDiagrams
     */
    public static TogafCommunicationEngineeringDiagrams instantiate(org.modelio.metamodel.diagrams.StaticDiagram elt) {
        if (canInstantiate(elt)) {
            // Each call yields a fresh wrapper. Two wrappers of the same diagram are equal but not
            // identical.
            return new TogafCommunicationEngineeringDiagrams(elt);
        }
        return null;
    }

    /**
     * Instantiate an {@link org.modelio.metamodel.diagrams.StaticDiagram} as TogafCommunicationEngineeringDiagrams.
     * <p>
     * Test the conditions thanks to {@link #canInstantiate(MObject)}, and return the new TogafCommunicationEngineeringDiagrams.
     * 
     * @param elt an M-OBJECT
     * @return the elt instantiated as TogafCommunicationEngineeringDiagrams
     * @throws IllegalArgumentException if {@link #canInstantiate(MObject)} is false
     */
    public static TogafCommunicationEngineeringDiagrams safeInstantiate(org.modelio.metamodel.diagrams.StaticDiagram elt)
            throws IllegalArgumentException {
        if (canInstantiate(elt)) {
            return new TogafCommunicationEngineeringDiagrams(elt);
        }
        // A null elt ends here too, because canInstantiate(null) is false.
        throw new IllegalArgumentException("TogafCommunicationEngineeringDiagrams: Cannot instantiate " + elt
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
        // Exact class comparison: a TogafPlatformDecompositionDiagram wrapper of the same diagram
        // never compares equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TogafCommunicationEngineeringDiagrams other = (TogafCommunicationEngineeringDiagrams) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.diagrams.StaticDiagram getElement() {
        // The cast holds because the only constructor accepts a StaticDiagram.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        int result = 1;
        // This agrees with equals by hashing the same element. For example, a null elt gives 23
        // and an element hash of 100 gives 123.
        result = prime * result + (this.elt == null ? 0 : this.elt.hashCode());
        return result;
    }

    /**
     * Do not call this default constructor.
     */
    protected TogafCommunicationEngineeringDiagrams(org.modelio.metamodel.diagrams.StaticDiagram elt) {
        // No stereotype check is done here. Callers should use instantiate or safeInstantiate.
        super(elt);
    }

    /**
     * Initialize the Modelio M-CLasses used by TogafCommunicationEngineeringDiagrams.
     * <p>
     * Fills the fields: {@link #STEREOTYPE_ELT}, {@link #MDAASSOCDEP},
     * {@link #MDAASSOCDEP_ROLE}
     */
    public static final class MdaTypes {
        /**
         * MClass of element associated with stereotype TogafCommunicationEngineeringDiagrams
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * MClass of dependency from TogafCommunicationEngineeringDiagrams to mda element
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * MClass tag used to indicate the role of the mda dependency.
         */
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // This runs when MdaTypes is first used, and the module instance and context must
            // exist by then.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Calling this again with another context replaces all three fields.
         */
        public static void init(IModuleContext ctx) {
            // This identifier differs per stereotype. The two below are the same in every MdaTypes
            // shown.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class,
                    "caf6bfe4-ab94-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class,
                    "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class,
                    "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
