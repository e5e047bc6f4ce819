package com.ralvodex.module.togafarchitect.api.structure.standard.staticdiagram;

import com.ralvodex.module.togafarchitect.api.structure.infrastructure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
* Traceability diagram.
*/
public class TraceabilityDiagram extends TogafDiagram {
    
    /**
     * Keep equal to the stereotype literal in canInstantiate and create. Those repeat the string
     * rather than use this constant, so a rename must change all three.
     */
    public static final String STEREOTYPE_NAME = "TraceabilityDiagram";
    
    /**
    * Check if the given MObject can be instantiated as an TogafArchitect.TraceabilityDiagram
    *
    * @param elt a model element
    * @return true if the element can be instantiated as an TogafArchitect.TraceabilityDiagram, false otherwise
    */
    public static boolean canInstantiate(MObject elt) {
        // False for null, since instanceof fails. Both the StaticDiagram metaclass and the
        // TogafArchitect stereotype are required.
        return (elt instanceof StaticDiagram) && ((StaticDiagram) elt).isStereotyped("TogafArchitect", "TraceabilityDiagram");
    }
    
    /**
    * Creates a new TogafArchitect.TraceabilityDiagram instance.
     * @return the new TogafArchitect.TraceabilityDiagram instance.
    */
    public static TraceabilityDiagram create() {
        // Creates a bare StaticDiagram in the module's current modeling session.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        // Must precede instantiate, which returns null for a diagram without this stereotype.
        e.addStereotype("TogafArchitect", "TraceabilityDiagram");
        return instantiate((StaticDiagram) e);
    }
    
    /**
    * instantiate a StaticDiagram as a TogafArchitect.TraceabilityDiagram
    *
    *
    * @param obj a not null StaticDiagram
    * @return the TogafArchitect.TraceabilityDiagram wrapping the given StaticDiagram.
     *     May return null if the element is neither stereotyped nor a TogafArchitect.TraceabilityDiagram.
    */
    public static TraceabilityDiagram instantiate(StaticDiagram obj) {
        // Never throws for bad input: a wrong type, a missing stereotype or null all give null.
        return canInstantiate(obj) ?  new TraceabilityDiagram(obj) : null;
    }
    
    /**
    * Safely instantiate a StaticDiagram as a TogafArchitect.TraceabilityDiagram
    *
    * @param obj a not null StaticDiagram
    * @return the TogafArchitect.TraceabilityDiagram wrapping the given StaticDiagram.
    * @throws IllegalArgumentException if the given element cannot be instantiated as an TogafArchitect.TraceabilityDiagram.
    */
    public static TraceabilityDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new TraceabilityDiagram(obj);
        else
            throw new IllegalArgumentException("TraceabilityDiagram: Cannot instantiate "+obj+": wrong element type or stereotype");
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
        TraceabilityDiagram other = (TraceabilityDiagram) obj;
        
        // Equality follows the wrapped diagram, not the wrapper object. The getClass test keeps a
        // subclass wrapper of the same diagram unequal.
        return Objects.equals(getElement(), other.getElement());
    }
    
    @Override
    public StaticDiagram getElement() {
        // The cast on the TogafDiagram result holds because the constructor only accepts a
        // StaticDiagram.
        return (StaticDiagram) super.getElement();
    }
    
    @Override
    public int hashCode() {
        // Based on the wrapped element like equals, so equal wrappers hash alike. A null element
        // gives 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }
    
    /**
     * Wrapper constructor.
     *
     * @param elt The wrapped element.
     */
    protected TraceabilityDiagram(StaticDiagram elt) {
        // Protected so the stereotype check in instantiate or safeInstantiate comes first for
        // outside callers.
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
        * Initialize MDA types for TogafArchitect.TraceabilityDiagram
        *
        * @param ctx the module context
        */
        public static void init(IModuleContext ctx) {
        
            // Stereotype
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "101703a2-ab6e-11df-9861-0014224f9977");
            
            // MDA Associations
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
        
        
        // Initializes MDA types
        static {
            // Runs once, on first use of MdaTypes, and needs the module instance and context by
            // then. init stays public and the fields are not final, so a later call replaces them.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
    }
    
    
}
