/*
 * Wraps a Modelio StaticDiagram that carries the TogafArchitect stereotype named in
 * STEREOTYPE_NAME. create, instantiate and safeInstantiate all test the element with
 * canInstantiate before calling the protected constructor, so these factories wrap only diagrams
 * that pass. equals and hashCode key a wrapper on its diagram. The nested MdaTypes looks up
 * stereotypes and a tag type by fixed identifier in the module's modeling session.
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

public class TogafGoalObjectiveServiceDiagram extends TogafDiagram {
	
    public static final String STEREOTYPE_NAME = "TogafGoalObjectiveServiceDiagram";

    public static boolean canInstantiate(MObject elt) {
        // Null or a non-StaticDiagram yields false, since instanceof fails before isStereotyped is
        // reached.
        return elt instanceof StaticDiagram && ((StaticDiagram) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    public static TogafGoalObjectiveServiceDiagram create() {
        // Builds the diagram by metaclass name through the session's model and casts to
        // ModelElement so the stereotype can be attached.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        // Goes through instantiate, so the new diagram is checked by canInstantiate once more
        // before it is wrapped.
        return instantiate((StaticDiagram) e);
    }

    public static TogafGoalObjectiveServiceDiagram instantiate(StaticDiagram obj) {
        // Returns null, not an exception, when the check fails, so callers must test the result.
        return canInstantiate(obj) ? new TogafGoalObjectiveServiceDiagram(obj) : null;
    }

    public static TogafGoalObjectiveServiceDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) 
        	return new TogafGoalObjectiveServiceDiagram(obj);
        throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) 
        	return true;
        if (obj == null)
        	return false;
        // Requires an exact class match, so a subclass wrapping the same diagram is not equal.
        if (getClass() != obj.getClass()) 
        	return false;
        TogafGoalObjectiveServiceDiagram other = (TogafGoalObjectiveServiceDiagram) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public StaticDiagram getElement() {
        return (StaticDiagram) super.getElement();
    }

    @Override
    public int hashCode() {
        // Adds 23 to the element's hash: 23 when no element is held, 123 for an element hashing to
        // 100.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected TogafGoalObjectiveServiceDiagram(StaticDiagram elt) {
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
        	STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "49bd4d2a-ab90-11df-9861-0014224f9977");
        	MDAASSOCDEP = ctx.getModelingSession().findElementById(
                    Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(
                    TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }

}
