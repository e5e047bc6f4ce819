package com.ralvodex.module.togafarchitect.api.structure.standard.package_;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class allows to safely manipulate 'SOARoot' elements (packages) with the Modelio Public API.
 * 
 * It « wraps » the package element and provides currently the following features :
 * - Create a « SOARoot » Stereotyped Package.
 * - Instantiate from the package in order to handle only SOARoot.
 * - Check if the class instance can be safely cast to a package.
 * - Access to the « MDATypes » stereotypes and tagtypes
 * 
 * It may be enhanced with additional methods if it is needed to manipulate SOARoot more easily.
 */
public class SOARoot extends TogafRoot {

    public static final String STEREOTYPE_NAME = "SOARoot";

    public static boolean canInstantiate(MObject elt) {
        return ((elt instanceof org.modelio.metamodel.uml.statik.Package) && ((org.modelio.metamodel.uml.statik.Package) elt)
                .isStereotyped("TogafArchitect", "SOARoot"));
    }

    /**
     * Create a new SOARoot package.
     * 
     * @return the new instantiated package.
     */
    public static SOARoot create() {

        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        e.addStereotype("TogafArchitect", "SOARoot");
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    public static SOARoot instantiate(org.modelio.metamodel.uml.statik.Package obj) {
        if (canInstantiate(obj)) {
            return new SOARoot(obj);
        } else {
            return null;
        }
    }

    public static SOARoot safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new SOARoot(obj);
        } else {
            throw new IllegalArgumentException("SOARoot: Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SOARoot other = (SOARoot) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return super.getElement();
    }


    @Override
    public int hashCode() {
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }


    protected SOARoot(org.modelio.metamodel.uml.statik.Package elt) {
        super(elt);
    }

    /**
     * Possible MDA stereotypes for this MdaModelTypes.
     */
    public static final class MdaTypes {
        
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;
        public static Stereotype STEREOTYPE_ELT;
        // static initializer
        static {
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "8b0a71f8-8313-11e1-a738-bc305ba4815c");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }


}
