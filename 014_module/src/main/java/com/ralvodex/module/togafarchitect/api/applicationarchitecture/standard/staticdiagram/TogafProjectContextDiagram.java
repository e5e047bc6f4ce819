/*
 * Gives typed access to a Modelio StaticDiagram stereotyped with the TogafArchitect profile's
 * TogafProjectContextDiagram stereotype. canInstantiate is the single gate. create builds a new
 * diagram and wraps it, instantiate wraps an existing one or returns null, and safeInstantiate
 * wraps it or throws IllegalArgumentException. Two instances compare equal when they wrap the same
 * diagram. The nested MdaTypes keeps stereotype and tag type handles fetched by fixed identifiers
 * from the modeling session.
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

public class TogafProjectContextDiagram extends TogafApplicationCommunicationDiagram {
    /**
     * The name of the stereotype that extends the StaticDiagram metaclass.
     */
    public static final String STEREOTYPE_NAME = "TogafProjectContextDiagram";

    public static boolean canInstantiate(MObject elt) {
        // A null or non-StaticDiagram argument fails the instanceof test and returns false;
        // otherwise the result depends on the stereotype alone.
        return elt instanceof StaticDiagram && ((StaticDiagram)elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    public static TogafProjectContextDiagram create() {
        // Depends on the module singleton already holding a context with an open modeling session.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance()
                                                 .getModuleContext()
                                                 .getModelingSession()
                                                 .getModel()
                                                 .createElement("StaticDiagram");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // Runs the stereotype check again, so null comes back if the stereotype was not applied to
        // the new element.
        return instantiate((StaticDiagram)e);
    }

    public static TogafProjectContextDiagram instantiate(StaticDiagram obj) {
        // A mismatch, null included, yields null, so the caller decides how to handle it.
        return canInstantiate(obj) ? new TogafProjectContextDiagram(obj) : null;
    }

    public static TogafProjectContextDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new TogafProjectContextDiagram(obj);
        } else {
            // The exception message names this class and the rejected object; a null object
            // appears as the text null.
            throw new IllegalArgumentException(TogafProjectContextDiagram.class.getSimpleName() + ": Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
         if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        // With exact class comparison, a subclass instance never equals an instance of this class,
        // even if both wrap the same diagram.
        if (getClass() != obj.getClass())
            return false;
        
        TogafProjectContextDiagram other = (TogafProjectContextDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public StaticDiagram getElement() {
        return super.getElement();
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        // Equals 23 for a null element, else 23 plus the element's own hash, which keeps it
        // consistent with equals for the same element.
        return prime  +  ( (this.elt == null) ? 0 : this.elt.hashCode() );
    }

    protected TogafProjectContextDiagram(StaticDiagram elt) {
        super(elt);
    }

    /**
     * Modelio Meta classes API
     */
    public static final class MdaTypes {
        /**
         * 'TogafProjectContextDiagram' stereotype in the current profile
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize meta classes constants.
         */
        static {
            // Executes once, when MdaTypes is first used, so the module must be initialised by
            // then.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Initialise Modelio Meta Model shortcut according to a module's context
         * 
         * @param ctx current module's context
         */
        public static void init(final IModuleContext ctx) {
            // Lookups are by fixed identifiers; a later call to init with a different context
            // replaces all three fields.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "751ba45c-ab93-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
