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
 * Wraps a Node stereotyped "DeploymentWorkStation"; the TogafArchitect module name is fixed in
 * every stereotype call.
 */
public class DeploymentWorkStation extends HardwareTechnologyComponent {

    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "DeploymentWorkStation";

    /**
     * Check whether the given model element could be instantiated.
     * @param elt the element to test
     * @return true if the element type and its stereotypes are compatible with the current stereotype.
     */
    public static boolean canInstantiate(MObject elt) {
        // Only this stereotype name is checked, not the parent's; null or non-Node input gives
        // false.
        return elt instanceof Node && ((Node) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a model element of this type instanciated.
     * @return a new instance typed as a DeploymentWorkStation.
     */
    public static DeploymentWorkStation create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
        // Must precede instantiate, which returns null for a Node without this stereotype.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((Node) e);
    }

    /**
     * Apply the stereotype on an existing element.
     * @param obj the model element to instantiate.
     * @return a new wrapper if the element type and its stereotypes are compatible with the stereotype.
     * Otherwise return {@code null}.
     */
    public static DeploymentWorkStation instantiate(Node obj) {
        return canInstantiate(obj) ? new DeploymentWorkStation(obj) : null;
    }

    /**
     * Apply the stereotype on an existing element.
     * @param obj the model element to instantiate.
     * @return a new wrapper if the element type and its stereotypes are compatible with the stereotype.
     * @throws IllegalArgumentException if the element cannot be instantiated.
     */
    public static DeploymentWorkStation safeInstantiate(Node obj) throws IllegalArgumentException {
        // A mismatched or null argument throws IllegalArgumentException whose message includes the
        // argument.
        if (canInstantiate(obj))
            return new DeploymentWorkStation(obj);
        else
            throw new IllegalArgumentException(
                    "DeploymentWorkStation: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison: a HardwareTechnologyComponent wrapping the same Node is unequal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DeploymentWorkStation other = (DeploymentWorkStation) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Gets the wrapped element.
     * @return the wrapped element as a Node instance.
     */
    @Override
    public Node getElement() {
        // Just forwards to the parent; the elt field is what equals and hashCode both read.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // 23 for a null element, otherwise 23 plus the element's hash.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected DeploymentWorkStation(Node elt) {
        super(elt);
    }

    public static final class MdaTypes {
        /**
         * Stereotype DeploymentWorkStation
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // The static block runs once, on first use of MdaTypes, and needs the module instance
            // by then.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Public so the lookups can be refreshed from another context; the public STEREOTYPE_ELT
         * changes with each call.
         */
        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "d209ae22-ab93-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
