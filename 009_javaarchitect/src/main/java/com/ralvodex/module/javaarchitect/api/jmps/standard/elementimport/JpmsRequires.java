package com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * This class represents the stereotype JpmsRequires. 
 * It applies to {@link org.modelio.metamodel.uml.statik.ElementImport ElementImport} element.
 * 
 * This is a convenient way to access {@link ElementImport} elements stereotyped by «JpmsRequires» from scripts.
 */
public class JpmsRequires implements IMdaProxy {
	public static final String STEREOTYPE_NAME = "JpmsRequires";

	public static final String GENERATED_TAGTYPE = "Generated";

	public static final String STATIC_TAGTYPE = "Static";
	
	/**
	 * Holds the needed model element definitions.
	 */
	public static final class MdaTypes {
	    public static Stereotype STEREOTYPE_ELT;
	    public static TagType STATIC_TAGTYPE_ELT;
	    public static TagType GENERATED_TAGTYPE_ELT;
	    private static Stereotype MDAASSOCDEP;
	    private static TagType MDAASSOCDEP_ROLE;
	    
        /**
	 	 * Gets the needed model elements definitions.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
	        // Every reference is looked up before failing, so a single MdaProxyException lists all
	        // missing elements instead of only the first one found.
	        List<MRef> missingRefs = new ArrayList<>();
			MRef mRef;
			
			mRef = new MRef("Infrastructure.Stereotype", "94193fa8-8c29-4e28-bf0c-f77bcc9bd5c2", "JpmsRequires");
			// The field is assigned even when the lookup returns null, so after a failed init some
			// definitions may be set and others null.
			STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT == null) missingRefs.add (mRef);
			
			mRef = new MRef("Infrastructure.TagType", "deb6200a-4a4e-439b-9c2c-818d45eefa37", "Static");
			STATIC_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (STATIC_TAGTYPE_ELT == null) missingRefs.add (mRef);
			
			mRef = new MRef("Infrastructure.TagType", "f2e6aa5c-0a92-49ff-987c-b189e1d7a6cd", "Generated");
			GENERATED_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (GENERATED_TAGTYPE_ELT == null) missingRefs.add (mRef);
			
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) missingRefs.add (mRef);
			
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) missingRefs.add (mRef);
			
			// Thrown only after all five lookups; when init throws, callers must treat any of
			// these definitions as possibly unusable.
			if (!missingRefs.isEmpty()) { throw new MdaProxyException (MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs); }
		}
    }
	
	/**
	 * Check const of an {@link MObject}.
	 * @param elt {@link MObject} to test
	 * @return true if elt can be cast to {@link ElementImport} and that it is stereotyped by «JpmsRequires».
	 */
	public static boolean canInstantiate(MObject elt) {
		// The null test makes this return false when init has not run or did not find the
		// stereotype, instead of calling isStereotyped with null. A null elt also gives false
		// because instanceof fails.
		return (elt instanceof ElementImport) && (MdaTypes.STEREOTYPE_ELT != null) && ((ElementImport) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * Creates a new «JpmsRequires» {@link ElementImport}.
	 * @param session The current modelio session.
	 * @return the created {@link JpmsRequires} proxy.
	 */
    public static JpmsRequires create(IModelingSession session) {
		// Requires a prior successful init. The stereotype is added before instantiate because
		// instantiate returns null for an unstereotyped element.
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.ElementImport");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate ((ElementImport) e);
	}
	
	/**
	 * Safe instantiation of a {@link JpmsRequires} from an {@link ElementImport}.
	 * If <var>obj</var> is not stereotyped with «JpmsRequires», returns null.
	 * 
	 * @param obj The {@link ElementImport} to instantiate
	 * @return a {@link JpmsRequires} from <var>obj</var> or null if instantiation fails.
	 */
	public static JpmsRequires instantiate(ElementImport obj) {
		// Returns null for null input as well as for a wrong type or stereotype.
		return (canInstantiate(obj)) ? new JpmsRequires(obj) : null;
	}

	/**
	 * Safe instantiation of a {@link JpmsRequires} from an {@link ElementImport}.
	 * If <var>obj</var> is not stereotyped with «JpmsRequires», throws an {@link IllegalArgumentException}.
	 * 
	 * @param obj The {@link ElementImport} to instantiate
	 * @return a {@link JpmsRequires} from <var>obj</var> or throws an {@link IllegalArgumentException} if instantiation fails.
	 */
	public static JpmsRequires safeInstantiate(ElementImport obj) throws IllegalArgumentException {
		// Same check as instantiate, but a failure throws. A null obj shows as "null" in the
		// message.
		if (canInstantiate(obj)) {
			return new JpmsRequires(obj);
		} else {
			throw new IllegalArgumentException("JpmsRequires: Cannot instantiate " + obj + ": wrong element type or stereotype");
		}
	}
	
	@Override
	public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes keeps equals symmetric: a subclass proxy never equals a
        // JpmsRequires on the same element.
        if (this.getClass() != obj.getClass())
            return false;
        JpmsRequires other = (JpmsRequires) obj;
        return Objects.equals (this.getElement(), other.getElement());
	}

	@Override
	public ElementImport getElement() {
		return this.elt;
	}

	@Override
	public int hashCode() {
		// The hash depends only on the wrapped element, matching equals. An element hash of 5
		// gives 23 * 1 + 5 = 28, and a null element gives 23.
		final int prime = 23;
		int result = 1;
		result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
		return result;
	}

	/** actual «JpmsRequires» held by this instance */
	protected final ElementImport elt;

	/**
	 * Gets the value of the property tag 'Generated'
	 * (getter for tag Generated)
	 */
	public boolean isGenerated() {
		// Only the presence of a Generated tag is checked; any value it carries is ignored.
		return this.elt.isTagged(MdaTypes.GENERATED_TAGTYPE_ELT);
	}
	
	/**
	 * Gets the value of the property tag 'Static'
	 * (getter for tag Static)
	 */
	public boolean isStatic() {
		return this.elt.isTagged(MdaTypes.STATIC_TAGTYPE_ELT);
	}

	
	/**
	 * Sets the value of the property tag 'Generated' to 'value'
	 * (setter for tag Generated)
	 */
	public void setGenerated(boolean value) {
		if (value) {
			// The session is taken from the element itself, so callers need not pass one.
			IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());			
            session.getModel().createTaggedValue(MdaTypes.GENERATED_TAGTYPE_ELT, this.elt);
		} else {
			// Clearing removes every Generated tag on the element, so the flag reads false
			// afterwards even if several tags were added.
			this.elt.removeTags (MdaTypes.GENERATED_TAGTYPE_ELT);
		}
	}
	
	/**
	 * Sets the value of the property tag 'Static' to 'value'
	 * (setter for tag Static)
	 */
	public void setStatic(boolean value) {
		if (value) {
			IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());			
            // As in setGenerated, true adds a Static tagged value through the element's session
            // and false removes all Static tags.
            session.getModel().createTaggedValue(MdaTypes.STATIC_TAGTYPE_ELT, this.elt);
		} else {
			this.elt.removeTags (MdaTypes.STATIC_TAGTYPE_ELT);
		}
	}


	
	/**
	 * protected ctor.
	 */
	protected JpmsRequires(ElementImport elt) {
		// No stereotype check here; instantiate and safeInstantiate perform it before calling.
		this.elt = elt;
	}
	
	
}
