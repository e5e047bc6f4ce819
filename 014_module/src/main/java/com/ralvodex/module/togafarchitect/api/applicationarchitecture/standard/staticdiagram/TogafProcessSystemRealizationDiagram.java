/*
 * Wraps a Modelio StaticDiagram that carries the TogafArchitect stereotype named by
 * STEREOTYPE_NAME, giving callers a typed handle on it. A new stereotyped diagram comes from
 * create. An existing one is wrapped through instantiate, which returns null on a mismatch, or
 * through safeInstantiate, which throws instead. Within this class the protected constructor is
 * called only after canInstantiate succeeds. Equality follows the wrapped element, and the nested
 * MdaTypes resolves profile handles from the module's modeling session by fixed identifiers.
 */
package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TogafProcessSystemRealizationDiagram extends TogafApplicationCommunicationDiagram {
    /**
     * The name of the stereotype that extends the StaticDiagram metaclass.
     */
    public static final String STEREOTYPE_NAME = "TogafProcessSystemRealizationDiagram";

    public static boolean canInstantiate(MObject elt) {
        // instanceof is false for null, so a null argument gives false instead of throwing; both
        // the metaclass and the stereotype from the TogafArchitect profile must match.
        return elt instanceof StaticDiagram && ((StaticDiagram)elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    public static TogafProcessSystemRealizationDiagram create() {
        // The diagram is created in the model of the current modeling session, reached through the
        // module singleton, so the module must already be running.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance()
                                                 .getModuleContext()
                                                 .getModelingSession()
                                                 .getModel()
                                                 .createElement("StaticDiagram");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // instantiate checks the stereotype again, so the result is null if the new element does
        // not carry it.
        return instantiate((StaticDiagram)e);
    }

    public static TogafProcessSystemRealizationDiagram instantiate(StaticDiagram obj) {
        // Returns null rather than throwing on a mismatch, a null argument included, so callers
        // must check the result.
        return canInstantiate(obj) ? new TogafProcessSystemRealizationDiagram(obj) : null;
    }

    public static TogafProcessSystemRealizationDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new TogafProcessSystemRealizationDiagram(obj);
        } else {
            // A null argument also ends up here, and string concatenation prints it as null in the
            // message.
            throw new IllegalArgumentException(TogafProcessSystemRealizationDiagram.class.getSimpleName() + ": Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
         if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        // Comparing exact classes means an instance of a subclass is never equal to this one, even
        // when both wrap the same diagram.
        if (getClass() != obj.getClass())
            return false;
        
        TogafProcessSystemRealizationDiagram other = (TogafProcessSystemRealizationDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public StaticDiagram getElement() {
        return super.getElement();
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        // Gives 23 when the element is null, otherwise 23 plus the element's hash code, so
        // wrappers around the same element hash alike.
        return prime  +  ( (this.elt == null) ? 0 : this.elt.hashCode() );
    }

    protected TogafProcessSystemRealizationDiagram(StaticDiagram elt) {
        super(elt);
    }

    /**
     * Modelio Meta classes API
     */
    public static final class MdaTypes {
        /**
         * 'TogafProcessSystemRealizationDiagram' stereotype in the current profile
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize meta classes constants.
         */
        static {
            // Runs on first use of MdaTypes, for example on reading STEREOTYPE_ELT, and needs the
            // module singleton to have a context at that moment.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Initialise Modelio Meta Model shortcut according to a module's context
         * 
         * @param ctx current module's context
         */
        public static void init(final IModuleContext ctx) {
            // Each handle is looked up by a fixed identifier; calling init again with another
            // context overwrites all three fields.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "485b73bf-ab93-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
