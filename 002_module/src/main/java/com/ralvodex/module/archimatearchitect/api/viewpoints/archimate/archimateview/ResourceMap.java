package com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy class for ArchimateView stereotyped <<ResourceMap>>.
 * 
 */
public class ResourceMap implements IMdaProxy {
	
    /**
     * The "ResourceMap" stereotype name.
     *  
     */
    public static final String STEREOTYPE_NAME = "ResourceMap";

    /**
     * The represented ArchimateView.
     */
    protected final ArchimateView elt ;

    // Static methods

    /**
     * Test whether the given element can be instantiated as a ResourceMap.
     *  
     * @param elt a model element.
     * @return true if the given element is an instance of ResourceMap.
     */
    public static boolean canInstantiate(MObject elt) {
        // Returns false for null, for non-ArchimateView objects, and while STEREOTYPE_ELT is still
        // null. It stays null until MdaTypes.init finds it, and the null check keeps isStereotyped
        // from being called with null.
        return elt instanceof ArchimateView &&
               MdaTypes.STEREOTYPE_ELT!=null && 
                    ((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new ResourceMap.
     * @param session  the current session.
     * @return a ResourceMap.
     */
    public static ResourceMap create(IModelingSession session) {
        //Create a ModelElement on the peer MClass
        ModelElement e = (ModelElement)session.getModel().createElement("Archimate.ArchimateView");
        // apply the stereotypes. 
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // The stereotype must already be applied here, since instantiate tests it again and yields
        // null otherwise.
        return ResourceMap.instantiate((ArchimateView) e);
    }

    /**
     * Instantiate a ResourceMap proxy from the given ArchimateView.
     * 
     * @param obj the element to instantiate.
     * @return the instantiated ResourceMap or null if the given element cannot be instantiated.
     */
    public static ResourceMap instantiate(ArchimateView obj) {
        // Returns null when obj is null or not stereotyped ResourceMap; use safeInstantiate to get
        // an exception instead.
        return ResourceMap.canInstantiate(obj) ? new ResourceMap (obj) : null;
    }
    
    /**
     * Instantiate a ResourceMap proxy from the given ArchimateView.
     * 
     * @param obj the element to instantiate.
     * @return the instantiated ResourceMap.
     * 
     * @throws IllegalArgumentException if the given element cannot be instantiated.
     */
    public static ResourceMap safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
        // Same test as instantiate, but a failure raises IllegalArgumentException.
        if (ResourceMap.canInstantiate(obj))
            return new ResourceMap (obj);
        else
            throw new IllegalArgumentException("ResourceMap: Cannot instantiate "+obj+": wrong element type or stereotype");
    }


    // Constructor

    /**
     * Constructor to instantiate the proxy represent a ArchimateView stereotyped by <<ResourceMap>>.
     *  
     * @param element represented ArchimateView.
     */
    protected ResourceMap(ArchimateView element) {
        // The constructor does not validate, so subclasses can wrap any ArchimateView, null
        // included.
        this.elt = element;
    }

    /*
    * (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null) {
            return false;
        }
        // Requires the exact same class: a subclass proxy never equals a ResourceMap, even around
        // the same view.
        if(getClass() != obj.getClass()) {
            return false;
        }
        ResourceMap other = (ResourceMap) obj;
        // Equality depends only on the wrapped element, so two proxies built for one view are
        // equal.
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get the represented diagram.
     * 
     * @return the model element that this proxy represent.
     */
    @Override
    public ArchimateView getElement() {
        return this.elt;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Matches equals by hashing only the element. A null element gives 23; an element hashing
        // to 100 gives 123.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }


    /*
     * MDA Type
     */

    /**
     * The static fields used in this class. 
     *  
     */
    public static final class MdaTypes {

        // Stereotypes
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;

        // Tag types
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize all the static members of this class.
         * 
         * @param session  the session to get the model elements from.
         * @throws MdaProxyException If one element cannot be found
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // All three lookups run before the error check, so a single exception reports every
            // missing reference. Those that were found remain set even when it throws.
            List<MRef> missingRefs = new ArrayList<>();
        
            // Stereotypes
            {
                MRef mRef = new MRef("Infrastructure.Stereotype", "185a94c4-0fab-400b-a2d7-131d30dba92c", "ResourceMap");
                // Stays null if not found, and canInstantiate then rejects every element.
                STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
                if (STEREOTYPE_ELT == null) {
                    missingRefs.add(mRef);
                }
            }
            {
                MRef mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
                MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
                if (MDAASSOCDEP == null) {
                    missingRefs.add(mRef);
                }
            }
        
            // Tag types
            {
                MRef mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
                MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
                if (MDAASSOCDEP_ROLE == null) {
                    missingRefs.add(mRef);
                }
            }
        
            // Handle errors
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }
    }
}
