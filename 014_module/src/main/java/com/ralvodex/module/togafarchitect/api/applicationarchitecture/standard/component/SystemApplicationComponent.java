/*
 * Wraps a Modelio UML Component that carries the SystemApplicationComponent stereotype of the
 * TogafArchitect module. It adds no accessors of its own; benefits, complexity, level and size
 * come from TogafApplicationComponent. Static factories control construction: canInstantiate
 * checks the element's type and stereotype, instantiate returns null on a mismatch,
 * safeInstantiate throws, and create builds a new Component, stereotypes it and passes it through
 * instantiate. Equality and hashing follow the wrapped element. The nested MdaTypes holder
 * resolves the stereotype from the module's modeling session the first time it is used.
 */
package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class SystemApplicationComponent
        extends
            TogafApplicationComponent {

    public static final String STEREOTYPE_NAME = "SystemApplicationComponent";

    public static boolean canInstantiate(MObject elt) {
        // A null argument fails the instanceof test, so the result is false rather than an
        // exception; the cast after && runs only once the type test has passed.
        return (elt instanceof org.modelio.metamodel.uml.statik.Component)
                && ((org.modelio.metamodel.uml.statik.Component) elt)
                        .isStereotyped("TogafArchitect", SystemApplicationComponent.STEREOTYPE_NAME);
    }

    public static SystemApplicationComponent create() {
        final ModelElement e = (ModelElement) TogafArchitectModule.getInstance()
                .getModuleContext().getModelingSession().getModel().createElement("Component");
        // The stereotype must be added before instantiate runs, because instantiate checks it
        // again and returns null without it.
        e.addStereotype("TogafArchitect", "SystemApplicationComponent");
        return SystemApplicationComponent
                .instantiate((org.modelio.metamodel.uml.statik.Component) e);
    }

    public static SystemApplicationComponent instantiate(org.modelio.metamodel.uml.statik.Component obj) {
        // Static methods are hidden, not overridden: calling instantiate through this class checks
        // only this stereotype, not the parent's.
        return SystemApplicationComponent.canInstantiate(obj) ? new SystemApplicationComponent(obj) : null;
    }

    public static SystemApplicationComponent safeInstantiate(org.modelio.metamodel.uml.statik.Component obj)
            throws IllegalArgumentException {
        if (SystemApplicationComponent.canInstantiate(obj)) {
            return new SystemApplicationComponent(obj);
        } else {
            throw new IllegalArgumentException(
                    "SystemApplicationComponent: Cannot instantiate " + obj + ": wrong element type or stereotype");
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
        // Comparing exact classes keeps this wrapper unequal to a subclass wrapper, such as
        // TogafEnterpriseSystem, around the same Component.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        SystemApplicationComponent other = (SystemApplicationComponent) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    /* (non-Javadoc)
     * @see com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement#getElement()
     */
    @Override
    public org.modelio.metamodel.uml.statik.Component getElement() {
        // The parent override already narrows the return type to Component, so no cast is needed
        // here.
        return super.getElement();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 23;
        int result = 1;
        // With prime 23 and a start of 1, an element whose hash is 100 gives 23 * 1 + 100 = 123,
        // and a null element gives 23.
        result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
        return result;
    }

    /**
     * Protected, so outside subclasses wrappers come only from the factories, which check the
     * stereotype first; this constructor does no check itself.
     */
    protected SystemApplicationComponent(org.modelio.metamodel.uml.statik.Component elt) {
        super(elt);
    }

    public static final class MdaTypes {

        public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;
        static {
            SystemApplicationComponent.MdaTypes
                    .init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Rebinds STEREOTYPE_ELT to the stereotype found by this fixed identifier in the given
         * context's session; the static block calls it with the module's own context.
         */
        public static void init(IModuleContext ctx) {
            SystemApplicationComponent.MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class,
                    "540e9b0a-ab91-11df-9861-0014224f9977");
            SystemApplicationComponent.MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class,
                    "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            SystemApplicationComponent.MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class,
                    "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

        private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;

        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

    }
}
