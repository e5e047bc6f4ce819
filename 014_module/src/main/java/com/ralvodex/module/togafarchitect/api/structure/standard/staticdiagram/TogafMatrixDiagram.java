package com.ralvodex.module.togafarchitect.api.structure.standard.staticdiagram;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
* Matrix diagram.
*/
public class TogafMatrixDiagram extends BpmElement {
    
    /**
     * Keep equal to the stereotype literal in canInstantiate and create. Those repeat the string
     * instead of using this constant, so a rename must change all three.
     */
    public static final String STEREOTYPE_NAME = "TogafMatrixDiagram";
    
    /**
    * Check if the given MObject can be instantiated as an TogafArchitect.TogafMatrixDiagram
    *
    * @param elt a model element
    * @return true if the element can be instantiated as an TogafArchitect.TogafMatrixDiagram, false otherwise
    */
    public static boolean canInstantiate(MObject elt) {
        // A null argument yields false because instanceof fails on null. Both the StaticDiagram
        // metaclass and the TogafArchitect stereotype must match.
        return (elt instanceof StaticDiagram) && ((StaticDiagram) elt).isStereotyped("TogafArchitect", "TogafMatrixDiagram");
    }
    
    /**
    * Creates a new TogafArchitect.TogafMatrixDiagram instance.
     * @return the new TogafArchitect.TogafMatrixDiagram instance.
    */
    public static TogafMatrixDiagram create() {
        // Creates a bare StaticDiagram in the module's current modeling session.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        // Must come before instantiate, whose check needs this stereotype; without it create would
        // return null.
        e.addStereotype("TogafArchitect", "TogafMatrixDiagram");
        return instantiate((StaticDiagram) e);
    }
    
    /**
    * instantiate a StaticDiagram as a TogafArchitect.TogafMatrixDiagram
    *
    *
    * @param obj a not null StaticDiagram
    * @return the TogafArchitect.TogafMatrixDiagram wrapping the given StaticDiagram.
     *     May return null if the element is neither stereotyped nor a TogafArchitect.TogafMatrixDiagram.
    */
    public static TogafMatrixDiagram instantiate(StaticDiagram obj) {
        // Returns null rather than throwing for a wrong type, a missing stereotype or a null
        // argument.
        return canInstantiate(obj) ?  new TogafMatrixDiagram(obj) : null;
    }
    
    /**
    * Safely instantiate a StaticDiagram as a TogafArchitect.TogafMatrixDiagram
    *
    * @param obj a not null StaticDiagram
    * @return the TogafArchitect.TogafMatrixDiagram wrapping the given StaticDiagram.
    * @throws IllegalArgumentException if the given element cannot be instantiated as an TogafArchitect.TogafMatrixDiagram.
    */
    public static TogafMatrixDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new TogafMatrixDiagram(obj);
        else
            throw new IllegalArgumentException("TogafMatrixDiagram: Cannot instantiate "+obj+": wrong element type or stereotype");
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
            
        // is same meta class: cast
        TogafMatrixDiagram other = (TogafMatrixDiagram) obj;
        
        // Two wrappers are equal when they wrap the same diagram, even as separate wrapper
        // objects. The getClass test keeps a subclass wrapper around that diagram unequal.
        return Objects.equals(getElement(), other.getElement());
    }
    
    @Override
    public StaticDiagram getElement() {
        // The cast holds because the only constructor accepts a StaticDiagram.
        return (StaticDiagram) super.getElement();
    }
    
    @Override
    public int hashCode() {
        // Uses the wrapped element, as equals does, so equal wrappers hash alike. A null element
        // gives 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }
    
    /**
     * Wrapper constructor.
     *
     * @param elt The wrapped element.
     */
    protected TogafMatrixDiagram(StaticDiagram elt) {
        // Protected so that callers go through instantiate or safeInstantiate, which check the
        // stereotype first.
        super(elt);
    }
    
    /**
    * MDA element definitions.
    */
    public static final class MdaTypes {
        // Stereotype
        public static Stereotype STEREOTYPE_ELT;
        
        // MDA Associations
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;
        
        /**
        * Initialize MDA types for TogafArchitect.TogafMatrixDiagram
        *
        * @param ctx the module context
        */
        public static void init(IModuleContext ctx) {
        
            // Stereotype
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "b74e28b6-0158-11e0-abc2-0014224f9977");
            
            // MDA Associations
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
        
        
        // Initializes MDA types
        static {
            // Runs once, on first use of MdaTypes, so the module instance and its context must
            // already exist by then. init is public and the fields are not final, so calling it
            // again replaces them.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
    }
    
    
}
