package com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * This class represents the stereotype JpmsUses. 
 * It applies to {@link org.modelio.metamodel.uml.statik.ElementImport ElementImport} element.
 * 
 * This is a convenient way to access {@link ElementImport} elements stereotyped by «JpmsUses» from scripts.
 */
public class JpmsUses implements IMdaProxy {
	public static final String STEREOTYPE_NAME = "JpmsUses";
	
	/**
	 * Holds the needed model element definitions.
	 */
	public static final class MdaTypes {
	    public static Stereotype STEREOTYPE_ELT;
	    private static Stereotype MDAASSOCDEP;
	    private static TagType MDAASSOCDEP_ROLE;
	    
        /**
	 	 * Gets the needed model elements definitions.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
	        // All three references are resolved before failing, so the exception lists every
	        // missing element at once.
	        List<MRef> missingRefs = new ArrayList<>();
			MRef mRef;
			
			mRef = new MRef("Infrastructure.Stereotype", "2c81b0a5-63e7-416b-a30b-dc89909985b4", "JpmsUses");
			STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT == null) missingRefs.add (mRef);
			
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) missingRefs.add (mRef);
			
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) missingRefs.add (mRef);
			
			// init fails if MDAAssocDep or its role tag is missing, not only when the JpmsUses
			// stereotype is missing.
			if (!missingRefs.isEmpty()) { throw new MdaProxyException (MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs); }
		}
    }
	
	/**
	 * Check const of an {@link MObject}.
	 * @param elt {@link MObject} to test
	 * @return true if elt can be cast to {@link ElementImport} and that it is stereotyped by «JpmsUses».
	 */
	public static boolean canInstantiate(MObject elt) {
		// Returns false when init has not run or did not find the stereotype, and for null or
		// non-ElementImport input, instead of calling isStereotyped with null.
		return (elt instanceof ElementImport) && (MdaTypes.STEREOTYPE_ELT != null) && ((ElementImport) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * Creates a new «JpmsUses» {@link ElementImport}.
	 * @param session The current modelio session.
	 * @return the created {@link JpmsUses} proxy.
	 */
    public static JpmsUses create(IModelingSession session) {
		// Needs a prior successful init. The stereotype goes on before instantiate, which would
		// otherwise return null.
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.ElementImport");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate ((ElementImport) e);
	}
	
	/**
	 * Safe instantiation of a {@link JpmsUses} from an {@link ElementImport}.
	 * If <var>obj</var> is not stereotyped with «JpmsUses», returns null.
	 * 
	 * @param obj The {@link ElementImport} to instantiate
	 * @return a {@link JpmsUses} from <var>obj</var> or null if instantiation fails.
	 */
	public static JpmsUses instantiate(ElementImport obj) {
		return (canInstantiate(obj)) ? new JpmsUses(obj) : null;
	}

	/**
	 * Safe instantiation of a {@link JpmsUses} from an {@link ElementImport}.
	 * If <var>obj</var> is not stereotyped with «JpmsUses», throws an {@link IllegalArgumentException}.
	 * 
	 * @param obj The {@link ElementImport} to instantiate
	 * @return a {@link JpmsUses} from <var>obj</var> or throws an {@link IllegalArgumentException} if instantiation fails.
	 */
	public static JpmsUses safeInstantiate(ElementImport obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new JpmsUses(obj);
		} else {
			// Reached for null input too, which appears as "null" in the message.
			throw new IllegalArgumentException("JpmsUses: Cannot instantiate " + obj + ": wrong element type or stereotype");
		}
	}
	
	@Override
	public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison keeps equals symmetric with any subclass proxy.
        if (this.getClass() != obj.getClass())
            return false;
        JpmsUses other = (JpmsUses) obj;
        return Objects.equals (this.getElement(), other.getElement());
	}

	@Override
	public ElementImport getElement() {
		return this.elt;
	}

	@Override
	public int hashCode() {
		// The hash uses only the wrapped element, in line with equals. An element hash of 7 gives
		// 23 + 7 = 30, and a null element gives 23.
		final int prime = 23;
		int result = 1;
		result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
		return result;
	}

	/** actual «JpmsUses» held by this instance */
	protected final ElementImport elt;

	
	/**
	 * protected ctor.
	 */
	protected JpmsUses(ElementImport elt) {
		// Unchecked; the static factories verify the stereotype first.
		this.elt = elt;
	}
	
	
}
