package com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.node;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Node;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Base wrapper for TogafArchitect hardware Nodes; the Deployment classes extend it with their own
 * stereotypes.
 */
public class HardwareTechnologyComponent {

    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "HardwareTechnologyComponent";

    /**
     * Wrapped element.
     */
    protected final Node elt;

    /**
     * Check whether the given model element could be instantiated.
     * @param elt the element to test
     * @return true if the element type and its stereotypes are compatible with the current stereotype.
     */
    public static boolean canInstantiate(MObject elt) {
        // Tests only "HardwareTechnologyComponent"; subclasses hide this with checks on their own
        // names. Null or non-Node input gives false.
        return elt instanceof Node && ((Node) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a model element of this type instanciated.
     * @return a new instance typed as a HardwareTechnologyComponent.
     */
    public static HardwareTechnologyComponent create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
        // Applied before instantiate, which returns null for a Node lacking it.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((Node) e);
    }

    /**
     * Apply the stereotype on an existing element.
     * @param obj the model element to instantiate.
     * @return a new wrapper if the element type and its stereotypes are compatible with the stereotype.
     * Otherwise return {@code null}.
     */
    public static HardwareTechnologyComponent instantiate(Node obj) {
        // Builds a base wrapper even when the Node also carries a subclass stereotype.
        return canInstantiate(obj) ? new HardwareTechnologyComponent(obj) : null;
    }

    /**
     * Apply the stereotype on an existing element.
     * @param obj the model element to instantiate.
     * @return a new wrapper if the element type and its stereotypes are compatible with the stereotype.
     * @throws IllegalArgumentException if the element cannot be instantiated.
     */
    public static HardwareTechnologyComponent safeInstantiate(Node obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new HardwareTechnologyComponent(obj);
        else
            throw new IllegalArgumentException(
                    "HardwareTechnologyComponent: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so base and subclass wrappers on one Node are never equal, keeping
        // equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        HardwareTechnologyComponent other = (HardwareTechnologyComponent) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Gets the wrapped element.
     * @return the wrapped element as a Node instance.
     */
    public Node getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // Same formula as every subclass: 23 for a null element, else 23 plus its hash.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * The element is stored as given; no null or stereotype check happens here, only in the
     * factories.
     */
    protected HardwareTechnologyComponent(Node elt) {
        this.elt = elt;
    }

    public static final class MdaTypes {
        /**
         * Stereotype HardwareTechnologyComponent
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Needs the module instance and its context to exist when MdaTypes is first used.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "b390b3d2-ab93-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
