/*
 * Gives a typed proxy, built on DataBase, for UML packages stereotyped DataBaseSQL92. Static
 * stereotype references come from the modeling session through MdaTypes.init, which must succeed
 * before any package can be accepted, because STEREOTYPE_ELT starts as null. Every factory path
 * ends in canInstantiate: create stereotypes a new package and then calls instantiate, instantiate
 * returns null on rejection, and safeInstantiate throws. Proxies compare and hash by their wrapped
 * package.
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

public class DataBaseSQL92 extends DataBase implements IMdaProxy {

	public static final String STEREOTYPE_NAME = "DataBaseSQL92";


	/** 
	 * Checks if can instantiate the given object.
	 */
	public static boolean canInstantiate(MObject e) {

	    // Null and non-package arguments fall through to false. A package is accepted only if the
	    // stereotype has been resolved and the package carries it.
	    if (e instanceof org.modelio.metamodel.uml.statik.Package)
	         return MdaTypes.STEREOTYPE_ELT != null &&  ((org.modelio.metamodel.uml.statik.Package) e).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	 
	    return false;
	}
	
	/** 
	 * Create an instance.
	 */
	public static DataBaseSQL92 create(IModelingSession session) {
	  // The package is created by metaclass name and has no stereotype yet.
	  ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
	  // Without this stereotype, the check inside instantiate would reject the package just
	  // created.
	  e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
	  return instantiate( (org.modelio.metamodel.uml.statik.Package) e);
	}

	
	/**
	 * Instantiate the given model element.
	 * @param obj The model element to instantiate.
	 * @return The mda object or null if it cannot be instantiated (beacuse of wrong metaclass or missing stereotype)
	 */ 
	public static DataBaseSQL92 instantiate(org.modelio.metamodel.uml.statik.Package obj) {

	  // A package lacking the stereotype, or any package before init, yields null here.
	  return canInstantiate(obj) ? new DataBaseSQL92(obj) : null;
	}

	/**
	 * Safely instantiate the given model element.
	 * @param obj The model element to instantiate.
	 * @return The mda object.
	 * @throws IllegalArgumentException in case of wrong metaclass or missing stereotype.
	 */ 
	public static DataBaseSQL92 safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException  {

	// Unlike instantiate, a rejected element raises IllegalArgumentException naming the element.
	if (canInstantiate(obj))
	  return new DataBaseSQL92(obj);
	  else
	   throw new IllegalArgumentException ("DataBaseSQL92: Cannot instantiate "  + obj + ": wrong element type or stereotype");
	}
		/**
		 * Uses getClass rather than instanceof, so proxies of different classes over one package
		 * are not equal. Elements are compared null-safely with Objects.equals.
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
	    DataBaseSQL92 other = (DataBaseSQL92) obj;
	    return Objects.equals(this.getElement(), other.getElement());
	  }

    /**
     * Gives the wrapped element typed as a Package, using the parent's accessor.
     */
    @Override
      public org.modelio.metamodel.uml.statik.Package getElement() {
        return super.getElement();
      }

	@Override
	public int hashCode() {
	  // A fixed 23 plus the element's hash; a null element gives 23.
	  return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Protected so that outside code goes through the checking factories.
	 */
	protected DataBaseSQL92(org.modelio.metamodel.uml.statik.Package elt) {
	  super(elt);
	}

	/**
	 * Static holders for the looked-up metamodel elements, shared by every instance of this class.
	 */
	public static final class MdaTypes {
	

		/**
		 * Read by canInstantiate on each call; it stays null until init finds the stereotype.
		 */
		public static Stereotype STEREOTYPE_ELT = null;
		
	    private static Stereotype MDAASSOCDEP = null;
	    private static TagType MDAASSOCDEP_ROLE = null;
	   
	    public static void init(IModelingSession session)  throws MdaProxyException {
	        // Missing references are collected, not thrown one by one, so a single exception lists
	        // them all.
	        List<MRef> missingRefs = new ArrayList<>();
	      
	        MRef mRef = new MRef("Infrastructure.Stereotype", "19cf455c-8bf0-11de-abce-0014224f9977", "DataBaseSQL92");
	        // Assigned before the null check, so successful lookups remain set even when init
	        // throws afterwards.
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
	                        
	                        
	        // Runs after all three lookups and reports every reference that came back null.
	        if (!missingRefs.isEmpty())
	        {   throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);}
	        }
	}

}
