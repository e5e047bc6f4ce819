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
 * Proxy class for ArchimateView stereotyped <<ServiceRealization>>.
 * 
 */
public class ServiceRealization implements IMdaProxy {
	
    /**
     * The "ServiceRealization" stereotype name.
     *  
     */
    public static final String STEREOTYPE_NAME = "ServiceRealization";

    /**
     * The represented ArchimateView.
     */
    protected final ArchimateView elt ;

    // Static methods

    /**
     * Test whether the given element can be instantiated as a ServiceRealization.
     *  
     * @param elt a model element.
     * @return true if the given element is an instance of ServiceRealization.
     */
    public static boolean canInstantiate(MObject elt) {
        // Returns false for null, for any non-ArchimateView, and while STEREOTYPE_ELT is null,
        // which it remains until MdaTypes.init has located the stereotype. Checking for null first
        // avoids passing null to isStereotyped.
        return elt instanceof ArchimateView &&
               MdaTypes.STEREOTYPE_ELT!=null && 
                    ((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new ServiceRealization.
     * @param session  the current session.
     * @return a ServiceRealization.
     */
    public static ServiceRealization create(IModelingSession session) {
        //Create a ModelElement on the peer MClass
        ModelElement e = (ModelElement)session.getModel().createElement("Archimate.ArchimateView");
        // apply the stereotypes. 
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // Applying the stereotype before this call matters: instantiate re-checks it and returns
        // null for an unstereotyped view.
        return ServiceRealization.instantiate((ArchimateView) e);
    }

    /**
     * Instantiate a ServiceRealization proxy from the given ArchimateView.
     * 
     * @param obj the element to instantiate.
     * @return the instantiated ServiceRealization or null if the given element cannot be instantiated.
     */
    public static ServiceRealization instantiate(ArchimateView obj) {
        // Returns null for a null obj or one without the ServiceRealization stereotype;
        // safeInstantiate throws in that case instead.
        return ServiceRealization.canInstantiate(obj) ? new ServiceRealization (obj) : null;
    }
    
    /**
     * Instantiate a ServiceRealization proxy from the given ArchimateView.
     * 
     * @param obj the element to instantiate.
     * @return the instantiated ServiceRealization.
     * 
     * @throws IllegalArgumentException if the given element cannot be instantiated.
     */
    public static ServiceRealization safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
        // Same test as instantiate, with IllegalArgumentException in place of a null result.
        if (ServiceRealization.canInstantiate(obj))
            return new ServiceRealization (obj);
        else
            throw new IllegalArgumentException("ServiceRealization: Cannot instantiate "+obj+": wrong element type or stereotype");
    }


    // Constructor

    /**
     * Constructor to instantiate the proxy represent a ArchimateView stereotyped by <<ServiceRealization>>.
     *  
     * @param element represented ArchimateView.
     */
    protected ServiceRealization(ArchimateView element) {
        // No validation happens here, so a subclass may wrap any ArchimateView, even null.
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
        // Requires the exact same class, so a subclass proxy is never equal to a
        // ServiceRealization wrapping the same view.
        if(getClass() != obj.getClass()) {
            return false;
        }
        ServiceRealization other = (ServiceRealization) obj;
        // Separate proxy instances for one view are equal, because only the elements are compared.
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
        // Consistent with equals, which uses only the element. A null element gives 23; an element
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
            // Missing references are collected rather than thrown one by one, so the single
            // exception lists them all. Lookups that succeeded keep their values even when it
            // throws.
            List<MRef> missingRefs = new ArrayList<>();
        
            // Stereotypes
            {
                MRef mRef = new MRef("Infrastructure.Stereotype", "fa78302f-5335-4e8f-99f6-6c1ed7b98504", "ServiceRealization");
                // Remains null on a failed lookup, so canInstantiate then returns false for
                // everything.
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
