package com.ralvodex.module.javaarchitect.api.javaextensions.standard.umlmodelelement;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over a UmlModelElement carrying the AbstractJavaAnnotation stereotype. Two proxies are
 * equal exactly when they are of the same class and wrap the same element.
 */
public class AbstractJavaAnnotation implements IMdaProxy {

	public static final String STEREOTYPE_NAME = "AbstractJavaAnnotation";
	
	/**
	 * Indicates if it is possible to instantiate a "AbstractJavaAnnotation" from the element given in parameter.
	 * @param elt A model element
	 * @return true if it is possible to instantiate a "AbstractJavaAnnotation" from "elt", else false.
	 */
	public static boolean canInstantiate(MObject elt) {
		// A null elt fails the instanceof test. If the stereotype is unresolved (init not run, or
		// its lookup failed), every element is rejected rather than null being passed to
		// isStereotyped.
		return elt instanceof UmlModelElement
			&& MdaTypes.STEREOTYPE_ELT != null
			&& ((UmlModelElement) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}
	
	/**
	 * Create a new "AbstractJavaAnnotation" model element.
	 * @return The created proxy instance
	 */
	public static AbstractJavaAnnotation create(IModelingSession session) {
		// The element already exists in the model before instantiate checks it. If that check
		// fails, null is returned and the new element remains in the model.
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.UmlModelElement");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((UmlModelElement) e);
	}
	
	/**
	 * Instantiates a "AbstractJavaAnnotation" from a UML element.
	 * Returns null if it is no instantiable.
	 * @param obj the UML element
	 * @return the created proxy instance
	 */
	public static AbstractJavaAnnotation instantiate(UmlModelElement obj) {
		// Returns null rather than throwing; use safeInstantiate when a mismatch must fail loudly.
		return canInstantiate(obj) ? new AbstractJavaAnnotation(obj) : null;
	}
	
	/**
	 * Instantiates a "AbstractJavaAnnotation" from a UML element.
	 * Fails if it is no instantiable.
	 * @param obj the UML element
	 * @return the built "AbstractJavaAnnotation"
	 */
	public static AbstractJavaAnnotation safeInstantiate(UmlModelElement obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new AbstractJavaAnnotation(obj);
		throw new IllegalArgumentException("AbstractJavaAnnotation: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}
	
	public static final class MdaTypes {
		/**
		 * Stereotype "AbstractJavaAnnotation".
		 */
		public static Stereotype STEREOTYPE_ELT;
		
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Retrieves all the UML elements of the MDA file. An exception is thrown for any missing element.
		 * @param session The current session
		 * @throws MdaProxyException A mandatory model element is missing from the MDA file
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			// All three lookups run even after a miss, so one exception reports every missing
			// reference at once.
			final List<MRef> missingRefs = new ArrayList<>();

			{
				MRef mRef = new MRef("Infrastructure.Stereotype", "e8ecd0b2-3bf5-49d1-baca-ee1504b9ea22", "AbstractJavaAnnotation");
				// Assigned even when null, so after a failed init canInstantiate rejects
				// everything.
				MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
				if (MdaTypes.STEREOTYPE_ELT == null)
					missingRefs.add(mRef);
			}

			{
				MRef mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
				MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
				if (MdaTypes.MDAASSOCDEP == null)
					missingRefs.add(mRef);
			}

			{
				MRef mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
				MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
				if (MdaTypes.MDAASSOCDEP_ROLE == null)
					missingRefs.add(mRef);
			}

			if (!missingRefs.isEmpty())
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}
		
	}
	
	protected final UmlModelElement elt; 
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class match keeps a subclass proxy from equalling a base proxy on the same
		// element.
		if (getClass() != obj.getClass())
			return false;
		AbstractJavaAnnotation other = (AbstractJavaAnnotation) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}
	
	@Override
	public UmlModelElement getElement() {
		return this.elt;
	}
	
	@Override
	public int hashCode() {
		// Depends only on elt, consistent with equals; a null elt hashes to 23.
		return 23  + ((this.elt == null) ? 0 : this.elt.hashCode());
	}
	
	/**
	 * Skips the stereotype check, so code outside subclasses creates proxies through instantiate
	 * or safeInstantiate.
	 */
	protected AbstractJavaAnnotation(UmlModelElement elt) {
		this.elt = elt;
	}
	
}
