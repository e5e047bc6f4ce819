package com.ralvodex.module.togafarchitect.api.structure.standard.package_;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class allows to safely manipulate 'LogicalDataModel' elements (packages) with the Modelio Public API.
 * 
 * It « wraps » the package element and provides currently the following features :
 * - Create a « LogicalDataModel » Stereotyped Package.
 * - Instantiate from the package in order to handle only LogicalDataModel.
 * - Check if the class instance can be safely cast to a package.
 * - Access to the « MDATypes » stereotypes and tagtypes
 * 
 * It may be enhanced with additional methods if it is needed to manipulate LogicalDataModel more easily.
 */
public class LogicalDataModel extends BusinessEntities {

    public static final String STEREOTYPE_NAME = "LogicalDataModel";

    public static boolean canInstantiate(MObject elt) {
        return ((elt instanceof org.modelio.metamodel.uml.statik.Package) && ((org.modelio.metamodel.uml.statik.Package) elt)
                .isStereotyped("TogafArchitect", "LogicalDataModel"));
    }
    
    /**
     * Create a new LogicalDataModel package.
     * 
     * @return the new instantiated package.
     */
    public static LogicalDataModel create() {
        
        ModelElement e = (ModelElement)TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        e.addStereotype("TogafArchitect", "LogicalDataModel");
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    public static LogicalDataModel instantiate(org.modelio.metamodel.uml.statik.Package obj) {
        if (canInstantiate(obj)) {
            return new LogicalDataModel( obj);
        } else {
            return null;
        }
    }

    public static LogicalDataModel safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new LogicalDataModel(obj);
        } else {
            throw new IllegalArgumentException("LogicalDataModel: Cannot instantiate "+obj+": wrong element type or stereotype");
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
        LogicalDataModel other = (LogicalDataModel) obj;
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


    protected LogicalDataModel(org.modelio.metamodel.uml.statik.Package elt) {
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
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "293c92c2-ab6d-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }


}
