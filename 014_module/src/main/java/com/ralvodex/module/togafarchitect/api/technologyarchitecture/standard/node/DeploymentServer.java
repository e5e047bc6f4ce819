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
 * Wraps a Node stereotyped "DeploymentServer"; the Node itself is held in the inherited elt field.
 */
public class DeploymentServer extends HardwareTechnologyComponent {

    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "DeploymentServer";

    /**
     * Check whether the given model element could be instantiated.
     * @param elt the element to test
     * @return true if the element type and its stereotypes are compatible with the current stereotype.
     */
    public static boolean canInstantiate(MObject elt) {
        // Checks only "DeploymentServer" under "TogafArchitect"; null or any non-Node yields
        // false.
        return elt instanceof Node && ((Node) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a model element of this type instanciated.
     * @return a new instance typed as a DeploymentServer.
     */
    public static DeploymentServer create() {
        // The new Node is created in the session's model and carries no stereotype until the next
        // line.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // Resolves to this class's instantiate, so the result is a DeploymentServer or null.
        return instantiate((Node) e);
    }

    /**
     * Apply the stereotype on an existing element.
     * @param obj the model element to instantiate.
     * @return a new wrapper if the element type and its stereotypes are compatible with the stereotype.
     * Otherwise return {@code null}.
     */
    public static DeploymentServer instantiate(Node obj) {
        // Returns null rather than throwing, so callers must check the result.
        return canInstantiate(obj) ? new DeploymentServer(obj) : null;
    }

    /**
     * Apply the stereotype on an existing element.
     * @param obj the model element to instantiate.
     * @return a new wrapper if the element type and its stereotypes are compatible with the stereotype.
     * @throws IllegalArgumentException if the element cannot be instantiated.
     */
    public static DeploymentServer safeInstantiate(Node obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new DeploymentServer(obj);
        else
            throw new IllegalArgumentException(
                    "DeploymentServer: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Rejects parent and sibling wrappers even when they share the Node.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DeploymentServer other = (DeploymentServer) obj;
        // Compares through getElement, which reads the same field hashCode uses.
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Gets the wrapped element.
     * @return the wrapped element as a Node instance.
     */
    @Override
    public Node getElement() {
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // A null element gives 23; otherwise the element's hash plus 23, with int wrap-around.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected DeploymentServer(Node elt) {
        super(elt);
    }

    public static final class MdaTypes {
        /**
         * Stereotype DeploymentServer
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // First access to MdaTypes triggers these lookups through the module's current
            // context.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "a17a36ba-ab93-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
