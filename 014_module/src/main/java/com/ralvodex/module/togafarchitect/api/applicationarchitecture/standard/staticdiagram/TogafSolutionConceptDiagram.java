/*
 * Wraps a Modelio StaticDiagram stereotyped TogafSolutionConceptDiagram in the TogafArchitect
 * profile. Unlike its sibling diagrams it extends BpmElement directly, so getElement casts the
 * inherited element back to StaticDiagram. create makes a new stereotyped diagram and wraps it
 * through instantiate. instantiate returns null on a type or stereotype mismatch, and
 * safeInstantiate throws IllegalArgumentException instead. Equality depends on the wrapped
 * diagram, and MdaTypes fetches profile handles by fixed identifiers when it is first used.
 */
package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TogafSolutionConceptDiagram extends BpmElement {
    /**
     * The name of the stereotype that extends the StaticDiagram metaclass.
     */
    public static final String STEREOTYPE_NAME = "TogafSolutionConceptDiagram";

    public static boolean canInstantiate(MObject elt) {
        // A null argument fails the instanceof test and yields false, so the stereotype check is
        // reached only for real StaticDiagram objects.
        return elt instanceof StaticDiagram && ((StaticDiagram)elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    public static TogafSolutionConceptDiagram create() {
        // The new element is created through the module singleton's modeling session, so the
        // module must be active before this is called.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance()
                                                 .getModuleContext()
                                                 .getModelingSession()
                                                 .getModel()
                                                 .createElement("StaticDiagram");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // instantiate re-checks the stereotype, so null is returned if it did not take effect.
        return instantiate((StaticDiagram)e);
    }

    public static TogafSolutionConceptDiagram instantiate(StaticDiagram obj) {
        // On a mismatch or a null argument the result is null, not an exception.
        return canInstantiate(obj) ? new TogafSolutionConceptDiagram(obj) : null;
    }

    public static TogafSolutionConceptDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new TogafSolutionConceptDiagram(obj);
        } else {
            // Reached for null as well; concatenation prints the null object as the text null.
            throw new IllegalArgumentException(TogafSolutionConceptDiagram.class.getSimpleName() + ": Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
         if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        // The exact-class test keeps subclass instances unequal to this class even when they wrap
        // the same diagram.
        if (getClass() != obj.getClass())
            return false;
        
        TogafSolutionConceptDiagram other = (TogafSolutionConceptDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public StaticDiagram getElement() {
        // The cast holds because the only constructor accepts a StaticDiagram.
        return (StaticDiagram) super.getElement();
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        // For a null element the result is 23; otherwise it is 23 plus the element's hash code, so
        // wrappers of one diagram hash alike.
        return prime  +  ( (this.elt == null) ? 0 : this.elt.hashCode() );
    }

    protected TogafSolutionConceptDiagram(StaticDiagram elt) {
        super(elt);
    }

    /**
     * Modelio Meta classes API
     */
    public static final class MdaTypes {
        /**
         * 'TogafSolutionConceptDiagram' stereotype in the current profile
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize meta classes constants.
         */
        static {
            // Triggered by the first use of MdaTypes, which therefore needs the module singleton
            // to have a context.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Initialise Modelio Meta Model shortcut according to a module's context
         * 
         * @param ctx current module's context
         */
        public static void init(final IModuleContext ctx) {
            // Handles are resolved by fixed identifiers; calling init again with another context
            // overwrites every one of them.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "02e28908-ab93-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
