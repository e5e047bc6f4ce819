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
 * Proxy class for ArchimateView stereotyped <<Strategy>>.
 * 
 */
public class Strategy implements IMdaProxy {
	
    /**
     * The "Strategy" stereotype name.
     *  
     */
    public static final String STEREOTYPE_NAME = "Strategy";

    /**
     * The represented ArchimateView.
     */
    protected final ArchimateView elt ;

    // Static methods

    /**
     * Test whether the given element can be instantiated as a Strategy.
     *  
     * @param elt a model element.
     * @return true if the given element is an instance of Strategy.
     */
    public static boolean canInstantiate(MObject elt) {
        // Returns false for null, for non-ArchimateView objects, and while STEREOTYPE_ELT is null,
        // which lasts until MdaTypes.init finds it. The null test keeps a null argument away from
        // isStereotyped.
        return elt instanceof ArchimateView &&
               MdaTypes.STEREOTYPE_ELT!=null && 
                    ((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Strategy.
     * @param session  the current session.
     * @return a Strategy.
     */
    public static Strategy create(IModelingSession session) {
        //Create a ModelElement on the peer MClass
        ModelElement e = (ModelElement)session.getModel().createElement("Archimate.ArchimateView");
        // apply the stereotypes. 
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // instantiate checks the stereotype again, so it must be added before this line or the
        // result is null.
        return Strategy.instantiate((ArchimateView) e);
    }

    /**
     * Instantiate a Strategy proxy from the given ArchimateView.
     * 
     * @param obj the element to instantiate.
     * @return the instantiated Strategy or null if the given element cannot be instantiated.
     */
    public static Strategy instantiate(ArchimateView obj) {
        // Returns null when obj is null or lacks the Strategy stereotype; safeInstantiate reports
        // that case with an exception.
        return Strategy.canInstantiate(obj) ? new Strategy (obj) : null;
    }
    
    /**
     * Instantiate a Strategy proxy from the given ArchimateView.
     * 
     * @param obj the element to instantiate.
     * @return the instantiated Strategy.
     * 
     * @throws IllegalArgumentException if the given element cannot be instantiated.
     */
    public static Strategy safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
        // Same test as instantiate, but a failure raises IllegalArgumentException.
        if (Strategy.canInstantiate(obj))
            return new Strategy (obj);
        else
            throw new IllegalArgumentException("Strategy: Cannot instantiate "+obj+": wrong element type or stereotype");
    }


    // Constructor

    /**
     * Constructor to instantiate the proxy represent a ArchimateView stereotyped by <<Strategy>>.
     *  
     * @param element represented ArchimateView.
     */
    protected Strategy(ArchimateView element) {
        // There is no check here, so a subclass can wrap any ArchimateView, null included.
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
        // Requires the exact same class, so a subclass proxy never equals a Strategy wrapping the
        // same view.
        if(getClass() != obj.getClass()) {
            return false;
        }
        Strategy other = (Strategy) obj;
        // Only the wrapped elements decide equality, so separate proxies for one view are equal.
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
        // Uses only the element, as equals does. A null element gives 23; an element hashing to
        // 100 gives 123.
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
            // Lookups are all done before throwing, so one exception lists every missing
            // reference. Successful lookups keep their values even when it throws.
            List<MRef> missingRefs = new ArrayList<>();
        
            // Stereotypes
            {
                MRef mRef = new MRef("Infrastructure.Stereotype", "bd79dc1c-81cc-4c74-bab2-06e632024f6f", "Strategy");
                // Null after a failed lookup, which makes canInstantiate return false for all
                // elements.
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
