package com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.node;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * It reflects the MDA Stereotype TogafBus.
 * 
 *
 */
public class TogafBus extends BpmElement {

    /**
     * The stereotype name : TogafBus
     */
    public static final String STEREOTYPE_NAME = "TogafBus";

    /**
     * Indicates if this M-OBJECT is instantiable with {@link #instantiate(org.modelio.metamodel.uml.statik.Node)}.
     * <p>
     * The conditions are that the MClass of the elt is corresponding to {@link org.modelio.metamodel.uml.statik.Node} and the
     * elt has the stereotype TogafBus
     * 
     * @param elt an M-OBJET
     * @return true if the M-OBJECT complies with the conditions for instantiation.
     */
    public static boolean canInstantiate(MObject elt) {
        // A null elt fails the instanceof test, so null gives false. Only a Node carrying the
        // TogafBus stereotype of the TogafArchitect module qualifies.
        return (elt instanceof org.modelio.metamodel.uml.statik.Node) &&
                ((org.modelio.metamodel.uml.statik.Node) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create an instance of TogafBus.
     * <p>
     * It creates a new {@link org.modelio.metamodel.uml.statik.Node} on top of which it adds the stereotype TogafBus thanks to
     * the model's {@code createElement}.
     * <p>
     * @return an instance or null
     */
    public static TogafBus create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                .getModel().createElement("Node");
        // The stereotype must be added before instantiate, otherwise canInstantiate rejects the
        // new Node and create returns null.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // The cast cannot fail, because instantiate returns either a TogafBus or null.
        return instantiate((org.modelio.metamodel.uml.statik.Node) e);
    }

    /**
     * Instantiate an {@link org.modelio.metamodel.uml.statik.Node} as TogafBus.
     * <p>
     * Test the conditions thanks to {@link #canInstantiate(MObject)}, and return a new TogafBus.
     * 
     * @param elt an M-OBJECT
     * @return null if {@link #canInstantiate(MObject)} is false or the elt instantiated as TogafBus
     */
    public static TogafBus instantiate(org.modelio.metamodel.uml.statik.Node elt) {
        if (canInstantiate(elt)) {
            return new TogafBus(elt);
        }
        return null;
    }

    /**
     * Instantiate an {@link org.modelio.metamodel.uml.statik.Node} as TogafBus.
     * <p>
     * Test the conditions thanks to {@link #canInstantiate(MObject)}, and return the new TogafBus.
     * 
     * @param elt an M-OBJECT
     * @return the elt instantiated as TogafBus
     * @throws IllegalArgumentException if {@link #canInstantiate(MObject)} is false
     */
    public static TogafBus safeInstantiate(org.modelio.metamodel.uml.statik.Node elt) throws IllegalArgumentException {
        if (canInstantiate(elt)) {
            return new TogafBus(elt);
        }
        // Unlike instantiate, a null or mismatching elt ends in an exception here instead of a
        // null result.
        throw new IllegalArgumentException("TogafBus: Cannot instantiate " + elt + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The classes must match exactly, so a subclass wrapper around the same Node is never
        // equal to a TogafBus.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TogafBus other = (TogafBus) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.Node getElement() {
        return (org.modelio.metamodel.uml.statik.Node) super.getElement();
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        int result = 1;
        // This agrees with equals, which compares the same wrapped element. A null elt gives 23;
        // otherwise the result is 23 plus the element's hash.
        result = prime * result + (this.elt == null ? 0 : this.elt.hashCode());
        return result;
    }

    /**
     * Do not call this default constructor.
     */
    protected TogafBus(org.modelio.metamodel.uml.statik.Node elt) {
        // There is no stereotype check here, so wrappers should come from instantiate or
        // safeInstantiate.
        super(elt);
    }

    /**
     * Initialize the Modelio M-CLasses used by TogafBus.
     * <p>
     * Fills the fields: {@link #STEREOTYPE_ELT}, {@link #MDAASSOCDEP},
     * {@link #MDAASSOCDEP_ROLE}
     */
    public static final class MdaTypes {
        /**
         * MClass of element associated with stereotype TogafBus
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * MClass of dependency from TogafBus to mda element
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * MClass tag used to indicate the role of the mda dependency.
         */
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // This runs on first use of MdaTypes, so the module instance and its context must
            // already exist by then.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Calling this again with another context replaces all three lookups.
         */
        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class,
                    "9c049f6c-6450-11e0-ad1e-bc305ba4815c");
            // This identifier and the tag type identifier below are the same in every MdaTypes
            // shown here.
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class,
                    "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class,
                    "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
