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
 * Proxy class for ArchimateView stereotyped <<Stakeholder>>.
 * 
 */
public class Stakeholder implements IMdaProxy {
	
    /**
     * The "Stakeholder" stereotype name.
     *  
     */
    public static final String STEREOTYPE_NAME = "Stakeholder";

    /**
     * The represented ArchimateView.
     */
    protected final ArchimateView elt ;

    // Static methods

    /**
     * Test whether the given element can be instantiated as a Stakeholder.
     *  
     * @param elt a model element.
     * @return true if the given element is an instance of Stakeholder.
     */
    public static boolean canInstantiate(MObject elt) {
        // Returns false for null, for objects that are not ArchimateViews, and until MdaTypes.init
        // has set STEREOTYPE_ELT. The null check prevents calling isStereotyped with null.
        return elt instanceof ArchimateView &&
               MdaTypes.STEREOTYPE_ELT!=null && 
                    ((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Stakeholder.
     * @param session  the current session.
     * @return a Stakeholder.
     */
    public static Stakeholder create(IModelingSession session) {
        //Create a ModelElement on the peer MClass
        ModelElement e = (ModelElement)session.getModel().createElement("Archimate.ArchimateView");
        // apply the stereotypes. 
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // The stereotype is applied first because instantiate tests for it and returns null when
        // it is absent.
        return Stakeholder.instantiate((ArchimateView) e);
    }

    /**
     * Instantiate a Stakeholder proxy from the given ArchimateView.
     * 
     * @param obj the element to instantiate.
     * @return the instantiated Stakeholder or null if the given element cannot be instantiated.
     */
    public static Stakeholder instantiate(ArchimateView obj) {
        // Returns null for a null obj or one not stereotyped Stakeholder; safeInstantiate throws
        // instead.
        return Stakeholder.canInstantiate(obj) ? new Stakeholder (obj) : null;
    }
    
    /**
     * Instantiate a Stakeholder proxy from the given ArchimateView.
     * 
     * @param obj the element to instantiate.
     * @return the instantiated Stakeholder.
     * 
     * @throws IllegalArgumentException if the given element cannot be instantiated.
     */
    public static Stakeholder safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
        // Same test as instantiate, but a failure raises IllegalArgumentException.
        if (Stakeholder.canInstantiate(obj))
            return new Stakeholder (obj);
        else
            throw new IllegalArgumentException("Stakeholder: Cannot instantiate "+obj+": wrong element type or stereotype");
    }


    // Constructor

    /**
     * Constructor to instantiate the proxy represent a ArchimateView stereotyped by <<Stakeholder>>.
     *  
     * @param element represented ArchimateView.
     */
    protected Stakeholder(ArchimateView element) {
        // The constructor does not check its argument, so subclasses can wrap any ArchimateView,
        // including null.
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
        // Requires the exact same class: a subclass proxy never equals a Stakeholder, even around
        // the same view.
        if(getClass() != obj.getClass()) {
            return false;
        }
        Stakeholder other = (Stakeholder) obj;
        // Two proxies over one view are equal, since equality rests only on the wrapped element.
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
        // Agrees with equals by hashing only the element. A null element gives 23; an element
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
            // Every lookup is attempted before the check, so one exception names all missing
            // references. Found fields stay assigned even when it throws.
            List<MRef> missingRefs = new ArrayList<>();
        
            // Stereotypes
            {
                MRef mRef = new MRef("Infrastructure.Stereotype", "0987f10c-91e1-4a6a-8026-c234ce272f19", "Stakeholder");
                // A failed lookup leaves this null, and canInstantiate then accepts no element.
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
