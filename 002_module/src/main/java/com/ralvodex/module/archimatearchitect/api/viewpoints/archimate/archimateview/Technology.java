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
 * Proxy class for ArchimateView stereotyped <<Technology>>.
 * 
 */
public class Technology implements IMdaProxy {
	
    /**
     * The "Technology" stereotype name.
     *  
     */
    public static final String STEREOTYPE_NAME = "Technology";

    /**
     * The represented ArchimateView.
     */
    protected final ArchimateView elt ;

    // Static methods

    /**
     * Test whether the given element can be instantiated as a Technology.
     *  
     * @param elt a model element.
     * @return true if the given element is an instance of Technology.
     */
    public static boolean canInstantiate(MObject elt) {
        // Returns false for null, for non-ArchimateView objects, and as long as STEREOTYPE_ELT is
        // null, that is, until MdaTypes.init has found it. The null check keeps isStereotyped from
        // receiving null.
        return elt instanceof ArchimateView &&
               MdaTypes.STEREOTYPE_ELT!=null && 
                    ((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Technology.
     * @param session  the current session.
     * @return a Technology.
     */
    public static Technology create(IModelingSession session) {
        //Create a ModelElement on the peer MClass
        ModelElement e = (ModelElement)session.getModel().createElement("Archimate.ArchimateView");
        // apply the stereotypes. 
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // The stereotype has to be present by now, because instantiate tests it and returns null
        // otherwise.
        return Technology.instantiate((ArchimateView) e);
    }

    /**
     * Instantiate a Technology proxy from the given ArchimateView.
     * 
     * @param obj the element to instantiate.
     * @return the instantiated Technology or null if the given element cannot be instantiated.
     */
    public static Technology instantiate(ArchimateView obj) {
        // Returns null for a null obj or one without the Technology stereotype; safeInstantiate
        // throws instead.
        return Technology.canInstantiate(obj) ? new Technology (obj) : null;
    }
    
    /**
     * Instantiate a Technology proxy from the given ArchimateView.
     * 
     * @param obj the element to instantiate.
     * @return the instantiated Technology.
     * 
     * @throws IllegalArgumentException if the given element cannot be instantiated.
     */
    public static Technology safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
        // Same test as instantiate, but a failure raises IllegalArgumentException.
        if (Technology.canInstantiate(obj))
            return new Technology (obj);
        else
            throw new IllegalArgumentException("Technology: Cannot instantiate "+obj+": wrong element type or stereotype");
    }


    // Constructor

    /**
     * Constructor to instantiate the proxy represent a ArchimateView stereotyped by <<Technology>>.
     *  
     * @param element represented ArchimateView.
     */
    protected Technology(ArchimateView element) {
        // Not validated, so subclasses can wrap any ArchimateView, even null.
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
        // Requires the exact same class: a subclass proxy never equals a Technology around the
        // same view.
        if(getClass() != obj.getClass()) {
            return false;
        }
        Technology other = (Technology) obj;
        // Equality compares only the wrapped elements, so distinct proxies for one view are equal.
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
        // Hashes only the element, in line with equals. A null element gives 23; an element
        // hashing to 100 gives 123.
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
            // Every reference is looked up before the error check, so one exception reports them
            // all. Fields already found remain set even when it throws.
            List<MRef> missingRefs = new ArrayList<>();
        
            // Stereotypes
            {
                MRef mRef = new MRef("Infrastructure.Stereotype", "8ec72acf-9c66-4f9b-ab93-33a576d08983", "Technology");
                // Left null when not found, after which canInstantiate rejects every element.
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
