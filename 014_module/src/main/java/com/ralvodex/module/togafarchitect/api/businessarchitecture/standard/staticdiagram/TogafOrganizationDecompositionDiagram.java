/*
 * Ties a StaticDiagram stereotyped TogafOrganizationDecompositionDiagram to a typed Java wrapper.
 * The static methods are the entry points. create adds a new diagram to the session's model and
 * stereotypes it, while instantiate and safeInstantiate wrap an existing one. Each of them runs
 * canInstantiate before the protected constructor. Wrapper identity follows the diagram, and
 * MdaTypes resolves a stereotype plus a further stereotype and tag type by identifier.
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

public class TogafOrganizationDecompositionDiagram extends TogafDiagram{
	
    public static final String STEREOTYPE_NAME = "TogafOrganizationDecompositionDiagram";

    public static boolean canInstantiate(MObject elt) {
        // Both conditions are needed: the cast to StaticDiagram only runs once instanceof has
        // passed, which also rules out null.
        return elt instanceof StaticDiagram && ((StaticDiagram) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    public static TogafOrganizationDecompositionDiagram create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        // The stereotype added here is what lets the later canInstantiate check inside instantiate
        // pass for this element.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    public static TogafOrganizationDecompositionDiagram instantiate(StaticDiagram obj) {
        // Null here means the element was not of this kind; nothing is thrown.
        return canInstantiate(obj) ? new TogafOrganizationDecompositionDiagram(obj) : null;
    }

    public static TogafOrganizationDecompositionDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) 
        	return new TogafOrganizationDecompositionDiagram(obj);
        throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) 
        	return true;
        if (obj == null) 
        	return false;
        if (getClass() != obj.getClass()) 
        	return false;
        TogafOrganizationDecompositionDiagram other = (TogafOrganizationDecompositionDiagram) obj;
        // Compares the wrapped diagrams, so two wrappers made separately around one diagram are
        // equal.
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public StaticDiagram getElement() {
        return (StaticDiagram) super.getElement();
    }

    @Override
    public int hashCode() {
        // 23 is added to the element hash, so a wrapper holding nothing hashes to 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected TogafOrganizationDecompositionDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        public static void init(IModuleContext ctx) {
            // Each field is set from a lookup by fixed identifier in the modeling session of the
            // given context.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "d242f932-ab8f-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(
                    Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(
                    TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }

}
