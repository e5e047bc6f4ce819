/*
 * Wraps a Modelio UML Component stereotyped TogafSystemFederation in the TogafArchitect module. It
 * inherits the benefits, complexity, level and size accessors from TogafApplicationComponent
 * through SystemApplicationComponent. canInstantiate gates each factory: instantiate returns null
 * on a mismatch, safeInstantiate throws, and create stereotypes a fresh Component before wrapping
 * it. Equality and hashing depend only on the wrapped element, and MdaTypes resolves this
 * stereotype by identifier when first used.
 */
package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TogafSystemFederation
        extends
            SystemApplicationComponent {

    public static final String STEREOTYPE_NAME = "TogafSystemFederation";

    public static boolean canInstantiate(MObject elt) {
        // A null or non-Component argument fails the instanceof test and yields false; only this
        // stereotype name is checked, not the parent's.
        return (elt instanceof org.modelio.metamodel.uml.statik.Component)
                && ((org.modelio.metamodel.uml.statik.Component) elt)
                        .isStereotyped("TogafArchitect", TogafSystemFederation.STEREOTYPE_NAME);
    }

    public static TogafSystemFederation create() {
        final ModelElement e = (ModelElement) TogafArchitectModule.getInstance()
                .getModuleContext().getModelingSession().getModel().createElement("Component");
        // Must use the same name as STEREOTYPE_NAME, or the check in instantiate fails and create
        // returns null.
        e.addStereotype("TogafArchitect", "TogafSystemFederation");
        return TogafSystemFederation.instantiate((org.modelio.metamodel.uml.statik.Component) e);
    }

    public static TogafSystemFederation instantiate(org.modelio.metamodel.uml.statik.Component obj) {
        // Hides the parent's static instantiate, so calls made through this class name produce a
        // TogafSystemFederation or null.
        return TogafSystemFederation.canInstantiate(obj) ? new TogafSystemFederation(obj) : null;
    }

    public static TogafSystemFederation safeInstantiate(org.modelio.metamodel.uml.statik.Component obj)
            throws IllegalArgumentException {
        // Same test as instantiate, but a mismatch throws IllegalArgumentException with the
        // element's string form in the message.
        if (TogafSystemFederation.canInstantiate(obj)) {
            return new TogafSystemFederation(obj);
        } else {
            throw new IllegalArgumentException(
                    "TogafSystemFederation: Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison means this wrapper never equals a TogafEnterpriseSystem or
        // SystemApplicationComponent that wraps the same Component.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        TogafSystemFederation other = (TogafSystemFederation) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    /* (non-Javadoc)
     * @see com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement#getElement()
     */
    @Override
    public org.modelio.metamodel.uml.statik.Component getElement() {
        return super.getElement();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 23;
        int result = 1;
        // An element hash of 100 gives 23 * 1 + 100 = 123, and a null element gives 23, the same
        // results as the sibling wrappers, which equals still tells apart.
        result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
        return result;
    }

    /**
     * Protected, so wrappers outside subclasses come from the checked factories above.
     */
    protected TogafSystemFederation(org.modelio.metamodel.uml.statik.Component elt) {
        super(elt);
    }

    public static final class MdaTypes {

        public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;
        static {
            TogafSystemFederation.MdaTypes
                    .init(TogafArchitectModule.getInstance().getModuleContext());
        }

        public static void init(IModuleContext ctx) {
            // Binds only this class's stereotype; the inherited property and tag accessors use the
            // objects resolved in TogafApplicationComponent.MdaTypes.
            TogafSystemFederation.MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class,
                    "f0060dd2-ab91-11df-9861-0014224f9977");
            TogafSystemFederation.MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class,
                    "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            TogafSystemFederation.MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class,
                    "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

        private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;

        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

    }
}
