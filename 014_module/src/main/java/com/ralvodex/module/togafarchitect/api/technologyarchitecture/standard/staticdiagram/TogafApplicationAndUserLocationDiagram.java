package com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * It reflects the MDA Stereotype TogafApplicationAndUserLocationDiagram.
 * 
 *
 */
public class TogafApplicationAndUserLocationDiagram extends TogafPlatformDecompositionDiagram {

    /**
     * The stereotype name : TogafApplicationAndUserLocationDiagram
     */
    public static final String STEREOTYPE_NAME = "TogafApplicationAndUserLocationDiagram";

    /**
     * Indicates if this M-OBJECT is instantiable with {@link #instantiate(org.modelio.metamodel.diagrams.StaticDiagram)}.
     * <p>
     * The conditions are that the MClass of the elt is corresponding to {@link org.modelio.metamodel.diagrams.StaticDiagram} and
     * the elt has the stereotype TogafApplicationAndUserLocationDiagram
     * 
     * @param elt an M-OBJET
     * @return true if the M-OBJECT complies with the conditions for instantiation.
     */
    public static boolean canInstantiate(MObject elt) {
        // A null elt fails the instanceof test. Only the TogafApplicationAndUserLocationDiagram
        // stereotype of the TogafArchitect module qualifies.
        // TogafEnvironmentAndLocationsDiagram.canInstantiate tests its own name, not this one.
        return (elt instanceof org.modelio.metamodel.diagrams.StaticDiagram) &&
                ((org.modelio.metamodel.diagrams.StaticDiagram) elt).isStereotyped("TogafArchitect",
                        STEREOTYPE_NAME);
    }

    /**
     * Create an instance of TogafApplicationAndUserLocationDiagram.
     * <p>
     * It creates a new {@link org.modelio.metamodel.diagrams.StaticDiagram} on top of which it adds the stereotype
     * TogafApplicationAndUserLocationDiagram thanks to
     * the model's {@code createElement}.
     * <p>
     * @return an instance or null
     */
    public static TogafApplicationAndUserLocationDiagram create() {
        // The metaclass name passed here must match the StaticDiagram cast further down, or that
        // cast throws.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                .getModel().createElement("StaticDiagram");
        // This must come before instantiate, because instantiate re-checks the stereotype and
        // would otherwise return null.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // The cast cannot fail: instantiate returns this type or null.
        return instantiate((org.modelio.metamodel.diagrams.StaticDiagram) e);
    }

    /**
     * Instantiate an {@link org.modelio.metamodel.diagrams.StaticDiagram} as TogafApplicationAndUserLocationDiagram.
     * <p>
     * Test the conditions thanks to {@link #canInstantiate(MObject)}, and return a new TogafApplicationAndUserLocationDiagram.
     * 
     * @param elt an M-OBJECT
     * @return null if {@link #canInstantiate(MObject)} is false or the elt instantiated as TogafApplicationAndUserLocationDiagram
     */
    public static TogafApplicationAndUserLocationDiagram instantiate(org.modelio.metamodel.diagrams.StaticDiagram elt) {
        if (canInstantiate(elt)) {
            // A new wrapper is built on every call. Wrappers of one diagram are distinct objects
            // but equal.
            return new TogafApplicationAndUserLocationDiagram(elt);
        }
        return null;
    }

    /**
     * Instantiate an {@link org.modelio.metamodel.diagrams.StaticDiagram} as TogafApplicationAndUserLocationDiagram.
     * <p>
     * Test the conditions thanks to {@link #canInstantiate(MObject)}, and return the new TogafApplicationAndUserLocationDiagram.
     * 
     * @param elt an M-OBJECT
     * @return the elt instantiated as TogafApplicationAndUserLocationDiagram
     * @throws IllegalArgumentException if {@link #canInstantiate(MObject)} is false
     */
    public static TogafApplicationAndUserLocationDiagram safeInstantiate(org.modelio.metamodel.diagrams.StaticDiagram elt)
            throws IllegalArgumentException {
        if (canInstantiate(elt)) {
            return new TogafApplicationAndUserLocationDiagram(elt);
        }
        // Reached for null as well as for a wrong type or stereotype, unlike instantiate, which
        // returns null.
        throw new IllegalArgumentException("TogafApplicationAndUserLocationDiagram: Cannot instantiate " + elt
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
        // An exact class match is required, so a TogafEnvironmentAndLocationsDiagram wrapper
        // around the same diagram is never equal to this one, even though it is a subclass.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TogafApplicationAndUserLocationDiagram other = (TogafApplicationAndUserLocationDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.diagrams.StaticDiagram getElement() {
        // The cast holds because this class and its subclass construct only from a StaticDiagram.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        int result = 1;
        // This is consistent with equals. A null elt gives 23; otherwise the result is 23 plus the
        // element's hash.
        result = prime * result + (this.elt == null ? 0 : this.elt.hashCode());
        return result;
    }

    /**
     * Do not call this default constructor.
     */
    protected TogafApplicationAndUserLocationDiagram(org.modelio.metamodel.diagrams.StaticDiagram elt) {
        // The subclass constructor also passes through here without any stereotype check.
        super(elt);
    }

    /**
     * Initialize the Modelio M-CLasses used by TogafApplicationAndUserLocationDiagram.
     * <p>
     * Fills the fields: {@link #STEREOTYPE_ELT}, {@link #MDAASSOCDEP},
     * {@link #MDAASSOCDEP_ROLE}
     */
    public static final class MdaTypes {
        /**
         * MClass of element associated with stereotype TogafApplicationAndUserLocationDiagram
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * MClass of dependency from TogafApplicationAndUserLocationDiagram to mda element
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * MClass tag used to indicate the role of the mda dependency.
         */
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // This runs once, on first use of MdaTypes, and needs the module instance and its
            // context already set up.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        public static void init(IModuleContext ctx) {
            // Only this identifier is specific to the class. The dependency stereotype and tag
            // type identifiers repeat across wrappers.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class,
                    "5a1544e8-ab94-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class,
                    "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class,
                    "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
