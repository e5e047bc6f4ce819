/*
 * Gives a typed handle to a StaticDiagram stereotyped TogafLocationDiagram in the TogafArchitect
 * module. canInstantiate decides, for any model object, whether it may be wrapped. create makes
 * and stereotypes a new diagram, while instantiate and safeInstantiate wrap an existing one,
 * returning null or throwing when the check fails. Two wrappers are equal when they hold equal
 * diagrams, and MdaTypes keeps metamodel lookups made when it is first used.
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

public class TogafLocationDiagram extends TogafDiagram {
    public static final String STEREOTYPE_NAME = "TogafLocationDiagram";

    public static boolean canInstantiate(MObject elt) {
        return elt instanceof StaticDiagram && ((StaticDiagram) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    public static TogafLocationDiagram create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    public static TogafLocationDiagram instantiate(StaticDiagram obj) {
        return canInstantiate(obj) ? new TogafLocationDiagram(obj) : null;
    }

    public static TogafLocationDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) 
        	return new TogafLocationDiagram(obj);
        // The message names this type and the rejected element, so a caller can see why the wrap
        // failed.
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
        TogafLocationDiagram other = (TogafLocationDiagram) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public StaticDiagram getElement() {
        // The cast relies on the constructor accepting only a StaticDiagram.
        return (StaticDiagram) super.getElement();
    }

    @Override
    public int hashCode() {
        // A null element gives 23; otherwise the result is 23 plus the element's own hash.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected TogafLocationDiagram(StaticDiagram elt) {
        // Hidden from outside callers so that wrapping goes through the checked factories.
        super(elt);
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Runs when MdaTypes is first touched, so the module instance must already hold its
            // context by then.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Overwrites all three fields, so calling it again with another context re-resolves them.
         */
        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "03153143-0118-11e0-abc2-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(
                    Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(
                    TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }

}
