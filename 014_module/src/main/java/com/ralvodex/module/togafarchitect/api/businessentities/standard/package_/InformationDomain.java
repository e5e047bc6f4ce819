/*
 * Wraps a UML Package stereotyped InformationDomain and, as a subtype of the BusinessEntities
 * package wrapper, inherits its behaviour. create adds a fresh Package to the current model and
 * stereotypes it. instantiate and safeInstantiate accept an existing Package only when
 * canInstantiate confirms both type and stereotype. MdaTypes resolves the matching stereotype and
 * tag type once per init call.
 */
package com.ralvodex.module.togafarchitect.api.businessentities.standard.package_;

import com.ralvodex.module.togafarchitect.api.structure.standard.package_.BusinessEntities;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This is the wrapper for stereotype {@code InformationDomain}.
 * 
 */
public class InformationDomain extends BusinessEntities {
    public static final String STEREOTYPE_NAME = "InformationDomain";

    public static boolean canInstantiate(MObject elt) {
        // Only a Package carrying InformationDomain from the TogafArchitect module passes, and a
        // null argument yields false.
        return (elt instanceof org.modelio.metamodel.uml.statik.Package) && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a new element with stereotype {@code InformationDomain}.
     * @return the new element.
     */
    public static InformationDomain create() {
        // Relies on the module singleton and its modeling session, and on the Package metaclass
        // name.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // A failed check here would surface as a null return from create.
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    public static InformationDomain instantiate(org.modelio.metamodel.uml.statik.Package obj) {
        return canInstantiate(obj) ? new InformationDomain(obj) : null;
    }

    public static InformationDomain safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        // Throws IllegalArgumentException, naming the stereotype and element, where instantiate
        // would return null.
        if (canInstantiate(obj))
            return new InformationDomain(obj);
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
        // Exact class comparison keeps this wrapper unequal to a BusinessEntities wrapper of the
        // same package.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final InformationDomain other = (InformationDomain) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        // No cast is needed because the inherited getElement already returns a Package.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // A null element hashes to 23, and any other to its own hash plus 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    protected InformationDomain(org.modelio.metamodel.uml.statik.Package elt) {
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
            // Executes once when MdaTypes is first initialized, using the module context available
            // at that time.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Overwrites all three fields with lookups from the given context.
         */
        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "257e7cea-ab73-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }

}
