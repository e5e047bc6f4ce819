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
 * Wraps a Node stereotyped "DeploymentInternet" from the TogafArchitect module.
 */
public class DeploymentInternet extends HardwareTechnologyComponent {

    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "DeploymentInternet";

    /**
     * Check whether the given model element could be instantiated.
     * @param elt the element to test
     * @return true if the element type and its stereotypes are compatible with the current stereotype.
     */
    public static boolean canInstantiate(MObject elt) {
        // Only this class's stereotype name is tested; null or non-Node input gives false. Static
        // methods hide the parent's, so the class named at the call site decides which stereotype
        // is checked.
        return elt instanceof Node && ((Node) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a model element of this type instanciated.
     * @return a new instance typed as a DeploymentInternet.
     */
    public static DeploymentInternet create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
        // Added before wrapping because instantiate returns null for a Node lacking this
        // stereotype.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((Node) e);
    }

    /**
     * Apply the stereotype on an existing element.
     * @param obj the model element to instantiate.
     * @return a new wrapper if the element type and its stereotypes are compatible with the stereotype.
     * Otherwise return {@code null}.
     */
    public static DeploymentInternet instantiate(Node obj) {
        return canInstantiate(obj) ? new DeploymentInternet(obj) : null;
    }

    /**
     * Apply the stereotype on an existing element.
     * @param obj the model element to instantiate.
     * @return a new wrapper if the element type and its stereotypes are compatible with the stereotype.
     * @throws IllegalArgumentException if the element cannot be instantiated.
     */
    public static DeploymentInternet safeInstantiate(Node obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new DeploymentInternet(obj);
        else
            throw new IllegalArgumentException(
                    "DeploymentInternet: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match: never equal to a HardwareTechnologyComponent or sibling wrapper
        // around the same Node.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DeploymentInternet other = (DeploymentInternet) obj;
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
        // Consistent with equals, which compares only the wrapped element; a null element hashes
        // to 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected DeploymentInternet(Node elt) {
        super(elt);
    }

    public static final class MdaTypes {
        /**
         * Stereotype DeploymentInternet
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Runs on first access to MdaTypes, so the module instance and its context must exist
            // by then; init may be called again to redo the lookups.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "dc2613fa-ab93-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
