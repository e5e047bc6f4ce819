/*
 * Wraps a Modelio UseCaseDiagram carrying the TogafArchitect stereotype TogafSystemUseCaseDiagram,
 * and builds on TogafUseCaseDiagram. canInstantiate decides whether an object qualifies. create
 * adds a fresh stereotyped use case diagram to the model and wraps it. instantiate wraps an
 * existing diagram or returns null, and safeInstantiate does the same but throws on failure.
 * Equality and hashing go by the wrapped diagram. MdaTypes resolves the stereotype and related tag
 * type from the modeling session by fixed identifiers.
 */
package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.usecasediagram;

import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.usecasediagram.TogafUseCaseDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.UseCaseDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TogafSystemUseCaseDiagram extends TogafUseCaseDiagram {
    /**
     * The name of the stereotype that extends the UseCaseDiagram metaclass.
     */
    public static final String STEREOTYPE_NAME = "TogafSystemUseCaseDiagram";

    public static boolean canInstantiate(MObject elt) {
        // A null argument is not an instance of UseCaseDiagram, so it returns false without
        // throwing; the element must be a UseCaseDiagram with the named stereotype.
        return elt instanceof UseCaseDiagram && ((UseCaseDiagram)elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    public static TogafSystemUseCaseDiagram create() {
        // The element comes from the current modeling session through the module singleton, so the
        // module must be started before create is called.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance()
                                                 .getModuleContext()
                                                 .getModelingSession()
                                                 .getModel()
                                                 .createElement("UseCaseDiagram");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // The element passes through the same stereotype check, so null is returned if the
        // stereotype was not applied.
        return instantiate((UseCaseDiagram)e);
    }

    public static TogafSystemUseCaseDiagram instantiate(UseCaseDiagram obj) {
        // Returns null for any mismatch, including a null argument, so callers must test the
        // result.
        return canInstantiate(obj) ? new TogafSystemUseCaseDiagram(obj) : null;
    }

    public static TogafSystemUseCaseDiagram safeInstantiate(UseCaseDiagram obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new TogafSystemUseCaseDiagram(obj);
        } else {
            // A null argument reaches this branch too and shows up as null in the message.
            throw new IllegalArgumentException(TogafSystemUseCaseDiagram.class.getSimpleName() + ": Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
         if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        // Exact class comparison means a subclass instance never compares equal to this one, even
        // around the same diagram.
        if (getClass() != obj.getClass())
            return false;
        
        TogafSystemUseCaseDiagram other = (TogafSystemUseCaseDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public UseCaseDiagram getElement() {
        return super.getElement();
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        // A null element gives 23, any other element gives 23 plus its hash code, so wrappers of
        // the same diagram hash alike.
        return prime  +  ( (this.elt == null) ? 0 : this.elt.hashCode() );
    }

    protected TogafSystemUseCaseDiagram(UseCaseDiagram elt) {
        super(elt);
    }

    /**
     * Modelio Meta classes API
     */
    public static final class MdaTypes {
        /**
         * 'TogafSystemUseCaseDiagram' stereotype in the current profile
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize meta classes constants.
         */
        static {
            // Runs once, when MdaTypes is first touched, so the module singleton must have a
            // context by then.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Initialise Modelio Meta Model shortcut according to a module's context
         * 
         * @param ctx current module's context
         */
        public static void init(final IModuleContext ctx) {
            // Each handle is looked up by a fixed identifier, and a further init call with another
            // context replaces all three.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "c6190814-ab92-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
