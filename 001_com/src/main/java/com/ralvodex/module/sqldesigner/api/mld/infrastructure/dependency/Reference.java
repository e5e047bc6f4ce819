package com.ralvodex.module.sqldesigner.api.mld.infrastructure.dependency;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy for a Dependency that carries the Reference stereotype. STEREOTYPE_ELT must have been
 * resolved by MdaTypes.init before create or canInstantiate can succeed.
 */
public class Reference implements IMdaProxy {

	/**
	 * Stereotype Name.
	 */
	public final static String STEREOTYPE_NAME = "Reference";

	/**
	 * MDA Types Proxy. Manage all MDA elements including this MDAProxy.
	 */
	public final static class MdaTypes {

		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Initialize all MDA Types.
		 * 
		 * @param session
		 *            a modeling session
		 * @throws MdaProxyException
		 *             if some element cannot be found
		 */
		public static void init(final IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();

			MRef mRef = new MRef("Infrastructure.Stereotype", "4de59ab5-85a9-11de-b61a-001111ead0dd", "Reference");
			STEREOTYPE_ELT = session.findByRef(mRef);
			if (STEREOTYPE_ELT == null)
				missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MDAASSOCDEP = session.findByRef(mRef);
			if (MDAASSOCDEP == null)
				missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null)
				missingRefs.add(mRef);

			if (! missingRefs.isEmpty())
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}
	}

	/**
	 * the mda ModelElement partner.
	 */
	protected final Dependency elt;

	/**
	 * Creates a new Reference.
	 * 
	 * @param session
	 *            the IModelingSession to use
	 * @return the new Reference
	 */
	public static Reference create(IModelingSession session) {
		// The Dependency is created in the model before instantiate re-checks it, so the element
		// remains in the model even when null is returned.
		ModelElement e = (ModelElement) session.getModel().createElement("Infrastructure.Dependency");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((Dependency) e);
	}

	/**
	 * Check that the element is instantiable as a Reference.
	 * 
	 * @param elt an Element
	 * @return true if it can be instantiated
	 */
	public static boolean canInstantiate(MObject elt) {
		// The null test keeps isStereotyped from receiving a null stereotype before init has run
		// or after a failed lookup; in that case every element is rejected.
		return (elt instanceof Dependency) && MdaTypes.STEREOTYPE_ELT != null &&  ((Dependency) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * Instantiate a Reference wrapping the given element.
	 * 
	 * @param obj an obj of type Reference
	 * @return the wrapping, or null if it cannot be instantiated
	 */
	public static Reference instantiate(Dependency obj) {
		return (canInstantiate(obj)) ? new Reference(obj) : null;
	}

	/**
	 * Safely instantiate a Reference or throw an IllegalArgumentException.
	 * 
	 * @param obj an obj of type Reference
	 * @return the wrapping
	 * @throws IllegalArgumentException if the element cannot be instantiated
	 */
	public static Reference safeInstantiate(Dependency obj) throws IllegalArgumentException {
		// Applies the same check as instantiate, but reports a rejection with an exception instead
		// of returning null.
		if (canInstantiate(obj))
			return new Reference(obj);
		else
			throw new IllegalArgumentException("Reference: Cannot instantiate " + obj +": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Reference other = (Reference) obj;
		// Two proxies are equal when both wrap the same Dependency; the exact class test above
		// excludes subclasses.
		return Objects.equals(getElement(), other.getElement());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvato.modelio.api.module.mda.IMdaProxy#getElement()
	 */
	@Override
	public Dependency getElement() {
		return elt;
	}

	@Override
	public int hashCode() {
		// Hashes only elt so that it matches equals; a null elt gives 23.
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Constructor.
	 * 
	 * @param elt the element to wrap attach to this proxy
	 */
	protected Reference(Dependency elt) {
		this.elt = elt;
	}	
}
