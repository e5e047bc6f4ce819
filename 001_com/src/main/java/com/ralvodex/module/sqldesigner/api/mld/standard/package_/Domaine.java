/*
 * Wraps a UML package stereotyped Domaine in a proxy that stores the package itself, with no
 * parent class. MdaTypes.init must resolve the stereotype from the session first, because
 * canInstantiate rejects everything while STEREOTYPE_ELT is null. create adds the stereotype to a
 * new package and hands it to instantiate. instantiate returns null for rejected packages, while
 * safeInstantiate throws. equals and hashCode both use the stored package, so two proxies wrapping
 * one package are equal and hash alike.
 */
package com.ralvodex.module.sqldesigner.api.mld.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class Domaine implements IMdaProxy {

	public static final String STEREOTYPE_NAME = "Domaine";
	/**
	 * The wrapped package, fixed at construction; equals, hashCode and getElement all read it.
	 */
	protected final org.modelio.metamodel.uml.statik.Package elt;


	/** 
	 * Checks if can instantiate the given object.
	 */
	public static boolean canInstantiate(MObject e) {

	    // Returns false for null or non-package input. A package passes only if init has resolved
	    // the stereotype and the package carries it.
	    if (e instanceof org.modelio.metamodel.uml.statik.Package)
	         return MdaTypes.STEREOTYPE_ELT != null &&  ((org.modelio.metamodel.uml.statik.Package) e).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	 
	    return false;
	}
	
	/** 
	 * Create an instance.
	 */
	public static Domaine create(IModelingSession session) {
	  // The created package has no stereotype until the next line adds one.
	  ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
	  // Adding the stereotype is what allows the instantiate call below to accept the new package.
	  e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
	  return instantiate( (org.modelio.metamodel.uml.statik.Package) e);
	}

	
	/**
	 * Instantiate the given model element.
	 * @param obj The model element to instantiate.
	 * @return The mda object or null if it cannot be instantiated (beacuse of wrong metaclass or missing stereotype)
	 */ 
	public static Domaine instantiate(org.modelio.metamodel.uml.statik.Package obj) {

	  // Gives null when the package lacks the stereotype, or when init has not yet run.
	  return canInstantiate(obj) ? new Domaine(obj) : null;
	}

	/**
	 * Safely instantiate the given model element.
	 * @param obj The model element to instantiate.
	 * @return The mda object.
	 * @throws IllegalArgumentException in case of wrong metaclass or missing stereotype.
	 */ 
	public static Domaine safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException  {

	// Throws IllegalArgumentException instead of returning null when the check fails.
	if (canInstantiate(obj))
	  return new Domaine(obj);
	  else
	   throw new IllegalArgumentException ("Domaine: Cannot instantiate "  + obj + ": wrong element type or stereotype");
	}
		/**
		 * The exact runtime class must match, so a subclass proxy over the same package is not
		 * equal. Objects.equals treats two null elements as equal.
		 */
		@Override
	  public boolean equals(Object obj) {
	    if (this == obj) {
	      return true;
	    }
	    if (obj == null) {
	      return false;
	    }
	    if (getClass() != obj.getClass()) {
	      return false;
	    }
	    Domaine other = (Domaine) obj;
	    return Objects.equals(this.getElement(), other.getElement());
	  }

    @Override
      public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
      }

	@Override
	public int hashCode() {
	  // 23 plus the element's hash, or 23 for a null element; equal proxies share the element and
	  // therefore the hash.
	  return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Stores the element without checking it; the public factories do the stereotype check first.
	 */
	protected Domaine(org.modelio.metamodel.uml.statik.Package elt) {
	  this.elt = elt;
	}

	/**
	 * Static references looked up by init and shared by every Domaine proxy.
	 */
	public static final class MdaTypes {
	

		/**
		 * Null until init succeeds for it; canInstantiate consults it on each call.
		 */
		public static Stereotype STEREOTYPE_ELT = null;
		
	    private static Stereotype MDAASSOCDEP = null;
	    private static TagType MDAASSOCDEP_ROLE = null;
	   
	    public static void init(IModelingSession session)  throws MdaProxyException {
	        // Lists every reference not found, so a single exception can report all of them.
	        List<MRef> missingRefs = new ArrayList<>();
	      
	        MRef mRef = new MRef("Infrastructure.Stereotype", "80ae8ea2-5689-11de-b1d0-001111ead0dd", "Domaine");
	        // Assigned before testing, so it keeps its value even if a later lookup fails and init
	        // throws.
	        STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
	        if (STEREOTYPE_ELT == null)
	         missingRefs.add(mRef);
	             
	        mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
	        MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
	        if (MDAASSOCDEP == null) {
	         missingRefs.add(mRef);
	        } 
	                        
	        mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
	        MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
	        if (MDAASSOCDEP_ROLE == null) {
	         missingRefs.add(mRef);
	        } 
	                        
	                        
	        // Raised after all three lookups, naming each missing reference.
	        if (!missingRefs.isEmpty())
	        {   throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);}
	        }
	}

}
