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
 * Class Organization defined in module archimatearchitect
 * 
 */
public class Organization implements IMdaProxy {
	/**
	 * The "Organization" stereotype name
	 */
	public static final String STEREOTYPE_NAME = "Organization";

	protected final ArchimateView elt;


	/**
	 * Whether this MDA object can be instantiated from a MObject.
	 * 
	 * @param elt a model element.
	 * @return true if this MDA class can be instantiated from the model element.
	 */
	public static boolean canInstantiate(MObject elt) {
		// False for null, for non-view objects, and for everything while MdaTypes.init has not
		// found the stereotype; the null check guards the isStereotyped call.
		return (elt instanceof ArchimateView)  && (MdaTypes.STEREOTYPE_ELT != null) &&  ((ArchimateView)elt).isStereotyped(MdaTypes.STEREOTYPE_ELT) ;
	}

	/**
	 * Create an element.
	 * 
	 * @param session the current session.
	 * @return the created MDA instance.
	 */
	public static Organization create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Archimate.ArchimateView");
		// The stereotype is attached first because instantiate checks for it.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		 // Yields null instead of the new view if MdaTypes.init has not set STEREOTYPE_ELT.
		 return instantiate((ArchimateView)e);
	}

	/**
	 * Instantiation function with type test.
	 * It is preferable to use this instantiation function instead of the constructor.
	 * 
	 * @param obj The Modelio element to instantiate in this class.
	 * @return the instantiated MDA object or null if obj is not an instance of the stereotyped metaclass.
	 */
	public static Organization instantiate(ArchimateView obj) {
	    // Null for a plain view, a view with another stereotype, or a null argument.
	    return canInstantiate(obj) ? new Organization(obj) : null;
	}

	/**
	 * Instantiation function with type test.
	 * It is preferable to use this instantiation function instead of the constructor.
	 * 
	 * @param obj The Modelio element to instantiate in this class.
	 * @return the instantiated MDA object or throws an IllegalArgumentException if obj is not an instance of the stereotyped metaclass.
	 * @throws IllegalArgumentException occurs when the wrong metaclass or stereotype is used.
	 */
	public static Organization safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
	    if (canInstantiate(obj))
	          return new Organization(obj);
	    // A null argument also lands here and prints as "null".
	    throw new IllegalArgumentException("Organization: Cannot instantiate "+ obj + ": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
	    if (this == obj) {
	        return true;
	    }
	    if (obj == null) {
	        return false;
	    }
	    // Exact class match: another proxy class wrapping the same view, or a subclass, is never
	    // equal to an Organization.
	    if (getClass() != obj.getClass()) {
	        return false;
	    }
	    Organization other = (Organization) obj;
	    // Equal exactly when both wrap the same element, including both null.
	    return Objects.equals(getElement() , other.getElement());
	}

	@Override
	public ArchimateView getElement() {
	    return this.elt;
	}

	@Override
	public int hashCode() {
	    // Depends only on the wrapped element, matching equals; a null element gives 23.
	    return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	/**
	 * Protected constructor from an ArchimateView.
	 * It is not recommended to use this constructor. The {@link #instantiate(ArchimateView)} static function should be preferred.
	 * 
	 * @param elt The Modelio element to instantiate in this class.
	 */
	protected Organization(ArchimateView elt) {
	      this.elt = elt;
	}
	
	
    /**
     * Class storing all MDA types for Organization
     */
    public static final class MdaTypes {
        /**
         * Stereotype <<Organization>>.
         */
        public static Stereotype STEREOTYPE_ELT;
        
        /**
         * Stereotype <<MDAAssocDep>>.
         */
        private static Stereotype MDAASSOCDEP;
        
        /**
         * Tag MDAASSOCDEP.role.
         */
        private static TagType MDAASSOCDEP_ROLE;
        
        /**
         * Initialize MDA Types for the given modelling session.
         *
         * @param session the current modelling session.
         * @throws MdaProxyException if the initialisation fails.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            // Every lookup runs before failing, so one exception lists all missing references.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype",	"c4879999-ba11-48c9-bed7-e81c7e06f3d5", "Organization");
            // Assigned even when null, so a failed init leaves canInstantiate false for all views.
            MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (MdaTypes.STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.Stereotype",	"94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MdaTypes.MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType",	"7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MdaTypes.MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }
           // Elements already found stay assigned when this throws.
           if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
             }   
        }
    }
}
