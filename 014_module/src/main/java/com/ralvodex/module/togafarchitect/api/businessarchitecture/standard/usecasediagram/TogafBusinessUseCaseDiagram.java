package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.usecasediagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.UseCaseDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Wraps a UseCaseDiagram carrying the TogafBusinessUseCaseDiagram stereotype. It extends
 * TogafUseCaseDiagram but never requires the parent's stereotype.
 */
public class TogafBusinessUseCaseDiagram extends TogafUseCaseDiagram {
    public static final String STEREOTYPE_NAME = "TogafBusinessUseCaseDiagram";

    /**
     * Checks whether the given element can be instantiated into a {@link TogafBusinessUseCaseDiagram} <b>SAFELY</b>
     *
     * @param elt the element to check
     * @return <i>true</i> if <i>elt</i> can be instantiated into a {@link TogafBusinessUseCaseDiagram}, <i>false</i> otherwise.
     */
    public static boolean canInstantiate(MObject elt) {
        // Only this class's own stereotype is checked. A null element fails the instanceof test
        // and yields false.
        return ((elt instanceof UseCaseDiagram)
                && ((UseCaseDiagram) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME));
    }

    /**
     * Creates a {@link TogafBusinessUseCaseDiagram}
     *
     * @return the new created element
     */
    public static TogafBusinessUseCaseDiagram create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                .getModel().createElement("UseCaseDiagram");
        // The stereotype must be added before instantiate, which would otherwise reject the bare
        // diagram and make create return null.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((UseCaseDiagram) e);
    }

    /**
     * Instantiates an element of type {@link UseCaseDiagram} into a {@link TogafBusinessUseCaseDiagram} if possible. Null if not.
     *
     * @param obj the element to instantiate
     * @return the instantiated {@link TogafBusinessUseCaseDiagram} associated to the {@link UseCaseDiagram}
     */
    public static TogafBusinessUseCaseDiagram instantiate(UseCaseDiagram obj) {
        // These static factories hide the parent's, so TogafUseCaseDiagram.instantiate returns
        // null for a diagram with only the business stereotype.
        return canInstantiate(obj) ? new TogafBusinessUseCaseDiagram(obj) : null;
    }

    /**
     * Instantiates an element of type {@link UseCaseDiagram} into a {@link TogafBusinessUseCaseDiagram} if possible.
     *
     * @param obj the element to instantiate
     * @return the instantiated {@link TogafBusinessUseCaseDiagram} associated to the {@link UseCaseDiagram}
     * @throws IllegalArgumentException thrown if the element type or stereotype is incorrect
     */
    public static TogafBusinessUseCaseDiagram safeInstantiate(UseCaseDiagram obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new TogafBusinessUseCaseDiagram(obj);
        }
        // A null argument also ends up here and shows as "null" in the message.
        throw new IllegalArgumentException("TogafBusinessUseCaseDiagram: Cannot instantiate " + obj
                + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so this never equals a TogafUseCaseDiagram wrapping the same diagram.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TogafBusinessUseCaseDiagram other = (TogafBusinessUseCaseDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get the instantiated element here UseCaseDiagram
     *
     * @return the instantiated element
     */
    @Override
    public UseCaseDiagram getElement() {
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // For example, a null element hashes to 23, and an element hashing to 100 gives 123.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Does no check, so wrappers come from instantiate or safeInstantiate.
     */
    protected TogafBusinessUseCaseDiagram(UseCaseDiagram elt) {
        super(elt);
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Runs on first use of any MdaTypes field, so the module instance and its context must
            // already exist then.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Every call overwrites all fields, so calling it again with another context rebinds them.
         */
        public static void init(IModuleContext ctx) {
            TogafBusinessUseCaseDiagram.MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession()
                    .findElementById(Stereotype.class, "76744e2a-ab87-11df-9861-0014224f9977");
            TogafBusinessUseCaseDiagram.MdaTypes.MDAASSOCDEP = ctx.getModelingSession()
                    .findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            TogafBusinessUseCaseDiagram.MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession()
                    .findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
