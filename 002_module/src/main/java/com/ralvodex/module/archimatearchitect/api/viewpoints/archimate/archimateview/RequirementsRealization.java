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
 * Proxy class for ArchimateView stereotyped <<RequirementsRealization>>.
 * 
 */
public class RequirementsRealization implements IMdaProxy {
	
    /**
     * The "RequirementsRealization" stereotype name.
     *  
     */
    public static final String STEREOTYPE_NAME = "RequirementsRealization";

    /**
     * The represented ArchimateView.
     */
    protected final ArchimateView elt ;

    // Static methods

    /**
     * Test whether the given element can be instantiated as a RequirementsRealization.
     *  
     * @param elt a model element.
     * @return true if the given element is an instance of RequirementsRealization.
     */
    public static boolean canInstantiate(MObject elt) {
        // Returns false for null, for any element that is not an ArchimateView, and while
        // STEREOTYPE_ELT is null. STEREOTYPE_ELT stays null until MdaTypes.init has found the
        // stereotype, and the null check keeps isStereotyped from receiving a null argument.
        return elt instanceof ArchimateView &&
               MdaTypes.STEREOTYPE_ELT!=null && 
                    ((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new RequirementsRealization.
     * @param session  the current session.
     * @return a RequirementsRealization.
     */
    public static RequirementsRealization create(IModelingSession session) {
        //Create a ModelElement on the peer MClass
        ModelElement e = (ModelElement)session.getModel().createElement("Archimate.ArchimateView");
        // apply the stereotypes. 
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // The stereotype is added before this call because instantiate checks it again and returns
        // null for an element that does not carry it.
        return RequirementsRealization.instantiate((ArchimateView) e);
    }

    /**
     * Instantiate a RequirementsRealization proxy from the given ArchimateView.
     * 
     * @param obj the element to instantiate.
     * @return the instantiated RequirementsRealization or null if the given element cannot be instantiated.
     */
    public static RequirementsRealization instantiate(ArchimateView obj) {
        // Returns null when obj is null or lacks the stereotype; safeInstantiate is the variant
        // that throws instead.
        return RequirementsRealization.canInstantiate(obj) ? new RequirementsRealization (obj) : null;
    }
    
    /**
     * Instantiate a RequirementsRealization proxy from the given ArchimateView.
     * 
     * @param obj the element to instantiate.
     * @return the instantiated RequirementsRealization.
     * 
     * @throws IllegalArgumentException if the given element cannot be instantiated.
     */
    public static RequirementsRealization safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
        // Same test as instantiate, but a failure raises IllegalArgumentException rather than
        // returning null.
        if (RequirementsRealization.canInstantiate(obj))
            return new RequirementsRealization (obj);
        else
            throw new IllegalArgumentException("RequirementsRealization: Cannot instantiate "+obj+": wrong element type or stereotype");
    }


    // Constructor

    /**
     * Constructor to instantiate the proxy represent a ArchimateView stereotyped by <<RequirementsRealization>>.
     *  
     * @param element represented ArchimateView.
     */
    protected RequirementsRealization(ArchimateView element) {
        // No check is made here, so a subclass calling this constructor can wrap any
        // ArchimateView, including null.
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
        // Requires the exact same class, so a subclass proxy never equals a
        // RequirementsRealization even when both wrap the same view.
        if(getClass() != obj.getClass()) {
            return false;
        }
        RequirementsRealization other = (RequirementsRealization) obj;
        // Distinct proxy objects around one view compare equal, because only the wrapped elements
        // are compared.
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
        // Kept consistent with equals, which looks only at the element. A null element gives 23;
        // an element hashing to 100 gives 123.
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
            // Every lookup runs before anything is thrown, so one MdaProxyException lists all
            // missing references. Fields that were found stay assigned even when it throws.
            List<MRef> missingRefs = new ArrayList<>();
        
            // Stereotypes
            {
                MRef mRef = new MRef("Infrastructure.Stereotype", "87c7adbd-d2ef-4c5b-a723-525eedc13356", "RequirementsRealization");
                // Left null when the lookup fails, which makes canInstantiate return false for
                // every element.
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
