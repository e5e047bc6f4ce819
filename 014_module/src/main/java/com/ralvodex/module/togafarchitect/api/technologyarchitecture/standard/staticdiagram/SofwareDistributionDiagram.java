package com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * It reflects the MDA Stereotype SofwareDistributionDiagram.
 * 
 *
 */
public class SofwareDistributionDiagram extends TogafPlatformDecompositionDiagram {

    /**
     * The stereotype name : SofwareDistributionDiagram
     */
    public static final String STEREOTYPE_NAME = "SofwareDistributionDiagram";

    /**
     * Indicates if this M-OBJECT is instantiable with {@link #instantiate(org.modelio.metamodel.diagrams.StaticDiagram)}.
     * <p>
     * The conditions are that the MClass of the elt is corresponding to {@link org.modelio.metamodel.diagrams.StaticDiagram} and
     * the elt has the stereotype SofwareDistributionDiagram
     * 
     * @param elt an M-OBJET
     * @return true if the M-OBJECT complies with the conditions for instantiation.
     */
    public static boolean canInstantiate(MObject elt) {
        // A null elt fails the instanceof test. Only a StaticDiagram stereotyped
        // SofwareDistributionDiagram in the TogafArchitect module passes. The name is spelled as
        // in STEREOTYPE_NAME, and changing it changes what matches.
        return (elt instanceof org.modelio.metamodel.diagrams.StaticDiagram) &&
                ((org.modelio.metamodel.diagrams.StaticDiagram) elt).isStereotyped("TogafArchitect",
                        STEREOTYPE_NAME);
    }

    /**
     * Create an instance of SofwareDistributionDiagram.
     * <p>
     * It creates a new {@link org.modelio.metamodel.diagrams.StaticDiagram} on top of which it adds the stereotype
     * SofwareDistributionDiagram thanks to
     * the model's {@code createElement}.
     * <p>
     * @return an instance or null
     */
    public static SofwareDistributionDiagram create() {
        // The metaclass name string must name the same type as the StaticDiagram cast below, or
        // the cast throws.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                .getModel().createElement("StaticDiagram");
        // The stereotype must be added before instantiate, otherwise the check fails and create
        // returns null.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // This instantiate hides the superclass's static method, so it tests this class's
        // stereotype, not the parent's.
        return instantiate((org.modelio.metamodel.diagrams.StaticDiagram) e);
    }

    /**
     * Instantiate an {@link org.modelio.metamodel.diagrams.StaticDiagram} as SofwareDistributionDiagram.
     * <p>
     * Test the conditions thanks to {@link #canInstantiate(MObject)}, and return a new SofwareDistributionDiagram.
     * 
     * @param elt an M-OBJECT
     * @return null if {@link #canInstantiate(MObject)} is false or the elt instantiated as SofwareDistributionDiagram
     */
    public static SofwareDistributionDiagram instantiate(org.modelio.metamodel.diagrams.StaticDiagram elt) {
        if (canInstantiate(elt)) {
            return new SofwareDistributionDiagram(elt);
        }
        return null;
    }

    /**
     * Instantiate an {@link org.modelio.metamodel.diagrams.StaticDiagram} as SofwareDistributionDiagram.
     * <p>
     * Test the conditions thanks to {@link #canInstantiate(MObject)}, and return the new SofwareDistributionDiagram.
     * 
     * @param elt an M-OBJECT
     * @return the elt instantiated as SofwareDistributionDiagram
     * @throws IllegalArgumentException if {@link #canInstantiate(MObject)} is false
     */
    public static SofwareDistributionDiagram safeInstantiate(org.modelio.metamodel.diagrams.StaticDiagram elt)
            throws IllegalArgumentException {
        if (canInstantiate(elt)) {
            return new SofwareDistributionDiagram(elt);
        }
        // Null and mismatching elements both end here, in contrast to instantiate, which returns
        // null.
        throw new IllegalArgumentException("SofwareDistributionDiagram: Cannot instantiate " + elt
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
        // Exact class match: a TogafPlatformDecompositionDiagram wrapper of the same diagram is
        // never equal to this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        SofwareDistributionDiagram other = (SofwareDistributionDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.diagrams.StaticDiagram getElement() {
        // The cast holds because the only constructor takes a StaticDiagram.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        int result = 1;
        // This matches equals, which compares the same element. For example, a null elt gives 23
        // and an element hash of 5 gives 28.
        result = prime * result + (this.elt == null ? 0 : this.elt.hashCode());
        return result;
    }

    /**
     * Do not call this default constructor.
     */
    protected SofwareDistributionDiagram(org.modelio.metamodel.diagrams.StaticDiagram elt) {
        // There is no stereotype check, so use instantiate or safeInstantiate to get one.
        super(elt);
    }

    /**
     * Initialize the Modelio M-CLasses used by SofwareDistributionDiagram.
     * <p>
     * Fills the fields: {@link #STEREOTYPE_ELT}, {@link #MDAASSOCDEP},
     * {@link #MDAASSOCDEP_ROLE}
     */
    public static final class MdaTypes {
        /**
         * MClass of element associated with stereotype SofwareDistributionDiagram
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * MClass of dependency from SofwareDistributionDiagram to mda element
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * MClass tag used to indicate the role of the mda dependency.
         */
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // This runs on first use of MdaTypes, and the module instance and context must already
            // exist at that point.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Calling this again with a different context overwrites all three fields.
         */
        public static void init(IModuleContext ctx) {
            // This identifier is specific to this stereotype. The two below are shared with the
            // other wrappers.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class,
                    "e0741312-ab94-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class,
                    "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class,
                    "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
