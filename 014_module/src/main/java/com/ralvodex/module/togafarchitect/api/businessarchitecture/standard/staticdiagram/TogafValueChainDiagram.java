/*
 * Wraps a TogafArchitect StaticDiagram stereotyped TogafValueChainDiagram so callers can handle it
 * through a typed class. The factory methods share canInstantiate as their test. create runs the
 * whole path: it makes the element, stereotypes it and wraps it through instantiate. equals and
 * hashCode let wrappers of one diagram act as the same key, and MdaTypes fetches metamodel
 * elements by identifier once it is first used.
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

public class TogafValueChainDiagram extends TogafDiagram {
	
    public static final String STEREOTYPE_NAME = "TogafValueChainDiagram";

    public static boolean canInstantiate(MObject elt) {
        // Returns false for null and for any element that is not a StaticDiagram or lacks this
        // stereotype.
        return elt instanceof StaticDiagram && ((StaticDiagram) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    public static TogafValueChainDiagram create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // Reusing instantiate keeps a single wrapping path for new and existing diagrams.
        return instantiate((StaticDiagram) e);
    }

    public static TogafValueChainDiagram instantiate(StaticDiagram obj) {
        return canInstantiate(obj) ? new TogafValueChainDiagram(obj) : null;
    }

    public static TogafValueChainDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        // Same test as instantiate, but a failure throws IllegalArgumentException instead of
        // returning null.
        if (canInstantiate(obj)) 
        	return new TogafValueChainDiagram(obj);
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
        TogafValueChainDiagram other = (TogafValueChainDiagram) obj;
        // Two wrappers built separately around one diagram compare equal here.
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public StaticDiagram getElement() {
        return (StaticDiagram) super.getElement();
    }

    @Override
    public int hashCode() {
        // An element whose hash is 7 gives 30; with no element the result is 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected TogafValueChainDiagram(StaticDiagram elt) {
        // Protected, leaving the static factories as the route for outside code.
        super(elt);
    }

    public static final class MdaTypes {
        /**
         * Public and reassignable, unlike the two private fields below.
         */
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "39f1c62a-ab90-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(
                    Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(
                    TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }

}
