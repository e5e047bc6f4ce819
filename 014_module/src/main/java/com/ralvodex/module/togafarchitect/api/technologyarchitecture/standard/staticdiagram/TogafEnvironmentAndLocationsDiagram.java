package com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * It reflects the MDA Stereotype TogafEnvironmentAndLocationsDiagram.
 * 
 *
 */
public class TogafEnvironmentAndLocationsDiagram extends TogafApplicationAndUserLocationDiagram {

    /**
     * The stereotype name : TogafEnvironmentAndLocationsDiagram
     */
    public static final String STEREOTYPE_NAME = "TogafEnvironmentAndLocationsDiagram";

    /**
     * Indicates if this M-OBJECT is instantiable with {@link #instantiate(org.modelio.metamodel.diagrams.StaticDiagram)}.
     * <p>
     * The conditions are that the MClass of the elt is corresponding to {@link org.modelio.metamodel.diagrams.StaticDiagram} and
     * the elt has the stereotype TogafEnvironmentAndLocationsDiagram
     * 
     * @param elt an M-OBJET
     * @return true if the M-OBJECT complies with the conditions for instantiation.
     */
    public static boolean canInstantiate(MObject elt) {
        // A null elt fails the instanceof test. This tests only the
        // TogafEnvironmentAndLocationsDiagram stereotype of the TogafArchitect module. The parent
        // class's canInstantiate tests the parent's stereotype instead.
        return (elt instanceof org.modelio.metamodel.diagrams.StaticDiagram) &&
                ((org.modelio.metamodel.diagrams.StaticDiagram) elt).isStereotyped("TogafArchitect",
                        STEREOTYPE_NAME);
    }

    /**
     * Create an instance of TogafEnvironmentAndLocationsDiagram.
     * <p>
     * It creates a new {@link org.modelio.metamodel.diagrams.StaticDiagram} on top of which it adds the stereotype
     * TogafEnvironmentAndLocationsDiagram thanks to
     * the model's {@code createElement}.
     * <p>
     * @return an instance or null
     */
    public static TogafEnvironmentAndLocationsDiagram create() {
        // The metaclass name string must match the StaticDiagram cast below, or that cast throws.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                .getModel().createElement("StaticDiagram");
        // This must precede instantiate, which re-checks the stereotype and returns null without
        // it.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // This instantiate hides TogafApplicationAndUserLocationDiagram.instantiate, so the result
        // is this subclass or null.
        return instantiate((org.modelio.metamodel.diagrams.StaticDiagram) e);
    }

    /**
     * Instantiate an {@link org.modelio.metamodel.diagrams.StaticDiagram} as TogafEnvironmentAndLocationsDiagram.
     * <p>
     * Test the conditions thanks to {@link #canInstantiate(MObject)}, and return a new TogafEnvironmentAndLocationsDiagram.
     * 
     * @param elt an M-OBJECT
     * @return null if {@link #canInstantiate(MObject)} is false or the elt instantiated as TogafEnvironmentAndLocationsDiagram
     */
    public static TogafEnvironmentAndLocationsDiagram instantiate(org.modelio.metamodel.diagrams.StaticDiagram elt) {
        if (canInstantiate(elt)) {
            // A new wrapper is built every call. Wrappers around the same diagram are distinct but
            // equal.
            return new TogafEnvironmentAndLocationsDiagram(elt);
        }
        return null;
    }

    /**
     * Instantiate an {@link org.modelio.metamodel.diagrams.StaticDiagram} as TogafEnvironmentAndLocationsDiagram.
     * <p>
     * Test the conditions thanks to {@link #canInstantiate(MObject)}, and return the new TogafEnvironmentAndLocationsDiagram.
     * 
     * @param elt an M-OBJECT
     * @return the elt instantiated as TogafEnvironmentAndLocationsDiagram
     * @throws IllegalArgumentException if {@link #canInstantiate(MObject)} is false
     */
    public static TogafEnvironmentAndLocationsDiagram safeInstantiate(org.modelio.metamodel.diagrams.StaticDiagram elt)
            throws IllegalArgumentException {
        if (canInstantiate(elt)) {
            return new TogafEnvironmentAndLocationsDiagram(elt);
        }
        // Null and mismatching elements both reach this throw, while instantiate returns null for
        // them.
        throw new IllegalArgumentException("TogafEnvironmentAndLocationsDiagram: Cannot instantiate " + elt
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
        // Exact class match, so this never equals a TogafApplicationAndUserLocationDiagram wrapper
        // of the same diagram, even though it inherits from that class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TogafEnvironmentAndLocationsDiagram other = (TogafEnvironmentAndLocationsDiagram) obj;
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
        // This is consistent with equals. A null elt gives 23; an element hash of 7 gives 30.
        result = prime * result + (this.elt == null ? 0 : this.elt.hashCode());
        return result;
    }

    /**
     * Do not call this default constructor.
     */
    protected TogafEnvironmentAndLocationsDiagram(org.modelio.metamodel.diagrams.StaticDiagram elt) {
        // The parent constructor does no stereotype check either, so validation rests on
        // instantiate and safeInstantiate.
        super(elt);
    }

    /**
     * Initialize the Modelio M-CLasses used by TogafEnvironmentAndLocationsDiagram.
     * <p>
     * Fills the fields: {@link #STEREOTYPE_ELT}, {@link #MDAASSOCDEP},
     * {@link #MDAASSOCDEP_ROLE}
     */
    public static final class MdaTypes {
        /**
         * MClass of element associated with stereotype TogafEnvironmentAndLocationsDiagram
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * MClass of dependency from TogafEnvironmentAndLocationsDiagram to mda element
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * MClass tag used to indicate the role of the mda dependency.
         */
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // This runs on first use of MdaTypes and requires the module instance and its context
            // to be present.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Calling this again with a different context overwrites the three lookups.
         */
        public static void init(IModuleContext ctx) {
            // This identifier is specific to the class. The dependency stereotype and tag type
            // identifiers below repeat across wrappers.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class,
                    "737ea8f8-ab94-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class,
                    "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class,
                    "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
