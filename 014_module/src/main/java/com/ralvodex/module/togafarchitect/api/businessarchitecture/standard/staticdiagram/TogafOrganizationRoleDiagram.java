/*
 * Wraps a StaticDiagram that holds the TogafOrganizationRoleDiagram stereotype of the
 * TogafArchitect module. From the factories, control reaches the protected constructor only
 * through canInstantiate. create builds and stereotypes a new diagram before delegating to
 * instantiate, which returns null on a mismatch, while safeInstantiate throws instead. Equality
 * and hashing follow the wrapped diagram, and MdaTypes holds stereotypes and a tag type fetched by
 * identifier.
 */
package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.staticdiagram;

import com.ralvodex.module.togafarchitect.api.structure.infrastructure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TogafOrganizationRoleDiagram extends TogafDiagram{
	
    public static final String STEREOTYPE_NAME = "TogafOrganizationRoleDiagram";

    public static boolean canInstantiate(MObject elt) {
        // Requires both the StaticDiagram metaclass and this class's stereotype; a StaticDiagram
        // without that stereotype returns false.
        return elt instanceof StaticDiagram && ((StaticDiagram) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    public static TogafOrganizationRoleDiagram create() {
        // A new element is made by metaclass name in the session model, and the ModelElement cast
        // gives access to addStereotype.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    public static TogafOrganizationRoleDiagram instantiate(StaticDiagram obj) {
        return canInstantiate(obj) ? new TogafOrganizationRoleDiagram(obj) : null;
    }

    public static TogafOrganizationRoleDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) 
        	return new TogafOrganizationRoleDiagram(obj);
        
        // Reached only when canInstantiate is false, including when obj is null.
        throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) 
        	return true;
        
        if (obj == null) 
        	return false;
        
        // Requires the exact same runtime class, not just a compatible one.
        if (getClass() != obj.getClass()) 
        	return false;
        
        TogafOrganizationRoleDiagram other = (TogafOrganizationRoleDiagram) obj;
        
        // Equality rests on the diagram, not on the wrapper instance.
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public StaticDiagram getElement() {
        // Narrows the inherited result to StaticDiagram, the type the constructor takes.
        return (StaticDiagram) super.getElement();
    }

    @Override
    public int hashCode() {
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected TogafOrganizationRoleDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Evaluated once, on first access to MdaTypes, and depends on the module singleton
            // already having a context.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "33776a92-ab86-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(
                    Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(
                    TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }

}
