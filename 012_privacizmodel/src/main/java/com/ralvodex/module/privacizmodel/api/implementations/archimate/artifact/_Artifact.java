package com.ralvodex.module.privacizmodel.api.implementations.archimate.artifact;

import com.ralvodex.module.privacizmodel.api.implementations.archimate.structureelement.DataCarrier;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.layers.technology.structure.passive.Artifact;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Facade over a Modelio Artifact that carries the "Artifact" stereotype. The static factories
 * check the element; the constructor does not.
 */
public class _Artifact extends DataCarrier implements IMdaProxy {

	public static final String STEREOTYPE_NAME = "Artifact";

	

	/**
	 * Tells whether a _Artifact can be instantiated from a model object.
	 * <p>
	 * This will fail if elt does not have the proper MClass or does not have the proper stereotype.
	 *
	 * @param elt The instantiation candidate.
	 * @return true if the given object is instantiatable as a _Artifact.
	 */
	public static boolean canInstantiate(MObject elt) {
		// Until MdaTypes.init has found the stereotype, every candidate is rejected, so
		// instantiate returns null and safeInstantiate throws. A null elt fails the instanceof
		// test.
		return elt instanceof Artifact && _Artifact.MdaTypes.STEREOTYPE_ELT != null
				&& ((Artifact) elt).isStereotyped(_Artifact.MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * Instantiate a new Modelio Artifact and return it as a _Artifact.
	 *
	 * @param session Current session
	 * @return a new shiny _Artifact
	 */
	public static _Artifact create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel()
											   .createElement("Archimate.Artifact");
		// The stereotype has to be attached before instantiate, which checks for it. Without it
		// this returns null, and nothing here removes the element just created.
		e.getExtension().add(_Artifact.MdaTypes.STEREOTYPE_ELT);
		return _Artifact.instantiate((Artifact) e);
	}

	/**
	 * Try to instantiate a _Artifact from a ModelElement.
	 * <p>
	 * This will fail if obj does not have the proper MClass or does not have the proper stereotype.
	 *
	 * @param obj The instantiation candidate.
	 * @return the _Artifact or null if the given ModelElement is not instantiatable as a _Artifact.
	 */
	public static _Artifact instantiate(Artifact obj) {
		return canInstantiate(obj) ? new _Artifact(obj) : null;
	}

	/**
	 * Instantiate obj to a _Artifact facade.
	 *
	 * @param obj The element
	 * @return the _Artifact or throws IllegalArgumentException if the given ModelElement is not instantiatable as a _Artifact.
	 * @throws IllegalArgumentException
	 */
	public static _Artifact safeInstantiate(Artifact obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new _Artifact(obj);
		}

		throw new IllegalArgumentException("_Artifact: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}



	/**
	 * Returns {@code true} if this object is the same as the obj argument; {@code false} otherwise.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The class must match exactly, so a subclass facade over the same element is never equal
		// to this one.
		if (getClass() != obj.getClass()) {
			return false;
		}
		_Artifact other = (_Artifact) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * Returns the Modelio Artifact represented by this _Artifact.
	 */
	@Override
	public Artifact getElement() {
		return (Artifact) super.getElement();
	}

	/**
	 * Returns a hash code value for this object.
	 */
	@Override
	public int hashCode() {
		// A null element hashes to 23; otherwise the value follows the element's own hash.
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	
	/**
	 * Nothing here checks type or stereotype, so subclasses calling it directly bypass the
	 * factories' checks.
	 */
	protected _Artifact(Artifact elt) {
		super(elt);
	}

	

	/**
	 * Shared by every _Artifact. init must succeed before canInstantiate or create can return a
	 * facade.
	 */
	public static final class MdaTypes {

		// Stereotypes
		/**
		 * stereotype "Artifact" on "Artifact".
		 */
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;

		// TagTypes
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Initialization of this MdaTypes
		 *
		 * @param session Current session
		 * @throws MdaProxyException If some elements do not exist anymore in the Model.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			// Missing references are gathered instead of thrown one by one, so a single exception
			// names all of them.
			List<MRef> missingRefs = new ArrayList<>();

			// init MRefs
			MRef mRef = new MRef("Infrastructure.Stereotype", "a86f943a-c0b1-4592-87cb-031e74b64161", "Artifact");
			// Fields are assigned even when a lookup fails. After a throw, the ones that were
			// found stay set and the missing ones are null.
			_Artifact.MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (_Artifact.MdaTypes.STEREOTYPE_ELT == null) {
				missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			_Artifact.MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (_Artifact.MdaTypes.MDAASSOCDEP == null) {
				missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			_Artifact.MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (_Artifact.MdaTypes.MDAASSOCDEP_ROLE == null) {
				missingRefs.add(mRef);
			}

			// found missing elements?
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}
	}

	

}
