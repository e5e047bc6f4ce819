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
 * Wraps a Node stereotyped "DeploymentSwitch" from the TogafArchitect module.
 */
public class DeploymentSwitch extends HardwareTechnologyComponent {

    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "DeploymentSwitch";

    /**
     * Check whether the given model element could be instantiated.
     * @param elt the element to test
     * @return true if the element type and its stereotypes are compatible with the current stereotype.
     */
    public static boolean canInstantiate(MObject elt) {
        // Returns false on null, so instantiate yields null and safeInstantiate throws for a null
        // Node.
        return elt instanceof Node && ((Node) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a model element of this type instanciated.
     * @return a new instance typed as a DeploymentSwitch.
     */
    public static DeploymentSwitch create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
        // Added first because instantiate checks for this exact stereotype.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((Node) e);
    }

    /**
     * Apply the stereotype on an existing element.
     * @param obj the model element to instantiate.
     * @return a new wrapper if the element type and its stereotypes are compatible with the stereotype.
     * Otherwise return {@code null}.
     */
    public static DeploymentSwitch instantiate(Node obj) {
        // This static method hides the parent's, so HardwareTechnologyComponent.instantiate on the
        // same Node builds a different wrapper type, or null.
        return canInstantiate(obj) ? new DeploymentSwitch(obj) : null;
    }

    /**
     * Apply the stereotype on an existing element.
     * @param obj the model element to instantiate.
     * @return a new wrapper if the element type and its stereotypes are compatible with the stereotype.
     * @throws IllegalArgumentException if the element cannot be instantiated.
     */
    public static DeploymentSwitch safeInstantiate(Node obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new DeploymentSwitch(obj);
        else
            throw new IllegalArgumentException(
                    "DeploymentSwitch: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            // Exact class test, so a subclass of DeploymentSwitch would not equal a plain one on
            // the same Node.
            return false;
        }
        DeploymentSwitch other = (DeploymentSwitch) obj;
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
        // Kept in step with equals: only the wrapped element feeds the hash.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Protected, so only this package, subclasses and the factories create wrappers.
     */
    protected DeploymentSwitch(Node elt) {
        super(elt);
    }

    public static final class MdaTypes {
        /**
         * Stereotype DeploymentSwitch
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        public static void init(IModuleContext ctx) {
            // Each id is looked up in the modeling session; init reassigns all fields on every
            // call.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "f1f9334a-ab93-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
