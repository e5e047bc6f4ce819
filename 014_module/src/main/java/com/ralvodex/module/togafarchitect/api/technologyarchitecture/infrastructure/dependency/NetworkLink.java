package com.ralvodex.module.togafarchitect.api.technologyarchitecture.infrastructure.dependency;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
* Network link.
*/
public class NetworkLink  {
    
    /**
     * Keep equal to the stereotype literal in canInstantiate and create, which repeat the string.
     */
    public static final String STEREOTYPE_NAME = "NetworkLink";
    
    /**
     * This class extends no wrapper base, so it holds the Dependency itself. The field is final,
     * so a wrapper never changes its element.
     */
    protected final Dependency elt;
    
    /**
    * Check if the given MObject can be instantiated as an TogafArchitect.NetworkLink
    *
    * @param elt a model element
    * @return true if the element can be instantiated as an TogafArchitect.NetworkLink, false otherwise
    */
    public static boolean canInstantiate(MObject elt) {
        // False for null, since instanceof fails. Needs both a Dependency and the TogafArchitect
        // NetworkLink stereotype.
        return (elt instanceof Dependency) && ((Dependency) elt).isStereotyped("TogafArchitect", "NetworkLink");
    }
    
    /**
    * Creates a new TogafArchitect.NetworkLink instance.
     * @return the new TogafArchitect.NetworkLink instance.
    */
    public static NetworkLink create() {
        // Creates an unconnected Dependency in the module's current modeling session.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
        // Must precede instantiate, which returns null without this stereotype.
        e.addStereotype("TogafArchitect", "NetworkLink");
        return instantiate((Dependency) e);
    }
    
    /**
    * instantiate a Dependency as a TogafArchitect.NetworkLink
    *
    *
    * @param obj a not null Dependency
    * @return the TogafArchitect.NetworkLink wrapping the given Dependency.
     *     May return null if the element is neither stereotyped nor a TogafArchitect.NetworkLink.
    */
    public static NetworkLink instantiate(Dependency obj) {
        // A wrong type, a missing stereotype or null all give null rather than an exception.
        return canInstantiate(obj) ?  new NetworkLink(obj) : null;
    }
    
    /**
    * Safely instantiate a Dependency as a TogafArchitect.NetworkLink
    *
    * @param obj a not null Dependency
    * @return the TogafArchitect.NetworkLink wrapping the given Dependency.
    * @throws IllegalArgumentException if the given element cannot be instantiated as an TogafArchitect.NetworkLink.
    */
    public static NetworkLink safeInstantiate(Dependency obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new NetworkLink(obj);
        else
            throw new IllegalArgumentException("NetworkLink: Cannot instantiate "+obj+": wrong element type or stereotype");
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
        NetworkLink other = (NetworkLink) obj;
        
        // Equality follows the wrapped Dependency. The getClass test keeps subclass wrappers of
        // the same element unequal.
        return Objects.equals(getElement(), other.getElement());
    }
    
    public Dependency getElement() {
        return elt;
    }
    
    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal wrappers hash alike. A null element gives 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }
    
    /**
     * Wrapper constructor.
     *
     * @param elt The wrapped element.
     */
    protected NetworkLink(Dependency elt) {
        // Stored unchecked here; the stereotype check lives in instantiate and safeInstantiate.
        this.elt = elt;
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
        * Initialize MDA types for TogafArchitect.NetworkLink
        *
        * @param ctx the module context
        */
        public static void init(IModuleContext ctx) {
        
            // Stereotype
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "bf13abf9-6450-11e0-ad1e-bc305ba4815c");
            
            // MDA Associations
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
        
        
        // Initializes MDA types
        static {
            // Runs once, on first use of MdaTypes, and needs the module instance and context by
            // then. init is public, so a later call replaces the fields.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
    }
    
    
}
