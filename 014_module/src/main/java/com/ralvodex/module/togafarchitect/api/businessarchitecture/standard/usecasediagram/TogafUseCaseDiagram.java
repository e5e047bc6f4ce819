package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.usecasediagram;

import com.ralvodex.module.togafarchitect.api.structure.infrastructure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.UseCaseDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Wraps a UseCaseDiagram carrying the TogafUseCaseDiagram stereotype. TogafBusinessUseCaseDiagram
 * extends this class but checks only its own stereotype.
 */
public class TogafUseCaseDiagram extends TogafDiagram {
    public static final String STEREOTYPE_NAME = "TogafUseCaseDiagram";

    /**
     * Checks whether the given element can be instantiated into a {@link TogafUseCaseDiagram} <b>SAFELY</b>
     *
     * @param elt the element to check
     * @return <i>true</i> if <i>elt</i> can be instantiated into a {@link TogafUseCaseDiagram}, <i>false</i> otherwise.
     */
    public static boolean canInstantiate(MObject elt) {
        // A null or non-UseCaseDiagram element gives false without reaching the stereotype check.
        return ((elt instanceof UseCaseDiagram)
                && ((UseCaseDiagram) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME));
    }

    /**
     * Creates a {@link TogafUseCaseDiagram}
     *
     * @return the new created element
     */
    public static TogafUseCaseDiagram create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                .getModel().createElement("UseCaseDiagram");
        // Done before instantiate, whose check would otherwise fail and make create return null.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((UseCaseDiagram) e);
    }

    /**
     * Instantiates an element of type {@link UseCaseDiagram} into a {@link TogafUseCaseDiagram} if possible. Null if not.
     *
     * @param obj the element to instantiate
     * @return the instantiated {@link TogafUseCaseDiagram} associated to the {@link UseCaseDiagram}
     */
    public static TogafUseCaseDiagram instantiate(UseCaseDiagram obj) {
        // Returns null rather than throwing. Use safeInstantiate where a missing stereotype is an
        // error.
        return canInstantiate(obj) ? new TogafUseCaseDiagram(obj) : null;
    }

    /**
     * Instantiates an element of type {@link UseCaseDiagram} into a {@link TogafUseCaseDiagram} if possible.
     *
     * @param obj the element to instantiate
     * @return the instantiated {@link TogafUseCaseDiagram} associated to the {@link UseCaseDiagram}
     * @throws IllegalArgumentException thrown if the element type or stereotype is incorrect
     */
    public static TogafUseCaseDiagram safeInstantiate(UseCaseDiagram obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new TogafUseCaseDiagram(obj);
        }
        throw new IllegalArgumentException("TogafUseCaseDiagram: Cannot instantiate " + obj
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
        // Requires the exact class, so a subclass wrapper of the same diagram compares unequal.
        // hashCode below depends only on the wrapped element.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TogafUseCaseDiagram other = (TogafUseCaseDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get the instantiated element here UseCaseDiagram
     *
     * @return the instantiated element
     */
    @Override
    public UseCaseDiagram getElement() {
        // The constructor accepts only a UseCaseDiagram, so this narrowing cast holds.
        return (UseCaseDiagram) super.getElement();
    }

    @Override
    public int hashCode() {
        // The result is 23 when the element is null, otherwise 23 plus the element's hash, e.g. 5
        // gives 28.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Protected and unchecked, so subclasses can wrap diagrams stereotyped differently.
     */
    protected TogafUseCaseDiagram(UseCaseDiagram elt) {
        super(elt);
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Triggered the first time an MdaTypes field is read and needs the module instance to
            // have a context by then.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Resolves the stereotype by its fixed identifier in the context's modeling session.
         * Fields are reassigned on each call.
         */
        public static void init(IModuleContext ctx) {
            TogafUseCaseDiagram.MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession()
                    .findElementById(Stereotype.class, "6226d8ca-ab87-11df-9861-0014224f9977");
            TogafUseCaseDiagram.MdaTypes.MDAASSOCDEP = ctx.getModelingSession()
                    .findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            TogafUseCaseDiagram.MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession()
                    .findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
