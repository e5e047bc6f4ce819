/*
 * Wraps a StateMachine that carries the TogafArchitect stereotype EntityLifeCycle. create adds a
 * new state machine to the session model with that stereotype. instantiate and safeInstantiate
 * wrap existing ones after canInstantiate checks both type and stereotype, differing only in
 * returning null or throwing on failure. MdaTypes looks up the related stereotype and tag type by
 * identifier.
 */
package com.ralvodex.module.togafarchitect.api.businessentities.standard.statemachine;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This is the wrapper for stereotype {@code EntityLifeCycle}.
 * 
 */
public class EntityLifeCycle extends BpmElement {
    public static final String STEREOTYPE_NAME = "EntityLifeCycle";

    public static boolean canInstantiate(MObject elt) {
        // Null fails instanceof and returns false, and a StateMachine without this module's
        // stereotype also returns false.
        return (elt instanceof StateMachine) && ((StateMachine) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a new element with stereotype {@code EntityLifeCycle}.
     * @return the new element.
     */
    public static EntityLifeCycle create() {
        // The new element is made by metaclass name, which the StateMachine cast depends on.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StateMachine");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // Wrapping via instantiate means create can return null if the check does not pass.
        return instantiate((StateMachine) e);
    }

    public static EntityLifeCycle instantiate(StateMachine obj) {
        return canInstantiate(obj) ? new EntityLifeCycle(obj) : null;
    }

    public static EntityLifeCycle safeInstantiate(StateMachine obj) throws IllegalArgumentException {
        // Strict variant of instantiate that throws on a mismatch.
        if (canInstantiate(obj))
            return new EntityLifeCycle(obj);
        else
            throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Only the exact same wrapper class can compare equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EntityLifeCycle other = (EntityLifeCycle) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public StateMachine getElement() {
        // Narrowing to StateMachine holds for wrappers built by the checking factories.
        return (StateMachine) super.getElement();
    }

    @Override
    public int hashCode() {
        // Example: no element gives 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    protected EntityLifeCycle(StateMachine elt) {
        super(elt);
    }

    /**
     * This class allows to manipulate the stereotype reflexive types and tagtypes variables.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Requires the module singleton's context when MdaTypes is first used.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Calling again refreshes all three cached lookups from the given context.
         */
        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "9bd12e42-ab73-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }

}
