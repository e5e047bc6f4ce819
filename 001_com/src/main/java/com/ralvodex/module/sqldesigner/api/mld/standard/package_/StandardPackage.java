/*
 * Wraps any UML package, stereotyped or not, in a proxy that stores the package directly.
 * Acceptance only tests the metaclass, so instantiate works without MdaTypes.init having run. init
 * just resolves two association elements and throws if either is missing. equals and hashCode both
 * follow the stored package.
 */
package com.ralvodex.module.sqldesigner.api.mld.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class StandardPackage implements IMdaProxy {

	/**
	 * The wrapped package; equality, hashing and getElement all derive from it.
	 */
	protected final org.modelio.metamodel.uml.statik.Package elt;


	/** 
	 * Checks if can instantiate the given object.
	 */
	public static boolean canInstantiate(MObject e) {

	    // No stereotype is required, so every package passes, and only null or other metaclasses
	    // get false.
	    if (e instanceof org.modelio.metamodel.uml.statik.Package)
	         return true;
	 
	    return false;
	}
	
	
	/**
	 * Instantiate the given model element.
	 * @param obj The model element to instantiate.
	 * @return The mda object or null if it cannot be instantiated (beacuse of wrong metaclass)
	 */ 
	public static StandardPackage instantiate(org.modelio.metamodel.uml.statik.Package obj) {

	  // The parameter is already a Package, so only a null argument makes this return null.
	  return canInstantiate(obj) ? new StandardPackage(obj) : null;
	}

	@Override
	  public boolean equals(Object obj) {
	    if (this == obj) {
	      return true;
	    }
	    if (obj == null) {
	      return false;
	    }
	    // Exact class matching keeps a StandardPackage from equalling a subclass proxy over the
	    // same package.
	    if (getClass() != obj.getClass()) {
	      return false;
	    }
	    StandardPackage other = (StandardPackage) obj;
	    return Objects.equals(this.getElement(), other.getElement());
	  }

    @Override
      public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
      }

	@Override
	public int hashCode() {
	  // 23 plus the package's hash, or 23 when the element is null.
	  return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Stores the element without checking it; instantiate is the checking path.
	 */
	protected StandardPackage(org.modelio.metamodel.uml.statik.Package elt) {
	  this.elt = elt;
	}

	public static final class MdaTypes {

	    private static Stereotype MDAASSOCDEP = null;
	    private static TagType MDAASSOCDEP_ROLE = null;
	   
	    public static void init(IModelingSession session)  throws MdaProxyException {
	        // Both lookups run before any failure is reported, so the exception lists every
	        // missing reference.
	        List<MRef> missingRefs = new ArrayList<>();
	      
	        MRef mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
	        // Assigned before the null test, so a found element stays set even if init then
	        // throws.
	        MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
	        if (MDAASSOCDEP == null) {
	         missingRefs.add(mRef);
	        } 
	                        
	        mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
	        MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
	        if (MDAASSOCDEP_ROLE == null) {
	         missingRefs.add(mRef);
	        } 
	                        
	                        
	        if (!missingRefs.isEmpty())
	        {   throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);}
	        }
	}

}
