package com.ralvodex.module.javaarchitect.api.jmps.standard.port;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Port;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * This class represents the stereotype JpmsPort. 
 * It applies to {@link org.modelio.metamodel.uml.statik.Port Port} element.
 * 
 * This is a convenient way to access {@link Port} elements stereotyped by «JpmsPort» from scripts.
 */
public class JpmsPort implements IMdaProxy {
	public static final String STEREOTYPE_NAME = "JpmsPort";
	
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
	        // The lookups all run before the check, so one exception reports every missing
	        // reference.
	        List<MRef> missingRefs = new ArrayList<>();
			MRef mRef;
			
			mRef = new MRef("Infrastructure.Stereotype", "30a6c167-d868-4084-8def-a4fd8142395b", "JpmsPort");
			STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT == null) missingRefs.add (mRef);
			
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) missingRefs.add (mRef);
			
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) missingRefs.add (mRef);
			
			// Failing here leaves the resolved fields set and the missing ones null.
			if (!missingRefs.isEmpty()) { throw new MdaProxyException (MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs); }
		}
    }
	
	/**
	 * Check const of an {@link MObject}.
	 * @param elt {@link MObject} to test
	 * @return true if elt can be cast to {@link Port} and that it is stereotyped by «JpmsPort».
	 */
	public static boolean canInstantiate(MObject elt) {
		// A Port without «JpmsPort», a null input, or a STEREOTYPE_ELT left null by init all yield
		// false.
		return (elt instanceof Port) && (MdaTypes.STEREOTYPE_ELT != null) && ((Port) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * Creates a new «JpmsPort» {@link Port}.
	 * @param session The current modelio session.
	 * @return the created {@link JpmsPort} proxy.
	 */
    public static JpmsPort create(IModelingSession session) {
		// Creates a Port, not an ElementImport. The stereotype must be added before instantiate,
		// which returns null for an unstereotyped Port.
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Port");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate ((Port) e);
	}
	
	/**
	 * Safe instantiation of a {@link JpmsPort} from a {@link Port}.
	 * If <var>obj</var> is not stereotyped with «JpmsPort», returns null.
	 * 
	 * @param obj The {@link Port} to instantiate
	 * @return a {@link JpmsPort} from <var>obj</var> or null if instantiation fails.
	 */
	public static JpmsPort instantiate(Port obj) {
		return (canInstantiate(obj)) ? new JpmsPort(obj) : null;
	}

	/**
	 * Safe instantiation of a {@link JpmsPort} from a {@link Port}.
	 * If <var>obj</var> is not stereotyped with «JpmsPort», throws an {@link IllegalArgumentException}.
	 * 
	 * @param obj The {@link Port} to instantiate
	 * @return a {@link JpmsPort} from <var>obj</var> or throws an {@link IllegalArgumentException} if instantiation fails.
	 */
	public static JpmsPort safeInstantiate(Port obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new JpmsPort(obj);
		} else {
			// A null obj is rejected by canInstantiate and is reported as "null" here.
			throw new IllegalArgumentException("JpmsPort: Cannot instantiate " + obj + ": wrong element type or stereotype");
		}
	}
	
	@Override
	public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class check: a subclass proxy never equals a JpmsPort over the same Port.
        if (this.getClass() != obj.getClass())
            return false;
        JpmsPort other = (JpmsPort) obj;
        return Objects.equals (this.getElement(), other.getElement());
	}

	@Override
	public Port getElement() {
		return this.elt;
	}

	@Override
	public int hashCode() {
		final int prime = 23;
		int result = 1;
		// The hash uses the element only, consistent with equals. An element hash of 10 gives 33
		// and a null element gives 23; int overflow on large hashes simply wraps.
		result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
		return result;
	}

	/** actual «JpmsPort» held by this instance */
	protected final Port elt;

	
	/**
	 * protected ctor.
	 */
	protected JpmsPort(Port elt) {
		// No check here; use instantiate or safeInstantiate to enforce the stereotype.
		this.elt = elt;
	}
	
	
}
